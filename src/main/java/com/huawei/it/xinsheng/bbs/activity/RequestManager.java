package com.huawei.it.xinsheng.bbs.activity;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.huawei.it.xinsheng.lib.publics.request.Requester;

import org.json.JSONObject;

import app.utils.ResourceUtils;
import listener.HttpListener;
import okhttp3.MediaType;

/**
 * The older screens' request queue: Volley requests that their protocols build (add), and the
 * paper's GETs (execute) and form POSTs (sendRequest), whose JSON answer goes to the listener.
 */
public final class RequestManager {
    private static final MediaType FORM = MediaType.parse("application/x-www-form-urlencoded");
    private static final RequestManager INSTANCE = new RequestManager();
    private RequestQueue queue;

    private RequestManager() {
    }

    public static RequestManager getInstance() {
        return INSTANCE;
    }

    /** Starts the queue on the application's context. */
    public synchronized void init() {
        if (queue == null) {
            Context context = ResourceUtils.getContext();
            queue = Volley.newRequestQueue(context.getApplicationContext());
        }
    }

    public void add(Request<?> request) {
        init();
        queue.add(request);
    }

    public void execute(String url, HttpListener listener) {
        Requester.req(ResourceUtils.getContext(), url, JSONObject.class, listener);
    }

    /** POSTs form (url-encoded "key=value&...") to url. */
    public void sendRequest(String url, HttpListener listener, String form) {
        Requester.reqJson(ResourceUtils.getContext(), url, FORM, form == null ? "" : form, listener);
    }
}
