package common.core.base.util;

import android.net.Uri;
import android.text.TextUtils;

/** File names for things saved from the network. */
public abstract class FileNameUtil {

    /**
     * A name (without extension) for a file saved from this URL: the last path segment's name,
     * else a name made from the URL's hash, so the same URL always gives the same name.
     */
    public static String fromUrl(String url) {
        String segment = url == null ? null : Uri.parse(url).getLastPathSegment();
        if (!TextUtils.isEmpty(segment)) {
            int dot = segment.lastIndexOf('.');
            String name = dot > 0 ? segment.substring(0, dot) : segment;
            if (!TextUtils.isEmpty(name)) {
                return name.replaceAll("[\\\\/:*?\"<>|]", "_");
            }
        }
        return "file_" + Integer.toHexString(url == null ? 0 : url.hashCode());
    }
}
