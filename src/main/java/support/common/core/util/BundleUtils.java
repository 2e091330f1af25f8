package support.common.core.util;

import android.os.Bundle;

/** Values of a Bundle that may be missing: a null bundle or key gives the fallback. */
public final class BundleUtils {

    private BundleUtils() {
    }

    public static String getString(Bundle bundle, String key, String fallback) {
        if (bundle == null) {
            return fallback;
        }
        Object value = bundle.get(key);
        return value == null ? fallback : String.valueOf(value);
    }
}
