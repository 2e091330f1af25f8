package com.huawei.hae.mcloud.bundle.base.network.okhttp;

import com.huawei.hae.mcloud.bundle.log.MLog;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each call through MLog: at HEADERS the request line and headers, then the status, time
 * taken and response headers. Bodies are never read. NONE (the default) logs nothing.
 */
public final class HttpLoggingInterceptor implements Interceptor {

    private static final String TAG = "Network";

    public enum Level {
        NONE,
        HEADERS
    }

    private volatile Level level = Level.NONE;

    public HttpLoggingInterceptor setLevel(Level level) {
        if (level == null) {
            throw new NullPointerException("level == null. Use Level.NONE instead.");
        }
        this.level = level;
        return this;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        MLog.p(TAG, "--> " + request.method() + " " + request.url() + "\n" + request.headers());
        long start = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            MLog.p(TAG, "<-- HTTP FAILED: " + e);
            throw e;
        }
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);
        MLog.p(TAG, "<-- " + response.code() + " " + response.message() + " " + response.request().url()
                + " (" + tookMs + "ms)\n" + response.headers());
        return response;
    }
}
