package com.huawei.it.xinsheng.lib.publics.publics.manager.hwa;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import app.android.ThreadUtils;

/**
 * Page and event marks of the "HWA" usage statistics: each mark becomes an "spm" text (page, event
 * and values joined by ".") that HwaPostService hands to post() off the main thread. No
 * statistics server is named in the app, so post() writes the mark to the debug log.
 */
public final class HwaTracker {

    private static final String TAG = "HwaTracker";
    private static final HwaTracker INSTANCE = new HwaTracker();

    private HwaTracker() {
    }

    public static HwaTracker getInstance() {
        return INSTANCE;
    }

    /** A page (a view id naming it) was shown. */
    public void onPageShow(int pageId, String... params) {
        send("page", spm(name(pageId), params));
    }

    /** The tag list (one text) of a page (a view id naming it). */
    public void trackPageTags(int pageId, String tags, String... params) {
        String[] all = new String[params.length + 1];
        all[0] = tags;
        System.arraycopy(params, 0, all, 1, params.length);
        send("tags", spm(name(pageId), all));
    }

    /** An event (a string resource naming it) happened on a page, with its value. */
    public void onEvent(int pageId, int eventId, String value, String... params) {
        String[] all = new String[params.length + 2];
        all[0] = name(eventId);
        all[1] = value;
        System.arraycopy(params, 0, all, 2, params.length);
        send("event", spm(name(pageId), all));
    }

    /** An event whose value is a string resource too. */
    public void onEvent(int pageId, int eventId, int valueId, String... params) {
        onEvent(pageId, eventId, name(valueId), params);
    }

    /** An event of a page that names no event, with its values. */
    public void onEvent(int pageId, String[] params) {
        send("event", spm(name(pageId), params));
    }

    /** An event named by its text (not a resource) on a page, with its values. */
    public void onEvent(int pageId, String event, String... params) {
        String[] all = new String[params.length + 1];
        all[0] = event;
        System.arraycopy(params, 0, all, 1, params.length);
        send("event", spm(name(pageId), all));
    }

    /** A screen came to the front (the older screens' base marks each one by its class). */
    public void onResume(android.app.Activity activity) {
        send("resume", activity.getClass().getSimpleName());
    }

    /** A screen left the front. */
    public void onPause(android.app.Activity activity) {
        send("pause", activity.getClass().getSimpleName());
    }

    public static void post(String type, String spm) {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, type + " " + spm);
        }
    }

    private static void send(String type, String spm) {
        Context context = ThreadUtils.getContext();
        if (context == null) {
            post(type, spm);
            return;
        }
        Intent intent = new Intent(context, HwaPostService.class);
        intent.putExtra("type", type);
        intent.putExtra("spm", spm);
        try {
            context.startService(intent);
        } catch (IllegalStateException e) {
            // a background app may not start services: the mark is posted here instead
            post(type, spm);
        }
    }

    private static String name(int resId) {
        Context context = ThreadUtils.getContext();
        try {
            return context == null ? String.valueOf(resId) : context.getResources().getResourceEntryName(resId);
        } catch (RuntimeException e) {
            return String.valueOf(resId);
        }
    }

    private static String spm(String page, String... params) {
        StringBuilder sb = new StringBuilder(page);
        for (String p : params) {
            if (!TextUtils.isEmpty(p)) {
                sb.append('.').append(p);
            }
        }
        return sb.toString();
    }
}
