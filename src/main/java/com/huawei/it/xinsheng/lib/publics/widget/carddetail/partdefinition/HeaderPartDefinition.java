/*
 * Wraps an IHeader as a card-detail part with the fixed view type 1, and keeps only the model
 * passed to the base class.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.IHeader;

public class HeaderPartDefinition extends BasePartDefinition<IHeader> {

    public HeaderPartDefinition(IHeader model) {
        super(model);
    }

    @Override
    public int getViewType() {
        // No other part definition in this package returns 1.
        return 1;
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
