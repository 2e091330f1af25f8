/*
 * Asks a store which of an app's plugins need updating, using either the MAM store (storeType 2)
 * or the ObreVo store (storeType 3), and marks each returned plugin with a version_status code.
 * Both entry points store their arguments in inherited fields and call request. request validates
 * the arguments and the plugin list, builds headers and a URL through buildRequest and the two
 * header helpers, and reads the reply body as a raw string. The body is parsed with Gson into the
 * store's bean type and each plugin's status is mapped. The result then goes to the callback,
 * followed by a trace and an end log named after the store. Exceptions raised while processing a
 * reply become 16001 failures instead of propagating.
 */
package com.huawei.hae.mcloud.bundle.base.upgrade;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.huawei.hae.mcloud.bundle.base.common.Request;
import com.huawei.hae.mcloud.bundle.base.login.LoginHelper;
import com.huawei.hae.mcloud.bundle.base.network.Network;
import com.huawei.hae.mcloud.bundle.base.network.callback.InputStreamCallback;
import com.huawei.hae.mcloud.bundle.base.upgrade.bean.MamPluginVersion;
import com.huawei.hae.mcloud.bundle.base.upgrade.bean.WeLinkPluginVersion;
import com.huawei.hae.mcloud.bundle.base.upgrade.callback.MamPluginCallback;
import com.huawei.hae.mcloud.bundle.base.upgrade.callback.WeLinkPluginCallback;
import com.huawei.hae.mcloud.bundle.base.util.AppUtils;
import com.huawei.hae.mcloud.bundle.base.util.IOUtils;
import com.huawei.hae.mcloud.bundle.base.util.TraceUtils;
import com.huawei.hae.mcloud.bundle.base.util.UrlUtils;
import com.huawei.hae.mcloud.bundle.log.MLog;

import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Check plugin version information
 * @see BaseCheckVersion
 * @see com.huawei.hae.mcloud.bundle.base.upgrade.callback.WeLinkPluginCallback
 * @see com.huawei.hae.mcloud.bundle.base.upgrade.callback.MamPluginCallback
 * @see com.huawei.hae.mcloud.bundle.base.upgrade.bean.WeLinkAppVersion
 * @see com.huawei.hae.mcloud.bundle.base.upgrade.bean.WeLinkPluginVersion
 * @see com.huawei.hae.mcloud.bundle.base.upgrade.bean.MamPluginVersion
 */

public class CheckPluginVersion extends BaseCheckVersion {

    /**
     * End log name for the MAM plugin check. The ObreVo name is written directly in printEndLog.
     */
    public static final String LOGIN_CHECK_MAM_PLUGIN_VERSION = "Login.checkMamPluginVersion";

    /**
     * Failure tags passed to failureCallback; they name the stage of a plugin check that failed.
     */
    public static final String CHECK_PLUGIN_VERSION_REQUEST = "CheckPluginVersion.request";
    public static final String CHECK_PLUGIN_VERSION_PROCESS_WE_LINK_RESPONSE = "CheckPluginVersion.processObreVoResponse";
    public static final String CHECK_PLUGIN_VERSION_PROCESS_MAM_RESPONSE = "CheckPluginVersion.processMamResponse";

    /**
     * Messages shared by several failure paths; each is used both in the callback and in the
     * trace.
     */
    public static final String RESPONSE_DATA_IS_ERROR = "response data is error.";

    public static final String RESPONSE_DATA_IS_NULL = "response data is null.";

    /**
     * @param appName     appName
     * @param appVersion  appVersion
     * @param pluginList  pluginList
     * @param device      device
     * @param lang        lang
     * @param callback    callback
     * @param className   className
     * @param methodName  methodName
     * @param getTime        getTime
     */
    public void checkObreVoPluginVersion(String appName, String appVersion, List<Map<String, String>> pluginList, String device,
                                         String lang, final WeLinkPluginCallback callback,
                                         final String className, final String methodName, final long getTime) {
        // These are shared instance fields read later by buildRequest and the callbacks, so each
        // instance must run one check at a time. isMam false selects the ObreVo end log name.
        this.storeType = 3;
        this.appName = appName;
        this.appVersion = appVersion;
        this.pluginList = pluginList;
        this.device = device;
        this.lang = lang;
        this.callback = callback;
        request(className, methodName, getTime, false);
    }

    /**
     * @param appName     appName
     * @param appVersion  appVersion
     * @param pluginList  pluginList
     * @param device      device
     * @param lang        lang
     * @param callback    callback
     * @param className   className
     * @param methodName  methodName
     * @param getTime        getTime
     */
    public void checkMamPluginVersion(String appName, String appVersion, List<Map<String, String>> pluginList,
                                      String device, String lang, final MamPluginCallback callback,
                                      final String className, final String methodName, final long getTime) {
        // storeType 2 makes buildRequest add the checkParams header and makes request route the
        // reply to processMamResponse. isMam true selects the MAM end-log name.
        this.storeType = 2;
        this.appName = appName;
        this.appVersion = appVersion;
        this.pluginList = pluginList;
        this.device = device;
        this.lang = lang;
        this.callback = callback;
        request(className, methodName, getTime, true);
    }


