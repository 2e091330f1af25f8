/*
 * Slides a target child up and down inside this layout, following the finger, and flings it fully
 * open or fully hidden on release. Every touch is observed in dispatchTouchEvent and then passed
 * on to the children unchanged. Drag steps go through scrollContent, which keeps the target's top
 * between minus its height and 0. Flings run a Scroller that computeScroll applies frame by frame.
 * target must be set before any touch arrives, since every move reads it.
 */
package com.huawei.it.xinsheng.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;
import android.widget.Scroller;

public class NewRelativeTouchLayout extends RelativeLayout {

    /**
     * The last known top of target, which scrollContent keeps between -height and 0.
     */
    private int currentOffset;
    private View target;

    public NewRelativeTouchLayout(Context context) {
        this(context, null);
    }

    public NewRelativeTouchLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewRelativeTouchLayout(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        ViewConfiguration vc = ViewConfiguration.get(context);
        pagingTouchSlop = android.support.v4.view.ViewConfigurationCompat.getScaledPagingTouchSlop(vc);
        minFlingVelocity = vc.getScaledMinimumFlingVelocity();
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
        scroller = new Scroller(context);
    }

    private float lastY;
    private int activePointerId;
    private int pagingTouchSlop;
    private int minFlingVelocity;
    private int maxFlingVelocity;
    private float downY;
    private Scroller scroller;
    private VelocityTracker velocityTracker;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (velocityTracker == null)
        {
            // The tracker is obtained lazily on the first event and recycled on up or cancel, so
            // each gesture starts with fresh samples.
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (android.support.v4.view.MotionEventCompat.getActionMasked(ev))
        {
            case MotionEvent.ACTION_DOWN:
                // A new down stops a running fling, so the finger catches the target where it is.
                if (!scroller.isFinished())
                {
                    scroller.abortAnimation();
                }

                int pointerIndex = android.support.v4.view.MotionEventCompat.getActionIndex(ev);
                activePointerId = android.support.v4.view.MotionEventCompat.getPointerId(ev, pointerIndex);
                downY = android.support.v4.view.MotionEventCompat.getY(ev, pointerIndex);
                lastY = downY;
                break;
            case MotionEvent.ACTION_MOVE:
                // For ACTION_MOVE the action index is 0, so moves follow the first pointer.
                int pointIndex = android.support.v4.view.MotionEventCompat.getActionIndex(ev);
                float curY = android.support.v4.view.MotionEventCompat.getY(ev, pointIndex);
                // Example: lastY 300 and curY 280 give a delta of -20, moving the target up 20 px.
                int deltaY = (int) (curY - lastY);
                lastY = curY;
                scrollContent(deltaY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int dt = (int) (android.support.v4.view.MotionEventCompat.getY(ev,
                        android.support.v4.view.MotionEventCompat.getActionIndex(ev))
                        - lastY);
                // 1000 gives pixels per second, capped at the maximum fling velocity.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                float velocity = android.support.v4.view.VelocityTrackerCompat.getYVelocity(velocityTracker,
                        activePointerId);
                // Only downward velocity above the minimum starts a fling. dt is the last finger
                // step: down opens the target to 0, otherwise it hides it at -height. Example: top
                // -150, height 400. Down animates 150 px over 200 ms; up animates -250 px over 300
                // ms to -400.
                if (velocity > minFlingVelocity)
                {
                    int start = target.getTop();
                    int dis;
                    int duration;
                    if (dt > 0)
                    {
                        dis = -start;
                        duration = 200;
                    }
                    else
                    {
                        dis = -start - target.getHeight();
                        duration = 300;
                    }

                    scroller.startScroll(0, target.getTop(), 0, dis, duration);

                    // Schedules the next frame, where computeScroll applies the first step.
                    android.support.v4.view.ViewCompat.postInvalidateOnAnimation(this);
                }
                recycleVelocityTracker();
                break;
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        // Each frame moves target by the gap between the scroller's y and its current top, then
        // reposts until the scroller finishes.
        if (!scroller.isFinished())
        {
            if (scroller.computeScrollOffset())
            {
                int offset = scroller.getCurrY() - target.getTop();
                target.offsetTopAndBottom(offset);
                currentOffset = target.getTop();
                android.support.v4.view.ViewCompat.postInvalidateOnAnimation(this);
            }
        }
    }

    private void recycleVelocityTracker() {
        velocityTracker.recycle();
        velocityTracker = null;
    }

    /**
     * Example: height 400, offset -380, delta -50 clamps to -20 (top -400). Offset -30 with delta
     * +50 clamps to +30 (top 0). At 0, a downward delta becomes 0. A move that would still push
     * the top above 0 is undone.
     */
    private void scrollContent(int deltaY) {
        if (deltaY != 0)
        {
            if (deltaY < 0)
            {
                if (currentOffset + deltaY < -target.getHeight())
                    deltaY = -currentOffset - target.getHeight();
            }
            else
            {
                if (currentOffset < 0 && (currentOffset + deltaY) > 0)
                {
                    deltaY = -currentOffset;
                }

                if (currentOffset == 0)
                    deltaY = 0;
            }
            target.offsetTopAndBottom(deltaY);
            currentOffset = target.getTop();
            if (currentOffset > 0)
            {
                target.offsetTopAndBottom(-deltaY);
                currentOffset = target.getTop();
            }
        }
    }
}
