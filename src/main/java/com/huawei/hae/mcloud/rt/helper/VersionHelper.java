/*
 * Sends version-check, bundle-list and download requests for the hosting runtime and turns the
 * server replies into VersionInfo objects. Each request method first takes the container
 * application from Plugin. It then normalizes lang, device and reqStoreType and sends a GET
 * through httpGet. It reads the respStoreType response header, keeping the last value, to pick one
 * of the JSON layouts "1", "2" or "3". Each parser maps the server's own status numbers onto the
 * STATUS_ constants, using a separate table for each layout and for app versus bundle checks.
 * downloadBundle hands a bundle alias to the download service and relays that service's progress
 * messages to the caller's callback in one four-value form.
 */
package com.huawei.hae.mcloud.rt.helper;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.hae.mcloud.rt.MCloudRunTime;
import com.huawei.hae.mcloud.rt.apkplugin.Plugin;
import com.huawei.mjet.DownloadBundle;
import com.huawei.mjet.NetworkBundle;
import com.huawei.hae.mcloud.rt.data.BaseBundle;
import com.huawei.hae.mcloud.rt.mbus.access.CallbackResults;
import com.huawei.hae.mcloud.rt.mbus.access.IMBusAccessCallback;
import com.huawei.hae.mcloud.rt.utils.MCloudRunTimeFeature;
import com.huawei.hae.mcloud.rt.utils.Utils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static and the class holds no mutable state; each public entry point looks up
 * the runtime again through Plugin.getContainerApplication.
 */
public class VersionHelper {

    private static final String TAG = "VersionHelper";
    private static final boolean DEBUG = false;

    /**
     * Keys that callers put into the params map for checkAppVersion, checkBundleVersion and
     * httpGetBundleList; httpGetBundleList also reuses PARAM_KEYWORDS, PARAM_PAGE_SIZE and
     * PARAM_CUR_PAGE as query parameter names.
     */
    public static final String PARAM_LANG = "lang";
    public static final String PARAM_DEVICE = "device";
    public static final String PARAM_APP_ALIAS_NAME = "appAliasName";
    /**
     * Holds a comma-separated list of service aliases and is read only by the public
     * checkBundleVersion.
     */
    public static final String PARAM_BUNDLE_ALIAS_NAMES = "bundleAliasNames";
    public static final String PARAM_REQ_STORE_TYPE = "reqStoreType";
    public static final String PARAM_CLIENT = "client";
    public static final String PARAM_KEYWORDS = "keyWords";
    public static final String PARAM_CUR_PAGE = "curPage";
    public static final String PARAM_PAGE_SIZE = "pageSize";

    /**
     * Values written into VersionInfo.status; the parsers preset STATUS_ERROR and keep it whenever
     * the server's numbers match no case in their mapping table.
     */
    public static final int STATUS_ERROR = 0;
    public static final int STATUS_OFFLINE = 100;
    public static final int STATUS_NO_NEW_VERSION = 101;
    public static final int STATUS_HAS_NEW_VERSION = 102;
    public static final int STATUS_HAS_NEW_VERSION_EXIT_OR_UPDATE = 103;
    public static final int STATUS_HAS_NEW_VERSION_FORCE_UPDATE = 106;
    /**
     * STATUS_FORCE_EXIT and STATUS_NO_REGISTER both hold 104; only STATUS_NO_REGISTER is assigned
     * in this class, so a reported 104 comes from that assignment.
     */
    public static final int STATUS_FORCE_EXIT = 104;
    public static final int STATUS_COOKIE_EXPIRED = 105;
    public static final int STATUS_NO_REGISTER = 104;

    /**
     * Keys into the map returned by the network proxy: RESULT holds the response body as an
     * InputStream and HEADER holds the response headers as a map of name to value list.
     */
    private static final String RESULT = "result";
    private static final String HEADER = "header";

    /**
     * Exact body text compared with equals before any JSON parsing; on a match checkAppVersion
     * returns an info carrying STATUS_COOKIE_EXPIRED, while the two list methods return null.
     */
    private static final String COOKIE_EXPIRED = "cookie expired";

    /**
     * Picks "zh" or "en" from the default locale: the three Chinese locale constants match first,
     * then any language code ending in "zh" also yields "zh". Example: zh_TW equals none of the
     * constants, but its language "zh" ends with "zh", so the result is "zh"; fr_FR gives "en".
     */
    private static String getLang() {
        String lang;

        Locale locale = Locale.getDefault();
        if (Locale.CHINA.equals(locale) || Locale.CHINESE.equals(locale) ||
                Locale.SIMPLIFIED_CHINESE.equals(locale)) {
            lang = "zh";
            Log.i(TAG, "getLang: zh");
        } else {
            if (locale.getLanguage() != null && locale.getLanguage().endsWith("zh")) {
                lang = "zh";
                Log.i(TAG, "getLang: zh");
            } else {
                lang = "en";
                Log.i(TAG, "getLang: en");
            }
        }

        return lang;
    }

    /**
     * Keeps only "zh" or "en"; any other value, null included, is replaced by the locale-based
     * choice, so "de" on an English device becomes "en".
     */
    private static String checkLang(String lang) {
        if (!"zh".equals(lang) && !"en".equals(lang)) {
            lang = getLang();
        }
        return lang;
    }

    /**
     * Collapses every value other than "3" or "4", including null and empty, to "3"; for example
     * "5" becomes "3".
     */
    private static String checkDevice(String device) {
        if (TextUtils.isEmpty(device)) {
            device = "3";
        }
        if (!"3".equals(device) && !"4".equals(device)) {
            device = "3";
        }
        return device;
    }

    /**
     * Accepts only "1", "2" or "3" and turns anything else, null and empty included, into "2"; for
     * example "7" becomes "2". The result decides which extra query parameters the request
     * builders add.
     */
    public static String checkReqStoreType(String reqStoreType) {
        if (TextUtils.isEmpty(reqStoreType)) {
            reqStoreType = "2";
        }

        if (!"1".equals(reqStoreType) && !"2".equals(reqStoreType) && !"3".equals(reqStoreType)) {
            reqStoreType = "2";
        }
        return reqStoreType;
    }

