package com.huawei.mjet.request.upload.bktransmission;

import android.content.Context;

import com.huawei.mjet.utility.Commons;
import com.huawei.mjet.utility.LogTools;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Plain HTTP for the EDM file servers (their list, and the ping that picks the fastest): a form
 * POST that carries the SSO cookie, answered as {"code": status, "result": body}.
 */
public final class BkHttpRequest {
    private static final String LOG_TAG = "BkHttpRequest";
    private static final int TIMEOUT = 30000;

    private BkHttpRequest() {
    }

    public static HttpURLConnection getConnectionForUrl(Context context, String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        String cookie = Commons.getSSOCookie(context);
        if (cookie != null && cookie.length() > 0) {
            conn.setRequestProperty("Cookie", cookie);
        }
        return conn;
    }

    public static HashMap<String, Object> requestPost(Context context, String url, HashMap<String, Object> params) {
        HashMap<String, Object> result = new HashMap<String, Object>();
        HttpURLConnection conn = null;
        try {
            StringBuilder body = new StringBuilder();
            if (params != null) {
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    if (body.length() > 0) {
                        body.append('&');
                    }
                    body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
                }
            }
            conn = getConnectionForUrl(context, url);
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            int code = conn.getResponseCode();
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            result.put("code", code);
            result.put("result", read(in));
        } catch (IOException e) {
            LogTools.e(LOG_TAG, "[Method:requestPost] " + url, e);
            result.put("code", -1);
            result.put("result", String.valueOf(e.getMessage()));
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return result;
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
