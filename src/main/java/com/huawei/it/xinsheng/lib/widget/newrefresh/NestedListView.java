/*
 * A ListView that reports vertical drags to a nested-scrolling parent through
 * NestedScrollingChildHelper. Touch handling records the down position and marks a drag once
 * movement from it passes the touch slop. After that, each move's distance goes to the parent as
 * unconsumed scroll. When the parent shifts this view in the window, the reported shift is added
 * to nestedOffset. That offset is applied to later events so their coordinates stay steady. The
 * dispatch and enable methods delegate to the helper, and fling callbacks from nested children
 * return false.
 */
package com.huawei.it.xinsheng.lib.widget.newrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;

/**
 * 支持嵌套滚动的ListView
 */
public class NestedListView extends ListView implements NestedScrollingChild {

    /**
     * The helper holds all nested-scrolling state; it is created in init before
     * setNestedScrollingEnabled, which delegates to it.
     */
    public NestedScrollingChildHelper nestedHelper;
    public int downY;
    /**
     * Minimum distance in pixels from the down point before a move counts as a drag.
     */
    public int touchSlop;
    public int lastTouchY;
    public boolean isBeingDragged;//是否正在拖动
    /**
     * Total vertical shift, in pixels, reported by the parent since the last down; it is added to
     * each event's location in onTouchEvent.
     */
    public int nestedOffset;//嵌套内容的偏移量
    /**
     * Reused output array; index 1 receives this view's vertical shift in the window from
     * dispatchNestedScroll.
     */
    public final int[] offsetInWindow = new int[2];//结果载体


    public NestedListView(Context context) {
        super(context);
        init(context);
    }

    public NestedListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NestedListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        nestedHelper = new NestedScrollingChildHelper(this);
        // Must come after the helper is created, because this call delegates to nestedHelper.
        setNestedScrollingEnabled(true);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }


    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return nestedHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return nestedHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return nestedHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return nestedHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return nestedHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return nestedHelper.isNestedScrollingEnabled();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Each gesture starts with zero offset and fresh positions, whether the down arrives
            // here or in onTouchEvent.
            nestedOffset = 0;
            lastTouchY = (int) event.getY();
            downY = lastTouchY;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        // Flings from nested children are not handled here.
        return false;
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //按嵌套滚动的偏移量修正事件坐标
        event.offsetLocation(0, nestedOffset);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                nestedOffset = 0;
                lastTouchY = (int) event.getY();
                downY = lastTouchY;
                break;
            case MotionEvent.ACTION_MOVE:
                int eventY = (int) event.getY();
                // Positive when the finger moves up: from 300 to 280 gives 20.
                int deltaY = lastTouchY - eventY;
                // A drag starts only once the total distance from the down point exceeds the slop;
                // with a slop of 8, moving from 300 to 290 gives 10, which starts it.
                if (!isBeingDragged && Math.abs(downY - eventY) > touchSlop) {
                    isBeingDragged = true;
                }
                // The consumed amount is always 0, since deltaY already equals lastTouchY -
                // eventY, so the whole move (20 in the example) goes out as unconsumed. When the
                // call returns true, offsetInWindow holds the parent's shift.
                if (isBeingDragged && dispatchNestedScroll(0, lastTouchY - eventY - deltaY, 0, deltaY, offsetInWindow)) {
                    //记录父布局滚动造成的偏移
                    nestedOffset += offsetInWindow[1];
                }
                // Updated even before dragging starts, so the first dragged move sends only its
                // own step, not the whole distance from the down point.
                lastTouchY = eventY;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Ends the nested scroll and clears the drag flag, so the next gesture must pass
                // the slop again.
                stopNestedScroll();
                isBeingDragged = false;
                break;
        }
        // The offset-adjusted event then goes to ListView's own scrolling.
        return super.onTouchEvent(event);
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        nestedHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return nestedHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        nestedHelper.stopNestedScroll();
    }
}
