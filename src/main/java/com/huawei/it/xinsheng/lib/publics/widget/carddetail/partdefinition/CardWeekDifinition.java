/*
 * Wraps a CardWeekBean as a card-detail part with the fixed view type 150; isPrepared() always
 * answers false and prepared() is a no-op.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardWeekBean;

/**
 * 周报贴
 */
public class CardWeekDifinition extends BasePartDefinition<CardWeekBean> {

    public CardWeekDifinition(CardWeekBean model) {
        super(model);
    }


    @Override
    public int getViewType() {
        return 150;
    }

    @Override
    public boolean isPrepared() {
        return false;
    }

    @Override
    public void prepared() {

    }
}
