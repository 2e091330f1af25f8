package com.huawei.it.xinsheng.lib.publics.video.player.interfaces.bean;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

/**
 * A video whose play address must be fetched before it plays (e.g. a live stream).
 */
public interface IVideoPlayerNeedInitAble {

    /** Fetches what playing needs and reports through callBack. */
    void doInit(Context context, boolean isOnlyAudio, @NotNull CallBack callBack);

    interface CallBack {
        void onInitSuccess();

        void onInitError(String msg);
    }
}
