package com.huawei.idesk.sdk.socket;

/**
 * The provider of the iDesk SDK's tunnelled sockets.
 */
public interface ISocketServiceProvider {
}
