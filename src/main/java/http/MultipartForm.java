package http;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * A multipart request body (file uploads), built part by part on OkHttp's MultipartBody.
 */
public final class MultipartForm extends RequestParams {

    public static final MediaType FORM = MultipartBody.FORM;

    private final MultipartBody body;

    private MultipartForm(MultipartBody body) {
        this.body = body;
    }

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

    public static final class Builder {
        private final MultipartBody.Builder builder = new MultipartBody.Builder();

        public Builder setType(MediaType type) {
            builder.setType(type);
            return this;
        }

        public Builder addFormDataPart(String name, String fileName, RequestBody part) {
            builder.addFormDataPart(name, fileName, part);
            return this;
        }

        public MultipartForm build() {
            return new MultipartForm(builder.build());
        }
    }
}
