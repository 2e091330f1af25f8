package com.huawei.it.xinsheng.news.protocol;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.request.Requester;
import com.huawei.it.xinsheng.news.holder.base.PullBaseViewHolder;

import listener.HttpListener;

/**
 * The forum's service accounts (index.php mod=service): all of them, those the user follows, and
 * those whose name holds a keyword; each answer is a ServiceNumBean.
 */
public final class ServiceListProtocol {

    private ServiceListProtocol() {
    }

    /** Every service account, limit of them (-1: all). */
    public static void request(Context context, HttpListener listener, Object tag, int limit) {
        Requester.reqJson(context, UrlManager.phpUrlMobile("service", "list", "limit", String.valueOf(limit)), listener);
    }

    /** The service accounts that the user follows. */
    public static void requestServiceList(Context context, HttpListener listener, Object tag, int requestCode) {
        Requester.reqJson(context, UrlManager.phpUrlMobile("service", "myList"), listener);
    }

    /** The service accounts whose name holds keyword, shown in holder. */
    @SuppressWarnings("rawtypes")
    public static void search(Context context, PullBaseViewHolder holder, HttpListener listener, String keyword) {
        holder.showLoading();
        Requester.reqJson(context, UrlManager.phpUrlMobile("service", "search", "keyword", keyword), listener);
    }
}
