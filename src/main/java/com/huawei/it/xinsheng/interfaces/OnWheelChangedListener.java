/*
 * Callback that receives a WheelView with its old and new integer values.
 */
package com.huawei.it.xinsheng.interfaces;

import com.huawei.it.xinsheng.lib.widget.view.WheelView;

/**
 * 滚轮数值改变时触发该事件方法
 */
public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
