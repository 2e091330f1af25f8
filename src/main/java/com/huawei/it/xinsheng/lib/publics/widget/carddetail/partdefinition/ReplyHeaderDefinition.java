/*
 * Wraps a ReplyHeaderBean as a card-detail part with the constant view type 51. It never reports
 * itself prepared, and prepared() does nothing.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ReplyHeaderBean;

/**
 * 回复贴头部组件化
 */
public class ReplyHeaderDefinition extends BasePartDefinition<ReplyHeaderBean> {

    public ReplyHeaderDefinition(ReplyHeaderBean model) {
        super(model);
    }



    @Override
    public boolean isPrepared() {
        return false;
    }

    @Override
    public void prepared() {

    }

    @Override
    public int getViewType() {
        return 51;
    }
}
