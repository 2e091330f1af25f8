package com.huawei.it.xinsheng.main.request;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.request.Requester;

import org.json.JSONObject;

import listener.HttpListener;

/** Sends the older feedback screen's suggestion or reply, whose address FeedbackParams built. */
public final class FeedbackApi {
    private FeedbackApi() {
    }

    public static void sendSuggestion(Context context, String url, HttpListener listener) {
        Requester.req(context, url, JSONObject.class, listener);
    }

    public static void sendReply(Context context, String url, HttpListener listener) {
        Requester.req(context, url, JSONObject.class, listener);
    }
}
