package com.huawei.it.xinsheng.lib.publics.bbs.view.service;

import com.huawei.it.xinsheng.lib.publics.widget.wheelview.DataPickerDialog;
import com.huawei.it.xinsheng.lib.publics.widget.wheelview.listener.OnDataSetListener;

/**
 * The house model picked in the first column becomes the layout's house type.
 */
class ModelSelectListener implements OnDataSetListener {

    private final HouseLeaseLayout layout;

    ModelSelectListener(HouseLeaseLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onDateSet(DataPickerDialog dialog, int one, int two, int three, int four, int five) {
        layout.setHouseType(layout.createModelAdapter().getItemText(one).toString());
    }
}
