/*
 * Wraps a ShapterDiscussBean as a card-detail part with the fixed view type 197; isPrepared()
 * always returns false and prepared() is a no-op.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ShapterDiscussBean;

/**
 * 章节讨论
 */
public class ShapterDiscussPartdefinition extends BasePartDefinition<ShapterDiscussBean> {

    public ShapterDiscussPartdefinition(ShapterDiscussBean model) {
        super(model);
    }

    @Override
    public int getViewType() {
        return 197;
    }

    @Override
    public boolean isPrepared() {
        return false;
    }

    @Override
    public void prepared() {

    }

}
