/*
 * Hosts a header and a content view in a layout that is measured taller than its given height by
 * the header's height, so the header can be scrolled in and out. The targetView set from outside
 * decides, on the first move of each gesture, whether drags should move this layout. Once a drag
 * passes the touch slop, dampedScroll shifts the layout's own scroll offset between 0 and
 * headerHeight. On finger up or cancel, a delayed message through resetHanlder runs
 * smoothScrollBack, whose Scroller animation computeScroll then advances frame by frame.
 */
package com.huawei.it.xinsheng.lib.widget.showhidelayout;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Scroller;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewConfigurationCompat;

public class RefreshLinearLayout extends LinearLayout {
    /**
     * Set in onMeasure or setVisibilityHeader, and used as the upper bound of this layout's
     * scrollY, where 0 means the header is fully shown.
     */
    public int headerHeight;
    public View headerView;
    public View contentView;
    public Scroller scroller;
    public float downTouchY;
    public float lastTouchY;
    public float deltaY;
    public float currentTouchY;
    public boolean isDragging;//是否已超过滑动阈值
    public boolean isFirstMove = true;//是否是手指第一次滑动
    public int touchSlop;//判断进入滑动的静态值
    public boolean targetAtTop;//滑动控件是否滑到了顶端
    public boolean targetAtBottom;//滑动控件是否滑到了底端

    public View targetView;//滑动中的控件
    public boolean autoScroll = true;//是否支持自动回去

