/*
 * Wraps an ExpandBean as a card-detail part with the constant view type 198; isPrepared() always
 * answers false and prepared() is a no-op.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ExpandBean;

/**
 * 内容展开组件化
 */
public class ExpandPartedfintiion extends BasePartDefinition<ExpandBean> {

    public ExpandPartedfintiion(ExpandBean model) {
        super(model);
    }

    @Override
    public int getViewType() {
        return 198;
    }

    @Override
    public boolean isPrepared() {
        return false;
    }

    @Override
    public void prepared() {

    }


}
