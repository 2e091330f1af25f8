package com.huawei.it.xinsheng.news.protocol;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.request.Requester;

import org.json.JSONObject;

import java.util.Map;

import listener.HttpListener;
import okhttp3.MediaType;

/**
 * The older screens' one-call requests of the forum: a GET of the url, or a POST of a form, whose
 * JSON answer goes to the listener (through the current version's Requester).
 */
public final class ProtocolRequest {
    private static final MediaType FORM = MediaType.parse("application/x-www-form-urlencoded");

    private ProtocolRequest() {
    }

    public static void request(Context context, String url, HttpListener listener) {
        Requester.req(context, url, JSONObject.class, listener);
    }

    /** A GET of url; body, when there is one, is posted as JSON. */
    public static void request(Context context, String url, JSONObject body, HttpListener listener) {
        if (body == null) {
            request(context, url, listener);
        } else {
            Requester.reqJson(context, url, MediaType.parse("application/json; charset=utf-8"), body.toString(),
                    listener);
        }
    }

    public static void execute(Context context, String url, HttpListener listener) {
        request(context, url, listener);
    }

    public static void sendRequest(Context context, String url, HttpListener listener) {
        request(context, url, listener);
    }

    /** A POST of the form fields to url. */
    public static void post(Context context, String url, Map<String, String> form, HttpListener listener) {
        Requester.reqJson(context, url, FORM, formText(form), listener);
    }

    static String formText(Map<String, String> form) {
        StringBuilder text = new StringBuilder();
        if (form != null) {
            for (Map.Entry<String, String> e : form.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    text.append(text.length() == 0 ? "" : "&").append(e.getKey()).append('=')
                            .append(com.huawei.it.xinsheng.main.http.HttpParams.encodeContent(e.getValue()));
                }
            }
        }
        return text.toString();
    }
}
