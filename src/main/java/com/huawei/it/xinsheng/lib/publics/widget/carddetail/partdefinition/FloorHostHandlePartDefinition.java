/*
 * Wraps a CardFloorHostBean as a card-detail part. It returns the fixed view type 10, always
 * reports not prepared, and prepared() has no effect.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardFloorHostBean;

/**
 * 楼主回复组件化
 */
public class FloorHostHandlePartDefinition extends BasePartDefinition<CardFloorHostBean> {

    public FloorHostHandlePartDefinition(CardFloorHostBean model) {
        super(model);
    }

    @Override
    public int getViewType() {
        return 10;
    }

    @Override
    public boolean isPrepared() {
        return false;
    }

    @Override
    public void prepared() {

    }
}
