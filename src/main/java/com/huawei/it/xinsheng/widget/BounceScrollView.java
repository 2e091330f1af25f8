/*
 * A ScrollView whose first child follows the finger at half speed when dragged past the top or
 * bottom, then slides back on release. dispatchTouchEvent marks a gesture as vertical once a move
 * step is mostly vertical and longer than 12 pixels. It then passes events to handleTouchMove,
 * which saves the child's bounds in originalRect at the first edge move and shifts the child. On
 * ACTION_UP, resetPosition restores those bounds. Each event still reaches the normal ScrollView
 * handling afterwards.
 */
package com.huawei.it.xinsheng.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

/**
 * 回弹ScrollView
 *
 */
public class BounceScrollView extends ScrollView {

    private View contentView;
    private Rect originalRect = new Rect();
    private boolean hasMoved = false;
    private float previousX = 0;
    private float previousY = 0;
    private float deltaX = 0;
    private float deltaY = 0;
    private boolean isVerticalDrag = false;
    private float previousMoveY;

    public BounceScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    @SuppressLint("MissingSuperCall")
    protected void onFinishInflate() {
        // Only the first child is used. With no child, contentView stays null and the bounce never
        // runs.
        if (getChildCount() > 0) {
            contentView = getChildAt(0);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                deltaX = x - previousX;
                deltaY = y - previousY;
                // Example: a step from y 100 to 115 with x changing by 3 gives 3 < 15 and 15 > 12,
                // so the drag becomes vertical. It stays vertical until ACTION_UP clears it.
                if (Math.abs(deltaX) < Math.abs(deltaY) && Math.abs(deltaY) > 12) {
                    isVerticalDrag = true;
                }
                break;
        }
        previousX = x;
        previousY = y;

        if (isVerticalDrag && contentView != null) {
            handleTouchMove(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    public void handleTouchMove(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                if (hasOffset()) {
                    resetPosition();
                    hasMoved = false;
                }
                resetTouchState();
                break;
            case MotionEvent.ACTION_MOVE:
                float y = event.getY();
                // Positive when the finger moves up. The first move of a gesture uses 0, because
                // previousMoveY still holds a position from an earlier gesture.
                int moveY = (int) (previousMoveY - y);
                if (!hasMoved) {
                    moveY = 0;
                }
                previousMoveY = y;
                if (isAtEdge()) {
                    // Bounds are captured once per offset, so later moves shift from the child's
                    // current position while the unshifted position is kept for the reset.
                    if (originalRect.isEmpty()) {
                        originalRect.set(contentView.getLeft(), contentView.getTop(), contentView.getRight(), contentView.getBottom());
                    }
                    // Halving damps the pull: a finger moving 20 pixels down gives moveY -20,
                    // which moves the child 10 pixels down.
                    contentView.layout(contentView.getLeft(), contentView.getTop() - moveY / 2, contentView.getRight(), contentView.getBottom() - moveY / 2);
                }
                hasMoved = true;
                break;
        }

    }

    /**
     * 回弹动画
     */
    public void resetPosition() {
        // The layout is restored right after the animation starts; the 200 ms animation only
        // affects how the move back is drawn.
        TranslateAnimation animation = new TranslateAnimation(0, 0, contentView.getTop(), originalRect.top);
        animation.setDuration(200);
        contentView.startAnimation(animation);

        contentView.layout(originalRect.left, originalRect.top, originalRect.right, originalRect.bottom);
        // Emptying the rect makes hasOffset false and lets the next edge drag record fresh bounds.
        originalRect.setEmpty();
    }

    public boolean hasOffset() {
        return !originalRect.isEmpty();
    }

    /**
     * 滚动到边缘
     */
    public boolean isAtEdge() {
        // Example: a 1500-pixel child in a 1000-pixel view gives maxScrollY 500, so the edges are
        // scrollY 0 and 500. A child shorter than the view makes this negative, so only 0 matches.
        int maxScrollY = contentView.getMeasuredHeight() - getHeight();
        int scrollY = getScrollY();
        return scrollY == 0 || scrollY == maxScrollY;
    }

    private void resetTouchState() {
        previousX = 0;
        previousY = 0;
        deltaX = 0;
        deltaY = 0;
        isVerticalDrag = false;
    }
}
