package com.huawei.it.xinsheng.autoviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * A ViewPager that turns to the next page every {@link #setInterval interval} once
 * {@link #startAutoScroll()} is called, with page turns slowed by {@link FixedSpeedScroller}.
 */
public class AutoScrollViewPager extends ViewPager {

    /** At the first or last page a swipe past the border does nothing more. */
    public static final int SLIDE_BORDER_MODE_NONE = 0;
    /** A swipe past the border jumps to the page at the other end. */
    public static final int SLIDE_BORDER_MODE_CYCLE = 1;
    /** A swipe past the border is left to the parent view. */
    public static final int SLIDE_BORDER_MODE_TO_PARENT = 2;

    /** Scroller's own default page-turn time, in ms, that the duration factor multiplies. */
    private static final int BASE_SCROLL_DURATION = 250;

    private long interval = 1500;
    private boolean cycle = true;
    private boolean stopScrollWhenTouch = true;
    private int slideBorderMode = SLIDE_BORDER_MODE_NONE;
    private boolean borderAnimation = true;

    private boolean autoScroll;
    private boolean stoppedByTouch;
    private float downX;
    private FixedSpeedScroller scroller;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            scrollOnce();
            if (autoScroll) {
                handler.postDelayed(this, interval);
            }
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
        setScroller(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScroller(context);
    }

    private void setScroller(Context context) {
        scroller = new FixedSpeedScroller(context);
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(this, scroller);
        } catch (Exception e) {
            // the pager keeps its own scroller and its default page-turn time
        }
    }

    public void startAutoScroll() {
        autoScroll = true;
        handler.removeCallbacks(scrollTask);
        handler.postDelayed(scrollTask, interval);
    }

    public void stopAutoScroll() {
        autoScroll = false;
        handler.removeCallbacks(scrollTask);
    }

    /** Turns to the next page; past the last one it starts again at the first when cycling. */
    public void scrollOnce() {
        PagerAdapter adapter = getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        if (count <= 1) {
            return;
        }
        int next = getCurrentItem() + 1;
        if (next < count) {
            setCurrentItem(next, true);
        } else if (cycle) {
            setCurrentItem(0, borderAnimation);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (stopScrollWhenTouch) {
            if (action == MotionEvent.ACTION_DOWN && autoScroll) {
                stoppedByTouch = true;
                stopAutoScroll();
            } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                    && stoppedByTouch) {
                stoppedByTouch = false;
                startAutoScroll();
            }
        }
        if (action == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        } else if (action == MotionEvent.ACTION_MOVE && slideBorderMode != SLIDE_BORDER_MODE_NONE) {
            PagerAdapter adapter = getAdapter();
            int count = adapter == null ? 0 : adapter.getCount();
            int current = getCurrentItem();
            float dx = ev.getX() - downX;
            boolean pastFirst = current == 0 && dx > 0;
            boolean pastLast = current == count - 1 && dx < 0;
            if (count > 0 && (pastFirst || pastLast)) {
                if (slideBorderMode == SLIDE_BORDER_MODE_TO_PARENT) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else if (count > 1) {
                    setCurrentItem(pastFirst ? count - 1 : 0, borderAnimation);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setCycle(boolean cycle) {
        this.cycle = cycle;
    }

    public void setStopScrollWhenTouch(boolean stopScrollWhenTouch) {
        this.stopScrollWhenTouch = stopScrollWhenTouch;
    }

    public void setSlideBorderMode(int slideBorderMode) {
        this.slideBorderMode = slideBorderMode;
    }

    public void setBorderAnimation(boolean borderAnimation) {
        this.borderAnimation = borderAnimation;
    }

    /** Page turns take factor times the default time. */
    public void setScrollDurationFactor(double factor) {
        scroller.duration = (int) (BASE_SCROLL_DURATION * factor);
    }
}
