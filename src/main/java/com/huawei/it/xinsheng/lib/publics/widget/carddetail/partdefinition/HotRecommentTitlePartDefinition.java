/*
 * Wraps a HotRecommentTitleBean as a card-detail part returning the constant view type 12.
 * isPrepared() always answers false and prepared() is a no-op.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.HotRecommentTitleBean;

/**
 * 热门推荐标题
 */
public class HotRecommentTitlePartDefinition extends BasePartDefinition<HotRecommentTitleBean> {

    public HotRecommentTitlePartDefinition(HotRecommentTitleBean model) {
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
        return 12;
    }

}
