/*
 * Drives the player's bottom bar: the progress bar, the current and total time, and the
 * full-screen toggle. The constructor registers an inner player view with the player operate, so
 * progress, screen-mode, completion and release events update this bar. Dragging the seek bar
 * cancels the player's timer on touch and seeks on release, and only then once the player is
 * prepared. A lock registry turns the controls off while the screen is locked, and the listener is
 * removed again when the player is destroyed.
 */
package com.huawei.it.xinsheng.app.video.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.video.R;
import com.huawei.it.xinsheng.lib.publics.video.player.ISimpleVideoPlayerView;
import com.huawei.it.xinsheng.lib.publics.video.player.interfaces.IVideoPlayerOperate;
import com.huawei.it.xinsheng.lib.publics.video.player.interfaces.bean.IVideoBottomOpStatusable;

import lib.media.video.player.core.operate.listener.ToggleLockListener;
import lib.media.video.player.core.operate.listener.ToggleLockRegistry;

import app.utils.TimeUtils;

import z.td.component.holder.base.BaseHolder;

public class VideoPlayerBottomOperateHolder extends BaseHolder<IVideoBottomOpStatusable> implements View.OnClickListener,SeekBar.OnSeekBarChangeListener ,ToggleLockListener{

	private SeekBar seb_player_progress;
	private TextView tv_player_currentime,tv_player_alltime;
	private ImageView iv_player_togglescreen;
	private final ToggleLockRegistry iVideoToggleLockable;
	private final IVideoPlayerOperate iVideoPlayerOperate;


	/**
	 * Returns true while the player is not prepared, so the seek handlers ignore drags before
	 * playback is ready.
	 */
	private boolean checkNotPlayerPrepared() {
        if (!iVideoPlayerOperate.isPrepared()) {
            return true;
        }
        return false;
    }

    public VideoPlayerBottomOperateHolder(Context context, IVideoPlayerOperate iVideoPlayerOperate,ToggleLockRegistry iVideoToggleLockable) {
		super(context);
		this.iVideoToggleLockable = iVideoToggleLockable;
		this.iVideoPlayerOperate = iVideoPlayerOperate;
		// Each new holder adds one more player view to the operate; nothing here removes it.
		iVideoPlayerOperate.addVideoPlayerView(new VideoPlayerBottomPlayerView());
	}

	public class VideoPlayerBottomPlayerView extends ISimpleVideoPlayerView{

		private VideoPlayerBottomPlayerView() {
		}

		@Override
		public void onPlayProgress(int currentime, int duration) {
			super.onPlayProgress(currentime, duration);
			tv_player_currentime.setText(TimeUtils.formatDuration(currentime));
			tv_player_alltime.setText(TimeUtils.formatDuration(duration));
			// With currentime 30000, duration 120000 and a max of 100, progress is 25. With both
			// at 0 the float result is NaN, which the int cast turns into 0.
			seb_player_progress.setProgress((int) (1.0f * currentime / duration  * seb_player_progress.getMax()));

		}

		@Override
		public void onFullScreen() {
			super.onFullScreen();
			iv_player_togglescreen.setImageResource(R.drawable.icon_video_smallscreen);
		}

		@Override
		public void onSmallScreen() {
			super.onSmallScreen();
			iv_player_togglescreen.setImageResource(R.drawable.icon_video_fullscreen);
		}

		@Override
		public void onCompletion() {
			super.onCompletion();
			// Completion and release both reset only the progress and the current time; the total
			// time keeps its last value.
			resetHolder();
		}

        @Override
        public void onDestroy() {
            super.onDestroy();
			// Removes the lock listener that initListener registered, so the registry no longer
			// calls this holder.
			iVideoToggleLockable.unRegeditToggleLockListener(VideoPlayerBottomOperateHolder.this);
        }

        @Override
		public void onRelease() {
			super.onRelease();
			resetHolder();
		}
	}


	private void resetHolder() {
		seb_player_progress.setProgress(0);
		tv_player_currentime.setText(R.string.video_playtime);
	}

	@Override
	public void initListener() {
		super.initListener();
		iv_player_togglescreen.setOnClickListener(this);
		seb_player_progress.setOnSeekBarChangeListener(this);
		// Registered here and removed in the inner view's onDestroy.
		iVideoToggleLockable.regeditToggleLockListener(this);
	}

	@Override
	public View initView() {
		View rootView = inflateByLayoutId(R.layout.holder_video_videoplayer_bottomoperate);
		tv_player_currentime = (TextView)rootView.findViewById(R.id.tv_player_currentime);
		seb_player_progress = (SeekBar)rootView.findViewById(R.id.seb_player_progress);
		tv_player_alltime = (TextView)rootView.findViewById(R.id.tv_player_alltime);
		iv_player_togglescreen = (ImageView)rootView.findViewById(R.id.iv_player_togglescreen);
		return rootView;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.iv_player_togglescreen) {
			// A handler registered under "toggleScreen" that returns true takes over; otherwise
			// the player toggles the screen itself.
			if(!performHolderViewHandle("toggleScreen", v)){
				iVideoPlayerOperate.toggleScreen();
			}
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		if (checkNotPlayerPrepared()) {
			return;
		}
		if (seekBar.getId() == R.id.seb_player_progress) {
			// Cancels the player's play timer while the thumb is held; the actual seek waits for
			// onStopTrackingTouch.
			iVideoPlayerOperate.cancelPlayTimer();
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		if (checkNotPlayerPrepared()) {
			return;
		}
		if (seekBar.getId() == R.id.seb_player_progress) {
			// Progress 40 of max 100 with a duration of 200000 gives seekTo 80000; the second
			// argument is passed as 1.
			float progressPercent = seekBar.getProgress() * 1.0f / seekBar.getMax();
			int seekTo = (int) (iVideoPlayerOperate.getDuration() * progressPercent);
			iVideoPlayerOperate.seekTo(seekTo, 1);
		}
	}

	@Override
	public void onToggleLock(boolean isLocking) {
		// On unlock the seek bar comes back only when the data allows touch, and with no data it
		// is left as it is; the screen toggle always follows the lock.
		if (getData()!=null && getData().canTouchProgress()) {
			seb_player_progress.setEnabled(!isLocking);
		}
		iv_player_togglescreen.setEnabled(!isLocking);
	}

	@Override
	public void refreshView() {
		IVideoBottomOpStatusable data = getData();
		// Content that cannot be sought shows a full bar and is disabled; when data is null the
		// bar is treated as seekable.
		if (data!=null && !data.canTouchProgress()) {
			seb_player_progress.setProgress(seb_player_progress.getMax());
			seb_player_progress.setEnabled(false);
		}else{
			seb_player_progress.setEnabled(true);
		}
		// The toggle is hidden only when data is present and says so; with null data it stays
		// visible.
		iv_player_togglescreen.setVisibility(data!=null && !data.isShowToggleScreen() ? View.GONE : View.VISIBLE);

	}

}
