package com.huawei.it.xinsheng.lib.publics.widget.largepictureview;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Moves the visible window of a large picture with the finger, inside the picture's bounds.
 */
class GestureListener extends GestureDetector.SimpleOnGestureListener {
    private final LargeImageViewDefined mView;

    GestureListener(LargeImageViewDefined view) {
        mView = view;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        mView.visibleRect.offset((int) distanceX, (int) distanceY);
        mView.clampHorizontal();
        mView.clampVertical();
        mView.invalidate();
        return true;
    }
}
