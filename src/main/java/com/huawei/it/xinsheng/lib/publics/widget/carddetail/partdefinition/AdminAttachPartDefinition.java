/*
 * Wraps a CardAttachBean as a card-detail part with the fixed view type 36. isPrepared() always
 * returns false, and prepared() has no effect.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardAttachBean;

/**
 * 管理员审批附件
 */
public class AdminAttachPartDefinition extends BasePartDefinition<CardAttachBean> {



    public AdminAttachPartDefinition(CardAttachBean model) {
        super(model);
    }


    @Override
    public boolean isPrepared() {
        return false;
    }

    @Override
    public void prepared() {

    }

    @Override
    public int getViewType() {
        return 36;
    }
}
