// Stand-in for the Sensors Analytics SDK (com.sensorsdata.analytics.android.sdk), which no registry
// serves. Analytics is an outside service: this stand-in sends nothing to a server. It keeps the
// login id, the super properties and the ignored screens, and writes each event with its merged
// properties to the debug log.
package com.sensorsdata.analytics.android.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class SensorsDataAPI {
    private static final String TAG = "SensorsDataAPI";

    public enum DebugMode {
        DEBUG_OFF, DEBUG_ONLY, DEBUG_AND_TRACK
    }

    public enum AutoTrackEventType {
        APP_START, APP_END, APP_CLICK, APP_VIEW_SCREEN
    }

    private static SensorsDataAPI instance;

    private String serverUrl;
    private DebugMode debugMode = DebugMode.DEBUG_OFF;
    private String loginId;
    private final JSONObject superProperties = new JSONObject();
    private SensorsDataDynamicSuperProperties dynamicSuperProperties;
    private final Set<Class<?>> ignoredActivities = new HashSet<>();
    private final List<AutoTrackEventType> autoTrackTypes = new ArrayList<>();

    public static synchronized SensorsDataAPI sharedInstance() {
        if (instance == null) {
            instance = new SensorsDataAPI();
        }
        return instance;
    }

    public static SensorsDataAPI sharedInstance(Context context) {
        return sharedInstance();
    }

    public static SensorsDataAPI sharedInstance(Context context, String serverUrl, DebugMode debugMode) {
        SensorsDataAPI api = sharedInstance();
        api.serverUrl = serverUrl;
        api.debugMode = debugMode;
        return api;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public void enableAutoTrack(List<AutoTrackEventType> types) {
        autoTrackTypes.clear();
        if (types != null) {
            autoTrackTypes.addAll(types);
        }
    }

    public void ignoreAutoTrackActivity(Class<?> activity) {
        ignoredActivities.add(activity);
    }

    public boolean isActivityAutoTrackAppViewScreenIgnored(Class<?> activity) {
        return ignoredActivities.contains(activity);
    }

    public void login(String id) {
        loginId = id;
    }

    public void logout() {
        loginId = null;
    }

    public String getLoginId() {
        return loginId;
    }

    public void registerSuperProperties(JSONObject properties) {
        merge(superProperties, properties);
    }

    public void registerDynamicSuperProperties(SensorsDataDynamicSuperProperties properties) {
        dynamicSuperProperties = properties;
    }

    public void showUpWebView(WebView webView, JSONObject properties, boolean enableVerify, boolean isSupportJellyBean) {
    }

    public void track(String eventName) {
        track(eventName, null);
    }

    public void track(String eventName, JSONObject properties) {
        JSONObject all = new JSONObject();
        merge(all, superProperties);
        if (dynamicSuperProperties != null) {
            merge(all, dynamicSuperProperties.getDynamicSuperProperties());
        }
        merge(all, properties);
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, eventName + " " + loginId + " " + all);
        }
    }

    public void trackViewScreen(Activity activity) {
        if (activity != null && !ignoredActivities.contains(activity.getClass())) {
            JSONObject p = new JSONObject();
            put(p, "$screen_name", activity.getClass().getName());
            track("$AppViewScreen", p);
        }
    }

    public void trackViewScreen(String url, JSONObject properties) {
        JSONObject p = new JSONObject();
        put(p, "$url", url);
        merge(p, properties);
        track("$AppViewScreen", p);
    }

    public void trackViewAppClick(View view, JSONObject properties) {
        JSONObject p = new JSONObject();
        put(p, "$element_id", view == null ? "" : String.valueOf(view.getId()));
        merge(p, properties);
        track("$AppClick", p);
    }

    private static void merge(JSONObject into, JSONObject from) {
        if (from == null) {
            return;
        }
        Iterator<String> keys = from.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            put(into, key, from.opt(key));
        }
    }

    private static void put(JSONObject o, String key, Object value) {
        try {
            o.put(key, value);
        } catch (JSONException ignored) {
            // a NaN or infinite number is left out
        }
    }
}
