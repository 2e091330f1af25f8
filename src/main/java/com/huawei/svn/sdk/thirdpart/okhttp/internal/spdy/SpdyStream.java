package com.huawei.svn.sdk.thirdpart.okhttp.internal.spdy;

import java.io.IOException;

/**
 * A stream of a SPDY connection; once closed it keeps the reason, and closing again does nothing.
 */
public final class SpdyStream {
    private final int id;
    private ErrorCode errorCode;

    public SpdyStream(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public synchronized boolean isOpen() {
        return errorCode == null;
    }

    public synchronized ErrorCode getErrorCode() {
        return errorCode;
    }

    public synchronized void close(ErrorCode rstStatusCode) throws IOException {
        if (errorCode == null) {
            errorCode = rstStatusCode;
        }
    }
}
