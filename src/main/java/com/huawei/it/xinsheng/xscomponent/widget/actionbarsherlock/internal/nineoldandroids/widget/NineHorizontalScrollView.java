/*
 * Horizontal scroll view whose alpha goes through an AnimatorProxy when AnimatorProxy.NEEDS_PROXY
 * is true, and to the platform view otherwise.
 */
package com.huawei.it.xinsheng.xscomponent.widget.actionbarsherlock.internal.nineoldandroids.widget;

import android.content.Context;
import android.widget.HorizontalScrollView;

import com.nineoldandroids.view.animation.AnimatorProxy;

/**
 * This class simply uses {@link AnimatorProxy} to proxy animated properties to a
 * real {@link android.widget.HorizontalScrollView} instance when
 * {@link AnimatorProxy#NEEDS_PROXY} is set.
 *
 * @see com.huawei.it.xinsheng.xscomponent.widget.actionbarsherlock.internal.nineoldandroids.view.animation.AnimatorProxy
 */
public class NineHorizontalScrollView extends HorizontalScrollView {

    /**
     * Created only when NEEDS_PROXY holds and null otherwise, so every use below is guarded by
     * that same flag or by a null check.
     */
    private final AnimatorProxy mProxy = AnimatorProxy.NEEDS_PROXY ? AnimatorProxy.wrap(this) : null;

    public NineHorizontalScrollView(Context context) {
        super(context);
    }

    @Override
    public void setVisibility(int visibility) {
    	// With a proxy, GONE drops the proxy animation and VISIBLE reattaches it; INVISIBLE leaves
    	// the current animation as it is.
    	if(mProxy!= null) {
    		if(visibility== android.view.View.GONE) clearAnimation();
    		else if(visibility==android.view.View.VISIBLE) setAnimation(mProxy);
    	}
        super.setVisibility(visibility);
    }
    
    @Override
    public float getAlpha() {
        return AnimatorProxy.NEEDS_PROXY ? mProxy.getAlpha() : super.getAlpha();
    }

    @Override
    public void setAlpha(float alpha) {
        if (AnimatorProxy.NEEDS_PROXY) {
            mProxy.setAlpha(alpha);
        } else {
            super.setAlpha(alpha);
        }
    }
}
