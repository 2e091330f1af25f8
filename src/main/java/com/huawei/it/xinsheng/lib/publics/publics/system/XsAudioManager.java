/*
 * Reads and sets the music stream volume through the system AudioManager, and passes volume-change
 * broadcasts to a listener given at construction. The constructor only builds the broadcast
 * receiver. registerReceiver must run before any callback can arrive, and unRegisterReceiver
 * detaches it again. On each broadcast the listener gets the current and the maximum music volume,
 * both read fresh from the AudioManager.
 */
package com.huawei.it.xinsheng.lib.publics.publics.system;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

/**
 * 设备系统声音管理器
 *
 */
public class XsAudioManager {
    private final Context mContext;
    private final AudioManager mAudioManager;

    private final IOnSystemVolumeListener mIOnSystemVolumeListener;

    private BroadcastReceiver mReceiver;

    public XsAudioManager(Context context, IOnSystemVolumeListener sysVolumeListener) {
        mContext = context;
        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);

        mIOnSystemVolumeListener = sysVolumeListener;

        // The receiver reads the two values again rather than reading intent extras, so the
        // listener always gets music-stream levels, whichever stream the broadcast was about.
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                mIOnSystemVolumeListener.onVolumeChange(getStreamVolume(), getStreamMaxVolume());
            }
        };
    }

    /**
     * 获取最大音量
     */
    public int getStreamMaxVolume(){
        return mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * 获取当前音量
     */
    public int getStreamVolume(){
        return mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * 注册监听器
     */
    public void registerReceiver() {
        mContext.registerReceiver(mReceiver, new IntentFilter("android.media.VOLUME_CHANGED_ACTION"));
    }

    /**
     * 设置系统音量
     */
    public void setSystemVolume(int index){
        int streamMaxVolume=mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Clamps the index to 0..max before setting it. For example, with a max of 15, -3 becomes
        // 0 and 20 becomes 15. Flags 0 asks for no volume UI or sound.
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC,Math.min(Math.max(0,index),streamMaxVolume),0);
    }

    public void unRegisterReceiver() {
        // Any exception is swallowed, such as the one thrown when the receiver is not registered,
        // so calling this twice or before registering does nothing.
        try {
            mContext.unregisterReceiver(mReceiver);
        }catch (Exception e){
        }
    }

    public interface IOnSystemVolumeListener {
        void onVolumeChange(int volume, int maxVolume);
    }
}
