/*
 * A vertical pull-to-refresh and pull-to-load-more container. It wraps one content child, places a
 * header just above its top edge and a footer just below its bottom edge, and reveals them by
 * scrolling itself. Drags arrive either as touch events (intercept → checkDragStart →
 * pullHeader/pullFooter → finishPull) or as unconsumed nested scroll (onNestedScroll → pull
 * methods → onStopNestedScroll → finishPull). Both paths share scrollOffset, refreshStatus and the
 * refreshing/releasing flags. A release past refreshTargetOffset animates to the refresh position
 * and calls the listener; otherwise the view animates back to zero.
 */
package com.huawei.it.xinsheng.lib.widget.newrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.Transformation;

import androidx.core.view.MotionEventCompat;
import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.NestedScrollingParent;
import androidx.core.view.NestedScrollingParentHelper;
import androidx.core.view.ViewCompat;

import converter.DefaultDragDistanceConverter;
import refresh.DragDistanceConverter;
import base.core.ui.widget.common.view.refresh.listener.RefreshListener;
import refresh.RefreshStatus;

/**
 * Acts both as a nested-scrolling parent, taking overscroll from its content, and as a
 * nested-scrolling child, forwarding leftovers to its own ancestors.
 */
public class XSRefreshLayout extends ViewGroup implements NestedScrollingParent, NestedScrollingChild
{

    /**
     * Raw pixels of unconsumed nested scroll, collected for the header here and for the footer in
     * bottomDragDistance, before the drag converter is applied. Both are zeroed when a nested
     * scroll is accepted and after onStopNestedScroll finishes the pull.
     */
    public float topDragDistance;
    public float bottomDragDistance;

    /**
     * Scratch array that onNestedPreScroll reuses to receive what the outer nested parent
     * consumed. It is shared state, so its contents are only meaningful within one call.
     */
    public final int[] offsetInWindow = new int[2];

