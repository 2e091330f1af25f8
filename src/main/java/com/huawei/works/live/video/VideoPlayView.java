/*
 * Hosts the library's video view inside a FrameLayout and exposes it through the VideoPlay API.
 * The video view and event dispatcher are created only in onFinishInflate, so this view must come
 * from a layout before any setter or getter is used. Loading a path rebuilds the media profile.
 * The streaming-type and decoding setters then change single profile keys and reload the path.
 * Player callbacks reach listeners through the dispatcher, while ratio and decode changes are
 * announced from here.
 */
package com.huawei.works.live.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.huawei.works.live.video.log.LogUtil;
import com.selvalio.uvod.UMediaProfile;
import com.selvalio.uvod.widget.UVideoView;

public class VideoPlayView extends FrameLayout implements VideoPlay {

    private UVideoView videoView;
    private PlayerEventDispatcher dispatcher;
    private VideoController controller;
    /**
     * -1 means not yet captured; setPlayMode records the tracks selected on its first useful call
     * so they can be reselected later.
     */
    private int videoTrack = -1, audioTrack = -1;
    private Context context;
    /**
     * Read only by setAudioPath, so it must be set before that call.
     */
    private Bitmap audioCover; // 音频封面
    private String videoPath;

    public VideoPlayView(Context context) {
        this(context, null);
    }

    public VideoPlayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        saveContext(context);
    }

    private void saveContext(Context context) {
        this.context = context;
    }

    /**
     * Builds a new profile each time, so a path change resets live-streaming to 0 and mediacodec
     * to 1, undoing earlier setStreamingType or setHardwareDecode choices.
     */
    private void configureProfile(String videoPath) {
        UMediaProfile profile = new UMediaProfile();
        profile.setInteger("start-on-prepared", 0);
        profile.setInteger("live-streaming", 0); // 1 : live , 0 : Media on Demand VOD
        profile.setInteger("max-cached-duration", 0); // MaxCacheDuration
        profile.setInteger("mediacodec", 1); // run mediacodec 1: hwcodec, 0 : softdecoding
        profile.setInteger("enable-background-play", 1);//1 open , 0 close
        profile.setInteger("prepare-timeout", 15000);
        profile.setInteger("min-read-frame-timeout-reconnect-interval", 3);
        profile.setInteger("read-frame-timeout", 15000);
        profile.setInteger("min-prepare-timeout-reconnect-interval", 3);
        videoView.setMediaPorfile(profile);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        createVideoView(context);
        // The dispatcher needs the video view for its stats poller, so it is created after
        // createVideoView.
        dispatcher = new PlayerEventDispatcher(videoView);
        videoView.setOnPlayerStateListener(dispatcher);
        videoView.setOnPreparedListener(dispatcher);
        videoView.setOnInfoListener(dispatcher);
        videoView.setOnCompletionListener(dispatcher);
        videoView.setOnErrorListener(dispatcher);
    }

    private void createVideoView(Context context) {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        videoView = new UVideoView(context);
        videoView.setLayoutParams(params);
        addView(videoView);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Releases the player before the view leaves the window.
        videoView.onDestroy();
        super.onDetachedFromWindow();
    }

    public void setLogPath(String path){
        LogUtil.setLogPath(path);
    }

    public void setVideoController(VideoController controller) {
        this.controller = controller;
        attachController();
    }

    /**
     * Example: the first call finds video track 0 and audio track 1 selected, and ONLY_AUDIO
     * deselects track 0. A later VIDEO_AUDIO call sees a negative video selection and selects the
     * remembered track 0 again.
     */
    public void setPlayMode(MODE mode) {
        if (videoView != null) {
            // track type 1: video, 2: audio
            int video = videoView.getSelectedTrack(1);
            int audio = videoView.getSelectedTrack(2);
            // Captured only while still -1, so a negative reading is retried on the next call.
            if (videoTrack == -1) {
                videoTrack = video;
            }

            if (audioTrack == -1) {
                audioTrack = audio;
            }

            switch (mode) {
                case VIDEO_AUDIO:
                    if (video < 0) {
                        videoView.selectTrack(videoTrack);
                    }
                    if (audio < 0) {
                        videoView.selectTrack(audioTrack);
                    }
                    break;
                case ONLY_AUDIO:
                    if (video > -1) {
                        videoView.deselectTrack(videoTrack);
                    }
                    if (audio < 0) {
                        videoView.selectTrack(audioTrack);
                    }
                    break;
                case ONLY_VIDEO:
                    if (audio > -1) {
                        videoView.deselectTrack(audioTrack);
                    }
                    if (video < 0) {
                        videoView.selectTrack(videoTrack);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void attachController() {
        if (videoView != null && controller != null) {
            controller.bindPlayer(this);
            controller.attachToParent(this);
            // isControllerEnabled returns false, so an attached controller starts hidden.
            controller.setShowing(isControllerEnabled());
        }
    }

    private boolean isControllerEnabled() {
        return false;
    }

    public void setOnPlayListener(PlayerCallbacks.EventListener eventListener) {
        dispatcher.setEventListener(eventListener);
    }

    public void setOnInfoListener(PlayerCallbacks.PlaybackListener listener) {
        // Also starts the stats polling loop.
        dispatcher.setPlaybackListener(listener);
    }

    public void setAudioCover(Bitmap bitmap) {
        this.audioCover = bitmap;
    }

    /**
     * Unlike setVideoPath, this also overlays a full-size cover on the video view: the bitmap if
     * one is set, otherwise plain black. Every call adds another cover.
     */
    public void setAudioPath(String videoPath) {
        this.videoPath = videoPath;
        configureProfile(videoPath);
        videoView.setVideoPath(videoPath);

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        ImageView coverView = new ImageView(getContext());
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (audioCover == null) {
            coverView.setBackgroundColor(Color.BLACK);
        } else {
            coverView.setImageBitmap(audioCover);
        }
        coverView.setLayoutParams(params);
        videoView.addView(coverView);
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
        configureProfile(videoPath);
        videoView.setVideoPath(videoPath);
    }

    public int getDuration() {
        return videoView.getDuration();
    }

    public int getCurrentPosition() {
        return videoView.getCurrentPosition();
    }

    /**
     * Returns the buffered percentage, not a time position.
     */
    public int getCachePosition() {
        return videoView.getBufferPercentage();
    }

    public void setRatio(RATIO sizeType) {
        videoView.applyAspectRatio(sizeType.ordinal());
        if (dispatcher.getEventListener() != null) {
            dispatcher.getEventListener().onRatioChanged(sizeType);
        }
    }

    public void setStreamingType(STREAMINGTYPE streamingType) {
        // Reloads the current path with no start position so the changed key applies.
        videoView.getMediaProfile().setInteger("live-streaming", streamingType.ordinal()); // 1 : live ,
        // 0 : Media on Demand VOD
        videoView.setVideoPath(videoPath);
    }

    public void setHardwareDecode(DECODE codec) {
        videoView.getMediaProfile().setInteger("mediacodec", codec.ordinal()); // run mediacodec 1: hwcodec, 0
        // : softdecoding
        videoView.setVideoPath(videoPath, getCurrentPosition());
        if (dispatcher.getEventListener() != null) {
            dispatcher.getEventListener().onDecodeChanged(codec);
        }
    }
}
