/*
 * Draws an image span, used for emoji in text, vertically centred in its line. The drawable's size
 * is either a fixed square or its natural size. getDrawable sets the bounds, getCachedDrawable
 * keeps the result through a weak reference and rebuilds it once collected, getSize returns the
 * width and reshapes the line's font metrics, and draw shifts the canvas to the centred position.
 */
package com.huawei.it.xinsheng.lib.publics.widget.cardcommentinput;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import java.lang.ref.WeakReference;

public class CentrerImageSpan extends ImageSpan {

    private WeakReference<Drawable> mDrawableRef;
    private int mSize;
    private boolean warp = false;

    /**
     * The float size is cut to an int and used for both width and height.
     */
    public CentrerImageSpan(Context context,int resourceId,float size) {
        super(context,	resourceId);
        mSize = (int) size;
    }

    /**
     * With warp true the drawable keeps its natural width and height.
     */
    public CentrerImageSpan(Context context,int resourceId,boolean warp){
        super(context,	resourceId);
        this.warp = warp;
    }

    private Drawable getCachedDrawable() {
        WeakReference<Drawable> wr = mDrawableRef;
        Drawable d = null;

        if (wr != null)
            d = wr.get();

        if (d == null) {
            d = getDrawable();
            mDrawableRef = new WeakReference<Drawable>(d);
        }

        return d;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text,
                     int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        Drawable b = getCachedDrawable();
        canvas.save();

        // For example, with top 0, bottom 60 and a drawable 40 high: (60 − 40) / 2 + 0 = 10.
        int transY = ((bottom - top) - b.getBounds().bottom) / 2 + top;
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }

    @Override
    public Drawable getDrawable() {
        Drawable drawable = super.getDrawable();
        if (!warp) {
            drawable.setBounds(0, 0, mSize, mSize);
        }else{
            drawable.setBounds(0,0,drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());
        }
        return drawable;
    }

    // Centres the drawable vertically around the line by adjusting the font metrics.
    @Override
    public int getSize(Paint paint, CharSequence text,
                       int start, int end,
                       Paint.FontMetricsInt fm) {
        Drawable d = getCachedDrawable();
        Rect rect = d.getBounds();

        if (fm != null) {
            Paint.FontMetrics fmint = paint.getFontMetrics();
            int fontHeight = (int) (fmint.bottom - fmint.top);
            int drHeight = rect.bottom - rect.top;
            // For example, with a font 40 high and a drawable 50 high: centerY = 20, top = 25 − 10
            // = 15, bottom = 25 + 10 = 35, so the ascent is −35 and the descent is 15, spanning
            // the drawable's 50 pixels.
            int centerY = fontHeight / 2 ;
            int top = drHeight / 2 -centerY / 2;
            int bottom = drHeight / 2 + centerY / 2;

            fm.ascent = -bottom;
            fm.top =fm.ascent;
            fm.descent = top;
            fm.bottom = top;
        }

        return rect.right;
    }

}
