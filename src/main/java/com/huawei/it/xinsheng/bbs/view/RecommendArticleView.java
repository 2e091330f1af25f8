package com.huawei.it.xinsheng.bbs.view;

import com.huawei.it.xinsheng.app.bbs.admin.AdminRecommendChannel;
import com.huawei.it.xinsheng.app.bbs.admin.AdminRecommendSource;
import com.huawei.it.xinsheng.bbs.bean.PictureResult;

import java.util.List;

/** The article recommendation screen as ArticlePresenter drives it. */
public interface RecommendArticleView {

	void showLoading();

	void hideLoading();

	void showResultError(PictureResult<?> result);

	void onSourcesLoaded(List<AdminRecommendSource> list);

	void onChannelsLoaded(List<AdminRecommendChannel> list);

	/** The submit's answer: its message is shown and the screen closes. */
	void onSubmitFailed(PictureResult<?> result);
}
