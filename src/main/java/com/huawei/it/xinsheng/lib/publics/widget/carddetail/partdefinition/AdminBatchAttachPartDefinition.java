/*
 * Wraps a CardAdminVerifyAttachBean as a card-detail part. Its view type is the constant 37,
 * isPrepared() is always false, and prepared() leaves nothing changed.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardAdminVerifyAttachBean;

/**
 * 管理员批量审批附件
 */
public class AdminBatchAttachPartDefinition extends BasePartDefinition<CardAdminVerifyAttachBean> {

    public AdminBatchAttachPartDefinition(CardAdminVerifyAttachBean model) {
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
        return 37;
    }
}
