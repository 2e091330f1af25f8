/*
 * Asks an app store for the latest version of one app and turns the store's reply into a
 * version_status code on the returned bean before handing it to the caller's callback. Each of the
 * three public entry points stores its arguments in inherited fields, sets storeType to 1, 2 or 3,
 * and calls a private request method. That method validates the arguments, builds headers and a
 * URL through buildRequest, and sends a GET through Network. The matching response handler then
 * maps the reply, calls the callback, records a trace with the elapsed time and ends the log under
 * that store's name. The arguments live in shared instance fields that are read again when the
 * response arrives, so one instance should run only one check at a time.
 */
package com.huawei.hae.mcloud.bundle.base.upgrade;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.hae.mcloud.bundle.base.common.Request;
import com.huawei.hae.mcloud.bundle.base.login.LoginHelper;
import com.huawei.hae.mcloud.bundle.base.network.Network;
import com.huawei.hae.mcloud.bundle.base.network.callback.BeanCallback;
import com.huawei.hae.mcloud.bundle.base.upgrade.bean.MamAppVersion;
import com.huawei.hae.mcloud.bundle.base.upgrade.bean.W3AppVersion;
import com.huawei.hae.mcloud.bundle.base.upgrade.bean.WeLinkAppVersion;
import com.huawei.hae.mcloud.bundle.base.upgrade.callback.MamAppCallback;
import com.huawei.hae.mcloud.bundle.base.upgrade.callback.W3AppCallback;
import com.huawei.hae.mcloud.bundle.base.upgrade.callback.WeLinkAppCallback;
import com.huawei.hae.mcloud.bundle.base.util.AppUtils;
import com.huawei.hae.mcloud.bundle.base.util.StringUtils;
import com.huawei.hae.mcloud.bundle.base.util.TraceUtils;
import com.huawei.hae.mcloud.bundle.base.util.UrlUtils;
import com.huawei.hae.mcloud.bundle.log.MLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Check Application version information
 * @see BaseCheckVersion
 * @see com.huawei.hae.mcloud.bundle.base.upgrade.callback.W3AppCallback
 * @see com.huawei.hae.mcloud.bundle.base.upgrade.callback.WeLinkAppCallback
 * @see com.huawei.hae.mcloud.bundle.base.upgrade.callback.MamAppCallback
 * @see com.huawei.hae.mcloud.bundle.base.upgrade.bean.W3AppVersion
 * @see com.huawei.hae.mcloud.bundle.base.upgrade.bean.WeLinkAppVersion
 * @see com.huawei.hae.mcloud.bundle.base.upgrade.bean.MamAppVersion
 */

public class CheckAppVersion extends BaseCheckVersion {

    /**
     * End-log names given to AppUtils.endLog when a check finishes; each request path uses only
     * its own store's name, on success and on failure alike.
     */
    public static final String LOGIN_CHECK_W3_APP_VERSION = "Login.checkW3AppVersion";
    public static final String LOGIN_CHECK_MAM_APP_VERSION = "Login.checkMamAppVersion";
    public static final String LOGIN_CHECK_WE_LINK_APP_VERSION = "Login.checkObreVoAppVersion";

    /**
     * Source tags passed to failureCallback to show which request path failed;
     * processObreVoResponse passes its own literal tag instead of one of these.
     */
    public static final String CHECK_APP_VERSION_REQUEST_W3_STORE = "CheckAppVersion.requestW3Store";
    public static final String CHECK_APP_VERSION_REQUEST_MAM_STORE = "CheckAppVersion.requestMamStore";
    public static final String CHECK_APP_VERSION_REQUEST_WE_STORE = "CheckAppVersion.requestWeStore";

