/*
 * Wraps a PKHostBean as a card-detail part with the fixed view type 120; it never reports
 * readiness, and prepared() is empty.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.PKHostBean;

/**
 * PK贴
 */
public class PKHostCardPartdefinition extends BasePartDefinition<PKHostBean> {

    public PKHostCardPartdefinition(PKHostBean model) {
        super(model);
    }

    @Override
    public int getViewType() {
        return 120;
    }

    @Override
    public boolean isPrepared() {
        return false;
    }

    @Override
    public void prepared() {

    }
}
