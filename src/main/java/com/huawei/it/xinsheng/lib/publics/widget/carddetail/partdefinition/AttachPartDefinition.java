/*
 * Wraps one CardAttachBean as a card-detail part, handing the model to the base class and
 * reporting the fixed view type 9.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardAttachBean;

public class AttachPartDefinition extends BasePartDefinition<CardAttachBean> {
    public AttachPartDefinition(CardAttachBean model) {
        super(model);
    }

    @Override
    public int getViewType() {
        // No other part definition in this package returns 9.
        return 9;
    }

    @Override
    public boolean isPrepared() {
        // This is always false, and prepared below does nothing.
        return false;
    }

    @Override
    public void prepared() {

    }
}
