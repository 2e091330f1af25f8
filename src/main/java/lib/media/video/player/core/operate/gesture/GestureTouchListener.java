package lib.media.video.player.core.operate.gesture;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import lib.media.video.player.core.operate.listener.VideoGestureListener;

/**
 * Turns drags on the player into VideoGestureListener calls: once a drag passes the touch slop
 * it is horizontal or vertical for the rest of the gesture; it gets a down, its moves and an up.
 * A tap is handed on as a click.
 */
public class GestureTouchListener implements View.OnTouchListener {

    private static final int NONE = 0;
    private static final int HORIZONTAL = 1;
    private static final int VERTICAL = 2;

    private final VideoGestureListener listener;
    private final int touchSlop;
    private VelocityTracker velocity;
    private float startX;
    private float startY;
    private int direction = NONE;

    public GestureTouchListener(Context context, VideoGestureListener listener) {
        this.listener = listener;
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (velocity == null) {
            velocity = VelocityTracker.obtain();
        }
        velocity.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startX = event.getX();
                startY = event.getY();
                direction = NONE;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (direction == NONE) {
                    float dx = Math.abs(event.getX() - startX);
                    float dy = Math.abs(event.getY() - startY);
                    if (Math.max(dx, dy) < touchSlop) {
                        return true;
                    }
                    direction = dx >= dy ? HORIZONTAL : VERTICAL;
                    report(MotionEvent.ACTION_DOWN, event);
                }
                report(MotionEvent.ACTION_MOVE, event);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (direction == NONE && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    v.performClick();
                } else {
                    report(MotionEvent.ACTION_UP, event);
                }
                direction = NONE;
                velocity.recycle();
                velocity = null;
                return true;
            default:
                return false;
        }
    }

    private void report(int action, MotionEvent event) {
        velocity.computeCurrentVelocity(1000);
        if (direction == HORIZONTAL) {
            listener.onScrollX(action, startX, event.getX(), velocity.getXVelocity());
        } else if (direction == VERTICAL) {
            listener.onScrollY(action, startY, event.getY(), velocity.getYVelocity());
        }
    }
}
