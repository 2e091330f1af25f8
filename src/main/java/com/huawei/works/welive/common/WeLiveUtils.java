/*
 * Static helpers that check network and foreground state, attach a connectivity receiver to a
 * listener, and split the SSO cookie string into name/value pairs.
 */
package com.huawei.works.welive.common;

import android.app.ActivityManager;
import com.huawei.it.w3m.core.system.SystemUtils;
import java.util.List;

import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.huawei.it.w3m.core.http.cookie.SsoCookieManager;
import com.huawei.it.w3m.core.utility.NetworkUtils2;

import java.util.HashMap;
import java.util.Map;

public class WeLiveUtils {

    /**
     * Compares the type code from NetworkUtils2 with a fixed value; isNoNet does the same with
     * another value.
     */
    public static boolean isMobile(){
        return NetworkUtils2.getNetworkType() == 2;
    }

    /** true when none of this app's processes is in the foreground. */
    public static boolean isAppIsInBackground() {
        Context context = SystemUtils.getAppContext();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A missing ActivityManager or process list falls through to true.
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        && process.processName.startsWith(context.getPackageName())) {
                    return false;
                }
            }
        }
        return true;
    }

    public static boolean isNoNet(){
        return NetworkUtils2.getNetworkType() == 0;
    }

    /**
     * Watches the connectivity-change action and hands the listener to the receiver after
     * registering it.
     */
    public static void registerReceiver(Context context, NetworkChangeReceiver networkChangeReceiver, NetworkChangeReceiver.NetworkChangeListener networkChangeListener){
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        context.registerReceiver(networkChangeReceiver, intentFilter);
        networkChangeReceiver.setNetworkChangeListener(networkChangeListener);
    }

    public static void unregisterReceiver(Context context, NetworkChangeReceiver networkChangeReceiver){
        // Clears the listener before unregistering, so the receiver no longer refers to it.
        networkChangeReceiver.setNetworkChangeListener(null);
        context.unregisterReceiver(networkChangeReceiver);
    }

    /**
     * Returns null when the cookie is empty; otherwise maps each ';'-separated part to its name
     * and value.
     */
    public static Map<String, String> getObreVoCookie(){
        Map<String, String> map = null;
        String cookie = SsoCookieManager.getSSOCookie();
        if (!TextUtils.isEmpty(cookie)) {
            // Only the whole string is trimmed, so "a=1; b=2" yields the keys "a" and " b", with a
            // leading space on the second.
            String[] splits = cookie.trim().split(";");
            if (splits != null) {
                map = new HashMap<>();
                for (String part : splits) {
                    // A limit of 2 keeps later '=' in the value, so "t=x=y" maps "t" to "x=y". A
                    // part without '=' maps to "", and a repeated name keeps its last value.
                    String[] nameValue = part.split("=", 2);
                    if (nameValue != null) {
                        if (nameValue.length < 2) {
                            map.put(nameValue[0], "");
                        } else {
                            map.put(nameValue[0], nameValue[1]);
                        }
                    }
                }
            }
        }
        return map;
    }

}
