/*
 * Draws a circular progress indicator: a full ring in the outer color, an arc in the inner color
 * whose sweep is progressCurrent over progressMax of a full turn, and the whole percentage centred
 * as text. Colors, border width and text size are read from XML attributes once, at construction,
 * and baked into three Paint objects that onDraw reuses. Callers must set the maximum before the
 * current value, and the view measures itself as a square so the ring stays round.
 */
package com.huawei.it.xinsheng.app.more.attachment.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.huawei.it.xinsheng.app.more.R;

public class CustomProgressView extends View
{
    /**
     * The three paints are built in initAttributes from the color and size fields, so later
     * changes to those fields do not reach them unless initAttributes runs again.
     */
    public Paint textPaint;

    public Paint outerPaint;

    public Paint innerPaint;

    /**
     * 内环颜色
     */
    public int innerColor;

    /**
     * 外环颜色
     */
    public int outerColor;

    /**
     * 字体颜色
     */
    public int textColor;

    /**
     * 边界线宽度
     */
    public int borderWidth;

    /**
     * 文字大小
     */
    public int textSize;

    /**
     * 当前进度
     */
    public int progressCurrent;

    /**
     * 最大进度
     */
    public int progressMax;

    public CustomProgressView(Context context)
    {
        super(context);
        initAttributes(context, null);
    }

    public CustomProgressView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public CustomProgressView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    public final void initAttributes(Context context, AttributeSet attrs)
    {
        // Where an attribute is absent, each getter falls back to the field's current value, which
        // is zero at construction.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomProgressView);
        outerColor = typedArray.getColor(R.styleable.CustomProgressView_customProgressView_OuterColor, outerColor);
        innerColor = typedArray.getColor(R.styleable.CustomProgressView_customProgressView_InnerColor, innerColor);
        borderWidth = typedArray.getDimensionPixelOffset(R.styleable.CustomProgressView_customProgressView_BorderWidth, borderWidth);
        textColor = typedArray.getColor(R.styleable.CustomProgressView_customProgressView_TextColor, textColor);
        textSize = typedArray.getDimensionPixelSize(R.styleable.CustomProgressView_customProgressView_TextSize, textSize);

        typedArray.recycle();

        outerPaint = new Paint();
        outerPaint.setAntiAlias(true);// 抗锯齿
        outerPaint.setColor(outerColor);// 设置外环颜色
        outerPaint.setStrokeWidth(borderWidth);
        outerPaint.setStyle(Paint.Style.STROKE);// 空心
        outerPaint.setStrokeCap(Paint.Cap.ROUND);// 在开始和结尾处添加半圆形效果

        innerPaint = new Paint();
        innerPaint.setAntiAlias(true);
        innerPaint.setColor(innerColor);
        innerPaint.setStrokeWidth(borderWidth);
        innerPaint.setStyle(Paint.Style.STROKE);
        innerPaint.setStrokeCap(Paint.Cap.ROUND);// 在开始和结尾处添加半圆形效果

        textPaint = new Paint();
        textPaint.setAntiAlias(true);// 抗锯齿
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
    }

    /**
     * The ring's radius is half the width less half the stroke, so the stroke's outer edge touches
     * the bounds, and the arc box is inset by the same half stroke: a 100-pixel view with
     * borderWidth 10 gives radius 45 and box 5,5 to 95,95. Casting to float before dividing keeps
     * the ratio fractional, so current 30 of max 120 gives 0.25, a 90-degree clockwise arc
     * starting at three o'clock, and the label 25%.
     */
    @Override
    public void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        // 绘制外环
        canvas.drawCircle(getWidth() / 2, getWidth() / 2, getWidth() / 2 - borderWidth / 2, outerPaint);
        // 绘制圆弧
        RectF rectF = new RectF(borderWidth / 2, borderWidth / 2, getWidth() - borderWidth / 2,
                getHeight() - borderWidth / 2);
        // 进度比例 = 当前进度 / 最大进度 * 注意转型！！
        float progress = (float) progressCurrent / progressMax;
        // 绘制内环，设置false，不连接圆心
        canvas.drawArc(rectF, 0, progress * 360, false, innerPaint);

        // 绘制正中间的文字
        String strProgress = (int) (progress * 100) + "%";
        // getTextBounds measures from the baseline, so top is negative; with top -30, bottom 0 and
        // a height of 100, the baseline lands at 15 + 50 = 65 and the glyphs span 35 to 65,
        // centred on 50.
        Rect rect = new Rect();
        textPaint.getTextBounds(strProgress, 0, strProgress.length(), rect);
        // 进度文字x坐标 = 视图宽 / 2 - 文字长度 / 2
        int textProgressX = getWidth() / 2 - rect.width() / 2;
        // 文字y坐标 = ((文字最下方 - 文字最上方) / 2 - 文字最下方) + view高度 / 2
        int textProgressY = (rect.bottom - rect.top) / 2 - rect.bottom + getHeight() / 2;
        canvas.drawText(strProgress, textProgressX, textProgressY, textPaint);
    }

    /**
     * wrap_content arrives as AT_MOST and becomes 40 pixels, then the smaller side is used for
     * both, so an exact 200 by 300 spec measures as 200 by 200.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Checks the mode of the Spec value first
        int wSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int hSpecMode = MeasureSpec.getMode(heightMeasureSpec);

        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);

        // If it's wrap_content, default size will be given, otherwise use parent size
        if(MeasureSpec.AT_MOST == wSpecMode)
        {
            w = 40;
        }
        if(MeasureSpec.AT_MOST == hSpecMode)
        {
            h = 40;
        }

        //取最小的那个，保证宽高一致
        if(h > w)
        {
            h = w;
        }
        else
        {
            w = h;
        }
        setMeasuredDimension(w, h);
    }

    /**
     * Values above progressMax are rejected, and progressMax is zero until setProgressMax runs, so
     * any positive value set first throws; an accepted value triggers a redraw.
     */
    public synchronized void setProgressCurrent(int progress)
    {
        if(progressMax < progress)
        {
            throw new IllegalArgumentException("当前进度值错误");
        }

        this.progressCurrent = progress;
        invalidate();
    }

    /**
     * Only negatives are rejected and no redraw is requested, so a new maximum shows on the next
     * draw, for example after setProgressCurrent.
     */
    public void setProgressMax(int progressMax)
    {
        if(progressMax < 0)
        {
            throw new IllegalArgumentException("最大值错误");
        }
        this.progressMax = progressMax;
    }
}