    /**
     * Checks the host app's own version and returns null when params or appAliasName is empty,
     * when the body is not valid JSON, or when no usable respStoreType header arrives. Otherwise
     * it returns an AppVersionInfo whose status comes from the table of the layout named by the
     * header.
     */
    public static AppVersionInfo checkAppVersion(Map<String, String> params) {
        AppVersionInfo info = null;

        // The logger, the Android context and the bundle data are all reached through appRT below,
        // so every step after this lookup needs the container to be an MCloudRunTime.
        Application application = Plugin.getContainerApplication();
        MCloudRunTime appRT = null;
        if (application != null && application instanceof MCloudRunTime) {
            appRT = (MCloudRunTime) application;
        }

        // An empty request returns null before any network call is made.
        if (params == null || params.isEmpty()) {
            appRT.getLogTool().e(TAG, "checkAppVersion error: params is null or empty");
            return info;
        }

        String appAliasName = params.get(PARAM_APP_ALIAS_NAME);
        if (TextUtils.isEmpty(appAliasName)) {
            appRT.getLogTool().e(TAG, "checkAppVersion error: appAliasName is null or empty");
            return info;
        }

        // Device, store type and language are normalized here so the request builders only see
        // accepted values; client is passed on untouched and is used only when the store type is
        // "1".
        String device = params.get(PARAM_DEVICE);
        device = checkDevice(device);

        String reqStoreType = params.get(PARAM_REQ_STORE_TYPE);
        reqStoreType = checkReqStoreType(reqStoreType);

        String lang = checkLang(params.get(PARAM_LANG));
        String client = params.get(PARAM_CLIENT);

        String respHeader = null;
        String serverResponse = null;
        // doCheckAppVersion catches its own network exceptions and returns null in that case, so
        // result must be checked before reading it.
        Map<String, Object> result = doCheckAppVersion(appRT, appAliasName, reqStoreType, device, lang, client);

        // With a null result, header stays null and respHeader stays null below, so unless the
        // body equals COOKIE_EXPIRED the final else branch logs and info stays null.
        InputStream is = null;
        Map<String, List<String>> header = null;
        if (result != null) {
            is = (InputStream) result.get(RESULT);
            // 处理header
            header = (Map<String, List<String>>) result.get(HEADER);
        }
        if (header != null) {
            // respStoreType 标记返回的json格式, 取最后一个值
            List<String> resTypeList = header.get("respStoreType");
            if (resTypeList != null) {
                // The loop keeps only the last header value; a header list of ["2", "3"] leaves
                // respHeader as "3".
                for (String resType : resTypeList) {
                    respHeader = resType;
                }
            }
        }

        // 读取返回的json数据
        serverResponse = Utils.convertStreamToString(is);

        // The cookie check runs before the layout switch, so it applies whatever respStoreType the
        // server sent.
        if (COOKIE_EXPIRED.equals(serverResponse)) {
            info = new AppVersionInfo();
            info.serverResponse = serverResponse;
            info.status = STATUS_COOKIE_EXPIRED;
        } else if ("1".equals(respHeader)) {       // 1:old maas style
            JSONObject json = null;
            try {
                json = new JSONObject(serverResponse);
                info = new AppVersionInfo();
                info.serverResponse = serverResponse;
                info.status = STATUS_ERROR;

                // 返回数据解析  Begin (maas)
                // MS_LATEST_VERSION : 是否为最新版(0-当前不是最新版 1-当前为最新版)
                int status = json.optInt("status");
                int isLastVersion = json.optInt("MS_LATEST_VERSION");
                // The pair (status, MS_LATEST_VERSION) selects the result, and optInt gives 0 for
                // a missing key. (1,0) gives STATUS_HAS_NEW_VERSION; (1,1) gives
                // STATUS_NO_NEW_VERSION; (0,0) gives STATUS_HAS_NEW_VERSION_EXIT_OR_UPDATE, so a
                // body lacking both keys reads as (0,0) and lands here; (0,1) gives
                // STATUS_NO_REGISTER. Any other combination keeps STATUS_ERROR.
                if (status == 1) {
                    if (isLastVersion == 0) {
                        info.status = STATUS_HAS_NEW_VERSION;
                    } else if (isLastVersion == 1) {
                        info.status = STATUS_NO_NEW_VERSION;
                    }
                } else if (status == 0) {
                    if (isLastVersion == 0) {
                        info.status = STATUS_HAS_NEW_VERSION_EXIT_OR_UPDATE;
                    } else if (isLastVersion == 1) {
                        info.status = STATUS_NO_REGISTER;
                    }
                }

                // This layout names its fields differently: latestVersion fills verName, fileSize
                // fills size, updateUrl fills downLoadUrl and clientMD5 fills md5.
                info.verName = json.optString("latestVersion");
                info.size = json.optInt("fileSize");
                info.downLoadUrl = json.optString("updateUrl");
                info.md5 = json.optString("clientMD5");
                info.versionInfoEn = json.optString("LatestVerContent");
                // Layout "1" carries only one description, so the Chinese text mirrors the English
                // text.
                info.versionInfoZh = info.versionInfoEn;

                // 返回数据解析  End
            } catch (JSONException e) {
                appRT.getLogTool().e(TAG, "checkAppVersion have an JSONException:", e);
            } catch (Exception e) {
                appRT.getLogTool().e(TAG, "checkAppVersion have an exception:", e);
            }
        } else if ("2".equals(respHeader)) {            // 2:new mam style(layer)
            try {
                JSONArray array = new JSONArray(serverResponse);

                // optJSONObject returns null for an empty array; the next field read then throws,
                // the generic catch logs it, and the method returns an info that holds only
                // serverResponse and the default status 0, which is STATUS_ERROR.
                JSONObject json = array.optJSONObject(0);

                info = new AppVersionInfo();
                info.serverResponse = serverResponse;
                info.bundleId = json.optString("bundleId");
                info.aliasName = appAliasName;
                info.respStoreType = respHeader;
                info.versionInfoEn = json.optString("versionInfoEn");
                info.versionInfoZh = json.optString("versionInfoZh");
                info.infoZh = json.optString("updateInfoZh");
                info.infoEn = json.optString("updateInfoEn");
                info.downLoadUrl = json.optString("downLoadUrl");
                // storeStatus keeps the server's raw status for callers, but in this layout the
                // classification below reads bundleId, not status.
                info.storeStatus = json.optInt("status");
                info.status = STATUS_ERROR;


                // bundleId doubles as the outcome code. A value of 0 or -2 gives
                // STATUS_NO_NEW_VERSION and -1 gives STATUS_OFFLINE. Any other number gives
                // STATUS_HAS_NEW_VERSION, and so does the -100 fallback left after a failed parse.
                // Example: an empty bundleId makes parseInt throw, the error is logged, bundleId
                // stays -100, and the status becomes STATUS_HAS_NEW_VERSION.
                int bundleId = -100;
                try {
                    bundleId = Integer.parseInt(info.bundleId);
                } catch (NumberFormatException e) {
                    appRT.getLogTool().e(TAG, "checkBundleVersion MAM have an NumberFormatException:", e);
                }

                if (bundleId == 0) {
                    info.status = STATUS_NO_NEW_VERSION;
                } else if (bundleId == -1) {
                    info.status = STATUS_OFFLINE;
                } else if (bundleId == -2) {
                    info.status = STATUS_NO_NEW_VERSION;
                } else {
                    info.status = STATUS_HAS_NEW_VERSION;
                }
            } catch (JSONException e) {
                appRT.getLogTool().e(TAG, "checkAppVersion MAM have an JSONException:", e);
            } catch (Exception e) {
                appRT.getLogTool().e(TAG, "checkAppVersion MAM have an exception:", e);
            }
        } else if ("3".equals(respHeader)) {            // 3:new maas style
            try {
                JSONObject json = new JSONObject(serverResponse);
                JSONObject resultJson = json.optJSONObject("result");

                int status = resultJson.optInt("status");
                // isTip falls back to -1, the same default VersionInfo gives the field, so an
                // absent flag and an unset one look alike.
                int isTip = resultJson.optInt("isTip", -1);
                String updateUrl = resultJson.optString("updateUrl");
                String tipZH = resultJson.optString("tipZH");
                String tipEN = resultJson.optString("tipEN");
                info = new AppVersionInfo();
                info.versionInfoEn = tipEN;
                info.versionInfoZh = tipZH;
                info.ver = resultJson.optString("newVer");
                info.verName = resultJson.optString("newVerName");
                info.md5 = resultJson.optString("md5");
                info.size = resultJson.optInt("size");
                info.respStoreType = respHeader;
                info.aliasName = appAliasName;
                info.storeStatus = status;
                info.downLoadUrl = updateUrl;
                info.isTip = isTip;

                info.status = STATUS_ERROR;
                // Server status to STATUS_ mapping for the app: 1 gives NO_NEW_VERSION (101), 2
                // gives HAS_NEW_VERSION (102), 3, 4 and 8 give EXIT_OR_UPDATE (103), and 0, -1,
                // -2, 5 and 9 give NO_REGISTER (104). Values such as 6 or 7 keep STATUS_ERROR. A
                // missing status reads as 0 and therefore gives 104.
                switch (status) {
                    case 1:
                        info.status = STATUS_NO_NEW_VERSION;
                        break;
                    case 2:
                        info.status = STATUS_HAS_NEW_VERSION;
                        break;
                    case 3:
                    case 4:
                    case 8:
                        info.status = STATUS_HAS_NEW_VERSION_EXIT_OR_UPDATE;
                        break;
                    case 0:
                    case -1:
                    case -2:
                    case 5:
                    case 9:
                        info.status = STATUS_NO_REGISTER;
                        break;
                }
            } catch (JSONException e) {
                appRT.getLogTool().e(TAG, "checkAppVersion have an JSONException:", e);
            } catch (Exception e) {
                appRT.getLogTool().e(TAG, "checkAppVersion have an exception:", e);
            }
        } else {
            // This branch covers both a missing header and any header value other than "1", "2" or
            // "3".
            appRT.getLogTool().e(TAG, "checkAppVersion have an error: respStoreType is null");
        }

        return info;
    }

