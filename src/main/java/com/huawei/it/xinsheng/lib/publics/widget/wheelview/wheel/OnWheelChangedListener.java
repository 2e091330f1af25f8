package com.huawei.it.xinsheng.lib.publics.widget.wheelview.wheel;

/**
 * Told when a wheel comes to rest on another item.
 */
public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
