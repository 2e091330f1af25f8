/*
 * Plays a video file handed over in the launching Intent, with taps on the centre area toggling
 * play and pause, the volume icon toggling mute and the back icon finishing the screen. Playback
 * first starts when the TexturePlayer reports its texture created. From then on, play() posts a
 * position runnable that re-posts itself every 100 ms to feed the progress bar and remaining-time
 * label, and schedules the play/pause icon to hide after 2 s. pause(), completion and onDestroy
 * remove both runnables. mNeedResumePlay carries an active playback across onPause/onResume, and
 * mDestroyed stops a position update that still runs after destruction.
 */
package com.huawei.it.xinsheng.lib.publics.app.smallvideo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.smallvideo.view.TexturePlayer;
import com.huawei.it.xinsheng.lib.publics.app.smallvideo.view.XsProgressBar;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.StatusBarUtil;

import java.io.File;
import java.util.Formatter;
import java.util.Locale;

import app.utils.ResourceUtils;

import z.td.component.utils.Logger2;

/**
 * @Description : 短视频播放
 */
public class SmallVideoPlayActivity extends AppBaseActivity implements View.OnClickListener {
    /**
     * Set in onDestroy so a position update that still runs afterwards returns without reading the
     * player or posting itself again.
     */
    private boolean mDestroyed = false;

    /**
     * Despite the name, the extra under this key must hold a File object, read back with
     * getSerializableExtra.
     */
    public static final String KEY_VIDEO_FILE_PATH = "key_video_file_path";
    /**
     * True only when onPause interrupted an active playback; completion clears it so a finished
     * video is not restarted on resume.
     */
    private boolean mNeedResumePlay;
    private Runnable mUpdatePlayPositionRunnable = new Runnable() {
        @Override
        public void run() {
            if (mDestroyed) {
                return;
            }
            int currentPosition = mPlayer.getVideoCurrentPosition();
            int duration = mPlayer.getVideoDuration();
            // Until the player reports a positive position and duration the views are left alone,
            // but the loop still reschedules itself below.
            if (currentPosition > 0 && duration > 0) {
                // Max is set before progress because XsProgressBar ignores any progress above its
                // current max.
                mProgressBar.setMax(duration);
                mProgressBar.setProgress(currentPosition);

                int remainMilliSecond = duration - currentPosition;
                // Rounds the remaining time up to whole seconds, so the label reaches 00:00 only
                // at the end: 2300 ms left gives 3, shown as 00:03, while exactly 2000 ms gives 2.
                int remainSecond = (remainMilliSecond % 1000 == 0) ? (remainMilliSecond / 1000) : (1 + (remainMilliSecond / 1000));
                // Converted back to milliseconds because getRemainTimeText takes milliseconds and
                // truncates to whole seconds.
                String remainTimeText = getRemainTimeText(remainSecond * 1000);
                setRemainTimeText(remainTimeText);
            }
            // 每0.1秒更新一次播放进度
            mPlayer.postDelayed(mUpdatePlayPositionRunnable, 100);
        }
    };
    private TexturePlayer mPlayer;
    private TextView mRemainTimeText;
    private XsProgressBar mProgressBar;
    private View mRootLayout;
    private ViewGroup mCenterLayout;
    private ImageView mPlayIcon;
    private ImageView mVolumeIcon;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_small_video_play;
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        super.initContentView(savedInstanceState);
        mRootLayout = findViewById(R.id.root_layout);
        mCenterLayout = (ViewGroup) findViewById(R.id.center_layout);
        mProgressBar = (XsProgressBar) findViewById(R.id.progress_bar);
        mRemainTimeText = (TextView) findViewById(R.id.remain_time);
        mPlayer = (TexturePlayer) findViewById(R.id.video_player);
        mPlayIcon = (ImageView) findViewById(R.id.iv_play);
        mVolumeIcon = (ImageView) findViewById(R.id.iv_volume);

        mVolumeIcon.setOnClickListener(this);
        View backView = findViewById(R.id.iv_back);
        backView.setOnClickListener(this);
        mCenterLayout.setOnClickListener(this);

