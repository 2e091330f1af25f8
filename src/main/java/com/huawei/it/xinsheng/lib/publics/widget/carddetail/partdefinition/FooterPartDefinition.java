/*
 * Wraps an ICardFooter as a card-detail part with the fixed view type 3, storing only the model
 * given to the base class.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ICardFooter;

public class FooterPartDefinition extends BasePartDefinition<ICardFooter>{
    public FooterPartDefinition(ICardFooter model) {
        super(model);
    }

    @Override
    public int getViewType() {
        // This code is distinct from every other code returned in this package.
        return 3;
    }

    @Override
    public boolean isPrepared() {
        // This is always false, and prepared has no body.
        return false;
    }

    @Override
    public void prepared() {

    }
}
