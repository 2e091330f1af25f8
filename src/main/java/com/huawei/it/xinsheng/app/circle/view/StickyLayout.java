/*
 * Vertical layout whose child with id header collapses and expands as the user drags vertically.
 * onInterceptTouchEvent takes a move when the header is collapsed (top) and the finger goes down
 * with the list at its first item, or when the header is open and the finger goes up. onTouchEvent
 * then resizes the header by each move's delta, and on release animates it to zero or full height
 * and flips top. Every visible height change goes through setHeaderHeight, which clamps the value
 * and notifies the listener. maxHeaderHeight is the largest measured header height seen so far.
 */
package com.huawei.it.xinsheng.app.circle.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.huawei.it.xinsheng.app.circle.R;

import app.circle.common.base.ui.view.listener.OnViewChangeListener;

import z.td.component.utils.Logger2;

import java.util.NoSuchElementException;

public class StickyLayout extends LinearLayout {

    public View header;
    public ListView listView;

    public OnViewChangeListener viewChangeListener;

    /**
     * Running height during a drag; onTouchEvent adds raw deltas, so this field can leave the 0 to
     * maxHeaderHeight range that setHeaderHeight applies to the view.
     */
    public int headerHeight;
    public int headerOffset;
    public int touchSlop;
    public int maxHeaderHeight;
    /**
     * True when the last release collapsed the header; it selects which drag direction
     * onInterceptTouchEvent claims.
     */
    public boolean top = false;
    public int lastY = 0;
    public int lastX = 0;
    /**
     * Y at ACTION_DOWN, so intercept deltas are measured from the start of the gesture and not
     * from the previous move.
     */
    public int lastInterceptY = 0;

    /**
     * Clamps to the range 0 to maxHeaderHeight (with max 300, 350 becomes 300 and -20 becomes 0)
     * and writes the clamped value to headerOffset and the layout params; the parameter shadows
     * the headerHeight field, so that field is not changed here.
     */
    private void setHeaderHeight(int headerHeight) {
        Log.d("StickyLayout", "setHeaderHeight height=" + headerHeight);
        if (headerHeight < 0) {
            headerHeight = 0;
        } else if (headerHeight > maxHeaderHeight) {
            headerHeight = maxHeaderHeight;
        }
        this.headerOffset = headerHeight;
        header.getLayoutParams().height = headerOffset;
        header.requestLayout();

        if (viewChangeListener != null) {
            viewChangeListener.onHeaderHeightChanged(headerHeight);
        }
    }

    public StickyLayout(Context context) {
        super(context);
    }

    public StickyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickyLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * A true result makes onInterceptTouchEvent leave the event to the children; the third
     * argument is noscroll, true when neither direction rule matched.
     */
    public final boolean shouldIntercept(int deltaX2, int deltaY2, boolean intercepted) {
        return intercepted || (Math.abs(deltaY2) < Math.abs(deltaX2) && Math.abs(deltaY2) < touchSlop)
                || header.getVisibility() == View.GONE;
    }

    public boolean isTop() {
        return top;
    }

    public void smoothSetHeaderHeight(final int from, final int to, long time) {
        // About 30 frames per second plus one: time 500 gives 16 frames, a step of (to - from) /
        // 16 and a delay of 31 ms; the last frame uses to exactly, so rounded steps leave no gap.
        final int frameCount = (int) (time / 1000f * 30) + 1;
        final float partation = (float) (to - from) / (float) frameCount;
        final long frameDelay = time / frameCount;

        // The loop only sleeps on this background thread; each height is posted to the view's
        // thread to change the layout. An interrupt is logged and the loop goes on to the next
        // frame.
        new Thread("Thread#smoothSetHeaderHeight") {
            @Override
            public void run() {
                for (int i = 0; i < frameCount; i++) {
                    final int height;
                    if (i == frameCount - 1) {
                        height = to;
                    } else {
                        height = (int) (from + partation * i);
                    }
                    post(new Runnable() {
                        @Override
                        public void run() {
                            postHeaderHeight(StickyLayout.this, height);
                        }
                    });
                    try {
                        sleep(frameDelay);
                    } catch (InterruptedException e) {

                        Logger2.debug("---Exception---" + e.getMessage());

                    }
                }
            }

        }.start();

    }