    /**
     * Build Request
     *
     * @return Request
     */
    private Request buildRequest() {
        Map<String, String> header;
        // The MAM store gets the common headers plus checkParams, and ObreVo gets the common
        // headers only. storeType 1 and any other value set no header map.
        switch (storeType) {
            case 2:
                header = structCheckParams(structHeader());
                header.put("larkOid", MLog.getOid());
                break;
            case 1:
                header = null;
                break;
            case 3:
                header = structHeader();
                header.put("larkOid", MLog.getOid());
                break;
            default:
                header = null;
        }
        String url; //URL
        // Same URL rule as the app check: with no user info, the URL carries the app name,
        // version, device and SDK level; otherwise upgradeUrl is used. The plugin list itself
        // travels only in the headers.
        if (TextUtils.isEmpty(LoginHelper.getUserInfo())){
            Log.e("CheckPluginVersion","userType---"+"游客登录升级");
            url = UrlUtils.upgradePluginUrl(appName,appVersion,device,String.valueOf(Build.VERSION.SDK_INT));
        }else {
            Log.e("CheckPluginVersion","userType---"+"账号登录升级");
            url = UrlUtils.upgradeUrl();
        }
        Log.e("CheckPluginVersion","Url = "+url);
        Request.Builder requestBuilder = new Request.Builder();//Request
        requestBuilder.headers(header).url(url); //Add header and URL
        return requestBuilder.build(); //Create a Request
    }

    /**
     * @param className  className
     * @param methodName methodName
     * @param getTime        getTime
     * @param isMam      isMam
     */
    private void request(final String className, final String methodName, final long getTime, final boolean isMam) {
        // Check the invalid parameters
        if (invalidArgument(CHECK_PLUGIN_VERSION_REQUEST)) {
            // invalidArgument runs before the plugin-list check, so its result takes precedence.
            // This return writes no trace or end log here.
            return;
        }

        /**
         * 如果pluginList为空，直接返回错误
         */
        if (pluginList == null || pluginList.isEmpty()) {
            // A null or empty list fails with 16001 before any header is built. This is what lets
            // structCheckParams and structHeader walk pluginList without a null check.
            BaseCheckVersion.failureCallback(callback, CHECK_PLUGIN_VERSION_REQUEST,
                    16001, "The params of pluginList can not be null");
            //埋点
            TraceUtils.trace(className, methodName, System.currentTimeMillis() - getTime,
                    "The params of pluginList can not be null");
            //日志
            printEndLog(isMam);
            return;
        }

        Request request = buildRequest();

        // The body is read as a raw stream, so each store's handler can choose its own parser.
        Network.get(request.url(), request.headers(), request.bodies(), new InputStreamCallback() {
            @Override
            public void onSuccess(Map<String, String> headers, final InputStream in) {
                // The whole reply text is logged before any check is made on it.
                String json = IOUtils.streamToString(in);
                MLog.p("Upgrade", CHECK_PLUGIN_VERSION_REQUEST + ":" + json);

                // A null or empty body is reported as 16001 with RESPONSE_DATA_IS_NULL and never
                // reaches a parser.
                if (TextUtils.isEmpty(json)) {
                    BaseCheckVersion.failureCallback(callback, CHECK_PLUGIN_VERSION_REQUEST,
                            16001, RESPONSE_DATA_IS_NULL);
                    //埋点
                    TraceUtils.trace(className, methodName, System.currentTimeMillis() - getTime, RESPONSE_DATA_IS_NULL);
                    //日志
                    printEndLog(isMam);
                    return;
                }

                // Routing reads storeType as it is when the reply arrives, while the failure paths
                // in request use the isMam value captured when request was called.
                if (storeType == 2) {
                    processMamResponse(json, className, methodName, getTime);
                } else {
                    processObreVoResponse(json, className, methodName, getTime);
                }
            }
            @Override
            public void onFailure(int errorCode, String errorMsg) {
                BaseCheckVersion.failureCallback(callback, CHECK_PLUGIN_VERSION_REQUEST, errorCode, errorMsg);
                //埋点
                TraceUtils.trace(className, methodName, System.currentTimeMillis() - getTime, errorMsg);
                //日志
                printEndLog(isMam);
            }
        });
    }

