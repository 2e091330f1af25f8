package com.huawei.it.xinsheng.main.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.huawei.it.xinsheng.bbs.activity.module.ShowWebActivity;
import com.huawei.it.xinsheng.main.module.link.AdvLinkable;

/**
 * Opens what an advertisement, a pushed message or a shared link points at: a page of the app's
 * web view, with its title.
 */
public final class AdvRouter {
    private AdvRouter() {
    }

    public static void openWebPage(Context context, String url, String title) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(context, ShowWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title == null ? "" : title);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openUrl(Context context, String url) {
        openWebPage(context, url, null);
    }

    public static void route(Context context, String url) {
        openUrl(context, url);
    }

    public static void routeSpecial(Context context, String url) {
        openUrl(context, url);
    }

    public static void openMessageLink(Context context, String url) {
        openUrl(context, url);
    }

    public static void openInfoDetail(Context context, String url) {
        openUrl(context, url);
    }

    public static void openAdv(Context context, AdvLinkable adv) {
        if (adv != null) {
            openUrl(context, adv.getUrl());
        }
    }
}
