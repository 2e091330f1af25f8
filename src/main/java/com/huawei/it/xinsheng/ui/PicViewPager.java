package com.huawei.it.xinsheng.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.fragment.OnImageSlideListener;

/**
 * The older picture screens' pager (on the support library's ViewPager, as their screens are):
 * it leaves multi-finger gestures to the picture (zoom and drag), and takes the parent's
 * interception errors as no interception.
 */
public class PicViewPager extends ViewPager {

    public PicViewPager(Context context) {
        super(context);
    }

    public PicViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!OnImageSlideListener.isSingleFinger) {
            return false;
        }
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException | ArrayIndexOutOfBoundsException exception) {
            return false;
        }
    }
}
