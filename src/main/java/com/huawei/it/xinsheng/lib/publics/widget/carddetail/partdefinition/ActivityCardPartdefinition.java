/*
 * Wraps an ActivityCardBean as a card-detail part with the fixed view type 18; it never reports
 * itself prepared, and its prepared() hook does nothing.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ActivityCardBean;

/**
 * 活动贴PartDefinition
 */
public class ActivityCardPartdefinition extends BasePartDefinition<ActivityCardBean> {

    public ActivityCardPartdefinition(ActivityCardBean model) {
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
        return 18;
    }
}
