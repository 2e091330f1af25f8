/*
 * Static front end that keeps one lazily created AudioPlayer and a floating AudioPlayerWidget.
 * Activities call attach and detach to add or remove the widget in their content frame. Playlists
 * are registered by section name, and the current section's list is copied into the player when an
 * item is played from a list. releasePlayer stops and releases the player and drops it, so the
 * next call builds a fresh one; status listeners survive because AudioPlayer keeps them in a
 * static list.
 */
package com.huawei.it.xinsheng.lib.publics.audio;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;

import com.huawei.it.xinsheng.lib.publics.audio.activity.AudioPlayerActivity;
import com.huawei.it.xinsheng.lib.publics.audio.bean.AudioBean;
import com.huawei.it.xinsheng.lib.publics.audio.view.AudioPlayerWidget;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;

import java.util.HashMap;
import java.util.List;

import z.td.component.utils.Logger2;

public class AudioPlayerManager {
    private static final String TAG = "AudioPlayer";
    /**
     * Volatile, for the double-checked locking in getPlayer.
     */
    private volatile static AudioPlayer audioPlayer;
    private volatile static AudioPlayerWidget audioPlayerWidget;
    /**
     * Lists are stored by reference under their section name. The player copies the chosen list in
     * setAudioList.
     */
    private static HashMap<String, List<AudioBean>> audioMap = new HashMap<>();
    private static String curSectionName = "";

    public static void addOnProgressListener(AudioPlayer.OnProgressListener listener) {
        getPlayer().addOnProgressListener(listener);
    }

    public static void addOnStatusChangedListener(AudioPlayer.OnStatusChangedListener listener) {
        getPlayer().addOnStatusChangedListener(listener);
    }

    /**
     * The player screen and any activity whose class name contains that login name get no widget.
     * While an item is loaded, each attach builds a new widget and replaces the stored one.
     */
    public static void attach(AppBaseActivity activity) {
        if (activity instanceof AudioPlayerActivity
                || activity.getClass().getSimpleName().contains("CustomerLoginActivity")) {
            return;
        }
        if (getPlayer().hasAudio()) {
            audioPlayerWidget = new AudioPlayerWidget(activity);
        }
        // Added only if the widget is not already in a window.
        if (audioPlayerWidget != null && !ViewCompat.isAttachedToWindow(audioPlayerWidget)) {
            audioPlayerWidget.addTo(getContainer(activity));
        }
    }

    public static void detach(AppBaseActivity activity) {
        if (audioPlayerWidget != null && ViewCompat.isAttachedToWindow(audioPlayerWidget)) {
            audioPlayerWidget.removeFrom(getContainer(activity));
            // Dropping the reference makes the next attach build a fresh widget.
            audioPlayerWidget = null;
        }
    }

    private static FrameLayout getContainer(AppBaseActivity activity) {
        return (FrameLayout) activity.getWindow().getDecorView().findViewById(android.R.id.content);
    }

    public static String getPlayUrl() {
        return getPlayer().getPlayUrl();
    }

    /**
     * Double-checked locking: the second null check inside the lock stops two threads from each
     * creating a player.
     */
    private static AudioPlayer getPlayer() {
        if (audioPlayer == null) {
            synchronized (AudioPlayerManager.class) {
                if (audioPlayer == null)
                    audioPlayer = new AudioPlayer();
            }
        }
        return audioPlayer;
    }

    public static AudioPlayer.Status getPlayerStatus() {
        return getPlayer().getPlayerStatus();
    }

    public static boolean isPlaying() {
        return getPlayer().isPlaying();
    }

    public static void open(Context context, AudioBean audio) {
        getPlayer().setContext(context);
        getPlayer().openAudio(audio);
        // Attaches the widget only when none exists, for example on the first play after a detach.
        if (audioPlayerWidget == null)
            attach(AppBaseActivity.valueOf(context));
    }

    public static void openArticle(Context context) {
        getPlayer().openArticle(context);
    }

    public static void openFromList(Context context, AudioBean audio) {
        // If no list is registered for the current section, null is passed and the player's list
        // ends up empty.
        getPlayer().setAudioList(audioMap.get(curSectionName));
        open(context, audio);
    }

    public static void pause() {
        getPlayer().pause();
        if (audioPlayerWidget != null) {
            audioPlayerWidget.pause();
        }
    }

    public static void rePlay() {
        getPlayer().rePlay();
    }


    public static void releasePlayer(AppBaseActivity activity) {
        // Detaches the widget first, while the player still exists.
        detach(activity);
        getPlayer().stop();
        getPlayer().release();


        // Cleared so that getPlayer creates a new instance on the next call.
        audioPlayer = null;
    }

    public static void removeOnProgressListener(AudioPlayer.OnProgressListener listener) {
        getPlayer().removeOnProgressListener(listener);
    }

    public static void removeOnStatusChangedListener(AudioPlayer.OnStatusChangedListener listener) {
        getPlayer().removeOnStatusChangedListener(listener);
    }

    public static void seekTo(int msec) {
        getPlayer().seekTo(msec);
    }


    public static void setAudioList(String name, List<AudioBean> list) {
        // list must be non-null, because size() is called for the log.
        Logger2.info(TAG, "setAudioList: " + list.size() + " " + name);
        audioMap.put(name, list);
    }

    public static void setSectionName(String name) {
        curSectionName = name;
    }

    public static void setSpeed(float speed) {
        getPlayer().setSpeed(speed);
    }

    public static void togglePlay() {
        getPlayer().toggle();
    }
}
