/* Stand-in for the WeLink plug-in framework (Zelda host, not served by any registry): called members only. Outside the WeLink host there are no plug-ins, so every call leaves the host app to do its normal work. */
package com.huawei.zelda.host.proxy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

public final class ActivityInterceptorProxy {
    private ActivityInterceptorProxy() {
    }

    /** A plug-in activity's context; null: use the given one. */
    public static Context createActivityContext(Activity activity, Context base) {
        return null;
    }

    public static void handleActivityOnCreateBefore(Activity activity, Bundle savedInstanceState) {
    }

    public static void handleActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    public static void handleActivityDestroyed(Activity activity) {
    }

    /** true when a plug-in took the start; false: the host starts it. */
    public static boolean handleStartActivity(Activity activity, Intent intent) {
        return false;
    }

    public static boolean handleStartActivityForResult(Activity activity, Intent intent, int requestCode, Bundle options) {
        return false;
    }

    public static void modifyPluginResource(Resources resources) {
    }
}
