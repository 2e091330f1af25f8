/*
 * Binds a subject's header: a hash-wrapped title, formatted read and comment counts, an optional
 * owner line and the introduction. initView caches the five text views and refreshView fills them
 * from the bound SubjectContentHeaderBean, so initView must run first.
 */
package com.huawei.it.xinsheng.lib.publics.app.subject.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.subject.bean.SubjectContentHeaderBean;

import app.utils.ResourceUtils;
import common.base.lib.util.NumberHelper;

import z.td.component.holder.base.BaseHolder;

public class SubjectHeaderHolder extends BaseHolder<SubjectContentHeaderBean> {

	private TextView tv_sbject_content_title;
	private TextView tv_subject_content_readcount;

	private TextView tv_subject_content_owner;
	private TextView tv_subject_content_commentcount;
	private TextView tv_subject_content_introduction;

	public SubjectHeaderHolder(Context context) {
		super(context);
	}

	@Override
	public View initView() {
		View view = inflate(R.layout.fragment_subject_content_header);
		tv_sbject_content_title = (TextView) view.findViewById(R.id.tv_sbject_content_title);
		tv_subject_content_readcount = (TextView) view.findViewById(R.id.tv_subject_content_readcount);
		tv_subject_content_commentcount = (TextView) view.findViewById(R.id.tv_subject_content_commentcount);
		tv_subject_content_owner = (TextView) view.findViewById(R.id.tv_subject_content_owner);
		tv_subject_content_introduction = (TextView) view.findViewById(R.id.tv_subject_content_introduction);
		return view;
	}

	@Override
	public void refreshView() {
		SubjectContentHeaderBean bean = getData();
		// The name is wrapped in hash marks; for example, "Travel" becomes "#Travel#".
		String title = "#" + bean.getName() + "#";
		tv_sbject_content_title.setText(title);
		// Each count is turned into a string, formatted by NumberHelper, then inserted into a
		// localized template.
		tv_subject_content_readcount.setText(ResourceUtils.getString(R.string.subject_content_readcount,
				NumberHelper.formatCount(bean.getReadCount() + "")));
		tv_subject_content_commentcount.setText(ResourceUtils.getString(R.string.subject_content_commentcount,
				NumberHelper.formatCount(bean.getCommentCount() + "")));
		// TextUtils.isEmpty covers both a null and an empty owner name, and the line is then
		// removed from layout with GONE instead of showing a blank template. VISIBLE is set
		// explicitly so that a view hidden for an earlier bean shows again.
		if (!TextUtils.isEmpty(bean.getOwnerName())) {
			tv_subject_content_owner.setVisibility(View.VISIBLE);
			tv_subject_content_owner.setText(ResourceUtils.getString(R.string.subject_content_owner, bean.getOwnerName()));
		} else {
			tv_subject_content_owner.setVisibility(View.GONE);
		}
		tv_subject_content_introduction.setText(bean.getIntroduction());
	}

}
