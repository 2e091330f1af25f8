/*
 * A fixed header whose hint text is set once, when the view is built, from a string resource;
 * refreshView binds no data.
 */
package com.huawei.it.xinsheng.lib.publics.app.headline.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;

import app.utils.ResourceUtils;

import z.td.component.holder.base.BaseHolder;

public class MyAttentionHeaderHolder extends BaseHolder {
	public MyAttentionHeaderHolder(Context mContext) {
		super(mContext);
	}

	@Override
	public View initView() {
		View view = inflate(R.layout.holder_my_attention_header);
		TextView hint = (TextView) view.findViewById(R.id.hint);
		// The resource text is wrapped between two middle dots, so a text "X" shows as "·X·".
		hint.setText(String.format("·%s·", ResourceUtils.getString(R.string.your_attention_is_updated)));

		return view;
	}

	@Override
	public void refreshView() {

	}
}