    /**
     * Build Request
     *
     * @return Request
     */
    private Request buildRequest() {
        // The headers depend on storeType, which each public check method sets before this runs.
        // Only 1 and 2 have their own branches, so ObreVo's 3 and any other value take the default
        // branch.
        Map<String, String> headers;
        Request.Builder requestBuilder;
        switch (storeType) {
            // Request W3 store for App information
            case 1:
                // Store 1 is the only branch that sends the client header; requestW3Store has
                // already returned early if client is empty, so the value here is non-empty.
                headers = structHeader();
                headers.put("client", client);
                headers.put("larkOid", MLog.getOid());
                break;
            // Request MAM store for App information
            case 2:
                // MAM adds a checkParams JSON header on top of the common headers;
                // generateMamAppInfo builds it from appName and appVersion.
                headers = generateMamAppInfo(structHeader());
                headers.put("larkOid", MLog.getOid());
                break;
            // Request ObreVo store for App information
            default:
                headers = structHeader();
                headers.put("larkOid", MLog.getOid());
                break;
        }
        String url ; //URL
        // TextUtils.isEmpty treats null and "" alike. With no user info, the URL carries the app
        // name, version, device and SDK level. A logged-in user gets upgradeUrl with no arguments,
        // and the app details then travel only in the headers.
        if (TextUtils.isEmpty(LoginHelper.getUserInfo())){
            Log.e("CheckAppVersion","userType----"+"游客登录升级");
            url = UrlUtils.upgradeAppUrl(appName,appVersion,device,String.valueOf(Build.VERSION.SDK_INT));
        }else {
            Log.e("CheckAppVersion","userType---"+"账号登录升级");
            url = UrlUtils.upgradeUrl();
        }
        Log.e("CheckAppVersion","Url = "+url);
        requestBuilder = new Request.Builder();//Request
        // Only the headers and URL are set, and request.bodies() is later passed to Network.get as
        // the builder leaves it.
        requestBuilder.headers(headers).url(url); //Add header and URL
        return requestBuilder.build(); //Create a Request
    }

    /**
     * @param appName     appName
     * @param appVersion  appVersion
     * @param client      client
     * @param device      device
     * @param lang        lang
     * @param callback    callback
     * @param className   className
     * @param methodName  methodName
     * @param getTime        getTime
     */
    public void checkW3AppVersion(String appName, String appVersion, String client,
                                  String device, String lang, final W3AppCallback callback,
                                  final String className, final String methodName, final long getTime) {
        // storeType must be written before requestW3Store runs, because buildRequest and
        // structHeader read it to choose the header branch and to fill reqStoreType. Only this
        // entry point writes client.
        this.storeType = 1;
        this.appName = appName;
        this.appVersion = appVersion;
        this.client = client;
        this.device = device;
        this.lang = lang;
        this.callback = callback;
        requestW3Store(className, methodName, getTime);
    }

    /**
     * @param appName     appName
     * @param appVersion  appVersion
     * @param device      device
     * @param lang        lang
     * @param callback    callback
     * @param className   className
     * @param methodName  methodName
     * @param getTime        getTime
     */
    public void checkObreVoAppVersion(String appName, String appVersion,
                                      String device, String lang, final WeLinkAppCallback callback,
                                      final String className, final String methodName, final long getTime) {
        // storeType 3 has no case of its own in buildRequest, so it gets the default common
        // headers plus larkOid. The callback is kept in a field so the asynchronous handlers can
        // reach it later.
        this.storeType = 3;
        this.appName = appName;
        this.appVersion = appVersion;
        this.device = device;
        this.lang = lang;
        this.callback = callback;
        requestWeStore(className, methodName, getTime);
    }

    /**
     * @param appName     appName
     * @param appVersion  appVersion
     * @param device      device
     * @param lang        lang
     * @param callback    callback
     * @param className   className
     * @param methodName  methodName
     * @param getTime        getTime
     */
    public void checkMamAppVersion(String appName, String appVersion,
                                   String device, String lang, final MamAppCallback callback,
                                   final String className, final String methodName, final long getTime) {
        // storeType 2 makes buildRequest wrap the common headers with the checkParams header built
        // by generateMamAppInfo.
        this.storeType = 2;
        this.appName = appName;
        this.appVersion = appVersion;
        this.device = device;
        this.lang = lang;
        this.callback = callback;
        requestMamStore(className, methodName, getTime);
    }

