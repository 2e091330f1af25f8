/*
 * An auto-completing multi-token text field that adds two overlays to the base widget: a progress
 * indicator drawn by ProgressEdittextUtil and an orange asterisk drawn by StarEditTextUtil. Every
 * constructor builds both helpers in initView, so they exist before the first draw or focus
 * change.
 */
package com.huawei.it.xinsheng.lib.publics.widget.progressedittext;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView;

public class ProgressMultiautoCompleteTextView extends AppCompatMultiAutoCompleteTextView {
    private ProgressEdittextUtil progressEdittextUtil;
    private StarEditTextUtil starEditTextUtil;


    public ProgressMultiautoCompleteTextView(Context context) {
        super(context);
        initView(context,null);
    }

    public ProgressMultiautoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context,attrs);
    }

    public ProgressMultiautoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context,attrs);
    }

    private void initView(Context context, AttributeSet attributeSet){
        progressEdittextUtil = new ProgressEdittextUtil(context, attributeSet);
        starEditTextUtil = new StarEditTextUtil(this);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // These are drawn after super.dispatchDraw so they sit on top of the text; the star helper
        // paints only when its flag is set and the field is empty.
        progressEdittextUtil.drawProgress(this, canvas);
        starEditTextUtil.drawStar(canvas);
    }

    @Override
    public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        // The progress helper sees the focus change before the base class handles it.
        progressEdittextUtil.onFocusChanged(focused, direction, previouslyFocusedRect);
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }

    public void setOpen(boolean isOpen) {
        // The flag is passed straight to the progress helper, which decides what it means.
        progressEdittextUtil.setOpen(isOpen);
    }
}
