package com.huawei.mjet.core.cache;

import android.content.Context;

import com.huawei.mjet.utility.LogTools;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;

/**
 * Keeps serializable objects in files under the app's cache/mjet_cache folder, one per key.
 */
public final class MPCache {
    private static final String LOG_TAG = "MPCache";

    private MPCache() {
    }

    private static File file(String key, Context context) {
        File dir = new File(context.getCacheDir(), "mjet_cache");
        dir.mkdirs();
        return new File(dir, key);
    }

    public static boolean saveCache(Object value, String key, Context context) {
        if (!(value instanceof Serializable)) {
            return false;
        }
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new FileOutputStream(file(key, context)));
            out.writeObject(value);
            return true;
        } catch (IOException e) {
            LogTools.e(LOG_TAG, "cannot save " + key, e);
            return false;
        } finally {
            close(out);
        }
    }

    /** The object kept under key, or null. */
    public static Object readCache(String key, Context context) {
        File file = file(key, context);
        if (!file.exists()) {
            return null;
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new FileInputStream(file));
            return in.readObject();
        } catch (Exception e) {
            LogTools.e(LOG_TAG, "cannot read " + key, e);
            return null;
        } finally {
            close(in);
        }
    }

    public static void closeOutputStream(OutputStream out) {
        close(out);
    }

    private static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                LogTools.e(LOG_TAG, "close failed", e);
            }
        }
    }
}
