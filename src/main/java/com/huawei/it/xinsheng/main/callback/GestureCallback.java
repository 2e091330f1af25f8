package com.huawei.it.xinsheng.main.callback;

/** What an older screen does on the gestures that BaseActivity watches: a double tap, and whether a side swipe may leave. */
public interface GestureCallback {
    void onDoubleTap();

    boolean canSwipe();
}
