/*
 * Grid that lets the user long-press a cell and drag a floating copy of it to reorder the cells,
 * with one optional cell held in place. ACTION_DOWN records the touch and installs a long-click
 * listener. The long click hides the cell, puts a bitmap of it in a separate window through
 * WindowManager, and sets editable and dragging. ACTION_MOVE moves that window, and when the
 * finger enters a new cell it slides the cells in between one slot each. The end of the last slide
 * calls the adapter's moveItem and makes the target the new drag position. ACTION_UP and
 * ACTION_CANCEL remove the window and show all cells again.
 */
package com.huawei.it.xinsheng.lib.widget.drag;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import ui.adapter.BaseListAdapter;

public class DragGridView extends GridView {

    /**
     * Set in each constructor; it adds, moves and removes the floating drag image.
     */
    public WindowManager windowManager;
    public WindowManager.LayoutParams windowLayoutParams;//我们自己创建的悬浮窗布局参数
    public boolean editable = false;//是否编辑模式
    public boolean dragging = false;//是否拖拽中
    /**
     * View-local coordinates of the last ACTION_DOWN, used to compute dragOffsetX and dragOffsetY.
     */
    public int downX, downY;//点击时的坐标
    /**
     * Raw minus local coordinates; adding this to a view-local point gives its screen position.
     */
    public int offsetX, offsetY;//当前视图和屏幕坐标间的距离
    public int dragOffsetX, dragOffsetY;//拖拽视图和当前点击的坐标间的距离
    public int fixedPosition = -1;//固定位置
    public int dragPosition = -1;//拖拽起始位置
    public int targetPosition = -1;//目标位置
    public ImageView dragImageView;//拖拽影像
    public boolean animating = false;//是否正在动画
    /**
     * Reset to -1 by resetDrag, so the first move after a drag starts always triggers a shift.
     */
    public int lastPosition = -1;//上次移动的位置


    public DragGridView(Context context) {
        super(context);
        initWindowManager();
    }

