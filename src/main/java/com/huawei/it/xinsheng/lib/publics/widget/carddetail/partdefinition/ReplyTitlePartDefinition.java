/*
 * Wraps a ReplyTitleBean as a card-detail part with the fixed view type 50, and keeps only the
 * base model.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ReplyTitleBean;

public class ReplyTitlePartDefinition extends BasePartDefinition<ReplyTitleBean> {

    public ReplyTitlePartDefinition(ReplyTitleBean model) {
        super(model);
    }

    @Override
    public int getViewType() {
        // No other part definition in this package returns 50.
        return 50;
    }

    @Override
    public boolean isPrepared() {
        // This is always false, and prepared has no body, so calling it changes nothing.
        return false;
    }

    @Override
    public void prepared() {

    }
}
