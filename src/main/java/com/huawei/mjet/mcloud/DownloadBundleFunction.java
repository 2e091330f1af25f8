/*
 * Static bridge between the app's download managers and listeners and a download bundle reached
 * through DownloadBundle.Proxy. Each start method converts the URL with Meap2MagUtils and splits
 * the save path into a directory and a file name. It then passes two callbacks: one for whether
 * the call itself succeeded, and an IMBusAccessCallback stub whose result maps go to parseResult.
 * parseResult branches on the result's code string. It updates notifications when the manager is
 * an MPDownloadWithNoticeManager and reports progress, success or failure to the
 * IDownloadListener. Progress reports are throttled per task id through one static map shared by
 * every download.
 */
package com.huawei.mjet.mcloud;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.hae.mcloud.bundle.logbundle.utils.MLog;
import com.huawei.hae.mcloud.rt.mbus.access.Callback;
import com.huawei.hae.mcloud.rt.mbus.access.CallbackResults;
import com.huawei.hae.mcloud.rt.mbus.access.IMBusAccessCallback;
import com.huawei.mjet.DownloadBundle;
import com.huawei.mjet.mcloud.utils.Meap2MagUtils;
import com.huawei.mjet.request.download.IDownloadListener;
import com.huawei.mjet.request.download.IDownloadManager;
import com.huawei.mjet.request.download.MPDownloadWithNoticeManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadBundleFunction {
    private static String LOG_TAG = DownloadBundleFunction.class.getSimpleName();
    /**
     * Time of the last delivered progress report for each task id, in milliseconds. It is shared
     * by all downloads, and here the task id is a URL.
     */
    private static Map<String, Long> mPreviousTimeMap = new HashMap<String, Long>();

    public static void bundleCancelDownload(String taskId) {
        Callback<Void> callback = new Callback<Void>() {
            @Override
            public void callResult(boolean isSuccess, Void result) {
                // Only a successful cancel is logged; a failed call produces no output.
                if (isSuccess) {
                    Log.e(LOG_TAG, "cancel success!");
                }
            }
        };
        DownloadBundle.Proxy.asInterface().cancelTaskAsync(callback, taskId);
    }

    public static void bundleMultiDownload(Context context, final IDownloadManager mpDownloadManager, final String downloadUrl,
            String savePath, int threadNum, final HashMap<String, String> downloadIdMap, final IDownloadListener downloadListener) {
        MLog.d(LOG_TAG, "[Method:bundleMultiDownload]");
        // The split is at the last '/': "/sdcard/dl/b.zip" gives directory "/sdcard/dl/". A path
        // with no '/' gives an empty directory, because lastIndexOf returns -1.
        final String saveDirPath = savePath.substring(0, savePath.lastIndexOf("/") + 1);
        final String saveFileName = getSaveFileName(savePath);
        // This download reports to the listener and notifications under the original, unconverted
        // URL, and downloadIdMap is keyed by that same URL.
        final String thisUrl = downloadUrl;
        MLog.p(LOG_TAG, "转换前url：" + thisUrl);

        String magUrl = Meap2MagUtils.converseMeapUrl2Mag(downloadUrl).getUrl();
        MLog.p(LOG_TAG, "转换后url：" + magUrl);
        Callback<String> callbackResult = new Callback<String>() {
            @Override
            public void callResult(boolean isSuccess, String result) {
                MLog.d(LOG_TAG, "[Method:bundleNormalDownload] isCallSuccess:" + isSuccess);
                MLog.d(LOG_TAG, "[Method:bundleNormalDownload] taskId:" + result);
                if (isSuccess) {
                    // The task id is stored only when the call succeeds; on failure, any earlier
                    // entry for this URL stays in the map.
                    downloadIdMap.put(thisUrl, result);
                }
            }
        };

        IMBusAccessCallback.Stub callback = new IMBusAccessCallback.Stub() {
            @Override
            public void onResult(CallbackResults results) throws RemoteException {
                if (results != null) {
                    // Only the first element of the results array is read, and a null results
                    // object is ignored.
                    Map<String, Object> resultMap = (Map<String, Object>) results.getResults()[0];
                    parseResult((HashMap<String, Object>) resultMap, thisUrl, mpDownloadManager, downloadListener);
                }
            }
        };

        // The first callback receives the task id string that is stored in downloadIdMap; the
        // second receives the stream of status maps.
        DownloadBundle.Proxy.asInterface().multiDownloadFileAsync(callbackResult, context, magUrl, true, saveDirPath, threadNum, 0, saveFileName, null,
                callback);
    }

    /**
     * 以参数 map 发起下载，回调结果以转换后的url为任务标识
     */
    public static void bundleNormalDownload(Context context, final IDownloadManager mpDownloadManager, HashMap<String, Object> param,
            final IDownloadListener downloadListener) {
        MLog.d(LOG_TAG, "[Method:bundleNormalDownload]");
        // param must contain "url" and "savePath". It is modified in place: "url" is replaced by
        // the converted URL, and "savePath" is split into a directory and a "fileName".
        String originalUrl = param.get("url").toString();
        MLog.p(LOG_TAG, "转换前url：" + originalUrl);
        String magUrl = Meap2MagUtils.converseMeapUrl2Mag(originalUrl).getUrl();
        MLog.p(LOG_TAG, "转换后url：" + magUrl);
        param.put("url", magUrl);
        final String thisUrl = magUrl;
        String savePath = (String) param.get("savePath");
        // The name is the text after the last '/': "/sdcard/dl/a.apk" gives "a.apk" and leaves
        // "/sdcard/dl/" as savePath.
        String fileName = savePath.substring(savePath.lastIndexOf("/") + 1);
        savePath = savePath.replace(fileName, "");
        param.put("savePath", savePath);
        param.put("fileName", fileName);
        param.put("isOverwritefiles", 0);
        Callback<Void> callback = new Callback<Void>() {
            @Override
            public void callResult(boolean isSuccess, Void result) {
                MLog.d(LOG_TAG, "[Method:bundleNormalDownload] isCallSuccess:" + isSuccess);
            }
        };

        IMBusAccessCallback.Stub resultCallback = new IMBusAccessCallback.Stub() {

            @Override
            public void onResult(CallbackResults results) throws RemoteException {
                if (results != null) {
                    Map<String, Object> resultMap = (Map<String, Object>) results.getResults()[0];
                    parseResult((HashMap<String, Object>) resultMap, thisUrl, mpDownloadManager, downloadListener);
                }
            }
        };

        DownloadBundle.Proxy.asInterface().downloadAsync(callback, context, param, resultCallback);

    }

    public static void bundlePauseDownload(String taskId) {
        // Only the outcome of the call is logged; the result stub below ignores any status the
        // bundle sends back.
        MLog.d(LOG_TAG, "[Method:bundleNormalDownload] taskId:" + taskId);
        Callback<Void> callback = new Callback<Void>() {
            @Override
            public void callResult(boolean isSuccess, Void result) {
                MLog.d(LOG_TAG, "[Method:bundleNormalDownload] isCallSuccess:" + isSuccess);
            }
        };

        IMBusAccessCallback.Stub resultCallback = new IMBusAccessCallback.Stub() {
            @Override
            public void onResult(CallbackResults results) throws RemoteException {
            }
        };

        DownloadBundle.Proxy.asInterface().pauseMultiDownloadFileAsync(callback, taskId, resultCallback);
    }

    /**
     * 单线程下载，回调结果以转换后的url为任务标识
     */
    public static void bundleNormalDownload(Context context, final IDownloadManager mpDownloadManager, final String downloadUrl, String savePath,
            final HashMap<String, String> downloadIdMap, final IDownloadListener downloadListener) {
        MLog.d(LOG_TAG, "[Method:bundleNormalDownload]");
        // Same split as in bundleMultiDownload: the directory keeps its trailing '/'.
        final String saveDirPath = savePath.substring(0, savePath.lastIndexOf("/") + 1);
        MLog.p(LOG_TAG, "转换前url：" + downloadUrl);
        String magUrl = Meap2MagUtils.converseMeapUrl2Mag(downloadUrl).getUrl();
        MLog.p(LOG_TAG, "转换后url：" + magUrl);
        final String thisUrl = magUrl;

        // Fixed at one thread, unlike bundleMultiDownload, which takes threadNum from its caller.
        final int threadCount = 1;

        Callback<Void> callbackResult = new Callback<Void>() {
            @Override
            public void callResult(boolean isSuccess, Void result) {
                MLog.d(LOG_TAG, "[Method:bundleNormalDownload] isCallSuccess:" + isSuccess);
            }
        };

        IMBusAccessCallback.Stub callback = new IMBusAccessCallback.Stub() {
            @Override
            public void onResult(CallbackResults results) throws RemoteException {
                if (results != null) {
                    Map<String, Object> resultMap = (Map<String, Object>) results.getResults()[0];
                    parseResult((HashMap<String, Object>) resultMap, thisUrl, mpDownloadManager, downloadListener);
                }
            }
        };

        DownloadBundle.Proxy.asInterface().normalDownloadAsync(callbackResult, context, magUrl, true, saveDirPath, threadCount,
                getSaveFileName(savePath), null, callback);
    }

    private static String getSaveFileName(String savePath) {
        // Returns the last path element through File.getName, so "/a/b.zip" gives "b.zip". A null
        // path gives null.
        String saveFileName = null;
        if (savePath != null) {
            saveFileName = new File(savePath).getName();
        }
        return saveFileName;
    }

    private static void parseResult(Map<String, Object> resultMap, String url, IDownloadManager mpDownloadManager, IDownloadListener downloadListener) {
        if (resultMap != null) {
            // A missing "code" becomes "-1", which matches no branch below and so goes to
            // processException.
            String resultCode = resultMap.containsKey("code") ? (String) resultMap.get("code") : "-1";
            String msg = resultMap.containsKey("message") ? (String) resultMap.get("message") : "-1";
            Map<String, Object> result = resultMap.containsKey("result") ? (Map<String, Object>) resultMap.get("result") : new HashMap<String, Object>();
            // The URL passed in serves as the task id for the listener, the notifications and the
            // progress throttle.
            String taskId = url;

            if ("MDD00".equals(resultCode)) {
                processDownloadProgress(taskId, mpDownloadManager, downloadListener, msg, result);
            } else if ("MDD01".equals(resultCode)) {
                // Completion sets the notification to 100 before telling the listener about the
                // success.
                if (mpDownloadManager instanceof MPDownloadWithNoticeManager) {
                    // 100 代表完成
                    mpDownloadManager.sendMessageToNotification(0, taskId, 100);
                }
                downloadListener.downloadSuccess(taskId);
                MLog.p(LOG_TAG, "[Method:parseResult] MDD01");
            } else if ("MDD05".equals(resultCode)) {
                // Only the notification is reset to 0; the listener is not called for this code.
                if (mpDownloadManager instanceof MPDownloadWithNoticeManager) {
                    mpDownloadManager.sendMessageToNotification(0, taskId, 0);
                }
                MLog.p(LOG_TAG, "[Method:parseResult] MDD05");
            } else if ("MDD03".equals(resultCode)) {
                // Handled like MDD01, except that the listener is told before the notification is
                // set.
                downloadListener.downloadSuccess(taskId);
                if (mpDownloadManager instanceof MPDownloadWithNoticeManager) {
                    mpDownloadManager.sendMessageToNotification(0, taskId, 100);
                }
                MLog.p(LOG_TAG, "[Method:parseResult] MDD03");
            } else if ("MDD04".equals(resultCode)) {
                // Cancels through the manager only when it is a notice manager; for any other
                // manager this code does nothing.
                if (mpDownloadManager instanceof MPDownloadWithNoticeManager) {
                    mpDownloadManager.cancelDownload(taskId, null);
                }
            } else {
                processException(taskId, mpDownloadManager, downloadListener, resultCode, msg);
            }
        }
    }

    private static void processException(String taskId, IDownloadManager mpDownloadManager, IDownloadListener downloadListener, String resultCode,
            String msg) {
        int msgNum = -1;
        // The numeric code is taken first from the message's errorInfo. If that yields -1, it
        // comes from the result code after its first three characters, so "MDD12" gives 12. A
        // suffix that is not a number is logged and leaves -1.
        msgNum = parseErrorCode(msg);
        if (-1 == msgNum) {
            try {
                msgNum = Integer.valueOf(resultCode.substring(3, resultCode.length()));

            } catch (NumberFormatException e) {
                MLog.e(LOG_TAG, "[Method:processException] resultCode:", e);
            }
        }

        if (mpDownloadManager instanceof MPDownloadWithNoticeManager) {
            // The notification is updated before the listener learns of the failure.
            mpDownloadManager.sendMessageToNotification(1, taskId, -1, msg);
        }
        parseErrorInfo(taskId, downloadListener, msg, msgNum);
        MLog.p(LOG_TAG, "resultCode = " + msgNum + ";msg = " + msg);
    }

    private static void processDownloadProgress(String taskId, IDownloadManager mpDownloadManager, IDownloadListener downloadListener, String msg,
            Map<String, Object> result) {
        // Both sizes must arrive as Long values when present; a missing key counts as 0.
        long hasDownloadSize = result.containsKey("currentFileSize") ? (Long) result.get("currentFileSize") : 0;
        long fileSize = result.containsKey("fileSize") ? (Long) result.get("fileSize") : 0;

        // 1.5 秒内只上报一次进度，最后一条除外
        long previousTime = (mPreviousTimeMap.get(taskId) == null) ? 0 : mPreviousTimeMap.get(taskId);
        long currentTime = System.currentTimeMillis();
        // At most one report per 1500 ms per task, except when the downloaded size equals the file
        // size, which always passes. Example: if the last report was at t=1000, a chunk at t=2000
        // is skipped and one at t=2600 is reported.
        if (currentTime - previousTime < 1500 && hasDownloadSize != fileSize) {
            return;
        }
        // The time is stored only when a report goes out, so the window counts from the last
        // delivered report.
        mPreviousTimeMap.put(taskId, currentTime);
        // 不是最后一条并且是后台下载
        int newProgress = (int) (hasDownloadSize * 100 / fileSize);
        // The notification is updated only while the download is incomplete, but the listener gets
        // every report that passes the throttle, including the final one.
        if (fileSize != hasDownloadSize) {
            if (mpDownloadManager instanceof MPDownloadWithNoticeManager) {
                MLog.p(LOG_TAG, "[Method:processDownloadProgress] progress :" + newProgress + ", msg :" + msg);
                mpDownloadManager.sendMessageToNotification(0, taskId, newProgress, msg);
            }
        }
        downloadListener.downloadProgress(taskId, newProgress, fileSize);
    }

    private static void parseErrorInfo(String taskId, IDownloadListener downloadListener, String msg, int resultCode) {
        // A cheap substring check comes first. If msg then parses as JSON, its errorMessage and
        // errorCode go to the listener, and optInt gives 0 when errorCode is missing or not
        // numeric. Otherwise the raw msg and the code from processException are passed on.
        if (!TextUtils.isEmpty(msg) && msg.contains("errorCode") && msg.contains("errorMessage")) {
            try {
                JSONObject jObject = new JSONObject(msg);
                String errorMessage = jObject.optString("errorMessage");
                int errorCode = jObject.optInt("errorCode");
                int errorCodeParam = errorCode;
                downloadListener.downloadFailure(taskId, errorCodeParam, errorMessage);
            } catch (JSONException e) {
                downloadListener.downloadFailure(taskId, resultCode, msg);
                MLog.e(LOG_TAG, "[Method:parseErrorInfo]", e);
            }
        } else {
            downloadListener.downloadFailure(taskId, resultCode, msg);
        }
    }

    /**
     * 从形如 {"errorInfo":"[MIO53]io error occur..."} 的消息中解析状态码
     *
     * @param message 错误消息
     * @return 状态码，解析失败时为 -1
     */
    private static int parseErrorCode(String message) {
        int statusCode = -1;
        try {
            JSONObject jObject = new JSONObject(message);
            String errorInfoKey = "errorInfo";
            // Only a JSON object with exactly one key, errorInfo, is accepted.
            if ((jObject.has(errorInfoKey)) && (jObject.get(errorInfoKey) != null) && (jObject.length() == 1)) {
                String errorInfoStr = jObject.getString(errorInfoKey);
                if ((errorInfoStr != null) && (errorInfoStr.length() >= 6)) {
                    // The characters at indexes 1 to 4 must form an integer: "[1234] x" gives
                    // 1234. Any parse failure, including a message that is not JSON, is caught and
                    // leaves -1.
                    int index = 4;
                    int start = 1;
                    String statusCodeStr = errorInfoStr.substring(start, index + 1);
                    statusCode = Integer.parseInt(statusCodeStr);
                    Log.d(LOG_TAG, "[parseErrorCode] statusCode=" + statusCode);
                }
            }
        } catch (Exception e) {
            MLog.w(LOG_TAG, "[Method:parseErrorCode] ", e);
        }
        return statusCode;
    }
}
