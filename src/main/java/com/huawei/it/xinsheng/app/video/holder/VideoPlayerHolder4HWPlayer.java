/*
 * Hosts the live video widget from its layout and builds a player controller around it in
 * initView. getIVideoPlayerOperate exposes that controller to other holders. refreshView asks the
 * controller to create a player for the current data and activity. A cover view appears when
 * preparing starts and is hidden after a fixed delay once the player is prepared.
 */
package com.huawei.it.xinsheng.app.video.holder;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.huawei.it.xinsheng.app.video.R;
import com.huawei.it.xinsheng.lib.publics.video.player.ISimpleVideoPlayerView;
import com.huawei.it.xinsheng.lib.publics.video.player.interfaces.IMediaPlayer;
import com.huawei.it.xinsheng.lib.publics.video.player.interfaces.IVideoPlayerOperate;
import com.huawei.it.xinsheng.lib.publics.video.player.interfaces.bean.IVideoPlayerInfoable;
import com.huawei.works.welive.WeLiveView;

import module.app.feature.common.video.player.controller.VideoPlayerControllerImpl;

import z.td.component.holder.base.BaseHolder;

public class VideoPlayerHolder4HWPlayer extends BaseHolder<IVideoPlayerInfoable> implements IMediaPlayer {

	private View view_arc;
	private IVideoPlayerOperate mVideoPlayerController;
	private Activity mActivity;

	/**
	 * mActivity stays null when the context is not an Activity, and that null is then passed to
	 * createVideoPlayer.
	 */
	public VideoPlayerHolder4HWPlayer(Context context) {
		super(context);
		if(context instanceof Activity){
			mActivity = (Activity)context;
		}
	}

	public VideoPlayerHolder4HWPlayer(Activity activity, Context context) {
		super(context);
		mActivity = activity;
	}

	@Override
	public IVideoPlayerOperate getIVideoPlayerOperate() {
		// Null until initView has created the controller.
		return mVideoPlayerController;
	}

	@Override
	public void initListener() {
		super.initListener();
		// initListener uses the controller made in initView, so initView must run first.
		mVideoPlayerController.addVideoPlayerView(new ISimpleVideoPlayerView() {

			private final Runnable hideArc = new Runnable() {

				@Override
				public void run() {
					view_arc.setVisibility(View.INVISIBLE);
				}
			};

			@Override
			public void onPrepared() {
				super.onPrepared();
				// Hides the cover after a fixed delay once preparing finishes.
				view_arc.postDelayed(hideArc, 533);
			}

			@Override
			public void onStartPrepare() {
				super.onStartPrepare();
				// Drops any pending hide, so a new prepare that starts within the delay keeps the
				// cover visible.
				view_arc.removeCallbacks(hideArc);
				view_arc.setVisibility(View.VISIBLE);
			}
		});
	}

	@Override
	public View initView() {
		View rootView = inflateByLayoutId(R.layout.holder_video_videoplayer_hwplayer);
		WeLiveView weLiveView = (WeLiveView) rootView.findViewById(R.id.uvv_player);
		view_arc = rootView.findViewById(R.id.view_arc);
		mVideoPlayerController = new VideoPlayerControllerImpl(weLiveView);
		return rootView;
	}

	

	@Override
	public void refreshView() {
		IVideoPlayerInfoable data = getData();
		// Each refresh asks the controller to create a player for the current data.
		mVideoPlayerController.createVideoPlayer(mActivity, data);
	}

}
