package com.huawei.it.xinsheng.circle.newcircle.fragment;

import android.content.Context;

import com.huawei.it.xinsheng.circle.newcircle.bean.IListAlbumItemable;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListFileItemHolder;

import z.td.component.holder.base.BaseHolder;
import z.td.componentz.holder.PullListViewHolderz;

/** The circle's file list: a file row each (icon, name, size and author, downloads, state). */
class CircleFileListHolder extends PullListViewHolderz<IListAlbumItemable> {

    CircleFileListHolder(CircleFileFragment fragment, Context context) {
        super(context);
    }

    @Override
    public BaseHolder getHolder(int position) {
        return new ListFileItemHolder(mContext);
    }
}
