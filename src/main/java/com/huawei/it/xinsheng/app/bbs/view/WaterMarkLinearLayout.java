/*
 * Paints a watermark bitmap behind the children of a LinearLayout while needWaterMark is on,
 * either repeated down the view or as one centered copy. The bitmap field is state shared across
 * the view lifecycle. setNeedWaterMark, onAttachedToWindow and onLayout load it through
 * loadWaterMarkBitmap, which sizes it against the current height with calculateSampleSize.
 * setNeedWaterMark(false) and onDetachedFromWindow recycle it.
 */
package com.huawei.it.xinsheng.app.bbs.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.huawei.it.xinsheng.app.bbs.R;

public class WaterMarkLinearLayout extends LinearLayout {

    public boolean needWaterMark = false;

    /**
     * Stays null until loadWaterMarkBitmap runs and returns to null when recycled; dispatchDraw
     * draws nothing while it is null.
     */
    public Bitmap bitmap;

    /**
     * constructor
     *
     * @param context context
     */
    public WaterMarkLinearLayout(Context context) {
        super(context);
        init(context);
    }

    /**
     * constructor
     *
     * @param context context
     * @param attrs   attrs
     */
    public WaterMarkLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * constructor
     *
     * @param context  context
     * @param attrs    attrs
     * @param defStyle defStyle
     */
    public WaterMarkLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public final void init(Context context) {
    }

    /**
     * Turning the mark off frees the bitmap at once. Turning it on loads the bitmap once the view
     * has a height.
     */
    public void setNeedWaterMark(boolean needWaterMark) {
        this.needWaterMark = needWaterMark;
        if (!needWaterMark && bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        } else if (needWaterMark && bitmap == null && getHeight() > 0) {
            loadWaterMarkBitmap();
        }
        invalidate();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The height check matters because calculateSampleSize divides by getHeight(); a view with
        // no height yet gets its mark from onLayout once its bounds change.
        if (needWaterMark && bitmap == null && getHeight() > 0) {
            loadWaterMarkBitmap();
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // A changed layout reloads the bitmap even when one exists, because the sample size
        // depends on the new height.
        if (changed && needWaterMark) {
            loadWaterMarkBitmap();
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        if (needWaterMark && bitmap != null) {
            // Tiling example: a 100-pixel mark in a 1000-pixel view gets tops 50, 250, 450, 650
            // and 850, then stops at 1050, giving five copies with one mark height of gap between
            // them.
            if (bitmap.getHeight() <= (getHeight() / 3)) {
                for (int i = 0; i < Integer.MAX_VALUE; i++) {
                    int top = (bitmap.getHeight() / 2 + bitmap.getHeight() * i * 2);
                    // the first mark only needs its top inside the view, later ones their bottom
                    int bottom = top;
                    if (i != 0) {
                        bottom += bitmap.getHeight();
                    }
                    if ((bottom) > getHeight()) {
                        break;
                    }
                    canvas.drawBitmap(bitmap, (getWidth() - bitmap.getWidth()) / 2, top, null);
                }
            } else {
                canvas.drawBitmap(bitmap, (getWidth() - bitmap.getWidth()) / 2, (getHeight() - bitmap.getHeight()) / 2, null);
            }
        }
        // The mark is drawn before the children so they paint over it.
        super.dispatchDraw(canvas);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A reattached view loads the mark again in onAttachedToWindow.
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    public final void loadWaterMarkBitmap() {
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass only fills outWidth and outHeight without allocating pixels, so the
        // sample size can be chosen before the real decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), R.drawable.xinsheng_watermark_icon, options);
        int width = options.outWidth;
        int height = options.outHeight;
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inSampleSize = calculateSampleSize(width, height);
        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.xinsheng_watermark_icon, options);
    }

    public final int calculateSampleSize(int width, int height) {
        float inSampleSize;
        int screenHeight = getHeight();
        // Marks taller than a third of the view get a float ratio of twice their height to the
        // view height. Shorter ones use integer division, which gives 0 because their height stays
        // below the view height.
        if (height > (screenHeight / 3)) {
            inSampleSize = height * 2f / screenHeight;
        } else {
            inSampleSize = height / screenHeight;
        }
        // Example in a 900-pixel view: a 200-pixel mark gets 1. A 400-pixel mark has ratio 0.89
        // and gets 2. A 2000-pixel mark has ratio 4.44 and is rounded up to 8 below.
        if (inSampleSize < 1) {
            if (height <= (screenHeight / 3)) {
                inSampleSize = 1;
            } else {
                inSampleSize = 2;
            }
        } else {
            // round up to the next power of two
            for (int i = 1; i < 100; i++) {
                double pow = Math.pow(2, i);
                // The comparison is strict, so a ratio of exactly 2 becomes 4.
                if (inSampleSize < pow) {
                    inSampleSize = (int) pow;
                    break;
                }
            }
        }
        return (int) inSampleSize;
    }

}
