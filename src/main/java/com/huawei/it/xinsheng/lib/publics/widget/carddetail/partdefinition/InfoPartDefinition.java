/*
 * Wraps a CardInfoBean as a card-detail part with the fixed view type 5, and stores only what the
 * base class holds.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardInfoBean;

public class InfoPartDefinition extends BasePartDefinition<CardInfoBean> {

    public InfoPartDefinition(CardInfoBean model) {
        super(model);
    }

    @Override
    public int getViewType() {
        // No other part definition in this package returns 5.
        return 5;
    }

    @Override
    public boolean isPrepared() {
        // This is always false, and prepared below has an empty body.
        return false;
    }

    @Override
    public void prepared() {

    }
}
