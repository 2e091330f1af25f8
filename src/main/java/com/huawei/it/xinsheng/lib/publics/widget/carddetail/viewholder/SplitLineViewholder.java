/*
 * Card holder for a plain divider that inflates R.layout.split_line and has no data to bind, so
 * onBind leaves the view unchanged.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder;

import android.content.Context;
import android.view.ViewGroup;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.SplitLinePartDefinition;

public class SplitLineViewholder extends BaseCardViewHolder<SplitLinePartDefinition> {
    public SplitLineViewholder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.split_line);
    }

    @Override
    public BaseView getView() {
        return null;
    }

    @Override
    public void onBind(SplitLinePartDefinition data) {

    }
}
