package com.huawei.svn.sdk.server;

import com.huawei.anyoffice.sdk.network.NetStatusManager;

/**
 * The SVN VPN service's state.
 */
public class SvnApiService {
    /**
     * The tunnel's state: NetStatusManager.STATUS_OFFLINE, _ONLINE or _CONNECTING.
     */
    public static int getVPNStatus() {
        return NetStatusManager.getInstance().getNetStatus();
    }

    /**
     * The device's address inside the tunnel, or null without the SDK's native library.
     */
    public static String getIpAddress() {
        try {
            return nativeGetIpAddress();
        } catch (UnsatisfiedLinkError e) {
            return null;
        }
    }

    private static native String nativeGetIpAddress();
}
