package com.huawei.it.xinsheng.ui;

import android.graphics.Bitmap;

/** The next frame of the looping wave, until the listener has kept the water full. */
class LoopFrameRunnable implements Runnable {
    private final WaterProgressView view;
    private final Bitmap frame;

    LoopFrameRunnable(WaterProgressView view, Bitmap frame) {
        this.view = view;
        this.frame = frame;
    }

    @Override
    public void run() {
        if (!view.finished) {
            view.invalidate();
        }
    }
}
