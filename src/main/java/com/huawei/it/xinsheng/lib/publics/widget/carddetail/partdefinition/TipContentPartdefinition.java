/*
 * Wraps an ITipContent as a card-detail part with the fixed view type 100; it holds only the data
 * passed to the base class, and isPrepared() always returns false.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ITipContent;

public class TipContentPartdefinition extends BasePartDefinition<ITipContent> {
    public TipContentPartdefinition(ITipContent data) {
        super(data);
    }

    @Override
    public int getViewType() {
        return 100;
    }

    @Override
    public void prepared() {

    }

    @Override
    public boolean isPrepared() {
        return false;
    }
}
