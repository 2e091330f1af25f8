/*
 * Row container that scrolls its content left under a horizontal drag to reveal a red text menu
 * placed just past its right edge, then settles fully open or fully closed with a Scroller.
 * dispatchTouchEvent decides each gesture's direction, and onInterceptTouchEvent takes horizontal
 * gestures away from the children. onTouchEvent applies the drag and picks the end state, while
 * computeScroll runs the animation and keeps scrollOffset in step. Each item identifies itself by
 * its attach time and sends a CLOSE_MENU broadcast, so starting a swipe in one item closes any
 * menu open in another.
 */
package com.huawei.it.xinsheng.app.mine.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.huawei.his.uem.sdk.UemTracker;
import com.huawei.it.xinsheng.app.mine.R;

import org.jetbrains.annotations.Nullable;

import app.utils.ResourceUtils;

import z.td.component.constant.Broadcast;
import z.td.component.utils.Logger2;

public class AdminSortSwipeItemLayout extends FrameLayout {

    private final String tag = getClass().getSimpleName();
    private long startTime;// 挂载时间，用作item标识
    private int touchSlop;// 当前设备认为的最小滚动距离
    private int lastX;// 最近一次触摸x坐标
    private int downX;//初始触摸坐标
    private int downY;
    private int prevX;// 上一次触摸x坐标
    private boolean isDragging;// 是否已开始滑动
    private boolean isHorizontalSwipe = false;//true:左右滑动,false:上下滑动
    private VelocityTracker velocityTracker;//速度追踪器
    private Scroller scroller;//让一个View移动到指定距离
    /**
     * Each pixel of finger travel moves the content by 0.7 px, so fully opening the menu takes
     * more finger travel than the menu's width.
     */
    private float dragFactor = 0.7f;    // 阻尼因子

    /**
     * Current horizontal scroll in pixels, kept between 0 (closed) and menuWidth (fully open) by
     * the clamping in onTouchEvent and by the Scroller targets.
     */
    private int scrollOffset;// item滑动的距离
    private int menuWidth;// 菜单宽度

    private TextView menuView;
    // 滑动菜单的点击监听事件
    private OnSwipeMenuClickListener menuClickListener;

    public AdminSortSwipeItemLayout(Context context) {
        super(context);
        initView(context);
    }

