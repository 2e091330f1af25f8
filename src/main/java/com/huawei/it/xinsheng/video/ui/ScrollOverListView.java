package com.huawei.it.xinsheng.video.ui;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * A list that tells its OverScrollListener of each touch and of drags past its top (pulled down
 * while the first row shows whole) or its bottom (pushed up while the last row shows); the
 * listener may take the event.
 */
public class ScrollOverListView extends ListView {
    private OverScrollListener overScrollListener;

    private float lastY;

    public ScrollOverListView(Context context) {
        super(context);
    }

    public void setOverScrollListener(OverScrollListener listener) {
        this.overScrollListener = listener;
    }

    private boolean atTop() {
        return getChildCount() == 0 || getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= getPaddingTop();
    }

    private boolean atBottom() {
        return getChildCount() == 0 || getLastVisiblePosition() == getCount() - 1
            && getChildAt(getChildCount() - 1).getBottom() <= getHeight() - getPaddingBottom();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (overScrollListener != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastY = ev.getRawY();
                    if (overScrollListener.onTouchDown(ev)) {
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    int dy = (int) (ev.getRawY() - lastY);
                    lastY = ev.getRawY();
                    if (overScrollListener.onTouchMove(ev, dy)) {
                        return true;
                    }
                    if (dy > 0 && atTop() && overScrollListener.onOverScrollTop(dy)) {
                        return true;
                    }
                    if (dy < 0 && atBottom() && overScrollListener.onOverScrollBottom(dy)) {
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (overScrollListener.onTouchUp(ev)) {
                        return true;
                    }
                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }
}
