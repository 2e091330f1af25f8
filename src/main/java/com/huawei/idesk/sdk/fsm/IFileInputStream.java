package com.huawei.idesk.sdk.fsm;

/**
 * A stream that reads a file of the secure file system, decrypting it. Errors are reported as
 * -1 (end) rather than thrown.
 */
public interface IFileInputStream {

    int available();

    int read();

    int read(byte[] buffer);

    int read(byte[] buffer, int byteOffset, int byteCount);

    long skip(long byteCount);

    void close();
}
