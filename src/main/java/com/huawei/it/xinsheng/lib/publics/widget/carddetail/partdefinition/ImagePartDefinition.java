/*
 * Wraps a CardImageBean as a card-detail part with the fixed view type 4, and adds no state beyond
 * the base model.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardImageBean;

public class ImagePartDefinition extends BasePartDefinition<CardImageBean> {

    public ImagePartDefinition(CardImageBean model) {
        super(model);
    }

    @Override
    public int getViewType() {
        // This code is distinct from every other code returned by the part definitions in this
        // package.
        return 4;
    }

    @Override
    public boolean isPrepared() {
        return false;
    }

    @Override
    public void prepared() {

    }
}
