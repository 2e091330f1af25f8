/*
 * Reports the device's network state: whether the active network is connected, whether it is Wi-Fi
 * or mobile, a text label for it, the Wi-Fi SSID, the SIM operator name and an IP address. Most
 * methods get the application context from BrowserSDK.api() and query ConnectivityManager,
 * WifiManager or TelephonyManager; getOperator uses a context passed in by the caller.
 * getNetworkStatus builds its label from isNetworkAvailable, isNetworkWifi and isNetwork3G, and
 * getWifiSSID checks isNetworkWifi first. No state is kept, so each call reads the system services
 * again.
 */
package com.huawei.safebrowser.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.huawei.safebrowser.api.BrowserSDK;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class NetStatusUtils {

    private static final String TAG = "NetworkProber";

    /**
     * network availability(returns false if network failure)
     */
    public static boolean isNetworkAvailable() {
        boolean available = false;
        Context mContext = BrowserSDK.api().getApplicationContext();
        if (null == mContext) {
            Log.e(TAG, "Get context error!");
            return false;
        } else {
            ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (null != cm) {
                NetworkInfo networkInfo = cm.getActiveNetworkInfo();
                if (null != networkInfo) {
                    // Both checks must pass. A missing connectivity service or no active network
                    // leaves the result false.
                    available = networkInfo.isConnected() && networkInfo.getState() == NetworkInfo.State.CONNECTED;
                }
            }
        }
        return available;
    }

    /**
     * Determine whether network is WIFI
     */
    public static boolean isNetworkWifi() {
        boolean wifi = false;
        Context mContext = BrowserSDK.api().getApplicationContext();
        if (null == mContext) {
            Log.e(TAG, "Get context error!");
            return false;
        } else {
            ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (null != networkInfo) {
                // Only the active network's type is compared, so if mobile data is the active
                // network while Wi-Fi is switched on, this returns false.
                wifi = networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
            }
        }
        return wifi;
    }

    /**
     * Determine whether network is 3G
     */
    public static boolean isNetwork3G() {
        boolean mobile = false;
        Context mContext = BrowserSDK.api().getApplicationContext();
        if (null == mContext) {
            Log.e("SDK", "Get context error!");
            return false;
        } else {
            ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (null != networkInfo) {
                // Any other active type, such as TYPE_ETHERNET, gives false.
                mobile = networkInfo.getType() == ConnectivityManager.TYPE_MOBILE;
            }
        }
        return mobile;
    }

    /**
     * Get current network status return:"wifi network"/"mobile
     * network"/"no network"(failure)
     */
    public static String getNetworkStatus() {
        String returnStr = "no network";
        // Each helper fetches the context and active network on its own, so the three checks may
        // see different states if the network changes between calls.
        boolean network = isNetworkAvailable();
        if (network) {
            if (isNetworkWifi()) {
                returnStr = "wifi network";
            } else if (isNetwork3G()) {
                returnStr = "mobile network";
            } else {
                // A connected network that is neither Wi-Fi nor mobile keeps the label "no
                // network".
                Log.i(TAG, "Failure to select network !");
            }
        } else {
            returnStr = "no network";
        }
        return returnStr;
    }

    /**
     * Get currently connected wifi's SSID return: wifiSSID/"..."(mobile
     * network)/"..."(failure)
     */
    public static String getWifiSSID() {
        String currentSSID = "...";
        // The same "..." is returned for a non-Wi-Fi network and for a missing context, so callers
        // cannot tell the two cases apart.
        if (!isNetworkWifi()) {
            return currentSSID;
        } else {
            Context mContext = BrowserSDK.api().getApplicationContext();
            if (null == mContext) {
                return currentSSID;
            } else {
                WifiManager mWifi = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
                currentSSID = mWifi.getConnectionInfo().getSSID();
                // From API 17, WifiInfo.getSSID wraps a UTF-8 decodable name in double quotes; the
                // helper strips them, so "\"HomeNet\"" becomes HomeNet.
                currentSSID = removeQuotationsInCurrentSSIDForJellyBean(currentSSID);
            }
        }
        return currentSSID;
    }

    private static String removeQuotationsInCurrentSSIDForJellyBean(String currentSSID) {
        // Quotes are removed only when the string both starts and ends with one; on older APIs the
        // SSID is returned as given.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) && currentSSID.startsWith("\"")
                && currentSSID.endsWith("\"")) {
            currentSSID = currentSSID.substring(1, currentSSID.length() - 1);
        }
        return currentSSID;
    }

    /**
     * Get operator information
     */
    public static String getOperator(Context mContext) {
        // Reads the operator name of the SIM through the caller's context rather than the SDK
        // context.
        TelephonyManager phoneMgr = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        return phoneMgr.getSimOperatorName();
    }

    /**
     * Get device IP address
     */
    public static String getDeviceIP() {
        String current_current_ip = null;
        Context mContext = BrowserSDK.api().getApplicationContext();
        if (null == mContext) {
            Log.e(TAG, "Get context error!");
            return current_current_ip;
        }
        WifiManager mWifi = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi supplies the address only when it is enabled and WifiInfo reports a non-zero
        // address.
        if (!mWifi.isWifiEnabled() || mWifi.getConnectionInfo().getIpAddress() == 0) {
            // Wifi is off or has no address: take the first non-loopback address of the network
            // interfaces.
            try {
                for (Enumeration<NetworkInterface> en = NetworkInterface
                        .getNetworkInterfaces(); en.hasMoreElements();) {
                    NetworkInterface intf = en.nextElement();
                    for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
                        InetAddress inetAddress = enumIpAddr.nextElement();
                        if (!inetAddress.isLoopbackAddress()) {
                            // Interfaces and their addresses are searched in enumeration order,
                            // and the first non-loopback one, IPv4 or IPv6, is returned as text.
                            // If none is found, or enumeration throws SocketException, the method
                            // returns null.
                            return inetAddress.getHostAddress().toString();
                        }
                    }
                }
            } catch (SocketException e) {
                Log.e("SDK", "Tracker: IP address get failed.");
            }
        } else {
            WifiInfo wifiInfo = mWifi.getConnectionInfo();
            int mIpAddress = wifiInfo.getIpAddress();
            current_current_ip = intToIp(mIpAddress);
        }
        return current_current_ip;
    }

    private static String intToIp(int ip) {
        return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + (ip >> 24 & 0xFF);
    }
}
