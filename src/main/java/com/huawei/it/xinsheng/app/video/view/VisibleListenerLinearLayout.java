/*
 * A LinearLayout that offers the three usual view constructors and overrides onVisibilityChanged
 * only to pass the call on to LinearLayout. The nested listener interface declares no methods, and
 * setOnVisibilityChangedListener has an empty body, so a listener given to it is neither kept nor
 * called.
 */
package com.huawei.it.xinsheng.app.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * @classname VisibleListenerLinearLayout
 */
public class VisibleListenerLinearLayout extends LinearLayout {
    public VisibleListenerLinearLayout(Context context) {
        super(context);
    }

    public VisibleListenerLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VisibleListenerLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

    public interface OnVisibilityChangedListener{
    }

    public void setOnVisibilityChangedListener(OnVisibilityChangedListener listener){
    }
}
