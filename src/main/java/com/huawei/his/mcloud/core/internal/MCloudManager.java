/*
 * Lazily created singleton that records SDK call traces in a local database, uploads them at most
 * once per date, and checks the app id with the server. getInstance sets up the config, the
 * optional crash handler, the MLog write listener and the trace database before publishing the
 * instance. Each trace call first runs the rate-limited app id check, then, if tracing is enabled,
 * stores a record stamped with today's date and tries an upload. Call setMCloudConfig before the
 * first getInstance, because the crash handler choice is made only at creation.
 */
package com.huawei.his.mcloud.core.internal;

import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.huawei.hae.mcloud.bundle.base.network.Network;
import com.huawei.hae.mcloud.bundle.base.network.callback.StringCallback;
import com.huawei.hae.mcloud.bundle.base.util.AppUtils;
import com.huawei.hae.mcloud.bundle.base.util.NetUtils;
import com.huawei.hae.mcloud.bundle.base.util.SPUtils;
import com.huawei.hae.mcloud.bundle.base.util.StringUtils;
import com.huawei.hae.mcloud.bundle.log.IWriterLister;
import com.huawei.hae.mcloud.bundle.log.MLog;
import com.huawei.his.mcloud.core.MCloudConfig;
import com.huawei.his.mcloud.core.internal.crash.UncaughtExceptionHandler;
import com.huawei.his.mcloud.core.internal.db.TraceDBHelper;
import com.huawei.his.mcloud.core.internal.entity.TraceInfo;
import com.huawei.his.mcloud.core.internal.entity.UploadInfo;
import com.huawei.his.mcloud.core.internal.logupload.UploadOperationLogListener;
import com.huawei.his.mcloud.core.internal.util.MetaDataUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MCloudManager {

    private String TAG = MCloudManager.class.getSimpleName();

    /**
     * Read during creation to decide on the crash handler, and later by trace and getAppId.
     */
    private static MCloudConfig mCloudConfig;

    /**
     * Installed on MLog at creation; when none was set, it defaults to UploadOperationLogListener.
     */
    private static IWriterLister writerLister;

    private String mAppId;
    private String currentDate;
    private String preUrlForText;
    private String preUrlForDownload;
    private String preUrlForUpload;

    /**
     * Takes effect for the crash handler only if called before the first getInstance; later calls
     * still change the tracing and app id lookups.
     */
    public static void setMCloudConfig(MCloudConfig cloudConfig) {
        mCloudConfig = cloudConfig;
    }

    public static MCloudConfig getMCloudConfig() {
        return mCloudConfig;
    }

    private static volatile MCloudManager mCloudManager;

    /**
     * Double-checked locking on the volatile field: the instance is assigned only after all setup
     * finishes, so no thread sees a half-initialized manager.
     */
    public static MCloudManager getInstance() {
        if (null == mCloudManager) {
            synchronized (MCloudManager.class) {
                if (null == mCloudManager) {
                    MCloudManager instance = new MCloudManager();

                    // Falls back to a default-built config when none was supplied.
                    if (null == mCloudConfig) {
                        mCloudConfig = MCloudConfig.Builder.create().build();
                    }

                    if (mCloudConfig.isEnableCrashHandler()) {
                        Thread.setDefaultUncaughtExceptionHandler(new UncaughtExceptionHandler());
                    }

                    if (null == writerLister) {
                        writerLister = new UploadOperationLogListener();
                    }

                    MLog.setWriteListener(writerLister);


                    // Database is initialized before the instance is published, so the first trace
                    // call can save at once.
                    TraceDBHelper.init(AppUtils.getContext());
                    mCloudManager = instance;
                }
            }
        }
        return mCloudManager;
    }

    /**
     * A non-empty id set here wins over the config and meta-data lookups in getAppId.
     */
    public void init(String appID) {
        mAppId=appID;
    }

    /**
     * Cached on first use; once the value is non-empty, the uniportal flag is not read again for
     * this instance.
     */
    public String getPreUrlForDownload() {
        if (StringUtils.isEmpty(this.preUrlForDownload)) {
            preUrlForDownload = isUmag()? Constants.URL_FREE_DOWNLOAD_UMAG: Constants.URL_FREE_DOWNLOAD_MAG;
        }
        return preUrlForDownload;
    }

    public  String getPreUrlForText() {
        if (StringUtils.isEmpty(this.preUrlForText)) {
            preUrlForText = isUmag()? Constants.URL_FREE_TEXT_UMAG: Constants.URL_FREE_TEXT_MAG;
        }
        return preUrlForText;
    }

    /**
     * Uses the same text-proxy bases as getPreUrlForText.
     */
    public String getPreUrlForUpload() {
        if (StringUtils.isEmpty(this.preUrlForUpload)) {
            preUrlForUpload = isUmag()? Constants.URL_FREE_TEXT_UMAG: Constants.URL_FREE_TEXT_MAG;
        }
        return preUrlForUpload;
    }

    /**
     * The app id check runs even when tracing is disabled; only storing and uploading depend on
     * isEnableTrace.
     */
    public void trace(String sdkName, String sdkVersion,
                      String className, String methodName, long costTime,
                      String msg) {

        checkAppId();
        if(mCloudConfig.isEnableTrace()) {

            // Locale.ENGLISH keeps the digits ASCII whatever the device locale, so stored date
            // strings compare equal.
            currentDate = new SimpleDateFormat(Constants.CORE_DATE_FORMAT, Locale.ENGLISH).format(new Date());
            addTraceInfo(sdkName, sdkVersion, className, methodName, costTime, msg, currentDate);

            reportTraceData(currentDate);
        }
    }



    /**
     * The stored flag holds the date of the last upload attempt, so a date uploads at most once
     * unless a failure clears the flag. dayCount caps the attempts without a success at
     * REPORT_DAY_COUNT. For example, three failed attempts raise it to 3, and further calls upload
     * nothing for this instance's lifetime.
     */
    private void reportTraceData(String currentDate) {
        String  hasUploadDate = String.valueOf(SPUtils.get(Constants.KEY_SP_NAME,Constants.KEY_SP_UPLOAD_TRACE, ""));
        if (!hasUploadDate.equals(currentDate) && dayCount < Constants.REPORT_DAY_COUNT) {
            List<TraceInfo> list = TraceDBHelper.getLtTraceInfoByRecordTime(currentDate);
            if ( null != list && list.size() >0) {
                MLog.i(TAG, "reportTraceData list.size: " + list.size());
                dayCount ++;

                UploadInfo uploadInfo = new UploadInfo();
                uploadInfo.appId = getAppId();
                uploadInfo.appVersionName = MetaDataUtils.getVersionName();//sdk-core  version name
                uploadInfo.osType = "1";//1:android
                uploadInfo.data = TraceDBHelper.getLtTraceInfoByRecordTime(currentDate);

                Gson gson = new GsonBuilder().create();
                String jsonParams = gson.toJson(uploadInfo);
                // Written before the request so later trace calls on the same date skip a
                // duplicate upload; the callbacks clear it on failure so a later call retries.
                SPUtils.put(Constants.KEY_SP_NAME, Constants.KEY_SP_UPLOAD_TRACE,currentDate);

                String traceUrl = getPreUrlForText()+ Constants.URL_SDK_TRACE;

                Map<String,String> headers = new HashMap<>();
                headers.put("needCookie","false");
                Network.post(traceUrl, headers, jsonParams, new StringCallback() {
                    @Override
                    public void onSuccess(Map<String, String> headers, String response) {
                        MLog.p(TAG, "onSuccess:" + response);
                        // A body containing errorCode counts as a rejection even though the
                        // request succeeded.
                        if (response.contains(Constants.KEY_ERROR_CODE)) {
                            //error
                            SPUtils.put(Constants.KEY_SP_NAME, Constants.KEY_SP_UPLOAD_TRACE,"");
                        } else {
                            // Only a confirmed upload removes the records and resets the attempt
                            // counter.
                            TraceDBHelper.deleteLtByRecordTime(currentDate);
                            dayCount = 0;
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        MLog.p(TAG, "errorCode:" + errorCode + "errorMessage:" + errorMessage);
                        SPUtils.put(Constants.KEY_SP_NAME, Constants.KEY_SP_UPLOAD_TRACE,"");
                    }
                });
            }
        }
    }

    private  void addTraceInfo(String sdkName, String sdkVersion,
                          String className, String methodName,
                          long costTime, String msg,String recordAt) {
        TraceInfo traceInfo = new TraceInfo();
        traceInfo.setSdkName(sdkName);
        traceInfo.setSdkVersion(sdkVersion);
        traceInfo.setClassName(className);
        traceInfo.setMethodName(methodName);

        traceInfo.setRecordAt(recordAt);
        traceInfo.setCostTime(costTime);
        traceInfo.setMsg(msg);
        TraceDBHelper.saveTraceInfo(traceInfo);
    }

    /**
     * Prefix of an accepted app info response, also used as the lock object in checkAppId.
     */
    private final String checkIdPre = "{\"data\":{\"app\":{\"id\":";

    /**
     * Exact body that triggers the illegal-id dialog.
     */
    private final String invalidateId = "{\"data\": {}}";

    /**
     * Loaded from preferences at construction, so once the id is confirmed, no further checks are
     * made, even after a restart.
     */
    private boolean hasRegisterAppId = (Boolean)SPUtils.get(Constants.KEY_SP_NAME,Constants.KEY_SP_CHECK_APP_ID, false);

    private long lastTimeCheckAppId = 0;

    /**
     * 2 * 60 * 1000 = 120000 ms between checks.
     */
    private long checkAppIdTimeInterval = 2 * 60 * 1000;// check appid interval 2min

    /**
     * Does nothing when the id is already confirmed or there is no network. Otherwise it sends at
     * most one request per 120 s window, tracked by lastTimeCheckAppId. A missing id shows the
     * dialog without sending a request, but it still uses up the window.
     */
    private void checkAppId() {
        if (!hasRegisterAppId) {
            if (!NetUtils.isAvailableNetwork()) {
                return;
            }

            synchronized (checkIdPre) {
                if (0 == lastTimeCheckAppId || System.currentTimeMillis() - lastTimeCheckAppId > checkAppIdTimeInterval) {
                    // Set before the asynchronous request, so calls during the window don't send
                    // another one.
                    lastTimeCheckAppId = System.currentTimeMillis();
                    String uploadUrl = getPreUrlForText() + Constants.URL_APP_INFO;
                    Map<String, String> params = new HashMap<>();
                    params.put("needCookie", "false");

                    Map<String, String> param = new HashMap<>();
                    String appId = getAppId();

                    if (null == appId || StringUtils.isEmpty(appId)) {
                        showIllegalAppIDDialog();
                    }else {
                        param.put("appId", appId);

                        Network.get(uploadUrl, params, param, new StringCallback() {
                            @Override
                            public void onSuccess(Map<String, String> headers, String response) {
                                // A matching prefix confirms and persists the id; any other body
                                // leaves it unconfirmed, so the check repeats after the interval.
                                if (response.startsWith(checkIdPre)) {
                                    SPUtils.put(Constants.KEY_SP_NAME, Constants.KEY_SP_CHECK_APP_ID,true);
                                    hasRegisterAppId = true;

                                } else if (response.equals(invalidateId)) {
                                    showIllegalAppIDDialog();
                                }
                            }

                            @Override
                            public void onFailure(int errorCode, String errorMessage) {
                                // Resetting to 0 lets the next trace call retry at once, without
                                // waiting for the interval.
                                lastTimeCheckAppId = 0;
                                MLog.p(TAG, "errorCode:" + errorCode + "errorMessage:" + errorMessage);
                            }
                        });
                    }
                }
            }
        }
    }

    private void showIllegalAppIDDialog() {
        Intent intent = new Intent(AppUtils.getContext(), CheckAppIdActivity.class);
        // NEW_TASK is needed because the activity is started from the application context, not
        // from an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppUtils.getContext().startActivity(intent);
    }

    /**
     * Lookup order: the id from init, then the config, then the "appId" meta-data, then the
     * "appid" meta-data. A non-empty result is cached in mAppId, and an empty one is looked up
     * again on the next call.
     */
    public String getAppId() {
        if (StringUtils.isEmpty(mAppId)) {
            mAppId = mCloudConfig.getAppId();
            if (StringUtils.isEmpty(mAppId)) {
                mAppId = MetaDataUtils.getStringFromMetaData("appId");
                if (StringUtils.isEmpty(mAppId)) {
                    mAppId = MetaDataUtils.getStringFromMetaData("appid");
                }
            }
        }
        return mAppId;
    }

    /**
     * Counts upload attempts since the last success; it is reset only in the success callback.
     */
    private int dayCount = 0;

    /**
     * Read from the app's "uniportal" meta-data flag; it chooses UMAG over MAG bases.
     */
    private boolean isUmag() {
        return MetaDataUtils.getBooleanFromMetaData("uniportal");
    }
}
