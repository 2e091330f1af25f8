package apk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import java.io.File;

/** Checks on downloaded installer packages. */
public abstract class ApkUtils {

    /** True when the file exists and the package manager can read it as an APK (a whole download). */
    public static boolean isApkValid(Context context, String apkPath) {
        if (TextUtils.isEmpty(apkPath) || !new File(apkPath).isFile()) {
            return false;
        }
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
        return info != null;
    }
}
