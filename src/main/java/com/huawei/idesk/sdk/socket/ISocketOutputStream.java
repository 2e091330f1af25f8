package com.huawei.idesk.sdk.socket;

/**
 * The output of an ISocket.
 */
public interface ISocketOutputStream {

    void close();

    void write(byte[] buffer);

    void write(int oneByte);

    void write(byte[] buffer, int offset, int count);
}
