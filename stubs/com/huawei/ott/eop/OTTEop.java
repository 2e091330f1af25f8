/*
 * Stand-in for the OTT EOP module of the player's native libraries (com.huawei.ott.eop.OTTEop),
 * which can't be had. init only records that it was called.
 */
package com.huawei.ott.eop;

public class OTTEop {
    private static boolean initialized;

    public static void init() {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
