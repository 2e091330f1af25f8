package com.huawei.it.xinsheng.app.video.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.exoplayer2.ui.TimeBar;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The thin progress bar of the short-video player (the exo_progress of its controller). Its bar
 * and scrubber sizes change with the state: updateState(barHeightDp, scrubberRadiusDp), e.g. thin
 * while playing and thick while the user drags it.
 */
public class ShortVideoTimeBar extends View implements TimeBar {

    private final CopyOnWriteArraySet<OnScrubListener> listeners = new CopyOnWriteArraySet<>();
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bufferedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint playedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint scrubberPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    private float barHeight;
    private float scrubberRadius;
    private long duration;
    private long position;
    private long bufferedPosition;
    private boolean scrubbing;

    public ShortVideoTimeBar(Context context) {
        this(context, null);
    }

    public ShortVideoTimeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        backgroundPaint.setColor(0x33FFFFFF);
        bufferedPaint.setColor(0x66FFFFFF);
        playedPaint.setColor(0xFFFFFFFF);
        scrubberPaint.setColor(0xFFFFFFFF);
        updateState(2, 0);
    }

    /** Sets the bar height and the scrubber radius, both in dp, and redraws. */
    public void updateState(int barHeightDp, int scrubberRadiusDp) {
        barHeight = barHeightDp * density;
        scrubberRadius = scrubberRadiusDp * density;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) Math.ceil(Math.max(barHeight, scrubberRadius * 2) + 8 * density);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft() + scrubberRadius;
        float right = getWidth() - getPaddingRight() - scrubberRadius;
        float centerY = getHeight() / 2f;
        float top = centerY - barHeight / 2f;
        float bottom = centerY + barHeight / 2f;
        canvas.drawRect(left, top, right, bottom, backgroundPaint);
        if (duration > 0) {
            float width = right - left;
            float bufferedX = left + width * Math.min(bufferedPosition, duration) / duration;
            float playedX = left + width * Math.min(position, duration) / duration;
            canvas.drawRect(left, top, bufferedX, bottom, bufferedPaint);
            canvas.drawRect(left, top, playedX, bottom, playedPaint);
            if (scrubberRadius > 0) {
                canvas.drawCircle(playedX, centerY, scrubberRadius, scrubberPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || duration <= 0) {
            return false;
        }
        long touched = positionAt(event.getX());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                scrubbing = true;
                getParent().requestDisallowInterceptTouchEvent(true);
                position = touched;
                for (OnScrubListener l : listeners) {
                    l.onScrubStart(this, touched);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (scrubbing) {
                    position = touched;
                    for (OnScrubListener l : listeners) {
                        l.onScrubMove(this, touched);
                    }
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (scrubbing) {
                    scrubbing = false;
                    boolean canceled = event.getAction() == MotionEvent.ACTION_CANCEL;
                    position = touched;
                    for (OnScrubListener l : listeners) {
                        l.onScrubStop(this, touched, canceled);
                    }
                    invalidate();
                }
                return true;
            default:
                return false;
        }
    }

    private long positionAt(float x) {
        float left = getPaddingLeft() + scrubberRadius;
        float right = getWidth() - getPaddingRight() - scrubberRadius;
        if (right <= left) {
            return 0;
        }
        float fraction = Math.max(0f, Math.min(1f, (x - left) / (right - left)));
        return (long) (fraction * duration);
    }

    @Override
    public void addListener(OnScrubListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(OnScrubListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void setKeyTimeIncrement(long time) {
    }

    @Override
    public void setKeyCountIncrement(int count) {
    }

    @Override
    public void setPosition(long position) {
        if (!scrubbing) {
            this.position = position;
            invalidate();
        }
    }

    @Override
    public void setBufferedPosition(long bufferedPosition) {
        this.bufferedPosition = bufferedPosition;
        invalidate();
    }

    @Override
    public void setDuration(long duration) {
        this.duration = duration;
        invalidate();
    }

    @Override
    public long getPreferredUpdateDelay() {
        int width = getWidth();
        return duration <= 0 || width <= 0 ? 1000 : Math.max(16, duration / width);
    }

    @Override
    public void setAdGroupTimesMs(long[] adGroupTimesMs, boolean[] playedAdGroups, int adGroupCount) {
    }
}