        // With looping off, the onCompletion branch below runs when the video ends.
        mPlayer.setLooping(false);
        mPlayer.setKeepVideoAspectRatio(true);
    }

    @Override
    public void initDayOrNight(boolean isDay) {
        mRootLayout.setBackgroundColor(getResources().getColor(R.color.black));
    }

    @Override
    public boolean initSysStatusBar(boolean isNight) {
        StatusBarUtil.setColor(this, ResourceUtils.getColor(R.color.black), false);
        return true;
    }

    @Override
    public void initViewData() {
        // 从Intent中取出传递的视频文件路径
        Intent intent = getIntent();
        if (intent != null) {
            // The cast assumes the extra is a File; when it is absent, no path is given to the
            // player.
            File videoFile = (File) intent.getSerializableExtra(KEY_VIDEO_FILE_PATH);
            if (videoFile != null) {
                mPlayer.setVideoFilePath(videoFile);
            }
        }
    }

    @Override
    public void initViewListener() {
        super.initViewListener();
        // 通过纹理播放器的回调方法监听播放器的状态，并根据状态执行相应操作。
        mPlayer.setOnTexturePlayerListener(new TexturePlayer.OnTexturePlayerListener() {
            @Override
            public void onTexturePlayerCreated() {
                // The only place playback starts on its own, once the texture exists; the icon is
                // hidden at once instead of waiting for play()'s 2 s hide.
                play();
                mPlayIcon.setVisibility(View.GONE);
            }

            @Override
            public void onTexturePlayerDestroyed() {
            }
        });
        mPlayer.setOnVideoPlayListener(new TexturePlayer.OnVideoPlayListener() {
            @Override
            public void onCompletion() {
                // 播放完成，停止更新播放进度，修改图标显示
                if (!mPlayer.isLooping()) {
                    // Cleared so that leaving and returning after the end does not start the video
                    // again.
                    mNeedResumePlay = false;
                    mPlayer.removeCallbacks(mUpdatePlayPositionRunnable);
                    mPlayIcon.removeCallbacks(mAutoHidePlayIconRunnable);
                    mPlayIcon.setImageResource(R.drawable.ic_small_video_play_icon);
                    mPlayIcon.setVisibility(View.VISIBLE);
                    setRemainTimeText(getRemainTimeText(0));
                    // Fills the bar completely, since the last 100 ms update may have run slightly
                    // before the end.
                    mProgressBar.setProgress(mProgressBar.getMax());
                }
            }
        });
    }

    @Override
    public boolean isShowActionBar() {
        return false;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            Logger2.debug(TAG, "View onClick: iv_back");
            handleFinish();
        } else if (id == R.id.iv_volume) {
            Logger2.debug(TAG, "View onClick: iv_volume");
            switchMute();
        } else if (id == R.id.center_layout) {
            Logger2.debug(TAG, "View onClick: center_layout");
            if (mPlayer.isPlaying()) {
                pause();
            } else {
                play();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mDestroyed = true;
        //移除runnable
        mPlayer.removeCallbacks(mUpdatePlayPositionRunnable);
        mPlayIcon.removeCallbacks(mAutoHidePlayIconRunnable);
        mPlayer.setOnTexturePlayerListener(null);
        mPlayer.setOnVideoPlayListener(null);
        mPlayer.release();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Resume is remembered only for a video that was actually playing, so a video the user
        // paused stays paused.
        if (mPlayer.isPlaying()) {
            pause();
            mNeedResumePlay = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The isPlaying check avoids calling play() a second time if playback is already running.
        if (mNeedResumePlay && !mPlayer.isPlaying()) {
            play();
            mNeedResumePlay = false;
        }
    }

    /**
     * 处理关闭点击
     */
    private void handleFinish() {
        finish();
    }

    /**
     * 暂停视频
     */
    private void pause() {
        mPlayer.pause();
        // The auto-hide is cancelled below, so the play icon stays visible for as long as the
        // video is paused.
        mPlayIcon.setVisibility(View.VISIBLE);
        mPlayIcon.setImageResource(R.drawable.ic_small_video_play_icon);
        mPlayer.removeCallbacks(mUpdatePlayPositionRunnable);
        mPlayIcon.removeCallbacks(mAutoHidePlayIconRunnable);
    }

    /**
     * 恢复视频播放
     */
    private void play() {
        mPlayer.play();

        mPlayIcon.setImageResource(R.drawable.ic_small_video_pause_icon);
        // Removing before posting leaves a single pending hide, 2 s after the latest play() call.
        mPlayIcon.removeCallbacks(mAutoHidePlayIconRunnable);
        mPlayIcon.postDelayed(mAutoHidePlayIconRunnable, 2 * 1000);

        // Removing first keeps only one self-rescheduling loop; otherwise repeated play() calls
        // would stack loops and multiply the update rate.
        mPlayer.removeCallbacks(mUpdatePlayPositionRunnable);
        mPlayer.post(mUpdatePlayPositionRunnable);
    }

    /**
     * 设置剩余时间
     *
     * @param text 文本
     */
    private void setRemainTimeText(String text) {
        mRemainTimeText.setText(text);
    }

    /**
     * 切换视频播放静音状态
     */
    private void switchMute() {
        if (mPlayer.isMute()) {
            mPlayer.setMute(false);
            mVolumeIcon.setImageResource(R.drawable.ic_video_play_volume_normal);
        } else {
            mPlayer.setMute(true);
            mVolumeIcon.setImageResource(R.drawable.ic_video_play_volume_mute);
        }
    }

    /**
     * Posted by play() and removed by pause(), completion and onDestroy.
     */
    private Runnable mAutoHidePlayIconRunnable = new Runnable() {
        @Override
        public void run() {
            mPlayIcon.setVisibility(View.GONE);
        }
    };

    /**
     * 时间格式转换函数
     */
    private String getRemainTimeText(int totalMilliSeconds) {
        // Integer division drops leftover milliseconds, e.g. 3725000 ms gives 3725 s, then 1 h, 2
        // min, 5 s, shown as "01:02:05", while 65000 ms gives "01:05".
        int totalSeconds = totalMilliSeconds / 1000;

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        // The hours field appears only when it is nonzero; digits follow the default locale.
        return hours == 0 ? new Formatter(Locale.getDefault()).format("%02d:%02d", minutes, seconds).toString()
                : new Formatter(Locale.getDefault()).format("%02d:%02d:%02d", hours, minutes, seconds).toString();
    }
}
