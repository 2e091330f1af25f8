/*
 * Drives an ExoPlayer-backed audio player from a layout holding a seek bar, time labels, a
 * play/pause toggle, previous/next buttons and a spinning buffering icon. initView builds the
 * controller and registers the inner callback view, which turns player events (prepare, start,
 * pause, progress, buffering, error, release) into UI updates, wake-lock changes and audio-focus
 * requests. User taps and seek-bar drags flow back into the controller, but only once it reports
 * prepared. Screen-off, screen-on and unlock events pause and resume playback through the shared
 * pausedByScreenOff flag.
 */
package com.huawei.it.xinsheng.app.video.holder;

import android.content.Context;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.PowerManager;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.huawei.his.uem.sdk.UemTracker;
import com.huawei.it.xinsheng.app.video.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppPublicsManager;
import com.huawei.it.xinsheng.lib.publics.publics.system.XsScreenObserverManager;
import com.huawei.it.xinsheng.lib.publics.video.player.ISimpleVideoPlayerView;
import com.huawei.it.xinsheng.lib.publics.video.player.interfaces.IMediaPlayer;
import com.huawei.it.xinsheng.lib.publics.video.player.interfaces.IVideoPlayerOperate;
import com.huawei.it.xinsheng.lib.publics.video.player.interfaces.bean.IVideoPlayerInfoable;

import java.util.concurrent.TimeUnit;

import video.player.exo.ExoVideoPlayerController;

import app.utils.AndroidUtils;
import app.utils.AppHelper;
import app.utils.TimeUtils;

import toast.ToastUtils;

import z.td.component.holder.HolderViewHandler;
import z.td.component.holder.ViewHolderBase;
import z.td.component.utils.Logger2;

/**
 * @Desc: 音频播放器操作 Holder，可以被继承使用
 */
