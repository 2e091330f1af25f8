/*
 * Web view that settles touch ownership with its parent, such as a ViewPager, so page swipes and
 * web scrolling can coexist. onOverScrolled records whether the last horizontal scroll hit an
 * edge, and during moves onTouchEvent uses that flag to hand the gesture to the parent only at an
 * edge. Any throwable from setOverScrollMode is swallowed.
 */
package com.huawei.it.xinsheng.lib.publics.widget.web;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.view.MotionEventCompat;

import com.huawei.safebrowser.view.SafeWebView;

/**
 * 优化后的webview类，以解决ViewPager冲突的问题
 */
public class PagerWebView extends SafeWebView {
    private boolean mOverScroll;

    public PagerWebView(Context context) {
        super(context);
    }

    public PagerWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PagerWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        // clampedX is true when the content could not scroll any further horizontally.
        mOverScroll = clampedX;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With two or more fingers, for example a pinch zoom, the parent is kept from
        // intercepting.
        if ((MotionEventCompat.getPointerCount(ev) > 1)) {
            getParent().requestDisallowInterceptTouchEvent(true);
        } else {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Reset at the start of each gesture, so an edge hit from an earlier gesture
                    // cannot release this one.
                    mOverScroll = false;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Example: the page is at its right edge and the user keeps swiping left, so
                    // clampedX becomes true and this move passes false, letting the parent take
                    // the swipe.
                    getParent().requestDisallowInterceptTouchEvent(!mOverScroll);
                    break;
                default:
                    // UP, CANCEL and any other action release the parent.
                    getParent().requestDisallowInterceptTouchEvent(false);
                    break;
            }
        }
        // The web view always handles the event itself as well; the parent flag only affects
        // interception.
        return super.onTouchEvent(ev);
    }

    @Override
    public void setOverScrollMode(int mode) {
        try {
            super.setOverScrollMode(mode);
        }catch (Throwable e){
            //某些情况 此方法可能会抛出异常 此处 捕获一下 避免闪退
        }
    }
}
