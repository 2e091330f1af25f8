package com.huawei.it.xinsheng.ui;

import android.graphics.Bitmap;

/** The next frame of a filling level (after the frame drawn from the bitmap): the view draws again. */
class LevelFrameRunnable implements Runnable {
    private final WaterProgressView view;
    private final Bitmap frame;

    LevelFrameRunnable(WaterProgressView view, Bitmap frame) {
        this.view = view;
        this.frame = frame;
    }

    @Override
    public void run() {
        view.invalidate();
    }
}
