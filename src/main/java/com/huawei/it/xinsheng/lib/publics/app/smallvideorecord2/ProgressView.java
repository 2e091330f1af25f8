package com.huawei.it.xinsheng.lib.publics.app.smallvideorecord2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.huawei.it.xinsheng.lib.publics.app.smallvideorecord2.model.MediaObject;

/**
 * The bar over the recorder: each recorded part as a stretch in proportion to the maximum time
 * (marked parts in red), gaps between parts, and a mark at the minimum time.
 */
public class ProgressView extends View {

    private final Paint mProgressPaint = new Paint();
    private final Paint mRemovePaint = new Paint();
    private final Paint mMinTimePaint = new Paint();
    private final Paint mGapPaint = new Paint();

    private MediaObject mMediaObject;
    private int mMaxDuration = 10 * 1000;
    private int mMinTime = 1500;

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mProgressPaint.setColor(0xFFFF8200);
        mRemovePaint.setColor(0xFFE04040);
        mMinTimePaint.setColor(Color.WHITE);
        mGapPaint.setColor(Color.BLACK);
    }

    public void setData(MediaObject mediaObject) {
        mMediaObject = mediaObject;
        invalidate();
    }

    public void setMaxDuration(int maxDuration) {
        mMaxDuration = Math.max(1, maxDuration);
    }

    public void setMinTime(int minTime) {
        mMinTime = minTime;
    }

    /** The x of the minimum-time mark. */
    public float getMinRecordTimeLineX() {
        return getMeasuredWidth() * (float) mMinTime / mMaxDuration;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        float gap = 2 * getResources().getDisplayMetrics().density;
        float left = 0;
        if (mMediaObject != null) {
            for (MediaObject.MediaPart part : mMediaObject.getMedaParts()) {
                float right = left + width * (float) part.getDuration() / mMaxDuration;
                canvas.drawRect(left, 0, Math.min(right, width), height, part.remove ? mRemovePaint : mProgressPaint);
                if (!part.recording) {
                    canvas.drawRect(right - gap, 0, right, height, mGapPaint);
                }
                left = right;
            }
        }
        if (left < getMinRecordTimeLineX()) {
            float x = getMinRecordTimeLineX();
            canvas.drawRect(x, 0, x + gap, height, mMinTimePaint);
        }
    }
}
