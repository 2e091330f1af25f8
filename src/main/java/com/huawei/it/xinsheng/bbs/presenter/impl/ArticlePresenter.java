package com.huawei.it.xinsheng.bbs.presenter.impl;

import android.content.Context;

import com.huawei.it.xinsheng.app.bbs.admin.AdminCancelRecommendChannel;
import com.huawei.it.xinsheng.app.bbs.admin.AdminRecommendChannel;
import com.huawei.it.xinsheng.app.bbs.admin.AdminRecommendSource;
import com.huawei.it.xinsheng.bbs.bean.PictureResult;
import com.huawei.it.xinsheng.bbs.view.RecommendArticleView;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.param.RecommendToChannelParam;
import com.huawei.it.xinsheng.lib.publics.widget.cardview.HandleResult;
import com.huawei.it.xinsheng.lib.publics.widget.dialog.ProgressDialog;

import java.util.List;

import module.forum.feature.bbs.board.admin.recommend.RecommendPresenter;
import module.forum.feature.bbs.board.admin.recommend.RecommendView;

/**
 * The older recommendation screen's requests, handed on to the current RecommendPresenter (the
 * channels and sources, and the submit to a channel column).
 */
public class ArticlePresenter implements RecommendView {

	private final RecommendArticleView view;
	private final RecommendPresenter presenter;

	public ArticlePresenter(RecommendArticleView view) {
		this.view = view;
		this.presenter = new RecommendPresenter(this);
	}

	public void loadRecommendOptions(Context context) {
		presenter.loadRecommendData(context);
	}

	public void submitRecommend(Context context, String title, String link, String desc, String source,
			String picture, String category, String categoryLink, String guest, String channelId, String columnId,
			String nodeId, String system, String viewCount, String replyCount, String top, String remark,
			String extend) {
		presenter.recommendToChannel(context, new RecommendToChannelParam.Builder().setTargetTitle(title)
				.setTargetLink(link).setTargetDesc(desc).setTargetSource(source).setTargetImg(picture)
				.setCategory(category).setCateLink(categoryLink).setIsGuest(guest).setChannelId(channelId)
				.setColumnId(columnId).setNodeId(nodeId).setTargetSystem(system).setVisitCount(viewCount)
				.setCommentCount(replyCount).setIsTop(top).setRemark(remark).setExtend(extend).build());
	}

	private static PictureResult<Object> result(HandleResult<?> handled) {
		PictureResult<Object> result = new PictureResult<Object>();
		result.code = handled.status;
		result.message = handled.msg;
		return result;
	}

	@Override
	public ProgressDialog startLoading() {
		view.showLoading();
		return null;
	}

	@Override
	public void endLoading() {
		view.hideLoading();
	}

	@Override
	public void onRecommendSuccess(HandleResult<?> result) {
		view.onSubmitFailed(result(result));
	}

	@Override
	public void onRequestFailed(HandleResult<?> result) {
		view.showResultError(result(result));
	}

	@Override
	public void onSourcesLoaded(List<AdminRecommendSource> sources) {
		view.onSourcesLoaded(sources);
	}

	@Override
	public void onChannelsLoaded(List<AdminRecommendChannel> channels) {
		view.onChannelsLoaded(channels);
	}

	@Override
	public void onCancelChannelsLoaded(AdminCancelRecommendChannel channels) {
	}
}