    /**
     * Builds the query map for the app check and issues the GET. It returns the proxy's result
     * map, or null when the call throws, since the exception is caught and only logged.
     */
    private static Map<String, Object> doCheckAppVersion(
            MCloudRunTime appRT,
            String appAliasName,
            String reqStoreType,
            String device,
            String lang,
            String client
    ) {
        // (*)参数 begin
        // appVCode : App版本号
        // os : 手机系统版本
        String os = String.valueOf(Build.VERSION.SDK_INT);
        // os is the SDK level and appVCode is the host's version code; both are sent as decimal
        // strings.
        int vCode = Utils.getAppVersionCode(appRT.getAndroidContext());
        String appVCode = String.valueOf(vCode);
        // (*)参数 end

        if ("1".equals(reqStoreType)) {
            if (TextUtils.isEmpty(client)) {
                appRT.getLogTool().e(TAG, "checkAppVersion error: client is null or empty");
            }
        }

        // The endpoint comes from a MCloudRunTimeFeature constant; the buffer only holds it and
        // nothing is appended.
        StringBuffer url = new StringBuffer(MCloudRunTimeFeature.UNION_STORE_VERSION_CHECK_URL_NO_FREE);

        // The capacity of 6 is only a starting size; the map grows to take the seventh key added
        // for store types "1" and "2".
        Map<String, String> param = new HashMap<String, String>(6);

        param.put("aliasName", appAliasName);
        param.put("appVCode", appVCode);
        param.put("os", os);
        param.put("reqStoreType", reqStoreType);
        param.put("device", device);
        param.put("lang", lang);

        // reqStoreType 客户端类型 1:AppStore 2:MAM(generator),默认2
        if ("1".equals(reqStoreType)) {
            // String concatenation turns a null client into the text "null", which is what the
            // server then receives.
            param.put("client", "" + client);
        } else if ("2".equals(reqStoreType)) {
            // For store type "2", checkParams carries
            // {"osTarget":"0","bundleVersionList":[{"bundleName":alias,"version":versionName,"buildCode":versionCode}]}.
            // If a put throws, the partly built object is still sent. Store type "3" gets neither
            // client nor checkParams.
            JSONObject jsonObj = new JSONObject();
            JSONObject bundleVersion = new JSONObject();
            JSONArray bundleVersionList = new JSONArray();
            try {
                // 操作系统  0-Android 1-iOS
                jsonObj.put("osTarget", "0");

                String buildCode = String.valueOf(vCode);
                // bundle名
                bundleVersion.put("bundleName", appAliasName);
                // bundle版本
                bundleVersion.put("version", Utils.getVersionName(appRT.getAndroidContext()));
                // bundle版本号
                bundleVersion.put("buildCode", buildCode);

                bundleVersionList.put(bundleVersion);
                jsonObj.put("bundleVersionList", bundleVersionList);

            } catch (JSONException e) {
                appRT.getLogTool().e(TAG, "doCheckAppVersion have an exception:", e);
            }
            param.put("checkParams", jsonObj.toString());
        }

        Map<String, Object> result = null;
        try {
            // The cast holds because param was created as a HashMap just above.
            result = httpGet(appRT.getAndroidContext(), url.toString(), (HashMap<String, String>) param);
        } catch (Exception e) {
            appRT.getLogTool().e(TAG, "doCheckAppVersion have an exception:", e);
        }
        return result;
    }

