/*
 * Stand-in for the OTT proxy of the player's native libraries (com.huawei.so.OTTProxy), which can't
 * be had. native_proxy_init starts no proxy; it only records that it was asked to.
 */
package com.huawei.so;

public class OTTProxy {
    private static boolean initialized;

    public static void native_proxy_init() {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