    /**
     * Print the end of the log
     *
     * @param isMam isMam
     */
    private void printEndLog( boolean isMam) {
        // true selects the MAM name and false the ObreVo literal; the same names appear directly
        // in the two process methods.
        if (isMam) {
            AppUtils.endLog("Upgrade", LOGIN_CHECK_MAM_PLUGIN_VERSION);
        } else {
            AppUtils.endLog("Upgrade", "Login.checkObreVoPluginVersion");
        }
    }

    /**
     * @param json json
     * @param className     className
     * @param methodName    methodName
     * @param getTime          getTime
     */
    private void processObreVoResponse(String json,
                                       final String className, final String methodName, final long getTime) {
        try {
            // Gson maps the whole body into WeLinkPluginVersion. Malformed JSON throws, and a body
            // of JSON null yields a null bean that fails on the next line; both land in the catch
            // below.
            WeLinkPluginVersion appVersion = new GsonBuilder().disableHtmlEscaping().create()
                    .fromJson(json, WeLinkPluginVersion.class);
            // Only status "1" counts as success. Any other status fails with 16001 and the bean's
            // msg.
            if ("1".equals(appVersion.status)) {
                // An empty result list is still delivered as a success, without mapping. A null
                // list throws NullPointerException and is reported as RESPONSE_DATA_IS_ERROR.
                if(appVersion.result.size()>0) {
                    handleObrevoResponse (appVersion);
                }
                callback.onSuccess(appVersion);
                //埋点
                TraceUtils.trace(className, methodName, System.currentTimeMillis() - getTime);
            } else {
                //回调错误
                BaseCheckVersion.failureCallback(callback, CHECK_PLUGIN_VERSION_PROCESS_WE_LINK_RESPONSE,
                        16001, appVersion.msg);
                //埋点
                TraceUtils.trace(className, methodName, System.currentTimeMillis() - getTime, appVersion.msg);
            }
        } catch (Exception e) {
            // Any exception from parsing or mapping gives 16001 with RESPONSE_DATA_IS_ERROR, and
            // the stack trace is logged.
            BaseCheckVersion.failureCallback(callback, CHECK_PLUGIN_VERSION_PROCESS_WE_LINK_RESPONSE,
                    16001,
                    RESPONSE_DATA_IS_ERROR);
            MLog.w("Upgrade", CHECK_PLUGIN_VERSION_PROCESS_WE_LINK_RESPONSE, e);

            //埋点
            TraceUtils.trace(className, methodName, System.currentTimeMillis() - getTime, RESPONSE_DATA_IS_ERROR);
        }
        // Runs after the success branch, the failure branch and the catch alike, so each ObreVo
        // reply ends the log here.
        AppUtils.endLog("Upgrade", "Login.checkObreVoPluginVersion");
    }

