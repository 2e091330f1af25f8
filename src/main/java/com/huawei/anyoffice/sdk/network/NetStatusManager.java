package com.huawei.anyoffice.sdk.network;

/**
 * The state of the SDK's VPN tunnel: offline (0), online (1) or connecting (2). The tunnel (the
 * SDK's native library) reports changes with onNetStatusChanged; the callback hears them.
 */
public class NetStatusManager {
    public static final int STATUS_OFFLINE = 0;
    public static final int STATUS_ONLINE = 1;
    public static final int STATUS_CONNECTING = 2;

    private static final NetStatusManager INSTANCE = new NetStatusManager();
    private int netStatus = STATUS_OFFLINE;
    private NetChangeCallback callback;

    public static NetStatusManager getInstance() {
        return INSTANCE;
    }

    public synchronized int getNetStatus() {
        return netStatus;
    }

    public synchronized void setNetChangeCallback(NetChangeCallback callback) {
        this.callback = callback;
    }

    public void onNetStatusChanged(int newStatus, int errorCode) {
        int oldStatus;
        NetChangeCallback listener;
        synchronized (this) {
            oldStatus = netStatus;
            netStatus = newStatus;
            listener = callback;
        }
        if (listener != null) {
            listener.onNetChanged(oldStatus, newStatus, errorCode);
        }
    }
}
