package com.huawei.byod.sdk.server;

import android.content.Context;

import com.huawei.idesk.sdk.server.IVpnApiService;
import com.huawei.idesk.sdk.server.IVpnServiceProvider;

/**
 * Hands out the VPN API of the iDesk SDK (one per process).
 */
public class VpnServiceProvider implements IVpnServiceProvider {
    private static final VpnServiceProvider INSTANCE = new VpnServiceProvider();
    private VpnApiService vpnApi;

    private VpnServiceProvider() {
    }

    public static VpnServiceProvider getInstance() {
        return INSTANCE;
    }

    @Override
    public synchronized IVpnApiService getiDeskVpnApi(Context context) {
        if (vpnApi == null) {
            vpnApi = new VpnApiService(context);
        }
        return vpnApi;
    }
}
