// Stand-in for the UEM (user-experience monitoring) SDK, com.huawei.his.uem.sdk, which no registry
// serves. Monitoring is an outside analytics service: this stand-in sends nothing; it keeps the user
// and cookie it is given and writes each tracked page and event to the debug log.
package com.huawei.his.uem.sdk;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;

import com.huawei.his.uem.sdk.config.UemConfig;

public final class UemTracker {
    private static final String TAG = "UemTracker";
    private static UemConfig config;
    private static String userId;
    private static String ssoCookie;

    private UemTracker() {
    }

    public static void init(Context context, UemConfig uemConfig) {
        config = uemConfig;
        userId = uemConfig == null ? null : uemConfig.getUserId();
        ssoCookie = uemConfig == null ? null : uemConfig.getCookie();
    }

    public static UemConfig getConfig() {
        return config;
    }

    public static void setUserId(String id) {
        userId = id;
    }

    public static String getUserId() {
        return userId;
    }

    public static void setSSOCookie(String cookie) {
        ssoCookie = cookie;
    }

    public static String getSSOCookie() {
        return ssoCookie;
    }

    public static void onCreate(Object activity) {
        log("create " + name(activity));
    }

    public static void onPause(Object activity) {
        log("pause " + name(activity));
    }

    public static void onEventTouch(Object activity, MotionEvent event) {
    }

    public static void onSetUserVisibleHint(Object fragment, boolean isVisibleToUser) {
        log("visible " + name(fragment) + " " + isVisibleToUser);
    }

    public static void onHiddenChanged(Object fragment, boolean hidden) {
        log("hidden " + name(fragment) + " " + hidden);
    }

    public static void trackPageView(Object page, String title) {
        log("page " + name(page) + " " + title);
    }

    public static void trackEvent(View view) {
        log("click " + (view == null ? "null" : view.getId()));
    }

    public static void trackEvent(CompoundButton button, boolean checked) {
        log("check " + (button == null ? "null" : button.getId()) + " " + checked);
    }

    public static void trackEvent(AdapterView<?> parent, View view, int position) {
        log("item " + (parent == null ? "null" : parent.getId()) + " " + position);
    }

    private static String name(Object o) {
        return o == null ? "null" : o.getClass().getSimpleName();
    }

    private static void log(String msg) {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, msg);
        }
    }
}
