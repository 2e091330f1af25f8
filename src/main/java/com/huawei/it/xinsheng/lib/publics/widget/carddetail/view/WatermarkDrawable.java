/*
 * Tiles a canvas with one text in translucent gray 12 sp type, in rows tilted -8 degrees about the
 * canvas centre. The constructor measures the text once and converts the spacings to pixels. draw
 * then lays strings left to right, shifting every second row. It stops once past the canvas height
 * or after 100 strings.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * 水印
 *
 */
public class WatermarkDrawable extends Drawable {

    private final Paint mPaint;
    private final float mTextWidth;
    private final float mTextHeight;
    private final float mHorizontalSpacing;
    private final float mVerticalSpacing;
    private final float mHorizontalOffset;

    private final String mText;
    /**
     * ARGB colour with alpha 0x7F, roughly half opaque.
     */
    private final int   mTextColor = 0x7FCCCCCC;

    public WatermarkDrawable(Context context, String text) {
        this.mText = text;

        this.mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.mPaint.setColor(mTextColor);
        final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        this.mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12f, metrics));

        final Paint.FontMetrics fontMetrics = this.mPaint.getFontMetrics();

        this.mTextWidth = this.mPaint.measureText(text);
        // Row height runs from the font's ascent to its bottom.
        this.mTextHeight = fontMetrics.bottom - fontMetrics.ascent;

        this.mHorizontalSpacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 130f, metrics);
        this.mVerticalSpacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70f, metrics);
        this.mHorizontalOffset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, metrics);
    }

    @Override
    public void draw(Canvas canvas) {
        final int w = canvas.getWidth();
        final int h = canvas.getHeight();

        canvas.save();
        // Shifting up and left by one text size starts the grid partly outside the top-left edge.
        canvas.translate(-mTextWidth, -mTextHeight);
        canvas.rotate(-8f, w / 2f, h / 2f);

        float y = 0f;
        float x = 0f;

        float line = 1f;

        // Hard cap of 100 strings, so a short text on a large canvas can stop before reaching the
        // bottom.
        for (int i = 0; i < 100; i++) {
            canvas.drawText(mText, x, y, mPaint);

            x += mHorizontalSpacing + mTextWidth;

            // A row ends once x passes the width plus one text width. After odd lines (line starts
            // at 1), the next row starts at offset plus text width. With 100 px text and a 4 px
            // offset, row 2 starts at 104 and row 3 at 0.
            if (x > w + mTextWidth) {
                if (line % 2f == 1f) {
                    x = mHorizontalOffset + mTextWidth;
                } else {
                    x = 0;
                }

                y += mTextHeight + mVerticalSpacing;

                line++;
            }

            // Checked after every string, so drawing ends as soon as a new row's baseline falls
            // below the height.
            if (y > h) {
                break;
            }
        }

        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {
        this.mPaint.setAlpha(alpha);
        // The alpha lives on the shared paint, so the whole pattern is redrawn with it.
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        //Nothing
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
