package com.huawei.it.xinsheng.lib.publics.widget.carddetail.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The play button of an audio option: a ring that fills with the play progress, with a play
 * triangle while stopped and a pause sign while playing.
 */
public class AudioPlayView extends View {

    public enum Status {
        Starting, End
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final Path mPath = new Path();
    private Status mStatus = Status.End;
    private int mProgress;
    private int mMax = 100;

    public AudioPlayView(Context context) {
        super(context);
    }

    public AudioPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AudioPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setStatus(Status status) {
        mStatus = status;
        invalidate();
    }

    public Status getStatus() {
        return mStatus;
    }

    public void setProgress(int progress) {
        mProgress = Math.max(0, Math.min(progress, mMax));
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    public void setMax(int max) {
        mMax = max <= 0 ? 100 : max;
        invalidate();
    }

    public int getMax() {
        return mMax;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        if (size <= 0) {
            return;
        }
        float stroke = size / 12f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = size / 2f - stroke;
        mRect.set(cx - r, cy - r, cx + r, cy + r);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke);
        mPaint.setColor(Color.LTGRAY);
        canvas.drawCircle(cx, cy, r, mPaint);
        mPaint.setColor(0xFFFF8833);
        canvas.drawArc(mRect, -90, 360f * mProgress / mMax, false, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        float s = r / 2f;
        if (mStatus == Status.Starting) {
            canvas.drawRect(cx - s * 0.7f, cy - s, cx - s * 0.2f, cy + s, mPaint);
            canvas.drawRect(cx + s * 0.2f, cy - s, cx + s * 0.7f, cy + s, mPaint);
        } else {
            mPath.reset();
            mPath.moveTo(cx - s * 0.6f, cy - s);
            mPath.lineTo(cx + s, cy);
            mPath.lineTo(cx - s * 0.6f, cy + s);
            mPath.close();
            canvas.drawPath(mPath, mPaint);
        }
    }
}