    /**
     * get bundle version
     *
     * @param params request parameters
     */
    public static List<BundleVersionInfo> checkBundleVersion(Map<String, String> params) {

        // Looks up the installed version of each requested service alias and checks them all in
        // one request. It returns null for empty params, alias or bundle list, and whatever the
        // private overload returns otherwise.
        Application application = Plugin.getContainerApplication();
        MCloudRunTime appRT = null;
        if (application != null && application instanceof MCloudRunTime) {
            appRT = (MCloudRunTime) application;
        }
        // A missing runtime is only logged here; the steps below still go through appRT.
        if (appRT == null) {
            Log.e(TAG, "checkBundleVersion: application is null!");
        }
        if (params == null || params.isEmpty()) {
            appRT.getLogTool().e(TAG, "checkBundleVersion error: params is null");
            return null;
        }

        String appAliasName = params.get(PARAM_APP_ALIAS_NAME);
        if (TextUtils.isEmpty(appAliasName)) {
            appRT.getLogTool().e(TAG, "checkAppVersion error: appAliasName is null or empty");
            return null;
        }

        String device = params.get(PARAM_DEVICE);
        device = checkDevice(device);

        String reqStoreType = params.get(PARAM_REQ_STORE_TYPE);
        reqStoreType = checkReqStoreType(reqStoreType);

        String lang = params.get(PARAM_LANG);
        lang = checkLang(lang);

        // bundleAliasNames is required, because it is the only source of the aliases to check.
        String bundleAliasNames = params.get(PARAM_BUNDLE_ALIAS_NAMES);
        if (TextUtils.isEmpty(bundleAliasNames)) {
            appRT.getLogTool().e(TAG, "checkAppVersion error: bundleAliasNames is null or empty");
            return null;
        }

        String[] bundleAliasNameList;
        // The names are split on commas without trimming, so "a, b" looks up "a" and " b"; a name
        // without a comma becomes a one-element array.
        if (bundleAliasNames.contains(",")) {
            bundleAliasNameList = bundleAliasNames.split(",");
        } else {
            bundleAliasNameList = new String[]{bundleAliasNames};
        }

        // Maps each service alias to the version of the bundle that declares it, skipping the
        // host's own package; when two bundles declare the same alias, the one listed later wins.
        Map<String, String> versionList = new HashMap<String, String>();
        BaseBundle bundle = null;
        String[] services = null;
        String[] bundleNames = appRT.getBundleDataManager().listBundles();
        if (bundleNames != null) {
            for (String name : bundleNames) {
                if (name == null) {
                    continue;
                }
                // The host package is left out so that only plugin bundles take part in the bundle
                // check.
                if (!name.equals(appRT.getAndroidContext().getPackageName())) {
                    bundle = appRT.getBundleDataManager().getBundleByPackageName(name);
                    if (bundle != null) {
                        services = bundle.getServicesAlias();
                        if (services != null) {
                            for (int i = 0; i < services.length; i++) {
                                versionList.put(services[i], bundle.getBundleVersion());
                            }
                        }
                    }
                }
            }
        }

        // LinkedHashMap keeps the requested order, which matters because the layout "2" parser
        // pairs response entries with names by position. Aliases with no installed version are
        // dropped, and repeated aliases collapse into one key. Example: for "a,b,c" with b not
        // installed, the map is {a, c}, so response index 1 is labelled "c".
        Map<String, String> checkVersion = new LinkedHashMap<String, String>();
        for (String bundleAlias : bundleAliasNameList) {
            String bundleVersion = versionList.get(bundleAlias);

            if (!TextUtils.isEmpty(bundleVersion)) {
                checkVersion.put(bundleAlias, bundleVersion);
            }
        }

        // When no requested alias is installed, checkVersion is empty and the overload returns
        // null without a network call.
        return checkBundleVersion(appRT, appAliasName, reqStoreType, device, lang, checkVersion);
    }

