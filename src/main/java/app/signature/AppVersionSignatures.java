/*
 * Builds an image-cache signature key from the app's version code and caches it by package name,
 * so each package gets one key per process. If package info cannot be read, a random UUID is used,
 * which makes that key unique to the process.
 */
package app.signature;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import com.bumptech.glide.load.Key;

/**
 * 增加 appversion 控制
 */
public abstract class AppVersionSignatures {
    public static final ConcurrentMap signatureCache = new ConcurrentHashMap<>();

    /**
     * putIfAbsent settles a race between threads that both missed the cache: the first stored key
     * wins, and later creators return it and discard their own.
     */
    public static Key obtain(Context context) {
        String packageName = context.getPackageName();
        Key result = (Key) signatureCache.get(packageName);

        if (result == null) {
            result = create(context);
            Key previous = (Key) signatureCache.putIfAbsent(packageName, result);

            if (previous != null) {
                result = previous;
            }
        }
        return result;
    }

    public static Key create(Context context) {
        PackageInfo packageInfo = getPackageInfo2(context);
        String packageVersionCode = getVersionCode(packageInfo);
        return new ObjectKey(packageVersionCode);
    }

    public static String getVersionCode(PackageInfo packageInfo) {
        // For example, versionCode 42 becomes the string "42", so the key changes with the app
        // version and old cached entries stop matching.
        return packageInfo != null ? String.valueOf(packageInfo.versionCode) : UUID.randomUUID().toString();
    }

    public static PackageInfo getPackageInfo2(Context context) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("AppVersionSignature", "Cannot resolve info for" + context.getPackageName(), e);
        }
        return packageInfo;
    }
}
