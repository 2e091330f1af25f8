package com.huawei.it.xinsheng.lib.publics.widget.wheelview.adapters;

/**
 * The items of a wheel, as text.
 */
public interface WheelViewAdapter {
    int getItemsCount();

    CharSequence getItemText(int index);
}