    /**
     * Sends one request for every bundle in bundleList and parses one BundleVersionInfo per
     * response entry. It returns null for an empty list, for a cookie-expired body, for an unknown
     * layout, or when a failure happens before the list is created; a failure in the middle of the
     * loop returns the entries already added.
     */
    private static  List<BundleVersionInfo> checkBundleVersion(
            MCloudRunTime appRT,
            String appAliasName,
            String reqStoreType,      // 1:AppStore 2:MAM
            String device,
            String lang,
            Map<String, String> bundleList
    ) {
        List<BundleVersionInfo> info = null;

        if (bundleList == null || bundleList.isEmpty()) {
            return info;
        }

        try {
            // Parallel arrays filled in the map's iteration order, so index i of bundleNames and
            // index i of bundleVersions always describe the same bundle.
            String bundleNames[] = new String[bundleList.size()];
            String bundleVersions[] = new String[bundleList.size()];
            Set<String> bundleKeys = bundleList.keySet();
            int index = 0;
            for (String key : bundleKeys) {
                bundleNames[index] = key;
                bundleVersions[index] = bundleList.get(key);
                index++;
            }

            // Unlike doCheckAppVersion, this builder lets its exceptions propagate, so a network
            // failure reaches the outer catch and the method returns null.
            Map<String, Object> result = httpGetBundleVersion(appRT, appAliasName, reqStoreType, device, lang, bundleNames, bundleVersions);

            InputStream is = null;
            if (result != null) {
                is = (InputStream) result.get(RESULT);
            }

            // 处理header
            String respHeader = null;
            // When no result map came back, this lookup throws, and the outer catch logs it so the
            // method returns null.
            Map<String, List<String>> header = (Map<String, List<String>>) result.get(HEADER);
            if (header != null) {
                // respStoreType 标记返回的json格式, 取最后一个值
                List<String> resTypeList = header.get("respStoreType");
                if (resTypeList != null) {
                    for (String resType : resTypeList) {
                        respHeader = resType;
                    }
                }
            }

            String serverResponse = Utils.convertStreamToString(is);

            // Checked before the layout switch, so a cookie-expired body yields null whatever
            // header accompanies it.
            if (COOKIE_EXPIRED.equals(serverResponse)) {
                info = null;
            } else if ("2".equals(respHeader)) {
                try {
                    JSONArray array = new JSONArray(serverResponse);

                    if (array != null && array.length() > 0) {
                        info = new ArrayList<BundleVersionInfo>(array.length());
                        for (int i = 0, size = array.length(); i < size; i++) {
                            JSONObject json = array.optJSONObject(i);

                            BundleVersionInfo bundleVersionInfo = new BundleVersionInfo();
                            bundleVersionInfo.respStoreType = respHeader;
                            bundleVersionInfo.bundleId = json.optString("bundleId");
                            bundleVersionInfo.versionInfoEn = json.optString("versionInfoEn");
                            bundleVersionInfo.versionInfoZh = json.optString("versionInfoZh");
                            bundleVersionInfo.infoZh = json.optString("updateInfoZh");
                            bundleVersionInfo.infoEn = json.optString("updateInfoEn");
                            bundleVersionInfo.downLoadUrl = json.optString("downLoadUrl");
                            // Entries carry no alias in this layout, so they take the requested
                            // name at the same position; entries beyond the number of requested
                            // names keep a null aliasName.
                            if (i < bundleNames.length) {
                                bundleVersionInfo.aliasName = bundleNames[i];
                            }
                            int status = json.optInt("status");
                            bundleVersionInfo.status = STATUS_ERROR;

                            // The outcome comes from bundleId as in checkAppVersion: 0 or -2 gives
                            // NO_NEW_VERSION, -1 gives OFFLINE, and anything else, including an
                            // unparsable id, gives HAS_NEW_VERSION. Only in that last case does a
                            // server status of 2 raise the result to FORCE_UPDATE (106). Example:
                            // bundleId "57" with status 2 gives 106, while bundleId "0" gives 101
                            // whatever the status.
                            int bundleId = -100;
                            try {
                                bundleId = Integer.parseInt(bundleVersionInfo.bundleId);
                            } catch (NumberFormatException e) {
                                appRT.getLogTool().e(TAG, "checkBundleVersion MAM have an NumberFormatException:", e);
                            }

                            if (bundleId == 0) {
                                bundleVersionInfo.status = STATUS_NO_NEW_VERSION;
                            } else if (bundleId == -1) {
                                bundleVersionInfo.status = STATUS_OFFLINE;
                            } else if (bundleId == -2) {
                                bundleVersionInfo.status = STATUS_NO_NEW_VERSION;
                            } else {
                                bundleVersionInfo.status = STATUS_HAS_NEW_VERSION;
                                if (status == 2) {
                                    bundleVersionInfo.status = STATUS_HAS_NEW_VERSION_FORCE_UPDATE;
                                }
                            }

                            info.add(bundleVersionInfo);
                        }
                    }
                } catch (JSONException e) {
                    appRT.getLogTool().e(TAG, "checkBundleVersion MAM have an JSONException:", e);
                } catch (Exception e) {
                    appRT.getLogTool().e(TAG, "checkBundleVersion MAM have an exception:", e);
                }
            } else if ("3".equals(respHeader)) {
                try {
                    JSONObject json = new JSONObject(serverResponse);
                    int status = json.optInt("status");
                    JSONArray array = json.optJSONArray("result");

                    if (array != null && array.length() > 0) {
                        info = new ArrayList<BundleVersionInfo>(array.length());
                        for (int i = 0, size = array.length(); i < size; i++) {
                            JSONObject bundleJson = array.optJSONObject(i);
                            // Each entry's own status replaces the top-level value before the
                            // mapping below.
                            status = bundleJson.optInt("status");

                            BundleVersionInfo bundleInfo = new BundleVersionInfo();

                            // isTip falls back to -1 when the key is absent, matching the
                            // VersionInfo default.
                            int isTip = bundleJson.optInt("isTip", -1);
                            String updateUrl = bundleJson.optString("updateUrl");
                            String tipZH = bundleJson.optString("tipZH");
                            String tipEN = bundleJson.optString("tipEN");

                            String ver = bundleJson.optString("newVer");
                            String verName = bundleJson.optString("newVerName");
                            String md5 = bundleJson.optString("md5");
                            int bundleSize = bundleJson.optInt("size");

                            bundleInfo.versionInfoEn = tipEN;
                            bundleInfo.versionInfoZh = tipZH;
                            bundleInfo.pkgName = bundleJson.optString("pkgName");
                            // aliasName is taken from the response; an entry without it gets the
                            // empty string from optString.
                            bundleInfo.aliasName = bundleJson.optString("aliasName");
                            bundleInfo.storeStatus = status;
                            bundleInfo.respStoreType = respHeader;

                            bundleInfo.nameZH = bundleJson.optString("nameZH");
                            bundleInfo.nameEN = bundleJson.optString("nameEN");
                            bundleInfo.icon = bundleJson.optString("icon");
                            bundleInfo.pluginType = bundleJson.optInt("pluginType");

                            bundleInfo.md5 = md5;
                            bundleInfo.size = bundleSize;
                            bundleInfo.isTip = isTip;
                            bundleInfo.ver = ver;
                            bundleInfo.verName = verName;
                            bundleInfo.downLoadUrl = updateUrl;

                            bundleInfo.status = STATUS_ERROR;
                            // The bundle table differs from the app table: 2, 3 and 8 give
                            // HAS_NEW_VERSION; 1 and 5 give NO_NEW_VERSION; 4 gives FORCE_UPDATE
                            // (106); 0, -1, -2 and 9 give OFFLINE (100); any other value keeps
                            // STATUS_ERROR. Example: status 5 means no new version here, but in
                            // checkAppVersion it gives NO_REGISTER.
                            switch (status) {
                                case 2:
                                case 3:
                                case 8:
                                    bundleInfo.status = STATUS_HAS_NEW_VERSION;
                                    break;
                                case 1:
                                case 5:
                                    bundleInfo.status = STATUS_NO_NEW_VERSION;
                                    break;
                                case 4:
                                    bundleInfo.status = STATUS_HAS_NEW_VERSION_FORCE_UPDATE;
                                    break;
                                case 0:
                                case -1:
                                case -2:
                                case 9:
                                    bundleInfo.status = STATUS_OFFLINE;
                                    break;
                            }
                            info.add(bundleInfo);
                        }
                    }
                } catch (JSONException e) {
                    appRT.getLogTool().e(TAG, "checkBundleVersion have an JSONException:", e);
                } catch (Exception e) {
                    appRT.getLogTool().e(TAG, "checkBundleVersion have an exception:", e);
                }
            } else {
                // This branch covers both a missing header and any header value other than "2" or
                // "3".
                appRT.getLogTool().e(TAG, "checkAppVersion have an error: respStoreType is null");
            }
        } catch (Exception e) {
            appRT.getLogTool().e(TAG, "checkBundleVersion have an exception:", e);
        }

        return info;
    }

