package z.td.componentz.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * Text as the chat database keeps it: URL-encoded UTF-8, so any characters (emoji, quotes, line
 * breaks) are stored as plain ASCII and read back unchanged.
 */
public abstract class StringCodec {

    public static String encode(String text) {
        if (text == null) {
            return null;
        }
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // every JVM has UTF-8
            throw new IllegalStateException(e);
        }
    }

    /** A message body; stored the same way as other text. */
    public static String encodeContent(String content) {
        return encode(content);
    }

    /** The stored text back; a value that was never encoded comes back as it is. */
    public static String decode(String stored) {
        if (stored == null) {
            return null;
        }
        try {
            return URLDecoder.decode(stored, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return stored;
        }
    }
}