    public static void postHeaderHeight(StickyLayout heder, int height) {
        heder.setHeaderHeight(height);
    }

    public View getHeader() {
        return this.header;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        header = findViewById(R.id.header);
        // Later methods use header without null checks, so a layout without this child fails here
        // at inflation instead.
        if (header == null) {
            throw new NoSuchElementException("Did your view with R.id.header exist?");
        }
        // The system touch slop is the vertical distance below which a mostly horizontal move is
        // left to the children.
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        Log.d("StickyLayout", "mTouchSlop = " + touchSlop);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int intercepted = 0;
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        boolean noscroll = true;
        switch (ev.getAction()) {
            // A down event is never taken, so the children always see it; only the start
            // coordinates are recorded.
            case MotionEvent.ACTION_DOWN:
                intercepted = 0;
                lastX = x;
                lastInterceptY = y;
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                int deltaX2 = x - lastX;
                int deltaY2 = y - lastInterceptY;
                if (top) {
                    if (deltaY2 > 0 && (listView == null || listView.getFirstVisiblePosition() == 0)) {
                        Log.d("StickyLayout", "isTop  down");
                        intercepted = 1;
                        noscroll = false;
                    }
                } else {
                    if (deltaY2 < 0) {
                        Log.d("StickyLayout", "notTop  up");
                        intercepted = 1;
                        noscroll = false;
                    }
                }
                // horizontal drags, moves within the touch slop and a hidden header stay with the children
                if (shouldIntercept(deltaX2, deltaY2, noscroll)) {
                    Log.d("StickyLayout", "不拦截 ");
                    intercepted = 0;
                }
                Log.d("StickyLayout", "intercepted " + intercepted + " --- " + deltaY2 + "  " + deltaX2);
                break;
            case MotionEvent.ACTION_UP:
                intercepted = 0;
                lastInterceptY = 0;
                lastX = 0;
                break;
            default:
                break;
        }
        Log.d("StickyLayout", "intercepted=" + intercepted);
        return (intercepted != 0);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // maxHeaderHeight only grows and starts at 0, so until the first measure setHeaderHeight
        // clamps every height to 0; when it grows, headerHeight is reset to it as fully expanded.
        if (header.getMeasuredHeight() > maxHeaderHeight) {
            headerHeight = maxHeaderHeight = header.getMeasuredHeight();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        Log.d("StickyLayout", "x=" + x + "  y=" + y + "  mlastY=" + lastY);
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                int destHeight = 0;
                // Snaps to the nearer end: with max 300, release at 150 collapses to 0 and sets
                // top, while 151 expands to 300.
                if (headerHeight <= maxHeaderHeight * 0.5) {
                    destHeight = 0;
                    top = true;
                } else {
                    destHeight = maxHeaderHeight;
                    top = false;
                }

                headerOffset = headerHeight / 2;
                smoothSetHeaderHeight(headerHeight, destHeight, 500);
                // Set to the target at once, before the animation ends, so a new drag starts from
                // the destination height.
                headerHeight = destHeight;
                break;

            case MotionEvent.ACTION_MOVE:
                // Delta from the previous event's y, since lastY is updated after every event
                // handled here.
                int deltaY = y - lastY;
                Log.d("StickyLayout", "mHeaderHeight=" + headerHeight + "  deltaY=" + deltaY +
                        "  mlastY=" + lastY);
                headerHeight += deltaY;
                headerOffset = headerHeight / 2;
                setHeaderHeight(headerHeight);
                break;

            default:
                break;
        }
        lastY = y;
        // Returning true keeps the rest of the gesture coming here once the layout has taken it.
        return true;
    }

    public void setListView(ListView list) {
        listView = list;
    }

    public void setOnViewChange(OnViewChangeListener listener) {
        viewChangeListener = listener;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

}
