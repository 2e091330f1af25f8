package com.huawei.playerinterface;

import android.content.Context;

/**
 * Makes the player for a URL. Every player type is played with the platform's media player
 * (MediaPlayerDmp); the DMP engine's native players can't be had.
 */
public class MediaFactory {
    public static DmpPlayer create(Context context, int playerType, String url) {
        return new MediaPlayerDmp(context);
    }
}
