package com.huawei.idesk.sdk.socket;

/**
 * A socket of the iDesk SDK (tunnelled when the VPN is up).
 */
public interface ISocket {
}
