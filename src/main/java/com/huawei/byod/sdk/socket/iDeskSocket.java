/*
 * A java.net.Socket subclass declared as an ISocket, adding no fields or methods.
 */
package com.huawei.byod.sdk.socket;

import com.huawei.idesk.sdk.socket.ISocket;

import java.net.Socket;

class iDeskSocket extends Socket implements ISocket {
}
