package com.huawei.it.xinsheng.video.ui;

import android.view.MotionEvent;

/** What the older screens call back on OverScrollListener: the methods its implementers answer. */
public interface OverScrollListener {
    boolean onOverScrollBottom(int overY);

    boolean onOverScrollTop(int overY);

    boolean onTouchDown(MotionEvent event);

    boolean onTouchMove(MotionEvent event, int overY);

    boolean onTouchUp(MotionEvent event);
}
