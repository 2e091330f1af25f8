/*
 * Downloads an app upgrade package with resume support, then installs it or reminds the user to
 * install it. The constructor picks the update URL, prepares the shared download manager and reads
 * any earlier download record into loadInfo. If that record is finished and matches the expected
 * MD5, it goes straight to installation; otherwise it starts a download, with or without a
 * progress dialog. Listener callbacks are turned into messages for downloadHandler, which updates
 * progress, retries after timed delays, shows errors or proceeds to installation. Silent mode
 * replaces direct installation with a reminder dialog, throttled by the "remind_installation",
 * "remind_version" and "remind_time" preferences.
 */
package com.huawei.mjet.upgrade.http;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.huawei.hae.mcloud.bundle.logbundle.utils.MLog;
import com.huawei.mjet.datastorage.MPPreferences;
import com.huawei.mjet.login.util.MPLoginContant;
import com.huawei.mjet.request.MPNotification;
import com.huawei.mjet.request.download.IDownloadListener;
import com.huawei.mjet.request.download.MPDownloadWithNoticeManager;
import com.huawei.mjet.request.download.model.LoadInfo;
import com.huawei.mjet.request.error.IHttpErrorHandler;
import com.huawei.mjet.request.error.MPErrorMsgEnum;
import com.huawei.mjet.request.threadpool.MPPriorityThreadPool;
import com.huawei.mjet.system.AppConfiguration;
import com.huawei.mjet.utility.CR;
import com.huawei.mjet.utility.Commons;
import com.huawei.mjet.utility.FileUtils;
import com.huawei.mjet.utility.MD5;
import com.huawei.mjet.utility.MPUtils;
import com.huawei.mjet.utility.PackageUtils;
import com.huawei.mjet.utility.ServiceUrl;
import com.huawei.mjet.utility.network.MPNetworkStatusManager;
import com.huawei.mjet.widget.dialog.IDialog;
import com.huawei.mjet.widget.dialog.IDialogContext;
import com.huawei.mjet.widget.dialog.IProgressDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

/**
 * 
 * 版本升级断点下载实现类<br>
 */
public class MPUpgradeBPDownload
{
    /**
     * Log tag taken from the runtime class's simple name.
     */
    private final String TAG = getClass().getSimpleName();

    /**
     * Context used for dialogs, toasts and preferences; the progress and error dialogs cast it to
     * IDialogContext, so those paths need a context that implements it.
     */
    private Context mainContext;

    /**
     * Target file of the download; empty until getSavePath fills it from the earlier record or
     * from a freshly built path.
     */
    private String savePath = "";

    /**
     * Shared singleton download manager, configured by initBkDownloadManager; deleteDownload,
     * pauseBPDownload and getDownloadInfo all address a download by downloadUrl plus params.
     */
    private MPDownloadWithNoticeManager downloadManager = null;

    /**
     * Holds at most one pending retry; delayToTryAgain cancels the old timer before scheduling a
     * new one.
     */
    private Timer retryTimer;

    /**
     * Set once in the constructor; the listener ignores callbacks for any other URL by comparing
     * against this value.
     */
    private String downloadUrl = "";

    private boolean isW3 = false;

    private IHttpErrorHandler errorHandler = null;

    /**
     * Message "what" codes for downloadHandler: the listener posts the success, error, cancel and
     * progress codes, and the retry timer posts the timeout code.
     */
    private static final int ERROR_CODE = 10002;

    private static final int SUCCEED_CODE = 10001;

    private final int DOWNLOAD_PROGRESS = 10005;

    private static final int TIMEOUT_CODE = 10003;

    private static final int CANCEL_CODE = 10004;

    /**
     * Download record from the manager; after initDownload it is never null, because getLoadInfo
     * falls back to an empty LoadInfo.
     */
    private LoadInfo loadInfo = null;

    /**
     * Timed retries made so far; reset by every success, error or progress message, so the limit
     * counts only failures in a row.
     */
    private int timeout_count = 0;

    /**
     * Retry limit checked in the timeout case, set by downloadFailure according to the error kind.
     */
    private int upgradeCount;

    /**
     * Delay in milliseconds before a timeout message is posted, e.g. 3000 after an HTTP 500.
     */
    private long upgradeTime;

    /**
     * Caller's handler; receives message 1048581 when the user cancels a dialog or the manager
     * reports a cancel.
     */
    private Handler upgradeHandler = null;

    /**
     * Progress dialog for foreground downloads; null when none has been created or after it was
     * dismissed while showing.
     */
    private IProgressDialog downloaddialog = null;

    /**
     * Error dialog built once on first use and reused; only its body text changes between
     * failures.
     */
    private IDialog warnningDialog = null;

    /**
     * Turned off for the rest of this instance once the server reports NOT_SUPPORT_BREAKPOINT;
     * executeDownload then uses the plain download call, and IO, timeout and 500 failures no
     * longer schedule retries.
     */
    private boolean isSupportBreakpoints = true;

    /**
     * Flag-map key holding the expected MD5 of the package.
     */
    private final String CLIENT_MD5_KEY = "md5";

    /**
     * Flag-map key whose value "1" turns on MD5 checking before install.
     */
    private final String VALID_KEY = "valid";

    /**
     * Upgrade flags given by the caller, all held as strings; may be null, and every read checks
     * for that.
     */
    private HashMap<String, String> mFlagMap;

    /**
     * Created lazily by startDownload and destroyed in downloadSuccess, so each new download after
     * a success gets a fresh pool.
     */
    private MPPriorityThreadPool threadPool = null;

    /**
     * Silent-mode reminder dialog; built once by showSilentDownloadRemindDialog and afterwards
     * only shown or dismissed.
     */
    private AlertDialog alertDialog;

    /**
     * Request parameters sent with the URL; together with the URL they identify the download
     * record in the manager.
     */
    private String params = null;

