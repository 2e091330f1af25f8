/*
 * Relative layout that takes two linear layouts, a screen width and height, and a keyboard-state
 * listener from its owner through setters. onLayout here only delegates to the parent layout.
 */
package com.huawei.mjet.login.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class MPRelativeLayout extends RelativeLayout {
    private boolean hasInit;
    private boolean hasKeyboard;
    private int screenWidth;
    private int screenHeight;
    private int screenBottom;
    private LinearLayout linearLayout;
    private LinearLayout inputArea;
    private OnKeyboardChangeListener mListener;
    public static final int CHANG_DISTANCE = 300;
    public static final int KEYBOARD_STATE_HIDE = -2;
    /**
     * The keyboard state codes are negative and distinct: -1 for init, -2 for hide and -3 for
     * show.
     */
    public static final int KEYBOARD_STATE_INIT = -1;
    public static final int KEYBOARD_STATE_SHOW = -3;

    public MPRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * Only stores the references and sizes as given; nothing is measured or laid out here.
     */
    public void setData(LinearLayout linearLayout, LinearLayout area, int width, int height) {
        this.linearLayout = linearLayout;
        this.inputArea = area;
        this.screenWidth = width;
        this.screenHeight = height;
    }

    public void setOnKeyboardStateListener(OnKeyboardChangeListener onKeyboardChangeListener) {
        this.mListener = onKeyboardChangeListener;
    }

    /**
     * Callback that receives one int state. setOnKeyboardStateListener replaces any earlier
     * listener with this one.
     */
    public interface OnKeyboardChangeListener {
        public void setOnKeyboardState(int state);
    }
}
