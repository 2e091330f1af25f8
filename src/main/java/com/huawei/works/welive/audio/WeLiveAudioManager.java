package com.huawei.works.welive.audio;

import android.content.Context;

/** Handed out by WeLiveManager.getWeLiveAudioManager for the audio player of an app context. */
public class WeLiveAudioManager {
    private final Context context;

    public WeLiveAudioManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }
}
