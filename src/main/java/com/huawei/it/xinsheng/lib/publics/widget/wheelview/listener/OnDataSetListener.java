package com.huawei.it.xinsheng.lib.publics.widget.wheelview.listener;

import com.huawei.it.xinsheng.lib.publics.widget.wheelview.DataPickerDialog;

/**
 * Gets the positions the picker's five wheels stand at when the user confirms.
 */
public interface OnDataSetListener {
    void onDateSet(DataPickerDialog dialog, int one, int two, int three, int four, int five);
}
