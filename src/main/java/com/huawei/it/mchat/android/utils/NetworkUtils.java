package com.huawei.it.mchat.android.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** The device's network state, for reconnect decisions and logs. */
public class NetworkUtils {

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    /** A short description of the active network ("WIFI CONNECTED"), or "none". */
    public static String getCurrentNetworkInfo(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info == null ? "none" : info.getTypeName() + " " + info.getState();
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