public class AudioPlayerOperateHolder extends ViewHolderBase
        implements View.OnClickListener, IMediaPlayer, XsScreenObserverManager.ScreenStateListener,
        SeekBar.OnSeekBarChangeListener {
    /**
     * Resolved at runtime, so a subclass logs under its own class name.
     */
    private final String TAG = getClass().getSimpleName();
    /**
     * Created in initView; every other method dereferences it, so initView must run before
     * listeners, refreshView or any player callback.
     */
    private IVideoPlayerOperate mVideoPlayerController;
    //播放器控件
    private SeekBar seb_player_progress;
    private TextView tv_player_currentime;
    private TextView tv_player_alltime;
    private ImageView iv_player_center_pre, iv_player_center_buffing;
    private ImageView iv_player_center_toggleplay;
    private ImageView iv_player_center_next;

    /**
     * Holds the lock acquired in onStart; set back to null on release so a second release request
     * does nothing.
     */
    private PowerManager.WakeLock wakeLock;//屏幕常亮锁

    private XsScreenObserverManager xsScreenObserverManager;

    /**
     * Set in onScreenOff to whether the player was playing; screen-on and unlock handlers resume
     * only while it is true and clear it when they do.
     */
    private boolean pausedByScreenOff;

    /**
     * 音频焦点丢失时暂停播放
     */
    private AudioManager.OnAudioFocusChangeListener onAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            // Long loss, transient loss and AUDIOFOCUS_NONE are all handled the same way: pause,
            // but only if the player is currently working.
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_LOSS:
                    /**
                     * 长期丢失焦点
                     */
                    if (mVideoPlayerController.isPlayerWorking()) {
                        mVideoPlayerController.pausePlay();
                    }
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    /**
                     * 短暂丢失焦点，例如其他应用播放短视频、拨打电话等
                     */
                    if (mVideoPlayerController.isPlayerWorking()) {
                        mVideoPlayerController.pausePlay();
                    }

                    break;
                case AudioManager.AUDIOFOCUS_NONE:
                    if (mVideoPlayerController.isPlayerWorking()) {
                        mVideoPlayerController.pausePlay();
                    }
                    break;
            }
        }
    };

    /**
     * The context argument is not used; views and system services are reached through the main
     * activity from AppPublicsManager.
     */
    public AudioPlayerOperateHolder(Context context) {
        super(true);
    }

    /**
     * Guards the click and seek handlers so they do nothing until the controller has finished
     * preparing.
     */
    private boolean checkNotPlayerPrepared() {
        return !mVideoPlayerController.isPrepared();
    }

    @Override
    public View initView() {
        View inflate = inflate(R.layout.holder_video_audioplayer_operate, AppPublicsManager.get().getMainActivity());
        seb_player_progress = (SeekBar) inflate.findViewById(R.id.seb_player_progress);
        tv_player_currentime = (TextView) inflate.findViewById(R.id.tv_player_currentime);
        tv_player_alltime = (TextView) inflate.findViewById(R.id.tv_player_alltime);
        iv_player_center_pre = (ImageView) inflate.findViewById(R.id.iv_player_center_pre);
        iv_player_center_buffing = (ImageView) inflate.findViewById(R.id.iv_player_center_buffing);//缓冲动画View
        iv_player_center_toggleplay = (ImageView) inflate.findViewById(R.id.iv_player_center_toggleplay);// 播放按钮
        iv_player_center_next = (ImageView) inflate.findViewById(R.id.iv_player_center_next);
        // Each initView call builds a fresh ExoPlayer and wraps it in the controller, and the
        // inner view registered next receives all its events.
        SimpleExoPlayer player = new SimpleExoPlayer.Builder(AppPublicsManager.get().getMainActivity()).build();
        mVideoPlayerController = new ExoVideoPlayerController(player);
        mVideoPlayerController.addVideoPlayerView(new VideoPlayerOperateVideoPlayerView());
        return inflate;
    }

    @Override
    public void initListener() {
        super.initListener();
        iv_player_center_toggleplay.setOnClickListener(this);//播放按钮
        seb_player_progress.setOnSeekBarChangeListener(this);//拖动进度条
    }

    @Override
    public IVideoPlayerOperate getIVideoPlayerOperate() {
        return mVideoPlayerController;
    }

    @Override
    public void refreshView() {
        // Waits 200 microseconds on the shared executor, then hops back to the UI thread, because
        // creating the player and touching views must happen there.
        AppHelper.getExecutor().schedule(new Runnable() {
            @Override
            public void run() {
                AppPublicsManager.get().getMainActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showBuffing();
                        IVideoPlayerInfoable videoPlayerInfoable = (IVideoPlayerInfoable) getData();
                        // The holder data must implement IVideoPlayerInfoable, otherwise this cast
                        // throws.
                        mVideoPlayerController.createVideoPlayer(AppPublicsManager.get().getMainActivity(), videoPlayerInfoable);
                        mVideoPlayerController.prepare();
                    }
                });
            }
        }, 200, TimeUnit.MICROSECONDS);

    }

    @Override
    public void onClick(View v) {

        UemTracker.trackEvent(v);

        if (v.getId() == R.id.iv_player_center_toggleplay) {//播放开始
            Logger2.info(TAG, "View onClick: iv_player_center_toggleplay");
            if (checkNotPlayerPrepared()) {
                return;
            }
            // Playing versus paused is decided inside the controller; the button icon follows
            // through the inner view's onStart and onPause.
            mVideoPlayerController.togglePlay();
        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (checkNotPlayerPrepared()) {
            return;
        }
        if (seekBar.getId() == R.id.seb_player_progress) {//手指触摸进度条，消除播放进度刷新定时器
            // Stops the periodic progress refresh so timer updates do not move the thumb while the
            // finger drags it.
            mVideoPlayerController.cancelPlayTimer();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        UemTracker.trackEvent(seekBar);
        if (checkNotPlayerPrepared()) {
            return;
        }
        if (seekBar.getId() == R.id.seb_player_progress) {//手指离开进度条，跳转到目标位置
            // Because onPrepared sets max to the duration, the ratio maps back to a position: a
            // duration of 180000 and progress 45000 gives 0.25 and a target of 45000.
            float targetPositionPercent = seekBar.getProgress() * 1.0f / seekBar.getMax();//目标百分比*总时长=目标时间点
            int targetPosition = (int) (targetPositionPercent * mVideoPlayerController.getDuration());
            mVideoPlayerController.seekTo(targetPosition, 1);
            //播放进度刷新定时器交由onSeekComplete重新启动
        }
    }

    @Override
    public void requestPerformHolderViewHandle(String methodType, HolderViewHandler holderViewHandler) {
        super.requestPerformHolderViewHandle(methodType, holderViewHandler);
        // Hands the previous button to the handler for hook_view_1 and the next button for
        // hook_view_2; other method types get only the base class handling.
        if (methodType.equals("hook_view_1")) {
            holderViewHandler.onHolderViewHandle(methodType, this, (IVideoPlayerInfoable) getData(), iv_player_center_pre);
        } else if (methodType.equals("hook_view_2")) {
            holderViewHandler.onHolderViewHandle(methodType, this, (IVideoPlayerInfoable) getData(), iv_player_center_next);
        }
    }

    private void showBuffing() {
        // The visibility check keeps an already spinning icon from being reset and its animation
        // restarted.
        if (iv_player_center_buffing.getVisibility() != View.VISIBLE) {
            iv_player_center_buffing.setBackgroundResource(R.drawable.icon_playing_normal);
            iv_player_center_buffing.setVisibility(View.VISIBLE);
            iv_player_center_buffing.setRotation(0);
            // Rotates 300000 degrees over 300000 ms with a linear interpolator, a constant 1000
            // degrees per second, so the spin lasts five minutes unless hideBuffing cancels it.
            iv_player_center_buffing.animate().rotation(5 * 60 * 1000f).setInterpolator(new LinearInterpolator()).setDuration(5 * 60 * 1000).start();
        }
    }

    private void hideBuffing() {
        // Cancels the running rotation and resets the angle so the next showBuffing starts from
        // zero.
        if (iv_player_center_buffing.getVisibility() != View.INVISIBLE) {
            iv_player_center_buffing.setVisibility(View.INVISIBLE);
            iv_player_center_buffing.setRotation(0);
            iv_player_center_buffing.animate().cancel();
        }
    }

    private void keepScreenOn(Context mContext, boolean screenOn) {
        if (screenOn) {
            PowerManager powerManager = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
            // Each true call creates and acquires a new lock and stores it in the field;
            // ON_AFTER_RELEASE keeps the screen lit a little longer after release.
            wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                    | PowerManager.ON_AFTER_RELEASE, "KeepScreenOn");
            wakeLock.acquire();
        } else {
            if (wakeLock != null) {
                wakeLock.release();//音频常亮后需要释放锁
                wakeLock = null;
            }
        }
    }

    private void pauseMusic() {

        AudioManager audioManager = (AudioManager) AppPublicsManager.get().getMainActivity().getSystemService(Context.AUDIO_SERVICE);
        // Despite its name, this requests transient audio focus, and the shared listener pauses
        // playback if another app later takes focus.
        AudioFocusRequest mAudioFocusReques3 = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT).setOnAudioFocusChangeListener(onAudioFocusChangeListener).build();
        audioManager.requestAudioFocus(mAudioFocusReques3);


    }

    private void startMusic() {
        AudioManager audioManager = (AudioManager) AppPublicsManager.get().getMainActivity().getSystemService(Context.AUDIO_SERVICE);
        // Builds a request with the same gain type and listener and abandons focus with it; called
        // on pause and release.
        AudioFocusRequest audioFocusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT).setOnAudioFocusChangeListener(onAudioFocusChangeListener).build();
        audioManager.abandonAudioFocusRequest(audioFocusRequest);
    }

    /**
     * 锁屏时使用:
     * APP在前台时暂停播放
     */
    @Override
    public void onScreenOff() {
        if (!AndroidUtils.isAppInForeground(AppPublicsManager.get().getMainActivity())) {
            // APP在后台
        } else {// APP在前台
            // Records the playing state before pausing so resume handlers restart only audio this
            // handler stopped.
            pausedByScreenOff = mVideoPlayerController.isPlaying();
            mVideoPlayerController.pausePlay();
        }
    }

    /**
     * 屏幕亮时使用:
     * 未锁屏且APP在前台时恢复播放
     */
    @Override
    public void onScreenOn() {
        // While the keyguard is still shown nothing resumes; onUserPresent handles resuming after
        // unlock.
        if (AndroidUtils.isKeyguardLocked(AppPublicsManager.get().getMainActivity())) {// 锁屏了
        } else {
            if (!AndroidUtils.isAppInForeground(AppPublicsManager.get().getMainActivity())) {
                // APP在后台
            } else if (pausedByScreenOff) {// APP在前台
                pausedByScreenOff = false;
                mVideoPlayerController.startPlay();
            }
        }
    }

    /**
     * 解锁后APP在前台时恢复播放
     */
    @Override
    public void onUserPresent() {
        if (!AndroidUtils.isAppInForeground(AppPublicsManager.get().getMainActivity())) {
            // APP在后台
        } else if (pausedByScreenOff) {// APP在前台
            pausedByScreenOff = false;
            mVideoPlayerController.startPlay();
        }

    }

    /**
     * Adapts player events into UI changes on the outer holder; its private constructor means only
     * the enclosing holder creates it.
     */
    public class VideoPlayerOperateVideoPlayerView extends ISimpleVideoPlayerView {
        private VideoPlayerOperateVideoPlayerView() {
        }

        @Override
        public boolean onError(int what, String msg) {
            // Releases any wake lock and shows the play icon, then reports the message and code in
            // a toast; returning true marks the error as handled.
            keepScreenOn(AppPublicsManager.get().getMainActivity(), false);
            iv_player_center_toggleplay.setImageResource(R.drawable.icon_video_play_yellow);
            ToastUtils.showToast(msg + ". (code: " + what + ")");
            Logger2.error(getClass().getSimpleName(), "onError msg:" + msg + ". (" + what + ")");
            return true;
        }

        @Override
        public void onCreate() {
            // Screen observation starts with the player and stops in onDestroy, which relies on
            // this field having been set here.
            xsScreenObserverManager = new XsScreenObserverManager(AppPublicsManager.get().getMainActivity());
            xsScreenObserverManager.startObserver(AudioPlayerOperateHolder.this, false);
        }

        @Override
        public void onDestroy() {
            xsScreenObserverManager.shutdownObserver();
        }

        @Override
        public void onRelease() {
            keepScreenOn(AppPublicsManager.get().getMainActivity(), false);
            resetHolder();
            // Abandons audio focus once the player is released.
            startMusic();
        }

        @Override
        public void onStartPrepare() {
            super.onStartPrepare();
            showBuffing();
        }

        @Override
        public void onSeekComplete() {
            Logger2.debug(TAG, "onSeekComplete：" + mVideoPlayerController.getCurrentPosition());
            // Restarts the progress refresh that onStartTrackingTouch cancelled, now that the seek
            // has landed.
            mVideoPlayerController.startPlayTimer();
        }

        @Override
        public void onCompletion() {
            keepScreenOn(AppPublicsManager.get().getMainActivity(), false);
            resetHolder();
        }

        @Override
        public void onPlayProgress(int currentTime, int totalTime) {
            super.onPlayProgress(currentTime, totalTime);
            tv_player_currentime.setText(TimeUtils.formatDuration(currentTime));
            tv_player_alltime.setText(TimeUtils.formatDuration(totalTime));
            // Scales elapsed time to the bar's max; with current 30 of total 120 and max 120 this
            // gives 30. Before onPrepared's delayed setMax runs, the bar's default max is used
            // instead.
            seb_player_progress.setProgress((int) (1.0f * currentTime / totalTime * seb_player_progress.getMax()));
        }

        @Override
        public void onBufferingUpdate(int percent) {
            super.onBufferingUpdate(percent);
            // Values 0 to 99 and -1 show the spinner; 100 or any other value hides it. For example
            // 40 shows it and 100 hides it.
            if (percent < 100 && percent >= 0 || percent == -1) {
                showBuffing();//缓冲状态显示缓冲动画
            } else {
                hideBuffing();
            }
        }

        @Override
        public void onReset() {
            resetHolder();
        }

        @Override
        public void onStart() {
            // Keeps the screen on and takes audio focus while playing, undone in onPause.
            keepScreenOn(AppPublicsManager.get().getMainActivity(), true);
            iv_player_center_toggleplay.setImageResource(R.drawable.icon_video_pause_yellow);//暂停为黄色背景
            pauseMusic();
        }

        @Override
        public void onPause() {
            keepScreenOn(AppPublicsManager.get().getMainActivity(), false);
            iv_player_center_toggleplay.setImageResource(R.drawable.icon_video_play_yellow);
            startMusic();
        }

        @Override
        public void onPrepared() {
            super.onPrepared();
            IVideoPlayerInfoable data = (IVideoPlayerInfoable) getData();

            // Auto-play is decided by the holder data; otherwise the user must tap the toggle.
            if (data.isAutoPlay()) {//准备完毕，开始播放
                mVideoPlayerController.startPlay();
            }
            // Setting max to the duration, after a 133 ms delay, makes progress values equal
            // positions, which both the seek and progress math rely on.
            seb_player_progress.postDelayed(new Runnable() {
                @Override
                public void run() {
                    seb_player_progress.setMax(mVideoPlayerController.getDuration());//总播放时间==100%
                }
            }, 133);
            hideBuffing();
        }

    }


    /**
     * Restores the idle state: play icon, empty progress bar, default current-time text and a zero
     * total time.
     */
    private void resetHolder() {
        iv_player_center_toggleplay.setImageResource(R.drawable.icon_video_play_yellow);
        seb_player_progress.setProgress(0);
        tv_player_currentime.setText(R.string.video_playtime);
        tv_player_alltime.setText(TimeUtils.formatDuration(0));
    }


}
