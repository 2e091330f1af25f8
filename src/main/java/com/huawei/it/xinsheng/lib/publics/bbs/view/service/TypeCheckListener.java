package com.huawei.it.xinsheng.lib.publics.bbs.view.service;

import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * Rent type of a house-lease post: choosing to let the whole place fills the house type with
 * that label; choosing a shared let clears it so a room type is picked.
 */
class TypeCheckListener implements RadioGroup.OnCheckedChangeListener {

    private final HouseLeaseLayout layout;

    TypeCheckListener(HouseLeaseLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        RadioButton checked = group.findViewById(checkedId);
        String wholeLet = layout.getContext().getString(com.huawei.it.xinsheng.lib.publics.R.string.whole_let);
        if (checked != null && wholeLet.contentEquals(checked.getText())) {
            layout.setHouseType(wholeLet);
        } else if (wholeLet.contentEquals(layout.houseTypeView.getText())) {
            layout.setHouseType("");
        }
    }
}
