/*
 * Wraps a PKFooterBean as a card part whose view type is 0, which always reports itself as not
 * prepared and whose prepared() does nothing.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.PKFooterBean;

/**
 * Description:PK底部应援
 */
public class PKFooterPartDefinition extends BasePartDefinition<PKFooterBean> {

    public PKFooterPartDefinition(PKFooterBean dataBean) {
        super(dataBean);
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public boolean isPrepared() {
        return false;
    }

    @Override
    public void prepared() {

    }
}
