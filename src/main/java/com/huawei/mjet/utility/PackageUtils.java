package com.huawei.mjet.utility;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.File;

/**
 * Installed-package look-ups and the APK install screen.
 */
public final class PackageUtils {

    private PackageUtils() {
    }

    public static PackageInfo getPackageInfoByName(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static boolean isPackageIntalled(Context context, String packageName) {
        return packageName != null && packageName.length() > 0 && getPackageInfoByName(context, packageName) != null;
    }

    /** Opens the system installer on the APK at filePath. */
    public static void installPackage(Context context, String filePath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(Uri.fromFile(new File(filePath)), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
