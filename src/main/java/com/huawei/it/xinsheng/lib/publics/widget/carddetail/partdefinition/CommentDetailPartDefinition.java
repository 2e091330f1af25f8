/*
 * Wraps an ICardComment as a card-detail part with the fixed view type 194, and keeps nothing
 * beyond the model given to the base class.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ICardComment;

public class CommentDetailPartDefinition extends BasePartDefinition<ICardComment>{
    public CommentDetailPartDefinition(ICardComment model) {
        super(model);
    }

    @Override
    public int getViewType() {
        // This code is distinct from every other code returned in this package.
        return 194;
    }

    @Override
    public boolean isPrepared() {
        // This is always false, and prepared has an empty body.
        return false;
    }

    @Override
    public void prepared() {

    }
}
