/*
 * Decides whether the device is a set-top box by reading the ro.product.device property, with an
 * empty default, and searching it case-insensitively for STB_PREFIX; a missing property gives
 * false.
 */
package com.huawei.uvmos.util;

import android.os.SystemProperties;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeviceUtils {
    // 机顶盒设备名中包含的标识
    public static final String STB_PREFIX = "Hi37";
    public static final String TAG = "DeviceUtils";

    /**
     * Check if device is STB.
     * @return boolean
     */
    public static boolean isDeviceSTB() {
        String deviceProductModel = SystemProperties.get("ro.product.device", "");
        if (!isEmpty(deviceProductModel)) {
            return isContains(deviceProductModel, STB_PREFIX);
        }
        return false;
    }

    public static boolean isContains(String sourceString, String suffixString) {
        if (isEmpty(sourceString)) {
            return false;
        }
        // suffixString is compiled as a regular expression and found anywhere, not only at the
        // end, so "xhi37y" contains "Hi37" and returns true.
        Pattern pattern = Pattern.compile(suffixString, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(sourceString);
        return matcher.find();
    }

    public static boolean isEmpty(String str) {
        return (str == null || "".equals(str));
    }
}
