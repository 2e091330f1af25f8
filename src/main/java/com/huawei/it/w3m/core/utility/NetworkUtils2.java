/*
 * Reports the current connection kind as an int: 1 when the type-1 network is connected or
 * connecting, otherwise 2 when the type-0 network is, otherwise 0. Type 1 is checked first, so it
 * wins when both are up.
 */
package com.huawei.it.w3m.core.utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.huawei.it.w3m.core.system.SystemUtils;

public class NetworkUtils2 {
    public static int getNetworkType() {
        int ret = 0;
        Context context = SystemUtils.getAppContext();
        ConnectivityManager connectMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // In ConnectivityManager, 1 is TYPE_WIFI and 0 is TYPE_MOBILE. A network that is still
        // CONNECTING counts the same as CONNECTED.
        NetworkInfo netInfo = connectMgr.getNetworkInfo(1);
        if (netInfo != null && ((netInfo.getState() == NetworkInfo.State.CONNECTED) || (netInfo.getState() == NetworkInfo.State.CONNECTING))) {
            ret = 1;
        } else {
            netInfo = connectMgr.getNetworkInfo(0);
            if (netInfo != null && ((netInfo.getState() == NetworkInfo.State.CONNECTED) || (netInfo.getState() == NetworkInfo.State.CONNECTING))) {
                ret = 2;
            }
        }
        return ret;
    }
}
