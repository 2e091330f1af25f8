/*
 * LinearLayout that hands every key event to an optional View.OnKeyListener before the input
 * method sees it. dispatchKeyEventPreIme calls the listener first and then always runs the normal
 * pre-IME dispatch, so the listener can watch keys such as back while a soft keyboard is open.
 */
package com.huawei.it.xinsheng.app.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

public class KeyListenerLinearLayout extends LinearLayout {
    public View.OnKeyListener keyListener;

    public KeyListenerLinearLayout(Context context) {
        super(context);
    }

    public KeyListenerLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyListenerLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        if (keyListener != null) {
            // The listener's boolean result is ignored, so it cannot consume the event; dispatch
            // always continues to the superclass.
            keyListener.onKey(this, event.getKeyCode(), event);
        }
        return super.dispatchKeyEventPreIme(event);
    }

    /**
     * Passing null stops the forwarding.
     */
    public void setMeOnKeyListener(View.OnKeyListener onKeyListener) {
        this.keyListener = onKeyListener;
    }
}
