/*
 * Sends login-related HTTP requests with the stored cookie attached and turns their JSON replies
 * into calls on an OnLoginListener. reqUserInfo and reqGuestInfo both go through req, and their
 * replies pass through response, which treats a "status" of "0" as success. On success the cookie
 * time is refreshed, the listener receives the reply's "data" object, and the whole reply is saved
 * as login data. On a failed status or a network error the listener receives a message and the
 * saved login data is set to an empty string. setLoginCount sends its request without acting on
 * the reply.
 */
package com.huawei.it.xinsheng.lib.publics.app.login;

import android.content.Context;

import com.huawei.it.xinsheng.app.login.config.LoginUrlSet;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.login.XsCookieManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.DiskLogUtils;
import com.huawei.it.xinsheng.lib.publics.publics.config.LoginInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.widget.web.RequestCacheManager;

import org.json.JSONObject;

import listener.HttpListener;

import protocol.ProtocolFactory;

import app.utils.ResourceUtils;

import app.component.protocol.publics.callback.impl.HttpResponseCallback;

import z.td.component.utils.Logger2;

public final class XsLoginManager {
    private static final String TAG = "XsLoginManager";

    public interface OnLoginListener {
        void onSucceed(JSONObject objData);

        void onFail(String message);
    }

    //    找回密码
    public static String getHwGetPWDUrl() {
        return "https://account.example/myaccount1/modify-pwd-no-logon-mobile.html";
    }

    /**
     * The listener runs before the saved login data is cleared, so code in onFail can still read
     * the previous login data.
     */
    private static void onFail(final OnLoginListener call, String message) {
        DiskLogUtils.write(TAG, "onFail: " + message);
        call.onFail(message);
        LoginInfo.setLoginData("");
    }

    /**
     * The cookie time is stamped before the listener runs. The listener gets only the "data"
     * member, which is null when the reply has none, while the full reply, including status, is
     * what gets saved.
     */
    private static void onSucceed(OnLoginListener call, JSONObject obj) {
        DiskLogUtils.write(TAG, "onSucceed()");
        XsCookieManager.setCookieTime();
        call.onSucceed(obj.optJSONObject("data"));
        LoginInfo.setLoginData(obj.toString());
    }

    /**
     * Every request here is decoded as a JSONObject. Each one carries the cookie as read at call
     * time, so a request sent before a cookie update keeps the old value.
     */
    private static void req(Context context, String url, HttpListener listener) {
        listener.setResponseClazz(JSONObject.class);
        ProtocolFactory.getInstance().createProtocol(context).addHeader("Cookie", XsCookieManager.getCookie()).setUrl(url).setListener(listener).execute();

    }

    public static void reqUserInfo(Context context, String from, OnLoginListener call) {
        Logger2.info("--Login--", "XsLoginManager reqUserInfo --" + from + ",url = " + UrlManager.userInfoUrl());
        req(context, UrlManager.userInfoUrl(), new HttpResponseCallback<JSONObject>() {
            @Override
            public void onErrorResponse(int status, String message) {
                super.onErrorResponse(status, message);
                Logger2.info("--Login--","XsLoginManager reqUserInfo onErrorResponse--失败了，跳转到登录界面去--"+message);
                // The server's error text is only logged; the listener always gets the fixed
                // no-connection prompt instead.
                onFail(call, ResourceUtils.getString(context, R.string.no_connection_prompt));
            }

            @Override
            public void onResponseClass(JSONObject obj) {
                super.onResponseClass(obj);
                Logger2.info("--Login--","XsLoginManager reqUserInfo onResponseClass--"+obj);
                // The reply is cached before its status is checked, so a reply with a non-zero
                // status is cached too.
                RequestCacheManager.getInstance().addCache(context, UrlManager.userInfoUrl(), 0, null, obj);
                response(call, obj);
            }
        });
    }

    public static void reqGuestInfo(Context context, OnLoginListener call) {
        req(context, LoginUrlSet.getGuestInfoUrl(context), new HttpResponseCallback<JSONObject>() {
            @Override
            public void onErrorResponse(int status, String message) {
                super.onErrorResponse(status, message);
                onFail(call, ResourceUtils.getString(context, R.string.no_connection_prompt));
            }

            @Override
            public void onResponseClass(JSONObject obj) {
                super.onResponseClass(obj);
                response(call, obj);
            }
        });
    }

    /**
     * 统计登录: reports the login's outcome to the stats URL; a success also raises the local count.
     */
    public static void setLoginCount(Context context, String msg, boolean isOk) {
        DiskLogUtils.write(TAG, "setLoginCount(" + isOk + "): " + msg);
        if (isOk) {
            LoginInfo.increaseLoginCount();
        }
        // The callback is a plain HttpResponseCallback with no overrides, so the reply and any
        // error are not acted on here.
        req(context, LoginUrlSet.getLoginCountUrl(context, isOk ? "1" : "0"), new HttpResponseCallback<JSONObject>());
    }

    private static void response(OnLoginListener call, JSONObject obj) {
        // optString gives "" for a missing status, which counts as failure. A numeric 0 reads as
        // "0" and counts as success. On failure the message is empty if the reply has no
        // "message".
        if ("0".equals(obj.optString("status"))) {
            Logger2.info("--Login--","XsLoginManager reqUserInfo onResponseClass--onSucceed");
            onSucceed(call, obj);
        } else {
            onFail(call, obj.optString("message"));
        }
    }
}
