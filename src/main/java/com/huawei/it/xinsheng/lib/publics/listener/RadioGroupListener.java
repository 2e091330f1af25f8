package com.huawei.it.xinsheng.lib.publics.listener;

import com.huawei.it.xinsheng.lib.publics.widget.bottom.RadioGroupExpan;

/**
 * Told when the checked button of a {@link RadioGroupExpan} changes.
 */
public interface RadioGroupListener {

    void onCheckedChanged(RadioGroupExpan group, int checkedId);
}
