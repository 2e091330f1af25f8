package com.huawei.idesk.sdk.socket;

/**
 * The input of an ISocket.
 */
public interface ISocketInputStream {

    int available();

    void close();

    int read();

    int read(byte[] buffer);

    int read(byte[] buffer, int byteOffset, int byteCount);

    long skip(long count);
}
