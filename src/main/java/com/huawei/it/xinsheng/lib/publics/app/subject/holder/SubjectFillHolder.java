/*
 * Supplies a blank spacer view whose height in pixels is the bound Integer.
 */
package com.huawei.it.xinsheng.lib.publics.app.subject.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import z.td.component.holder.base.BaseHolder;

public class SubjectFillHolder extends BaseHolder<Integer> {

	private View view;

	public SubjectFillHolder(Context context) {
		super(context);
	}

	@Override
	public View initView() {
		view = new View(mContext);
		return view;
	}

	@Override
	public void refreshView() {
		ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
		// The first refresh creates list-compatible params with full width. Later refreshes reuse
		// them and change only the height; for example, data 40 gives a 40-pixel gap. The data
		// must not be null, because it is unboxed.
		if (layoutParams == null) {
			layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, getData());
		}

		layoutParams.height = getData();
		view.setLayoutParams(layoutParams);
	}

}
