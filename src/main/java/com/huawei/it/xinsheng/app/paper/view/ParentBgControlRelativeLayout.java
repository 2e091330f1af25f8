/*
 * A RelativeLayout forced to a square shape that shows a pressed background while a finger is down
 * and a normal one otherwise.
 */
package com.huawei.it.xinsheng.app.paper.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.huawei.it.xinsheng.app.paper.R;

public class ParentBgControlRelativeLayout extends RelativeLayout {

    public ParentBgControlRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ParentBgControlRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Children are measured by super with the original specs; only this view's own height is
        // then replaced by its measured width.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A press swaps in the checked drawable until the gesture ends.
                setBackgroundResource(R.drawable.choose_class_checked);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Up and cancel both restore the normal drawable, so an aborted touch does not
                // leave the pressed look behind.
                setBackgroundResource(R.drawable.choose_class_normal);
            case MotionEvent.ACTION_MOVE:
                break;
        }
        // The event is still handed to RelativeLayout, so normal click handling keeps working
        // after the background swap.
        return super.onTouchEvent(event);
    }

    /**
     * The argument is ignored; any call just resets to the normal background.
     */
    public void setDismode(String dis_mode) {
        setBackgroundResource(R.drawable.choose_class_normal);
    }

}