    /**
     * Runs smoothScrollBack when the delayed message posted on ACTION_UP or ACTION_CANCEL arrives;
     * a new ACTION_DOWN or detaching from the window removes pending messages first.
     */
    public Handler resetHanlder = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            triggerScrollBack(RefreshLinearLayout.this);
        }
    };
    public static void triggerScrollBack(RefreshLinearLayout refreshLinearLayout) {
        refreshLinearLayout.smoothScrollBack();
    }

    /**
     * Animates scrollY back to 0 only when the target shows its first row with that row's top
     * above headerHeight, or when a ScrollView target has scrolled less than headerHeight.
     */
    public final void smoothScrollBack() {
        if (!autoScroll) {
            return;
        }
        int startY = getScrollY();
        if (targetView instanceof AbsListView) {
            AbsListView absListView = (AbsListView) targetView;
            if (absListView.getFirstVisiblePosition() == 0) {
                if (absListView.getChildCount() > 0 && absListView.getChildAt(0).getTop() < headerHeight) {
                    if (startY != 0) {
                        // From scrollY 80 this starts a scroll with dy -80, ending at 0;
                        // computeScroll applies the intermediate values.
                        scroller.startScroll(0, startY, 0, 0 - startY);
                    }
                }
            }
        } else if (targetView instanceof ScrollView) {
            ScrollView scrollView = (ScrollView) targetView;
            if (scrollView.getScrollY() < headerHeight) {
                if (startY != 0) {
                    scroller.startScroll(0, startY, 0, 0 - startY);
                }
            }
        }
        // Requested even when no scroll was started; computeScroll then finds the Scroller
        // finished and does nothing.
        ViewCompat.postInvalidateOnAnimation(this);
    }

    public RefreshLinearLayout(Context context) {
        super(context);
        init(context);
    }

    public RefreshLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RefreshLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    //是否还能下拉，可传递 ListView 会有判断 AbsListView.getChildCount() > 5
    public final boolean canTargetScrollDown() {
        // Without a target, this reports that it can scroll, so updateScrollState leaves
        // targetAtBottom false.
        if (targetView == null)
            return true;

        if (targetView instanceof AbsListView) {
            AbsListView absListView = (AbsListView) targetView;
            if (absListView.getChildCount() > 5) {
                return true;
            }
        }
        return ViewCompat.canScrollVertically(targetView, 1);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // Drives the animation started in smoothScrollBack, moving this layout to each
        // interpolated Y and requesting another frame until the Scroller finishes.
        if (this.scroller.computeScrollOffset()) {
            scrollTo(0, this.scroller.getCurrY());
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    //是否还能上拉，可传递 ListView 会有判断 AbsListView.getChildCount() > 5
    public final boolean canTargetScrollUp() {
        if (targetView == null)
            return false;

        if (targetView instanceof AbsListView) {
            AbsListView absListView = (AbsListView) targetView;
            if (absListView.getChildCount() > 5) {
                return true;
            }
        }
        return ViewCompat.canScrollVertically(targetView, -1);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Children receive the event first; the switch below only updates this layout's scroll
        // state and may override the returned value.
        boolean dispatch = super.dispatchTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Cancels a pending scroll-back and stops any running animation so that the finger
                // takes over from the current offset.
                resetHanlder.removeCallbacksAndMessages(null);
                if (!this.scroller.isFinished()) {
                    this.scroller.abortAnimation();
                }
                lastTouchY = event.getY();//event 传递的y坐标
                downTouchY = lastTouchY;
                break;
            case MotionEvent.ACTION_MOVE:
                currentTouchY = event.getY();
                deltaY = currentTouchY - lastTouchY;
                updateScrollState();
                //确定上下滑 目标控件是否可滑动
                if (!targetAtTop && !targetAtBottom) {
                    if (!isDragging) {
                        if (Math.abs(downTouchY - currentTouchY) > touchSlop) {
                            isDragging = true;
                        }
                    } else {
                        // Moves the layout when a child consumed the event or the finger moves
                        // down, and then reports the event as handled.
                        if (dispatch || deltaY > 0) dampedScroll();
                        dispatch = true;
                    }
                }
                lastTouchY = currentTouchY;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                resetTouchState();
                // The scroll-back waits 1000 ms after the finger lifts.
                resetHanlder.sendMessageDelayed(resetHanlder.obtainMessage(), 1000);
                break;
        }
        return dispatch;
    }

    /**
     * Scales finger movement by 1.15 and scrolls opposite to it, clamped to [0, headerHeight]. For
     * example, with deltaY -10 the product -11.5 truncates to -11, so dy is 11; from scrollY 50
     * with headerHeight 55, dy is cut to 5.
     */
    public final void dampedScroll() {
        int currentScrollY = getScrollY();
        int dy;
        if (deltaY < 0) {
            dy = -(int) (deltaY * 1.15f);
            if (currentScrollY + dy > headerHeight)  //限制要滚动的距离 最大距离为HeaderView保证高度的距离
                dy = headerHeight - currentScrollY;

            if (currentScrollY < headerHeight)  //再次检测HeaderView是否完全显示，没有显示完 直接滚动设置的距离
                scrollBy(0, dy);
        } else {
            dy = -(int) (deltaY * 1.15f);
            // With deltaY 20 the step is -23; from scrollY 10 it is cut to -10, which lands
            // exactly on 0.
            if (currentScrollY + dy < 0) //若回滚过度，修正需要滚动距离，保证拉回原始状态时 currentScrollY = 0
                dy = -currentScrollY;

            if (currentScrollY > 0)  //当currentScrollY已经等于0的情况下，就容易修正滚动距离 防止出现整体上滑的情况
                scrollBy(0, dy);
        }
    }


    public final void init(Context context) {
        this.scroller = new Scroller(context);
        ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
        // Uses the paging slop, not the ordinary touch slop, as the distance the finger must
        // travel from the down point before dragging starts.
        touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(viewConfiguration);
    }

    //在第一次move时，判断当前状态
    public final void updateScrollState() {
        // Runs once per gesture. Each flag keeps its value only if the target cannot scroll that
        // way and the finger is moving toward that edge.
        if (isFirstMove && deltaY != 0) {
            boolean canUp = canTargetScrollUp();
            targetAtTop = !canUp;
            if (deltaY < 0)
                targetAtTop = false;
            boolean canDown = canTargetScrollDown();
            targetAtBottom = !canDown;
            if (deltaY > 0)
                targetAtBottom = false;
            isFirstMove = false;
        }
    }

    //重置触摸状态
    public final void resetTouchState()//reset touch state
    {
        // Setting both flags to true blocks dragging until the next gesture's first move evaluates
        // them again.
        isFirstMove = true;
        targetAtTop = true;
        targetAtBottom = true;
        isDragging = false;
    }

    @Override
    public void onDetachedFromWindow() {
        resetHanlder.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Only the first two children are used, as the header and the content.
        if (getChildCount() > 2) {
            throw new IllegalStateException("RefreshLinearlayout 只能拥有两个childview");

        }
        headerView = getChildAt(0);
        contentView = getChildAt(1);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize returns the spec's size for EXACTLY and AT_MOST, and 0 for UNSPECIFIED.
        int measuredWidth = View.getDefaultSize(0, widthMeasureSpec);
        measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
        measureChild(contentView, widthMeasureSpec, heightMeasureSpec);

        // For INVISIBLE, headerHeight keeps its previous value.
        if (headerView.getVisibility() == View.GONE)
            headerHeight = 0; //隐藏headerView 设置header高度为0
        else if (headerView.getVisibility() == View.VISIBLE)
            headerHeight = headerView.getMeasuredHeight();

        // For example, with a 600 px spec and a 100 px header, the layout measures 700 px tall, so
        // at scrollY 100 the content fills the visible 600 px.
        int measuredHeight = View.getDefaultSize(0, heightMeasureSpec) + headerHeight;//+headerHeight 确保headerView可以显示
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    /**
     * @param autoScroll 自动回弹开关
     */
    public void setAutoScroll(boolean autoScroll) {
        this.autoScroll = autoScroll;
    }

    public void setTargetView(View viewTarget) {
        targetView = viewTarget;
    }

    /**
     * 是否显示header
     */
    public void setVisibilityHeader(boolean visibilityHeader) {
        if (headerView != null) {
            headerView.setVisibility(visibilityHeader ? View.VISIBLE : View.GONE);
            // Uses the last measured height, which stays 0 if the header has never been measured
            // while visible.
            headerHeight = visibilityHeader ? headerView.getMeasuredHeight() : 0;
        }
    }
}