    /**
     * Request W3 store for App information
     *
     * @param className  className
     * @param methodName methodName
     * @param getTime       getTime
     */
    private void requestW3Store(final String className, final String methodName, final long getTime) {
        /**
         * 如果client为空，直接返回错误
         */
        if (StringUtils.isEmpty(client)) {
            // client is checked before invalidArgument, so an empty client reports 16001 even when
            // other arguments are also bad. This path still records a trace and ends the W3 log,
            // like every other exit from a started check.
            BaseCheckVersion.failureCallback(callback, CHECK_APP_VERSION_REQUEST_W3_STORE,
                    16001, "The params of client can not be null");
            //埋点
            TraceUtils.trace(className, methodName, System.currentTimeMillis() - getTime,
                    "The params of client can not be null");
            //日志
            AppUtils.endLog("Upgrade", LOGIN_CHECK_W3_APP_VERSION);
            return;
        }

        // Check the invalid parameters
        if (invalidArgument(CHECK_APP_VERSION_REQUEST_W3_STORE)) {
            // When invalidArgument reports true, no request is sent, and this method writes no
            // trace or end log itself.
            return;
        }
        // Building Request Information
        Request request = buildRequest();

        // BeanCallback decodes the body into W3AppVersion. Each exit below calls the callback
        // once, records one trace and ends the W3 log.
        Network.get(request.url(), request.headers(), request.bodies(),
                new BeanCallback<W3AppVersion>(W3AppVersion.class) {
                    @Override
                    public void onSuccess(Map headers, W3AppVersion versionRespArray) {

                        // A null bean is reported as 16002 instead of being passed on, because
                        // processW3Response reads its fields without a null check.
                        if (versionRespArray == null) {
                            BaseCheckVersion.failureCallback(callback, CHECK_APP_VERSION_REQUEST_W3_STORE,
                                    16002, "response data is null. ");
                            //埋点
                            TraceUtils.trace(className, methodName, System.currentTimeMillis() - getTime,
                                    "response data is null. ");
                            //日志
                            AppUtils.endLog("Upgrade", LOGIN_CHECK_W3_APP_VERSION);
                            return;
                        }

                        // The elapsed time is measured inside processW3Response, after the status
                        // mapping has run.
                        processW3Response(versionRespArray, className, methodName, getTime);
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        // The network layer's own error code and message go straight to the
                        // caller, not one of this class's codes.
                        BaseCheckVersion.failureCallback(callback, CHECK_APP_VERSION_REQUEST_W3_STORE, errorCode, errorMsg);
                        //埋点
                        TraceUtils.trace(className, methodName, System.currentTimeMillis() - getTime, errorMsg);
                        //日志
                        AppUtils.endLog("Upgrade", LOGIN_CHECK_W3_APP_VERSION);
                    }
                });
    }

