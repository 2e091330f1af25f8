package com.huawei.hae.mcloud.bundle.base.network;

import java.util.Map;

/**
 * Outcome of a blocking request: the HTTP status (or -1 for a network failure, -2 when canceled,
 * or one of the NetworkConstants codes for a local failure), the converted body on success, the
 * exception on failure, and the response headers when there were any.
 */
public class NetworkResponse<T> {

    public final int code;
    public final T result;
    public final Exception exception;
    public final Map<String, String> headers;

    public NetworkResponse(int code, Exception exception) {
        this(code, null, exception, null);
    }

    public NetworkResponse(int code, Exception exception, Map<String, String> headers) {
        this(code, null, exception, headers);
    }

    public NetworkResponse(int code, T result, Map<String, String> headers) {
        this(code, result, null, headers);
    }

    private NetworkResponse(int code, T result, Exception exception, Map<String, String> headers) {
        this.code = code;
        this.result = result;
        this.exception = exception;
        this.headers = headers;
    }
}
