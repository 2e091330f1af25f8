/*
 * Wraps an ICardComment as a card-detail part with the fixed view type 193, adding no state beyond
 * what the base class keeps.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ICardComment;

public class CardCommentPartDefinition extends BasePartDefinition<ICardComment>{
    public CardCommentPartDefinition(ICardComment model) {
        super(model);
    }

    @Override
    public int getViewType() {
        // This differs from the 6 and 194 that the other ICardComment parts return, so the same
        // model type maps to three view types.
        return 193;
    }

    @Override
    public boolean isPrepared() {
        return false;
    }

    @Override
    public void prepared() {

    }
}
