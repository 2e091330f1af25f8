/*
 * Wraps an ISubmitButton as a card-detail part that reports the fixed view type 15; prepared() is
 * empty and isPrepared() always answers false, so the part keeps nothing beyond its data.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ISubmitButton;

public class SubmitButtonPartDefinition  extends BasePartDefinition<ISubmitButton> {
    public SubmitButtonPartDefinition(ISubmitButton data) {
        super(data);
    }

    @Override
    public int getViewType() {
        return 15;
    }

    @Override
    public void prepared() {

    }

    @Override
    public boolean isPrepared() {
        return false;
    }
}
