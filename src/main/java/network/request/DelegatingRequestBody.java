/*
 * Adapts a RequestParams object to OkHttp's RequestBody so it can be sent by an OkHttp call.
 * Length, body bytes, equality, hashing and text all forward to the wrapped params.
 */
package network.request;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

import http.RequestParams;

/**
 * Delegate implementation of {@link okhttp3.RequestBody}.
 */
public class DelegatingRequestBody extends RequestBody {

    public RequestParams delegate;

    /**
     *
     * @param params 请求参数对象
     */
    public DelegatingRequestBody(RequestParams params) {
        this.delegate = params;
    }

    @Override
    public long contentLength() throws IOException {
        return delegate.contentLength();
    }

    @Override
    public MediaType contentType() {
        // When the params report no content type, this falls back to text/html with UTF-8.
        // Otherwise the params' type is turned into a string and reparsed as an OkHttp MediaType.
        return delegate.contentType()==null ?
                MediaType.parse("text/html; charset=utf-8")
                : MediaType.parse(delegate.contentType().toString());
    }

    @Override
    public boolean equals(Object o) {
        return delegate.equals(o);
    }

    @Override
    public int hashCode() {
        return delegate.hashCode();
    }

    @Override
    public String toString() {
        return delegate.toString();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        delegate.writeTo(sink);
    }
}
