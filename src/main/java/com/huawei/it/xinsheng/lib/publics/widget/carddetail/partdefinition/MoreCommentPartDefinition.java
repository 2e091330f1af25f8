/*
 * Wraps a MoreCommentBean as a card-detail part with the fixed view type 192, and keeps no fields
 * of its own.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.MoreCommentBean;

public class MoreCommentPartDefinition extends BasePartDefinition<MoreCommentBean> {

    public MoreCommentPartDefinition(MoreCommentBean model) {
        super(model);
    }

    @Override
    public int getViewType() {
        // This code sits next to the comment codes 193 and 194, yet it is distinct from every
        // other code in this package.
        return 192;
    }

    @Override
    public boolean isPrepared() {
        return false;
    }

    @Override
    public void prepared() {

    }
}
