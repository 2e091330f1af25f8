/*
 * Title row of the recommended-subject section. Tapping it opens the topic square, either as a web
 * page or as the native subject hall, depending on a config switch. refreshView uses the bound
 * data's two flags to choose which of two divider lines is shown.
 */
package com.huawei.it.xinsheng.lib.publics.app.headline.holder;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.publics.ConfigInfoManager;
import com.huawei.it.xinsheng.lib.publics.app.subject.activity.SubjectHallActivity;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsIntent;

import z.td.component.holder.base.BaseHolder;

public class RecommSubjectTitleHolder extends BaseHolder<RecommSubjectTitleHolder.IRecommSubjectTitleable> {

	private View view_line_big;
	private View view_line;

	public RecommSubjectTitleHolder(Context mContext) {
		super(mContext);
	}

	@Override
	public void initListener() {
		super.initListener();
		getRootView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The config switch is read at tap time, so a changed setting applies without
				// rebuilding the view. The web page gets its address through the "url" extra.
				if (ConfigInfoManager.Companion.isOpenTopicSquareH5()) {
					// 话题广场以h5页面展示
					String url = UrlManager.getMAPPUrl("/m/topicSquare");
					Intent showWeb = ActivitySkipUtils.getIntent(mContext, XsIntent.Public.SHOW_WEB);
					showWeb.putExtra("url", url);
					mContext.startActivity(showWeb);
				} else {
					SubjectHallActivity.skipThis(mContext);
				}
			}
		});
	}

	@Override
	public View initView() {
		View view = inflate(R.layout.recomm_subject_title);
		view_line_big = view.findViewById(R.id.view_line_big);
		view_line = view.findViewById(R.id.view_line);
		return view;
	}

	@Override
	public void refreshView() {
		IRecommSubjectTitleable data = getData();

		// If hideAll is true, both lines are hidden. If only hideTop is true, only the thin line
		// shows. If both are false, only the big line shows. So at most one line is ever visible.
		view_line_big.setVisibility(data.isHideAllLine() || data.isHideTopLine() ? View.GONE : View.VISIBLE);
		view_line.setVisibility(data.isHideTopLine() && !data.isHideAllLine() ? View.VISIBLE : View.GONE);
	}

	public interface IRecommSubjectTitleable {
		/**
		 * 是否隐藏顶部线条
		 */
		boolean isHideTopLine();

		boolean isHideAllLine();
	}
}
