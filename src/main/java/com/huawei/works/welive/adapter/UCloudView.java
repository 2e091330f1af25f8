/*
 * Wraps a UVideoView player in a FrameLayout to act as a WeLive playback adapter, passing the
 * player's prepared, info, completion, error and state callbacks on to the WeLive listeners and to
 * an optional control view. Playback settings are written into the view's media profile. setPath
 * loads a URL, and seekTo, reset and play either seek in place or reload the same URL at an
 * offset. For non-live content, a Handler reposts this object once a second after playback starts,
 * to push current and total time. The shared flags isPrepared, isCompleted and filterCallback
 * decide whether a call seeks, restarts or is reported, and an optional watermark image sits above
 * the video.
 */
package com.huawei.works.welive.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.huawei.it.w3m.core.utility.WatermarkUtils;
import com.huawei.it.w3m.widget.watermark.Watermark;
import com.huawei.works.welive.WeLive;
import com.huawei.works.welive.WeLiveControl;
import com.huawei.works.welive.common.LogUtil;
import com.huawei.works.welive.common.WeLiveConfig;
import com.selvalio.uvod.UMediaPlayer;
import com.selvalio.uvod.UMediaProfile;
import com.selvalio.uvod.UPlayerStateListener;
import com.selvalio.uvod.widget.UVideoView;

import java.io.File;
import java.util.Map;

import org.apache.commons.io.FileUtils;

public class UCloudView extends FrameLayout implements WeLive.AdapterView, UPlayerStateListener, UMediaPlayer.OnPreparedListener, UMediaPlayer.OnInfoListener, UMediaPlayer.OnCompletionListener, UMediaPlayer.OnErrorListener, Runnable {
    private static final String TAG = "UCloudView";
    /**
     * Runs on the thread that builds the view; run() is posted to it as the periodic time update,
     * so at most one pending post is kept by postTimeUpdate.
     */
    private final Handler mHandler = new Handler();
    private UVideoView mVideoView;
    private String curUrl;
    /**
     * isPrepared turns true in onPrepared and is cleared by setPath; seekTo uses it to choose
     * between seeking and reloading.
     */
    private boolean isVideoRendered;
    private boolean isAudioRendered;
    private WeLiveControl controlView;
    private WeLive.OnInfoListener mOnInfoListener;
    private WeLive.OnPlayListener mOnPlayListener;
    private UMediaProfile profile;
    private boolean isCirclePlay;
    /**
     * Holds 1 for live types and UNSET (0) otherwise, as set by setVideoType; only type 0 gets
     * time updates and duration reporting.
     */
    private int type;
    private boolean isCompleted;
    private boolean isPrepared;
    /**
     * Set by onDestroy so that the one pause it causes is not reported; play and setPath clear it
     * again.
     */
    private boolean filterCallback;
    /**
     * -1 means no track remembered yet; setPlayMode fills these once, from the first selection it
     * sees.
     */
    private int mVideoTrackIndex = -1;
    private int mAudioTrackIndex = -1;
    private int audioVideoMode = UNSET;
    private static final int UNSET = 0;
    private static final int ONLY_AUDIO = 1;
    private static final int VIDEO_AUDIO = 2;
    private static final int ONLY_VIDEO = 3;
    private boolean waterMark = false;
    private String waterMarkStr = null;
    private Drawable waterMarkDrawable;
    private ImageView watermarkView;

    public UCloudView(Context context) {
        this(context, null);
    }

    public UCloudView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UCloudView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {
        loadViews(context);
    }

    /**
     * Builds the watermark only while waterMark is true: empty text falls back to the default
     * drawable, otherwise a repeated, rotated text drawable is made. The ImageView is created once
     * and added after the video view, so it draws above it. Disabling only hides it.
     */
    private void initWaterMark() {
        if (waterMark) {
            if (TextUtils.isEmpty(waterMarkStr)) {
                LogUtil.e("waterMark text null ");
                waterMarkDrawable = WatermarkUtils.getDefaultDrawable(getContext());
            } else {
                waterMarkDrawable = Watermark.with(getContext())
                        .fromText(waterMarkStr)
                        .backgroundColor(Color.TRANSPARENT)
                        .textColor(0x999999)
                        .rotation(-8)
                        .repeat()
                        .alpha(0.2f)
                        .getDrawable();
            }
            if (this.watermarkView == null) {
                this.watermarkView = new ImageView(getContext());
                this.watermarkView.setBackground(waterMarkDrawable);
                addView(watermarkView);
            } else {
                watermarkView.setBackground(waterMarkDrawable);
            }
            this.watermarkView.setVisibility(VISIBLE);
        } else {
            if (this.watermarkView != null) {
                this.watermarkView.setVisibility(GONE);
            }
        }
    }

