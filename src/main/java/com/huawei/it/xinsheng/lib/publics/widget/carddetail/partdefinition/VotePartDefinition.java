/*
 * Wraps a CardVoteItemBean as a card-detail part with the fixed view type 80; prepared() is empty
 * and isPrepared() always returns false, so the part carries nothing but its bean.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardVoteItemBean;

/**
 * 投票控件
 */
public class VotePartDefinition extends BasePartDefinition<CardVoteItemBean> {

    public VotePartDefinition(CardVoteItemBean data) {
        super(data);
    }

    @Override
    public int getViewType() {
        return 80;
    }

    @Override
    public void prepared() {
    }

    @Override
    public boolean isPrepared() {
        return false;
    }
}
