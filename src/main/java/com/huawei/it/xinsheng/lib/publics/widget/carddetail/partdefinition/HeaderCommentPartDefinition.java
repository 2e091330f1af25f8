/*
 * Wraps an ICardComment model as a card-detail part with the constant view type 201. isPrepared()
 * is always false and prepared() does nothing.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ICardComment;

/**
 * 评论HeaderPartDefinition
 */
public class HeaderCommentPartDefinition extends BasePartDefinition<ICardComment> {

    public HeaderCommentPartDefinition(ICardComment model) {
        super(model);
    }


    @Override
    public int getViewType() {
        return 201;
    }

    @Override
    public boolean isPrepared() {
        return false;
    }

    @Override
    public void prepared() {

    }
}
