package com.huawei.it.xinsheng.lib.publics.video.player.interfaces;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.video.player.interfaces.bean.IVideoPlayerInfoable;

/**
 * Operations a video player controller exposes to its owner. Views registered through
 * addVideoPlayerView receive its events.
 */
public interface IVideoPlayerOperate {
    /**
     * Each constant group reuses the values 0 and 1. A value only has meaning together with the
     * setting it is passed for.
     */
    int VOD = 0;
    int TV = 1;
    int KEEP_SCALE = 0;
    int FULL_SCREEN = 1;

    int VIDEO_TYPE_VOD = 0;
    int VIDEO_TYPE_LIVE = 1;

    int VIDEO_TYPE_CHANGESTATE_PAUSE = 0;
    int VIDEO_TYPE_CHANGESTATE_PLAY = 1;

    void create();

    void resetUi();

    void setPath();

    void prepare();

    void destroy();

    void release();

    void startPlayTimer();

    void cancelPlayTimer();

    void fullScreen();

    void smallScreen();

    boolean isFullScreen();

    void toggleScreen();

    boolean isPlaying();

    void togglePlay();

    void pausePlay();

    void startPlay();

    boolean isPlayerWorking();

    boolean isPrepared();

    void seekTo(int msec, int mode);

    int getCurrentPosition();

    int getDuration();

    void createVideoPlayer(Context context, IVideoPlayerInfoable iVideoPlayerInfoable);

    /** The video handed to createVideoPlayer, or null before it. */
    IVideoPlayerInfoable getIVideoPlayerInfoable();

    void addVideoPlayerView(IVideoPlayerView iVideoPlayerView);

    /**
     * Stops telling iVideoPlayerView about the player. A controller that keeps the views it was
     * given in addVideoPlayerView removes it here; one that keeps none has nothing to do.
     */
    default void unregeditVideoPlayerView(IVideoPlayerView iVideoPlayerView) {
    }
}
