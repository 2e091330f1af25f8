/*
 * Wraps an ICardComment as a card-detail part with the fixed view type 6, and stores only the
 * model passed to the base class.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ICardComment;

public class CommentPartDefinition extends BasePartDefinition<ICardComment>{

    public CommentPartDefinition(ICardComment model) {
        super(model);
    }

    @Override
    public int getViewType() {
        // The same model type also appears under view types 193 and 194 elsewhere in this package.
        return 6;
    }

    @Override
    public boolean isPrepared() {
        return false;
    }

    @Override
    public void prepared() {

    }
}
