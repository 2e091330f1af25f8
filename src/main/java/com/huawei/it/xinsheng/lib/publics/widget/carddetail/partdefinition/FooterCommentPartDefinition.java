/*
 * Wraps an ICardFooter model as a card-detail part with the fixed view type 202; readiness is
 * never tracked.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ICardFooter;

/**
 * 评论footerpartdefinition
 */
public class  FooterCommentPartDefinition extends BasePartDefinition<ICardFooter> {

    public FooterCommentPartDefinition(ICardFooter model) {
        super(model);
    }

    @Override
    public int getViewType() {
        return 202;
    }

    /**
     * 是否显示删除评论的按钮
     */
    public boolean canShowDeleteIcon(){
        // This always returns false, so this definition never offers the delete-comment button.
        return false;
    }

    @Override
    public boolean isPrepared() {
        return false;
    }

    @Override
    public void prepared() {

    }
}