    /**
     * Maps each plugin's numeric status string: -2, -1, 0, 1, 5 and 9 give 101; 2, 3 and 8 give
     * 102; 4 gives 103. So "3" becomes 102, and values such as 6 keep their current
     * version_status. A non-numeric status throws NumberFormatException, which fails the whole
     * reply even though earlier entries were already mapped.
     */
    private void handleObrevoResponse(WeLinkPluginVersion result) {
        for (int position = 0; position<result.result.size();position++) {
            switch (Integer.parseInt(result.result.get(position).status)) {
                //最新
                case -2:
                case -1:
                case 0:
                case 1:
                case 5:
                case 9:
                    result.result.get(position).version_status = 101;
                    break;

                //需要升级
                case 2:
                case 3:
                case 8:
                    result.result.get(position).version_status = 102;
                    break;

                //即将废弃
                case 4:
                    result.result.get(position).version_status = 103;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * @param json     json
     * @param className     className
     * @param methodName    methodName
     * @param getTime          getTime
     */
    private void processMamResponse(final String json, final String className, final String methodName, final long getTime) {
        try {
            // nextValue reads only the top-level value to learn its type. An object is treated as
            // an error reply whose errorInfo becomes the failure message, and anything else goes
            // on to be parsed as the plugin list.
            Object jsonObj = new JSONTokener(json).nextValue();
            if (jsonObj instanceof JSONObject) {
                // optString gives "" when errorInfo is absent, so the failure message may be
                // empty.
                JSONObject jsonObject = new JSONObject(json);
                BaseCheckVersion.failureCallback(callback, CHECK_PLUGIN_VERSION_PROCESS_MAM_RESPONSE,
                        16001,jsonObject.optString("errorInfo"));
                TraceUtils.trace(className, methodName, System.currentTimeMillis() - getTime, RESPONSE_DATA_IS_NULL);
                // This branch ends the log itself because it returns before the shared endLog at
                // the bottom.
                AppUtils.endLog("Upgrade", LOGIN_CHECK_MAM_PLUGIN_VERSION);
                return;
            }

            // GSONBuilder不转义特殊字符
            GsonBuilder gb = new GsonBuilder();
            Gson gson = gb.disableHtmlEscaping().create();
            // 因为返回的是插件数组列表，所以gson解析的时候，用List的方式解析
            Type type = new TypeToken<List<MamPluginVersion>>() {}.getType();
            List<MamPluginVersion> appVersion = gson.fromJson(json, type);

            // An empty array fails with RESPONSE_DATA_IS_ERROR. A JSON null reply makes fromJson
            // return null, and the size call then throws into the catch below.
            if (appVersion.size() > 0) {
                // 校验插件版本
                handleMamResponseList(appVersion);
                callback.onSuccess(appVersion);
                //埋点
                TraceUtils.trace(className, methodName, System.currentTimeMillis() - getTime);
            } else {
                BaseCheckVersion.failureCallback(callback, CHECK_PLUGIN_VERSION_PROCESS_MAM_RESPONSE,
                        16001,
                        RESPONSE_DATA_IS_ERROR);
                //埋点
                TraceUtils.trace(className, methodName, System.currentTimeMillis() - getTime, RESPONSE_DATA_IS_ERROR);
            }
        } catch (Exception e) {
            // Parse errors and mapping errors end up here, as the same 16001 failure with the
            // stack trace logged.
            BaseCheckVersion.failureCallback(callback, CHECK_PLUGIN_VERSION_PROCESS_MAM_RESPONSE,
                    16001,
                    RESPONSE_DATA_IS_ERROR);
            MLog.w("Upgrade", CHECK_PLUGIN_VERSION_PROCESS_MAM_RESPONSE, e);
            //埋点
            TraceUtils.trace(className, methodName, System.currentTimeMillis() - getTime, RESPONSE_DATA_IS_ERROR);
        }
        //日志
        AppUtils.endLog("Upgrade", "Login.checkMamPluginVersion");
    }

    /**
     * Parses each plugin's bundleId as an int: 0 and -2 give 101, -1 gives 104, 2 gives 103, and
     * any other number gives 102, so "57" becomes 102. Unlike the app check, "2" maps to 103 here.
     * A null or non-numeric bundleId throws NumberFormatException, which processMamResponse
     * catches.
     */
    private void handleMamResponseList(List<MamPluginVersion> result) {
        for (int position=0; position < result.size(); position++) {
            int status = Integer.parseInt(result.get(position).bundleId);
            switch (status) {
                case -2:
                case 0:
                    result.get(position).version_status = 101;
                    break;
                case -1:
                    result.get(position).version_status = 104;
                    break;
                case 2:
                    result.get(position).version_status = 103;
                    break;
                default:
                    result.get(position).version_status = 102;
                    break;
            }
        }

    }

    /**
     * @param map map
     * @return map
     */
    private Map<String, String> structCheckParams(Map<String, String> map) {
        // Builds
        // {"osTarget":"0","appAlias":appName,"appVersionCode":appVersion,"bundleVersionList":[...]}
        // with one entry per pluginList map. Each entry takes bundleName from the map's
        // "aliasName" and uses the map's "ver" for both version and buildCode.
        JSONObject checkParams = new JSONObject();
        JSONObject plugin;
        JSONArray bundleVersionList = new JSONArray(); //plugin列表
        try {
            checkParams.put("osTarget", "0");
            checkParams.put("appAlias", appName);
            checkParams.put("appVersionCode", appVersion);
            for (int i = 0; i < pluginList.size(); i++) {
                plugin = new JSONObject();
                plugin.put("bundleName", pluginList.get(i).get("aliasName"));
                plugin.put("version", pluginList.get(i).get("ver"));
                plugin.put("buildCode", pluginList.get(i).get("ver"));
                bundleVersionList.put(plugin);
            }
            checkParams.put("bundleVersionList", bundleVersionList);
        } catch (Exception e) {
            // Any exception is only logged, and whatever was built so far is still sent as
            // checkParams.
            MLog.w("Upgrade", "", e);
        }
        map.put("checkParams", checkParams.toString());
        return map;
    }

    /**
     * @return map
     */
    private Map<String, String> structHeader() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("aliasName", appName);
        map.put("reqStoreType", String.valueOf(storeType));
        map.put("appVCode", appVersion);
        //install para
        Map<String, List<Map<String, String>>> mmap = new HashMap<String, List<Map<String, String>>>();
        // installParas holds the whole plugin list as JSON under "paras", for example
        // {"paras":[{"aliasName":"a","ver":"2"}]}. Both stores get it because both start from
        // structHeader.
        mmap.put("paras",pluginList);
        map.put("installParas",new GsonBuilder().create().toJson(mmap));
        map.put("os", String.valueOf(Build.VERSION.SDK_INT));
        // As in the app check, an empty device falls back to "3" and an empty lang to "zh".
        map.put("device",
                TextUtils.isEmpty(device) ? "3" : device);
        map.put("lang",
                TextUtils.isEmpty(lang) ? "zh" : lang);
        return map;
    }
}
