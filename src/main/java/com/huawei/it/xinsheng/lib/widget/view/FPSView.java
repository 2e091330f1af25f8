/*
 * A text view that displays its own redraw rate. Every onDraw records a timestamp and shows frames
 * per second over up to the last 50 draws, formatted to one decimal place.
 */
package com.huawei.it.xinsheng.lib.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.LinkedList;
import java.util.Locale;

public class FPSView extends TextView {

    public LinkedList<Long> frameTimes = new LinkedList<>();

    public FPSView(Context context) {
        super(context);
    }

    public FPSView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final float computeFps() {
        final long now = SystemClock.elapsedRealtime();
        frameTimes.addLast(now);
        Long first = frameTimes.peekFirst();
        if (first == null) {
            return 0;
        }
        // The interval is taken from the oldest timestamp before trimming. With 51 entries
        // spanning 1000 ms, the trim leaves 50 and the result is 50 fps. The first call has one
        // entry and a zero interval, so it returns 0.
        final float interval = now - first;
        if (frameTimes.size() > 50) {
            frameTimes.removeFirst();
        }
        return interval > 0 ? frameTimes.size() * 1000 / interval : 0;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        setText(String.format(Locale.getDefault(), "fps: %.1f", computeFps()));
    }
}
