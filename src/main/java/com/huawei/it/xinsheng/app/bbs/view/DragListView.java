/*
 * A ListView whose rows the user can reorder by pressing and holding left of a row's slipButton.
 * onInterceptTouchEvent records the down point and posts LongPressRunnable after 600 ms. startDrag
 * then snapshots the row into a bitmap 1.2 times taller, which createDragImage shows as a floating
 * window. While dragging, each ACTION_MOVE in onTouchEvent calls moveDragImage: it moves the
 * image, swaps adapter items through reorderItems when the finger enters another row, and scrolls
 * near the edges. UP or CANCEL ends the drag through stopDrag, and dispatchTouchEvent resets the
 * BoardBlockAdapter highlight to -1.
 */
package com.huawei.it.xinsheng.app.bbs.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.huawei.it.xinsheng.app.bbs.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.TBoardBlockResult;

import app.feature.module.core.ui.bbs.adapter.BoardBlockAdapter;

public class DragListView extends ListView {

    /**
     * Pixels added to the dragged row's top on each move while the finger is past upperBound or
     * lowerBound, which makes the list auto-scroll.
     */
    private static final int MOVELIMIT = 8;

    /**
     * Created on the first createDragImage call and reused by later drags.
     */
    public WindowManager windowManager;
    public WindowManager.LayoutParams dragLayoutParams;
    /**
     * Offset from the dragged row's top to the down point, set in startDrag.
     */
    public int       touchOffsetY;
    /**
     * Raw screen Y minus view Y at the down point; adding it turns list coordinates into screen
     * coordinates for the floating image.
     */
    public int       windowOffsetY;
    public int      downX;
    public int      downY;
    public ViewGroup dragItemView;      // 被拖动的 item
    public int dragPosition;       // 被拖动的 item 的 position
    public int originPosition;     // 交换前的 position
    public ImageView dragImage;         // 拖动时的镜像
    public int touchSlop;          // 判定为手指移动的阈值, 判定是否滑动的误差范围
    public int       upperBound;           // 拖动的上边界
    public int       lowerBound;           // 拖动的下边界
    public boolean   dragging;
    public float downRawY;
    public LongPressRunnable longPressRunnable;

