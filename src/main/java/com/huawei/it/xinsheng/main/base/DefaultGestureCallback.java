package com.huawei.it.xinsheng.main.base;

import com.huawei.it.xinsheng.main.callback.GestureCallback;

/** A screen's gestures unless it sets its own: a double tap does nothing more, a side swipe may leave. */
class DefaultGestureCallback implements GestureCallback {
    private final BaseActivity activity;

    DefaultGestureCallback(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDoubleTap() {
    }

    @Override
    public boolean canSwipe() {
        return true;
    }
}
