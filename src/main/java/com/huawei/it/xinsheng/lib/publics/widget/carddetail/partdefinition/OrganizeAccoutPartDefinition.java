/*
 * Wraps a CardHeaderBean as a card-detail part with the constant view type 195. isPrepared()
 * always returns false and prepared() does nothing.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardHeaderBean;

/**
 * 组织类账号
 */
public class OrganizeAccoutPartDefinition extends BasePartDefinition<CardHeaderBean> {

    public OrganizeAccoutPartDefinition(CardHeaderBean model) {
        super(model);
    }

    @Override
    public int getViewType() {
        return 195;
    }

    @Override
    public boolean isPrepared() {
        return false;
    }

    @Override
    public void prepared() {

    }
}