    public DragListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
    }

    /**
     * 此方法中禁用松开手指后的选中item
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        // Clears the adapter highlight before normal dispatch, so it is reset even when a child
        // consumes the release.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (getAdapter() != null) {
                ((BoardBlockAdapter) getAdapter()).setDragPosition(-1);
                ((BoardBlockAdapter) getAdapter()).notifyDataSetChanged();
            }

        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * 移动item时触发的事件, 滑动时的处理函数
     *
     * @param moveY
     */

    public void moveDragImage(int moveY) {

        // 更新拖动镜像的位置
        if (dragImage != null) {
            int itemheight = dragImage.getHeight();
            // Same formula as createDragImage; e.g. moveY 500, touchOffsetY 40, windowOffsetY 200,
            // height 120 gives 500-40+200-40 = 620.
            int dragImagey = moveY - touchOffsetY + windowOffsetY - itemheight / 3;
            dragLayoutParams.alpha = 1.0f;
            dragLayoutParams.y = dragImagey; // 因为通常都是不会加上状态栏的高度的，所以这里需要加上状态栏的高度
            windowManager.updateViewLayout(dragImage, dragLayoutParams); // 更新
        }


        // Only the Y coordinate matters here; gaps between rows give INVALID_POSITION.
        int newDragPosition = pointToPosition(0, moveY);
        if (newDragPosition != dragPosition) {  // 说明已经到了新的item了
            // The row being left becomes the origin, so reorderItems swaps it with the row just
            // entered.
            originPosition = dragPosition;
            // 重新排列
            reorderItems(moveY);
        }
        // On INVALID_POSITION the last valid row is kept, so scrolling and later swaps still have
        // a target.
        if (newDragPosition != INVALID_POSITION) {
            dragPosition = newDragPosition;
        }


        // 如果滑动到最上方与最下方, 让其自动向上滑动和向下滑动
        int upOffset = 0;
        // A positive offset pushes the dragged row down, which reveals rows above; a negative
        // offset reveals rows below.
        if (moveY < upperBound) { // 向下滑动, 拖动上边界
            upOffset = MOVELIMIT;
        } else if (moveY > lowerBound) { // 向上滑动, 拖动下边界
            upOffset = -MOVELIMIT;
        }

        if (upOffset != 0) {
            int first = this.getFirstVisiblePosition();
            // The child index is the adapter position minus the first visible position.
            int newTop = this.getChildAt(dragPosition - first).getTop() + upOffset;
            this.setSelectionFromTop(dragPosition, newTop);
        }

    }

    /**
     * 重新排列
     *
     * @param moveY
     */
    public void reorderItems(int moveY) {
        // Recomputes the target itself, so callers only pass the finger's Y.
        int newDragPosition = pointToPosition(0, moveY);

        // 重新排列
        if (newDragPosition != INVALID_POSITION) {
            dragPosition = newDragPosition;
        }
        // Index 1 is used only when at least two children are visible. Being above the second
        // child's top counts as reaching the first visible item.
        final int topPosition = 1;
        final int bottomPosition = getChildCount() - 1;
        // Above the second child's top counts as the first visible row; below the last child's
        // bottom counts as the last visible row.
        if (getChildCount() > topPosition && moveY < getChildAt(topPosition).getTop()) {
            // 拖动到了最上
            dragPosition = getFirstVisiblePosition();
        } else if (moveY > getChildAt(bottomPosition).getBottom()) {
            // 拖动到了最下
            dragPosition = getLastVisiblePosition();
        }
        // Returns without change when nothing moved or either index falls outside the adapter.
        if (dragPosition == originPosition
                || dragPosition < 0 || dragPosition >= getAdapter().getCount()
                || originPosition < 0 || originPosition >= getAdapter().getCount()) {
            // 当前实际没动
            return;
        }
        // 重新排列所有的item
        BoardBlockAdapter adapter = ((BoardBlockAdapter) getAdapter());
        adapter.setDragPosition(dragPosition);
        TBoardBlockResult originBlock = adapter.getItem(originPosition);
        TBoardBlockResult dragPositionBlock = adapter.getItem(dragPosition);
        // Both items are removed before inserting, and the lower index is always inserted first.
        // For example, with A,B,C, origin 0 and drag 1, the list becomes [C], then [B,C], then
        // [B,A,C], a plain swap.
        adapter.remove(originBlock);
        adapter.remove(dragPositionBlock);
        if (dragPosition > originPosition) {
            adapter.insert(dragPositionBlock, originPosition);  // 把dragPositionBlock插入到originPosition
            adapter.insert(originBlock, dragPosition);          // 把original插入到dragPosition这里就可以了了
        } else {
            adapter.insert(originBlock, dragPosition);          //把adapter.getItem(originalPosition)插入到dragPosition
            adapter.insert(dragPositionBlock, originPosition);  //把dragPositionBlock插入到originalPosition。
        }
        adapter.notifyDataSetChanged();
        invalidate();
    }

    /**
     * 上下震动
     *
     * @param view
     */
    public final void shakeView(View view) {
        // With repeat count 2 in REVERSE mode this gives three 100 ms legs (forward, back,
        // forward), so the image ends shifted by distance.
        float distance = getResources().getDimension(R.dimen.padding_10);
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "y", 0f, distance);
        animator.setRepeatCount(2);
        animator.setDuration(100);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.start();
    }

    /**
     * 准备拖动，初始化拖动项的图像
     *
     * @param bitmap
     * @param y
     */
    public void createDragImage(Bitmap bitmap, int y) {
        if (windowManager == null) {
            windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        }
        if (dragLayoutParams == null) {
            // layoutParams负责包含拖动项的布局参数
            dragLayoutParams = new WindowManager.LayoutParams();
            dragLayoutParams.gravity = Gravity.TOP;
            dragLayoutParams.x = 0;
            // 图像在窗口中的位置
            dragLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            dragLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Not focusable and not touchable, so touches keep reaching the list. LAYOUT_IN_SCREEN
            // measures y from the screen top, which matches the raw coordinates folded in through
            // windowOffsetY.
            dragLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                    | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                    | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;

            dragLayoutParams.format = PixelFormat.TRANSLUCENT;
            dragLayoutParams.windowAnimations = 0;
        }
        // Uses the scaled bitmap's height; it is 1.2 times the row, so a third of that lifts the
        // image above the finger.
        int dragImagey = y - touchOffsetY + windowOffsetY - bitmap.getHeight() / 3;

        dragLayoutParams.y = dragImagey;
        ImageView i = new ImageView(getContext());
        i.setImageBitmap(bitmap);
        i.setBackgroundResource(R.color.white);
        // Adds a separate window that stays until stopDrag removes it.
        windowManager.addView(i, dragLayoutParams);
        dragImage = i;
        shakeView(dragImage);

    }

    public final void startDrag(float rawY, int pointPosition, int downY) {

        ((BoardBlockAdapter) getAdapter()).setDragPosition(dragPosition);

        ((BoardBlockAdapter) getAdapter()).notifyDataSetChanged();
        this.dragging = true;

        // downY and dragItemView.getTop() are both in list coordinates.
        touchOffsetY = (downY) - dragItemView.getTop();
        windowOffsetY = (int) (rawY - downY);

        // 设定两个拖动的范围, 也就是手指在拖动的时候要在的范围
        // 也就是拖动的item的上下。
        upperBound = Math.min(downY - touchSlop, getHeight() / 3);
        lowerBound = Math.max(downY + touchSlop, getHeight() * 2 / 3);

        // Switching the cache off and on drops any older snapshot, so getDrawingCache renders the
        // row's current look.
        dragItemView.setDrawingCacheEnabled(false);
        dragItemView.setDrawingCacheEnabled(true);
        Bitmap drawingCache = dragItemView.getDrawingCache();
        //镜像图片放大
        Bitmap bitmap = Bitmap.createScaledBitmap(drawingCache, drawingCache.getWidth(), (int) (drawingCache.getHeight() * 1.2), true);
        // createScaledBitmap may return the same instance, which must not be recycled while it is
        // still in use.
        if (drawingCache != bitmap) {
            drawingCache.recycle();
        }
        createDragImage(bitmap, downY);
    }

    // 结束拖动状态
    public void stopDrag() {
        // Can run when no drag is active, because image removal is guarded by null checks.
        dragging = false;
        dragItemView = null;

        if (null != dragImage && null != windowManager) {
            windowManager.removeView(dragImage);
            dragImage = null;
        }
    }

    /**
     * 按下时记录位置，在滑动按钮左侧按下时延时启动拖动
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (MotionEvent.ACTION_DOWN == event.getAction()) {
            downX = (int) event.getX();
            downY = (int) event.getY();
            downRawY = event.getRawY();
            dragPosition = pointToPosition(downX, downY);//由坐标得到item的位置
            originPosition = dragPosition;

            // Gaps between rows are left to the default ListView handling.
            if (dragPosition == AdapterView.INVALID_POSITION) {// 无效时响应系统手势


                return super.onInterceptTouchEvent(event);
            }
            if (null == longPressRunnable) {
                longPressRunnable = new LongPressRunnable();
            }
            dragItemView = (ViewGroup) getChildAt(dragPosition - getFirstVisiblePosition());
            View view = dragItemView.findViewById(R.id.slipButton);
            // A drag is only armed when the press lands more than 20 px left of the slipButton, so
            // presses on the button itself keep their own behaviour.
            if (null != view && downX < view.getLeft() - 20) {
                postDelayed(longPressRunnable, 600);
            }
            // Returns false so the down event still reaches the row's children.
            return false;
        }
        return super.onInterceptTouchEvent(event);
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                // 按住item移动
                int moveY = (int) ev.getY();
                // Moving more than half the slop cancels the pending long press, so a normal
                // scroll never starts a drag.
                if (Math.abs(moveY - downY) > touchSlop / 2) {
                    removeCallbacks(longPressRunnable);//过滤掉干扰
                }
                // Consumes the move while dragging, so the ListView does not scroll or track it
                // itself.
                if (dragging && dragImage != null && dragPosition != INVALID_POSITION) {
                    moveDragImage(moveY);
                    return true;
                }

                break;
            // 这里一定要监听UP事件
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Releasing a drag is turned into CANCEL, so super does not treat it as an item
                // click.
                if (dragImage != null && dragPosition != INVALID_POSITION) { // 拖动时，释放
                    // 拖动时将事件改为 CANCEL
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                }
                //do up操作
                removeCallbacks(longPressRunnable);
                stopDrag();
                break;
        }


        return super.onTouchEvent(ev);
    }

    /**
     * 内部类，长按事件
     */
    public class LongPressRunnable implements Runnable {
        @Override
        public void run() {
            // Runs on the UI thread 600 ms after the down event, with the coordinates saved in
            // onInterceptTouchEvent.
            startDrag(downRawY, downX, (downY));
        }
    }
}
