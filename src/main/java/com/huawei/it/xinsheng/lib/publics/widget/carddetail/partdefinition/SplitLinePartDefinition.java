/*
 * Wraps a SplitLineBean as a card-detail part that reports the fixed view type 196; prepared()
 * does nothing and isPrepared() returns false every time, so no preparation state is kept.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.SplitLineBean;

/**
 * 分隔线控件
 */
public class SplitLinePartDefinition extends BasePartDefinition<SplitLineBean> {
    public SplitLinePartDefinition(SplitLineBean data) {
        super(data);
    }

    @Override
    public int getViewType() {
        return 196;
    }

    @Override
    public void prepared() {

    }

    @Override
    public boolean isPrepared() {
        return false;
    }
}
