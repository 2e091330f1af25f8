/*
 * Wraps another request body and reports the running total of bytes written through
 * OkHttpHelper.sendProgressCallback. writeTo routes the delegate's output through a buffered
 * ProgressSink, so each chunk that reaches the real sink triggers one callback with the total so
 * far and the content length. Whether callbacks go to the main thread is decided once, at
 * construction.
 */
package com.huawei.hae.mcloud.bundle.base.network.okhttp.request;

import com.huawei.hae.mcloud.bundle.base.network.NetworkProgress;
import com.huawei.hae.mcloud.bundle.base.network.callback.NetworkCallback;
import com.huawei.hae.mcloud.bundle.base.network.okhttp.OkHttpHelper;
import com.huawei.hae.mcloud.bundle.log.MLog;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

final class ProgressRequestBody extends RequestBody {

    private final RequestBody mBody;

    private final NetworkProgress mCallback;

    private final boolean isMainThread;

    public ProgressRequestBody(RequestBody body, NetworkProgress callback) {
        mBody = body;
        mCallback = callback;
        // True only for a callback that is also a NetworkCallback asking for the main thread.
        isMainThread = mCallback != null && mCallback instanceof NetworkCallback &&
                ((NetworkCallback) mCallback).isMainThread();
    }

    @Override
    public long contentLength() {
        try {
            return mBody.contentLength();
        } catch (IOException e) {
            MLog.w("Network", "", e);
        }
        // -1 marks the length as unknown when the delegate throws; it is also the total that
        // listeners receive in that case.
        return -1;
    }

    @Override
    public MediaType contentType() {
        return mBody.contentType();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        BufferedSink bufferedSink = Okio.buffer(new ProgressSink(sink));
        mBody.writeTo(bufferedSink);
        bufferedSink.flush();
    }

    public final class ProgressSink extends ForwardingSink {

        /**
         * A new ProgressSink is made for each writeTo, so the count restarts at zero when the body
         * is written again.
         */
        private long bytesWritten = 0L;

        public ProgressSink(Sink delegate) {
            super(delegate);
        }

        @Override
        public void write(Buffer source, long byteCount) throws IOException {
            super.write(source, byteCount);
            bytesWritten += byteCount;
            source.flush();
            OkHttpHelper.getInstance().sendProgressCallback(isMainThread, bytesWritten, contentLength(), mCallback);
        }
    }
}
