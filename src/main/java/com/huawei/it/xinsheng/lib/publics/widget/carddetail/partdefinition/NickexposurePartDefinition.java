/*
 * Wraps a NickexposureBean as a card-detail part with the fixed view type 190; readiness stays
 * false and prepared() has no effect.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.NickexposureBean;

/**
 * nick曝光贴
 */
public class NickexposurePartDefinition extends BasePartDefinition<NickexposureBean> {

    public NickexposurePartDefinition(NickexposureBean model) {
        super(model);
    }

    @Override
    public int getViewType() {
        return 190;
    }

    @Override
    public boolean isPrepared() {
        return false;
    }

    @Override
    public void prepared() {

    }

}
