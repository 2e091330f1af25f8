/*
 * Draws a horizontal track with an orange filled segment and a round knob at the point given by
 * progress divided by max. setMax and setProgress ignore out-of-range values and redraw only on a
 * change, so callers must raise max before setting a larger progress. Height defaults to 8 dp
 * unless given exactly. Max and progress are saved into a Bundle alongside the superclass state
 * and read back from it on restore.
 */
package com.huawei.it.xinsheng.lib.publics.app.smallvideo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import app.utils.ResourceUtils;

/**
 * 带圆点的视频播放进度条
 */
public class XsProgressBar extends View {
    private Paint mPaint;
    private int mProgress;
    /**
     * Defaults to 100; setMax accepts only positive values, which keeps the division in onDraw
     * away from zero.
     */
    private int mMax = 100;
    /**
     * Knob radius of 4 dp, also used to inset both track ends so the knob at 0 or at max stays
     * inside the view.
     */
    private int mRadius;

    public XsProgressBar(Context context) {
        super(context);
        init();
    }

    public XsProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public XsProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public int getMax() {
        return mMax;
    }

    /**
     * 绘制
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = canvas.getWidth();
        int height = canvas.getHeight();
        float startX = mRadius;
        float endX = width - mRadius;
        // Integer division happens before the float conversion, so odd heights round down.
        float centerY = height / 2;

        // 进度条底色
        mPaint.setColor(0x66ffffff);
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        canvas.drawLine(startX, centerY, endX, centerY, mPaint);

        // 进度条进度
        mPaint.setColor(0xffff8833);
        // Multiplying by 1f forces float division; e.g. width 300 and radius 10 give a track from
        // 10 to 290, and progress 250 of 1000 puts the knob at 280 * 0.25 + 10 = 80.
        float outX = (endX - startX) * (mProgress * 1f / mMax) + startX;
        canvas.drawLine(startX, centerY, outX, centerY, mPaint);

        // 绘制圆点
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(outX, centerY, mRadius, mPaint);
    }

    /**
     * 测量计算
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height;
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            // For wrap_content or unspecified heights, 8 dp is twice the knob radius, so the full
            // knob fits.
            height = ResourceUtils.dpToPx(8.0F);
        }
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    /**
     * 恢复数据
     */
    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The cast assumes the state is the Bundle built by onSaveInstanceState.
        Bundle bundle = (Bundle) state;
        Parcelable superState = bundle.getParcelable("super_data");
        mMax = bundle.getInt("max");
        mProgress = bundle.getInt("progress");
        // The superclass gets back only the state it saved itself.
        super.onRestoreInstanceState(superState);
    }

    /**
     * 保存数据
     */
    @Override
    public Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        Parcelable superData = super.onSaveInstanceState();
        bundle.putInt("max", mMax);
        bundle.putInt("progress", mProgress);
        bundle.putParcelable("super_data", superData);
        return bundle;
    }

    private void init() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mRadius = ResourceUtils.dpToPx(4.0F);

        int lineWidth = ResourceUtils.dpToPx(2.0F);
        // Round caps extend each line by half the 2 dp stroke past its end points.
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(lineWidth);
    }

    /**
     * 设置最大值
     */
    public void setMax(int max) {
        // A max below the current progress is rejected rather than clamped.
        if (max > 0 && max >= mProgress) {
            if (mMax != max) {
                mMax = max;
                invalidate();
            }
        }
    }

    /**
     * 设置进度
     */
    public void setProgress(int progress) {
        // Out-of-range values are ignored rather than clamped: progress 1200 with max 1000 leaves
        // the bar unchanged.
        if (progress >= 0 && progress <= mMax) {
            if (progress != mProgress) {
                mProgress = progress;
                invalidate();
            }
        }
    }
}
