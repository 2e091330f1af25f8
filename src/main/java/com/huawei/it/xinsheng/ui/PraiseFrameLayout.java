/*
 * A FrameLayout that prepares a text paint and a PraiseAnimView sized to fill the layout. The
 * paint color comes from the first PraiseColorTheme attribute, or black when it is unset. The text
 * size is a fixed 24, in raw pixels.
 */
package com.huawei.it.xinsheng.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.huawei.it.xinsheng.R;

public class PraiseFrameLayout extends FrameLayout {

    private int[] location = new int[2];

    private View animView;

    private int durationMs = 1500;
    private int textSize = 24;
    private int riseDistance = 12;

    TextPaint textPaint;

    public PraiseFrameLayout(Context context) {
        this(context, null);
    }

    public PraiseFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PraiseFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.PraiseColorTheme, 0, 0);
        // Index 0 is the first attribute of the PraiseColorTheme styleable. The one-argument
        // constructor passes null attrs, which also ends at the black default unless the theme
        // sets the attribute.
        int color = a.getColor(0, Color.BLACK);
        a.recycle();
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(color);
        // Paint text size is in pixels, so 24 is not scaled by screen density.
        textPaint.setTextSize(textSize);

        animView = new PraiseAnimView(this, getContext());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        animView.setLayoutParams(params);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    int offsetX;
    int offsetY;

}
