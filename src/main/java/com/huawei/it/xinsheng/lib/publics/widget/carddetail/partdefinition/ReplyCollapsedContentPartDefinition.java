/*
 * Wraps an IReplyContentFexiable model as a card-detail part with the fixed view type 54;
 * isPrepared() always answers false, and prepared() leaves nothing changed.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.IReplyContentFexiable;

/**
 * 评论内容折叠definition
 */
public class ReplyCollapsedContentPartDefinition extends BasePartDefinition<IReplyContentFexiable> {

    public ReplyCollapsedContentPartDefinition(IReplyContentFexiable model) {
        super(model);
    }

    @Override
    public int getViewType() {
        return 54;
    }

    @Override
    public boolean isPrepared() {
        return false;
    }

    @Override
    public void prepared() {

    }
}
