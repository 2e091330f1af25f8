package com.huawei.anyoffice.sdk;

import android.text.TextUtils;
import android.webkit.WebSettings;

import com.huawei.anyoffice.sdk.exception.UserNotAuthenticatedException;
import com.huawei.anyoffice.sdk.log.Log;
import com.huawei.anyoffice.sdk.policy.Item;
import com.huawei.anyoffice.sdk.policy.SaxReadxml;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * The logged-in user's security policy, as the policy server sent it (setPolicytoNative). It can
 * only be had while a user is logged in to the SDK. A key the policy lacks keeps its default.
 */
public class SDKPolicy {
    private static final String TAG = "SDKPolicy";
    private static final SDKPolicy INSTANCE = new SDKPolicy();

    private final Map<String, String> values = new HashMap<>();
    private boolean screenShotLog;

    public static SDKPolicy getInstance() throws UserNotAuthenticatedException {
        if (TextUtils.isEmpty(SDKContext.getUserName())) {
            throw new UserNotAuthenticatedException("user not logged in");
        }
        return INSTANCE;
    }

    /**
     * Takes the policy items (<item><key/><value/><type/></item>...) in place of the ones held.
     */
    public synchronized void setPolicytoNative(String policy) {
        values.clear();
        if (TextUtils.isEmpty(policy)) {
            return;
        }
        try {
            for (Item item : SaxReadxml.readXml(new ByteArrayInputStream(policy.getBytes(StandardCharsets.UTF_8)))) {
                if (item.getKey() != null) {
                    values.put(item.getKey(), item.getValue());
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "bad policy " + e.getMessage());
        }
    }

    private synchronized boolean flag(String key, boolean defaultValue) {
        String value = values.get(key);
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        return "1".equals(value) || "true".equalsIgnoreCase(value);
    }

    private synchronized String value(String key, String defaultValue) {
        String value = values.get(key);
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }

    public boolean shouldDisableScreenShot() {
        return flag("disableScreenShot", false);
    }

    public void setWScreenShotLog(boolean enable) {
        screenShotLog = enable;
    }

    public boolean isScreenShotLog() {
        return screenShotLog;
    }

    public boolean clearCookie() {
        return flag("clearCookie", false);
    }

    public boolean enableDataIsolation() {
        return flag("dataIsolation", false);
    }

    public boolean secTrackerEnable() {
        return flag("secTracker", false);
    }

    public boolean trackerEnable() {
        return flag("tracker", false);
    }

    public boolean webappEnable() {
        return flag("webapp", true);
    }

    public boolean blockPopupWindow() {
        return flag("blockPopupWindow", false);
    }

    public boolean enableLocation() {
        return flag("location", true);
    }

    public boolean reduceFlow() {
        return flag("reduceFlow", false);
    }

    public String defaultEncoding() {
        return value("defaultEncoding", "UTF-8");
    }

    public WebSettings.ZoomDensity getDefaultZoom() {
        String zoom = value("defaultZoom", "MEDIUM");
        try {
            return WebSettings.ZoomDensity.valueOf(zoom.toUpperCase());
        } catch (IllegalArgumentException e) {
            return WebSettings.ZoomDensity.MEDIUM;
        }
    }
}
