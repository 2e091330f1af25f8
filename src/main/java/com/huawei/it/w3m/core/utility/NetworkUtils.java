package com.huawei.it.w3m.core.utility;

/** The network state: 0 none, 1 Wi-Fi, 2 mobile data (see NetworkUtils2.getNetworkType). */
public final class NetworkUtils {
    private NetworkUtils() {
    }

    public static int getNetworkState() {
        return NetworkUtils2.getNetworkType();
    }
}
