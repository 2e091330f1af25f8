package com.huawei.idesk.sdk.server;

import android.content.Context;

/**
 * Makes the IVpnApiService (VPN tunnel, shared storage) of the iDesk SDK.
 */
public interface IVpnServiceProvider {

    IVpnApiService getiDeskVpnApi(Context context);
}
