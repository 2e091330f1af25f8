package com.huawei.it.xinsheng.lib.publics.bbs.view.service;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.widget.wheelview.adapters.DataWheelAdapter;

/**
 * The house models (studio, one bedroom ...) as one picker column; the current one is the
 * layout's house type.
 */
class HouseModelAdapter extends DataWheelAdapter {

    private final HouseLeaseLayout layout;

    HouseModelAdapter(HouseLeaseLayout layout, Context context) {
        super(context);
        this.layout = layout;
    }

    private String[] models() {
        return layout.houseModels != null ? layout.houseModels
                : layout.getResources().getStringArray(com.huawei.it.xinsheng.lib.publics.R.array.house_model);
    }

    @Override
    public int getCurrentShowPosition() {
        String current = layout.houseTypeView.getText().toString();
        String[] models = models();
        for (int i = 0; i < models.length; i++) {
            if (models[i].equals(current)) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public CharSequence getItemText(int position) {
        return models()[position];
    }

    @Override
    public int getItemsCount() {
        return models().length;
    }
}
