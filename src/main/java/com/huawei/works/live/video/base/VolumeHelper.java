/*
 * Reads the music stream's maximum and current volume when built and sets the initial level to 1.
 */
package com.huawei.works.live.video.base;

import android.content.Context;
import android.media.AudioManager;

public class VolumeHelper extends BaseHelper {

    public static int defaultVolume = 1;

    private AudioManager audioManager;

    public VolumeHelper(Context context) {
        super(context);
    }

    @Override
    public void initialize(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        current = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Writes the current volume back unchanged; flag 0 shows no system volume UI.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, current, 0);
        setInitial(defaultVolume);
    }

}
