package com.huawei.it.xinsheng.lib.publics.publics.manager.share.interfacez;

/** Told which item of a popup list or a list dialog was clicked. */
public interface OnPopuItemClickListener {
    void onItemClick(int position);
}
