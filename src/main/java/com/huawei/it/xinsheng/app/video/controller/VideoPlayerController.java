package com.huawei.it.xinsheng.app.video.controller;

import android.app.Activity;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.huawei.it.xinsheng.app.video.controller.interfaces.VideoPlayerControllable;
import com.huawei.it.xinsheng.app.video.interfaces.IVideoPlayerInfoable;

import z.td.component.utils.Logger2;

/**
 * Plays the video of an IVideoPlayerInfoable on a SurfaceView with the platform MediaPlayer,
 * starting at its bookmark and writing the position back into it when paused.
 */
public class VideoPlayerController implements VideoPlayerControllable {

    private static final String TAG = "VideoPlayerController";

    private Activity activity;
    private IVideoPlayerInfoable info;
    private MediaPlayer player;
    private SurfaceView surfaceView;
    private boolean prepared;

    public void init(Activity activity, IVideoPlayerInfoable info) {
        release();
        this.activity = activity;
        this.info = info;
    }

    /**
     * Starts playing on the given surface. Returns false when there is nothing to play or the
     * player could not be set up.
     */
    public boolean startPlay(SurfaceView surfaceView) {
        if (info == null || TextUtils.isEmpty(info.zgetPlayUrl())) {
            return false;
        }
        release();
        this.surfaceView = surfaceView;
        try {
            player = new MediaPlayer();
            player.setDisplay(surfaceView.getHolder());
            player.setDataSource(info.zgetPlayUrl());
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    prepared = true;
                    long bookMark = info.zgetBookMarkTime();
                    if (bookMark > 0) {
                        mp.seekTo((int) bookMark);
                    }
                    if (info.isAutoPlay()) {
                        mp.start();
                    }
                }
            });
            player.prepareAsync();
            return true;
        } catch (Exception e) {
            Logger2.error(TAG, "startPlay failed: " + e.getMessage());
            release();
            return false;
        }
    }

    @Override
    public boolean isPlayerReady() {
        return player != null && prepared;
    }

    @Override
    public void resumePlay(long position) {
        if (!isPlayerReady()) {
            return;
        }
        if (surfaceView != null) {
            player.setDisplay(surfaceView.getHolder());
        }
        if (position >= 0) {
            player.seekTo((int) position);
        }
        player.start();
    }

    @Override
    public void pausePlay() {
        if (!isPlayerReady()) {
            return;
        }
        if (player.isPlaying()) {
            player.pause();
        }
        info.zsetBookMarkTime(player.getCurrentPosition());
    }

    @Override
    public void setDisplayArea(Rect area) {
        if (surfaceView == null || area == null) {
            return;
        }
        ViewGroup.LayoutParams params = surfaceView.getLayoutParams();
        if (params != null) {
            params.width = area.width();
            params.height = area.height();
            surfaceView.setLayoutParams(params);
        }
    }

    public void release() {
        prepared = false;
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
