package com.huawei.esdk.byod.anyoffice;

/** Told when the L4 VPN tunnel's state changes (see AnyOfficeSDK.getTunnelStatus). */
public interface AnyOfficeTunnelStatusListener {
    void onTunnelStatusChange(int oldState, int newState, int errorCode);
}
