/*
 * Wraps a CardImageBean as a card-detail part with the constant view type 35; readiness is never
 * tracked, so isPrepared() stays false and prepared() is empty.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardImageBean;

/**
 * 管理员图片
 */
public class AdminImagePartDefinition extends BasePartDefinition<CardImageBean> {

    public AdminImagePartDefinition(CardImageBean model) {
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
        return 35;
    }
}
