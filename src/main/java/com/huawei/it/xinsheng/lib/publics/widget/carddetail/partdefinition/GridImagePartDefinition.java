/*
 * Wraps a list of CardAttachBean items as one card-detail part with view type 8, and adds one
 * mutable auto-adapt flag that callers can read and set.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardAttachBean;

import java.util.List;

public class GridImagePartDefinition extends BasePartDefinition<List<CardAttachBean>> {

    /**
     * The flag starts true, so it stays on unless setAutoAdapt(false) is called. Nothing in this
     * class reads it except its own getter.
     */
    private boolean isAutoAdapt = true;

    public GridImagePartDefinition(List<CardAttachBean> model) {
        super(model);
    }

    public boolean isAutoAdapt() {
        return isAutoAdapt;
    }

    public void setAutoAdapt(boolean autoAdapt) {
        isAutoAdapt = autoAdapt;
    }

    @Override
    public int getViewType() {
        // This differs from the 9 that AttachPartDefinition returns for a single CardAttachBean.
        return 8;
    }

    @Override
    public boolean isPrepared() {
        return false;
    }

    @Override
    public void prepared() {

    }
}
