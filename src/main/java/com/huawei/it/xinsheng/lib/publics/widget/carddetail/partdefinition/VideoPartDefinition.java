/*
 * Wraps a CardVideoBean as a card-detail part with the fixed view type 14, and adds no state
 * beyond the base model.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardVideoBean;

public class VideoPartDefinition extends BasePartDefinition<CardVideoBean> {

    public VideoPartDefinition(CardVideoBean model) {
        super(model);
    }

    @Override
    public int getViewType() {
        // SmallVideoPartDefinition returns 19 for the same bean type, and 14 appears nowhere else
        // in this package.
        return 14;
    }

    @Override
    public boolean isPrepared() {
        return false;
    }

    @Override
    public void prepared() {

    }
}
