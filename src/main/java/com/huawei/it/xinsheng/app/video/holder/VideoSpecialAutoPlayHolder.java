/*
 * Shows how many videos a special collection holds, next to a switch for auto-playing its videos.
 * The switch state lives in shared preferences under a fixed file and key, is read back with a
 * default of true, and is written at once on every change. The static accessors let other code
 * read or set the same setting without this holder.
 */
package com.huawei.it.xinsheng.app.video.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.video.R;
import com.huawei.it.xinsheng.lib.widget.switchbutton.SlipButton;

import video.module.detail.common.special.info.data.bean.VideoSpecialData;
import app.listener.OnChangeListener;

import com.huawei.it.xinsheng.lib.publics.publics.config.SpUtils;
import app.utils.ResourceUtils;

import z.td.component.holder.base.BaseHolder;

public class VideoSpecialAutoPlayHolder extends BaseHolder<VideoSpecialData> implements OnChangeListener {

	private TextView tv_autoplay_videocount;
	private SlipButton swb_autoplay_switch;

	public VideoSpecialAutoPlayHolder(Context context) {
		super(context);
	}

	@Override
	public void initListener() {
		super.initListener();
		swb_autoplay_switch.setOnChangedListener(this);
	}

	@Override
	public View initView() {
		View rootView = inflateByLayoutId(R.layout.holder_video_special_autoplay);
		tv_autoplay_videocount = (TextView) rootView.findViewById(R.id.tv_autoplay_videocount);
		swb_autoplay_switch = (SlipButton) rootView.findViewById(R.id.swb_autoplay_switch);
		return rootView;
	}

	/**
	 * 是否自动播放视点视频
	 * 
	 * @return 是否自动播放，默认 true
	 */
	public static boolean isVodVideoAutoPlay() {
		// Returns true when the key has never been written.
		boolean isVodVideoAutoPlay = SpUtils.getBoolean("com.huawei.setting", "Video.vodvido.autoplay",
				true);
		return isVodVideoAutoPlay;
	}

	/**
	 * 设置自动播放视点视频
	 * 
	 * @param isAutoPayplay 是否自动播放
	 */
	public static void setVodVideoAutoPlay(Boolean isAutoPayplay) {
		// Stores the value under the same file and key that isVodVideoAutoPlay reads.
		SpUtils.put("com.huawei.setting", "Video.vodvido.autoplay", isAutoPayplay);
	}

	@Override
	public void refreshView() {
		VideoSpecialData data = getData();
		// The switch shows the stored preference, not anything from the bound data.
		swb_autoplay_switch.setChangeState(isVodVideoAutoPlay());
		// Data and its video list must be non-null; the count shown is the list size.
		tv_autoplay_videocount.setText(ResourceUtils.getString(R.string.str_video_count, data.zgetVideoList().size()));
	}

	@Override
	public void onChanged(boolean checkState) {
		// Every toggle is saved at once; this holder tells no other code about the change.
		setVodVideoAutoPlay(checkState);
	}

}
