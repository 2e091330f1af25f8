package com.huawei.it.xinsheng.news.protocol;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.publics.request.AppRequest;

import listener.HttpListener;

/** Following a user of the forum, or no longer following one (the current version's follow request). */
public final class FollowProtocol {
    public static final String TYPE_FOLLOW = "follow";
    public static final String TYPE_UNFOLLOW = "unfollow";

    private FollowProtocol() {
    }

    public static void requestFollow(Context context, String maskId, String type, HttpListener listener) {
        AppRequest.reqFollow(context, maskId, type, listener);
    }
}