    /**
     * The video view fills this layout and is centred, and this object registers as all five of
     * its listeners, so every player event goes through the callbacks below.
     */
    private void loadViews(Context context) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        mVideoView = new UVideoView(context);
        mVideoView.setLayoutParams(params);
        addView(mVideoView);

        mVideoView.setOnPlayerStateListener(this);
        mVideoView.setOnPreparedListener(this);
        mVideoView.setOnInfoListener(this);
        mVideoView.setOnCompletionListener(this);
        mVideoView.setOnErrorListener(this);
    }


    /**
     * Removing before posting keeps a single pending tick, even when START arrives several times.
     */
    private void postTimeUpdate() {
        mHandler.removeCallbacks(this);
        mHandler.postDelayed(this, 1000);
    }

    /**
     * Example: vtrack 0 and atrack -1 deselect the remembered video track and select the
     * remembered audio track. A track that is already in the wanted state is left alone.
     */
    private void setOnlyAudioMode(int vtrack, int atrack) {
        if (vtrack > -1) {
            mVideoView.deselectTrack(mVideoTrackIndex);
        }
        if (atrack < UNSET) {
            mVideoView.selectTrack(mAudioTrackIndex);
        }
    }

    /**
     * Mirror of setOnlyAudioMode: drops the remembered audio track if one is selected and
     * reselects the remembered video track if none is.
     */
    private void setOnlyVideoMode(int vtrack, int atrack) {
        if (atrack > -1) {
            mVideoView.deselectTrack(mAudioTrackIndex);
        }
        if (vtrack < UNSET) {
            mVideoView.selectTrack(mVideoTrackIndex);
        }
    }

    /**
     * A mode not listed in the switch changes no track.
     */
    private void setTrack(WeLive.MODE mode, int vtrack, int atrack) {
        switch (mode) {
            case ONLY_VIDEO:
                setOnlyVideoMode(vtrack, atrack);
                break;
            case ONLY_AUDIO:
                setOnlyAudioMode(vtrack, atrack);
                break;
            case VIDEO_AUDIO:
                setVideoAudioMode(vtrack, atrack);
                break;
        }
    }

    /**
     * Reselects each remembered track whose current selection is negative, so both streams play
     * again after an only-audio or only-video mode.
     */
    private void setVideoAudioMode(int vtrack, int atrack) {
        if (vtrack < UNSET) {
            mVideoView.selectTrack(mVideoTrackIndex);
        }
        if (atrack < UNSET) {
            mVideoView.selectTrack(mAudioTrackIndex);
        }
    }

    @Override
    public long getBitRate() {
        // Before an internal player exists, this returns UNSET, so callers see 0 rather than an
        // error.
        UMediaPlayer UMediaPlayer = mVideoView.getInternalMediaPlayer();
        if (UMediaPlayer != null) {
            return UMediaPlayer.getBitRate();
        }
        return UNSET;
    }

    @Override
    public int getCachePosition() {
        return mVideoView.getBufferPercentage();
    }

    @Override
    public int getCurrentPosition() {
        return mVideoView.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        return mVideoView.getDuration();
    }

    @Override
    public float getFPS() {
        UMediaPlayer UMediaPlayer = mVideoView.getInternalMediaPlayer();
        if (UMediaPlayer != null) {
            return UMediaPlayer.getVideoOutputFramesPerSecond();
        }
        return UNSET;
    }

    @Override
    public float getSpeed() {
        return mVideoView.getSpeed();
    }

    @Override
    public long getTcpSpeed() {
        UMediaPlayer UMediaPlayer = mVideoView.getInternalMediaPlayer();
        if (UMediaPlayer != null) {
            return UMediaPlayer.getTcpSpeed();
        }
        return UNSET;
    }

    @Override
    public String getUrl() {
        return curUrl;
    }

    /**
     * With a null config, defaults apply: auto start, codec value 0, background play on, and cycle
     * play left unchanged. Otherwise the single mediaCodec value drives all three codec flags. The
     * fixed values after the branch apply in both cases, for example probesize 500 * 1000 =
     * 500000.
     */
    @Override
    public void initVideo(WeLiveConfig config) {
        profile = mVideoView.getMediaProfile();
        if (null == config) {
            profile.setInteger("start-on-prepared", 1);
            profile.setInteger("mediacodec", 0);
            profile.setInteger("mediacodec-auto-rotate", 0);
            profile.setInteger("mediacodec-handle-resolution-change", 0);
            profile.setInteger("enable-background-play", 1);
        } else {
            profile.setInteger("start-on-prepared", config.getInteger("isAutoPlay"));
            profile.setInteger("mediacodec", config.getInteger("mediaCodec"));
            profile.setInteger("mediacodec-auto-rotate", config.getInteger("mediaCodec"));
            profile.setInteger("mediacodec-handle-resolution-change", config.getInteger("mediaCodec"));
            profile.setInteger("enable-background-play", config.getInteger("backgroundPlay"));
            isCirclePlay = config.getInteger("circlePlay") == 1;
        }
        profile.setInteger("is-music-player", UNSET);
        profile.setInteger("max-cached-duration", UNSET);
        profile.setInteger("render-texture", 1);
        profile.setInteger("prepare-timeout", 15000);
        profile.setInteger("max-reconnect-count", 5);
        profile.setInteger("read-frame-timeout", 15000);
        profile.setInteger("enable-network-recovery-reconnect", 1);
        profile.setInteger("probesize", 500 * 1000);
        // Writes the profile back to the view; the setters below instead change the profile object
        // the view returns.
        mVideoView.setMediaPorfile(profile);
    }

    @Override
    public boolean isCompleted() {
        return isCompleted;
    }

    @Override
    public boolean isLocalFile() {
        String url = getUrl();
        if (url == null) {
            return true;
        }
        File file = FileUtils.getFile(url);
        return file != null && file.exists();
    }

    @Override
    public boolean isPlaying() {
        return mVideoView.isPlaying();
    }

    /**
     * Shows the full duration on the control and stops the tick only when a control view is set.
     * With cycle play on, play() restarts; otherwise isCompleted makes the next play() reload from
     * 0.
     */
    @Override
    public void onCompletion(UMediaPlayer player) {
        if (controlView != null) {
            controlView.setTotalTime(mVideoView.getDuration());
            controlView.setCurTime(mVideoView.getDuration());
            mHandler.removeCallbacks(this);
        }
        if (mOnInfoListener != null) {
            mOnInfoListener.onCompletion();
        }
        if (isCirclePlay) {
            play();
        } else {
            isCompleted = true;
        }
    }

    @Override
    public void onDestroy() {
        curUrl = null;
        filterCallback = true;
        mVideoView.pause();
        mVideoView.onDestroy();
        mHandler.removeCallbacks(this);
        if (watermarkView != null) {
            removeView(watermarkView);
            watermarkView = null;
        }
    }

    @Override
    public boolean onError(UMediaPlayer player, int what, int extra) {
        // Returning true marks the error as handled only when a listener received it.
        if (mOnInfoListener != null) {
            mOnInfoListener.onError(what);
            return true;
        }
        return false;
    }

    @Override
    public boolean onInfo(UMediaPlayer player, int what, int extra) {
        if (mOnInfoListener != null) {
            mOnInfoListener.onInfo(what);
            return true;
        }
        return false;
    }

    @Override
    public void onPause() {
        mVideoView.onPause();
    }

    @Override
    public void onPlayerError(UPlayerStateListener.Error error, int extra, Object value) {
        // Maps by ordinal, so WeLive.Error must list its constants in the same order as the
        // player's Error enum. The same holds for Info and State below.
        WeLive.Error pError = WeLive.Error.values()[error.ordinal()];
        if (mOnPlayListener != null) {
            mOnPlayListener.onPlayerError(pError, extra, value);
        }
    }

    @Override
    public void onPlayerInfo(UPlayerStateListener.Info info, int extra, Object value) {
        WeLive.Info pInfo = WeLive.Info.values()[info.ordinal()];
        if (mOnPlayListener != null) {
            mOnPlayListener.onPlayerInfo(pInfo, extra, value);
        }
    }

    @Override
    public void onPlayerStateChanged(UPlayerStateListener.State state, int extra, Object value) {
        WeLive.State pState = WeLive.State.values()[state.ordinal()];
        if (mOnPlayListener != null) {
            // Swallow the single pause triggered by onDestroy
            if (WeLive.State.PAUSE.equals(pState) && filterCallback) {
                filterCallback = false;
            } else {
                mOnPlayListener.onPlayerStateChanged(pState, extra, value);
            }
        }
        // Starts the one-second time loop on START for non-live content only.
        if (state == UPlayerStateListener.State.START && type == UNSET) {
            postTimeUpdate();
        }
        if (controlView != null) {
            if (state == UPlayerStateListener.State.START) {
                controlView.setIsPlay(true);
            } else if (state == UPlayerStateListener.State.STOP || state == UPlayerStateListener.State.PAUSE || state == UPlayerStateListener.State.COMPLETED) {
                controlView.setIsPlay(false);
            }
        }
    }

    @Override
    public void onPrepared(UMediaPlayer player) {
        isPrepared = true;
        if (mOnInfoListener != null) {
            mOnInfoListener.onPrepared();
        }
        // Live content (type 1) skips the initial time report, since only type 0 reports duration
        // and position.
        if (type == UNSET) {
            if (controlView != null) {
                controlView.setTotalTime(mVideoView.getDuration());
                controlView.setCurTime(mVideoView.getCurrentPosition());
            }
            if (mOnPlayListener != null) {
                int cur = mVideoView.getCurrentPosition();
                int total = mVideoView.getDuration();
                mOnPlayListener.onCurrentTime(cur, total);
            }
        }
        if (controlView != null) {
            controlView.setIsPlay(mVideoView.isPlaying());
        }
    }

    @Override
    public void onResume() {
        mVideoView.onResume();
    }

    @Override
    public void pause() {
        mVideoView.pause();
    }

    @Override
    public void play() {
        // After completion, play reloads the URL at position 0 rather than calling start, because
        // the finished stream must be prepared again.
        filterCallback = false;
        if (isCompleted) {
            reset(UNSET);
            isCompleted = false;
        } else {
            mVideoView.start();
        }
    }

    @Override
    public void reset() {
        // Reloads the current URL at the current position; it does nothing when no URL is set.
        reset(getCurrentPosition());
    }

    /**
     * Each tick reports position and duration, then schedules the next one a second later. The
     * loop ends only through removeCallbacks in onDestroy or onCompletion.
     */
    @Override
    public void run() {
        int cur = mVideoView.getCurrentPosition();
        int total = mVideoView.getDuration();
        if (mOnPlayListener != null) {
            mOnPlayListener.onCurrentTime(cur, total);
        }
        if (controlView != null) {
            controlView.setTotalTime(total);
            controlView.setCurTime(cur);
        }
        postTimeUpdate();
    }

    @Override
    public void seekTo(int msec) {
        if (TextUtils.isEmpty(curUrl)) {
            return;
        }
        // Once prepared, seeking to or past the end is pulled back 100 before the duration. For
        // example, a duration of 60000 and a request of 60000 give 59900.
        if (isPrepared && msec >= mVideoView.getDuration()) {
            msec = mVideoView.getDuration() - 100;
        }
        if (isPrepared) {
            mVideoView.seekTo(msec);
        } else {
            // Before preparation a seek cannot be applied in place, so the path is reloaded and
            // starts at msec.
            mVideoView.setVideoPath(getUrl(), msec);
        }
    }

    @Override
    public void setAutoPlay(boolean autoPlay) {
        mVideoView.getMediaProfile().setInteger("start-on-prepared", autoPlay ? 1 : 0);
    }

    @Override
    public void setBackgroundPlay(boolean backgroundPlay) {
        mVideoView.getMediaProfile().setInteger("enable-background-play", backgroundPlay ? 1 : 0);
    }

    /**
     * The decode choice goes in as the enum's ordinal. A loaded URL is reloaded at the current
     * position so the new codec takes effect.
     */
    @Override
    public void setCodec(WeLive.DECODE codec) {
        mVideoView.getMediaProfile().setInteger("mediacodec", codec.ordinal());
        if (!TextUtils.isEmpty(curUrl)) {
            mVideoView.setVideoPath(curUrl, getCurrentPosition());
        }
        if (mOnPlayListener != null) {
            mOnPlayListener.onDecodeChanged(codec);
        }
    }

    @Override
    public void setControlView(WeLiveControl controlView) {
        this.controlView = controlView;
    }

    @Override
    public synchronized void setCookie(Map<String, String> header) {
        // A null or empty map is ignored, so any earlier cookie map stays in the profile.
        if (header != null && !header.isEmpty()) {
            mVideoView.getMediaProfile().setExtendMap("Cookie", header);
        }
    }

    @Override
    public void setCyclePlay(boolean cycle) {
        this.isCirclePlay = cycle;
    }

    @Override
    public void setLogPath(String logPath) {
        mVideoView.setLogProfile(logPath);
    }

    @Override
    public void setOnInfoListener(WeLive.OnInfoListener l) {
        mOnInfoListener = l;
    }

    @Override
    public void setOnPlayListener(WeLive.OnPlayListener l) {
        mOnPlayListener = l;
    }

    @Override
    public void setOnlyAudio(boolean only) {
        // The mode is remembered and is-music-player is set to 1 for audio only and to UNSET (0)
        // otherwise.
        audioVideoMode = (only ? ONLY_AUDIO : VIDEO_AUDIO);
        if (only) {
            mVideoView.getMediaProfile().setInteger("is-music-player", 1);
        } else {
            mVideoView.getMediaProfile().setInteger("is-music-player", UNSET);
        }
    }

    @Override
    public void setPath(String url) {
        setPath(url, UNSET);
    }

    /**
     * Reads the current selections (vidIndex for 1, audIndex for 2) and passes them to setTrack,
     * which compares them with the remembered indexes.
     */
    @Override
    public void setPlayMode(WeLive.MODE mode) {
        if (null != mVideoView) {
            int vidIndex = mVideoView.getSelectedTrack(1);
            int audIndex = mVideoView.getSelectedTrack(2);
            // Remember the original tracks so they can be selected again later
            if (mVideoTrackIndex == -1) mVideoTrackIndex = vidIndex;
            if (mAudioTrackIndex == -1) mAudioTrackIndex = audIndex;
            setTrack(mode, vidIndex, audIndex);
        }
    }

    @Override
    public void setRatio(WeLive.RATIO ratio) {
        // The ratio enum's ordinal is passed to the view as the aspect ratio index.
        mVideoView.applyAspectRatio(ratio.ordinal());
        if (mOnPlayListener != null) {
            mOnPlayListener.onRatioChanged(ratio);
        }
    }

    @Override
    public void setSpeed(float speed) {
        mVideoView.setSpeed(speed);
    }


    @Override
    public void setVideoType(WeLive.VIDEO_TYPE vType) {
        // LIVE and LIVE_AUDIO set type 1 and live-streaming 1. Every other type sets 0, and null
        // changes nothing. The control view gets the same value only if it is already set.
        if (vType != null) {
            switch (vType) {
                case LIVE:
                case LIVE_AUDIO:
                    this.type = 1;
                    mVideoView.getMediaProfile().setInteger("live-streaming", 1);
                    if (this.controlView != null) {
                        this.controlView.setType(1);
                    }
                    break;
                default:
                    this.type = UNSET;
                    mVideoView.getMediaProfile().setInteger("live-streaming", UNSET);
                    if (this.controlView != null) {
                        this.controlView.setType(UNSET);
                    }
                    break;
            }
        }
    }

    @Override
    public void setVideoType(String vType) {
        // Enum.valueOf throws for a name that is not a VIDEO_TYPE constant and for null.
        setVideoType(WeLive.VIDEO_TYPE.valueOf(vType));
    }

    @Override
    public void setWaterMark(String waterMarkText) {
        this.waterMarkStr = waterMarkText;
        initWaterMark();
    }

    @Override
    public void toggleRender() {
        int render = mVideoView.toggleRender();
        if (mOnPlayListener != null) {
            // The index returned by toggleRender is mapped onto WeLive.RENDER by position.
            mOnPlayListener.onRenderChanged(WeLive.RENDER.values()[render]);
        }
    }

    @Override
    public void waterMark(boolean waterMark) {
        this.waterMark = waterMark;
        initWaterMark();
    }

    /**
     * The URL is trimmed before use. A null URL, or one that is blank after trimming, reports
     * onError(-1) and returns. In the blank case curUrl is already "", so seekTo and reset then do
     * nothing.
     */
    @Override
    public void setPath(String url, int msec) {
        LogUtil.d(TAG, "url = " + url);
        if (url == null) {
            LogUtil.e("path is null");
            if (mOnInfoListener != null) {
                mOnInfoListener.onError(-1);
            }
            return;
        }
        filterCallback = false;
        curUrl = url.trim();
        if ("".equals(curUrl)) {
            LogUtil.e("path is empty");
            if (mOnInfoListener != null) {
                mOnInfoListener.onError(-1);
            }
            return;
        }

        // Clearing both flags before loading makes seekTo reload until onPrepared fires, and keeps
        // play from treating the new stream as finished.
        isPrepared = false;
        isCompleted = false;
        mVideoView.setVideoPath(curUrl, msec);

    }

    /**
     * Shared by play and reset(): reloads the current URL at msec, and does nothing when curUrl is
     * null or empty.
     */
    private void reset(int msec) {
        String url = getUrl();
        if (!TextUtils.isEmpty(url)) {
            setPath(url, msec);
        }
    }
}
