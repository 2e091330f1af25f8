package com.huawei.it.xinsheng.xscomponent.widget.pl.tajchert.sample;

import android.animation.ValueAnimator;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Invalidates the view on every animation update, holding it weakly to avoid a reference leak.
 *
 */
public class InvalidateViewOnUpdate implements ValueAnimator.AnimatorUpdateListener {
    /**
     * Once the view has been garbage-collected, each update does nothing; the animator is not
     * cancelled and keeps running.
     */
    private final WeakReference<View> viewRef;

    public InvalidateViewOnUpdate(View view) {
        this.viewRef = new WeakReference<View>(view);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        View view = viewRef.get();
        if (view != null) {
            view.invalidate();
        }
    }
}
