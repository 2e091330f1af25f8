package com.huawei.hae.mcloud.rt.pluginloader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.huawei.hae.mcloud.bundle.log.LogTools;

/**
 * Registers receivers so that they hear only this app's own broadcasts where the platform
 * requires saying so (not exported on Android 13 and later); a failure is logged, not thrown.
 */
public final class CodeScanUtils {

    private static final String TAG = "CodeScanUtils";

    private CodeScanUtils() {
    }

    public static Intent registerReceiverSafe(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        try {
            if (Build.VERSION.SDK_INT >= 33) {
                return context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
            }
            return context.registerReceiver(receiver, filter);
        } catch (Exception e) {
            LogTools.getInstance().e(TAG, "registerReceiver failed", e);
            return null;
        }
    }
}
