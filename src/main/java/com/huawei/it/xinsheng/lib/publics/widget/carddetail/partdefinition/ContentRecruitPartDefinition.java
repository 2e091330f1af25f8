/*
 * Wraps a CardJobDetailBean as a card-detail part returning the constant view type 170; it never
 * reports readiness, and prepared() has no effect.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardJobDetailBean;

/**
 * 招聘贴
 */
public class ContentRecruitPartDefinition extends BasePartDefinition<CardJobDetailBean> {

    public ContentRecruitPartDefinition(CardJobDetailBean model) {
        super(model);
    }


    @Override
    public int getViewType() {
        return 170;
    }

    @Override
    public boolean isPrepared() {
        return false;
    }

    @Override
    public void prepared() {

    }
}
