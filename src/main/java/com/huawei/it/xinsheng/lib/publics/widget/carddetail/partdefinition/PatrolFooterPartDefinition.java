/*
 * Wraps a PatrolFooterBean as a card-detail part returning the constant view type 191.
 * isPrepared() is always false and prepared() has no effect.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.PatrolFooterBean;

/**
 * 巡视结果footer
 */
public class PatrolFooterPartDefinition extends BasePartDefinition<PatrolFooterBean> {

    public PatrolFooterPartDefinition(PatrolFooterBean model) {
        super(model);
    }

    @Override
    public int getViewType() {
        return 191;
    }

    @Override
    public boolean isPrepared() {
        return false;
    }

    @Override
    public void prepared() {

    }
}
