/*
 * Plays a video or live stream full screen, configured from the "weliveExtras" bundle of the
 * launching intent. onCreate binds the views and listeners, then doWeLiveLogic reads the bundle
 * and configures weVideo. It then either sets the path at once or shows the no-wifi tip and waits
 * for the continueToWatch click to set it. Resuming depends on several flags agreeing:
 * backgroundSavePlaying (set in onPause and on START), networkSavePlaying (set by the network
 * listener and on START), clickSavePlaying (set by onPlayClick) and isAudioFocused (set by the
 * audio focus callbacks). When an audio_url is supplied, leaving the screen switches the player to
 * that audio at the current position, and returning switches back to the video url.
 */
package com.huawei.works.welive;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.huawei.it.w3m.core.system.SystemUtil;
import com.huawei.it.w3m.core.utility.FileUtils;
import com.huawei.it.w3m.core.utility.NetworkUtils;
import com.huawei.it.w3m.widget.toast.WeToast;
import com.huawei.it.w3m.widget.tsnackbar.Prompt;
import com.huawei.it.w3m.widget.we.WeLoadingView;
import com.huawei.works.welive.bean.SerializableMap;
import com.huawei.works.welive.common.LogUtil;
import com.huawei.works.welive.common.NetworkChangeReceiver;
import com.huawei.works.welive.common.NotchUtils;
import com.huawei.works.welive.common.ScreenRoateHelper;
import com.huawei.works.welive.common.ScreenUtils;
import com.huawei.works.welive.common.WeLiveUtils;

import java.io.File;
import java.util.Map;

/**
 * 视频直播界面
 *
 */
