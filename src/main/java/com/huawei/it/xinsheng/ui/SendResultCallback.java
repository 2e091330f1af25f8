package com.huawei.it.xinsheng.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;

/** Moves the shown part of a large picture with the finger, inside the picture's edges. */
class SendResultCallback extends GestureDetector.SimpleOnGestureListener {
    private final LargeImageViewDefined view;

    SendResultCallback(LargeImageViewDefined view) {
        this.view = view;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        view.visibleRect.offset((int) distanceX, (int) distanceY);
        view.clampVertical();
        view.clampHorizontal();
        view.invalidate();
        return true;
    }
}
