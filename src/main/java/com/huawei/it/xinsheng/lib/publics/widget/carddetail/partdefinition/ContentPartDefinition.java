/*
 * Wraps a CardContentBean as a card-detail part with the fixed view type 2, and keeps no state
 * beyond the base model.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardContentBean;

public class ContentPartDefinition extends BasePartDefinition<CardContentBean> {

    public ContentPartDefinition(CardContentBean model) {
        super(model);
    }

    @Override
    public int getViewType() {
        // No other part definition in this package returns 2.
        return 2;
    }

    @Override
    public boolean isPrepared() {
        // This is always false, and prepared below leaves everything unchanged.
        return false;
    }

    @Override
    public void prepared() {

    }
}
