/*
 * Classifies an Android NetworkInfo in two steps. First it finds a coarse link kind: none, Wi-Fi,
 * Ethernet, mobile or unknown. Then, for mobile links only, it finds a 2G, 3G or 4G generation
 * from the subtype. Both lookups are stateless static methods on their enums, and the mobile
 * lookup calls the coarse one first to decide whether the subtype means anything. A null
 * NetworkInfo gives TYPE_NONE in both.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.UvmosSdk;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * 文件说明：网络类型枚举管理类<br>
 * 
 * @category 公共组件::网络监听::网络类型枚举管理类[NetworkStateManager]
 */
public class NetworkStateManager {
    
    // WLAN，以太网或移动网络
    public static enum BaseNetType {
        TYPE_NONE, TYPE_WIFI, TYPE_ETHERNET, TYPE_MOBILE, TYPE_UNKNOWN;
        
        /**
         * Maps the type from NetworkInfo.getType. All five mobile variants (default, DUN, HIPRI,
         * MMS, SUPL) fold into TYPE_MOBILE, so a HIPRI connection reports the same as ordinary
         * mobile data. Any other type, such as Bluetooth, becomes TYPE_UNKNOWN.
         */
        public static BaseNetType getNetworkBaseType(NetworkInfo networkInfo) {
            BaseNetType baseNetType = BaseNetType.TYPE_NONE;
            if (null == networkInfo) {
                return baseNetType;
            } 
            
            int networkType = networkInfo.getType();
            
            if (ConnectivityManager.TYPE_WIFI == networkType) {
                baseNetType = BaseNetType.TYPE_WIFI;
            } else if (ConnectivityManager.TYPE_ETHERNET == networkType) {
                baseNetType = BaseNetType.TYPE_ETHERNET;
            } else if (ConnectivityManager.TYPE_MOBILE == networkType ||
                    ConnectivityManager.TYPE_MOBILE_DUN == networkType ||
                    ConnectivityManager.TYPE_MOBILE_HIPRI == networkType ||
                    ConnectivityManager.TYPE_MOBILE_MMS == networkType ||
                    ConnectivityManager.TYPE_MOBILE_SUPL == networkType) {                
                baseNetType = BaseNetType.TYPE_MOBILE;
            } else {
                baseNetType = BaseNetType.TYPE_UNKNOWN;
            }
            return baseNetType;
        }
    }
    
    // 2G，3G或4G
    public static enum MobileNetBaseType {
        TYPE_NONE, TYPE_2G, TYPE_3G, TYPE_4G, TYPE_UNKNOWN;
        
        /**
         * Returns TYPE_NONE for null input and also for any non-mobile link, so a Wi-Fi connection
         * yields TYPE_NONE here, not TYPE_UNKNOWN. TYPE_UNKNOWN is kept for a mobile link whose
         * subtype is not listed in the switch.
         */
        public static MobileNetBaseType getMobileBaseType(NetworkInfo networkInfo) {
            MobileNetBaseType baseType = MobileNetBaseType.TYPE_NONE;
            if (null == networkInfo) {
                return baseType;
            }
            BaseNetType bt = BaseNetType.getNetworkBaseType(networkInfo);

            if (BaseNetType.TYPE_MOBILE == bt) {
                int subType = networkInfo.getSubtype();                
                switch (subType) {
                //2G
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    baseType = MobileNetBaseType.TYPE_2G;
                    break;
                //3G       
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_UMTS:
                    baseType = MobileNetBaseType.TYPE_3G;
                    break;
                //4G
                case TelephonyManager.NETWORK_TYPE_LTE:
                // HSPAP is grouped with LTE, so a mobile link with subtype NETWORK_TYPE_HSPAP
                // returns TYPE_4G rather than TYPE_3G.
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    baseType = MobileNetBaseType.TYPE_4G;
                    break;
                default:
                    baseType = MobileNetBaseType.TYPE_UNKNOWN;
                    break;
                }
            }
            return baseType;
        }
    }
}
