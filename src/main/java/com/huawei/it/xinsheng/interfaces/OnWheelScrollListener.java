/*
 * Pair of callbacks that mark the start and end of a WheelView scroll.
 */
package com.huawei.it.xinsheng.interfaces;

import com.huawei.it.xinsheng.lib.widget.view.WheelView;

/**
 * 滚轮事件
 */
public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);
    void onScrollingFinished(WheelView wheel);
}