    /**
     * Builds the bundle check query and issues the GET. installParas is sent for every store type,
     * while checkParams is added only for store type "2". Exceptions from httpGet and from
     * building installParas propagate to the caller, whereas a failure while building checkParams
     * is only logged.
     */
    private static Map<String, Object> httpGetBundleVersion(
            MCloudRunTime appRT,
            String appAliasName,
            String reqStoreType,
            String device,
            String lang,
            String[] bundleNames,
            String[] bundleVersions
    ) throws Exception {
        // (*)参数 begin
        // appVCode : App版本号
        // os : 手机系统版本
        String os = String.valueOf(Build.VERSION.SDK_INT);
        int vCode = Utils.getAppVersionCode(appRT.getAndroidContext());
        String appVCode = String.valueOf(vCode);
        // (*)参数 end

        JSONObject jsonObj = new JSONObject();
        // installParas encodes the bundles as {"paras":[{"aliasName":name,"ver":version}, ...]};
        // for {a:"1.2"} this gives {"paras":[{"aliasName":"a","ver":"1.2"}]}.
        JSONArray array = new JSONArray();
        JSONObject bundleEntry = null;
        for (int i = 0; i < bundleNames.length; i++) {
            bundleEntry = new JSONObject();
            bundleEntry.put("aliasName", bundleNames[i]);
            bundleEntry.put("ver", bundleVersions[i]);
            array.put(bundleEntry);
        }
        // A JSONException here is not caught in this method, so it aborts the request and reaches
        // the caller's catch.
        jsonObj.put("paras", array);
        String paras = jsonObj.toString();

        StringBuffer url = new StringBuffer(MCloudRunTimeFeature.UNION_STORE_VERSION_CHECK_URL_NO_FREE);

        Map<String, String> param = new HashMap<String, String>(6);

        param.put("aliasName", appAliasName);
        param.put("appVCode", appVCode);
        param.put("os", os);
        param.put("reqStoreType", reqStoreType);
        param.put("device", device);
        param.put("lang", lang);

        // reqStoreType 客户端类型 1:AppStore 2:MAM(generator),默认2
        if ("2".equals(reqStoreType)) {
            // The store type "2" form also names the host app by alias and version code next to
            // the bundle list.
            JSONObject checkParams = new JSONObject();
            JSONArray bundleVersionList = new JSONArray();
            JSONObject bundleVersion = null;
            try {
                // 操作系统  0-Android 1-iOS
                checkParams.put("osTarget", "0");

                // 应用名
                checkParams.put("appAlias", appAliasName);
                // 应用版本号
                checkParams.put("appVersionCode", appVCode);

                // Both version and buildCode receive the installed bundle version string, unlike
                // doCheckAppVersion, which sends the version name and the numeric code separately.
                for (int i = 0; i < bundleNames.length; i++) {
                    bundleVersion = new JSONObject();
                    // bundle名
                    bundleVersion.put("bundleName", bundleNames[i]);
                    // bundle版本
                    bundleVersion.put("version", bundleVersions[i]);
                    // bundle版本号
                    bundleVersion.put("buildCode", bundleVersions[i]);
                    bundleVersionList.put(bundleVersion);
                }

                checkParams.put("bundleVersionList", bundleVersionList);

            } catch (JSONException e) {
                appRT.getLogTool().e(TAG, "httpGetBundleVersion have an JSONException:", e);
            }
            param.put("checkParams", checkParams.toString());
        }

        // Added after checkParams, so store types "1" and "3" send installParas alone with the
        // common parameters.
        param.put("installParas", paras);

        // The map is returned as the proxy produced it; the caller reads RESULT and HEADER from
        // it.
        Map<String, Object> result = httpGet(appRT.getAndroidContext(), url.toString(), (HashMap<String, String>) param);
        return result;
    }

    /**
     * Fetches the bundle catalog through httpGetBundleList and parses it according to the layout
     * header. It returns null for an empty catalog, for a cookie-expired body, for an unknown
     * header, or when parsing fails before the list is created.
     */
    public static List<BundleVersionInfo> getBundleList(Map<String, String> params) {
        Application application = Plugin.getContainerApplication();
        MCloudRunTime appRT = null;
        if (application != null && application instanceof MCloudRunTime) {
            appRT = (MCloudRunTime) application;
        }

        InputStream is = null;
        Map<String, List<String>> header = null;
        // httpGetBundleList returns null on bad params or a network failure, leaving both is and
        // header null.
        Map<String, Object> result = httpGetBundleList(params);
        if (result != null) {
            is = (InputStream) result.get(RESULT);
            // 处理header
            header = (Map<String, List<String>>) result.get(HEADER);
        }

        String respHeader = null;
        if (header != null) {
            // respStoreType 标记返回的json格式, 取最后一个值
            List<String> resTypeList = header.get("respStoreType");
            if (resTypeList != null) {
                for (String resType : resTypeList) {
                    respHeader = resType;
                }
            }
        }

        String serverResponse = Utils.convertStreamToString(is);

        List<BundleVersionInfo> info = null;
        // A cookie-expired body skips parsing, so the method returns null.
        if (COOKIE_EXPIRED.equals(serverResponse)) {
            info = null;
        } else if  ("2".equals(respHeader)) {
            try {
                JSONArray array = new JSONArray(serverResponse);
                JSONObject json = null;
                BundleVersionInfo bundleInfo = null;

                int size = array.length();
                if (size > 0) {
                    info = new ArrayList<BundleVersionInfo>(size);
                    for (int i = 0; i < size; i++) {
                        json = array.optJSONObject(i);
                        bundleInfo = new BundleVersionInfo();
                        bundleInfo.respStoreType = respHeader;
                        bundleInfo.icon = json.optString("appIcon");
                        bundleInfo.aliasName = json.optString("bundleAlias");
                        bundleInfo.pluginType = json.optInt("bundleType");
                        bundleInfo.downLoadUrl = json.optString("downUrl");
                        bundleInfo.infoEn = json.optString("description");
                        // This layout has a single description, so the Chinese text mirrors the
                        // English one.
                        bundleInfo.infoZh = bundleInfo.infoEn;
                        info.add(bundleInfo);
                    }
                }
            } catch (JSONException e) {
                appRT.getLogTool().e(TAG, "checkAppVersion have JSONException: ", e);
            } catch (Exception e) {
                appRT.getLogTool().e(TAG, "checkAppVersion have Exception: ", e);
            }
        } else if  ("3".equals(respHeader)) {
            try {
                JSONObject json = new JSONObject(serverResponse);
                JSONObject resultJson = json.optJSONObject("result");
                // A present but empty list leaves size at 0, so info stays null rather than
                // becoming an empty list.
                JSONArray array = resultJson.optJSONArray("list");
                JSONObject bundleJson = null;
                BundleVersionInfo bundleInfo = null;
                int size = array.length();
                if (size > 0) {
                    info = new ArrayList<BundleVersionInfo>(size);
                    for (int i = 0; i < size; i++) {
                        bundleJson = array.optJSONObject(i);
                        bundleInfo = new BundleVersionInfo();

                        String ver = bundleJson.optString("ver");
                        String updateUrl = bundleJson.optString("downUrl");
                        String md5 = bundleJson.optString("md5");
                        int bundleSize = bundleJson.optInt("size");

                        bundleInfo.respStoreType = respHeader;
                        bundleInfo.ver = ver;
                        // showVersion fills verName, and ver holds the separate version value.
                        bundleInfo.verName = bundleJson.optString("showVersion");
                        bundleInfo.nameZH = bundleJson.optString("nameZH");
                        bundleInfo.nameEN = bundleJson.optString("nameEN");
                        bundleInfo.infoZh = bundleJson.optString("infoZH");
                        bundleInfo.infoEn = bundleJson.optString("infoEN");
                        bundleInfo.icon = bundleJson.optString("icon");
                        bundleInfo.downLoadUrl = updateUrl;
                        bundleInfo.size = bundleSize;
                        bundleInfo.md5 = md5;
                        bundleInfo.pluginType = bundleJson.optInt("pluginType");
                        bundleInfo.aliasName = bundleJson.optString("aliasName");
                        bundleInfo.pkgName = bundleJson.optString("pkgName");
                        bundleInfo.respStoreType = respHeader;
                        info.add(bundleInfo);
                    }
                }
            } catch (JSONException e) {
                appRT.getLogTool().e(TAG, "checkAppVersion have JSONException: ", e);
            } catch (Exception e) {
                appRT.getLogTool().e(TAG, "checkAppVersion have Exception: ", e);
            }
        } else {
            appRT.getLogTool().e(TAG, "checkAppVersion have an error: respStoreType is null");
        }

        return info;
    }