    /**
     * When the content child has nested scrolling disabled, its requests to block interception are
     * dropped. This layout can then still take over the gesture in onInterceptTouchEvent.
     */
    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept)
    {
        View targetView = this.targetView;
        if (targetView == null || ViewCompat.isNestedScrollingEnabled(targetView))
        {
            super.requestDisallowInterceptTouchEvent(disallowIntercept);
        }
    }

    /**
     * Depth-first check: returns true if this view or any descendant can still scroll toward its
     * top, so a pull-down only starts when nothing inside the content can. A null view counts as
     * unable to scroll, and getScrollY() > 0 also counts as scrollable.
     */
    public boolean canScrollUp(View view)
    {
        if (view == null)
        {
            return false;
        }
        if (view instanceof ViewGroup)
        {
            ViewGroup vg = (ViewGroup) view;
            int count = vg.getChildCount();
            for (int i = 0; i < count; i++)
            {
                if (canScrollUp(vg.getChildAt(i)))
                {
                    return true;
                }
            }
        }
        return ViewCompat.canScrollVertically(view, -1) || view.getScrollY() > 0;
    }

    /**
     * Mirror of canScrollUp for the bottom edge, deciding whether a pull-up may reveal the footer.
     * Unlike canScrollUp, it relies only on canScrollVertically(view, 1) and not on getScrollY.
     */
    public boolean canScrollDown(View view)
    {
        if (view == null)
        {
            return false;
        }
        if (view instanceof ViewGroup)
        {
            ViewGroup vg = (ViewGroup) view;
            int count = vg.getChildCount();
            for (int i = 0; i < count; i++)
            {
                if (canScrollDown(vg.getChildAt(i)))
                {
                    return true;
                }
            }
        }
        return ViewCompat.canScrollVertically(view, 1);
    }

    private static final int DEFAULT_ANIMATE_TO_START_DURATION = 200;

    private static final int DEFAULT_ANIMATE_TO_REFRESH_DURATION = 200;

    private static final float DECELERATE_INTERPOLATION_FACTOR = 2f;
    /**
     * In dp. The constructor multiplies this by screen density (50 × 3.0 = 150 px), and onLayout
     * may raise the result to the header's measured height.
     */
    private static final float DEFAULT_REFRESH_TARGET_OFFSET_DIP = 50;

    /**
     * Sentinel for activePointerId meaning no pointer is tracked. It is set on up and cancel, and
     * checked before any findPointerIndex lookup.
     */
    private static final int INVALID_POINTER = -1;

    public final NestedScrollingParentHelper parentHelper;
    public final NestedScrollingChildHelper childHelper;

    /**
     * First child that is neither header nor footer, found lazily by findTargetView. It fills the
     * padded area, and its scrollability decides whether a pull may start.
     */
    public View targetView;
    public View headerView;
    public View footerView;
    /**
     * Receiver of status callbacks for the current gesture, always headerView or footerView cast
     * to RefreshStatus. The refresh listener picks onRefresh or onLoadMore by comparing it with
     * headerView.
     */
    public RefreshStatus refreshStatus;

    public RefreshListener refreshListener;
    public DragDistanceConverter dragDistanceConverter;

    /**
     * Pixel distance a converted pull must exceed to trigger a refresh. It is also the resting
     * scroll distance while refreshing, and the height of the band in which header and footer are
     * centred.
     */
    public float refreshTargetOffset;
    /**
     * Cached getScrollY(): negative while the header shows, positive while the footer shows. It is
     * only refreshed by scrollByAndNotify.
     */
    public int scrollOffset;

    public int activePointerId = INVALID_POINTER;
    public boolean beingDragged;

    /**
     * Set before a refresh animation starts and cleared when a start animation ends. While this or
     * releasing is true, both touch handlers consume events without processing them.
     */
    public boolean refreshing;

    /**
     * Set by finishPull and cleared only when the start animation ends, so it stays true through
     * an entire refresh.
     */
    public boolean releasing;

    /**
     * Whether the last pull was past refreshTargetOffset. Status callbacks fire only when this
     * flips, not on every move.
     */
    public boolean overThreshold;

    /**
     * Whether the running refresh animation should call refreshListener at its end. It is false
     * for refreshes started by setRefreshing.
     */
    public boolean notifyListener;
    /**
     * True between onNestedScrollAccepted and onStopNestedScroll. While set, the touch handlers
     * stand aside so the two input paths never move the views together.
     */
    public boolean nestedScrolling;

    /**
     * Pixel height given to the header and footer layout params. It must be computed before those
     * views are created.
     */
    public int refreshViewHeight;

    public int animateToRefreshDuration = DEFAULT_ANIMATE_TO_REFRESH_DURATION;
    public int animateToStartDuration = DEFAULT_ANIMATE_TO_START_DURATION;
    public Interpolator animateToStartInterpolator = new DecelerateInterpolator(DECELERATE_INTERPOLATION_FACTOR);
    public Interpolator animateToRefreshInterpolator = new DecelerateInterpolator(DECELERATE_INTERPOLATION_FACTOR);
    public boolean enableRefresh = true;
    public boolean enableLoadMore = true;
    public int touchSlop;

    /**
     * Start value of the running animation, in visible-distance units (-scrollOffset): positive
     * for the header, negative for the footer.
     */
    public int currentOffset;

    /**
     * Where the drag began once the slop was passed; later drag distances are measured from here.
     * initialDownY below is the y of ACTION_DOWN.
     */
    public float initialMotionY;
    public float initialDownY;

    public XSRefreshLayout(Context context)
    {
        this(context, null);
    }

    /**
     * Order matters here. refreshViewHeight must be set before createRefreshViews builds layout
     * params from it, and childHelper must exist before setNestedScrollingEnabled delegates to it.
     * At density 3.0 the views are 120 px tall and the threshold is 150 px.
     */
    public XSRefreshLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        refreshViewHeight = (int) (40 * getResources().getDisplayMetrics().density);
        refreshTargetOffset = DEFAULT_REFRESH_TARGET_OFFSET_DIP * getResources().getDisplayMetrics().density;
        parentHelper = new NestedScrollingParentHelper(this);
        childHelper = new NestedScrollingChildHelper(this);
        // ViewGroups skip their own drawing by default; this turns it back on.
        setWillNotDraw(false);
        createRefreshViews();
        createDragConverter();
        setNestedScrollingEnabled(true);
        ViewCompat.setNestedScrollingEnabled(this, true);
    }

    /**
     * Converts the raw finger distance with dragDistanceConverter and makes the header the active
     * status view. It fires onReleaseToRefresh or onPullStart only when the threshold is crossed,
     * then scrolls so that scrollY becomes exactly minus the converted distance.
     */
    private void pullHeader(float dragDistance)
    {
        dragDistance = dragDistanceConverter.convert(dragDistance, refreshTargetOffset);

        if (refreshStatus != headerView)
        {
            refreshStatus = (RefreshStatus) headerView;
        }

        if (headerView.getVisibility() != VISIBLE)
        {
            headerView.setVisibility(VISIBLE);
        }

        if (dragDistance > refreshTargetOffset && !overThreshold)
        {
            overThreshold = true;
            refreshStatus.onReleaseToRefresh();
        } else if (dragDistance <= refreshTargetOffset && overThreshold)
        {
            overThreshold = false;
            refreshStatus.onPullStart();
        }

        // Relative scroll computed from the cached offset. With scrollOffset -30 and a converted
        // distance of 50, scrollBy(0, 30 - 50 = -20) lands on scrollY -50.
        scrollByAndNotify(0, (int) (-scrollOffset - dragDistance));
    }

    /**
     * When the tracked finger lifts, tracking moves to the other of the first two pointers (index
     * 1 if the lifted one was 0, else 0). initialMotionY is kept, so distances continue from the
     * old anchor.
     */
    private void handlePointerUp(MotionEvent e)
    {

        int pointerIndex = MotionEventCompat.getActionIndex(e);
        int pointerId = MotionEventCompat.getPointerId(e, pointerIndex);
        if (pointerId == activePointerId)
        {
            final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            activePointerId = MotionEventCompat.getPointerId(e, newPointerIndex);
        }
    }

    /**
     * Acts only on a change of state: it records whether the listener should fire, then animates
     * from the current visible distance to the refresh position or back to zero. Calling it with
     * the state already held does nothing.
     */
    private void animateRefreshState(boolean refreshing, boolean notifyListener)
    {
        if (this.refreshing != refreshing)
        {
            this.notifyListener = notifyListener;
            this.refreshing = refreshing;
            if (refreshing)
            {
                animateOffsetToRefresh(-scrollOffset, animateToRefreshListener);
            } else
            {
                animateOffsetToStart(-scrollOffset, animateToStartListener);
            }
        }
    }

    /**
     * Restarts the shared start animation from `from` using the current duration and interpolator.
     * A null listener keeps whichever listener was set earlier, and clearAnimation stops any
     * animation in flight before this one begins.
     */
    private void animateOffsetToStart(final int from, Animation.AnimationListener listener)
    {
        currentOffset = from;
        animateToStartAnim.reset();
        animateToStartAnim.setDuration(animateToStartDuration);
        animateToStartAnim.setInterpolator(animateToStartInterpolator);
        if (listener != null)
        {
            animateToStartAnim.setAnimationListener(listener);
        }
        clearAnimation();
        startAnimation(animateToStartAnim);
    }

    public final Animation animateToStartAnim = new Animation()
    {
        @Override
        public void applyTransformation(float interpolatedTime, Transformation t)
        {
            int targetTop = 0;
            // Interpolates from currentOffset to 0 and scrolls to scrollY = -offset. Starting from
            // 80, at t = 0.5 the offset is 40 and scrollY is -40. A footer start of -80 gives
            // scrollY 40 at the same point, so both sides collapse to rest.
            int offset = (int) (currentOffset + (targetTop - currentOffset) * interpolatedTime);
            scrollByAndNotify(0, -scrollOffset - offset);
        }
    };

    public final Animation animateToRefreshAnim = new Animation()
    {
        @Override
        public void applyTransformation(float interpolatedTime, Transformation t)
        {
            int targetTop;
            int endTarget;
            endTarget = (int) refreshTargetOffset;
            // The goal is re-read on each frame from the side currently showing. With the footer
            // out (scrollOffset > 0), scrollY ends at +refreshTargetOffset. Otherwise, including
            // from rest at 0, it ends at the header position -refreshTargetOffset.
            targetTop = scrollOffset > 0 ? -(int) refreshTargetOffset : endTarget;
            int offset = (int) (currentOffset + (targetTop - currentOffset) * interpolatedTime);
            scrollByAndNotify(0, -scrollOffset - offset);
        }
    };

    /**
     * Keeps the current target while it is still a child. Otherwise it takes the first child that
     * is not header or footer, and leaves targetView as it was when no such child exists.
     */
    private void findTargetView(){
        if (!hasTargetView()) {
            for (int i = 0; i < getChildCount(); i++)
            {
                View v = getChildAt(i);
                if (v.equals(headerView) || v.equals(footerView))
                {
                    continue;
                }
                targetView = v;
                break;
            }
        }
    }

    /**
     * releasing is set first, so both touch handlers swallow events until the start-animation
     * listener clears it. Callers pass a drag distance in pixels, or -1 to go back to start.
     */
    private void finishPull(float velocity)
    {
        releasing = true;
        float absVelocity = velocity;
        // Negative values skip the threshold test and animate straight back to zero. Callers pass
        // -1 when the drag direction does not match the active view.
        if (absVelocity < 0)
        {
            refreshing = false;
            animateOffsetToStart(-scrollOffset, animateToStartListener);
            return;
        }

        // The raw distance goes through the same conversion pullHeader and pullFooter apply. With
        // a 150 px threshold, a converted 160 starts a refresh and a converted 140 returns to
        // start.
        if (dragDistanceConverter.convert(absVelocity, refreshTargetOffset) > refreshTargetOffset)
        {
            animateRefreshState(true, true);
        } else
        {
            refreshing = false;
            animateOffsetToStart(-scrollOffset, animateToStartListener);
        }
    }

    public final Animation.AnimationListener animateToStartListener = new Animation.AnimationListener()
    {
        @Override
        public void onAnimationStart(Animation animation)
        {

        }

        @Override
        public void onAnimationEnd(Animation animation)
        {
            // Ends every release or refresh cycle: the status view is reset, and refreshing and
            // releasing are cleared so touches are processed again.
            refreshStatus.reset();
            refreshing = false;
            releasing = false;
        }

        @Override
        public void onAnimationRepeat(Animation animation)
        {

        }
    };

    public final Animation.AnimationListener animateToRefreshListener = new Animation.AnimationListener()
    {
        @Override
        public void onAnimationStart(Animation animation)
        {
            // The status view shows its refreshing state as soon as the move to the refresh
            // position begins, not when it arrives.
            refreshStatus.onRefreshing();
        }

        @Override
        public void onAnimationEnd(Animation animation)
        {
            // Only user-triggered refreshes notify; the header side maps to refresh and the footer
            // side to load more. releasing stays set after this, so touches remain swallowed until
            // setRefreshing(false) plays the start animation.
            if (notifyListener && refreshListener != null)
            {
                if (refreshStatus == headerView)
                {
                    refreshListener.onRefresh();
                } else
                {
                    refreshListener.onLoadMore();
                }
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation)
        {

        }
    };

    /**
     * Margin-aware params. checkLayoutParams accepts only this type, so ViewGroup.addView converts
     * any other params through generateLayoutParams, and measureRefreshChild can cast them to
     * MarginLayoutParams.
     */
    public static class LayoutParams extends MarginLayoutParams
    {

        /**
         * @param c 上下文
         * @param attrs 样式
         */
        public LayoutParams(Context c, AttributeSet attrs)
        {
            super(c,attrs);
        }

        /**
         * @param width 宽度
         * @param height 高度
         */
        public LayoutParams(int width,int height){
            super(width,height);
        }

        public LayoutParams(ViewGroup.LayoutParams source){
            super(source);
        }
    }

    /**
     * Decides the direction from the move since ACTION_DOWN: down only if the content cannot
     * scroll up, up only if it cannot scroll down. The header is made active for an allowed
     * pull-down and the footer in every other case. Dragging starts once |yDiff| > touchSlop, and
     * initialMotionY becomes the current y. With slop 8, down at 100 and a move to 110, later
     * distances count from 110, so the header does not jump by the slop.
     */
    public final void checkDragStart(float y)
    {
        float yDiff = y - initialDownY;
        boolean isPullingDown = yDiff > 0 && !canScrollUp(targetView);

        boolean isPullingUp = yDiff < 0 && !canScrollDown(targetView);

        if (isPullingDown)
        {
            refreshStatus = (RefreshStatus) headerView;
        } else
        {
            refreshStatus = (RefreshStatus) footerView;
        }

        boolean shouldDrag = false;
        if (isPullingDown || isPullingUp)
        {
            shouldDrag = true;
        }

        if (!beingDragged && (Math.abs(yDiff) > touchSlop) && shouldDrag)
        {
            initialMotionY = initialDownY + yDiff;
            beingDragged = true;
        }
    }

    /**
     * Adds both views as children with full width and refreshViewHeight, and makes the header the
     * initial refreshStatus.
     */
    public final void createRefreshViews()
    {
        headerView = new HeaderRefreshView(getContext());
        footerView = new FooterRefreshView(getContext());

        if (headerView instanceof RefreshStatus)
        {
            refreshStatus = (RefreshStatus) headerView;
        } else
        {
            throw new ClassCastException("the refreshView must implement the interface IRefreshStatus");
        }

        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, refreshViewHeight);
        addView(headerView, layoutParams);

        LayoutParams footerLP = new LayoutParams(LayoutParams.MATCH_PARENT, refreshViewHeight);
        addView(footerView, footerLP);
    }

    /**
     * A null target, or one no longer in this layout, yields false, which makes findTargetView
     * search again.
     */
    public boolean hasTargetView()
    {
        // 按引用比较子 View
        for (int i = 0; i < getChildCount(); i++)
        {
            if (targetView == getChildAt(i))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * A MATCH_PARENT dimension gets an exact size equal to this layout's measured size minus
     * padding and margins, clamped at 0. Other sizes use the standard getChildMeasureSpec rules
     * against the parent spec. This relies on super.onMeasure having already set this layout's own
     * size.
     */
    public final void measureRefreshChild(View refreshView, int widthMeasureSpec,
                                     int heightMeasureSpec)
    {
        MarginLayoutParams params = (MarginLayoutParams) refreshView.getLayoutParams();
        int childWidthMeasureSpec;
        if (params.width == LayoutParams.MATCH_PARENT)
        {
            childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(Math.max(0, getMeasuredWidth() - getPaddingLeft() - getPaddingRight() - params.leftMargin - params.rightMargin), MeasureSpec.EXACTLY);
        } else
        {
            childWidthMeasureSpec = getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight() + params.leftMargin + params.rightMargin, params.width);
        }

        int childHeightMeasureSpec;
        if (params.height == LayoutParams.MATCH_PARENT)
        {
            childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(Math.max(0, getMeasuredHeight() - getPaddingTop() - getPaddingBottom() - params.topMargin - params.bottomMargin), MeasureSpec.EXACTLY);
        } else
        {
            childHeightMeasureSpec = getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom() + params.topMargin + params.bottomMargin, params.height);
        }

        refreshView.measure(childWidthMeasureSpec, childHeightMeasureSpec);
    }

    /**
     * The content child always gets exactly the padded size, ignoring its own layout params and
     * margins. This matches the bounds onLayout gives it.
     */
    public final void measureTargetView()
    {
        int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);

        int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);

        targetView.measure(childWidthMeasureSpec, childHeightMeasureSpec);
    }

    /**
     * 上拉Footer
     */
    public final void pullFooter(float distance)
    {
        // The footer scrolls to scrollY +distance. As for the header, any drop below the threshold
        // returns to the pull state.
        distance = dragDistanceConverter.convert(distance, refreshTargetOffset);

        if (refreshStatus != footerView)
        {
            refreshStatus = (RefreshStatus) footerView;
        }

        if (footerView.getVisibility() != VISIBLE)
        {
            footerView.setVisibility(VISIBLE);
        }

        if (distance > refreshTargetOffset && !overThreshold)
        {
            overThreshold = true;
            refreshStatus.onReleaseToRefresh();
        } else if (distance <= refreshTargetOffset && overThreshold)
        {
            overThreshold = false;
            refreshStatus.onPullStart();
        }

        // With scrollOffset 20 and a converted distance of 60, scrollBy(0, -20 + 60 = 40) lands on
        // scrollY 60, sliding the footer up from below the bottom edge.
        scrollByAndNotify(0, (int) (-scrollOffset + distance));
    }

    /**
     * Every movement goes through here, so scrollOffset stays in sync and the status view receives
     * the visible distance and its fraction of the threshold. scrollY -75 with a 150 threshold
     * reports onPull(75, 0.5); footer distances come out negative. A (0, 0) call only
     * resynchronises and notifies.
     */
    public final void scrollByAndNotify(int rawX, int rawY)
    {
        scrollBy(rawX, rawY);
        //getScrollY()：View左上角的Y坐标与父容器左上角的Y坐标之间的距离
        scrollOffset = getScrollY();
        refreshStatus.onPull(-scrollOffset, (float) (-scrollOffset) / refreshTargetOffset);
    }

    /**
     * Passing the current footer is a no-op. Otherwise the old footer is detached from whatever
     * parent holds it and the new one is added with lp. The new view must implement RefreshStatus,
     * or a ClassCastException is thrown.
     */
    public void setFooterView(View refreshingView, ViewGroup.LayoutParams lp)
    {
        if (footerView == refreshingView)
        {
            return;
        }
        if (footerView != null && footerView.getParent() != null)
        {
            ((ViewGroup) footerView.getParent()).removeView(footerView);
        }
        footerView = refreshingView;
        if (!(refreshingView instanceof RefreshStatus))
        {
            throw new ClassCastException("the refreshView must implement the interface IRefreshStatus");
        }
        addView(footerView, lp);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean checkLayoutParams(ViewGroup.LayoutParams p)
    {
        return p instanceof LayoutParams;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed)
    {
        return childHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY)
    {
        return childHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow)
    {
        return childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow)
    {
        return childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        final int action = MotionEventCompat.getActionMasked(ev);
        // Runs the nested-scroll end on up or cancel before dispatching. Any pull built from
        // nested scrolling is finished and nestedScrolling cleared, even if the child never stops
        // its nested scroll.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
        {
            onStopNestedScroll(this);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getNestedScrollAxes()
    {
        return parentHelper.getNestedScrollAxes();
    }

    public View getTargetView()
    {
        return targetView;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean hasNestedScrollingParent()
    {
        return childHelper.hasNestedScrollingParent();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isNestedScrollingEnabled()
    {
        return childHelper.isNestedScrollingEnabled();
    }

    /**
     * Returns true only when no valid pointer is tracked. Before the drag starts it keeps checking
     * the slop. Once dragging, movement only feeds the view chosen at the start, in its own
     * direction and only when enabled; moving back past the start point leaves that view where it
     * was.
     */
    public final boolean handleDragMove(MotionEvent e)
    {
        if (activePointerId == INVALID_POINTER)
        {
            return true;
        }
        final int pointerIndex = MotionEventCompat.findPointerIndex(e, activePointerId);
        if (pointerIndex < 0)
        {
            return true;
        }
        final float y = MotionEventCompat.getY(e, pointerIndex);
        final float yDiff = y - initialMotionY;

        if (beingDragged)
        {
            if (yDiff > 0 && refreshStatus == headerView)
            {
                if (enableRefresh)
                    pullHeader(yDiff);
            } else if (yDiff < 0 && refreshStatus == footerView)
            {
                if (enableLoadMore)
                    pullFooter(-yDiff);
            }
        } else
        {
            checkDragStart(y);
        }
        return false;
    }

    /**
     * Turns the end of a drag into finishPull. A distance matching the active view is passed as
     * its absolute value; a mismatch passes -1 to return to start. Zero distance or a disabled
     * direction starts nothing, and a missing pointer just clears drag state.
     */
    public final boolean handleDragRelease(MotionEvent e)
    {
        if (activePointerId == INVALID_POINTER)
        {
            return false;
        }

        final int pointerIndex = MotionEventCompat.findPointerIndex(e, activePointerId);
        if (pointerIndex < 0)
        {
            beingDragged = false;
            activePointerId = INVALID_POINTER;
            return false;
        }

        if (!beingDragged)
        {
            return false;
        }

        final float y = MotionEventCompat.getY(e, pointerIndex);
        final float yDiff = y - initialMotionY;

        beingDragged = false;
        activePointerId = INVALID_POINTER;
        if (yDiff > 0 && enableRefresh)
        {
            finishPull(refreshStatus == headerView ? Math.abs(yDiff) : -1);
        } else if (yDiff < 0 && enableLoadMore)
        {
            finishPull(refreshStatus == footerView ? Math.abs(yDiff) : -1);
        }
        return false;
    }

    /**
     * Same restart pattern as animateOffsetToStart, but using the refresh animation, duration and
     * interpolator.
     */
    public final void animateOffsetToRefresh(final int from, Animation.AnimationListener listener)
    {
        currentOffset = from;
        animateToRefreshAnim.reset();
        animateToRefreshAnim.setDuration(animateToRefreshDuration);
        animateToRefreshAnim.setInterpolator(animateToRefreshInterpolator);
        if (listener != null)
        {
            animateToRefreshAnim.setAnimationListener(listener);
        }
        clearAnimation();
        startAnimation(animateToRefreshAnim);
    }

    /**
     * Watches the gesture without taking it until checkDragStart sets beingDragged. From then on
     * it returns true, so later events go to onTouchEvent.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        findTargetView();
        if (targetView == null)
        {
            return false;
        }

        if (isAnimatingOrReleasing()) {
            /**
             * 在refreshingView处于动画或者被释放状态下，不给targetView有机会消费掉事件。
             * 这样做的目的是为了不让从DispatchTouchEvent下来的事件轻程返回，重复调用targetView的onTouchEvent
             * 方法
             */
            return true;
        }

        if (shouldIgnoreTouch())
        {
            return false;
        }

        final int action = MotionEventCompat.getActionMasked(ev);
        switch (action)
        {
            case MotionEvent.ACTION_DOWN:

                // Resynchronises scrollOffset with the real scroll before a new gesture is
                // measured.
                scrollByAndNotify(0, 0);
                activePointerId = MotionEventCompat.getPointerId(ev, 0);
                beingDragged = false;
                // -1 means the pointer id was not found in this event, so no start position can be
                // recorded.
                final float initDownY = getPointerY(ev, activePointerId);
                if (initDownY == -1)
                {
                    return false;
                }
                initialDownY = initDownY;
                break;

            case MotionEvent.ACTION_MOVE:
                if (activePointerId == INVALID_POINTER)
                {
                    return false;
                }
                final float y = getPointerY(ev, activePointerId);
                if (y == -1)
                {
                    return false;
                }
                checkDragStart(y);
                break;

            case MotionEvent.ACTION_POINTER_UP:
                // The lifted finger may be the tracked one, in which case tracking moves to a
                // remaining pointer.
                handlePointerUp(ev);
                break;
            case MotionEvent.ACTION_UP:
                beingDragged = false;
                activePointerId = INVALID_POINTER;
                return false;
            case MotionEvent.ACTION_CANCEL:
                beingDragged = false;
                activePointerId = INVALID_POINTER;
                return false;
        }
        return beingDragged;
    }

    /**
     * The content fills the padded area. Header and footer are centred horizontally and vertically
     * within a band of refreshTargetOffset height, just above the top and just below the bottom.
     * With a 150 threshold and a 120 header, the header spans -135..-15 and the footer starts at
     * height + 15. Both offsets use the header's height.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b)
    {
        if (getChildCount() == 0)
        {
            return;
        }

        findTargetView();

        if (targetView==null){
            return;
        }

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        int childTop = getPaddingTop();
        int childLeft = getPaddingLeft();
        int childWidth = width - getPaddingLeft() - getPaddingRight();
        int childHeight = height - getPaddingTop() - getPaddingBottom();
        targetView.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight);

        // Keeps the threshold at least as large as the header, so the band always contains the
        // whole header.
        if (refreshTargetOffset < headerView.getMeasuredHeight())
        {
            refreshTargetOffset = headerView.getMeasuredHeight();
        }
        int refreshTop = (int) (-(refreshTargetOffset - (refreshTargetOffset - headerView.getMeasuredHeight()) / 2));
        headerView.layout(width / 2 - headerView.getMeasuredWidth() / 2, refreshTop, width / 2 + headerView.getMeasuredWidth() / 2, refreshTop + headerView.getMeasuredHeight());

        int footerTop = (int) (getMeasuredHeight() + (refreshTargetOffset - headerView.getMeasuredHeight()) / 2);
        footerView.layout(width / 2 - footerView.getMeasuredWidth() / 2, footerTop, width / 2 + footerView.getMeasuredWidth() / 2, footerTop + footerView.getMeasuredHeight());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Must run first, because measureTargetView and measureRefreshChild read this layout's
        // measured size. Nothing else is measured while there is no content child.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        findTargetView();
        if (targetView==null){
            return;
        }
        measureTargetView();
        measureRefreshChild(headerView, widthMeasureSpec, heightMeasureSpec);
        measureRefreshChild(footerView, widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Flings are never consumed here, leaving them to the child and outer parents.
     */
    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed)
    {
        return false;
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY)
    {
        return false;
    }

    /**
     * When the finger reverses after a nested pull, the scroll first shrinks the pull before the
     * child may scroll. topDragDistance 30 with dy 10 leaves 20, consumes all 10 and re-pulls the
     * header to 20. The footer branch mirrors this for negative dy.
     */
    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed)
    {
        // If we are in the middle of consuming, a scroll, then we want to move the spinner back up
        // before allowing the list to scroll
        if (dy > 0 && topDragDistance > 0)
        {
            if (dy > topDragDistance)
            {
                consumed[1] = dy - (int) topDragDistance;
                topDragDistance = 0;
            } else
            {
                topDragDistance -= dy;
                consumed[1] = dy;
            }
            pullHeader(topDragDistance);
        }else if (dy < 0 && bottomDragDistance > 0)
        {
            if (-dy > bottomDragDistance)
            {
                consumed[1] = dy + (int) bottomDragDistance;
                bottomDragDistance = 0;
            } else
            {
                bottomDragDistance += dy;
                consumed[1] = dy;
            }
            pullFooter(bottomDragDistance);
        }

        // Now let our nested parent consume the leftovers
        final int[] parentConsumed = offsetInWindow;
        // Whatever this layout did not consume is offered to its own nested parent, and that
        // parent's consumption is added into consumed.
        if (dispatchNestedPreScroll(dx - consumed[0], dy - consumed[1], parentConsumed, null))
        {
            consumed[0] += parentConsumed[0];
            consumed[1] += parentConsumed[1];
        }
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed)
    {
        // Scroll the child could not use becomes pull. A negative leftover (child at its top,
        // finger moving down) grows the header total; a positive leftover grows the footer total.
        // Totals are raw pixels and are converted inside the pull methods.
        if (dyUnconsumed < 0 && enableRefresh)
        {
            topDragDistance += Math.abs(dyUnconsumed);
            pullHeader(topDragDistance);
        }else if (dyUnconsumed > 0 && enableLoadMore)
        {
            bottomDragDistance += dyUnconsumed;
            pullFooter(bottomDragDistance);
        }

        // Dispatch up to the nested parent
        dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, null);
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes)
    {
        // Starts a nested gesture from zero totals and sets nestedScrolling so the touch handlers
        // step aside. The header becomes active if the content is at its top, otherwise the
        // footer.
        parentHelper.onNestedScrollAccepted(child, target, axes);
        // Reset the counter of how much leftover scroll needs to be consumed.
        topDragDistance = 0;
        bottomDragDistance = 0;
        nestedScrolling = true;
        if (!canScrollUp(targetView))
        {
            refreshStatus = (RefreshStatus) headerView;
        } else
        {
            refreshStatus = (RefreshStatus) footerView;
        }
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes)
    {
        // Accepts only vertical nested scrolls while enabled. It also starts a nested scroll with
        // its own parent so unconsumed scroll can be forwarded.
        if (isEnabled())
        {
            int verticalAxis = axes & View.SCROLL_AXIS_VERTICAL;
            if (verticalAxis != 0)
            {
                startNestedScroll(verticalAxis);
                return true;
            }
        }
        return false;
    }

    @Override
    public void onStopNestedScroll(View target)
    {
        // Finish the spinner for nested scrolling if we ever consumed any
        // unconsumed nested scroll
        nestedScrolling = false;
        parentHelper.onStopNestedScroll(target);

        // A non-zero total is handed to finishPull, which decides between refresh and return. It
        // is then zeroed so a repeated stop, for example from dispatchTouchEvent, does nothing.
        if (topDragDistance > 0 && enableRefresh)
        {
            finishPull(topDragDistance);
            topDragDistance = 0;
        }
        if (bottomDragDistance > 0 && enableLoadMore)
        {
            finishPull(bottomDragDistance);
            bottomDragDistance = 0;
        }
        // Dispatch up our nested parent
        stopNestedScroll();
    }

    /**
     * Receives events once onInterceptTouchEvent has claimed the drag, or when no child consumed
     * the down. Cancel falls through to up and is treated as a release at the event's position; a
     * new finger becomes the tracked pointer.
     */
    @Override
    public boolean onTouchEvent(MotionEvent e)
    {
        findTargetView();
        if (targetView == null)
        {
            return false;
        }

        if (isAnimatingOrReleasing()) {
            /**
             * 在refreshingView处于动画或者被释放状态下，不给targetView有机会消费掉事件。
             * 这样做的目的是为了不让从DispatchTouchEvent下来的事件轻程返回，重复调用targetView的onTouchEvent
             * 方法
             */
            return true;
        }

        if (!isEnabled() || nestedScrolling)
        {
            return false;
        }

        final int action = MotionEventCompat.getActionMasked(e);
        switch (action)
        {
            case MotionEvent.ACTION_DOWN:
                activePointerId = MotionEventCompat.getPointerId(e, 0);
                beingDragged = false;
                break;

            case MotionEvent.ACTION_MOVE:
                // handleDragMove returns true when the pointer is lost, so that move is reported
                // as not handled.
                return !handleDragMove(e);
            case MotionEvent.ACTION_CANCEL:

            case MotionEvent.ACTION_UP:
                return handleDragRelease(e);

            case MotionEvent.ACTION_POINTER_UP:
                handlePointerUp(e);
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                final int pointerIndex = MotionEventCompat.getActionIndex(e);
                activePointerId = MotionEventCompat.getPointerId(e, pointerIndex);
                break;
        }
        return true;
    }

    /**
     * Returns -1 as the not-found marker that both onInterceptTouchEvent branches test for.
     */
    public final float getPointerY(MotionEvent e, int pointerId)
    {
        final int pointerIndex = MotionEventCompat.findPointerIndex(e, pointerId);
        if (pointerIndex < 0)
        {
            return -1;
        }
        return MotionEventCompat.getY(e, pointerIndex);
    }

    public final boolean isAnimatingOrReleasing()
    {
        return refreshing || releasing;
    }

    public final boolean shouldIgnoreTouch()
    {
        // Used only by onInterceptTouchEvent. onTouchEvent checks the first two conditions itself
        // and leaves the enable flags to handleDragMove and handleDragRelease.
        return !isEnabled() || nestedScrolling||(!enableRefresh && !enableLoadMore);

    }

    /**
     * Durations and interpolators are read each time an animation starts, so a change applies to
     * the next animation.
     */
    public void setAnimateToRefreshDuration(int animateToRefreshDuration)
    {
        this.animateToRefreshDuration = animateToRefreshDuration;
    }

    public void setAnimateToRefreshInterpolator(Interpolator animateToRefreshInterpolator)
    {
        this.animateToRefreshInterpolator = animateToRefreshInterpolator;
    }

    public void setAnimateToStartDuration(int animateToStartDuration)
    {
        this.animateToStartDuration = animateToStartDuration;
    }

    public void setAnimateToStartInterpolator(Interpolator animateToStartInterpolator)
    {
        this.animateToStartInterpolator = animateToStartInterpolator;
    }

    public void setDragDistanceConverter(DragDistanceConverter dragDistanceConverter)
    {
        // Null is rejected because every pull and finishPull calls the converter without a check.
        if (dragDistanceConverter != null)
        {
            this.dragDistanceConverter = dragDistanceConverter;
        } else
        {
            throw new IllegalArgumentException("the dragDistanceConverter can't be null");
        }
    }

    public void setEnableLoadMore(boolean enableLoadMore)
    {
        // Checked on each move, release and nested step, so switching a direction off stops
        // further pulls that way. With both off, onInterceptTouchEvent ignores touches entirely.
        this.enableLoadMore = enableLoadMore;
    }

    public void setEnableRefresh(boolean enableRefresh)
    {
        this.enableRefresh = enableRefresh;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setNestedScrollingEnabled(boolean enabled)
    {
        childHelper.setNestedScrollingEnabled(enabled);
    }

    public void setOnRefreshListener(RefreshListener listener)
    {
        this.refreshListener = listener;
    }

    public void setRefreshTargetOffset(float refreshTargetOffset)
    {
        this.refreshTargetOffset = refreshTargetOffset;
        // A relayout is needed because onLayout positions the header and footer from this value,
        // and may raise it to the header's height.
        requestLayout();
    }

    public void setRefreshing(boolean refreshing)
    {
        // Starting a refresh resynchronises scrollOffset first and never notifies the listener;
        // from rest, the animation goes to the header position. Stopping goes through
        // animateRefreshState, which animates back to zero only if a refresh is running. A second
        // true call does nothing.
        if (refreshing && this.refreshing != refreshing)
        {
            this.refreshing = refreshing;
            scrollByAndNotify(0, 0);
            notifyListener = false;
            animateOffsetToRefresh(-scrollOffset, animateToRefreshListener);
        } else
        {
            animateRefreshState(refreshing, false);
        }
    }

    /**
     * @return Returns true if a nested scrolling parent is found.
     */
    @Override
    public boolean startNestedScroll(int axes)
    {
        return childHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll()
    {
        childHelper.stopNestedScroll();
    }

    @Override
    public XSRefreshLayout.LayoutParams generateDefaultLayoutParams()
    {
        // Used for children added without params: wrap content in both directions.
        return new XSRefreshLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public XSRefreshLayout.LayoutParams generateLayoutParams(AttributeSet attrs)
    {
        // Used when children are inflated from XML, so margins given there are kept for measuring.
        return new XSRefreshLayout.LayoutParams(getContext(), attrs);
    }

    @Override
    public XSRefreshLayout.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p)
    {
        return new XSRefreshLayout.LayoutParams(p);
    }

    public final void createDragConverter()
    {
        // Default converter installed by the constructor; setDragDistanceConverter replaces it.
        dragDistanceConverter = new DefaultDragDistanceConverter();
    }

}
