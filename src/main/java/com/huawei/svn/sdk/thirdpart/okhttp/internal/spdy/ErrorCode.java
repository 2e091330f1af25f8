package com.huawei.svn.sdk.thirdpart.okhttp.internal.spdy;

/**
 * Why a SPDY stream or connection is closed, with its SPDY/3 RST_STREAM status code.
 */
public enum ErrorCode {
    NO_ERROR(0),
    PROTOCOL_ERROR(1),
    INVALID_STREAM(2),
    REFUSED_STREAM(3),
    UNSUPPORTED_VERSION(4),
    CANCEL(5),
    INTERNAL_ERROR(6),
    FLOW_CONTROL_ERROR(7),
    STREAM_IN_USE(8),
    STREAM_ALREADY_CLOSED(9),
    FRAME_TOO_LARGE(11);

    public final int spdyRstCode;

    ErrorCode(int spdyRstCode) {
        this.spdyRstCode = spdyRstCode;
    }

    public static ErrorCode fromSpdy3Rst(int code) {
        for (ErrorCode errorCode : values()) {
            if (errorCode.spdyRstCode == code) {
                return errorCode;
            }
        }
        return null;
    }
}
