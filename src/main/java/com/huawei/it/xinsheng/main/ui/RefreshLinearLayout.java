/*
 * Hides and reveals a header by scrolling this layout while the user drags over a separate scroll
 * target. The layout measures itself one header height taller than its slot. At scrollY 0 the
 * header shows; at scrollY equal to the header height it is pushed out of view. Children see each
 * touch first, then dispatchTouchEvent turns drags past the touch slop into scrollBy calls through
 * moveContent. On release it posts a delayed message, and springBack with computeScroll animates
 * back to scrollY 0.
 */
package com.huawei.it.xinsheng.main.ui;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewConfigurationCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Scroller;

public class RefreshLinearLayout extends LinearLayout {

    /**
     * 手指抬起后延时发送消息的Handler
     */
    private Handler handler = new RefreshHandler(this);
    /**
     * 头尾视图
     */
    private View topView, bottomView;
    // 头部视图的高度
    private int headerHeight;

    /**
     * 应用滚动的目标View
     */
    private View scrollTarget;
    /**
     * Per-gesture touch state: downY is where the finger went down, lastY is the previous event's
     * y, and deltaY is the change since then.
     */
    private float lastY, currentY, deltaY, downY;
    private boolean firstMove = true;
    private boolean atTop, atBottom;
    private boolean dragging;
    private int touchSlop;
    /**
     * 用于完成滚动
     */
    private Scroller scroller;

    public RefreshLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RefreshLinearLayout(Context context) {
        super(context);
        init(context);
    }

