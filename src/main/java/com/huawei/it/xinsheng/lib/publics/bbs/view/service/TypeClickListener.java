package com.huawei.it.xinsheng.lib.publics.bbs.view.service;

import android.view.View;

/**
 * A tap on the house-type row opens the house-model picker.
 */
class TypeClickListener implements View.OnClickListener {

    private final HouseLeaseLayout layout;

    TypeClickListener(HouseLeaseLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        layout.showModelPicker();
    }
}
