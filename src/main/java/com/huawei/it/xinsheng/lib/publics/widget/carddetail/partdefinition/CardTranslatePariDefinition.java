/*
 * Wraps a CardTranslateHandleBean as a card-detail part. It returns the fixed view type 16, always
 * reports not prepared, and its prepared() hook does nothing.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardTranslateHandleBean;

/**
 * 翻译回复主体组件化
 */
public class CardTranslatePariDefinition extends BasePartDefinition<CardTranslateHandleBean> {

    public CardTranslatePariDefinition(CardTranslateHandleBean model) {
        super(model);
    }

    @Override
    public int getViewType() {
        return 16;
    }

    @Override
    public boolean isPrepared() {
        return false;
    }

    @Override
    public void prepared() {

    }


}
