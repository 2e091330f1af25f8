package com.huawei.mjet.utility;

import android.os.Build;

/**
 * Device facts.
 */
public final class PhoneUtils {

    private PhoneUtils() {
    }

    /** Whether the device runs an ARM ABI (the native iDesk libraries exist only for ARM). */
    public static boolean isArmCPU() {
        String[] abis = Build.SUPPORTED_ABIS;
        return abis != null && abis.length > 0 && abis[0] != null && abis[0].startsWith("arm");
    }
}
