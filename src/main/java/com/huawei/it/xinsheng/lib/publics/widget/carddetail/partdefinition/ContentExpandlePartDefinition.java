/*
 * Wraps an IContentExpandle as a card-detail part with the fixed view type 53, adding no fields
 * beyond the base model.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.IContentExpandle;

public class ContentExpandlePartDefinition extends BasePartDefinition<IContentExpandle> {

    public ContentExpandlePartDefinition(IContentExpandle expandle) {
        super(expandle);
    }

    @Override
    public int getViewType() {
        // This code is distinct from every other code returned by the part definitions in this
        // package, including 55 for the reply variant.
        return 53;
    }

    @Override
    public boolean isPrepared() {
        return false;
    }

    @Override
    public void prepared() {

    }
}
