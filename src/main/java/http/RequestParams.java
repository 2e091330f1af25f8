package http;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * The body of a request: JSON or text, bytes, a file, or url-encoded form fields.
 */
public abstract class RequestParams extends RequestBody {

    private static RequestParams wrap(final RequestBody body) {
        return new RequestParams() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() throws IOException {
                return body.contentLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                body.writeTo(sink);
            }
        };
    }

    public static RequestParams create(MediaType type, String content) {
        return wrap(RequestBody.create(type, content == null ? "" : content));
    }

    public static RequestParams ofBytes(MediaType type, byte[] content) {
        return wrap(RequestBody.create(type, content));
    }

    public static RequestParams ofFile(MediaType type, File file) {
        return wrap(RequestBody.create(type, file));
    }

    /** Url-encoded form fields. */
    public static RequestParams encode(Map<String, String> params) {
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    builder.add(e.getKey(), e.getValue());
                }
            }
        }
        return wrap(builder.build());
    }

    /** One url-encoded form field. */
    public static RequestParams of(String name, String value) {
        return wrap(new FormBody.Builder().add(name, value == null ? "" : value).build());
    }
}
