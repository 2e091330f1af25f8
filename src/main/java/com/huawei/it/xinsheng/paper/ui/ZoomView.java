package com.huawei.it.xinsheng.paper.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * Two-finger zoom on a view: spreading the fingers calls zoomOut (larger), pinching them calls
 * zoomIn (smaller), one step per gesture.
 */
public abstract class ZoomView<V extends View> implements View.OnTouchListener {
    private static final float STEP = 1.2f;

    protected V view;

    private float startDistance;

    private boolean stepped;

    public ZoomView(V view) {
        this.view = view;
        view.setOnTouchListener(this);
    }

    protected abstract void zoomIn();

    protected abstract void zoomOut();

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                startDistance = distance(event);
                stepped = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() < 2 || stepped || startDistance <= 0) {
                    return false;
                }
                float d = distance(event);
                if (d > startDistance * STEP) {
                    zoomOut();
                    stepped = true;
                } else if (d * STEP < startDistance) {
                    zoomIn();
                    stepped = true;
                }
                return true;
            default:
                return false;
        }
    }

    private static float distance(MotionEvent event) {
        if (event.getPointerCount() < 2) {
            return 0;
        }
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }
}
