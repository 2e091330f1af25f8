package com.huawei.it.xinsheng.bbs.view;

import com.huawei.it.xinsheng.bbs.bean.PictureResult;
import com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.bean.LargeImageObject;

import java.util.ArrayList;

/** A screen that shows a topic's pictures as PicturePresenter loads them. */
public interface PictureListView {

	void onPicturesLoaded(PictureResult result, ArrayList<LargeImageObject> pictures);

	void onLoadFailed(PictureResult result);
}
