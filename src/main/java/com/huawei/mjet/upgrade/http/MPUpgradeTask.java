/*
 * Interprets the reply to an upgrade check and reports the outcome to a Handler. The respStoreType
 * response header picks the scheme. With "1", the body's "status" is paired with the
 * MS_LATEST_VERSION header. With "3", "status" must be "1" and the outcome comes from
 * "result.status". Each outcome posts a Message whose what code names it, with a map holding the
 * raw JSON under "storeResult"; upgrade outcomes add md5, version, tip and the download flags. The
 * update URL goes to AppConfiguration and the newest version code to a static field, while
 * parseRequestResult itself always returns an empty map.
 */
package com.huawei.mjet.upgrade.http;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.huawei.hae.mcloud.bundle.logbundle.utils.MLog;
import com.huawei.mjet.request.async.BaseAsyncTask;
import com.huawei.mjet.request.download.MPDownloadWithNoticeManager;
import com.huawei.mjet.request.error.IHttpErrorHandler;
import com.huawei.mjet.request.receiver.MPHttpResult;
import com.huawei.mjet.system.AppConfiguration;
import com.huawei.mjet.utility.CR;
import com.huawei.mjet.utility.Commons;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MPUpgradeTask extends BaseAsyncTask<Map<String, String>> {

    private final String TAG = this.getClass().getSimpleName();
    private Handler resultHandler = null;

    /**
     * Set once by the constructor and copied as "true" or "false" into each upgrade message.
     */
    private boolean isBackgroudDownload = false;
    /**
     * Reaches the message only if setSilentUpgrade is called before the response is parsed.
     */
    private boolean mIsSilentUpgrade = false;

    /**
     * Static, so it is shared by all tasks and holds the version code from the last processJson
     * that found one; "" until then.
     */
    public static String latestVersionCode = "";
    private static final String KYE_STORERESULT = "storeResult";

    public MPUpgradeTask(Context context, String url, IHttpErrorHandler errorHandler, Handler resultHandler, int timeout) {
        this(context, url, errorHandler, resultHandler, timeout, false);
    }

    public MPUpgradeTask(Context context, String url, IHttpErrorHandler errorHandler, Handler resultHandler, int timeout, boolean isBackground) {
        super(context, url, errorHandler, null, timeout);
        this.resultHandler = resultHandler;
        this.isBackgroudDownload = isBackground;
    }

    /**
     * The method for parse the result and callback the data
     *
     * @param result
     */
    @Override
    public Map<String, String> parseRequestResult(MPHttpResult result, JSONObject jsonResult) {
        // The store type is read from the response headers before the body is examined.
        String respStoreType = getRespStoreType(result);
        // The update URL is saved for every store type, even one that is later rejected.
        setUpdateUrl(jsonResult);
        if (jsonResult != null) {
            MLog.e(TAG, "respSotreType jsonString is" + jsonResult.toString(), null);
        }
        // Scheme "1" reads version keys from the top level of the body, while scheme "3" passes
        // fromKey true so they are read inside "result".
        if ("1".equals(respStoreType)) {
            processW3Response(result, jsonResult, false);
        } else if ("3".equals(respStoreType)) {
            processObrevoResponse(jsonResult, true);
        } else {
            MLog.e(TAG, "[Method:parseRequestResult]  Server return the respStoreType error = " + respStoreType, null);
        }
        // Results reach the caller only through resultHandler messages.
        return new HashMap<String, String>();
    }

    private void setUpdateUrl(JSONObject jsonResult) {
        String updateUrl = null;
        if (jsonResult != null) {
            // optString gives "" for a missing key, which triggers the fallback to
            // result.updateUrl; that fallback returns null when "result" is missing, so null can
            // be saved.
            updateUrl = jsonResult.optString("updateUrl");
            if (TextUtils.isEmpty(updateUrl)) {
                updateUrl = getValueInResult(jsonResult, "updateUrl");
            }
            AppConfiguration.getInstance().setAppUpdateUrl(updateUrl);
            MLog.p(TAG, "setAppUpdateUrl --> updateUrl = " + updateUrl);
        }
    }

    public void setSilentUpgrade(boolean isSilentUpgrade) {
        mIsSilentUpgrade = isSilentUpgrade;
    }

    private String getStatus(JSONObject jsonResult) {
        String status = "";
        if (jsonResult != null) {
            status = jsonResult.optString("status");
        }
        MLog.p(TAG, "status = " + status);
        return status;
    }

    private String getValueInResult(JSONObject jsonResult, String valueName) {
        String valueInResult = null;
        try {
            // getJSONObject throws when "result" is missing or is not an object; the exception is
            // caught and null is returned.
            JSONObject result = jsonResult.getJSONObject("result");
            if (result != null) {
                valueInResult = result.optString(valueName);
            }
        } catch (JSONException e) {
            MLog.p(TAG, "valueInResult = " + valueInResult);
        }
        return valueInResult;
    }

    private String getFlag(MPHttpResult result) {
        String flag = "";
        List<String> flagArray = null;

        Map<String, List<String>> headers = result.getHeaders();
        if (headers != null) {
            // The exact header name is tried first, then its lowercase form "ms_latest_version".
            flagArray = headers.get("MS_LATEST_VERSION");
            if (flagArray == null) {
                flagArray = headers.get("MS_LATEST_VERSION".toLowerCase());
            }
        }

        // Only the first value counts; a missing header leaves "" and sends processW3Response to
        // its error log.
        if (flagArray != null && flagArray.size() >= 1) {
            flag = flagArray.get(0);
        }
        return flag;
    }

    private void processW3Response(MPHttpResult result, JSONObject jsonResult, boolean fromKey) {
        String status = getStatus(jsonResult);
        String flag = getFlag(result);
        // Each status/flag pair of "0" and "1" maps to one outcome; any other pair, including an
        // empty flag or status, is only logged and no message is sent.
        if ("1".equals(status) && "0".equals(flag)) {
            //正常升级
            nomalUpgrade(jsonResult, fromKey);
        } else if ("1".equals(status) && "1".equals(flag)) {
            //不需要升级
            nofifyNoUpgrade(jsonResult);
        } else if ("0".equals(status) && "0".equals(flag)) {
            //强制升级
            froceUpgradle(jsonResult, fromKey);
        } else if ("0".equals(status) && "1".equals(flag)) {
            //应用离线
            nofifyOffline(jsonResult);
        } else {
            MLog.e(TAG, "[Method:parseRequestResult]  Server return the flag is error...flag:" + flag + ", status = " + status, null);
        }
    }

    private void processObrevoResponse(JSONObject jsonResult, boolean fromKey) {
        String status = getStatus(jsonResult);
        MLog.e(TAG, "jsonresult = " + jsonResult, null);
        // Codes not listed below, or a missing "result", are only logged, as is any outer status
        // other than "1".
        if ("1".equals(status)) {
            String statusInResult = getValueInResult(jsonResult, "status");
            MLog.e(TAG, "Upgrade status is " + statusInResult, null);
            if ("-2".equals(statusInResult) || "-1".equals(statusInResult) || "0".equals(statusInResult) || "5".equals(statusInResult) || "9".equals(statusInResult)) {
                //应用离线
                nofifyOffline(jsonResult);
            } else if ("3".equals(statusInResult) || "4".equals(statusInResult) || "8".equals(statusInResult)) {
                //强制升级
                froceUpgradle(jsonResult, fromKey);
            } else if ("1".equals(statusInResult)) {
                //不需要升级
                nofifyNoUpgrade(jsonResult);
            } else if ("2".equals(statusInResult)) {
                //正常升级
                nomalUpgrade(jsonResult, fromKey);
            } else {
                MLog.e(TAG, "[Method:parseRequestResult]  Server return the status in result error = " + statusInResult, null);
            }
        } else {
            MLog.e(TAG, "[Method:parseRequestResult]  Server return the status error = " + status, null);
        }
    }

    private void nomalUpgrade(JSONObject jsonResult, boolean fromKey) {
        try {
            String mAppUpdateUrl = Commons.getAppUpdateUrl(getContext());
            // If this update URL is already downloading, only a toast is shown and the handler
            // receives nothing.
            if (MPDownloadWithNoticeManager.getInstance().isDownloading(
                    mAppUpdateUrl, "")) {
                Toast.makeText(
                        getContext(),
                        getContext().getString(CR.getStringsId(getContext(),
                                "mjet_downloading_tip")), Toast.LENGTH_SHORT)
                        .show();
            } else {
                // Normal upgrades use what code 1048578 and forced ones 65544, so the handler
                // tells them apart by that value alone.
                this.notifyUpgrade(jsonResult, 1048578, fromKey);
            }
        } catch (JSONException e) {
            MLog.e(TAG, e.getMessage(), e);
        }
    }

    private void froceUpgradle(JSONObject jsonResult, boolean fromKey) {
        MLog.p(TAG, "[Method:parseRequestResult]  froce upgradle...");
        try {
            this.notifyUpgrade(jsonResult, 65544, fromKey);
        } catch (JSONException e) {
            MLog.e(TAG, "[Method:parseRequestResult] : " + e.toString(), null);
        }
    }

    private void nofifyNoUpgrade(JSONObject jsonResult) {
        if (resultHandler != null) {
            HashMap<String, String> jsonMap = new HashMap<String, String>();
            // Sends what 1048577 with only the raw JSON; nothing is sent when resultHandler is
            // null.
            jsonMap.put(KYE_STORERESULT, jsonResult.toString());
            Message msg = new Message();
            msg.what = 1048577;
            msg.obj = jsonMap;
            resultHandler.sendMessage(msg);
        }
    }

    private void nofifyOffline(JSONObject jsonResult) {
        MLog.p(TAG, "[Method:parseRequestResult]  Current is offline...");
        if (resultHandler != null) {
            HashMap<String, String> jsonMap = new HashMap<String, String>();
            jsonMap.put(KYE_STORERESULT, jsonResult.toString());
            Message msg = new Message();
            // Offline uses what 65543 and, like the no-upgrade case, carries only the raw JSON.
            msg.what = 65543;
            msg.obj = jsonMap;
            resultHandler.sendMessage(msg);
        }
    }

    private void notifyUpgrade(JSONObject jsonResult, int code, boolean fromKey) throws JSONException {
        String updateInfo = "";
        if (jsonResult != null) {
            HashMap<String, String> jsonMap = new HashMap<String, String>();
            jsonMap.put(KYE_STORERESULT, jsonResult.toString());
            if (fromKey) {
                // Throws JSONException when "result" is missing; the calling method catches and
                // logs it, and no message is sent.
                JSONObject result = jsonResult.getJSONObject("result");
                String mdm_iKey = "";
                // A language of "zh" or "cn", matched without case, selects the Chinese tip key
                // and any other language selects "tipEN".
                if ("zh".equalsIgnoreCase(Commons.getLanguage(getContext())) ||
                        "cn".equalsIgnoreCase(Commons.getLanguage(getContext()))) {
                    mdm_iKey = "tipZH";
                } else {
                    mdm_iKey = "tipEN";
                }
                updateInfo = processJson(result, jsonMap, "md5", "newVerName", "newVer", mdm_iKey);

            } else {
                // The top-level scheme maps latestVersion to newVerName, latestVersionCode to
                // newVer and LatestVerContent to the tip.
                updateInfo = processJson(jsonResult, jsonMap, "md5", "latestVersion", "latestVersionCode", "LatestVerContent");
            }
            jsonMap.put("isBackgroudDownload", String.valueOf(isBackgroudDownload));
            jsonMap.put("isSilentUpgrade", String.valueOf(mIsSilentUpgrade));
            jsonMap.put("updateInfo", updateInfo);
            // The map is fully built even when resultHandler is null, but it is then dropped.
            if (resultHandler != null) {
                MLog.p(TAG, "[Method:parseRequestResult]  Have new version to upgrade,updateInfo:" + updateInfo);
                Message msg = new Message();
                msg.what = code;
                msg.obj = jsonMap;
                resultHandler.sendMessage(msg);
            }
        } else {
            MLog.e(TAG, "[Method:parseRequestResult]  Have new version but jsonResult is null...", null);
        }
    }

    /**
     * Copies values from source-specific keys into fixed map keys (md5, newVerName, newVer,
     * tipZH), skipping absent ones. For example, with fromKey true, an English locale and result
     * {"newVer":"12","tipEN":"x"}, it stores newVer "12" and tipZH "x", sets latestVersionCode to
     * "12" and returns "x".
     */
    private String processJson(JSONObject jsonResult, HashMap<String, String> map, String md5Key, String verNameKey, String verKey, String tipKey) throws JSONException {
        if (jsonResult.has(md5Key)) {
            map.put("md5", jsonResult.getString(md5Key));
        }
        if (jsonResult.has(verNameKey)) {
            map.put("newVerName", jsonResult.getString(verNameKey));
        }
        if (jsonResult.has(verKey)) {
            map.put("newVer", jsonResult.getString(verKey));
            latestVersionCode = jsonResult.getString(verKey);
        }
        String updateInfo = "";
        if (jsonResult.has(tipKey)) {
            updateInfo = jsonResult.getString(tipKey);
        }
        // The tip is always stored under "tipZH", even when it came from tipEN or
        // LatestVerContent, and is "" when absent.
        map.put("tipZH", updateInfo);
        return updateInfo;
    }

    private String getRespStoreType(MPHttpResult result) {
        if (result != null) {
            Map<String, List<String>> headers = result.getHeaders();
            if (headers != null && !headers.isEmpty()) {
                // Matched by the exact key "respStoreType"; otherwise "" is returned and
                // parseRequestResult logs a store-type error.
                if (headers.containsKey("respStoreType")) {
                    List<String> flagArray = headers.get("respStoreType");
                    if (flagArray != null && !flagArray.isEmpty()) {
                        return flagArray.get(0);
                    }
                }
            }
        }
        return "";
    }
}
