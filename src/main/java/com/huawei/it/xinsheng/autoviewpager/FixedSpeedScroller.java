package com.huawei.it.xinsheng.autoviewpager;

import android.content.Context;
import android.widget.Scroller;

/**
 * Every scroll takes the same fixed time, whatever duration the caller asks for.
 */
public class FixedSpeedScroller extends Scroller {

    /**
     * In milliseconds. It is public, so the speed can be changed after construction.
     */
    public int duration = 2000;

    public FixedSpeedScroller(Context context){
        super(context);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // Ignore received duration, use fixed one instead
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

    /**
     * Without this override, the four-argument form would use Scroller's default duration.
     */
    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        // Ignore received duration, use fixed one instead
        super.startScroll(startX, startY, dx, dy, duration);
    }
}
