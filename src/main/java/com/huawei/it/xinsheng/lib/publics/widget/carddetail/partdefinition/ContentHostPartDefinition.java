/*
 * Wraps a CardContentBean as a card-detail part with the fixed view type 2000; isPrepared() always
 * returns false and prepared() is empty.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardContentBean;

/**
 * 主体部分
 */
public class ContentHostPartDefinition extends BasePartDefinition<CardContentBean> {

    public ContentHostPartDefinition(CardContentBean model) {
        super(model);
    }

    @Override
    public int getViewType() {
        return 2000;
    }

    @Override
    public boolean isPrepared() {
        return false;
    }

    @Override
    public void prepared() {

    }
}
