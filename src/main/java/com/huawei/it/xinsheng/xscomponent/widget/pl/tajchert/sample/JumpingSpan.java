/*
 * Draws a text range as the same text shifted by a stored X/Y offset, so an animator can move
 * characters without changing the measured width; the setters only store the offset, so the host
 * view must be invalidated to redraw.
 */
package com.huawei.it.xinsheng.xscomponent.widget.pl.tajchert.sample;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

/**
 * Simple span used for jump animations.
 */
public class JumpingSpan extends ReplacementSpan {

    private float translationX = 0;
    private float translationY = 0;

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Width is the unshifted text width and fm is left untouched, so moving the glyphs never
        // changes the line's layout.
        return ((int) paint.measureText(text, start, end));
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        canvas.drawText(text, start, end, x + translationX, y + translationY, paint);
    }

    public void setTranslationX(float translationX) {
        this.translationX = translationX;
    }

    public void setTranslationY(float translationY) {
        this.translationY = translationY;
    }
}
