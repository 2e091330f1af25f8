package com.huawei.it.xinsheng.video.activity;

import android.media.AudioManager;

import com.huawei.it.xinsheng.app.video.view.VerticalSeekBar;

/** The player's volume bar: the level dragged to becomes the music stream's volume. */
class VolumeSeekListener implements VerticalSeekBar.OnVolumeChangeListener {
    private final VideoPlay activity;

    VolumeSeekListener(VideoPlay activity) {
        this.activity = activity;
    }

    @Override
    public void onVolumeChanged(VerticalSeekBar verticalSeekBar, int progress, boolean fromUser) {
        if (activity.audioManager != null) {
            activity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
        }
    }
}
