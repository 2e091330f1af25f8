/*
 * A frame layout that watches touches passing through it for a two-finger pinch and reports it as
 * one zoom-in or zoom-out call per gesture. touchMode tracks the gesture: 0 is idle, 1 is one
 * finger down, and 2 is a pinch armed with initialSpacing as the starting finger distance. Every
 * event is still handed to the normal dispatch, so children receive touches as usual.
 */
package com.huawei.it.xinsheng.lib.widget.zoom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class ZoomGestureFrameLayout extends FrameLayout {
    public int touchMode = 0;

    public float initialSpacing;

    public OnZoomGestureListener zoomListener;

    public ZoomGestureFrameLayout(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public ZoomGestureFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public ZoomGestureFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    public final void initAttributes(Context context, AttributeSet attrs) {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float distance = 0; // 两点之间的距离
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                touchMode = 1;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger counts as a pinch only if it lands more than 10 px from the
                // first.
                initialSpacing = calculateSpacing(ev);
                if (initialSpacing > 10f) {
                    touchMode = 2;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting any finger ends the pinch. Putting a finger down again re-arms it with a
                // fresh starting distance.
                touchMode = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == 2) {
                    distance = calculateSpacing(ev);
                    if (zoomListener != null) {
                        float limit = 20f;
                        // Spreading more than 20 px fires onZoomOut, and closing in by more than
                        // 20 px fires onZoomIn. From 100 px, 125 gives zoom out and 75 gives zoom
                        // in. Resetting touchMode stops further callbacks until a new pinch
                        // begins.
                        if (distance - limit > initialSpacing) {
                            zoomListener.onZoomOut();
                            touchMode = 0;
                        }
                        if (distance + limit < initialSpacing) {
                            zoomListener.onZoomIn();
                            touchMode = 0;
                        }
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
                touchMode = 0;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Straight-line distance between the first two pointers. The caller must make sure at least
     * two are down, as the pointer-down and pinch-mode paths do.
     */
    public final float calculateSpacing(MotionEvent event) {
        float cur_x = event.getX(0) - event.getX(1);
        float cur_y = event.getY(0) - event.getY(1);

        return (float) Math.sqrt(cur_x * cur_x + cur_y * cur_y);
    }

    public void setOnZoomGestureListener(OnZoomGestureListener listener) {
        this.zoomListener = listener;
    }

    public interface OnZoomGestureListener {
        void onZoomIn();

        void onZoomOut();
    }
}
