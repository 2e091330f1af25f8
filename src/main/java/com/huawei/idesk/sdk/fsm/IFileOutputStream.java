package com.huawei.idesk.sdk.fsm;

/**
 * A stream that writes a file of the secure file system, encrypting it.
 */
public interface IFileOutputStream {

    void write(int oneByte);

    void write(byte[] buffer);

    void write(byte[] buffer, int offset, int count);

    void flush();

    void close();
}
