package com.huawei.it.xinsheng.main.api;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.request.Requester;

import org.json.JSONObject;

import listener.HttpListener;

/**
 * The older paper screens' requests of the paper servlet (method=...): the user's collected
 * articles (a page, deleting some), the user's comments (a page) and a list of past issues by its
 * address. The JSON answer goes to the listener.
 */
public final class ApiClient {
    private ApiClient() {
    }

    /** Page page (from 1) of the articles collected by user cell. */
    public static void getCollectList(Context context, int page, String cell, HttpListener listener) {
        Requester.req(context, UrlManager.paperUrl("getCollection", "userId", cell, "current", String.valueOf(page)),
            JSONObject.class, listener);
    }

    /** Takes the collections ids (comma separated) out of user cell's collection. */
    public static void deleteCollects(Context context, String cell, String ids, HttpListener listener) {
        Requester.req(context, UrlManager.paperUrl("deleteCollection", "userId", cell, "collectionId", ids),
            JSONObject.class, listener);
    }

    /** Page page (from 1) of the comments user cell has written. */
    public static void getComments(Context context, int page, String cell, HttpListener listener) {
        Requester.req(context, UrlManager.paperUrl("myCommentList", "userId", cell, "current", String.valueOf(page)),
            JSONObject.class, listener);
    }

    /** The issues at url (a year's, as the filter gives it), or with no url the latest of paper sortId. */
    public static void getPaperList(Context context, String url, int sortId, HttpListener listener) {
        String address = url == null || url.isEmpty() ? UrlManager.paperUrl("getNewsCateList", "sortId",
            String.valueOf(sortId)) : url;
        Requester.req(context, address, JSONObject.class, listener);
    }
}
