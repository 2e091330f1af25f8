package com.huawei.it.xinsheng.lib.publics.bbs.view.service;

import com.huawei.it.xinsheng.lib.publics.widget.wheelview.adapters.DataWheelAdapter;
import com.huawei.it.xinsheng.lib.publics.widget.wheelview.listener.OnUpdateChangeListener;

/**
 * Fills the house-model picker's only column with the layout's house models.
 */
class ModelPickListener implements OnUpdateChangeListener {

    private final HouseLeaseLayout layout;

    ModelPickListener(HouseLeaseLayout layout) {
        this.layout = layout;
    }

    @Override
    public DataWheelAdapter onUpdateData(int... positions) {
        return layout.createModelAdapter();
    }
}
