/*
 * Gathers device details for requests and error reports. getDeviceName resolves the device label
 * for a mask from the "xinsheng_bbs_sp" preference file, falling back to the model or a platform
 * string resource. isRoot looks for an su binary in two system folders; for each one found, it
 * runs "ls -l" on it and reads the permission string. getDeviceInfo joins version, model, wifi
 * state, root state and the caller's error text into a multi-line report.
 */
package com.huawei.it.xinsheng.lib.publics.publics.config;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import com.huawei.it.xinsheng.lib.publics.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import app.android.ThreadUtils;
import app.utils.AndroidUtils;
import app.utils.NetworkUtils;
import com.huawei.it.xinsheng.lib.publics.publics.config.SpUtils;

import z.td.component.utils.Logger2;

public class SystemInfo {

    private static final String SP_NAME = "xinsheng_bbs_sp";

    /**
     * A stored device name equal to this marker means no name is shown, and getDeviceName returns
     * "" for it.
     */
    private static final String NO_SHOW_SAVE_VALUE = "[*no_show*]";

    private static final String PF_SELF_DEFINE = "self_defin";

    private static final String TAG = "SystemInfo";

    public static String getDeviceNo() {
        // Always "4", the same code ReqParams sends as device outside HarmonyOS and the listed
        // actions.
        return 4 + "";
    }

    public static String getDeviceName(String key) {
        // The flag is stored under the key with "self_defin" appended; only the exact value "1"
        // selects the self-defined path.
        String isSelfDefin = SpUtils.getString(SP_NAME, key + PF_SELF_DEFINE, "");
        // 是否存在自定义字段
        if (!TextUtils.isEmpty(isSelfDefin) && isSelfDefin.equals("1")) {
            Logger2.info("putDevice", "1-deviceName = " + NickInfo.getMModel(key));
            // getMModel queries the database again here after the log call. It returns the model
            // only when a mask with this id is stored, else "".
            return NickInfo.getMModel(key);
        }
        String deviceName = SpUtils.getString(SP_NAME, key, "").trim();
        Logger2.info("putDevice", "2-deviceName = " + deviceName);
        Resources res;
        // With no name stored, the HarmonyOS or Android resource string is used, chosen by
        // AndroidUtils.isHarmonyOs.
        if (TextUtils.isEmpty(deviceName)) {
            if (AndroidUtils.isHarmonyOs()) {
                res = ThreadUtils.getContext().getResources();
                deviceName = res.getString(R.string.device_origin_harmony_str);
            } else {
                res = ThreadUtils.getContext().getResources();
                deviceName = res.getString(R.string.device_origin_android_str);
            }
        } else if (deviceName.equals(NO_SHOW_SAVE_VALUE)) {
            deviceName = "";
        }

        Logger2.info("putDevice", "3-deviceName = " + deviceName);
        return deviceName;
    }

    public static boolean isRoot() {
        boolean result = false;
        File file = new File("/system/bin/su");
        if (file.exists()) {
            result = isExecutable("/system/bin/su");
        }

        // The second path is checked only when the first gave no positive result.
        if (result) {
            return true;
        }
        file = new File("/system/xbin/su");
        if (file.exists()) {
            result = isExecutable("/system/xbin/su");
        }
        return result;
    }

    private static boolean isExecutable(String path) {
        Process process = null;
        BufferedReader bufferedReader = null;
        InputStreamReader inputStreamReader = null;
        try {
            process = Runtime.getRuntime().exec("ls -l " + path);
            inputStreamReader = new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8);
            bufferedReader = new BufferedReader(inputStreamReader);
            String line = bufferedReader.readLine();
            if (line != null && line.length() >= 4) {
                // Index 3 is the owner-execute slot of the permission string. "-rwsr-xr-x" has 's'
                // there (set-user-id and executable) and "-rwxr-xr-x" has 'x'; both count as
                // executable.
                char flag = line.charAt(3);
                if (flag == 's' || flag == 'x') {
                    return true;
                }
            }
        } catch (Exception e) {
            // Any failure, including a shell that cannot be started, is logged and the method
            // returns false.
            Logger2.error(TAG, "---isExecutable Exception---" + e.getMessage());
        } finally {
            // The process is destroyed even when reading failed, so no child process is left
            // running.
            close(process, inputStreamReader, bufferedReader);
        }
        return false;
    }

    private static void close(Process process, InputStreamReader inputStreamReader, BufferedReader bufferedReader) {
        if (process != null) {
            process.destroy();
        }
        if (inputStreamReader != null) {
            try {
                inputStreamReader.close();
            } catch (IOException e1) {
                Logger2.error(TAG, "---close Exception1---" + e1.getMessage());
            }
        }
        if (bufferedReader != null) {
            try {
                bufferedReader.close();
            } catch (IOException e1) {
                Logger2.error(TAG, "---close Exception2---" + e1.getMessage());
            }
        }
    }

    public static String getDeviceInfo(Context context, String error) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("APP版本", AndroidUtils.getVersionName(context));
        map.put("设备型号", android.os.Build.MODEL);
        map.put("系统版本", Build.VERSION.RELEASE);
        map.put("wifi", String.valueOf(NetworkUtils.isWifiConnected(context)));
        map.put("root", String.valueOf(isRoot()));
        map.put("info", error);
        StringBuilder builder = new StringBuilder();
        Set<Map.Entry<String, String>> entrySet = map.entrySet();
        for (Map.Entry<String, String> entry : entrySet) {
            String key = entry.getKey();
            String value = entry.getValue();
            // Lines come out in insertion order, e.g. "wifi : true", each ended by the platform
            // line separator.
            builder.append(key).append(" : ").append(value).append(System.lineSeparator());
        }
        return builder.toString();
    }
}
