/*
 * Wraps an IReplyExpandleContent as a card-detail part with the fixed view type 55, adding nothing
 * beyond the model held by the base class.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.IReplyExpandleContent;

public class ReplyExpandleContentPartDefinition extends BasePartDefinition<IReplyExpandleContent> {

    public ReplyExpandleContentPartDefinition(IReplyExpandleContent model) {
        super(model);
    }

    @Override
    public int getViewType() {
        // This differs from the 53 that ContentExpandlePartDefinition returns and from every other
        // code in this package.
        return 55;
    }

    @Override
    public boolean isPrepared() {
        // This is always false, and prepared does nothing.
        return false;
    }

    @Override
    public void prepared() {

    }
}
