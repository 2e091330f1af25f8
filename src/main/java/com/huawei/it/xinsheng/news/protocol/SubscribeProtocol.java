package com.huawei.it.xinsheng.news.protocol;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.request.Requester;

import listener.HttpListener;

/** Following a service account, or no longer following it (index.php mod=service). */
public final class SubscribeProtocol {

    private SubscribeProtocol() {
    }

    /** subscribed: whether the account is followed now (the request undoes that). */
    public static void changeSubscription(Context context, boolean subscribed, String nodeId, HttpListener listener) {
        Requester.reqJson(context, UrlManager.phpUrlMobile("service", subscribed ? "unsubscribe" : "subscribe",
                "nodeId", nodeId), listener);
    }
}
