package app.network;

import java.io.IOException;
import java.io.InterruptedIOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Response;

import okio.BufferedSource;

import listener.HttpListener;

import http.RawResponse;

import app.utils.AppHelper;

import z.td.R;

import z.td.component.utils.Logger2;

/**
 * Failures are reported on the main thread; responses are handed on directly on OkHttp's callback
 * thread.
 */
public abstract class BaseCallback implements HttpListener, Callback {
    @Override
    public final void onFailure(final Call call, final IOException e) {
        AppHelper.postToMainThread(new Runnable() {
            @Override
            public void run() {
                // A cancelled call is dropped without any error callback.
                if (call.isCanceled()) {
                    return;
                }

                String msg = AppHelper.getStringById(R.string.my_main_network_exception);
                // Timeouts surface as InterruptedIOException subclasses, so they get the timeout
                // message.
                if (e instanceof InterruptedIOException) {
                    msg = AppHelper.getStringById(R.string.my_main_network_timeoutexception);
                }
                {
                    Logger2.error("ZBaseCallImplOkhttpWarpper", "onFailure url:" + call.request().url());
                }

                // -100001 is the code passed for every transport failure.
                onErrorResponseZ(-100001, msg);
            }
        });
    }


    @Override
    public final void onResponse(final Call call, final Response response) {
        // Each accessor reads from the live response; the body source can be consumed only once.
        RawResponse rawResponse = new RawResponse() {
            @Override
            public long getContentLength() {
                return response.body().contentLength();
            }

            @Override
            public MediaType getContentType() {
                return response.body().contentType();
            }

            @Override
            public BufferedSource getSource() {
                return response.body().source();
            }

            @Override
            public String getMd5String() {
                // A missing header yields "" rather than null.
                return response.header("MD5String", "");
            }
        };
        onResponse(rawResponse, true);
    }
}
