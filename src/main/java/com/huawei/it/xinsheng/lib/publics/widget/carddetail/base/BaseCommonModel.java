/*
 * Keeps a context and a caller-supplied list of part definitions, storing that list reference as
 * given; both add methods append to its end, so the list must be mutable and non-null.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.base;

import android.content.Context;

import java.util.List;

public abstract class BaseCommonModel {

    public List<BasePartDefinition> datas;
    public Context mContext;

    public BaseCommonModel(Context context, List<BasePartDefinition> beans) {
        this.mContext = context;
        this.datas = beans;
    }

    public void addItemData(BasePartDefinition data) {
        this.datas.add(data);

    }

    public void addAllItemData(List<BasePartDefinition> datas) {
        this.datas.addAll(this.datas.size(), datas);

    }
}
