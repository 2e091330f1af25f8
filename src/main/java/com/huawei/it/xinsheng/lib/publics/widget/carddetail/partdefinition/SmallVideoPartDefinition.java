/*
 * Wraps a CardVideoBean as a card-detail part with the fixed view type 19, and stores only the
 * model handed to the base class.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardVideoBean;

public class SmallVideoPartDefinition extends BasePartDefinition<CardVideoBean> {

    public SmallVideoPartDefinition(CardVideoBean model) {
        super(model);
    }

    @Override
    public int getViewType() {
        // The same bean type gets view type 14 in VideoPartDefinition, so the class chosen decides
        // which view is used.
        return 19;
    }

    @Override
    public boolean isPrepared() {
        return false;
    }

    @Override
    public void prepared() {

    }
}
