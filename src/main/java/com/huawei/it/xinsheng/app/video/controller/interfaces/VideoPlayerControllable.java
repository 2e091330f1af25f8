package com.huawei.it.xinsheng.app.video.controller.interfaces;

import android.graphics.Rect;

/**
 * Playback control of one video player.
 */
public interface VideoPlayerControllable {

    boolean isPlayerReady();

    /** Resumes playback, at the given position in milliseconds, or where it paused when negative. */
    void resumePlay(long position);

    void pausePlay();

    void setDisplayArea(Rect area);
}
