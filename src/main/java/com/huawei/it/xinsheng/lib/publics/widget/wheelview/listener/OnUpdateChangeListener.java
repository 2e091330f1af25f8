package com.huawei.it.xinsheng.lib.publics.widget.wheelview.listener;

import com.huawei.it.xinsheng.lib.publics.widget.wheelview.adapters.DataWheelAdapter;

/**
 * Gives a wheel its items for the positions the wheels before it stand at (none for the first).
 */
public interface OnUpdateChangeListener {
    DataWheelAdapter onUpdateData(int... positions);
}
