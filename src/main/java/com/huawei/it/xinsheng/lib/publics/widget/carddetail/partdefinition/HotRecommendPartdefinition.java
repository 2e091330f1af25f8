/*
 * Wraps a CardHotRecommendBean as a card-detail part with the fixed view type 13; it never reports
 * itself prepared, and prepared() is empty.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardHotRecommendBean;

/**
 * 热门推荐
 */
public class HotRecommendPartdefinition extends BasePartDefinition<CardHotRecommendBean> {

    public HotRecommendPartdefinition(CardHotRecommendBean model) {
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
        return 13;
    }

}
