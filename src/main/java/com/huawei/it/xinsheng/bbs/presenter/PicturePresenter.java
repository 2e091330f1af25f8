package com.huawei.it.xinsheng.bbs.presenter;

import android.content.Context;

/** Loads a topic's pictures for a PictureListView. */
public interface PicturePresenter {

	/**
	 * The count pictures of topic topicId before or after (direction) picture imageId ("" from the
	 * start), of the forum (sourceType 0) or a circle (1), from path + action.
	 */
	void loadPictures(Context context, String imageId, String topicId, String direction, String count,
			String path, String action, int sourceType);
}
