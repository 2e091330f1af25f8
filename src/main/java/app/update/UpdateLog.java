/*
 * Writes error, info and warning lines to the Android log under the caller's tag with "UpdateSDK_"
 * in front, so tag "Check" logs as "UpdateSDK_Check".
 */
package app.update;

import android.util.Log;

public abstract class UpdateLog {
    public static void logError(String tag, String msg) {
        Log.e("UpdateSDK_" + tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        Log.i("UpdateSDK_" + tag, msg);
    }

    public static void logWarning(String tag, String msg) {
        Log.w("UpdateSDK_" + tag, msg);
    }
}
