/*
 * Shows the image and message laid over the video area while a live stream is not playing:
 * stopped, paused, failed, not yet started or waiting. refreshWaitInfo asks for the current wait
 * state and wraps the callback so that each response is stored as this holder's data. refreshView
 * then picks one state and shows the image and text for it. Taps on either view notify an optional
 * listener so the caller can retry.
 */
package com.huawei.it.xinsheng.app.video.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.video.R;
import com.huawei.it.xinsheng.app.video.bean.VideoLiveWaitBean;

import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;
import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import app.utils.ResourceUtils;

import module.app.feature.common.video.player.request.VideoLiveWaitRequester;

import z.td.component.holder.base.BaseHolder;

public class VideoPlayWait7AdvHolder extends BaseHolder<VideoLiveWaitBean> implements View.OnClickListener{

	private TextView iv_video_wait7adv_desc;
	private ImageView iv_video_wait7adv_img;
	private OnClickRreshListener onClickRreshListener;

	public VideoPlayWait7AdvHolder(Context context) {
		super(context);
	}

	@Override
	public void initListener() {
		super.initListener();
		iv_video_wait7adv_desc.setOnClickListener(this);
		iv_video_wait7adv_img.setOnClickListener(this);

	}

	@Override
	public View initView() {
		View rootView = inflateByLayoutId(R.layout.holder_video_wait7adv);
		iv_video_wait7adv_desc = (TextView)rootView.findViewById(R.id.iv_video_wait7adv_desc);
		iv_video_wait7adv_img = (ImageView)rootView.findViewById(R.id.iv_video_wait7adv_img);
		return rootView;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Image and text lead to the same refresh callback; without a listener a tap does nothing.
		if (id == R.id.iv_video_wait7adv_img || id == R.id.iv_video_wait7adv_desc) {
			if (onClickRreshListener != null) {
				onClickRreshListener.onClickWait7AdvRefresh();
			}
		}
	}

	/**
	 * 视频区域刷新
	 * @param placeholder 占位图资源
	 */
	public void refreshNoLiveView(int placeholder) {
		// Shows a local drawable instead of the remote wait image, with the text hidden.
		iv_video_wait7adv_desc.setVisibility(View.INVISIBLE);
		iv_video_wait7adv_img.setVisibility(View.VISIBLE);
		iv_video_wait7adv_img.setImageResource(placeholder);
	}

	@Override
	public void refreshView() {
		VideoLiveWaitBean videoLiveWaitBean = getData();
		VideoLiveWaitBean.Result data = videoLiveWaitBean.data;

		// Both views are hidden first, so each branch shows only what it needs; when no branch
		// matches, the overlay stays empty.
		iv_video_wait7adv_desc.setVisibility(View.INVISIBLE);
		iv_video_wait7adv_img.setVisibility(View.INVISIBLE);

		// Order decides the state: stopped wins over paused, and both win over error or a missing
		// stream, so a stopped stream that also has an error message shows the stop text.
		if(data.isLiveStop()){
			//已结束直播
			iv_video_wait7adv_img.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().loadImage(mContext,iv_video_wait7adv_img, data.waitImage,0,0, 0);
			iv_video_wait7adv_desc.setVisibility(View.VISIBLE);
			iv_video_wait7adv_desc.setText(R.string.str_video_live_stop);

		}else if(data.isLivePause()){
			//已暂停直播
			iv_video_wait7adv_img.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().loadImage(mContext,iv_video_wait7adv_img, data.waitImage,0,0, 0);
			iv_video_wait7adv_desc.setVisibility(View.VISIBLE);
			iv_video_wait7adv_desc.setText(R.string.str_video_live_pause);

		}else if(!TextUtils.isEmpty(data.liveErrorMsg) || data.obreVoStreamUrl == null || data.obreVoStreamUrl.isEmpty()){
			//直播错误或者正在开始播放
			iv_video_wait7adv_img.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().loadImage(mContext,iv_video_wait7adv_img, data.waitImage,0,0, 0);
			iv_video_wait7adv_desc.setVisibility(View.VISIBLE);
			// An error of "timeout" shows "timeout", a line break, then the retry text; with no
			// error message only the retry text shows.
			iv_video_wait7adv_desc.setText(TextUtils.isEmpty(data.liveErrorMsg) ? ResourceUtils.getString(R.string.click_retry)
					: String.format("%s\n%s", data.liveErrorMsg, ResourceUtils.getString(R.string.click_retry)));
		}else if(data.isShowWait()){
			iv_video_wait7adv_img.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().loadImage(mContext,iv_video_wait7adv_img, data.waitImage, 0, 0, 0);
		}

	}


	public void refreshWaitInfo(String liveid, String livePolicyID,HttpResponseCallback<VideoLiveWaitBean> requestCallback) {
		// Either way, the callback handed to the requester stores each parsed response through
		// setData.
		HttpResponseCallback<VideoLiveWaitBean> requestCallback1 = null  ;
		if(requestCallback != null){
			// The caller's callback is passed to the HttpResponseCallback constructor, and
			// super.onResponseClass runs before the response is stored.
			requestCallback1 = new	HttpResponseCallback<VideoLiveWaitBean>(requestCallback){
				@Override
				public void onResponseClass(VideoLiveWaitBean videoLiveWaitBean) {
					super.onResponseClass(videoLiveWaitBean);
					VideoPlayWait7AdvHolder.this.setData(videoLiveWaitBean);
				}
			};
		}else{
			requestCallback1 = new	HttpResponseCallback<VideoLiveWaitBean>(){
				@Override
				public void onResponseClass(VideoLiveWaitBean videoLiveWaitBean) {
					super.onResponseClass(videoLiveWaitBean);
					VideoPlayWait7AdvHolder.this.setData(videoLiveWaitBean);
				}
			};
		}

		// The request uses the holder's context, and its result arrives through the wrapped
		// callback.
		VideoLiveWaitRequester.requestLiveWait(mContext,liveid, livePolicyID, requestCallback1);
	}

	/**
	 * Implemented by the screen that retries loading when the overlay is tapped.
	 */
	public interface OnClickRreshListener{
		public void onClickWait7AdvRefresh();
	}

	public void setOnClickRreshListener(
			OnClickRreshListener onClickRreshListener) {
		this.onClickRreshListener = onClickRreshListener;
	}
}