    public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWindowManager();
    }

    public DragGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWindowManager();
    }

    /**
     * 初始化系统的窗口管理者
     */
    public final void initWindowManager() {
        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * Called on each ACTION_DOWN, so the offsets come from the current touch and the listener is
     * replaced each time.
     */
    private void setLongItemClick(MotionEvent ev) {
        offsetX = (int) (ev.getRawX() - ev.getX());
        offsetY = (int) (ev.getRawY() - ev.getY());
        this.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Recorded before the fixed check, so a long press on the fixed cell leaves
                // dragPosition equal to fixedPosition, and later moves and lifts return early.
                dragPosition = position;
                if (hasDragAtFixedPosition()) return false;
                editable = true;
                editListener.onEdit();
                dragging = true;
                // The original cell is hidden while its floating copy stands in for it.
                getChildAt(position).setVisibility(View.INVISIBLE);
                Bitmap dragBitmap = createItemBitmap(position);

                View item = getChildAt(position);
                // Item corner minus touch point, both view-local. For example, left 100 and downX
                // 130 give -30, so a raw x of 500 places the window at 470.
                dragOffsetX = item.getLeft() - downX;
                dragOffsetY = item.getTop() - downY;
                // Adding offsetX and offsetY turns the item's view coordinates into screen
                // coordinates for the window.
                dragImageView = addDragImageView(dragBitmap, item.getX() + offsetX, item.getY() + offsetY);
                // Keeps parent views from taking over the move events while dragging.
                DragGridView.this.requestDisallowInterceptTouchEvent(true);
                return true;

            }
        });
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifting right by 2 keeps the size within MeasureSpec's size bits, and AT_MOST with this
        // huge bound lets the grid measure the full height of all rows instead of scrolling.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                setLongItemClick(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                // Returning false here skips super.onTouchEvent for this event.
                if (hasDragAtFixedPosition()) return false;
                updateDrag(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (hasDragAtFixedPosition()) return false;
                resetDrag();
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 重置拖拽视图
     */
    public final void resetDrag() {
        dragging = false;
        // The field is not cleared after removal, so later resets call removeView again; the catch
        // keeps any exception from that out of touch handling.
        if (dragImageView != null) {
            try {
                //移除拖拽视图
                windowManager.removeView(dragImageView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Undoes the INVISIBLE set by the long click and by updateDrag.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(View.VISIBLE);
        }
        lastPosition = -1;
        // Lets parents intercept touches again.
        DragGridView.this.requestDisallowInterceptTouchEvent(false);
    }

    /**
     * 创建一个指定项的位图表示
     */
    public final Bitmap createItemBitmap(int position) {
        // Subtracting the first visible position turns the adapter position into a child index;
        // the cell must be a ViewGroup or the cast throws.
        ViewGroup item = (ViewGroup) getChildAt(position - getFirstVisiblePosition());
        // Dropping the old cache makes the snapshot show the cell's current content.
        item.destroyDrawingCache();
        item.setDrawingCacheEnabled(true);
        return Bitmap.createBitmap(item.getDrawingCache());
    }

    /**
     * 设置编辑模式
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    /**
     * 判断是否是编辑模式
     */
    public boolean isEditable() {
        return editable;
    }

    /**
     * 更新拖拽视图位置
     */
    public final void updateDrag(MotionEvent ev) {
        int clickX = (int) ev.getRawX();
        int clickY = (int) ev.getRawY();
        // The window follows the finger even while an animation runs; only the shifting of cells
        // below waits.
        if (dragging) {
            windowLayoutParams.x = clickX + dragOffsetX;
            windowLayoutParams.y = clickY + dragOffsetY;
            windowManager.updateViewLayout(dragImageView, windowLayoutParams);
        }
        if (animating) return;
        if (!dragging) return;
        // pointToPosition takes view-local coordinates and returns -1 over a gap or outside all
        // cells.
        targetPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
        // No shift when the finger stays in the same cell, is over no cell, or is over the fixed
        // cell.
        if (targetPosition == lastPosition || targetPosition == -1 || targetPosition == fixedPosition)
            return;
        getChildAt(targetPosition).setVisibility(View.INVISIBLE);
        // Cells between the start and the target shift one slot toward the start. For example,
        // dragPosition 2 and target 5 move cells 3, 4 and 5 to 2, 3 and 4, and only cell 5 is
        // flagged last.
        if (targetPosition > dragPosition) {
            for (int i = dragPosition + 1; i <= targetPosition; i++) {
                animateItemMove(getChildAt(i), i, i - 1, i == targetPosition);
            }
        } else {
            for (int i = dragPosition - 1; i >= targetPosition; i--) {
                animateItemMove(getChildAt(i), i, i + 1, i == targetPosition);
            }
        }
        lastPosition = targetPosition;
    }

    /**
     * 添加一个用于拖拽当前Item的视图
     */
    public final ImageView addDragImageView(Bitmap dragBitmap, float x, float y) {
        windowLayoutParams = new WindowManager.LayoutParams();
        windowLayoutParams.gravity = Gravity.TOP | Gravity.START;
        windowLayoutParams.x = (int) x;
        windowLayoutParams.y = (int) y;
        windowLayoutParams.alpha = 0.5f;//透明度
        // The window is 20% larger than the snapshot, so a 200x100 bitmap gives a 240x120 window.
        windowLayoutParams.width = (int) (1.2f * dragBitmap.getWidth());
        windowLayoutParams.height = (int) (1.2f * dragBitmap.getHeight());
        // Not focusable and not touchable, so touches keep reaching the grid beneath. Layout in
        // screen, with gravity TOP|START, makes x and y screen coordinates that match the raw
        // touch values.
        windowLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        windowLayoutParams.format = PixelFormat.TRANSLUCENT;//半透明
        // 0 turns off the window's open and close animation.
        windowLayoutParams.windowAnimations = 0;
        ImageView view = new ImageView(getContext());
        view.setImageBitmap(dragBitmap);
        windowManager.addView(view, windowLayoutParams);
        return view;
    }


    /**
     * 以动画将一项从起始位置移到目标位置，最后一项结束时更新数据
     */
    public final void animateItemMove(final View view, int startPosition, int endPosition, final boolean isLast) {
        //计算偏移
        int height = view.getHeight();
        int width = view.getWidth();
        int horizontal = getNumColumns();
        // beginX and endX hold row indexes and beginY and endY hold column indexes. With 4
        // columns, moving 4 to 3 goes from row 1, column 0 to row 0, column 3: it slides right
        // three cells and up one row.
        int beginX = startPosition / horizontal;
        int beginY = startPosition % horizontal;
        int endX = endPosition / horizontal;
        int endY = endPosition % horizontal;
        int offsetx = endY - beginY;
        int offsety = endX - beginX;

        float offset = offsetx * (width + getHorizontalSpacing());
        float offset2 = offsety * (height + getVerticalSpacing());

        //动画加载
        Animation animation = new TranslateAnimation(0, offset, 0, offset2);
        animation.setDuration(300);
        view.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Each animation sets this flag, but only the last one clears it, so updateDrag
                // stops shifting cells until the whole shift has finished.
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (isLast) {
                    if (getChildAt(dragPosition) == null) return;
                    getChildAt(dragPosition).setVisibility(View.VISIBLE);
                    if (targetPosition != -1) {
                        // The adapter must be a BaseListAdapter; the data moves only once, after
                        // the last cell finishes.
                        BaseListAdapter baseListAdapter = (BaseListAdapter) getAdapter();
                        baseListAdapter.moveItem(dragPosition, targetPosition);
                    }
                    // The next shift then starts from the slot the dragged item now occupies.
                    dragPosition = targetPosition;
                    animating = false;
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * 设置固定位置
     */
    public void setFixedPosition(int position) {
        // The cell at this position can be neither dragged nor used as a drop target.
        fixedPosition = position;
    }

    /**
     * 判断拖拽起始位置是否为固定位置
     */
    public final boolean hasDragAtFixedPosition() {
        // Both positions start at -1, so this is also true before any long press.
        return dragPosition == fixedPosition;
    }


    /**
     * Called when a long press starts a drag, so it has to be set before the user can long-press.
     */
    public OnEditListener2 editListener;

    public void setOnEditListener(OnEditListener2 onEditListener2) {
        editListener = onEditListener2;
    }

    public interface OnEditListener2 {
        public void onEdit();
    }

}
