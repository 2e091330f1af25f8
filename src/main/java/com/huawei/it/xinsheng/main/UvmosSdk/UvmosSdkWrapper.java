package com.huawei.it.xinsheng.main.UvmosSdk;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.alibaba.fastjson.JSON;
import com.huawei.playerinterface.DmpPlayer;
import com.huawei.uvmos.bean.ActionLog;
import com.huawei.uvmos.bean.BasicInfo;
import com.huawei.uvmos.bean.PlayAction;
import com.huawei.uvmos.bean.PlayerParams;
import com.huawei.uvmos.manage.UvmosManager;

/**
 * The video player's play statistics, handed on to the UvMOS scorer (UvmosManager), which reports
 * them to the UvMOS server of its settings: one session from startReport to reportEnd is one
 * play (its start, under the address played), then its parameters (loading time, picture size,
 * stalls) as they become known, then its stop. The manager is set up once for this phone (device
 * type 0, registered with its basic info).
 */
public class UvmosSdkWrapper {
    private static final String TAG = "UvmosSdkWrapper";

    /** The last player id given to a session; each session is one player to the manager. */
    private static int lastPlayerId;

    private UvmosManager manager;

    /** The session's parameters; null when no session is open. */
    private PlayerParams params;

    private DmpPlayer player;

    /** When the next play was asked for: the screen opened or the last play ended. */
    private long requestedAt;

    public void init(Context context) {
        manager = UvmosManager.getInstance();
        if (manager.getBasicInfo() == null) {
            manager.init(context, 0);
            manager.setBasicInfo(basicInfo(context));
        }
        params = null;
        requestedAt = System.currentTimeMillis();
    }

    private static BasicInfo basicInfo(Context context) {
        BasicInfo info = new BasicInfo();
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        info.setDevID(deviceId);
        info.setUserID(deviceId);
        info.setDeviceType(0);
        info.setLocation("");
        info.setModel(Build.MODEL);
        info.setHardwareInfo(Build.HARDWARE);
        info.setSystemVersion(Build.VERSION.RELEASE);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        info.setScreenWidth(metrics.widthPixels);
        info.setScreenHeight(metrics.heightPixels);
        info.setScreenSize((float) Math.hypot(metrics.widthPixels / metrics.xdpi, metrics.heightPixels / metrics.ydpi));
        return info;
    }

    public void startReport(DmpPlayer player, String url, boolean isVod) {
        if (manager == null) {
            return;
        }
        this.player = player;
        long now = System.currentTimeMillis();
        params = new PlayerParams();
        params.setPlayerID(++lastPlayerId);
        params.setVideoUrl(url);
        params.setPlayerName("DmpPlayer");
        params.setStartPlayTime(requestedAt);
        params.setFirstFrameTime(now);
        PlayAction play = new PlayAction();
        play.setPlayerID(params.getPlayerID());
        play.setUrl(url);
        play.setTime(now);
        manager.sendMessage(1000, JSON.toJSONString(play), url, params.getPlayerID());
    }

    public void setVideoSize(int width, int height) {
        if (params != null) {
            params.setVideoWith(width);
            params.setVideoHeight(height);
            handOn();
        }
    }

    /**
     * The player buffers: a stall begins while it is not playing, and the open stall ends once it
     * plays again.
     */
    public void reportBuffering() {
        if (params == null || player == null) {
            return;
        }
        java.util.List<PlayerParams.StallingTime> stalls = params.getStallingRecordList();
        PlayerParams.StallingTime last = stalls.isEmpty() ? null : stalls.get(stalls.size() - 1);
        boolean stalled = last != null && last.getStallingRestoreTime() == 0;
        if (!player.isPlaying() && !stalled) {
            params.addStallingRecord(new PlayerParams.StallingTime(System.currentTimeMillis(), 0));
        } else if (player.isPlaying() && stalled) {
            last.setStallingRestoreTime(System.currentTimeMillis());
        } else {
            return;
        }
        handOn();
    }

    /** The session's parameters go to the manager once the server has given its play a task. */
    private void handOn() {
        if (manager.getTaskId(params.getPlayerID()) > 0) {
            manager.addUvmosParam(params);
        }
    }

    public void reportEnd(Context context, String playUrl, String title) {
        if (params == null) {
            return;
        }
        long now = System.currentTimeMillis();
        java.util.List<PlayerParams.StallingTime> stalls = params.getStallingRecordList();
        if (!stalls.isEmpty() && stalls.get(stalls.size() - 1).getStallingRestoreTime() == 0) {
            stalls.get(stalls.size() - 1).setStallingRestoreTime(now);
        }
        params.setStopPlayTime(now);
        manager.addUvmosParam(params);
        ActionLog stop = new ActionLog();
        stop.setType(1001);
        stop.setTime(now);
        stop.setDes(title);
        manager.sendMessage(1001, JSON.toJSONString(stop), params.getVideoUrl(), params.getPlayerID());
        params = null;
        player = null;
        requestedAt = now;
    }

    /** The screen closes: a session still open ends here. */
    public void release() {
        reportEnd(null, null, null);
    }
}
