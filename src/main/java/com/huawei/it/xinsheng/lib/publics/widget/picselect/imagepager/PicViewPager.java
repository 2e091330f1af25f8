/*
 * ViewPager whose touch interception yields to the images' own gestures: on each intercept check
 * it reads the shared static flag OnImageSlideListener.isSingleFinger, so whichever code sets that
 * flag decides whether a page swipe can start.
 */
package com.huawei.it.xinsheng.lib.publics.widget.picselect.imagepager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.fragment.OnImageSlideListener;

/**
 * 查看图片用的ViewPager：非单指操作时不拦截触摸事件，以免与图片缩放拖动冲突，
 * 并忽略父类拦截时抛出的异常。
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
