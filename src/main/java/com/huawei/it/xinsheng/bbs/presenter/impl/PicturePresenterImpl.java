package com.huawei.it.xinsheng.bbs.presenter.impl;

import android.content.Context;

import com.huawei.it.xinsheng.bbs.bean.PictureResult;
import com.huawei.it.xinsheng.bbs.presenter.PicturePresenter;
import com.huawei.it.xinsheng.bbs.view.PictureListView;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.Parsers;
import com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.bean.LargeImageObject;
import com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.bean.LargeImageResultObject;
import com.huawei.it.xinsheng.main.helper.ChannelUpdateHelper;

import java.util.ArrayList;

import org.json.JSONObject;

import app.component.protocol.publics.callback.impl.HttpResponseCallback;

/** Asks attach/topicImages for the pictures and hands the answer to the view. */
public class PicturePresenterImpl implements PicturePresenter {

	private final PictureListView view;

	public PicturePresenterImpl(PictureListView view) {
		this.view = view;
	}

	@Override
	public void loadPictures(Context context, String imageId, String topicId, String direction, String count,
			String path, String action, int sourceType) {
		ChannelUpdateHelper.loadTopicImages(context, imageId, topicId, direction, count, path, action, sourceType,
				new HttpResponseCallback<JSONObject>() {
					@Override
					public void onResponseClass(JSONObject json) {
						super.onResponseClass(json);
						PictureResult<LargeImageResultObject> result = new PictureResult<LargeImageResultObject>();
						result.code = json.optInt("code");
						result.message = json.optString("desc");
						result.data = Parsers.getLargeImageResultObject(json);
						view.onPicturesLoaded(result, result.data == null
								? new ArrayList<LargeImageObject>() : result.data.getLargeImageInfos());
					}

					@Override
					public void onErrorResponse(int errorCode, String msg) {
						super.onErrorResponse(errorCode, msg);
						PictureResult<Object> result = new PictureResult<Object>();
						result.code = errorCode;
						result.message = msg;
						view.onLoadFailed(result);
					}
				});
	}
}
