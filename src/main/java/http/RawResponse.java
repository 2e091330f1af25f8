package http;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Map;

import okhttp3.MediaType;
import okio.Buffer;
import okio.BufferedSource;

/**
 * A response as it came from the network or the cache. Its body can be read once from the source;
 * getBody() keeps the bytes so that the parser and the cache writer both get them.
 */
public abstract class RawResponse {
    private byte[] body;

    public abstract long getContentLength();

    public abstract MediaType getContentType();

    public abstract BufferedSource getSource();

    /** The MD5String header of the response, "" when it has none. */
    public abstract String getMd5String();

    public synchronized byte[] getBody() throws IOException {
        if (body == null) {
            BufferedSource source = getSource();
            body = source == null ? new byte[0] : source.readByteArray();
        }
        return body;
    }

    public byte[] getBytes() throws IOException {
        return getBody();
    }

    public String getString() throws IOException {
        MediaType type = getContentType();
        Charset charset = type != null ? type.charset(Charset.forName("UTF-8")) : Charset.forName("UTF-8");
        return new String(getBody(), charset);
    }

    public InputStream getStream() throws IOException {
        if (body != null) {
            return new ByteArrayInputStream(body);
        }
        BufferedSource source = getSource();
        return source == null ? new ByteArrayInputStream(new byte[0]) : source.inputStream();
    }

    /** A response made from cached bytes, with the given headers (may be null). */
    public static RawResponse of(final Map headers, final byte[] bytes) {
        final byte[] data = bytes == null ? new byte[0] : bytes;
        return new RawResponse() {
            @Override
            public long getContentLength() {
                return data.length;
            }

            @Override
            public MediaType getContentType() {
                Object type = headers == null ? null : headers.get("Content-Type");
                return type == null ? null : MediaType.parse(type.toString());
            }

            @Override
            public BufferedSource getSource() {
                return new Buffer().write(data);
            }

            @Override
            public String getMd5String() {
                Object md5 = headers == null ? null : headers.get("MD5String");
                return md5 == null ? "" : md5.toString();
            }
        };
    }
}