public class WeLiveVideoActivity extends Activity
    implements WeLive.OnControlListener, View.OnClickListener, ScreenRoateHelper.Callback, WeLive.OnPlayListener {
    private static final String TAG = "WeLiveVideoActivity";
    private String url;// 播放地址
    private boolean isAutoPlay;// 是否自动播放
    private boolean allowMobilePlay;// 是否能流量播放
    private RelativeLayout noWifiTipLayout;// 提示布局
    private String streamUrl;// 播放地址
    private ScreenRoateHelper screenRoateHelper;// 屏幕旋转
    private WeLiveView weVideo;
    private WeLoadingView loadLayout;// 加载
    private NetworkChangeReceiver mRev;// 网络监听
    /**
     * 后台音频播放地址
     */
    private String audioBackGroundUrl;
    /**
     * Last value given to onPlayClick; playAudioInBackGround switches to audio only while it is
     * true.
     */
    private boolean isPlayUrl = true;
    /**
     * 是否在后台音频播放中
     */
    private boolean isPlayAudioInBackGround = false;

    /**
     * Cleared by every audio focus loss and set on gain or on a granted request; the network
     * listener needs it true before it resumes playback.
     */
    private boolean isAudioFocused;
    private AudioManager mAm;
    // 后台保留播放状态，保留暂停状态
    private boolean backgroundSavePlaying;
    // 网络改变前是否播放中
    private boolean networkSavePlaying;
    // 点击播放前是否播放中
    private boolean clickSavePlaying;
    //上次是否有音频焦点
    private boolean hasAudio;

    /**
     * Returns false only when FileUtils.getFile rejects the url, which makes onCreate show a
     * warning and finish; every other path returns true. It calls into weVideo and
     * noWifiTipLayout, so it must run after onCreate has bound them.
     */
    private boolean doWeLiveLogic() {
        Bundle bundle = getExtras();
        String title = bundle.getString("title", "");
        url = bundle.getString("url", "");
        audioBackGroundUrl = bundle.getString("audio_url");
        isAutoPlay = bundle.getBoolean("auto_play", true);
        int codecIndex = bundle.getInt("media_codec", 1);
        boolean cyclePlay = bundle.getBoolean("cycle_play", false);
        boolean backgroundPlay = bundle.getBoolean("background_play", false);
        WeLive.VIDEO_TYPE videoType =
            (WeLive.VIDEO_TYPE) bundle.getSerializable("videoType");
        // An int type of 1 overrides any serialized videoType and forces LIVE; otherwise a missing
        // videoType defaults to VOD. For example, type=1 with videoType VOD yields LIVE.
        if (bundle.getInt("type", -1) == 1) {
            videoType = WeLive.VIDEO_TYPE.LIVE;
        } else if (null == videoType) {
            videoType = WeLive.VIDEO_TYPE.VOD;
        }
        // 水印
        String watermark = bundle.getString("watermark_str");
        if (!TextUtils.isEmpty(watermark)) {
            weVideo.setWaterMark(watermark);
        }
        boolean isShowWaterMark = bundle.getBoolean("watermark_enable", false);
        weVideo.waterMark(isShowWaterMark);
        weVideo.setTitle(title);
        weVideo.setAutoPlay(isAutoPlay);
        // 点击
        onPlayClick(isAutoPlay);
        // 解码启用
        weVideo.setCodec(WeLive.DECODE.values()[codecIndex]);
        // 循环播放
        weVideo.setCyclePlay(cyclePlay);
        // 后台播放
        weVideo.setBackgroundPlay(backgroundPlay);
        // 视频直播点播
        weVideo.setVideoType(videoType);

        File file;
        try {
            file = FileUtils.getFile(url);
        } catch (IllegalArgumentException e) {
            LogUtil.e("getFile(url) exception==>" + e.getMessage());
            return false;
        }

        // A local file plays directly whatever the network state. A remote url on mobile data is
        // stored in streamUrl with its cookies set, and setPath waits for the continueToWatch click.
        if ((null != file) && file.exists()) {
            weVideo.setPath(url);
        } else {
            SerializableMap serializableMap = (SerializableMap) bundle.getSerializable("cookie");
            Map<String, String> cookie = null;
            if (null != serializableMap) {
                cookie = serializableMap.getMap();
            }
            if (null != cookie) {
                weVideo.setCookie(cookie);
            }
            if (isMobile()) {
                streamUrl = url;
                noWifiTipLayout.setVisibility(View.VISIBLE);
            } else {
                weVideo.setPath(url);
            }
        }
        return true;
    }

    private Bundle getExtras() {
        Intent intent = getIntent();
        return intent.getBundleExtra("weliveExtras");
    }

    private boolean isMobile() {
        return NetworkUtils.getNetworkState() == 2;
    }

    private boolean isNoNet() {
        return NetworkUtils.getNetworkState() == 0;
    }

    /**
     * Receives state codes from NetworkChangeReceiver once onCreate registers it; a local file
     * ignores every change.
     */
    private NetworkChangeReceiver.NetworkChangeListener networkChangeListener =
        new NetworkChangeReceiver.NetworkChangeListener() {
            @Override
            public void refreshNetState(int networkStatus) {

                if (null == weVideo) {
                    return;
                }
                // 本地文件则直接不处理
                if (weVideo.isLocalFile()) {
                    return;
                }
                // On state 0 it records whether playback should come back. In the background the
                // value captured by onPause is used instead of the live isPlaying, because onPause
                // has already paused the view.
                if (networkStatus == 0) {
                    //网络断开判断当前应用处于前后台
                    networkSavePlaying = WeLiveUtils.isAppIsInBackground() ? backgroundSavePlaying : weVideo.isPlaying();
                    weVideo.setAutoPlay(false);
                    weVideo.pause();                    // 暂停
                } else if (1 == networkStatus) {
                    // On state 1, mobile data without prior consent shows the tip again and
                    // pauses. Once continueToWatch sets allowMobilePlay, later changes skip this
                    // branch.
                    if (WeLiveUtils.isMobile() && !allowMobilePlay) {
                        streamUrl = url;
                        noWifiTipLayout.setVisibility(View.VISIBLE);
                        weVideo.setAutoPlay(false);
                        weVideo.pause();                // 暂停
                    } else if (networkSavePlaying && clickSavePlaying && backgroundSavePlaying && isAudioFocused) {
                        noWifiTipLayout.setVisibility(View.GONE);
                        if (!WeLiveUtils.isAppIsInBackground()) {
                            weVideo.setAutoPlay(isAutoPlay);
                            weVideo.play();
                        }
                    }
                }
            }
        };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.welive_activity_we_live_video);

        // The helper calls back onScreenChange, which turns its result into a requested
        // orientation.
        screenRoateHelper = new ScreenRoateHelper(this);
        screenRoateHelper.regScreenRoate(this);

        weVideo = findViewById(R.id.weVideo);
        weVideo.setVideoControl(WeLive.VIDEO_CONTROL.WELIVE);
        weVideo.clearFullEvent();
        weVideo.setOnControlListener(this);
        weVideo.setOnPlayListener(this);

        noWifiTipLayout = findViewById(R.id.noWifiTipLayout);
        findViewById(R.id.btnTitleBack).setOnClickListener(this);
        findViewById(R.id.continueToWatch).setOnClickListener(this);

        RelativeLayout rootLayout = findViewById(R.id.rootLayout);

        // 加载
        loadLayout = findViewById(R.id.loadLayout);
        loadLayout.getmRlLogoContainer().setBackgroundColor(Color.TRANSPARENT);
        loadLayout.setTextViewVisible(View.GONE);

        // weVideo and noWifiTipLayout must be bound before this call. On failure the receiver and
        // audio manager are never created, so the null checks in finish and onDestroy skip the
        // receiver.
        boolean result = doWeLiveLogic();
        if (!result) {
            WeToast.makeText(this, getResources().getString(R.string.welive_url_unsupport),
                Prompt.WARNING)
                .show();
            finish();
            return;
        }

        // 注册网络回调
        mRev = new NetworkChangeReceiver();
        WeLiveUtils.registerReceiver(this, mRev, networkChangeListener);
        mAm = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // From API 28, cutout support is enabled and weVideo receives window insets from the root
        // layout.
        if (Build.VERSION.SDK_INT >= 28) {
            NotchUtils.supportCutout(this);
            rootLayout.setOnApplyWindowInsetsListener(weVideo);
        }
    }

    @Override
    public void onClick(View v) {
        int handleId = v.getId();
        if (handleId == R.id.btnTitleBack) {
            finish();
        } else if (handleId == R.id.continueToWatch) {
            // Continue to play
            weVideo.setAutoPlay(isAutoPlay);
            onPlayClick(isAutoPlay);
            // A position of 0 means the deferred streamUrl has not been loaded yet, so it is set
            // as the path; otherwise the paused stream continues with play.
            if (weVideo.getCurrentPosition() == 0) {
                weVideo.setPath(streamUrl);
            } else {
                weVideo.play();
            }
            noWifiTipLayout.setVisibility(View.GONE);
            allowMobilePlay = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without an audio url, the video resumes only if it was playing when paused, the last
        // play request was positive and no network drop stopped it.
        if (audioBackGroundUrl == null) {
            if (backgroundSavePlaying && clickSavePlaying && networkSavePlaying)
            // 界面不可见已经被暂停
            {
                weVideo.onResume();
            }
        } else {
            // With an audio url, the player switches back from the audio to the video url at the
            // same position; if the audio had completed, the video restarts from 0.
            if (isPlayAudioInBackGround) {
                int currentPosition = weVideo.getCurrentPosition();

                if (weVideo.isCompleted()) {
                    currentPosition = 0;
                }

                playByPosition(currentPosition, url, false);
                isPlayAudioInBackGround = false;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (audioBackGroundUrl == null) {
            // Saved before weVideo.onPause so that onResume and the network listener know whether
            // playback was running.
            backgroundSavePlaying = weVideo.isPlaying();
            weVideo.onPause();
        } else {
            // Switches to audio only while playing and not at the end; playAudioInBackGround sets
            // isPlayAudioInBackGround, which onResume reads to switch back.
            if (weVideo.isPlaying() && !weVideo.isCompleted()) {
                playAudioInBackGround();
            }
        }
    }

    @Override
    public void onBackClick() {
        boolean isPad = SystemUtil.isPad();
        // In landscape on a phone, back first returns to portrait; on a pad or in portrait it
        // leaves the activity.
        if (ScreenUtils.isLand(this) && !isPad) {
            screenRoateHelper.toggleScreen(false);
        } else {
            onBackPressed();
        }
    }

    @Override
    public void onFullClick(boolean isFull) {
        if (screenRoateHelper == null) {
            return;
        }
        // isFull is the current state, so the helper is asked for the opposite one.
        screenRoateHelper.toggleScreen(!isFull);
    }

    @Override
    public void onSpeedSelect(float speed) {

    }

    @Override
    public void onDecodeChanged(WeLive.DECODE decode) {

    }

    @Override
    public void onRatioChanged(WeLive.RATIO ratio) {

    }

    @Override
    public void onRenderChanged(WeLive.RENDER render) {

    }

    @Override
    public void onSeekTo(int seek) {

    }

    @Override
    public float getSpeed() {
        return 0;
    }

    @Override
    public void onCurrentTime(int currentSec, int totalSec) {

    }

    @Override
    public void finish() {
        // Releases the receiver and rotation helper as soon as the activity finishes. Nulling the
        // fields makes the same steps in onDestroy run once, and weVideo.onDestroy is tied to the
        // helper check, so it also runs once.
        super.finish();

        if (mRev != null) {
            WeLiveUtils.unregisterReceiver(this, mRev);
            mRev = null;
        }
        if (screenRoateHelper != null) {
            screenRoateHelper.unRegScreenRoate(this);
            screenRoateHelper.release();
            screenRoateHelper = null;

            weVideo.onDestroy();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mRev != null) {
            WeLiveUtils.unregisterReceiver(this, mRev);
            mRev = null;
        }
        if (screenRoateHelper != null) {
            screenRoateHelper.unRegScreenRoate(this);
            screenRoateHelper.release();
            screenRoateHelper = null;

            weVideo.onDestroy();
        }
        // Audio focus is abandoned only here, not in finish.
        cancelAudioFocus();
    }

    @Override
    public void onPlayClick(boolean isPlayUrl) {
        this.isPlayUrl = isPlayUrl;
        clickSavePlaying = isPlayUrl;
    }

    @Override
    public void onScreenChange(boolean isPortrait, boolean isReversePort) {
        if (isPortrait) {
            setRequestedOrientation(
                isReversePort ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
                    : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(
                isReversePort ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                    : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @Override
    public void onPlayerStateChanged(WeLive.State state, int what, Object obj) {
        switch (state) {
            case PREPARING:
                startLoading();
                break;
            case PREPARED:
                // Keeps the spinner when autoplay will start at once (not on mobile data, or
                // consent already given); otherwise hides it, since nothing will start rendering.
                if (isAutoPlay && (!isMobile() || allowMobilePlay)) {
                    // 即将自动播放，保持加载显示
                } else {
                    stopLoading();
                }
                break;
            case START:
                // START marks playback as running for both the background and network flags and
                // asks for audio focus; a refused request leaves isAudioFocused unchanged.
                if (requestAudioFocus()) {
                    isAudioFocused = true;
                }
                backgroundSavePlaying = true;
                networkSavePlaying = true;
                break;
            default:
                break;
        }
    }

    private void startLoading() {
        // Shows the spinner only while the video view is on screen; BUFFERING_END or
        // VIDEO_RENDERING_START hides it again.
        if (weVideo.isShown()) {
            if (loadLayout.getVisibility() == View.GONE) {
                loadLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    private void stopLoading() {
        if (loadLayout.getVisibility() == View.VISIBLE) {
            loadLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPlayerError(WeLive.Error error, int what, Object obj) {

        LogUtil.e("welive", "onError: " + error);
    }

    @Override
    public void onPlayerInfo(WeLive.Info info, int what, Object obj) {
        switch (info) {
            case BUFFERING_START:
                startLoading();
                break;
            case BUFFERING_END:
            case VIDEO_RENDERING_START:
                stopLoading();
                break;
            default:
                break;
        }
    }

    /**
     * Each loss records in hasAudio whether playback was running. A duck keeps playing but still
     * clears isAudioFocused, which blocks a network resume. On gain, play is posted after 200 ms
     * only if playback ran at the last loss.
     */
    public AudioManager.OnAudioFocusChangeListener afChangeListener =
        new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {
                if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                    isAudioFocused = false;
                    hasAudio = weVideo.isPlaying();
                    weVideo.pause();

                } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                    // isAudioFocused becomes true here and when requestAudioFocus is granted.
                    isAudioFocused = true;
                    if (hasAudio) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                weVideo.play();
                            }
                        }, 200);
                    }
                } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                    isAudioFocused = false;
                    hasAudio = weVideo.isPlaying();
                    weVideo.pause();

                } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
                    isAudioFocused = false;
                    hasAudio =weVideo.isPlaying();
                }
            }
        };

    private boolean requestAudioFocus() {
        // Requests lasting focus on the music stream; returns false while mAm is null, which it
        // stays when doWeLiveLogic fails.
        return mAm != null && mAm.requestAudioFocus(afChangeListener, AudioManager.STREAM_MUSIC,
            AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    private void cancelAudioFocus() {
        if (mAm != null) {
            mAm.abandonAudioFocus(afChangeListener);
        }
    }

    /**
     * 进入后台时改为播放音频
     */
    private void playAudioInBackGround() {
        // Both urls must be non-empty; otherwise it logs and leaves the video as it is.
        if (TextUtils.isEmpty(audioBackGroundUrl)) {
            LogUtil.e(TAG + "------>音频播放地址为空");
            return;
        }
        if (TextUtils.isEmpty(url)) {
            LogUtil.e(TAG + "------>视频播放地址为空");
            return;
        }

        // Only after a positive play request; otherwise onResume finds isPlayAudioInBackGround
        // false and does nothing.
        if (isPlayUrl) {
            // 根据播放地址当前位置，播放音频
            int currentPosition = weVideo.getCurrentPosition();
            playByPosition(currentPosition, audioBackGroundUrl, true);
            isPlayAudioInBackGround = true;
        }
    }

    private void playByPosition(int currentPositon, String playUrl, boolean isOnlyAudio) {
        // A position at or past the end is clamped to 100 before the duration. For example, 60000
        // with a duration of 60000 becomes 59900, so the reload does not start at the very end.
        int duration = weVideo.getDuration();

        if (currentPositon >= duration) {
            currentPositon = weVideo.getDuration() - 100;
        }

        // Forces autoplay and a positive play request so the new source starts at once and later
        // network or onResume checks treat it as playing.
        weVideo.setAutoPlay(true);
        onPlayClick(true);
        weVideo.setOnlyAudio(isOnlyAudio);
        weVideo.setPath(playUrl, currentPositon);
    }
}
