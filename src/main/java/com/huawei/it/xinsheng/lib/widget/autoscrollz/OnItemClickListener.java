package com.huawei.it.xinsheng.lib.widget.autoscrollz;

import android.view.View;

/**
 * Click on a banner page of AutoScrollLayout. itemCount is the number of real pages: the layout
 * reduces the pager's position modulo it before calling onItemClick.
 */
public abstract class OnItemClickListener
{
	public int itemCount;

	public abstract void onItemClick(View view, int position);
}
