package com.huawei.hae.mcloud.rt.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import com.huawei.hae.mcloud.bundle.base.util.IOUtils;
import com.huawei.hae.mcloud.bundle.log.LogTools;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Helpers of the bundle runtime: the services a bundle declares, app versions, file digests and
 * signatures.
 */
public final class Utils {

    private static final String TAG = "Utils";

    private Utils() {
    }

    /**
     * Parses the "com.huawei.hae.mcloud.SERVICE_PROVIDER" meta-data of a bundle, a list of
     * "alias:ProviderClass" pairs separated by ';' or ','. Gives alias to provider class in the
     * order written; an alias without a class maps to "". Null or empty gives an empty map.
     */
    public static Map<String, String> getDataByServiceProviderName(String serviceProviderValue) {
        Map<String, String> result = new LinkedHashMap<String, String>();
        if (TextUtils.isEmpty(serviceProviderValue)) {
            return result;
        }
        for (String item : serviceProviderValue.split("[;,]")) {
            String entry = item.trim();
            if (entry.length() == 0) {
                continue;
            }
            int sep = entry.indexOf(':');
            if (sep < 0) {
                result.put(entry, "");
            } else {
                result.put(entry.substring(0, sep).trim(), entry.substring(sep + 1).trim());
            }
        }
        return result;
    }

    /**
     * The file under assets/bundles that ships the bundle serving the alias: the one whose name
     * without extension is the alias (case ignored); null when there is none.
     */
    public static String getPredefinedBundleName(Context context, String serviceAlias) {
        try {
            String[] names = context.getAssets().list("bundles");
            if (names != null && serviceAlias != null) {
                for (String name : names) {
                    int dot = name.lastIndexOf('.');
                    String base = dot > 0 ? name.substring(0, dot) : name;
                    if (base.equalsIgnoreCase(serviceAlias)) {
                        return name;
                    }
                }
            }
        } catch (Exception e) {
            LogTools.getInstance().e(TAG, "cannot list assets/bundles", e);
        }
        return null;
    }

    public static String convertStreamToString(InputStream in) {
        return IOUtils.streamToString(in);
    }

    public static int getAppVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info != null ? info.versionCode : 0;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info != null ? info.versionName : null;
    }

    /**
     * The application's label.
     */
    public static String getAppName(Context context) {
        CharSequence label = context.getApplicationInfo().loadLabel(context.getPackageManager());
        return label != null ? label.toString() : context.getPackageName();
    }

    /**
     * Compares dotted version names part by part as numbers ("1.10" &gt; "1.9"); a missing part
     * counts as 0 and a null name as the lowest. Negative, zero or positive like compareTo.
     */
    public static int compareVersion(String version1, String version2) {
        if (version1 == null || version2 == null) {
            return version1 == null ? (version2 == null ? 0 : -1) : 1;
        }
        String[] a = version1.split("\\.");
        String[] b = version2.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            long x = i < a.length ? parse(a[i]) : 0;
            long y = i < b.length ? parse(b[i]) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    private static long parse(String part) {
        try {
            return Long.parseLong(part.replaceAll("\\D.*$", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * MD5 of the file as lower-case hex; null when it cannot be read.
     */
    public static String calculateMD5(File file) {
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            LogTools.getInstance().e(TAG, "md5 of " + file + " failed", e);
            return null;
        } finally {
            IOUtils.closeSilently(in);
        }
    }

    /**
     * The signing certificates of an APK file.
     */
    public static Signature[] collectCertificates(Context context, File apkFile) {
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkFile.getAbsolutePath(),
                PackageManager.GET_SIGNATURES);
        return info != null ? info.signatures : null;
    }

    /**
     * True when both hold the same certificates (in any order); false when either is missing.
     */
    public static boolean compareSignature(Signature[] first, Signature[] second) {
        if (first == null || second == null || first.length != second.length) {
            return false;
        }
        String[] a = new String[first.length];
        String[] b = new String[second.length];
        for (int i = 0; i < first.length; i++) {
            a[i] = first[i].toCharsString();
            b[i] = second[i].toCharsString();
        }
        Arrays.sort(a);
        Arrays.sort(b);
        return Arrays.equals(a, b);
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
