/*
 * Reads facts about the running app from the package manager: its package name joined to its
 * label, its version code, and a SHA-256 fingerprint of its first signing certificate. It also
 * maps a server type to a package name and checks whether one package is installed. Every lookup
 * catches its failure and returns a fallback instead: an empty string, 0, null or 1.
 */
package app.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.security.MessageDigest;
import java.util.Locale;

public abstract class PackageUtil {
    public static String getApplicationName(final Context context) {
        PackageManager pm = context.getPackageManager();

        try {
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 16384);
            // The package name and label are joined with a dot, so the label follows the last dot.
            return packageInfo.packageName + "." + packageInfo.applicationInfo.loadLabel(pm).toString();
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("PackageUtil", "[method:getApplicationName] get version name fail.", e);
            return "";
        }
    }

    public static int getApplicationVersionCode(final Context context) {
        PackageManager pm = context.getPackageManager();

        try {
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 16384);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("PackageUtil", "[method:getApplicationVersionCode] get version code fail.", e);
            return 0;
        }
    }

    public static String getSignatureSha256(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Only the first signing certificate is hashed; any further signatures are ignored.
            byte[] cert = packageInfo.signatures[0].toByteArray();
            MessageDigest md = MessageDigest.getInstance("SHA256");
            byte[] publicKey = md.digest(cert);
            StringBuilder hexString = new StringBuilder();

            for (int i = 0; i < publicKey.length; ++i) {
                // Masking with 255 turns each signed byte into 0 to 255, and single digits get a
                // leading zero. Bytes 0x0A and 0xFF give "0A:FF", so 32 bytes make 95 characters.
                String appendString = Integer.toHexString(publicKey[i] & 255).toUpperCase(Locale.US);
                if (i > 0) {
                    hexString.append(":");
                }

                if (appendString.length() == 1) {
                    hexString.append("0");
                }

                hexString.append(appendString);
            }

            return hexString.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getServerPackageName(int serverType) {
        String pkg = "com.huawei.works";
        // Types 2 and 3 pick other packages; any other value keeps the default set above.
        switch(serverType) {
            case 2:
                pkg = "com.huawei.works.uat";
                break;
            case 3:
                pkg = "com.huawei.works.sit";
        }

        return pkg;
    }

    /** Package of the WeLink app that grants the sign-in. */
    public static String getObrevoPackageName() {
        return "com.huawei.works";
    }

    /** 0 when the WeLink app is installed, 1 when it is not. */
    public static int checkObrevoInstalled(Context context) {
        try {
            // Flags 0 asks for no extra details; all that matters is whether the lookup throws.
            context.getPackageManager().getPackageInfo(getObrevoPackageName(), 0);
            return 0;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return 1;
        }
    }
}
