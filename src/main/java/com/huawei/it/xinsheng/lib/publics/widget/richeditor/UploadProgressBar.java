/*
 * Draws a text label, starting at "0%", centered over a standard ProgressBar; the label is set
 * through setText, separately from the progress value.
 */
package com.huawei.it.xinsheng.lib.publics.widget.richeditor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class UploadProgressBar extends ProgressBar {
    private Paint mPaint;
    private String mText = "0%";
    private final Rect rect = new Rect();

    public UploadProgressBar(Context context) {
        this(context, null);
    }

    public UploadProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UploadProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.BLACK);

        // Text size is in pixels.
        mPaint.setTextSize(28);
    }

    @Override
    public synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mText == null) {
            return;
        }
        mPaint.getTextBounds(mText, 0, mText.length(), rect);
        int x = getWidth() / 2 - rect.centerX();
        int y = (getHeight() / 2 - rect.centerY());
        canvas.drawText(mText, x, y, mPaint);
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
    }

    /**
     * Stores the label for the next draw; the progress value is left unchanged.
     */
    public void setText(String mText) {
        this.mText = mText;
    }


}
