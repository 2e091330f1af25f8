/*
 * Wraps an ICommentInput model as a card-detail part with the constant view type 7. isPrepared()
 * is always false and prepared() has no effect.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ICommentInput;

/**
 * 列表Item编辑框Definition
 */
public class CommentInputPartDefinition extends BasePartDefinition<ICommentInput> {

    public CommentInputPartDefinition(ICommentInput model) {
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
        return 7;
    }
}
