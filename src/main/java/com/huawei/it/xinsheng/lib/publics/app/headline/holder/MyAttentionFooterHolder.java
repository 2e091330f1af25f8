/*
 * A list footer that sends the SHOW_MY_ATTENTION broadcast when tapped anywhere on its root view;
 * it shows no data.
 */
package com.huawei.it.xinsheng.lib.publics.app.headline.holder;

import android.content.Context;
import android.view.View;

import com.huawei.it.xinsheng.lib.publics.R;

import z.td.component.constant.Broadcast;
import z.td.component.holder.base.BaseHolder;

public class MyAttentionFooterHolder extends BaseHolder {
	public MyAttentionFooterHolder(Context mContext) {
		super(mContext);
	}

	@Override
	public View initView() {
		View view = inflate(R.layout.holder_my_attention_footer);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 显示我的关注
				Broadcast.SHOW_MY_ATTENTION.send();
			}
		});
		return view;
	}

	/**
	 * Nothing to bind, because the footer's content is fixed in its layout.
	 */
	@Override
	public void refreshView() {

	}
}
