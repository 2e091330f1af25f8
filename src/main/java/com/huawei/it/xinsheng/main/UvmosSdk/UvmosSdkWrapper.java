package com.huawei.it.xinsheng.main.UvmosSdk;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import com.huawei.playerinterface.DmpPlayer;

/**
 * The video player's play statistics: one session from startReport to reportEnd (the address, VOD
 * or live, the picture size, how often it stalled, how long it played), written to the log when
 * it ends. The UvMOS scorer (com.huawei.uvmos) reports to its own server and is not fed from here.
 */
public class UvmosSdkWrapper {
    private static final String TAG = "UvmosSdkWrapper";

    private String url;

    private boolean vod;

    private int width;

    private int height;

    private int stalls;

    private long startedAt;

    public void init(Context context) {
        url = null;
    }

    public void startReport(DmpPlayer player, String url, boolean isVod) {
        this.url = url;
        this.vod = isVod;
        stalls = 0;
        startedAt = SystemClock.elapsedRealtime();
    }

    public void setVideoSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void reportBuffering() {
        if (url != null) {
            stalls++;
        }
    }

    public void reportEnd(Context context, String playUrl, String title) {
        if (url == null) {
            return;
        }
        Log.i(TAG, "play ended: " + title + " " + playUrl + (vod ? " vod " : " live ") + width + "x" + height
            + ", stalls " + stalls + ", " + (SystemClock.elapsedRealtime() - startedAt) / 1000 + " s");
        url = null;
    }

    public void release() {
        url = null;
    }
}
