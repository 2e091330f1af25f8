/*
 * Reads the device maker and model from the platform build info once, caches them in static
 * fields, and joins them with a space for display.
 */
package com.huawei.his.mcloud.core.internal.util;

import android.os.Build;

import com.huawei.hae.mcloud.bundle.base.util.StringUtils;

/**
 * 设备信息帮助类
 *
*/
public class DeviceUtils {
    private static String manufacturer;
    private static String model;

    /**
     * 获取厂商名字
     * 设备厂家
     */
    public static String getManufacturer() {
        if (StringUtils.isEmpty(manufacturer)) {
            manufacturer = Build.MANUFACTURER;
        }
        return manufacturer;
    }

    public static String getManufacturerAndModel() {
        return getManufacturer() + " " + getModel();
    }

    /**
     * 获得手机型号，去掉空格符
     */
    public static String getModel() {
        // The model is cached with all whitespace removed, so "A B C" becomes "ABC"; a null model
        // is stored as an empty string.
        if (StringUtils.isEmpty(model)) {
            model = Build.MODEL;
            if (model != null) {
                model = model.trim()
                        .replaceAll("\\s*", "");
            } else {
                model = "";
            }
        }
        return model;
    }
}
