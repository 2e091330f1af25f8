package com.huawei.mjet.utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Information about network and mobile network.<br>
 */
public class NetworkUtils {
    /**
     * Results of getNetworkState.
     */
    public static final int NONE = 0;
    public static final int WIFI = 1;
    public static final int MOBILE = 2;
    
    /**
     * Results of getNetworkName.
     */
    public static final String NETWORK_STATUS_WIFI = "WIFI";
    public static final String NETWORK_STATUS_2G = "2G";
    public static final String NETWORK_STATUS_3G = "3G";
    public static final String NETWORK_STATUS_4G = "4G";
    public static final String NETWORK_STATUS_UNKNOWN = "unknow";

    private static final String LOG_TAG = NetworkUtils.class.getSimpleName();

    /**
     * Get the device status of WIFI and the mobile network data connection.
     *
     * @param context Context.
     * @return Return network status integer, 1 for WIFI, 2 for mobile network data connection,
     *         0 is no network.
     */
    public static int getNetworkState(Context context) {
        ConnectivityManager connManager;
        if (context == null) {
            LogTools.e(LOG_TAG, "[Method:getNetworkState] context is null," +
                    "please set the correct value.");
            return NONE;
        }
        // Wi-Fi is checked first, so with both links up the result is WIFI.
        connManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        // check if wifi is connected 
        NetworkInfo connInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // A link still CONNECTING already counts, so this may report a network before traffic can
        // pass.
        if (connInfo != null && (connInfo.getState() == NetworkInfo.State.CONNECTED ||
                connInfo.getState() == NetworkInfo.State.CONNECTING)) {
            return WIFI;
        }

        // check if mobile network is connected
        connInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // Devices without mobile radio give no info here, which counts as no network.
        if (connInfo == null) {
            return NONE;
        }

        if (connInfo.getState() == NetworkInfo.State.CONNECTED ||
                connInfo.getState() == NetworkInfo.State.CONNECTING) {
            return MOBILE;
        }

        return NONE;
    }

    /**
     * Gets the current network, return value is provided in the definition of WIFI,<br>
     * 2 g, 3 g, 4 g, or unknown.<br>
     *
     * @param context Context.
     * @return
     */
    public static String getNetworkName(Context context) {
        ConnectivityManager connManager;
        if (context == null) {
            LogTools.e(LOG_TAG, "[Method:getNetworkName] context is null," +
                    "please set the correct value.");
            return NETWORK_STATUS_UNKNOWN;
        }
        connManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        // check if wifi is connected 
        NetworkInfo connInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        // Wi-Fi wins over mobile, as in getNetworkState, and CONNECTING counts.
        if (connInfo != null &&
                (connInfo.getState() == NetworkInfo.State.CONNECTED ||
                        connInfo.getState() == NetworkInfo.State.CONNECTING)) {
            return NETWORK_STATUS_WIFI;
        }

        // check the mobile network
        NetworkInfo mobileInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (mobileInfo == null || (mobileInfo.getState() != NetworkInfo.State.CONNECTED &&
                mobileInfo.getState() != NetworkInfo.State.CONNECTING)) {
            return NETWORK_STATUS_UNKNOWN;
        }
        //Distinguish the network types 2G, 3G, 4G by the subtype of the mobile network.
        int mobileType = mobileInfo.getSubtype();
        // The name comes from the mobile subtype only; subtypes not listed, including newer ones,
        // give "unknow".
        switch (mobileType) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NETWORK_STATUS_2G;
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return NETWORK_STATUS_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NETWORK_STATUS_4G;
            default:
                return NETWORK_STATUS_UNKNOWN;
        }
    }

    /**
     * Determine the network connection status.<br>
     *
     * @param context Context.
     * @return Whether there is a network connection.
     */
    public static boolean isConnectivityAvailable(Context context) {
        if (context == null) {
            LogTools.e(LOG_TAG, "[Method:isConnectivityAvailable] context is null,"
                    + "please set the correct value.");
            return false;
        }

        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        // Only a fully CONNECTED network counts here, unlike getNetworkState, which also accepts
        // CONNECTING.
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (NetworkInfo.State.CONNECTED == info[i].getState()) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * If there is no network connection prompt popup.<br>
     *
     * @param context Context.
     * @return Whether there is a network connection.
     */
    public static boolean getAlertOfNetWork(Context context) {
        if (context == null) {
            LogTools.e(LOG_TAG, "[Method:getAlertOfNetWork] context is null,"
                    + "please set the correct value.");
            return false;
        }

        // Returns the same answer as isConnectivityAvailable, with a toast shown when it is false.
        boolean isConnected = true;
        if (!NetworkUtils.isConnectivityAvailable(context)) {
            NetworkUtils.showToast(context, CR.getStringsId(context,
                    "mjet_network_alert"));
            isConnected = false;
        }
        return isConnected;
    }

    /**
     * Show a long toast centered on the screen.<br>
     *
     * @param context Activity Context.
     * @param id      String id value
     */
    public static void showToast(Context context, int id) {
        if (context == null) {
            LogTools.e(LOG_TAG, "[Method:showToast] context is null,"
                    + "please set the correct value.");
            return;
        }
        // Long toast centered on screen; id must be a string resource id.
        Toast toast = Toast.makeText(context, id, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Gets the device mac address.<br>
     * Unable to obtain local Mac address is an empty string.<br>
     *
     * @param context
     * @return
     */
    public static String getLocalMacAddress(Context context) {
        if (context == null) {
            LogTools.e(LOG_TAG, "[Method:getLocalMacAddress] context is null,"
                    + "please set the correct value.");
            return "";
        }

        // Returns "" rather than null whenever no address is found.
        String wifiMac = null;

        WifiManager wifiMag = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        wifiMac = wifiMag.getConnectionInfo().getMacAddress();

        // Wi-Fi is turned on only when no address is known and Wi-Fi is off.
        if ((wifiMac == null || wifiMac.trim().equals("")) && wifiMag.isWifiEnabled() == false) {
            //If WI-FI is not open, then attempts to open WI_FI
            wifiMag.setWifiEnabled(true);
            //Wait until the address is available
            wifiMac = getWifiTimes(50, wifiMag);
            // Wi-Fi is switched back off so the device is left as it was found.
            if (wifiMag.isWifiEnabled()) {
                //Recover the WIFI configuration to before
                wifiMag.setWifiEnabled(false);
            }
        }
        if (wifiMac == null) {
            return "";
        }
        return wifiMac;
    }

    /**
     * Polls the WifiManager for the mac address, up to the given number of tries, 100 ms apart.<br>
     * @param times
     * @param wifiMag
     * @return
     */
    public static String getWifiTimes(int times,WifiManager wifiMag){
        // If times is 0 or less, no read is made and "" is returned.
        String wifiMac = "";
        int intTimes =times;
        for(int i=0;i<intTimes;i++){
            // No wait before the first read, so n tries sleep n - 1 times.
            if(i != 0){
                try {
                    Thread.sleep(100);
                } catch (InterruptedException exception) {
                    // An interrupt is logged and polling goes on.
                    LogTools.e(LOG_TAG, "", exception);
                }
            }
            wifiMac = wifiMag.getConnectionInfo().getMacAddress();
            // Stops at the first non-empty address; otherwise the last read, possibly null, is
            // returned.
            if(wifiMac != null && !wifiMac.equals("")){
                break;
            }
        }
        return wifiMac;
    }
}
