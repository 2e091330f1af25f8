/*
 * Paints a rounded bar behind its children that covers a fraction of its width, as a vote progress
 * bar. setPercent picks one of two fixed colors, depending on whether this option is the chosen
 * one, and stores the fraction. The next onDraw draws the bar before the layout's own drawing.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.huawei.it.xinsheng.lib.publics.R;

public class VoteItemLinearLayout extends LinearLayout {
    private Paint mPaint;
    private float rx;
    private float mPercent;

    public VoteItemLinearLayout(Context context) {
        super(context);
        init(context, null);
    }

    public VoteItemLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public VoteItemLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs){
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(context.getResources().getColor(R.color.white_black));
        // Corner radius used on both axes of the bar.
        rx = getResources().getDimension(R.dimen.spacing_smaller);
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.save();
        // Progress bar behind the vote item, proportional to the vote percent
        if (mPercent != 0){
            // The percent is a fraction of the width: 0.4 on a 300-pixel-wide item gives a bar 120
            // pixels long, and 0 draws nothing.
            canvas.drawRoundRect(new RectF(0, 0, getWidth()*mPercent, getHeight()), rx, rx, mPaint);
        }
        canvas.restore();
        super.onDraw(canvas);
    }

    /**
     * Replaces the initial white_black paint color and does not request a redraw itself, so the
     * new bar appears on the next draw.
     */
    public void setPercent(float percent, boolean isChoose){
        if (isChoose){
            mPaint.setColor(Color.parseColor("#bbdefb"));
        }else {
            mPaint.setColor(Color.parseColor("#38424b"));
        }
        this.mPercent = percent;
    }
}
