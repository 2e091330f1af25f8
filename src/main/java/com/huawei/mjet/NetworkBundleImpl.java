package com.huawei.mjet;

import android.content.Context;

import com.huawei.hae.mcloud.rt.mbus.access.BaseServiceProvider;
import com.huawei.mjet.core.encode.MPEncode;
import com.huawei.mjet.login.multiform.MPLoginManager;
import com.huawei.mjet.utility.Commons;
import com.huawei.mjet.utility.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The "NetworkBundle" service that mjet's requests (MPGetMethod, MPPostMethod, MPPutMethod,
 * MPDeleteMethod) and the runtime's version checks reach over the message bus. It sends the
 * request with OkHttp and answers {"code": HTTP status, "result": the body as a stream, "header":
 * the response headers}. The callers hand over (context, url, sequence, useCookie, encrypted,
 * headers[, body]); with useCookie the SSO cookie kept for the server goes along. When the request
 * is to be encrypted and a session AES key is kept (Commons.getAESKey), the query and the body are
 * sent AES-encrypted as hex (MPEncode), as MPHttpMethod does on its direct connections, and
 * "clientParams" tells the server so.
 */
public class NetworkBundleImpl extends BaseServiceProvider {
    private static final MediaType JSON = MediaType.parse("application/json; charset=UTF-8");
    private static final long TIMEOUT_SECONDS = 30;

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .build();

    public HashMap<String, Object> httpGet(Context context, String url, String seq, boolean useCookie,
            boolean encrypted, Map<String, String> headers) throws IOException {
        String key = key(context, encrypted);
        return execute(context, request(context, encryptQuery(key, url), useCookie, key != null, headers).get().build());
    }

    public HashMap<String, Object> httpDelete(Context context, String url, String seq, boolean useCookie,
            boolean encrypted, Map<String, String> headers) throws IOException {
        String key = key(context, encrypted);
        return execute(context, request(context, encryptQuery(key, url), useCookie, key != null, headers).delete().build());
    }

    public HashMap<String, Object> httpPost(Context context, String url, String seq, boolean useCookie,
            boolean encrypted, Map<String, String> headers, String body) throws IOException {
        String key = key(context, encrypted);
        return execute(context, request(context, url, useCookie, key != null, headers)
                .post(RequestBody.create(contentType(headers), encrypt(key, body))).build());
    }

    public HashMap<String, Object> httpPut(Context context, String url, String seq, boolean useCookie,
            boolean encrypted, Map<String, String> headers, String body) throws IOException {
        String key = key(context, encrypted);
        return execute(context, request(context, url, useCookie, key != null, headers)
                .put(RequestBody.create(contentType(headers), encrypt(key, body))).build());
    }

    /** The session AES key when the request is to be encrypted and one is kept, else null. */
    private static String key(Context context, boolean encrypted) {
        String key = encrypted ? Commons.getAESKey(context) : null;
        return StringUtils.isEmptyOrNull(key) ? null : key;
    }

    private static String encrypt(String key, String text) throws IOException {
        if (text == null || text.length() == 0 || key == null) {
            return text == null ? "" : text;
        }
        try {
            return MPEncode.bytes2String(MPEncode.getAESEncrypt(key, text.getBytes("UTF-8"), true));
        } catch (GeneralSecurityException e) {
            throw new IOException("cannot encrypt the request", e);
        }
    }

    private static String encryptQuery(String key, String url) throws IOException {
        int query = url.indexOf('?');
        if (key == null || query < 0 || query == url.length() - 1) {
            return url;
        }
        return url.substring(0, query + 1) + encrypt(key, url.substring(query + 1));
    }

    /** A form POST; the values are sent as they are given (MPPostMethod has URL-encoded them). */
    public HashMap<String, Object> httpForm(Context context, String url, String seq, boolean useCookie,
            boolean encrypted, Map<String, String> headers, Map<String, Object> form) throws IOException {
        FormBody.Builder body = new FormBody.Builder();
        if (form != null) {
            for (Map.Entry<String, Object> entry : form.entrySet()) {
                body.addEncoded(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return execute(context, request(context, url, useCookie, encrypted, headers).post(body.build()).build());
    }

    private static MediaType contentType(Map<String, String> headers) {
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                if ("Content-Type".equalsIgnoreCase(entry.getKey()) && entry.getValue() != null) {
                    MediaType type = MediaType.parse(entry.getValue());
                    if (type != null) {
                        return type;
                    }
                }
            }
        }
        return JSON;
    }

    private static Request.Builder request(Context context, String url, boolean useCookie, boolean encrypted,
            Map<String, String> headers) {
        Request.Builder builder = new Request.Builder().url(url);
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    builder.header(entry.getKey(), entry.getValue());
                }
            }
        }
        builder.header("clientParams", encrypted ? "1" : "0");
        if (useCookie) {
            String cookie = MPLoginManager.getLocalCookie(context);
            if (cookie.length() > 0) {
                builder.header("Cookie", cookie);
            }
        }
        return builder;
    }

    private HashMap<String, Object> execute(Context context, Request request) throws IOException {
        Response response = client.newCall(request).execute();
        try {
            HashMap<String, Object> result = new HashMap<String, Object>();
            result.put("code", response.code());
            result.put("result", new ByteArrayInputStream(response.body() == null ? new byte[0] : response.body().bytes()));
            result.put("header", response.headers().toMultimap());
            return result;
        } finally {
            response.close();
        }
    }
}
