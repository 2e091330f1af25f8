/*
 * Draws an ImageView with a filled right triangle in its top-left corner and a short label rotated
 * inside it. Colors and the base text size come from styled attributes at construction. The
 * triangle path is built on the first measure pass from the measured width. setBadgeText stores
 * the label and requests a redraw. The badge is drawn after the image, so it sits on top.
 */
package com.huawei.it.xinsheng.main.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

import com.huawei.it.xinsheng.R;

public class LeftNumImageView extends ImageView {

    private int badgeColor;
    private int textColor;
    private float textSize;
    private Paint paint;
    private Path cornerPath;
    private int cornerSize;
    /**
     * The triangle's legs are this fraction of the measured width: a 100 px wide view gets 40 px
     * legs.
     */
    private final float cornerRatio = 0.4f;
    private String badgeText;

    public LeftNumImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public LeftNumImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public LeftNumImageView(Context context) {
        super(context);
        init(context, null);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.LeftNumImageView, 0, 0);
        // Index 1 of the styleable is the badge color and index 0 the text color; the size at
        // index 2 defaults to 8 px when it is not set.
        badgeColor = ta.getColor(1, Color.WHITE);
        textColor = ta.getColor(0, Color.BLACK);
        textSize = ta.getDimensionPixelOffset(2, 8);
        ta.recycle();
        // textSize 指定的是sp单位的值  SP转换为px
        textSize = textSize / getResources().getDisplayMetrics().scaledDensity;
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, getResources().getDisplayMetrics());
        paint = new TextPaint();
        paint.setAntiAlias(true);
        paint.setColor(textColor);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        // The path is built only while it is still null, so it keeps the width from the first
        // measure pass; a later size change does not resize the triangle.
        if (null == cornerPath) {
            cornerSize = (int) (width * cornerRatio);
            if (null == cornerPath)
                cornerPath = new Path();
            cornerPath.reset();
            cornerPath.moveTo(0.0f, 0.0f);
            cornerPath.lineTo(cornerSize, 0);
            cornerPath.lineTo(0, cornerSize);
            cornerPath.close();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        // The badge is hidden for empty text and for "0", so setting "0" clears a shown count.
        if (!TextUtils.isEmpty(badgeText) && !badgeText.equals("0")) {
            drawCorner(canvas);
            drawBadgeText(canvas);
        }
    }

    private void drawCorner(Canvas canvas) {
        paint.setColor(badgeColor);
        canvas.save();
        canvas.translate(1, 1);
        canvas.drawPath(cornerPath, paint);
        canvas.restore();
    }

    private void drawBadgeText(Canvas canvas) {
        int size = badgeText.length();
        float drawSize = textSize;
        // Shorter labels are drawn larger: one character at 1.2 times the base size, two at 1.1
        // times, and three or more, such as "99+", at the base size.
        if (1 == size) {
            drawSize = textSize * 1.2f;
        } else if (2 == size) {
            drawSize = textSize * 1.1f;
        }
        paint.setTextSize(drawSize);

        paint.setColor(textColor);
        canvas.save();
        canvas.rotate(-42);

        // 获取文本边框矩形
        Rect bounds = new Rect();
        // The canvas is rotated about the top-left corner, so the text runs along the triangle's
        // long edge. In that frame the text is centred on the diagonal. Its baseline is pushed out
        // by cornerSize/√2, which is the distance from the corner to the long edge, minus a third
        // of the text height. With 40 px legs that distance is about 28 px.
        paint.getTextBounds(badgeText, 0, badgeText.length(), bounds);
        // 将文本平移到适当的位置求出文本宽高
        canvas.translate(-(bounds.right - bounds.left) / 2f,
                (float) (cornerSize / Math.sqrt(2) - (bounds.bottom - bounds.top) / 3));

        canvas.drawText(badgeText, 0f, 0f, paint);
        canvas.restore();
    }


    public void setBadgeText(String badgeText) {
        // Empty or null input is ignored and the old label stays. Non-numeric input makes
        // Integer.parseInt throw NumberFormatException. Values above 99 become "99+"; otherwise
        // the caller's string is kept as given, so "007" stays "007".
        if (!TextUtils.isEmpty(badgeText)) {
            int num = Integer.parseInt(badgeText);
            if (num > 99) {
                this.badgeText = "99+";
            } else {
                this.badgeText = badgeText;
            }
            invalidate();
        }

    }
}
