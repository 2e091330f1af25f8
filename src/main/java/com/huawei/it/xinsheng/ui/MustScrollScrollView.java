/*
 * Decides in dispatchTouchEvent whether a gesture scrolls this view. Once a move leaves the touch
 * slop and is more vertical than horizontal, events go straight to ScrollView.onTouchEvent. The
 * final up reaches the children as a cancel. Other events are dispatched normally.
 */
package com.huawei.it.xinsheng.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

/**
 * 纵向移动超过触摸阈值时，由本控件处理滑动
 */
public class MustScrollScrollView extends ScrollView {

    public MustScrollScrollView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        initTouchSlop(context);
    }

    public MustScrollScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTouchSlop(context);
    }

    public MustScrollScrollView(Context context) {
        super(context);
        initTouchSlop(context);
    }

    private void initTouchSlop(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private int touchSlop;
    private boolean intercepted;
    private float downX;
    private float downY;
    private boolean moving;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean handled;
        try
        {
            switch (event.getAction())
            {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getX();
                    downY = event.getY();
                    // The down is also fed to onTouchEvent so the scroll view has a start point
                    // for moves passed to it directly later.
                    super.onTouchEvent(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    float absX = Math.abs(event.getX() - downX);
                    float absY = Math.abs(event.getY() - downY);
                    // Example: touch slop 8, dx 5, dy 20 scrolls. A dx of 25 with the same dy does
                    // not.
                    if (absY > touchSlop && absY > absX)
                    {
                        moving = super.onTouchEvent(event);
                        event.setAction(MotionEvent.ACTION_CANCEL);
                        // Returns without dispatching, so children never see a move once it counts
                        // as a scroll.
                        return moving;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // After a scroll, the scroll view gets the real up to finish the gesture, and
                    // the children get a cancel so no click fires.
                    if (moving)
                    {
                        moving = false;
                        super.onTouchEvent(event); // eat the up action.
                        event.setAction(MotionEvent.ACTION_CANCEL);
                    }
                    break;
            }
            handled = super.dispatchTouchEvent(event);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // On an exception, the result falls back to intercepted, which is never set in this
            // class and so stays false.
            handled = intercepted;
        }
        return handled;
    }

}