    /**
     * get bundle list
     *
     * get all bundle list
     *
     * @param params request parameters
     * @return the http result, or null on error
     */
    public static Map<String, Object> httpGetBundleList(Map<String, String> params) {
        // Public so that callers can obtain the raw response map; getBundleList is the caller in
        // this class that parses it.
        Application application = Plugin.getContainerApplication();
        MCloudRunTime appRT = null;
        if (application != null && application instanceof MCloudRunTime) {
            appRT = (MCloudRunTime) application;
        }

        // Empty params return null before any request is built.
        if (params == null || params.isEmpty()) {
            appRT.getLogTool().e(TAG, "getBundleList error: params is null or empty");
            return null;
        }

        // (*)参数
        // appVCode : App版本号
        // os : 手机系统版本
        String os = String.valueOf(Build.VERSION.SDK_INT);
        int vCode = Utils.getAppVersionCode(appRT.getAndroidContext());
        String appVCode = String.valueOf(vCode);

        // The host alias is required even for a catalog listing, because it is sent as aliasName.
        String appAliasName = params.get(PARAM_APP_ALIAS_NAME);
        if (TextUtils.isEmpty(appAliasName)) {
            appRT.getLogTool().e(TAG, "getBundleList error: appAliasName is null or empty");
            return null;
        }

        String device = params.get(PARAM_DEVICE);
        device = checkDevice(device);

        String reqStoreType = params.get(PARAM_REQ_STORE_TYPE);
        reqStoreType = checkReqStoreType(reqStoreType);

        String lang = params.get(PARAM_LANG);
        lang = checkLang(lang);

        // A null keyword becomes "", so the keyWords parameter is always present in the query.
        String keyWords = params.get(PARAM_KEYWORDS);
        if (keyWords == null) {
            keyWords = "";
        }

        String curPageStr = params.get(PARAM_CUR_PAGE);
        String pageSizeStr = params.get(PARAM_PAGE_SIZE);

        // The defaults are page 1 and 50 items. An unparsable value is logged and the default is
        // kept, so curPage "two" still requests page 1. No range check is made, so "0" or a
        // negative number is sent as given.
        int pageSize = 50;
        int curPage = 1;
        if (!TextUtils.isEmpty(curPageStr)) {
            try {
                curPage = Integer.parseInt(curPageStr);
            } catch (NumberFormatException e) {
                appRT.getLogTool().e(TAG, "getBundleList error: parse curPageStr ", e);
            }
        }

        if (!TextUtils.isEmpty(pageSizeStr)) {
            try {
                pageSize = Integer.parseInt(pageSizeStr);
            } catch (NumberFormatException e) {
                appRT.getLogTool().e(TAG, "getBundleList error: parse pageSizeStr ", e);
            }
        }

        // The catalog uses a different endpoint constant from the version checks.
        StringBuffer url = new StringBuffer(MCloudRunTimeFeature.UNION_STORE_PLUGIN_API_NO_FREE);

        Map<String, String> param = new HashMap<String, String>(6);

        param.put("aliasName", appAliasName);
        param.put("appVCode", appVCode);
        param.put("os", os);
        param.put("reqStoreType", reqStoreType);
        param.put("device", device);
        param.put("lang", lang);

        // Paging and search values are sent as strings; concatenating with "" turns the ints into
        // decimal text.
        param.put(PARAM_KEYWORDS, keyWords);
        param.put(PARAM_PAGE_SIZE, "" + pageSize);
        param.put(PARAM_CUR_PAGE, "" + curPage);

        Map<String, Object> result = null;
        try {
            result = httpGet(appRT.getAndroidContext(), url.toString(), (HashMap<String, String>) param);
        } catch (Exception e) {
            appRT.getLogTool().e(TAG, "getBundleList have an exception:", e);
        }
        return result;
    }

    /**
     * Writes each header name followed by its values to the Android log at info level; a null
     * value list prints only the name, and a null or empty map prints one line.
     */
    private static void dumpHeader(Map<String, List<String>> header) {
        if (header != null && !header.isEmpty()) {
            Set<String> keys = header.keySet();

            for (String key : keys) {
                List<String> values = header.get(key);

                Log.i(TAG, "dumpHeader: " + key + "========================");
                if (values != null) {
                    for (String value : values) {
                        Log.i(TAG, "dumpHeader:     " + value);
                    }
                }
            }
        } else {
            Log.i(TAG, "dumpHeader: null or empty");
        }
    }

    /**
     * Single point through which every GET in this class passes; the returned map holds the body
     * under RESULT and the headers under HEADER, as the callers' casts show.
     */
    private static Map<String, Object> httpGet(Context context, String url, HashMap<String, String> param) throws Exception {
        return NetworkBundle.Proxy.asInterface().httpGet(context, url, null, true, false, param);
    }

    /**
     * Gives app-level results their own type; it adds no fields to VersionInfo.
     */
    public static class AppVersionInfo extends VersionInfo {
    }

    /**
     * Plain holder filled field by field by the parsers. Which fields carry data depends on the
     * layout that produced it; any field a layout does not read keeps its Java default.
     */
    public static class VersionInfo {
        public String respStoreType;
        public String aliasName;
        public String serverResponse;
        /**
         * One of the STATUS_ constants, derived from the server's values by the parser's mapping
         * table.
         */
        public int status;
        /**
         * The server's raw status number, kept as received for layouts "2" and "3" of the app
         * check and layout "3" of the bundle check.
         */
        public int storeStatus;

        public String downLoadUrl;
        public String bundleId;
        public String versionInfoEn;
        public String versionInfoZh;
        public String infoEn;
        public String infoZh;

        public int size;
        /**
         * -1 matches the fallback the parsers pass to optInt, so "not sent" and "not set" look
         * alike.
         */
        public int isTip = -1;
        public String md5;
        public String ver;
        public String verName;

        @Override
        public String toString() {
            // Intended for logging; serverResponse is left out of the text.
            return "VersionInfo{" +
                    ", respStoreType=" + respStoreType +
                    "'aliasName='" + aliasName +
                    "', status=" + status +
                    ", storeStatus=" + storeStatus +
                    ", downLoadUrl='" + downLoadUrl + '\'' +
                    ", bundleId='" + bundleId + '\'' +
                    ", versionInfoEn='" + versionInfoEn + '\'' +
                    ", versionInfoZh='" + versionInfoZh + '\'' +
                    ", infoZh='" + infoZh + '\'' +
                    ", infoEn='" + infoEn + '\'' +
                    ", size=" + size +
                    ", isTip=" + isTip +
                    ", md5='" + md5 + '\'' +
                    ", ver='" + ver + '\'' +
                    ", verName='" + verName + '\'' +
                    '}';
        }
    }

