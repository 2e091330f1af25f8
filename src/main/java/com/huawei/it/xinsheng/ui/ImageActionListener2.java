package com.huawei.it.xinsheng.ui;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

/** The large picture's drag: the touches it is handed go to a gesture detector whose scrolls reach the listener. */
class ImageActionListener2 {
    private final GestureDetector detector;

    ImageActionListener2(Context context, GestureDetector.OnGestureListener listener) {
        detector = new GestureDetector(context, listener);
    }

    boolean handleTouch(MotionEvent event) {
        return detector.onTouchEvent(event);
    }
}
