/*
 * Resolves a device identifier and caches it in a static field for the process. Without user
 * agreement from AppConfigs.isAgree, it returns the fixed text "deviceId". Otherwise it reads the
 * "device_info" shared preferences. If nothing is stored there, it uses ANDROID_ID, or a random
 * UUID when that is missing, and writes the result back. setDeviceId overwrites both the cache and
 * the stored value.
 */
package com.huawei.hae.mcloud.bundle.base.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.huawei.it.xinsheng.stub.AppConfigs;

import java.util.UUID;

/**
 * 获取device id工具类
 */
public class DeviceUtils {
    private static final String TAG="DeviceUtils";

    /**
     * Empty means not yet resolved; getDeviceId fills it and setDeviceId replaces it.
     */
    private static String deviceId = "";

    private static final String DEVICE_ID = "deviceId";

    private static final String EMULATOR_DEVICE_ID_14 = "00000000000000";

    private static final String EMULATOR_DEVICE_ID_15 = "000000000000000";

    /**
     * A null context or empty ANDROID_ID gives a new random UUID on every call, since nothing here
     * stores it.
     */
    public static String getAndroidId(Context context) {
        if (context != null) {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (!TextUtils.isEmpty(androidId)) {
                LogUtils.p("Login", DeviceUtils.class, "getAndroidId()", "androidId: " + androidId);
                return androidId;
            }
        }
        return getUUID();
    }
    
    /**
     * get device ID
     * @param context application context
     * @return device ID
     */
    public static synchronized String getDeviceId(Context context) {
        if(!AppConfigs.isAgree(context)){
            // Returns the preference key name as a placeholder without touching the cache, so the
            // real lookup still runs once agreement is given.
            return DEVICE_ID;
        }
    	// Only an empty cache triggers the preference read, so later calls return the cached value
    	// directly.
    	if (TextUtils.isEmpty(deviceId)) {
    		// 从welink获取deviceId
			SharedPreferences sp = context.getApplicationContext().getSharedPreferences("device_info", Context.MODE_PRIVATE);
			deviceId = sp.getString("deviceId", "");
			LogUtils.p("Login", DeviceUtils.class, "getDeviceId()", "obrevo deviceId: " + deviceId);
		}

		if (TextUtils.isEmpty(deviceId)) {
            // 如果没有获取到deviceId，调用获取云空间的deviceId
			deviceId = getMCloudDeviceID(context);
            // apply() writes asynchronously, while setDeviceId uses commit(), which blocks until
            // the write finishes.
            context.getApplicationContext().getSharedPreferences("device_info", Context.MODE_PRIVATE).edit()
                    .putString(DEVICE_ID, deviceId).apply();
            LogUtils.p("Login", DeviceUtils.class, "getDeviceId()", "xs deviceId: " + deviceId);
		}
		return deviceId;
    }

    /**
     * get device id for cloud space
     * @param context application context
     * @return device id
     */
    private static String getMCloudDeviceID(Context context) {
        return getAndroidId(context);
    }

    /**
     * 获取当前手机型号
     * @return 厂商和型号
     */
    public static String getMobileType() {
      // Joined with one space, e.g. manufacturer "Acme" and model "X1" give "Acme X1".
      return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /**
     * get uuid
     * @return uuid
     */
    private static String getUUID() {
        String uuid = UUID.randomUUID().toString();
        LogUtils.p("Login", DeviceUtils.class, "getUUID()", "uuid: " + uuid);
        return uuid;
    }

    public static void setDeviceId(Context context, String id) {
        LogUtils.p("Login", DeviceUtils.class, "setDeviceId()", "deviceId: " + id);
        deviceId = id;
        context.getApplicationContext().getSharedPreferences("device_info", Context.MODE_PRIVATE).edit()
                .putString(DEVICE_ID, id).commit();
    }

}
