/*
 * Package-manager helpers: the caller's certificate fingerprint, the obrevo package for an
 * environment, and the caller's label and version code, all of which are sent to the obrevo app
 * with requests.
 */
package com.huawei.a.a.a.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Log;

import java.security.MessageDigest;
import java.util.Locale;

public class PackageUtil {
    /**
     * Hashes only the first signing certificate with SHA-1 and builds colon-joined uppercase hex.
     * Any exception, including an empty signature array, returns null.
     */
    public static String getSignature(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_SIGNATURES);

            Signature sigs[] = packageInfo.signatures;
            android.content.pm.Signature sig = sigs[0];
            byte[] digest = sig.toByteArray();
            byte[] sha1 = MessageDigest.getInstance("SHA1").digest(digest);

            StringBuilder hexString = new StringBuilder();
            for (int i = 0; i < sha1.length; i++) {
                // Masking with 0xFF turns the signed byte into its unsigned value, so -1 gives
                // "FF" rather than a sign-extended string.
                String temp = Integer.toHexString(0xFF & sha1[i]).toUpperCase(Locale.US);
                if (temp.length() == 1) hexString.append("0");
                if (i > 0) hexString.append(":");
                hexString.append(temp);
            }
            return hexString.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getEnvironmentPackage(int environmentVal) {
        String pkg = "com.huawei.works";
        // Any value other than 2 or 3 returns the default package, the same as 1.
        switch (environmentVal) {
            case 1:
                pkg = "com.huawei.works";
                break;
            case 2:
                pkg = "com.huawei.works.uat";
                break;
            case 3:
                pkg = "com.huawei.works.sit";
                break;
        }

        return pkg;
    }

    public static String getApplicationName(Context context) {
        String mAppName = "";
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);
            // Joins the package name and the label with a dot, so package p with label L gives
            // "p.L"; a failed lookup leaves it empty.
            mAppName = pi.packageName + "." + pi.applicationInfo.loadLabel(pm).toString();
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("PackageUtil", "[method:getApplicationName] get version name fail.", e);
        }

        return mAppName;
    }

    public static int getVersionCode(Context context) {
        int versioncode = 0;
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);
            // Stays 0 if the lookup of the caller's own package fails.
            versioncode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("PackageUtil", "[method:getApplicationVersionCode] get version code fail.", e);
        }

        return versioncode;
    }
}