    public static final String DOWNLOA_MODE_TYPE = "upgrade";

    /**
     * Minimum free space: 50 * 1024 * 1024 = 52,428,800 bytes, which startDownload requires to be
     * strictly exceeded.
     */
    private int download_free_size = 50 * 1024 * 1024;

    /**
     * Fixed at construction from the "isSilentUpgrade" flag; it suppresses error tips and routes a
     * finished download to the reminder dialog instead of a direct install.
     */
    private boolean isSilentDownload = false;

    /**
     * 更新升级下载
     * @param context 上下文
     * @param handler 消息处理Handler
     * @param flagMap 标志符
     */
    public MPUpgradeBPDownload(final Context context, final Handler handler, final HashMap<String, String> flagMap,
        final IHttpErrorHandler httpErrorHandler, final boolean isW3)
    {
        // Fields are assigned before initDownload and startUpgradeDownload because both read the
        // flag map, handler and error handler.
        mainContext = context;
        errorHandler = httpErrorHandler;
        upgradeHandler = handler;
        mFlagMap = flagMap;
        // The isW3 argument only chooses which service supplies the update URL.
        downloadUrl = isW3 ? ServiceUrl.getW3UpdateUrl(context) : Commons.getAppUpdateUrl(context);
        // Must be set before any download starts, since executeDownload, goInstallation and the
        // error paths read it.
        isSilentDownload = isSilentUpgrade();
        // Sets up downloadManager and loadInfo, which isDownloadedLatestVersion needs inside
        // startUpgradeDownload.
        initDownload(context);

        // An empty URL only produces a toast; no download record is read or started beyond
        // initDownload.
        if (!downloadUrl.equals(""))
        {
            startUpgradeDownload(context, downloadUrl);
        }
        else
        {
            MLog.e(TAG, "[Method:MPUpgradeBPDownload]  downloadUrl is null...", null);
            Toast.makeText(context,
                context.getResources().getString(CR.getStringsId(context, "mjet_update_url_null")),
                Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 校验MD5,并且安装应用程序
     * @param filePath String
     */
    private void checkAndInstallPackage(final String filePath)
    {
        // Without flags there is nothing to check against, so the package is installed as it is.
        if (mFlagMap == null)
        {
            PackageUtils.installPackage(mainContext, filePath);
            return;
        }

        // A missing "valid" counts as 0; the value is parsed as an integer, so a non-numeric
        // string throws NumberFormatException.
        int valid = (mFlagMap.get(VALID_KEY) != null) ? Integer.parseInt(mFlagMap.get(VALID_KEY)) : 0;

        // Only exactly 1 turns on the check, e.g. "1" verifies the MD5 while "0" or "2" install
        // directly.
        if (valid == 1)
        {
            String serverMd5 = "";

            if (mFlagMap.containsKey(CLIENT_MD5_KEY))
            {
                serverMd5 = mFlagMap.get(CLIENT_MD5_KEY);
            }

            // With checking on but no expected MD5, installation is refused with a security toast
            // and the file is left in place.
            if (TextUtils.isEmpty(serverMd5))
            {
                Toast.makeText(mainContext,
                    mainContext.getString(CR.getStringsId(mainContext, "mjet_client_security_risks")),
                    Toast.LENGTH_SHORT).show();
                return;
            }

            if (isSameMD5(serverMd5, filePath))
            {
                PackageUtils.installPackage(mainContext, filePath);
            }
            else
            {
                MLog.e(TAG, "[Method:checkAndInstallPackage] md5 is not same as server...", null);
                // On a mismatch the manager is asked to delete this download, so a later attempt
                // does not resume from a file that failed the check.
                downloadManager.deleteDownload(downloadUrl, params);
                Toast.makeText(
                    mainContext,
                    mainContext.getString(CR.getStringsId(mainContext, "mjet_client_security_risks")),
                    Toast.LENGTH_SHORT).show();
            }
        }
        else
        {
            PackageUtils.installPackage(mainContext, filePath);
        }
    }

    /**
     * Cancels the pending retry but keeps the reference; delayToTryAgain replaces it anyway.
     */
    private void clearTimer()
    {
        if (retryTimer != null)
        {
            retryTimer.cancel();
        }
    }

    /**
     * Schedules one retry after getUpgradeTime() milliseconds; the TimerTask runs on the timer's
     * own thread, so it only posts TIMEOUT_CODE with the error text to downloadHandler.
     */
    private void delayToTryAgain(final String msg)
    {
        // Cancelling first keeps at most one retry pending when failures arrive in quick
        // succession.
        clearTimer();
        retryTimer = new Timer();
        retryTimer.schedule(new TimerTask()
        {
            @Override
            public void run()
            {
                downloadHandler.obtainMessage(TIMEOUT_CODE, msg).sendToTarget();
            }
        }, getUpgradeTime());
    }

    /**
     * The field is cleared only when the dialog was showing, so a hidden dialog stays referenced.
     */
    public void dissmissProgressDialog()
    {
        if (downloaddialog != null)
        {
            if (mainContext != null && downloaddialog.isShowing())
            {
                downloaddialog.dismiss();
                downloaddialog = null;
            }
        }

    }

    /**
     * Starts the transfer for url into savePath, which must already be set by getSavePath; results
     * come back through downloadListener.
     */
    public final void executeDownload(final String url)
    {
        // Silent downloads always pass false as the background flag to the manager, whatever the
        // "isBackgroudDownload" flag says.
        boolean isBackGroundDownload = (isSilentDownload) ? false : isBackgroundDownload();
        MLog.d(TAG, "[Method:executeDownload] isSilentDownload:" + isSilentDownload);
        String downlodFaildMessage =
            mainContext.getString(CR.getStringsId(mainContext, "mjet_filedownload_loadover"));
        String newVerSionName = "";
        // The version label passed to the manager comes from "latestVersion" when present.
        if (mFlagMap != null && mFlagMap.containsKey("latestVersion") && !isW3)
        {
            newVerSionName = mFlagMap.get("latestVersion");
        }
        // After the server reported no range support, the plain download call is used and no
        // background tip is shown.
        if (!isSupportBreakpoints)
        {
            downloadManager.startDownload(url, params, "POST", savePath, DOWNLOA_MODE_TYPE,
                isBackGroundDownload, newVerSionName, downlodFaildMessage, downloadListener);
        }
        else if (downloadManager != null)
        {
            if (isBackGroundDownload)
            {
                showBackgroundDownloadTips();
            }
            // Resumable download with 0L passed as the start offset.
            downloadManager.startBPDownload(url, params, "POST", 0L, savePath, DOWNLOA_MODE_TYPE,
                isBackGroundDownload, newVerSionName, downlodFaildMessage, downloadListener);
        }
    }

    /**
     * Builds the reminder key: the stored "remind_version" followed by today's date as yyyyMMdd,
     * e.g. "2.1.0" plus eight date digits, so a stored "remind_time" matches only for the same
     * version on the same day.
     */
    private String getCurrentVersionData()
    {
        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        String newestVersion = MPPreferences.read(mainContext, "mjet_preferences", "remind_version",
            "");
        String versionData = newestVersion + dateFormat.format(new Date()).toString();
        return versionData;
    }

    private String getDownloadSavePath(final Context context)
    {
        String mSavePath = "";
        String name = getSaveFileName();

        if (FileUtils.isSDCardAvailable())
        {
            mSavePath =
                Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "MEAP"
                    + File.separator + context.getPackageName() + File.separator + "Download"
                    + File.separator + name;
        }
        else
        {
            mSavePath = context.getFilesDir() + File.separator + name;
            // Mode 644 is owner read/write and read for everyone else on the internal path.
            FileUtils.chmodFile(mSavePath, "644");
        }

        return mSavePath;
    }

    /**
     * Percentage done, computed in long before the int cast, e.g. 3,145,728 of 10,485,760 bytes
     * gives 314,572,800 / 10,485,760 = 30; an unknown size of 0 yields 0.
     */
    private int getDownloadedProgress()
    {
        int progress = 0;

        if (downloadManager != null && loadInfo != null)
        {
            if (loadInfo.getFileSize() > 0)
            {
                progress = (int)((loadInfo.getCompleteSize() * 100) / loadInfo.getFileSize());
            }
        }

        return progress;
    }

    /**
     * Queries the manager only while loadInfo is still null, so a record already held is never
     * reloaded.
     */
    private void getLoadInfo()
    {
        if (loadInfo == null && downloadManager != null)
        {
            loadInfo = downloadManager.getDownloadInfo(downloadUrl, params);
        }

        if (loadInfo == null)
        {
            // An empty record stands for "never downloaded", letting callers read it without null
            // checks.
            loadInfo = new LoadInfo();
            MLog.w(TAG, "[Method:initLoadInfo]  not download before.");
        }
        else
        {
            MLog.d(TAG, "[Method:initLoadInfo]  loadInfo :" + loadInfo.toString());
        }
    }

    /**
     * Uses the "newVerName" flag, e.g. "app_2.1" becomes "app_2.1.apk"; without it the current
     * milliseconds are used, so each call yields a new name.
     */
    private String getSaveFileName()
    {
        String saveFileName = "";

        if (mFlagMap != null && mFlagMap.containsKey("newVerName") && !TextUtils.isEmpty(mFlagMap.get("newVerName")))
        {
            saveFileName = String.valueOf(mFlagMap.get("newVerName")) + ".apk";
        }
        else
        {
            saveFileName = String.valueOf(System.currentTimeMillis()) + ".apk";
        }

        return saveFileName;
    }

    /**
     * Reuses the earlier record's path so a resumed download continues in the same file.
     */
    private void getSavePath()
    {
        getLoadInfo();
        // loadInfo is never null after getLoadInfo, so this branch is always taken.
        if (loadInfo != null)
        {
            savePath = loadInfo.getSavePath();
            MLog.d(TAG, "[Method:startDownload]  last savePath:" + savePath);
        }
        // An empty stored path, as in a fresh LoadInfo, falls back to a newly built path.
        savePath = TextUtils.isEmpty(savePath) ? getDownloadSavePath(mainContext) : savePath;
    }

    /**
     * Non-silent downloads install at once; silent ones show a reminder only when
     * "remind_installation" is "yes" (the default) and no reminder was recorded today for this
     * version.
     */
    private void goInstallation(final String savePath)
    {
        String isRemind =
            MPPreferences.read(mainContext, "mjet_preferences", "remind_installation", "yes");
        MLog.d(TAG, "[Method:goInstallation]  isRemind:" + isRemind);
        if (isSilentDownload)
        {
            if (isRemind.equals("yes"))
            {
                if (isTodayVersion())
                {
                    return;
                }
                // In the foreground the reminder appears now; in the background the callbacks
                // below wait for the next resumed activity to show it.
                if (isTopActivity(mainContext))
                {
                    // An existing dialog is shown again; showSilentDownloadRemindDialog builds one
                    // only when none exists.
                    if (alertDialog != null && !alertDialog.isShowing())
                    {
                        alertDialog.show();
                    }
                    else
                    {
                        showSilentDownloadRemindDialog(mainContext.getApplicationContext(), savePath);
                    }
                    MLog.d(TAG, "[Method:goInstallation] application isTopActivity == true");
                    // Each call registers a new callback object on the application; the ones below
                    // unregister themselves only on their own conditions.
                    final Application application = (Application)mainContext.getApplicationContext();
                    application
                        .registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks()
                        {
                            @Override
                            public void onActivityStopped(final Activity activity)
                            {
                                // Stopping closes the reminder when the app is no longer on top or
                                // the shared running-activity count is zero.
                                if (!isTopActivity(mainContext)
                                    || MPLoginContant.RUNNING_ACTIVITY_NUM == 0)
                                {
                                    closeSilentDownloadDialog();
                                    application.unregisterActivityLifecycleCallbacks(this);
                                    MLog.d(TAG,
                                        "[Method:goInstallation] isTopActivity unregisterActivityLifecycleCallbacks");
                                }
                            }

                            @Override
                            public void onActivityStarted(final Activity activity)
                            {
                                MLog.d(TAG, "[Method:goInstallation] isTopActivity onActivityStarted");
                            }

                            @Override
                            public void onActivitySaveInstanceState(final Activity activity,
                                final Bundle outState)
                            {
                            }

                            @Override
                            public void onActivityResumed(final Activity activity)
                            {
                                // The preference is read again because the checkbox may have
                                // changed it since registration.
                                String isRemind =
                                    MPPreferences.read(mainContext, "mjet_preferences",
                                        "remind_installation", "yes");
                                if (isRemind.equals("yes"))
                                {
                                    if (isTodayVersion())
                                    {
                                        return;
                                    }
                                    if (alertDialog != null && !alertDialog.isShowing())
                                    {
                                        alertDialog.show();
                                    }
                                }

                            }

                            @Override
                            public void onActivityPaused(final Activity activity)
                            {
                                if (!isTopActivity(mainContext))
                                {
                                    closeSilentDownloadDialog();
                                    application.unregisterActivityLifecycleCallbacks(this);
                                    MLog.d(TAG,
                                        "[Method:goInstallation] isTopActivity unregisterActivityLifecycleCallbacks");
                                }

                                // Every pause records today's key, so after the first pause
                                // isTodayVersion holds and resumes do not show the reminder again
                                // that day.
                                String currentVersionData = getCurrentVersionData();
                                MPPreferences.save(mainContext, "mjet_preferences", "remind_time",
                                    currentVersionData);
                            }

                            @Override
                            public void onActivityDestroyed(final Activity activity)
                            {
                                if (!isTopActivity(mainContext))
                                {
                                    closeSilentDownloadDialog();
                                    application.unregisterActivityLifecycleCallbacks(this);
                                    MLog.d(TAG,
                                        "[Method:goInstallation] isTopActivity unregisterActivityLifecycleCallbacks");
                                }
                            }

                            @Override
                            public void onActivityCreated(final Activity activity, final Bundle savedInstanceState)
                            {
                            }
                        });
                }
                else
                {
                    MLog.d(TAG, "[Method:goInstallation] application isTopActivity == false");
                    // Background case: no dialog yet; these callbacks show or build it on the next
                    // resume.
                    final Application application = (Application)mainContext.getApplicationContext();
                    application
                        .registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks()
                        {

                            @Override
                            public void onActivityStopped(final Activity activity)
                            {
                                if (!isTopActivity(mainContext)
                                    || MPLoginContant.RUNNING_ACTIVITY_NUM == 0)
                                {
                                    closeSilentDownloadDialog();
                                    application.unregisterActivityLifecycleCallbacks(this);
                                    MLog.d(TAG,
                                        "[Method:goInstallation] !isTopActivity unregisterActivityLifecycleCallbacks");
                                }
                            }

                            @Override
                            public void onActivityStarted(final Activity activity)
                            {
                                Log.i(TAG, "[Method:goInstallation] !isTopActivity onActivityStarted");
                            }

                            @Override
                            public void onActivitySaveInstanceState(final Activity activity, final Bundle outState)
                            {
                            }

                            @Override
                            public void onActivityResumed(final Activity activity)
                            {
                                String isRemind =
                                    MPPreferences.read(mainContext, "mjet_preferences",
                                        "remind_installation", "yes");
                                if (isRemind.equals("yes"))
                                {
                                    if (isTodayVersion())
                                    {
                                        return;
                                    }
                                    if (alertDialog != null && !alertDialog.isShowing())
                                    {
                                        alertDialog.show();
                                    }
                                    else
                                    {
                                        // Builds the dialog when none exists, or when it exists
                                        // and is already showing, in which case the synchronized
                                        // builder returns immediately.
                                        showSilentDownloadRemindDialog(
                                            mainContext.getApplicationContext(), savePath);
                                    }
                                }
                            }

                            @Override
                            public void onActivityPaused(final Activity activity)
                            {
                                // This variant only closes the dialog on pause and stays
                                // registered.
                                if (!isTopActivity(mainContext))
                                {
                                    closeSilentDownloadDialog();
                                }

                                String currentVersionData = getCurrentVersionData();
                                MPPreferences.save(mainContext, "mjet_preferences", "remind_time",
                                    currentVersionData);
                            }

                            @Override
                            public void onActivityDestroyed(final Activity activity)
                            {
                            }

                            @Override
                            public void onActivityCreated(final Activity activity, final Bundle savedInstanceState)
                            {
                            }
                        });
                }
            }
        }
        else
        {
            // Non-silent path installs directly, with an MD5 check when the flags ask for one.
            installApk(savePath);
        }
    }

    /**
     * The manager is a shared singleton, so the context, counts and error handler set here apply
     * to every user of that instance.
     */
    private void initBkDownloadManager(final Context context)
    {
        downloadManager = MPDownloadWithNoticeManager.getInstance();
        downloadManager.setContext(context);
        downloadManager.setThreadCount(1);
        downloadManager.setThreadWorkerCount(2);
        downloadManager.setHttpErrorHandler(errorHandler);
    }

    private void initDownload(final Context context)
    {
        initBkDownloadManager(context);
        getLoadInfo();
    }

    private boolean isDownloaded()
    {
        // status 2: download finished
        return loadInfo != null && loadInfo.getDownloadStatus() == 2;
    }

    /**
     * Hashes the file and compares it with String.equals, so case and whitespace must match
     * exactly; a missing file gives false.
     */
    private boolean isSameMD5(final String serverMD5, final String filePath)
    {
        FileInputStream fis = null;
        String fileMd5 = "";
        try
        {
            fis = new FileInputStream(filePath);
            fileMd5 = MD5.md5sum(fis);
            MLog.i("apkMD5", "" + fileMd5);
        }
        catch (FileNotFoundException e)
        {
            MLog.e(TAG, "[Method:installApk]", e);
            return false;
        }
        finally
        {
            // Runs on both outcomes, so the stream is closed even when opening failed and fis is
            // null.
            Commons.closeInputStream(fis);
        }
        if (fileMd5 != null && fileMd5.equals(serverMD5))
        {
            return true;
        }
        return false;
    }

    /**
     * True when "remind_time" equals today's version key; cancel, back key and pauses store that
     * key.
     */
    private boolean isTodayVersion()
    {
        String currentVersionData = getCurrentVersionData();
        MLog.d(TAG, "[Method:isTodayVersion]  currentVersionData:" + currentVersionData);
        String latestRemindTime = MPPreferences.read(mainContext, "mjet_preferences", "remind_time", "");
        MLog.d(TAG, "[Method:isTodayVersion]  latestRemindTime:" + latestRemindTime);
        if (currentVersionData.equals(latestRemindTime))
        {
            return true;
        }
        return false;

    }

    /**
     * Compares the package of the top activity of the first running task with this app's package;
     * an empty task list counts as not on top.
     */
    private boolean isTopActivity(final Context context)
    {
        String packageName = context.getPackageName();
        ActivityManager activityManager =
            (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
        if (runningTaskInfos.size() > 0)
        {
            String packageNameTop = runningTaskInfos.get(0).topActivity.getPackageName();

            MLog.p(TAG, "[Method:isTopActivity] downloadPackageName :" + packageName);
            MLog.p(TAG, "[Method:isTopActivity] topPackageName :" + packageNameTop);

            if (packageName.equals(packageNameTop))
            {
                return true;
            }
            return false;
        }
        else
        {
            MLog.e(TAG, "[Method:isTopActivity] RunningTaskInfo is null ...", null);
            return false;
        }
    }

    private void resetTryCount()
    {
        timeout_count = 0;
    }

    /**
     * Prefers an app-defined "upgrade_background_tips" string; an id of 0 means it is absent, so
     * the built-in text is used.
     */
    private void showBackgroundDownloadTips()
    {
        int upgradeTips =
            CR.getStringsId(mainContext, "upgrade_background_tips");
        if (upgradeTips == 0)
        {
            upgradeTips = CR.getStringsId(mainContext, "mjet_background_upgrade_tips");
        }
        Toast.makeText(mainContext,
            mainContext.getString(upgradeTips),
            Toast.LENGTH_SHORT).show();
    }

    /**
     * Dismisses without clearing alertDialog, so goInstallation and the lifecycle callbacks can
     * show the same dialog again.
     */
    public void closeSilentDownloadDialog()
    {
        if (alertDialog != null && alertDialog.isShowing())
        {
            alertDialog.dismiss();
        }
    }

    /**
     * 获取重试次数
     * @return 返回重试次数
     */
    public int getUpgradeCount()
    {
        return upgradeCount;
    }

    /**
     * 获取重试时间(毫秒)
     * @return 返回重试时间
     */
    public long getUpgradeTime()
    {
        return upgradeTime;
    }

    /**
     * Does nothing when mainContext fails checkContextIsValid.
     */
    public void initProgressDialog(final Context context, final int progress)
    {
        if (MPUtils.checkContextIsValid(mainContext))
        {
            downloaddialog =
                ((IDialogContext)mainContext).getDialogFactory().createMJetProgressDialog(mainContext, 11);
            // The only way out of the dialog, since back and outside touches are disabled below.
            downloaddialog.setMiddleButton(
                mainContext.getText(CR.getStringsId(mainContext, "mjet_alert_dialog_cancel")),
                new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(final DialogInterface dialog, final int whichButton)
                    {
                        dialog.dismiss();
                        // Pausing rather than deleting keeps the partial file, so a later start
                        // can resume it.
                        pauseDownload();
                        if (upgradeHandler != null)
                        {
                            upgradeHandler.sendEmptyMessage(1048581);
                        }
                    }
                });
            // Starts at the given percentage, e.g. 30 for a resumed download.
            downloaddialog.setProgress(progress);
            downloaddialog.setCancelable(false);
            downloaddialog.setCanceledOnTouchOutside(false);
            downloaddialog.show();
        }
    }

    /**
     * Installs the downloaded apk, or shows an error tip if the file does not exist.
     * @param savePath String
     */
    public void installApk(final String savePath)
    {
        File tmpFile = new File(savePath);
        if (!tmpFile.exists())
        {
            MLog.e(TAG, "[Method:installApk]  File not found,Please check file is exits:" + savePath, null);
            // Silent downloads fail without any visible tip.
            if (!isSilentDownload)
            {
                showErrorTips(mainContext.getString(CR.getStringsId(mainContext,
                    "mjet_update_failure_alert_dialog")));
            }
        }
        else
        {
            checkAndInstallPackage(savePath);
        }

    }

    /**
     * Reads the "isBackgroudDownload" flag with Boolean.valueOf, so only "true" in any case gives
     * true, e.g. "TRUE" is true and "1" is false.
     */
    public final boolean isBackgroundDownload()
    {
        boolean isBackgroundDownload = false;
        if (mFlagMap != null && mFlagMap.get("isBackgroudDownload") != null)
        {
            isBackgroundDownload = Boolean.valueOf(mFlagMap.get("isBackgroudDownload"));
        }

        return isBackgroundDownload;
    }

    /**
     * 是否下载的是最新版本
     * @param flagMap HashMap<String, String>
     * @return boolean
     */
    public boolean isDownloadedLatestVersion(final HashMap<String, String> flagMap)
    {
        String md5 = "";

        if (flagMap != null && flagMap.containsKey(CLIENT_MD5_KEY))
        {
            md5 = flagMap.get(CLIENT_MD5_KEY);
        }

        if (loadInfo != null && loadInfo.getDownloadStatus() == 2)
        {
            // An empty expected MD5 always forces a new download.
            if (!TextUtils.isEmpty(md5) && loadInfo.getCheckStreamMD5().equals(md5))
            {
                return true;
            }
            else
            {
                MLog.p(TAG,
                    "[Method:isDownloadedLatestVersion]  md5 is null,"
                        + "or md5 is not same as last time..." + md5);
            }
        }

        return false;
    }

    /**
     * Same parsing as isBackgroundDownload, for the "isSilentUpgrade" flag; read once in the
     * constructor.
     */
    public final boolean isSilentUpgrade()
    {
        boolean isSilentUpgrade = false;
        if (mFlagMap != null && mFlagMap.get("isSilentUpgrade") != null)
        {
            isSilentUpgrade = Boolean.valueOf(mFlagMap.get("isSilentUpgrade"));
        }

        return isSilentUpgrade;
    }

    /**
     * Skipped when no URL was configured, so the manager is never asked about an empty URL.
     */
    public final void pauseDownload()
    {
        if (downloadManager != null && !downloadUrl.equals(""))
        {
            downloadManager.pauseBPDownload(downloadUrl, params);
        }
    }

    /**
     * 设置 "进度"Dialog的进度值
     * @param progress int
     */
    public void setDialogProgress(final int progress)
    {
        // Progress is ignored until a dialog exists.
        if (downloaddialog != null && loadInfo != null)
        {
            // By the first percent the listener has stored the file size in loadInfo, so the title
            // gains the size, which may have been unknown when the dialog opened; only exactly 1
            // triggers this.
            if (progress == 1)
            {
                setProgressDialogMessage(loadInfo.getFileSize());
            }
            downloaddialog.setProgress(progress);
        }
    }

    /**
     * 设置重试次数
     * @param count 重试次数
     */
    public void setUpgradeCount(final int count)
    {
        upgradeCount = count;
    }

    /**
     * 设置重试时间
     * @param time 重试时间
     */
    public void setUpgradeTime(final long time)
    {
        upgradeTime = time;
    }

    /**
     * Shows the failure text in a reused dialog whose retry button restarts in the same mode, with
     * or without a progress dialog.
     */
    public void showErrorDialog(final String downloadErrorString)
    {
        if (MPUtils.checkContextIsValid(mainContext))
        {
            // Buttons and title are set up only on first use; later calls only replace the body
            // text.
            if (warnningDialog == null)
            {
                warnningDialog =
                    ((IDialogContext)mainContext).getDialogFactory().createMJetDialog(mainContext);
                warnningDialog.setTitleText(mainContext.getString(CR.getStringsId(mainContext,
                    "mjet_client_download_failed")));
                // Link movement makes links in the body text clickable.
                warnningDialog.getBodyTextView().setMovementMethod(LinkMovementMethod.getInstance());
                warnningDialog.setLeftButton(
                    mainContext.getString(CR.getStringsId(mainContext, "mjet_alert_dialog_cancel")),
                    new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(final DialogInterface dialog, final int which)
                        {
                            dialog.dismiss();
                            if (upgradeHandler != null)
                            {
                                // Cancel reports message 1048581 to the caller's handler.
                                upgradeHandler.sendEmptyMessage(1048581);
                            }
                        }
                    });
                warnningDialog.setRightButton(mainContext.getString(CR.getStringsId(mainContext,
                    "mjet_resume_update")), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which)
                    {
                        dialog.dismiss();
                        // Retry follows the current background flag, reopening the progress dialog
                        // in foreground mode.
                        if (isBackgroundDownload())
                        {
                            startDownload(downloadUrl);
                        }
                        else
                        {
                            startDownloadWithDialog(downloadUrl);
                        }
                    }
                });
                warnningDialog.setCancelable(false);
            }
            warnningDialog.setBodyText(downloadErrorString);
            warnningDialog.show();
        }
    }

    /**
     * Shows the error as a toast for background downloads, otherwise as a dialog.
     * @param errorMsg String
     */
    public void showErrorTips(final String errorMsg)
    {
        if (isBackgroundDownload())
        {
            // A toast is skipped when the context is no longer valid.
            if (MPUtils.checkContextIsValid(mainContext))
            {
                Toast.makeText(mainContext, errorMsg, Toast.LENGTH_SHORT).show();
            }
        }
        else
        {
            showErrorDialog(errorMsg);
        }
    }

    /**
     * Opens the dialog at the progress already saved, and titles it with the known size, if any.
     */
    public void showProgressDialog(final Context context)
    {
        long fileSize = 0;
        fileSize = (loadInfo != null) ? loadInfo.getFileSize() : 0;
        initProgressDialog(context, getDownloadedProgress());
        setProgressDialogMessage(fileSize);
    }

    /**
     * 显示静默下载提示对话框
     */
    public synchronized void showSilentDownloadRemindDialog(final Context context, final String savePath)
    {
        MLog.d(TAG, "[Method:showSilentDownloadRemindDialog]");
        if (alertDialog != null)
        {
            return;
        }
        alertDialog = new AlertDialog.Builder(context).create();
        // The system-alert window type lets the dialog appear from the application context,
        // outside any activity window.
        alertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        alertDialog.setCanceledOnTouchOutside(false);
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(CR.getLayoutId(context, "mjet_silent_download_remind"), null);
        Button dialog_cancel = (Button)view.findViewById(CR.getIdId(context, "dialog_cancel"));
        Button dialog_ok = (Button)view.findViewById(CR.getIdId(context, "dialog_ok"));
        CheckBox dialog_cb = ((CheckBox)view.findViewById(CR.getIdId(context, "dialog_cb")));
        // Checking the box stores "no", which stops goInstallation and the resume callbacks from
        // reminding; unchecking restores "yes".
        dialog_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked)
            {
                if (isChecked)
                {
                    MPPreferences.save(mainContext, "mjet_preferences", "remind_installation", "no");
                    Log.i(TAG, "[Method:showSilentDownloadRemindDialog] remind_installation no");
                }
                else
                {
                    MPPreferences.save(mainContext, "mjet_preferences", "remind_installation", "yes");
                    Log.i(TAG, "[Method:showSilentDownloadRemindDialog] remind_installation yes");
                }

            }
        });
        // Cancelling records today's version key, silencing reminders for this version until the
        // date changes.
        dialog_cancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(final View v)
            {
                if (alertDialog != null && alertDialog.isShowing())
                {
                    alertDialog.dismiss();
                }
                String currentVersionData = getCurrentVersionData();
                MPPreferences.save(mainContext, "mjet_preferences", "remind_time",
                    currentVersionData);
            }
        });
        // Installs only while the dialog is showing, then dismisses it.
        dialog_ok.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(final View v)
            {
                if (alertDialog != null && alertDialog.isShowing())
                {
                    installApk(savePath);
                    alertDialog.dismiss();
                }
            }
        });
        // Back also records today's key; returning false leaves normal back handling to the
        // dialog.
        alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener()
        {
            @Override
            public boolean onKey(final DialogInterface dialog, final int keyCode, final KeyEvent event)
            {
                if (keyCode == KeyEvent.KEYCODE_BACK)
                {
                    String currentVersionData = getCurrentVersionData();
                    MPPreferences.save(mainContext, "mjet_preferences", "remind_time",
                        currentVersionData);
                }
                return false;
            }
        });
        if (alertDialog != null && !alertDialog.isShowing())
        {
            alertDialog.show();
            MLog.d(TAG, "[Method:showSilentDownloadRemindDialog] alertDialog.show()");
        }
        // The custom view is set after show(), because AlertDialog installs its own layout on
        // first show and would replace an earlier content view.
        alertDialog.setContentView(view);

    }

    /**
     * Lazily creates a pool of 2 core and 2 maximum threads with zero keep-alive and hands it to
     * the shared manager; downloadSuccess destroys it again.
     */
    public final void startDownload(final String url)
    {
        if (threadPool == null)
        {
            threadPool =
                new MPPriorityThreadPool(2, 2, 0L,
                    TimeUnit.SECONDS);
            downloadManager.setThreadPool(threadPool);
        }
        // The path is resolved first because the free-space check measures the volume holding that
        // path.
        getSavePath();
        // Free space must exceed 50 MiB, e.g. 40 MiB free shows the "not space" tip instead of
        // downloading.
        if (FileUtils.getFreeBytes(savePath) > download_free_size)
        {
            executeDownload(url);
        }
        else
        {
            // Foreground mode closes its progress dialog before the tip is shown.
            if (!isBackgroundDownload())
            {
                dissmissProgressDialog();
            }
            showErrorTips(mainContext.getString(CR.getStringsId(mainContext, "mjet_not_space")));
        }
    }

    /**
     * The dialog is created before the download so progress messages have a dialog to update.
     */
    public final void startDownloadWithDialog(final String url)
    {
        showProgressDialog(mainContext);
        startDownload(url);
    }

    /**
     * Installs the already downloaded latest version, otherwise starts the download.
     * @param context Context
     * @param url String
     */
    public void startUpgradeDownload(final Context context, final String url)
    {
        if (isDownloadedLatestVersion(mFlagMap))
        {
            // Installs from the earlier record's own path; the savePath field is not set on this
            // branch.
            goInstallation(loadInfo.getSavePath());
        }
        else
        {
            if (isBackgroundDownload())
            {
                startDownload(url);
            }
            else
            {
                startDownloadWithDialog(url);
            }
            MLog.d(TAG, "[Method:MPUpgradeBPDownload]  downloadUrl:" + url);
        }
    }

    /**
     * 根据文件大小设置Dialog标题
     * @param fileSize long
     */
    public void setProgressDialogMessage(final long fileSize)
    {
        if (downloaddialog != null && mainContext != null)
        {
            CharSequence ver = mainContext.getText(CR.getStringsId(mainContext, "mjet_version_download"));
            if (fileSize > 0)
            {
                downloaddialog
                    .setTitleText(ver + "(" + MPUpgradeBPDownload.formatFileSize(fileSize) + ")");
            }
            else
            {
                downloaddialog.setTitleText(ver);
            }

        }
    }

    /**
     * Counting unit size.
     * @param fileSize long
     * @return String
     */
    public static String formatFileSize(final long fileSize)
    {
        DecimalFormat wholeNumberFormat = new DecimalFormat("#");
        DecimalFormat twoDecimalsFormat = new DecimalFormat("0.00");
        String fileSizeString = "";
        if (fileSize < 1)
        {
            fileSizeString = "";
        }
        else if (fileSize < 1024)
        {
            fileSizeString = wholeNumberFormat.format((double)fileSize) + "B";
        }
        else if (fileSize < 1048576)
        {
            fileSizeString = wholeNumberFormat.format((double)fileSize / 1024) + "K";
        }
        else if (fileSize < 1073741824)
        {
            fileSizeString = twoDecimalsFormat.format((double)fileSize / 1048576) + "M";
        }
        else
        {
            fileSizeString = twoDecimalsFormat.format((double)fileSize / 1073741824) + "G";
        }
        return fileSizeString;
    }

    /**
     * Receives the manager's callbacks and turns them into messages for downloadHandler, ignoring
     * results for other URLs.
     */
    private IDownloadListener downloadListener = new IDownloadListener()
    {

        @Override
        public void downloadCanceled(final String url)
        {
            if (downloadUrl.equals(url))
            {
                downloadHandler.obtainMessage(CANCEL_CODE).sendToTarget();
            }
            // The caller's handler gets 1048581 on any cancel, not only for this URL.
            if (upgradeHandler != null)
            {
                upgradeHandler.obtainMessage(1048581).sendToTarget();
            }
            clearTimer();
        }

        @Override
        public void downloadFailure(final String url, final int errorCode, final String errorMsg)
        {
            if (downloadUrl.equals(url))
            {
                MLog.e(TAG, "[Method:downloadFailure]  Upgrade failure errorCode:" + errorCode
                    + ",errorMsg:" + errorMsg, null);
                // Without range support the record is deleted and a plain download restarts at
                // once, without the retry counter.
                if (errorCode == MPErrorMsgEnum.NOT_SUPPORT_BREAKPOINT.code)
                {
                    isSupportBreakpoints = false;
                    downloadManager.deleteDownload(url, params);

                    startDownload(url);
                }
                else if (isSupportBreakpoints
                    && (errorCode == MPErrorMsgEnum.IOEXCEPTION.code || errorCode == MPErrorMsgEnum.SOCKET_TIMEOUT.code))
                {
                    // IO errors and socket timeouts retry with the count and delay from
                    // AppConfiguration.
                    setUpgradeCount(AppConfiguration.getInstance().getUpgradeRetryCount());
                    setUpgradeTime(AppConfiguration.getInstance().getUpgradeRetryTime());
                    delayToTryAgain(errorMsg);
                }
                else if (isSupportBreakpoints && errorCode == 500)
                {
                    // An HTTP 500 allows 3 retries, each 3000 ms after its failure.
                    setUpgradeCount(3);
                    setUpgradeTime(3000);
                    // 支持断点续传并且500错误，则重试
                    delayToTryAgain(errorMsg);
                }
                else
                {
                    setUpgradeCount(AppConfiguration.getInstance().getUpgradeRetryCount());
                    // Any other error, or any IO, timeout or 500 failure once resume is off, is
                    // reported at once without a retry.
                    downloadHandler.obtainMessage(ERROR_CODE, errorMsg).sendToTarget();
                }
            }
        }

        @Override
        public void downloadProgress(final String url, final int progress, final long fileSize)
        {
            if (downloadUrl.equals(url))
            {
                // Storing the size lets setDialogProgress put it in the title; the size also
                // travels as the message object, which the handler checks for null.
                loadInfo.setFileSize(fileSize);
                downloadHandler.obtainMessage(DOWNLOAD_PROGRESS, progress, 0, fileSize).sendToTarget();
            }
        }

        @Override
        public void downloadSuccess(final String url)
        {
            if (downloadUrl.equals(url))
            {
                downloadHandler.obtainMessage(SUCCEED_CODE).sendToTarget();
            }
            // Runs for a success on any URL, so the next startDownload builds a new pool.
            threadPool.destory();// 释放线程池
            threadPool = null;
            downloadManager.setThreadPool(null);
        }
    };

    /**
     * Created while this object is constructed, so it handles messages on the looper of the
     * constructing thread, which must therefore have one; dialog and toast work stays on that
     * thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler downloadHandler = new Handler()
    {
        @Override
        public void handleMessage(final Message msg)
        {
            // The timeout case keeps the progress dialog open while retrying and closes it itself
            // only when giving up.
            if (msg.what != DOWNLOAD_PROGRESS && msg.what != TIMEOUT_CODE)
            {
                dissmissProgressDialog();
            }
            switch (msg.what)
            {
                case SUCCEED_CODE:
                    resetTryCount();
                    MPNetworkStatusManager.getInstance().stopNetworkStatus();
                    if (mFlagMap != null)
                    {
                        String version =
                            mFlagMap.get("latestVersion");
                        String remindInstallation =
                            MPPreferences.read(mainContext, "mjet_preferences",
                                "remind_version", "");
                        // A new version resets "remind_installation" to "yes", so an earlier
                        // "don't remind" applies only to the previous version; the new
                        // "remind_version" also changes the daily key.
                        if (!remindInstallation.equals(version))
                        {
                            MPPreferences.save(mainContext, "mjet_preferences", "remind_version", version);
                            MPPreferences.save(mainContext, "mjet_preferences", "remind_installation", "yes");
                        }
                    }
                    goInstallation(savePath);
                    break;
                case ERROR_CODE:
                    resetTryCount();
                    if (!isSilentDownload)
                    {
                        showErrorTips(mainContext.getString(CR.getStringsId(mainContext,
                            "mjet_update_failure_alert_dialog")));
                    }
                    break;
                case TIMEOUT_CODE:
                    // Gives up when timeout_count reaches the limit or MPNotification.isNeedRetry
                    // is false; e.g. with a limit of 3, the restarts happen at counts 0, 1 and 2,
                    // and the fourth timeout ends with an error tip.
                    if (timeout_count >= getUpgradeCount() || !MPNotification.isNeedRetry)
                    {
                        resetTryCount();
                        dissmissProgressDialog();
                        if (!isSilentDownload)
                        {
                            showErrorTips(mainContext.getString(CR.getStringsId(mainContext,
                                "mjet_update_failure_alert_dialog")));
                        }
                    }
                    else if (!isSilentDownload)
                    {
                        MLog.d(TAG, "network unavaliable,retry..." + timeout_count);
                        startDownload(downloadUrl);
                        timeout_count++;
                    }
                    break;
                case DOWNLOAD_PROGRESS:
                    // Any progress clears the retry count, so the limit applies only to failures
                    // in a row without progress.
                    resetTryCount();
                    if (msg.obj != null)
                    {
                        setDialogProgress(msg.arg1);
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