    /**
     * Adds catalog details (icon, package name, plugin type and the two display names), which the
     * layout "3" parsers fill and getBundleList's layout "2" fills in part.
     */
    public static class BundleVersionInfo extends VersionInfo {
        public String icon;
        public String pkgName;
        public int pluginType;
        public String nameZH;
        public String nameEN;

        @Override
        public String toString() {
            // The subclass fields are appended on a new line after the parent's text.
            return super.toString() +
                "\nBundleVersionInfo{" +
                "icon='" + icon + '\'' +
                ", pkgName='" + pkgName + '\'' +
                ", pluginType=" + pluginType +
                ", nameZH='" + nameZH + '\'' +
                ", nameEN='" + nameEN + '\'' +
                '}';
        }
    }

    /**
     * Starts downloading bundleAlias to savePath through the DownloadBundle proxy and returns the
     * proxy's string result, or "" when the start throws. Progress messages arrive on the local
     * stub, which turns each one into a callDownloadResult call on the caller's callback.
     * targetLibrary appears only in failure log messages.
     */
    public static String downloadBundle(String targetLibrary, String bundleAlias, String savePath, final IMBusAccessCallback callback) {

        Application application = Plugin.getContainerApplication();
        MCloudRunTime appRT = null;
        if (application != null && application instanceof MCloudRunTime) {
            appRT = (MCloudRunTime) application;
        }

        // Starts empty so that a call that throws returns "" instead of null.
        String result = "";
        try {
            // A final copy is needed because appRT is reassigned above and so cannot be captured
            // by the anonymous class.
            final MCloudRunTime application2 = appRT;
            // Each message from the download service passes through this stub, so the caller sees
            // only the (current, total, path, code) shape, whichever format the service used.
            IMBusAccessCallback callback2 = new IMBusAccessCallback.Stub() {
                @Override
                public void onResult(CallbackResults results) throws RemoteException {
                    Object[] objs = results.getResults();
                    try {
                        long currentFileSize = -1;
                        long fileSize = -1;
                        String savePath = null;
                        String code = null;
                        boolean isNewFormat = false;
                        // Two message formats are accepted: a map carrying a "result" sub-map and
                        // a string "code", or a positional array [Integer code, Long current, Long
                        // total, String path].
                        if (objs[0] instanceof Map) {
                            isNewFormat = true;
                            Map<String, Object> infoMap = (Map<String, Object>) objs[0];
                            if (infoMap.containsKey("result")) {
                                Map<String, Object> resultMap = (Map<String, Object>) infoMap.get("result");
                                if (resultMap.containsKey("currentFileSize")) {
                                    // A value that is not a Long makes this cast throw; the catch
                                    // below then reports a failure with code 1.
                                    currentFileSize = (Long) resultMap.get("currentFileSize");
                                }
                                if (resultMap.containsKey("fileSize")) {
                                    fileSize = (Long) resultMap.get("fileSize");
                                }
                                if (resultMap.containsKey("savePath")) {
                                    savePath = (String) resultMap.get("savePath");
                                }
                            }
                            if (infoMap.containsKey("code")) {
                                code = (String) infoMap.get("code");
                            } else {
                                // A map without "code" gets "MDD05", which matches neither "MDD00"
                                // nor "MDD01" and therefore ends in the failure branch.
                                code = "MDD05";
                            }
                        } else {
                            // In the array format the numeric code is turned into text first and
                            // parsed back with Integer.valueOf below.
                            code = String.valueOf((Integer) objs[0]);
                            currentFileSize = (Long) objs[1];
                            fileSize = (Long) objs[2];
                            savePath = (String) objs[3];
                        }

                        // For the map format, "MDD00" reports progress as the sizes with a null
                        // path and code 0. "MDD01" reports completion as sizes of -1, the saved
                        // path and code 0. Any other code logs the failure and reports -1, -1,
                        // null with code 1. Callers therefore tell completion from progress by a
                        // non-null path.
                        if (isNewFormat) {
                            if ("MDD00".equals(code)) {
                                callDownloadResult(application2, currentFileSize, fileSize, null, 0, callback);
                            } else if ("MDD01".equals(code)) {
                                callDownloadResult(application2, -1, -1, savePath, 0, callback);
                            } else {
                                application2.getLogTool().e(TAG, "download fail: " + targetLibrary);
                                callDownloadResult(application2, -1, -1, null, 1, callback);
                            }
                        } else {
                            // A size of -1 marks a final message. With code 0 the path is reported
                            // and the method returns; with any other code the failure is logged
                            // and execution falls through to report the sizes with that code.
                            // Examples: [0,-1,-1,"/x"] reports (-1,-1,"/x",0); [3,-1,-1,null] logs
                            // and reports (-1,-1,null,3); [0,512,2048,p] reports
                            // (512,2048,null,0).
                            if (currentFileSize == -1 || fileSize == -1) {
                                if (Integer.valueOf(code) == 0) {
                                    callDownloadResult(application2, -1, -1, savePath, 0, callback);
                                    return;
                                } else {
                                    application2.getLogTool().e(TAG, "download fail: " + targetLibrary);
                                }
                            }
                            // Progress messages never carry the path; only the completion branches
                            // pass savePath on.
                            callDownloadResult(application2, currentFileSize, fileSize, null, Integer.valueOf(code), callback);
                        }
                    } catch (Exception e) {
                        // Any failure while decoding a message reaches the caller as a failed
                        // result with code 1.
                        application2.getLogTool().e(TAG, "download have an exception: ", e);
                        callDownloadResult(application2, -1, -1, null, 1, callback);
                    }
                }
            };
            // The stub is passed as its binder so the download service can call back into this
            // process; the service's return value becomes the method's result.
            result = DownloadBundle.Proxy.asInterface().multiDownloadFile(
                    appRT.getAndroidContext(),
                    bundleAlias,
                    true,
                    savePath,
                    1,
                    0,
                    null,
                    null,
                    callback2.asBinder()
                    );
        } catch (Exception e) {
            // A failure to start is reported through the caller's callback in the same shape as a
            // failed download: -1, -1, null, code 1.
            appRT.getLogTool().e(TAG, "download have an exception: ", e);
            callDownloadResult(appRT, -1, -1, null, 1, callback);
        }

        return result;
    }

    /**
     * Packs the four values into CallbackResults in the order current size, total size, path,
     * code, and delivers them to the caller's callback; appRT is used only for logging.
     */
    private static void callDownloadResult(MCloudRunTime appRT, long currentFileSize, long fileSize,
                                           String savePath, int code, IMBusAccessCallback callback) {
        // A null callback is allowed, and the result is then silently dropped.
        if (callback != null) {
            CallbackResults results = new CallbackResults(currentFileSize, fileSize, savePath, code);
            // A RemoteException from the caller's callback is logged and not rethrown, so it
            // cannot break the download stub's own handling.
            try {
                callback.onResult(results);
            } catch (RemoteException e) {
                appRT.getLogTool().e(TAG, "download have an RemoteException: ", e);
            }
        }
    }
}
