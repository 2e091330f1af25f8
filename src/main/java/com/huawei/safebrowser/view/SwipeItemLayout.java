package com.huawei.safebrowser.view;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Swipe gestures on list rows.
 */
public class SwipeItemLayout {
    /**
     * A left swipe across a third of a row does what a long press on the row does (in the
     * downloads list: ask to delete it).
     */
    public static class OnSwipeItemTouchListener implements RecyclerView.OnItemTouchListener {
        private final GestureDetector detector;
        private View touchedRow;

        public OnSwipeItemTouchListener(Context context) {
            detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                    if (touchedRow != null && e1 != null && e1.getX() - e2.getX() > touchedRow.getWidth() / 3f
                            && Math.abs(velocityX) > Math.abs(velocityY)) {
                        touchedRow.performLongClick();
                        return true;
                    }
                    return false;
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
                touchedRow = rv.findChildViewUnder(e.getX(), e.getY());
            }
            return detector.onTouchEvent(e);
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            detector.onTouchEvent(e);
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}
