/*
 * Infers keyboard visibility from height changes of this layout. A shrink counts as shown, and a
 * growth or unchanged height counts as hidden. The result is handed off by posting a
 * PhotoRemoveListener built on this view.
 */
package com.huawei.it.xinsheng.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class KeyBoradListenerLinearlayout extends LinearLayout {

    boolean keyboardShown;
    KeyboardStateListener listener ;

    public KeyBoradListenerLinearlayout(Context context) {
        super(context);
    }

    public KeyBoradListenerLinearlayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public KeyBoradListenerLinearlayout(Context context, AttributeSet attrs) {

        super(context, attrs);
    }


    @Override
    protected void onConfigurationChanged(
            Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // oldh is 0 on the first layout pass, so the initial sizing is skipped. Nothing is
        // recorded while no listener is set.
        if(listener!=null && oldh !=0){

            keyboardShown = h < oldh;
            // post runs the runnable later on the UI thread, after this size callback has
            // returned.
            this.post(new PhotoRemoveListener(this));
        }

    }

    public void setListener(KeyboardStateListener listener){

        this.listener = listener;
    }


    public interface KeyboardStateListener{

        public void onKeyboardVisibilityChanged(boolean showOrHide);
    }

}
