/*
 * Turns MBus integer error codes into readable messages using a static SparseArray filled once
 * when the class loads. The codes fall into groups: connection errors (-1 to -4), bundle install
 * and load errors (the -100s), method dispatch errors (the -200s) and device errors (the -300s).
 */
package com.huawei.hae.mcloud.rt.mbus.access;

import android.util.SparseArray;

/**
 * 根据错误码获取详细错误信息<br>
 * Used to obtain detail error messages by errorCode return
 */
public class MBusErrorUtils implements MBusErrorCode {
    private static final SparseArray<String> ERROR_MESSAGES = new SparseArray<String>();
    static {
        ERROR_MESSAGES.put(0, "Success");
        ERROR_MESSAGES.put(-1, "Unknown Error");
        ERROR_MESSAGES.put(
                -2,
                "Failed to connect to BusRouter, SystemRuntime is not installed or version not matched?");
        ERROR_MESSAGES.put(
                -3,
                "Failed to connect to target bundle, MBusAccessProviderService is not defined in target bundle?");
        ERROR_MESSAGES.put(
                -4,
                "callServiceSync method shoudn't be called in main thread as it main cause a deadlock.");

        ERROR_MESSAGES.put(
                -100, "Bundle not installed in SystemRuntime");
        ERROR_MESSAGES.put(
                -101, "Failed to install bundle in SystemRuntime");
        ERROR_MESSAGES.put(
                -102,
                "Failed to load bundle, bundle file invalid or not compatible with current device.");
        ERROR_MESSAGES.put(
                -103,
                "Bundle is still loading, please try again after finished or call bundle with waiting.");

        // These two codes are the ones MBusAccessProviderService.executeService returns.
        ERROR_MESSAGES.put(
                -200,
                "method is not define in current bundle or arguments not matched.");
        ERROR_MESSAGES.put(
                -201,
                "failed to invoke target service, interface is changed or exception happend in target service?");

        ERROR_MESSAGES.put(
                -300,
                "device don't have external sdcard, please make sure have external sdcard for bundle use.");
        ERROR_MESSAGES.put(-301, "device is rooted, cann't call bundle");
    }

    private MBusErrorUtils() {}

    public static String getErrorMessage(int errorCode) {
        // Unknown codes use the -1 message but keep their own number, so 42 gives "[42] Unknown
        // Error".
        String detail = ERROR_MESSAGES.get(errorCode);
        if (detail == null) {
            detail = ERROR_MESSAGES.get(-1);
        }
        return "[" + errorCode + "] " + detail;
    }

    public static boolean isSuccess(int errorCode) {
        // Only 0 counts as success; any other code, positive or negative, fails.
        return errorCode == 0;
    }
}
