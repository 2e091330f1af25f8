package http;

import okhttp3.MediaType;

/** Media types of request bodies. */
public final class MediaTypes {
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    public static final MediaType CONTENT_IMAGE = MediaType.parse("image/*");
    public static final MediaType CONTENT_FILE = MediaType.parse("application/octet-stream");

    private MediaTypes() {
    }

    public static MediaType parse(String type) {
        return MediaType.parse(type);
    }
}
