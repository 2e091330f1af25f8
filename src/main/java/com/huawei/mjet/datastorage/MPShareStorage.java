package com.huawei.mjet.datastorage;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.huawei.mjet.core.encode.MPEncode;
import com.huawei.hae.mcloud.bundle.log.LogTools;
import com.huawei.mjet.utility.W3Constants;

/**
 * Shared data storage class
 */
public class MPShareStorage {

    public static final String LOG_TAG = MPShareStorage.class.getSimpleName();

    // Language setup
    public static final String LANGUAGE = "language";
    // Whether to use the open proxy
    public static final String USE_OPEN_PROXY_KEY = "use_open_proxy";
    // SSO cookie
    public static final String SSO_COOKIE = "sso_cookie";
    //  AES key
    public static final String MJET_AES_KEY = "AES_KEY_PLACEHOLDER";

    /**
     * Preferences live in the package context of W3Constants.getW3PackageName(), in its "SHARED"
     * file. Returns null when that package cannot be found. Every save then does nothing and every
     * read returns the caller's default.
     */
    private static Context getFriendContext(Context context) {
        Context friendContext = null;
        try {
            friendContext = context.createPackageContext(W3Constants.getW3PackageName(),
                    Context.CONTEXT_IGNORE_SECURITY);
        } catch (PackageManager.NameNotFoundException e) {
            LogTools.e(LOG_TAG, "", e);
        }
        return friendContext;
    }

    /**  Save strings shared data
     * @param context  context
     * @param key key
     * @param value save the value
     */
    public static void save(Context context, String key, String value) {
        Context friendContext = getFriendContext(context);
        if (friendContext != null) {
            // Mode 0 is Context.MODE_PRIVATE.
            SharedPreferences sp = friendContext.getSharedPreferences("SHARED", Context.MODE_PRIVATE);
            // Only string values are encrypted. The int, boolean, long and float overloads store
            // plain values.
            String aesValue = MPEncode.getAESEncryptLocal(MJET_AES_KEY, value);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(key, aesValue);
            // commit writes synchronously, and its result is ignored.
            editor.commit();
        }
    }

    /**  Save integer shared data
     * @param context  context
     * @param key key
     * @param value save the value
     */
    public static void save(Context context, String key, int value) {
        Context friendContext = getFriendContext(context);
        if (friendContext != null) {
            SharedPreferences sp = friendContext.getSharedPreferences("SHARED", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();// Get a Shared Prefernces Editor object
            editor.putInt(key, value);
            editor.commit();// Push out to the submission
        }
    }

    /**  Save the shared data in Boolean type
     * @param context  context
     * @param key key
     * @param value  To save the value
     */
    public static void save(Context context, String key, boolean value) {
        Context friendContext = getFriendContext(context);
        if (friendContext != null) {
            SharedPreferences sp = friendContext.getSharedPreferences("SHARED", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();// Get a Shared Prefernces Editor object
            editor.putBoolean(key, value);
            editor.commit();// Push out to the submission
        }
    }

    /**  Save the shared data in a long type
     * @param context  context
     * @param key key
     * @param value LongValue
     */
    public static void save(Context context, String key, long value) {
        Context friendContext = getFriendContext(context);
        if (friendContext != null) {
            SharedPreferences sp = friendContext.getSharedPreferences("SHARED", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();// Get a Shared Prefernces Editor object
            editor.putLong(key, value);
            editor.commit();// Push out to the submission
        }
    }

    /**  Save the floating point shared data
     * @param context  context
     * @param key key
     * @param value FloatValue
     */
    public static void save(Context context, String key, Float value) {
        Context friendContext = getFriendContext(context);
        if (friendContext != null) {
            SharedPreferences sp = friendContext.getSharedPreferences("SHARED", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();// Get a Shared Prefernces Editor object
            // value is unboxed here, so a null Float throws NullPointerException.
            editor.putFloat(key, value);
            editor.commit();// Push out to the submission
        }
    }

    /**  Read shared data for strings
     * @param context  context
     * @param key key
     * @param defaultvalue  default value
     * @return  Retrieve or default shared data
     */
    public static String read(Context context, String key, String defaultvalue) {
        Context friendContext = getFriendContext(context);
        if (friendContext != null) {
            SharedPreferences sp = friendContext.getSharedPreferences("SHARED", Context.MODE_PRIVATE);
            // For a missing key, the default is encrypted and then decrypted, so the caller gets
            // it back through the same path. If decryption fails, "" is returned instead of the
            // default.
            String shared = sp.getString(key,
                    MPEncode.getAESEncryptLocal(MJET_AES_KEY, defaultvalue));
            try {
                return MPEncode.getAESDecryptLocal(MJET_AES_KEY, shared);
            } catch (Exception e) {
                LogTools.e(LOG_TAG, "", e);
                return "";
            }
        } else {
            // Without the package context, the default comes back unchanged and is never
            // encrypted.
            return defaultvalue;
        }
    }

    /**  Read shared data for integers
     * @param context  context
     * @param key key
     * @param defaultvalue  default value
     * @return  Retrieve or default shared data
     */
    public static int read(Context context, String key, int defaultvalue) {
        Context friendContext = getFriendContext(context);
        if (friendContext != null) {
            SharedPreferences sp = friendContext.getSharedPreferences("SHARED", Context.MODE_PRIVATE);
            // A key saved with another type makes getInt throw ClassCastException. The other typed
            // reads behave the same way.
            int shared = sp.getInt(key, defaultvalue);
            return shared;
        } else {
            return defaultvalue;
        }
    }

    /**  Read shared data preferences boolean type
     * @param context  context
     * @param key key
     * @param defaultvalue  default value
     * @return  Retrieve or default shared data
     */
    public static boolean read(Context context, String key, boolean defaultvalue) {
        Context friendContext = getFriendContext(context);
        if (friendContext != null) {
            SharedPreferences sp = friendContext.getSharedPreferences("SHARED", Context.MODE_PRIVATE);
            boolean shared = sp.getBoolean(key, defaultvalue);
            return shared;
        } else {
            return defaultvalue;
        }
    }

    /**  Read shared data for long types
     * @param context  context
     * @param key key
     * @param defaultvalue  default value
     * @return  Retrieve or default shared data
     */
    public static long read(Context context, String key, long defaultvalue) {
        Context friendContext = getFriendContext(context);
        if (friendContext != null) {
            SharedPreferences sp = friendContext.getSharedPreferences("SHARED", Context.MODE_PRIVATE);
            long shared = sp.getLong(key, defaultvalue);
            return shared;
        } else {
            return defaultvalue;
        }
    }

    /**  Read shared data preferences floating point type
     * @param context  context
     * @param key key
     * @param defaultvalue  default value
     * @return  Retrieve or default shared data
     */
    public static float read(Context context, String key, float defaultvalue) {
        Context friendContext = getFriendContext(context);
        if (friendContext != null) {
            SharedPreferences sp = friendContext.getSharedPreferences("SHARED", Context.MODE_PRIVATE);
            float shared = sp.getFloat(key, defaultvalue);
            return shared;
        } else {
            return defaultvalue;
        }
    }

    /**  Delete shared data
     * @param context  context
     * @param key key
     */
    public static void remove(Context context, String key) {
        Context friendContext = getFriendContext(context);
        if (friendContext != null) {
            SharedPreferences sp = friendContext.getSharedPreferences("SHARED", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            // Removes the key whatever type was saved under it.
            editor.remove(key);
            editor.commit();
        }
    }

}
