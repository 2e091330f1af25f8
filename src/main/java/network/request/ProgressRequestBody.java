/*
 * Wraps another RequestBody so that writing it reports cumulative upload progress. writeTo sends
 * the delegate's output through a counting ProgressSink. After each chunk, the sink passes the
 * bytes written so far and the total length to the listener.
 */
package network.request;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

import http.ProgressListener;

import z.td.component.utils.Logger2;

/**
 * 获取发送上传进度
 *
 */

public class ProgressRequestBody extends RequestBody {
    public static final String TAG="a";
    //定义对应的RequestBody对象
    public RequestBody delegate;
    //定义进度监听器
    public ProgressListener listener;
    //定义ProgressSink;
    public ProgressSink progressSink;

    public ProgressRequestBody(RequestBody delegate, ProgressListener listener) {
        this.delegate = delegate;
        this.listener = listener;
    }

    @Override
    public long contentLength() {
        // If the delegate's length cannot be read, the error is logged and -1, OkHttp's value for
        // an unknown length, is returned, so progress totals read -1.
        long length=-1;
        try {
            length=delegate.contentLength();
        } catch (IOException e) {
            Logger2.error(TAG,"---contentLength Exception---"+e.getMessage());
        }
        return length;
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Each writeTo creates a new sink, so the count starts again at zero if the body is
        // written again. The final flush pushes the remaining buffered bytes, giving the last
        // progress report.
        progressSink = new ProgressSink(sink);
        BufferedSink bufferedSink = Okio.buffer(progressSink);
        delegate.writeTo(bufferedSink);
        bufferedSink.flush();
    }

    public final class ProgressSink extends ForwardingSink{

        //当前写入字节数
        public long bytesWritten = 0L;

        public ProgressSink(Sink delegate) {
            super(delegate);
        }

        @Override
        public void write(Buffer source, long byteCount) throws IOException {
            super.write(source, byteCount);
            bytesWritten += byteCount;
            listener.onRequestProgress(bytesWritten, contentLength());
        }
    }
}
