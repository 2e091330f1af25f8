package com.huawei.it.xinsheng.lib.publics.request;

import android.content.Context;

import com.google.gson.Gson;

import org.json.JSONObject;

import java.util.Map;

import http.MediaTypes;
import http.RequestParams;
import listener.HttpListener;
import okhttp3.MediaType;
import protocol.ProtocolFactory;

/**
 * One-call requests of the app's servers: the listener gets the answer parsed as the class asked
 * for (a JSONObject for reqJson*, a String for reqStr, any bean or File for req). Bodies given as
 * maps or lists go as JSON.
 */
public final class Requester {

    public static final int GET = 0;
    public static final int POST = 1;
    public static final int DELETE = 2;
    public static final int PUT = 3;

    private static final Gson GSON = new Gson();

    private Requester() {
    }

    // ---- any class

    public static void req(Context context, String url, Class<?> clz, HttpListener listener) {
        send(context, url, GET, null, clz, listener);
    }

    // ---- JSONObject answers

    public static void reqJson(Context context, String url, HttpListener listener) {
        send(context, url, GET, null, JSONObject.class, listener);
    }

    /** POSTs params (a map, a list, or any bean) as a JSON body; null posts nothing. */
    public static void reqJson(Context context, String url, Object params, HttpListener listener) {
        send(context, url, POST, jsonBody(params), JSONObject.class, listener);
    }

    public static void reqJson(Context context, String url, MediaType type, String body, HttpListener listener) {
        send(context, url, POST, body(type, body), JSONObject.class, listener);
    }

    public static void reqJsonPut(Context context, String url, Map<?, ?> params, HttpListener listener) {
        send(context, url, PUT, params == null ? body(MediaTypes.JSON, "{}") : jsonBody(params), JSONObject.class, listener);
    }

    public static void reqJsonPut(Context context, String url, MediaType type, String body, HttpListener listener) {
        send(context, url, PUT, body(type, body), JSONObject.class, listener);
    }

    public static void reqJsonDelete(Context context, String url, MediaType type, String body, HttpListener listener) {
        send(context, url, DELETE, body(type, body), JSONObject.class, listener);
    }

    // ---- String answers

    public static void reqStr(Context context, String url, HttpListener listener) {
        send(context, url, GET, null, String.class, listener);
    }

    /** POSTs params as a form. */
    public static void reqStr(Context context, String url, Map<String, String> params, HttpListener listener) {
        send(context, url, POST, params == null ? null : RequestParams.encode(params), String.class, listener);
    }

    // ----

    private static RequestParams jsonBody(Object params) {
        return params == null ? null : body(MediaTypes.JSON, GSON.toJson(params));
    }

    private static RequestParams body(MediaType type, String content) {
        return RequestParams.create(type == null ? MediaTypes.JSON : type, content == null ? "" : content);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void send(Context context, String url, int method, RequestParams body, Class<?> clz,
                             HttpListener listener) {
        if (listener != null) {
            listener.setResponseClazz((Class) clz);
        }
        ProtocolFactory.getInstance().createProtocol(context)
                .setUrl(url)
                .setMethod(method)
                .setParams(body)
                .setListener(listener)
                .execute();
    }
}
