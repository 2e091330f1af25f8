package com.huawei.it.xinsheng.lib.publics.publics.manager.datahandle;

import android.content.Context;
import android.os.Build;
import android.webkit.WebSettings;

import app.android.ThreadUtils;

import com.huawei.it.xinsheng.lib.publics.app.login.AutoLoginManager;
import com.huawei.it.xinsheng.lib.publics.app.login.Trace;
import com.huawei.it.xinsheng.lib.publics.login.XsCookieManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.DiskLogUtils;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.router.XsUri;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;

import call.HttpRequest;

import call.CallRetry;
import http.ProgressListener;
import http.RawResponse;
import network.ResponseBean;

import org.json.JSONArray;
import org.json.JSONObject;

import app.utils.AndroidUtils;
import app.utils.AppHelper;
import app.utils.JsonUtils;

import com.huawei.it.xinsheng.news.bean.BaseBean;

public final class DataHandleUtil {
    /**
     * 检测是否需要进行数据校验
     */
    public static boolean checkNeedVerifyServerStatus(Class beanType) {
        return String.class.equals(beanType)
                || JSONObject.class.equals(beanType)
                || JSONArray.class.equals(beanType)
                || AppHelper.isSubclassOf(beanType, BaseBean.class);
    }

    private static boolean isNeedLogin(ServerStatusBean statusBean) {
        // A wrong-password status sends the user to login only when they are not a visitor.
        return statusBean.isNeedReLogin() || (statusBean.isPwdWrong() && !UserInfo.isVisitor());
    }

    public static <T> ResponseBean onResponseByte(Class<T> beanType, RawResponse rawResponse, String encode, ProgressListener progressListener, CallRetry callRetry) {
        // Without a CallRetry the URL is empty, so logs and login traces carry an empty URI.
        String url = callRetry == null ? "" : callRetry.getRetryExecutor().getProtocol().getUrl();
        XsUri uri = new XsUri(url);
        Context context = ThreadUtils.getContext();
        AppHelper.checkSupportedBeanType(beanType);
        ResponseBean responseBean;
        if (DataHandleUtil.checkNeedVerifyServerStatus(beanType)) {
            try {
                ServerStatusBean statusBean = JsonUtils.parseObject(rawResponse.getBody(), ServerStatusBean.class);
                // A body that yields no status bean gives a default ResponseBean, and the login
                // handling below is skipped.
                if (statusBean == null) {
                    responseBean = new ResponseBean();
                } else if (statusBean.isSuccess()) {
                    responseBean = parse(beanType, rawResponse, encode, progressListener, callRetry);
                } else {
                    statusBean.print(uri.toString());
                    responseBean = new ResponseBean(statusBean.getMessage(), statusBean.code);
                    toLogin(statusBean, uri, context, callRetry);
                }
            } catch (Exception e) {
                responseBean = new ResponseBean(e);
                print(uri.toString(), responseBean.message);
            }
        } else {
            responseBean = parse(beanType, rawResponse, encode, progressListener, callRetry);
            if (!responseBean.isSuccess()) {
                print(uri.toString(), responseBean.message);
            }
        }
        return responseBean;
    }

    private static <T> ResponseBean parse(Class<T> beanType, RawResponse rawResponse, String encode, ProgressListener progressListener, CallRetry callRetry) {
        ResponseBean responseBean = new ResponseBean();
        try {
            Object result = AppHelper.parseResponse(beanType, rawResponse, encode, progressListener);
            if (result != null) {
                responseBean = new ResponseBean(result);
            } else if (callRetry != null) {
                // A null parse result asks the retry mechanism to run the call again instead of
                // returning data.
                callRetry.setNeedRetry(true);
            }
        } catch (Exception e) {
            responseBean = new ResponseBean(e);
        }
        return responseBean;
    }

    private static void print(String url, String message) {
        DiskLogUtils.write(url + ": msg=" + message);
    }

    public static void protReplaceToken(HttpRequest request) {
        try {
            request.setUrl(strReplaceToken(request.getUrl()));
            // The Cookie header is refreshed only when the request already carries one; requests
            // without it get no cookie added.
            if (request.getHeaders() != null && request.getHeaders().containsKey("Cookie")) {
                request.getHeaders().put("Cookie", XsCookieManager.getCookie());
            }
            String userAgent = null;
            try {
                // The http.agent property is preferred and the WebView default used only when it
                // is null; if both fail the header reads "/android/i null".
                userAgent = System.getProperties().getProperty("http.agent");
                if (userAgent == null) {
                    userAgent = WebSettings.getDefaultUserAgent(ThreadUtils.getContext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            request.addHeader("version", String.valueOf(AndroidUtils.getVersionCode()));
            request.addHeader("deviceModel", Build.MODEL);
            request.addHeader("device", "4");
            request.addHeader("systemVersion", Build.VERSION.RELEASE);
            request.addHeader("appName", "xinsheng");
            request.addHeader("User-Agent", "/android/i " + userAgent);
            request.addHeader("appMngModeSwitch", UserInfo.getOpenAdminSwitch() ? "ON" : "OFF");
            request.addHeader("Accept", "application/json, text/plain, */*");
            request.addHeader("Referer", "https://forum.example/mng/");
        } catch (Exception e) {
        }
    }

    public static String strReplaceToken(String str) {
        return str;
    }

    private static void toLogin(final ServerStatusBean statusBean, final XsUri uri, final Context context, final CallRetry callRetry) {
        if (isNeedLogin(statusBean)) {
            ActivitySkipUtils.customerLoginSkipVisitorNotBack(context);
        } else if (statusBean.isCookieInvalid()) { //cookie 失效
            //处理cookie 失效的情况
            if (callRetry != null && AutoLoginManager.canRetry()) {
                AppHelper.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        callRetry.setOutsideRetry(true);
                        AutoLoginManager.login(context, Trace.TOKEN_EXPIRED.value(uri.toString()), callRetry);
                    }
                });
            } else {
                ActivitySkipUtils.customerLoginSkipVisitorNotBack(context);
            }
        }
    }

    /**
     * Removes the userKey parameter together with the separator before it, e.g.
     * "a?x=1&userKey=k&y=2" becomes "a?x=1&y=2".
     */
    public static String url2Sole(String url) {
        int beginIndex = url.indexOf("userKey=");
        int endIndex = url.indexOf("&", beginIndex);
        if (beginIndex != -1) {
            url = url.replace(
                    url.substring(beginIndex - 1, endIndex == -1 ? url.length() : endIndex),
                    "");
        }
        return url;
    }
}
