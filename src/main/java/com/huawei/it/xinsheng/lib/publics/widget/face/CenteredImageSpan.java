/*
 * Centres an image span vertically in its text line. getSize shapes the line box around the image
 * during layout, and draw then centres the drawable inside the top and bottom it is given. Both
 * read the image through getDrawable, so a subclass that overrides it changes what is measured and
 * drawn.
 */
package com.huawei.it.xinsheng.lib.publics.widget.face;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class CenteredImageSpan extends ImageSpan {

    public CenteredImageSpan(Bitmap bitmap) {
        super(bitmap);
    }

    /**
     * 此处设置图片居中值。实际使用只关注参数 top 即可，高度居中后，图片显示位置正常
     * @param canvas canvas值
     * @param text text值
     * @param start start值
     * @param end end值
     * @param x x值
     * @param top top值
     * @param y y值
     * @param bottom bottom值
     * @param paint paint值
     */
    @Override
    public void draw(Canvas canvas, CharSequence text,
                     int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        canvas.save();
        // Centres the drawable's bottom bound within the line box: with top 0, bottom 60 and a
        // 40-pixel image, transY is (60 - 0 - 40) / 2 + 0 = 10.
        int transY = (bottom - top - drawable.getBounds().bottom)/2 + top;
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }


    /**
     * 重写设置图片上下居中
     */

    @Override
    public int getSize(Paint paint, CharSequence text,
                       int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();

        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            // 获取字体的高度
            int fontHeight = fmPaint.bottom - fmPaint.top;
            // 获取图片高度的中间值
            int drHeight = rect.bottom - rect.top;
            int centerY = drHeight / 2;

            // 计算上下居中的fontMetrics
            int top = centerY - fontHeight / 4;
            int bottom = centerY + fontHeight / 4;

            // The quarter-font offsets cancel out, so ascent and descent together span about the
            // image height: a 40-pixel image gives centerY 20, and a font height of 40 gives
            // bottom 30 and top 10, so ascent is -30 and descent 10, a 40-pixel line.
            fm.ascent = -bottom;
            fm.top = -bottom;
            fm.bottom = top;
            fm.descent = top;
        }

        // The width is the right bound, which matches the image width when the bounds start at x
        // 0.
        return rect.right;
    }

}