    public AdminSortSwipeItemLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AdminSortSwipeItemLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 得到按钮真实宽度
        menuWidth = menuView.getMeasuredWidth(); // 100dp
        // 隐藏按钮
        FrameLayout.LayoutParams layoutParams = (LayoutParams) menuView.getLayoutParams();
        // Right gravity plus a negative right margin equal to the menu's width puts the menu just
        // outside the right edge, so it appears only as the layout scrolls by up to menuWidth.
        layoutParams.gravity = Gravity.RIGHT;
        layoutParams.rightMargin = -menuWidth;
    }

    // 初始化
    private void initView(Context context) {
        // Turns off clipping of children, so the menu lying outside this layout's bounds is not
        // cut off by this layout.
        setClipChildren(false);
        // 视图的配置信息类
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        // Scroller：用来将一个view从一个位置移动到另一个位置，只是进行移动处理，并不会去修改view的坐标
        scroller = new Scroller(context);

        menuView = new TextView(context);
        menuView.setText(context.getString(R.string.recommend_cancel));
        menuView.setBackgroundColor(Color.RED);
        menuView.setTextColor(Color.WHITE);
        // 设置居中
        menuView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        // 按钮的宽度是100dp，高度和item的高度一致
        LayoutParams layoutParams = new LayoutParams(ResourceUtils.dpToPx(100), ViewGroup.LayoutParams.MATCH_PARENT);
        addView(menuView, layoutParams);
        menuView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UemTracker.trackEvent(v);
                Logger2.debug(tag, "View onClick: mMenu");
                // Closes the menu first and then calls the listener, which may not have been set.
                smoothCloseMenu(160);
                if (null != menuClickListener) {
                    menuClickListener.onMenuClick();
                }
            }
        });

    }

    // 当视图绘制完毕，会回调这个方法，判断是否有尚未执行完的“滚动”,保证滚动的连续性
    @Override
    public void computeScroll() {
        // computeScrollOffset returns false once the animation is over, which ends this redraw
        // loop after the final frame.
        if (scroller.computeScrollOffset()) {
            int x = scroller.getCurrX();
            scrollTo(x, 0);
            // Keeps scrollOffset equal to the position on screen, which the release decision, the
            // close methods and the broadcast receiver all read.
            scrollOffset = x;
            if (scroller.isFinished()) {
                x = scroller.getFinalX();
                scrollTo(x, 0);
                scrollOffset = x;
            }
            invalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Once a gesture is judged horizontal, returning true takes the rest of it from the
        // children, so onTouchEvent receives the moves. Vertical gestures stay with the children
        // and the parent list.
        return isHorizontalSwipe;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                // prevX and lastX both start at the down point, so the first drag step is measured
                // from there.
                lastX = prevX = downX;
                isDragging = false;
                // 标记初始状态
                isHorizontalSwipe = false;
                break;
            case MotionEvent.ACTION_MOVE:
                prevX = lastX;
                lastX = (int) ev.getX();
                float moveX = Math.abs(lastX - downX);
                float moveY = Math.abs(ev.getY() - downY);

                if (!isDragging && (moveX > touchSlop || moveY > touchSlop)) {
                    isDragging = true;
                    // The direction is fixed at the first move beyond touchSlop and kept for the
                    // rest of the gesture; a tie counts as vertical.
                    isHorizontalSwipe = moveX > moveY; // 当前只处理左右滑动
                    //为了简单就直接取消放在Item当中普通状态
                    if (isHorizontalSwipe) sendCloseMenuBroadcast();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (isHorizontalSwipe){
                    // Turning the release into a cancel stops super.onTouchEvent from treating the
                    // end of a swipe as a click. onTouchEvent handles ACTION_CANCEL the same as
                    // ACTION_UP, so the menu still settles.
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // nanoTime at attach gives each attached item its own id for the close-menu broadcast; a
        // recycled view gets a new id every time it is attached.
        startTime = System.nanoTime();
        scrollOffset = 0;
        // The tracker lives from attach to detach, where it is recycled, and the receiver is
        // registered and unregistered in the same pair of callbacks.
        velocityTracker = VelocityTracker.obtain();
        //注册接收广播,关闭其他滑动menu
        Broadcast.CLOSE_MENU.registerReceiver(closeMenuReceiver);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching resets the scroll, so the view comes back closed when it is attached again.
        scrollTo(0, 0);
        scrollOffset = 0;
        velocityTracker.recycle();
        Broadcast.unregisterReceiver(closeMenuReceiver);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 重置速度跟踪器
                velocityTracker.clear();
                break;
            case MotionEvent.ACTION_MOVE:
                // 往速度追踪器添加moving事件
                velocityTracker.addMovement(event);
                // prevX - lastX is the step of this move. Moving left from 300 to 280 adds 20 *
                // 0.7 = 14 px, opening the menu further, and moving right shrinks the offset.
                scrollOffset = (int) (scrollOffset + (prevX - lastX) * dragFactor);
                // 修正偏移量，保证scrollOffset的值在有效区域内
                if (scrollOffset < 0) {
                    scrollOffset = 0;
                } else if (scrollOffset > menuWidth) {
                    scrollOffset = menuWidth;
                }
                scrollTo(scrollOffset, 0);
                // Setting prevX to lastX makes the step zero until dispatchTouchEvent records the
                // next move.
                prevX = lastX;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // 计算速度值（px/s）
                velocityTracker.computeCurrentVelocity(1000);
                // 获得速度值
                float velocityX = velocityTracker.getXVelocity();
                // 如果速度大于设定阈值就自动打开或关闭菜单
                if (Math.abs(velocityX) > 2000) {
                    // A release faster than 2000 px/s is decided by direction alone: rightward
                    // (positive velocity) closes and leftward opens, both in 160 ms.
                    if (velocityX > 0) {
                        // 关闭
                        smoothCloseMenu(160);
                    } else {
                        // 打开
                        smoothOpenMenu(160);
                    }
                } else {
                    // Slower releases settle by position. With menuWidth 300, an offset of 140 is
                    // under 150 and closes, while 150 or more opens, both in 260 ms.
                    if (scrollOffset < menuWidth / 2) {
                        // 关闭
                        smoothCloseMenu(260);
                    } else {
                        // 打开
                        smoothOpenMenu(260);
                    }
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    // 发送关闭menu广播
    private void sendCloseMenuBroadcast() {
        // Sends this item's startTime, so its own receiver recognises the broadcast and leaves its
        // menu alone.
        Broadcast.CLOSE_MENU.send("extra_id", startTime);
    }

    // 接收关闭menu广播
    private BroadcastReceiver closeMenuReceiver = new BroadcastReceiver() {
        // Closes this item's menu when another item starts a horizontal swipe; an intent without
        // the extra reads as 0.
        public void onReceive(Context context, Intent intent) {
            // 获得打开的item的id
            long openItemId = intent.getLongExtra("extra_id", 0);
            // 广播不是当前item发出的
            if (openItemId != startTime) {
                // 如果这个item是打开，就把它关闭掉
                if (scrollOffset != 0) {
                    smoothCloseMenu(260);
                }
            }
        }
    };

    // 关闭菜单
    private void smoothCloseMenu(int time) {
        // 如果打开则平滑关闭
        if (scrollOffset > 0) {
            // startScroll只是注册了一个数据状态，由computeScroll去读取
            scroller.startScroll(scrollOffset, 0, 0 - scrollOffset, 0, time);
            invalidate();
        }
    }

    // 打开菜单
    private void smoothOpenMenu(int time) {
        // 如果未打开则打开
        if (scrollOffset < menuWidth) {
            // Scrolls from the current offset by the distance still to go: from 120 with menuWidth
            // 300, it scrolls 180 px over the given time.
            scroller.startScroll(scrollOffset, 0, menuWidth - scrollOffset, 0, time);
            invalidate();
        }
    }

    /**
     * 菜单按钮点击监听
     */
    public interface OnSwipeMenuClickListener {
        void onMenuClick();
    }

    public void setOnSwipeMenuClickListener(OnSwipeMenuClickListener listener) {
        menuClickListener = listener;
    }
}
