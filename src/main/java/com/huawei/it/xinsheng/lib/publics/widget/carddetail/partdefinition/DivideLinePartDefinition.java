/*
 * Wraps a SplitLineBean as a card-detail part with the fixed view type 203. isPrepared() stays
 * false and prepared() does nothing.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.SplitLineBean;

/**
 * 分割线
 */
public class DivideLinePartDefinition extends BasePartDefinition<SplitLineBean> {

    public DivideLinePartDefinition(SplitLineBean model) {
        super(model);
    }

    @Override
    public int getViewType() {
        return 203;
    }

    @Override
    public boolean isPrepared() {
        return false;
    }

    @Override
    public void prepared() {

    }
}
