/*
 * Draws the player's top bar with a back button and the video title, plus a container that another
 * holder can be placed into. Back taps go to an optional listener, and refreshView sets the title
 * and shows or hides the container by video type.
 */
package com.huawei.it.xinsheng.app.video.holder;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.video.R;
import com.huawei.it.xinsheng.lib.publics.video.player.interfaces.bean.IVideoDetailable;

import z.td.component.holder.base.BaseHolder;

public class VideoPlayerTopOperateHolder extends BaseHolder<IVideoDetailable> implements View.OnClickListener {

	private TextView tv_player_top_back;
	private TextView tv_player_top_title;
	private RelativeLayout rl_contain;
	private IVideoPlayerListener iVideoPlayerListener;

	public VideoPlayerTopOperateHolder(Context context) {
		super(context);
	}

	public void attachOtherView(BaseHolder<?> baseHolder) {
		// The return value is discarded; the call comes before using rl_contain, which is assigned
		// only in initView.
		getRootView();
		baseHolder.addSelf2View(rl_contain);
	}

	@Override
	public void initListener() {
		super.initListener();
		tv_player_top_back.setOnClickListener(this);
	}

	@Override
	public View initView() {
		View rootView = inflateByLayoutId(R.layout.holder_video_videoplayer_topoperate);
		tv_player_top_back = (TextView) rootView.findViewById(R.id.tv_player_top_back);
		tv_player_top_title = (TextView) rootView.findViewById(R.id.tv_player_top_title);
		rl_contain = (RelativeLayout) rootView.findViewById(R.id.rl_contain);
		return rootView;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_player_top_back) {
			if (iVideoPlayerListener != null) {
				// The boolean the listener returns is ignored here.
				iVideoPlayerListener.onVideoTopOperaterClickBack();
			}
		}
	}

	@Override
	public void refreshView() {
		IVideoDetailable data = getData();
		data.zsetVideoTitle(mContext,tv_player_top_title);
		// The container is hidden only for video type 3333; every other type shows it.
		rl_contain.setVisibility(data.zgetVideoType() == 3333 ? View.GONE : View.VISIBLE);
	}
	public void setiVideoPlayerListener(IVideoPlayerListener iVideoPlayerListener) {
		this.iVideoPlayerListener = iVideoPlayerListener;
	}
	
	public interface IVideoPlayerListener{

		/**
		 * Called when the back text is tapped.
		 */
		boolean onVideoTopOperaterClickBack();
		
	}
}