    public RefreshLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        scroller = new Scroller(context);
        // 根据相应的大小判断是否属于拖拽行为
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(configuration);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Children get the event first; the result may be overridden to true once dragging.
        boolean consume = super.dispatchTouchEvent(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch cancels the pending delayed message and stops any spring-back
                // animation in progress.
                handler.removeCallbacksAndMessages(null);
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                downY = lastY = ev.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                currentY = ev.getY();
                deltaY = currentY - lastY;
                updateEdges();
                // Header moves are tracked only when the first move found neither edge condition.
                if (atTop == false && atBottom == false) {
                    if (!dragging) {

                        // Dragging starts once the finger has moved further than the paging touch
                        // slop from where it went down.
                        if (Math.abs(downY - currentY) > touchSlop) {
                            dragging = true;
                        }
                    } else {
                        // While dragging, content moves when a child used the event or the finger
                        // moves down, and the event is then reported as consumed.
                        if (consume || deltaY > 0) {
                            moveContent();
                        }
                        consume = true;
                    }
                }
                lastY = currentY;
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clears the gesture flags, then sends an empty message to RefreshHandler after
                // 1000 ms; the next touch-down or a detach removes it first.
                resetState();
                // 延时1秒发送消息
                handler.sendMessageDelayed(handler.obtainMessage(), 1000);
                break;
        }
        return consume;
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    /**
     * 恢复到初始状态
     */
    final void springBack() {

        // Animates back to 0 only when the target is scrolled to within the header's height of its
        // top and this layout is scrolled. Otherwise no scroll starts, but a frame is still
        // requested.
        int oldScrollY = getScrollY();

        if (scrollTarget instanceof AbsListView) {
            if (((AbsListView) scrollTarget).getFirstVisiblePosition() == 0) {
                AbsListView absListView = (AbsListView) scrollTarget;
                if (absListView.getChildCount() > 0 && absListView.getChildAt(0).getTop() < headerHeight) {
                    if (oldScrollY != 0) {
                        scroller.startScroll(0, oldScrollY, 0, 0 - oldScrollY);
                    }
                }
            }
        } else if (scrollTarget instanceof ScrollView) {
            if (((ScrollView) scrollTarget).getScrollY() < headerHeight) {
                if (oldScrollY != 0) {
                    scroller.startScroll(0, oldScrollY, 0, 0 - oldScrollY);
                }
            }
        }
        ViewCompat.postInvalidateOnAnimation(this);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // Each frame moves to the scroller's current y and asks for another frame until the
        // animation ends.
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private void resetState() {
        // Both edge flags become true, and the first non-zero move of the next gesture recomputes
        // them.
        firstMove = true;
        atTop = true;
        atBottom = true;
        dragging = false;
    }

    /**
     * 移动界面
     */
    private void moveContent() {
        int oldScrollY = getScrollY();
        // Finger movement is scaled by 1.15 and inverted: moving up 20 px gives dY 23, which
        // scrolls the content up.
        int dY = (int) (-deltaY * 1.15f);

        if (deltaY < 0) {
            // 当顶部布局距离顶部的距离(oldScrollY)加上顶部布局未显示的部分(dY)大于headerHeight时，就要修正dY的值

            if (oldScrollY + dY > headerHeight) {
                // Clamps so scrollY never passes headerHeight; for example, scrollY 100 with a 110
                // px header and dY 23 scrolls only 10.
                dY = headerHeight - oldScrollY;
            }
            if (oldScrollY < headerHeight) {
                scrollBy(0, dY);
            }
        } else {
            // 滚动后scrollY不能小于0
            if (oldScrollY + dY < 0) {
                // Clamps so scrollY never goes below 0, where the header is fully shown.
                dY = -oldScrollY;
            }
            if (oldScrollY > 0) {
                scrollBy(0, dY);
            }
        }

    }

    /**
     * 更新顶部与底部的状态
     */
    private void updateEdges() {

        if (!firstMove || deltaY == 0) {
            // 只在首次有效移动时判断
            return;
        }
        atTop = !canScrollUp();
        // Moving the finger up never counts as at-top, and moving it down never counts as
        // at-bottom, so only the edge being moved toward can block tracking.
        if (deltaY < 0) {
            atTop = false;
        }

        atBottom = !canScrollDown();
        if (deltaY > 0) {
            atBottom = false;
        }
        firstMove = false;
    }

    /**
     * 滑动目标是否可以向上滑动
     */
    private boolean canScrollUp() {
        // With no scroll target, both checks return true, so neither edge flag is set and every
        // drag is tracked.
        boolean result = true;
        if (scrollTarget != null) {
            if (Build.VERSION.SDK_INT < 14) {
                if (scrollTarget instanceof AbsListView) {
                    AbsListView absListView = (AbsListView) scrollTarget;
                    result = absListView.getChildCount() > 0 && (absListView.getFirstVisiblePosition() > 0 || absListView
                            .getChildAt(0).getTop() < absListView.getPaddingTop());
                } else {
                    result = scrollTarget.getScrollY() > 0;
                }
            } else {
                // Direction -1 asks whether the target can scroll toward its top; canScrollDown
                // uses 1 for the bottom.
                result = ViewCompat.canScrollVertically(scrollTarget, -1);
            }
        }
        return result;
    }

    /**
     * 滑动目标是否可以向下滑动
     */
    private boolean canScrollDown() {
        boolean result = true;
        if (scrollTarget != null) {
            if (Build.VERSION.SDK_INT < 14) {
                if (scrollTarget instanceof AbsListView) {
                    AbsListView absListView = (AbsListView) scrollTarget;
                    int lastVisiblePosition = absListView.getLastVisiblePosition();
                    int gap = lastVisiblePosition - absListView.getFirstVisiblePosition();
                    result = absListView.getChildCount() > 0 && (lastVisiblePosition < absListView.getCount() - 1 || absListView
                            .getChildAt(gap).getBottom() > absListView.getHeight() - absListView.getPaddingTop());
                } else {
                    result = scrollTarget.getScrollY() < (scrollTarget.getHeight() - getHeight());
                }
            } else {
                result = ViewCompat.canScrollVertically(scrollTarget, 1);
            }
        }
        return result;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // More than two children throws. The first child is the header and the second the content,
        // and onMeasure measures both.
        if (getChildCount() > 2) {
            throw new IllegalStateException("RefreshLinearlayout 只能拥有两个childview");
        } else {
            topView = getChildAt(0);
            bottomView = getChildAt(1);
        }
    }

    /**
     * 设置滚动目标
     *
     * @param scrollTarget
     */
    public void setScrollTarget(View scrollTarget) {
        this.scrollTarget = scrollTarget;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(0, widthMeasureSpec);
        measureChild(topView, widthMeasureSpec, heightMeasureSpec);
        measureChild(bottomView, widthMeasureSpec, heightMeasureSpec);
        headerHeight = topView.getMeasuredHeight();
        // The height is the given size plus the header height, so the content alone fills the slot
        // once the header is scrolled out.
        int height = getDefaultSize(0, heightMeasureSpec) + headerHeight;
        setMeasuredDimension(width, height);
    }
}
