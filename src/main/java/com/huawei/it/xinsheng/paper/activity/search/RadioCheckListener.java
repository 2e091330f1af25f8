package com.huawei.it.xinsheng.paper.activity.search;

import android.widget.RadioGroup;

/** The search type: the issue range row is offered for the first type only. */
class RadioCheckListener implements RadioGroup.OnCheckedChangeListener {
    private final PaperSeachTypeActivity activity;

    RadioCheckListener(PaperSeachTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        activity.setTimePanelVisible(group.indexOfChild(group.findViewById(checkedId)) != 0);
    }
}
