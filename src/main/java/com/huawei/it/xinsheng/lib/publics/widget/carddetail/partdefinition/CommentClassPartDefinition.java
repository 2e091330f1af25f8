/*
 * Wraps an ICardCommentClass model as a card-detail part with the fixed view type 11, and unlike
 * its siblings it keeps a prepared flag.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ICardCommentClass;

/**
 * 评论分类
 */
public class CommentClassPartDefinition extends BasePartDefinition<ICardCommentClass> {

    public CommentClassPartDefinition(ICardCommentClass model) {
        super(model);
    }

    @Override
    public boolean isPrepared() {
        return isPrepared;
    }

    @Override
    public void prepared() {
        // Sets the inherited flag, so isPrepared() reports true from the first call onward; a
        // repeated call changes nothing.
        isPrepared = true;
    }

    @Override
    public int getViewType() {
        return 11;
    }
}
