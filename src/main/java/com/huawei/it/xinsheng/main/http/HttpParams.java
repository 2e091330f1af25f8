package com.huawei.it.xinsheng.main.http;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.publics.config.ReqParams;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * The parameters that the older screens add to their forum requests: the device and the user
 * (the same that the current version's ReqParams puts), as "&key=value" text.
 */
public final class HttpParams {
    private HttpParams() {
    }

    /** "&..." with the device's and the user's parameters. */
    public static String getCommonParams() {
        return new ReqParams().putSystemInfo().putUserInfo().toString();
    }

    public static String getCommonParams(Context context) {
        return getCommonParams();
    }

    public static String getContextParams(Context context) {
        return getCommonParams();
    }

    /** The user's parameters alone. */
    public static String getAuthParams(Context context) {
        return new ReqParams().putUserInfo().toString();
    }

    /** A text for a URL parameter. */
    public static String encodeContent(String content) {
        if (content == null) {
            return "";
        }
        try {
            return URLEncoder.encode(content, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return content;
        }
    }

    /** The forum's medal request: the mask claims the medal. */
    public static String medalParams(String maskId, String medalId) {
        return new ReqParams().put("maskId", maskId, "medalId", medalId).putSystemInfo().putUserInfo().toString();
    }
}
