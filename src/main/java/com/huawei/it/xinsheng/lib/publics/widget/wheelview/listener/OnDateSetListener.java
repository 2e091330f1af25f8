package com.huawei.it.xinsheng.lib.publics.widget.wheelview.listener;

import com.huawei.it.xinsheng.lib.publics.widget.wheelview.DataPickerDialog;

/**
 * Gets the moment a date picker was set to, in milliseconds.
 */
public interface OnDateSetListener {
    void onDateSet(DataPickerDialog dialog, long millseconds);
}
