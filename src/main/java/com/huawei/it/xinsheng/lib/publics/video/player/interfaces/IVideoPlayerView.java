/*
 * Callbacks a video player view receives: lifecycle steps, preparation, size, buffering and
 * progress changes, errors and screen or play toggles. onError returns whether the view handled
 * the error.
 */
package com.huawei.it.xinsheng.lib.publics.video.player.interfaces;

public interface IVideoPlayerView {
    void onCreate();

    void onStart();

    void onRelease();

    void onDestroy();

    void onReset();

    void onVideoSizeChanged(int width, int height);


    void onStartPrepare();

    void onPrepared();

    boolean onError(int what, String message);

    void onCompletion();

    void onPause();

    void onBufferingUpdate(int percent);

    void onSeekComplete();


    void onPlayProgress(int position, int countDuration);

    void onFullScreen();

    void onSmallScreen();

    void onToggleScreen();

    void onTogglePlay();
}
