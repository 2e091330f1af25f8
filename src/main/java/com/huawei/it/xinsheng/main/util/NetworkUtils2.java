package com.huawei.it.xinsheng.main.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.huawei.it.xinsheng.news.util.ToastUtil;

/** The network checks of the older version. */
public final class NetworkUtils2 {
    private NetworkUtils2() {
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isConnected(Context context) {
        return isNetworkAvailable(context);
    }

    /** Whether pictures load now: always, or only on Wi-Fi as the picture setting says ("2"). */
    public static boolean isImageLoadEnabled(Context context) {
        return !"2".equals(ToastUtil.getPictureLoadMode(context)) || getNetworkType(context) == ConnectivityManager.TYPE_WIFI;
    }

    /** The network type as getNetworkType(context); the version name takes no part in it. */
    public static int getNetworkType(Context context, String versionName) {
        return getNetworkType(context);
    }

    public static int getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info == null ? -1 : info.getType();
    }
}