    /**
     * Request ObreVo store for App information
     *
     * @param className  className
     * @param methodName methodName
     * @param getTime       getTime
     */
    private void requestWeStore(final String className, final String methodName, final long getTime) {

        // Check the invalid parameters
        if (invalidArgument(CHECK_APP_VERSION_REQUEST_WE_STORE)) {
            return;
        }
        // Building Request Information
        Request request = buildRequest();

        Network.get(request.url(), request.headers(), request.bodies(),
                new BeanCallback<WeLinkAppVersion>(WeLinkAppVersion.class) {

                    @Override
                    public void onSuccess(Map headers, WeLinkAppVersion obreVoAppVersion) {
                        // Any exception during processing becomes a 16002 failure carrying the
                        // exception text. Examples are a NullPointerException on a null bean, or a
                        // NumberFormatException from getVersionStatus when result.status is not
                        // numeric.
                        try {
                            processObreVoResponse(obreVoAppVersion, className, methodName, getTime);
                        } catch (Exception e) {
                            // The bean is logged before the failure is reported, to show what
                            // could not be processed.
                            MLog.p("Upgrade", "requestWeStore version: " + obreVoAppVersion);
                            BaseCheckVersion.failureCallback(callback, CHECK_APP_VERSION_REQUEST_WE_STORE,
                                    16002, "response data is error. " + e);
                            //埋点
                            TraceUtils.trace(className, methodName, System.currentTimeMillis() - getTime,
                                    "response data is error. " + e);
                            //日志
                            AppUtils.endLog("Upgrade", LOGIN_CHECK_WE_LINK_APP_VERSION);
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        BaseCheckVersion.failureCallback(callback, CHECK_APP_VERSION_REQUEST_WE_STORE, errorCode, errorMsg);
                        //埋点
                        TraceUtils.trace(className, methodName, System.currentTimeMillis() - getTime, errorMsg);
                        //日志
                        AppUtils.endLog("Upgrade", LOGIN_CHECK_WE_LINK_APP_VERSION);
                    }
                });
    }

    /**
     * Request MAM store for App information
     *
     * @param className  className
     * @param methodName methodName
     * @param getTime       getTime
     */
    private void requestMamStore(final String className, final String methodName, final long getTime) {

        // Check the invalid parameters
        if (invalidArgument(CHECK_APP_VERSION_REQUEST_MAM_STORE)) {
            return;
        }

        // Building Request Information
        Request request = buildRequest();

        Network.get(request.url(), request.headers(), request.bodies(),
                new BeanCallback<MamAppVersion[]>(MamAppVersion[].class) {
                    @Override
                    public void onSuccess(Map headers, MamAppVersion[] responseData) {
                        // Only the first array element is used. A null body, an empty array or a
                        // null first element gives a 16002 failure; for a two-element reply, index
                        // 1 is ignored.
                        if (responseData != null && responseData.length > 0 && responseData[0] != null) {
                            MamAppVersion appVersion = responseData[0];
                            // Unlike the W3 and ObreVo paths, the elapsed time is computed here,
                            // before processing. For example, if getTime is 1000 and the reply
                            // arrives at 1350, the trace gets 350 ms whatever processing then
                            // costs.
                            processMamResponse(appVersion, className, methodName,
                                    System.currentTimeMillis() - getTime);
                        } else {
                            BaseCheckVersion.failureCallback(callback, CHECK_APP_VERSION_REQUEST_MAM_STORE,
                                    16002, "response data is null. ");
                            //埋点
                            TraceUtils.trace(className, methodName, System.currentTimeMillis() - getTime,
                                    "response data is null. ");
                            //日志
                            AppUtils.endLog("Upgrade", LOGIN_CHECK_MAM_APP_VERSION);
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        BaseCheckVersion.failureCallback(callback, CHECK_APP_VERSION_REQUEST_MAM_STORE, errorCode, errorMsg);
                        //埋点
                        TraceUtils.trace(className, methodName, System.currentTimeMillis() - getTime, errorMsg);
                        //日志
                        AppUtils.endLog("Upgrade", LOGIN_CHECK_MAM_APP_VERSION);
                    }
                });
    }

    /**
     * @param mamAppVersion mamAppVersion
     * @param className     className
     * @param methodName    methodName
     * @param elapsedTime   time already spent on the request
     */
    private void processMamResponse(final MamAppVersion mamAppVersion,
                                    final String className, final String methodName, final long elapsedTime) {
        MLog.p("Upgrade", "CheckAppVersion.requestMamStore: " + mamAppVersion);
        // bundleId is compared as a string. "0" and "-2" map to 101, "-1" maps to 104, and any
        // other value, including null, maps to 102; for example "12345" gives 102.
        if ("0".equals(mamAppVersion.bundleId)) {
            mamAppVersion.version_status = 101;
        } else if ("-1".equals(mamAppVersion.bundleId)) {
            mamAppVersion.version_status = 104;
        } else if ("-2".equals(mamAppVersion.bundleId)) {
            mamAppVersion.version_status = 101;
        } else {
            mamAppVersion.version_status = 102;
        }

        // The callback field set by checkMamAppVersion receives the same bean, now carrying
        // version_status.
        callback.onSuccess(mamAppVersion);
        //埋点
        TraceUtils.trace(className, methodName, elapsedTime);
        //日志
        AppUtils.endLog("Upgrade", LOGIN_CHECK_MAM_APP_VERSION);
    }

    /**
     * @param obreVoAppVersion     obreVoAppVersion
     * @param className     className
     * @param methodName    methodName
     * @param getTime          getTime
     */
    private void processObreVoResponse(final WeLinkAppVersion obreVoAppVersion,
                                       final String className, final String methodName, final long getTime) {
        // Only an outer status of "1" is mapped and delivered. Any other value, including null,
        // fails with 16001 and the bean's msg. Putting the literal first means a null status does
        // not throw here.
        if ("1".equals(obreVoAppVersion.status)) {
            getVersionStatus(obreVoAppVersion);
            callback.onSuccess(obreVoAppVersion);
            //埋点
            TraceUtils.trace(className, methodName, System.currentTimeMillis() - getTime);
        } else {
            //回调错误
            BaseCheckVersion.failureCallback(callback, "CheckAppVersion.processObreVoResponse",
                    16001, obreVoAppVersion.msg);
            //埋点
            TraceUtils.trace(className, methodName, System.currentTimeMillis() - getTime, obreVoAppVersion.msg);
        }
        // The end log runs after both branches. If an exception escapes before this point, the
        // catch in requestWeStore ends the log instead.
        AppUtils.endLog("Upgrade", LOGIN_CHECK_WE_LINK_APP_VERSION);
    }

    /**
     * @param result result
     */
    private void getVersionStatus(WeLinkAppVersion result) {
        // result.result.status is parsed as an int: 1 gives 101, 2 gives 102, 8 gives 103 and 9
        // gives 104, so "8" yields 103. A null or non-numeric status throws NumberFormatException,
        // and a null result throws NullPointerException; requestWeStore catches both.
        switch (Integer.parseInt(result.result.status)) {
            case 1:
                result.version_status = 101;
                break;
            case 2:
                result.version_status = 102;
                break;
            case 8:
                result.version_status = 103;
                break;
            case 9:
                result.version_status = 104;
                break;
            // Any other number, for example 3, leaves version_status as the bean already had it.
            default:
                break;
        }
    }

    /**
     * @param mamAppVersion     mamAppVersion
     * @param className     className
     * @param methodName    methodName
     * @param getTime          getTime
     */
    private void processW3Response(final W3AppVersion mamAppVersion,
                                   final String className, final String methodName, final long getTime) {
        // status and MS_LATEST_VERSION combine into one code: ("1",0) gives 102, ("1",1) gives
        // 101, ("0",0) gives 103, ("0",1) gives 104. Any other combination leaves version_status
        // as it was, and the bean is still delivered as a success.
        if ("1".equals(mamAppVersion.status)) {
            if (mamAppVersion.MS_LATEST_VERSION == 0) {
                mamAppVersion.version_status = 102;
            } else if (mamAppVersion.MS_LATEST_VERSION == 1) {
                mamAppVersion.version_status = 101;
            }
        } else if ("0".equals(mamAppVersion.status)) {
            if (mamAppVersion.MS_LATEST_VERSION == 0) {
                mamAppVersion.version_status = 103;
            } else if (mamAppVersion.MS_LATEST_VERSION == 1) {
                mamAppVersion.version_status = 104;
            }
        }

        // There is no failure branch here, so every non-null W3 reply reaches onSuccess.
        callback.onSuccess(mamAppVersion);
        //埋点
        TraceUtils.trace(className, methodName, System.currentTimeMillis() - getTime);
        //日志
        AppUtils.endLog("Upgrade", LOGIN_CHECK_W3_APP_VERSION);
    }

    /**
     * @return map
     */
    private Map<String, String> structHeader() {
        // A new map is built on each call, so the branch-specific puts in buildRequest, such as
        // client for store 1, never carry over to a later request.
        Map<String, String> map = new HashMap<String, String>();
        map.put("aliasName", appName);
        // reqStoreType is storeType as text; for example 2 becomes "2".
        map.put("reqStoreType", String.valueOf(storeType));
        map.put("appVCode", appVersion);
        // os is the running device's SDK level as a decimal string.
        map.put("os", String.valueOf(Build.VERSION.SDK_INT));
        // An empty or null device falls back to "3", and an empty lang falls back to "zh". appName
        // and appVersion go in unchanged.
        map.put("device",
                TextUtils.isEmpty(device) ? "3" : device);
        map.put("lang",
                TextUtils.isEmpty(lang) ? "zh" : lang);
        return map;
    }

    /**
     * @param headerMap headerMap
     * @return map
     */
    private Map<String, String> generateMamAppInfo(Map<String, String> headerMap) {
        // Builds
        // {"osTarget":"0","bundleVersionList":[{"bundleName":appName,"version":appVersion,"buildCode":appVersion}]},
        // so appVersion fills both version and buildCode of the single entry.
        JSONObject checkParams = new JSONObject();
        JSONObject bundleVersion = new JSONObject();
        JSONArray bundleVersions = new JSONArray();
        try {
            bundleVersion.put("bundleName", appName);
            bundleVersion.put("version", appVersion);
            bundleVersion.put("buildCode", appVersion);
            bundleVersions.put(bundleVersion);
            checkParams.put("osTarget", "0");
            checkParams.put("bundleVersionList", bundleVersions);

        } catch (JSONException e) {
            // On a JSONException the error is only logged. checkParams keeps whatever keys were
            // already added and is still sent.
            MLog.w("Upgrade", "CheckAppVersion.generateMamAppInfo", e);
        }
        // The JSON travels as a header string, not a body. The map passed in is changed in place
        // and returned.
        headerMap.put("checkParams", checkParams.toString());
        return headerMap;
    }

}
