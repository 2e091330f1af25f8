/*
 * A labelled on/off row: it inflates the switcher layout into itself, sets the label from the
 * Switcher_key attribute, and forwards state reads, writes and change listeners to the inner
 * SlipButton. The label falls back to the str_common_modulename_video string when the attribute is
 * absent.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.widget.switchbutton.SlipButton;

import app.listener.OnChangeListener;

import app.utils.ResourceUtils;

public class Switcher extends LinearLayout {

    /**
     * Assigned in initView, which every constructor calls, so the state methods below can use it
     * right after construction.
     */
    private SlipButton switchButton;

    public Switcher(Context context) {
        super(context);
        initView(context, null);
    }

    /**
     * The label view is looked up again on each call rather than cached in a field.
     */
    public void setKey(int res) {
        TextView textView = findViewById(R.id.key);
        textView.setText(res);
    }

    public void setKey(String key) {
        TextView textView = findViewById(R.id.key);
        textView.setText(key);
    }

    public Switcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public Switcher(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        ResourceUtils.inflate(context, R.layout.switcher, this);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Switcher);

        TextView key = findViewById(R.id.key);
        // When attrs is null (the one-argument constructor), the default string resource is used.
        // The array is recycled right after this single read.
        key.setText(typedArray.getResourceId(R.styleable.Switcher_key, R.string.str_common_modulename_video));
        typedArray.recycle();

        switchButton = findViewById(R.id.switcher);
    }

    public boolean getState(){
        return switchButton.getChangeState();
    }

    /**
     * The listener is handed straight to the SlipButton, which decides when it fires.
     */
    public void setOnChangedListener(OnChangeListener listener){
        switchButton.setOnChangedListener(listener);
    }

    public void setState(boolean isOn){
        switchButton.setChangeState(isOn);
    }
}
