/*
 * Row holder that only inflates the divide_line layout. It holds no data, so binding does nothing
 * and getView returns null.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder;

import android.content.Context;
import android.view.ViewGroup;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;

public class DivideLineHolder extends BaseCardViewHolder<BasePartDefinition> {

    public DivideLineHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.divide_line);
    }

    @Override
    public BaseView getView() {
        return null;
    }

    /**
     * A divider has nothing to bind, whatever part it is given.
     */
    @Override
    public void onBind(BasePartDefinition data) {

    }
}
