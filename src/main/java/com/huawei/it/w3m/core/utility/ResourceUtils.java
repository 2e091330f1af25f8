/*
 * Looks up resource ids by name and type through Resources.getIdentifier in the app's own package.
 * The three shortcuts use the application context captured at class load. getIdentifier returns 0
 * when nothing matches, so callers should check for 0 before using an id.
 */
package com.huawei.it.w3m.core.utility;

import android.content.Context;

import com.huawei.it.w3m.core.system.SystemUtils;

public class ResourceUtils {
    private static Context appContext = SystemUtils.getAppContext();

    public static int getIdResource(String resName) {
        return getResourceId(appContext, resName, "id");
    }

    public static int getMipmapResource(String resName) {
        return getResourceId(appContext, resName, "mipmap");
    }

    public static int getColorResource(String resName) {
        return getResourceId(appContext, resName, "color");
    }

    public static int getResourceId(Context context, String resName, String type) {
        return context.getResources().getIdentifier(resName, type, context.getPackageName());
    }
}
