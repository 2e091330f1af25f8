package com.huawei.idesk.sdk.server;

/**
 * Told by the VPN client how its tunnel is doing, and handed its log lines.
 */
public interface IVpnCallBack {

    void statusNotify(int iStatus, int errcode);

    void writeLog(String log, int level);
}
