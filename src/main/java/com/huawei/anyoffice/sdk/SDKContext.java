/*
 * Keeps one process-wide SDK state that loads the native libraries, passes SDKContextOption flags
 * to native switches and starts the native environment for a work path and sandbox path.
 * init(SDKContextOption) stores the option, applies the switches and then picks the context-based
 * init overload by user name. That overload clears stored ids when the app version changes,
 * resolves the sandbox directory, calls nativeInitEnv and, when isHuaweiIT is set, starts one
 * background logExcuter loop. writeModuleLog is a producer: it appends entries to whichever of two
 * lists queueSignal selects, under the instance lock. logExcuter swaps the lists and writes the
 * entries out natively every five seconds. Thin static wrappers pass screenshot and log calls to
 * ScreenShotService and native methods.
 */
package com.huawei.anyoffice.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.huawei.anyoffice.sdk.exception.UserNotAuthenticatedException;
import com.huawei.anyoffice.sdk.log.Log;
import com.huawei.anyoffice.sdk.log.netutils.LogHttpHelper;
import com.huawei.anyoffice.sdk.log.simutils.SimUtils;
import com.huawei.anyoffice.sdk.mdm.DeviceManager;
import com.huawei.anyoffice.sdk.mdm.SDKMdm;
import com.huawei.anyoffice.sdk.policy.Policy;
import com.huawei.anyoffice.sdk.policy.PolicyUtils;
import com.huawei.anyoffice.sdk.service.screenshot.IScreenShotCallBack;
import com.huawei.anyoffice.sdk.service.screenshot.ScreenShotService;
import com.huawei.anyoffice.sdk.threads.MDMThreadExecutor;
import com.huawei.anyoffice.sdk.tracker.Tracker;
import com.huawei.anyoffice.sdk.ui.SDKStrings;
import com.huawei.anyoffice.sdk.utils.Config;
import com.huawei.anyoffice.sdk.utils.Pubutils;
import com.huawei.anyoffice.web.task.iDeskAsyncTaskQueue;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Observable;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKContext {
    private static final String TAG = SDKContext.class.getSimpleName();
    public static final String ACTION_ISROOT_BROADCAST = "action.mdm.isroot.broadcast";

    /**
     * Set to 0 by setAES256Cipher and 1 by setSM4Cipher, each right after the matching native
     * switch; it stays 0 if neither is called.
     */
    private static int encryptCipher;// 0启用AES256算法；1启用SM4

    static {
        String TAG = SDKContext.class.getSimpleName();
        // Both libraries load in one try block, so if svnapi fails, anyofficesdk is not loaded
        // either; the error is only logged, and any later native call then fails with
        // UnsatisfiedLinkError.
        try {
            System.loadLibrary("svnapi");
            Log.i(TAG, "loadLibrary  libsvnapi ok.");
            System.loadLibrary("anyofficesdk");
            Log.i(TAG, "loadLibrary  libanyofficesdk ok.");
        } catch (java.lang.UnsatisfiedLinkError e) {
            Log.e(TAG, "static block: java.lang.UnsatisfiedLinkError");
        }
    }

    /**
     * Assigned by initEnv from the path given to init.
     */
    public String workPath = "";                        // 工作路径
    /**
     * Stamped with the current time only when option.isLockWhenInit() is true; otherwise it stays
     * 0.
     */
    public long initLockTime = 0;                        // 初始化锁定时间
    /**
     * Holds the result of initWithOption; it makes repeat init(option) calls return early and,
     * with sdkInitCompleted, it gates writeModuleLog.
     */
    private AtomicBoolean isInitSuccess = new AtomicBoolean(false);                // 初始化标识
    /**
     * Starts true and is cleared only in init(option) when the option turns the switch off;
     * nothing here sets it back to true.
     */
    private boolean isHuaweiIT = true;
    private String strMonStatus = "";
    /**
     * Count of started minus stopped activities, changed only by activityLifecycleCallbacks.
     */
    private int activityAmount = 0;
    private boolean needHookClipboard = true;
    /**
     * Empty until initEnv resolves either the caller's sandbox path plus "/sandbox" or the default
     * under external storage.
     */
    private String trueSandBoxPath = "";

    private static SDKContext instance;                    // 单例

    /**
     * Created lazily under the class lock, so concurrent first calls get the same instance.
     */
    public static synchronized SDKContext getInstance() {
        if (instance == null) {
            instance = new SDKContext();
        }
        return instance;
    }

    public boolean uninit() {
        return true;
    }

    public static void hookSandboxEnable(boolean value, String sandboxPath) {
        nativeHookSandboxEnable(value, sandboxPath);
    }

    public static void hookNetworkEnable() {
        nativeHookNetworkEnable();
    }

    public static void hookNetworkExceptionEnable(boolean value) {
        nativeHookNetworkExceptionEnable(value);
    }

    public static void hookInit() {
        nativeHookInit();
    }

    public static void deleteScreenLogByNative() {
        // The enum's toString() value is the type key the native log store expects.
        nativeDeleteLogByType(SDKLogOption.EnumLogType.SCREEN_TAG.toString());
    }

    public static void deleteLogByNative(SDKLogOption.EnumLogType logType) {
        nativeDeleteLogByType(logType.toString());
    }

    // 获取上传日志
    public static String getScreenLogContentByType() {
        // Only this screen-log getter converts the native XML to JSON; getLogContentByType returns
        // the native string unchanged.
        String nativeLog = nativeGetUploadContentByType(SDKLogOption.EnumLogType.SCREEN_TAG.toString());
        return Pubutils.convertXmlToJson(nativeLog);
    }

    public static String getLogContentByType(SDKLogOption.EnumLogType logType) {
        return nativeGetUploadContentByType(logType.toString());
    }

    // 删除指定沙盒目录
    public static int deleteSandbox() {
        return clearSandbox();
    }

    // 删除指定工作目录目录
    public static int deleteWorkPath() {
        return clearWrokpath();
    }

    /**
     * 解析MDM命令，MDMCommand非空时删除工作目录和沙盒数据
     *
     * @param oprContext JSON格式的命令内容
     */
    public static void parseImCommandAnddeleteData(String oprContext) {
        try {
            Log.i(TAG, "parseImCommandAnddeleteData,oprContext is:  " + oprContext);
            // getString throws JSONException when "MDMCommand" is missing; that is caught below,
            // so a command without the key deletes nothing.
            JSONObject oprContextJson = new JSONObject(oprContext);
            if (!TextUtils.isEmpty(oprContextJson.getString("MDMCommand"))) {
                // The work path is cleared before the sandbox; a nonzero result from either is
                // only logged and does not stop the other step.
                int sandboxret = SDKContext.deleteWorkPath();
                if (sandboxret != 0) {
                    Log.e(TAG, "delete work path error.");
                }
                sandboxret = SDKContext.deleteSandbox();
                if (sandboxret != 0) {
                    Log.e(TAG, "delete sandbox error.");
                }
                Log.i(TAG, "parseImCommandAndDeleteData Success!!");
            }
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
    }

    private native static int clearSandbox();

    private native static int clearWrokpath();

    private native static void nativeSetEnableMdmCheckStatus(boolean isNeedMdmCheck);

    /**
     * 启用/禁用SDKey
     */
    private native static void nativeSDKeySwitch(boolean isProduction);

    /**
     * 华为IT开关
     */
    private native static void nativeHuaweiITSwitch(boolean isLegal);

    /**
     * 隧道开关
     */
    private static native void nativeTunnelSwitch(boolean isProduction);

    /**
     * 设置AES256加密隧道
     */
    private static native void nativeSetAES256Cipher();

    /**
     * 设置SM4加密隧道
     */
    private static native void nativeSetSM4Cipher();

    private static native void nativeSetAppVPNEnabled(boolean vpnEnable);

    /**
     * 用于设置是否启用统一身份验证
     */
    private static native int nativeSetEnableUnifiedAccountStatus(boolean isEnable);

    /**
     * shouldShieldIntranetOnCarrier
     */
    private static native int nativeSetShouldShieldIntranetOnCarrier(boolean isShouldShieldIntrannetOnCarrier);

    private static native int nativeResetEnv();

    private static native int nativeInitEnv(String appId, String workPath, String app, String wsPath,
                                            String sandboxPath);

    private static native int nativeInitSdkeyCtx(String server, String code, String app);

    private static native int nativeResetUser(String newName);

    private static native int nativeWriteModuleLog(String type, String data);

    private static native boolean nativeupgradeData(String jsonData);

    private static native String nativeGetVersion();

    private static native String nativeGetUploadContentByType(String type);

    private static native void nativeDeleteLogByType(String type);

    private static native String nativeGetUserName();

    private static native String nativeGetWIFMAC();

    private static native void nativeHookInit();

    private static native void nativeHookNetworkEnable();

    private static native void nativeHookNetworkExceptionEnable(boolean value);

    private static native void nativeHookSandboxEnable(boolean value, String sandboxPath);

    private static native int nativeSetUseKMC(boolean enable);

    //增加清理数据排除路径
    private static native int nativeSetUpgradeExcludePath(String path);

    //设置清理数据路径
    private static native int nativeSetClearPath(String path);

    public static boolean upgradeData(String jsonData) {
        return nativeupgradeData(jsonData);
    }

    public static void setAES256Cipher() {
        // The native cipher is switched first, then the value that getEncrytCiper reports is
        // recorded.
        nativeSetAES256Cipher();
        encryptCipher = 0;
    }

    public static void setSM4Cipher() {
        nativeSetSM4Cipher();
        encryptCipher = 1;
    }

    public int getEncrytCiper() {
        return encryptCipher;
    }

    public synchronized boolean setLogLevel(int level) {
        return Log.setLogLevel(level);
    }

    public synchronized boolean setLogParam(String path, int level) {
        return Log.init(path, level);
    }

    public synchronized boolean init(SDKContextOption option) {
        // A second call returns true at once and ignores the new option entirely.
        if (isInitSuccess.get()) {
            Log.w(TAG, "init again.");
            return true;
        }
        // 仅在未设置日志路径时使用工作路径的日志路径做为默认日志路径
        String logPath = Log.getLogPath();
        // Falls back to "<workPath>/log" at level 3 only when no log path was configured through
        // setLogParam.
        if (logPath == null || logPath.isEmpty()) {
            Log.init(option.getWorkPath() + "/log", 3);
        }
        // Stored before anything else, because initEnv, resetUser and the root-check callback read
        // this.option later.
        this.option = option;
        nativeSDKeySwitch(option.isSDKeySwitch());

        //统一身份验证开关
        nativeSetEnableUnifiedAccountStatus(option.isEnableUnifiedAccount());

        nativeSetShouldShieldIntranetOnCarrier(option.isShouldShieldIntrannetOnCarrier());
        nativeSetEnableMdmCheckStatus(option.isEnableSDKMdmCheck());
        nativeSetUseKMC(option.isUseKMC());
        Log.i(TAG, "init with KMC=" + option.isUseKMC());
        if (option.isLockWhenInit()) {
            initLockTime = System.currentTimeMillis();
        }
        Log.i(TAG, "set LockWhenInit:" + option.isLockWhenInit() + " initlocktime:"
                + initLockTime);

        //设置排除路径
        if (option.getupgradeExcludePath() != null) {
            // Each path goes to native one at a time; the native return codes are not checked.
            for (int temp = 0; temp < option.getupgradeExcludePath().size(); temp++) {
                String path = option.getupgradeExcludePath().get(temp);
                Log.i(TAG, "SDK init begin getupgradeExcludePath path :" + path);
                nativeSetUpgradeExcludePath(path);
            }
        }

        //设置清理数据路径
        if (option.getclearPath() != null) {
            for (int temp = 0; temp < option.getclearPath().size(); temp++) {
                String path = option.getclearPath().get(temp);
                Log.i(TAG, "SDK init begin nativeSetClearPath temp path :" + path);
                nativeSetClearPath(path);
            }
        }

        // Only a false switch is sent to native; the true case leaves native at its default and
        // isHuaweiIT at true.
        if (!option.isHuaweiIT()) {
            isHuaweiIT = false;
            nativeHuaweiITSwitch(option.isHuaweiIT());
        }

        // Must be set before initWithOption, because the user-aware init reads hookEnabled to
        // decide whether to call hookInit.
        hookEnabled = option.getHookEnable();
        isInitSuccess.set(initWithOption(option));

        String VersionTime = "20230516191858";
        Log.i(TAG, "init SDK VersionTime: " + VersionTime);

        return isInitSuccess.get();
    }

    private boolean initWithOption(SDKContextOption option) {
        // A null or empty user name takes the three-argument init, which reads option.workPath
        // directly and passes a null user on.
        boolean result = TextUtils.isEmpty(option.getUserName()) ?
                this.init(option.getContext(), option.workPath, option.getSandboxPath()) :
                this.init(option.getContext(), option.getUserName(), option.getWorkPath(), option.getSandboxPath());
        return result;
    }

    public synchronized boolean init(android.content.Context appContext, String workPath, String sandboxPath) {
        // 仅在未设置日志路径时使用工作路径的日志路径做为默认日志路径
        String logPath = Log.getLogPath();
        if (logPath == null || logPath.isEmpty()) {
            // Same default-log rule as init(option), for callers that use this overload directly.
            Log.init(workPath + "/log", 3);
        }
        return init(appContext, null, workPath, sandboxPath);
    }


    /**
     * 支持多用户登录接口
     *
     * @param appContext 应用上下文
     * @param user 用户名
     * @param workPath 工作路径
     * @param sandboxPath 沙盒路径
     * @return 初始化是否成功
     */
    public synchronized boolean init(android.content.Context appContext, String user,
                                     String workPath, String sandboxPath) {
        Log.i(TAG, "SDKContext init get externalfiledir");
        // Called for its side effect: the platform creates the app-specific external files
        // directory if it does not exist.
        appContext.getExternalFilesDir(null); // 为外部应用目录，非实际存在目录
        String newVersion = getCurVersion(appContext);
        String savedVersion = getSavedVersion(appContext);
        // On first run the saved version is the default "-1", so stored ids are always cleared
        // once; for example, saved "1.0" and installed "1.1" clears bids and WIFI_MAC_ID and then
        // saves "1.1".
        if (!savedVersion.equals(newVersion)) {
            upDateVersion(appContext, sandboxPath);
            updateSavedVersion(appContext, newVersion);
        }
        // Without an application context nothing native is started and false is returned.
        this.appContext = appContext.getApplicationContext();// 全局应用上下文
        if (this.appContext == null) {
            this.sdkInitCompleted = false;
            return false;
        }
        int initResult = this.initEnv(appContext, sandboxPath, user, workPath);
        // hookInit runs after initEnv whatever initEnv returned, but only when hooks were enabled
        // through the option or setHookEnabled.
        if (hookEnabled) {
            Log.i(TAG, "Hook enabled, begin to init!");
            hookInit();
        }
        if (initResult != 0) {
            this.sdkInitCompleted = false;
            return false;
        }
        //activity生命周期回调
        AppActivityManager.initInstance();
        // the background queue of the web-app screens (image preview, downloads)
        iDeskAsyncTaskQueue.init(this.appContext);
        this.sdkInitCompleted = true;

        if (!isHuaweiIT) {
            try {
                // The screenshot-log policy needs an authenticated user; without one the setting
                // is skipped and the error is logged.
                SDKPolicy.getInstance().setWScreenShotLog(option.isEnableScreenShotLog());
            } catch (UserNotAuthenticatedException uere) {
                Log.e(TAG, "setWScreenShotLog UserNotAuthenticatedException error");
            }
        }

        // sdkInitCompleted is always true at this point, so in effect only isHuaweiIT decides this
        // branch.
        if (isHuaweiIT && sdkInitCompleted) {
            //设置日志策略
            strMonStatus = PolicyUtils.getPolicybyAttributes("monStatus");
            // compareAndSet lets only the first successful init submit logExcuter, so repeated
            // init calls never start a second drain loop.
            if (logExcuterStarted.compareAndSet(false, true)) {
                MDMThreadExecutor.THREAD_POOL_EXECUTOR.execute(logExcuter);// 开启单独线程负责上传日志
            }
            Policy.getInstance().loadPolicyAndSet(appContext, user);
            // During init(option), isInitSuccess is still false here; this entry is queued only
            // because sdkInitCompleted was set just above.
            this.writeModuleLog("MODULE_LOG", Tracker.createRuntimeLogInfo("initSDK", initResult + "", user));
            // The SIM operator check runs on the pool thread so init does not wait on it.
            Runnable loadTask = () -> saveNetworkOperatorLog(this.getContext());
            MDMThreadExecutor.THREAD_POOL_EXECUTOR.execute(loadTask);
        }
        return true;
    }

    private int initEnv(Context appContext, String sandboxPath, String user, String workPath) {
        String packagename = appContext.getPackageName();// App包名
        String externalPath = Environment.getExternalStorageDirectory().getAbsolutePath();// 外部存储根路径
        this.workPath = workPath;
        // getContext() returns the application context that init assigned just before this call,
        // which is why the assignment must come first.
        getContext().getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, SDKMdm.CONTENT_OBSERVER);
        String defaultSandboxPath = externalPath + "/sandbox";
        // For example, sandboxPath "/data/app" gives "/data/app/sandbox"; if the default external
        // "sandbox" folder exists and the new one does not, its contents are copied across once.
        if (!TextUtils.isEmpty(sandboxPath)) {
            trueSandBoxPath = sandboxPath + "/sandbox";
            if (isExistsFile(defaultSandboxPath) && !isExistsFile(trueSandBoxPath)) {
                copyFolder(defaultSandboxPath, trueSandBoxPath);
            }
        } else {
            trueSandBoxPath = defaultSandboxPath;
        }
        // The user name goes into the first native parameter, which is named appId.
        int nNdkInit = nativeInitEnv(user, workPath, packagename, externalPath, trueSandBoxPath);
        Log.i(TAG, "ISPRODUCTION: " + getOption().isProdection());
        return nNdkInit;
    }

    public boolean initsdkeyCtx(android.content.Context appContext, String server, String sdkeyCode) {
        Log.i(TAG, "initsdkeyCtx: VERSION.SDK_INT=" + Build.VERSION.SDK_INT);
        appContext.getExternalFilesDir(null);
        // Any nonzero native result is reported as false.
        return (nativeInitSdkeyCtx(server, sdkeyCode, appContext.getPackageName()) == 0);
    }

    private boolean isExistsFile(String filePath) {
        File file = new File(filePath);
        return file.exists();
    }

    public static void initMDMScreenShot(IScreenShotCallBack openOfficeactivity, Context context) {
        ScreenShotService.getInstance().init(openOfficeactivity, context);
    }

    public static Boolean setMDMScreenShotMultiPointer(int multiPointer) {
        return ScreenShotService.getInstance().setMonitorMultiPointer(multiPointer);
    }

    public static Integer getMDMScreenShotMultiPointer() {
        return ScreenShotService.getInstance().getMonitorMultiPointer();
    }

    public static void startMDMScreenShot() {
        ScreenShotService.getInstance().setMyViewGroupForActivity();
    }

    public static void stopMDMScreenShot() {
        ScreenShotService.getInstance().stopMDMScreenShot();
    }

    public static Boolean addToScreenShotWhiteList(String url) {
        return ScreenShotService.getInstance().addToWhiteList(url);
    }

    public static Boolean addToScreenShotBlackList(String url) {
        return ScreenShotService.getInstance().addToBlackList(url);
    }

    public static Boolean removeFromScreenShotWhiteList(String url) {
        return ScreenShotService.getInstance().removeFromWhiteList(url);
    }

    public static Boolean removeFromScreenShotBlackList(String url) {
        return ScreenShotService.getInstance().removeFromBlackList(url);
    }

    public static void setScreenShotBlackList(ArrayList<String> stringArrayList) {
        ScreenShotService.getInstance().setBlackList(stringArrayList);
    }

    public static ArrayList<String> getScreenShotBlackList() {
        return ScreenShotService.getInstance().getBlackList();
    }

    public static List<String> getWhiteList() {
        return ScreenShotService.getInstance().getWhiteList();
    }

    /**
     * 1 means writers append to logQueue1 and 2 means logQueue2; only logExcuter flips it, under
     * the same lock.
     */
    private int queueSignal = 1;
    private ArrayList<LogType> logQueue1 = new ArrayList<>();
    private ArrayList<LogType> logQueue2 = new ArrayList<>();
    private final AtomicBoolean logExcuterStarted = new AtomicBoolean(false);

    /**
     * Entries are accepted only after isInitSuccess or sdkInitCompleted is set; before that the
     * entry is discarded and -1 returned. Otherwise it is queued for logExcuter and 1 returned.
     */
    public synchronized int writeModuleLog(String type, String data) {
        // Entries written before either init flag is set are dropped, not buffered.
        if (!isInitSuccess.get() && !sdkInitCompleted) {
            return -1;
        }

        if (queueSignal == 1) {
            logQueue1.add(new LogType(type, data));
        } else {
            logQueue2.add(new LogType(type, data));
        }
        return 1;
    }

    public static int getOSSDKINT() {
        return 1;
    }

    public static String getOSVersion() {
        return "Android" + Build.VERSION.RELEASE;
    }

    public static String getUserName() {
        return nativeGetUserName();
    }

    // 上次上传日志的时间，至少间隔60秒上传一次
    private static long lastUploadTime = 0;

    /**
     * Runs forever on a pool thread in three steps: drain the buffered module logs, upload when
     * policy allows, then refresh the device IP and sleep five seconds.
     */
    private final Runnable logExcuter = () -> {
        while (true) {
            // 写日志
            {
                ArrayList<LogType> logList;
                Iterator<LogType> iterator;
                // The list is picked and queueSignal flipped under the instance lock, so writers
                // move to the other list and the drained list is no longer changed while it is
                // iterated outside the lock.
                synchronized (SDKContext.this) {
                    logList = queueSignal == 1 ? logQueue1 : logQueue2;
                    iterator = logList.iterator();
                    queueSignal = queueSignal == 1 ? 2 : 1;
                }
                while (iterator.hasNext()) {
                    LogType log = iterator.next();
                    // Entries are stored raw and turned into JSON only here, just before the
                    // native write.
                    nativeWriteModuleLog(log.type, Tracker.modulelogConvertjson(log.content));
                    iterator.remove();
                }
            }
            // 上传日志
            {
                strMonStatus = PolicyUtils.getPolicybyAttributes("monStatus");
                // Uploads happen only when the monStatus policy is "5", at least 60 s have passed
                // since the last upload and isHuaweiIT is set; because lastUploadTime starts at 0,
                // the first qualifying pass uploads at once.
                if (!TextUtils.isEmpty(strMonStatus) && "5".equals(strMonStatus)) {
                    long currentTime = System.currentTimeMillis();
                    // Example: with the last upload at 100000 ms, a pass at 150000 skips (100000
                    // is not below 90000), while a pass at 161000 uploads (100000 is below
                    // 101000).
                    if (lastUploadTime < currentTime - (60 * 1000) && isHuaweiIT) {
                        lastUploadTime = currentTime;
                        LogHttpHelper.uploadAllLog();
                    }
                } else {
                    Log.w(TAG, "monStatus: " + strMonStatus);
                }
            }
            // 更新IP
            Tracker.updateDeviceIP();
            // sleep 5 seconds
            try {
                // An interrupt only cuts this sleep short and is logged; the loop keeps running.
                Thread.sleep(5 * 1000);
            } catch (InterruptedException e) {
                Log.e(TAG, e.getMessage());
            }
        }
    };

    public static String getWIFIMAC() {
        return nativeGetWIFMAC();
    }

    public boolean reset() {
        // True only when the native reset returns 0 and an application context was set by init.
        return nativeResetEnv() == 0 && this.appContext != null;
    }

    public String getVersion() {
        return nativeGetVersion();
    }

    /**
     * Reads the versionName of the calling package; returns null when the package is not found,
     * which never matches the saved value.
     */
    public String getCurVersion(Context context) {
        PackageManager manager = context.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            String versionName = info.versionName;
            return versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, Arrays.toString(e.getStackTrace()));
            return null;
        }
    }

    public String getSavedVersion(Context context) {
        SharedPreferences mPrefs = context.getSharedPreferences("sdkdata", Context.MODE_PRIVATE);
        // "-1" is the default when no version has been saved yet, marking a first run.
        return mPrefs.getString("version", "-1");
    }

    public void updateSavedVersion(Context context, String version) {
        SharedPreferences mPrefs = context.getSharedPreferences("sdkdata", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putString("version", version);
        // commit() writes synchronously, so the new version is on disk before init continues.
        editor.commit();
    }

    private void upDateVersion(Context context, String sandboxpath) {
        // Each store is cleared through SharedPreferences and its XML file under the sandbox's
        // shared_prefs is then deleted; a failed delete is only logged.
        SharedPreferences sp = context.getSharedPreferences("bids", Context.MODE_PRIVATE);
        //清空数据
        sp.edit().clear().apply();
        File bidsFile = new File(sandboxpath + "/shared_prefs/bids.xml");
        if (!bidsFile.delete()) {
            Log.e(TAG, "init failed for Android api version is " + Build.VERSION.SDK_INT + ", delete error.");
        }
        context.getSharedPreferences("WIFI_MAC_ID", Context.MODE_PRIVATE).edit().clear().commit();
        File wifiIdFile = new File(sandboxpath + "/shared_prefs/WIFI_MAC_ID.xml");
        if (!wifiIdFile.delete()) {
            Log.e(TAG, "init failed for Android api version is " + Build.VERSION.SDK_INT + ", delete error.");
        }
    }

    /**
     * Reports sdkInitCompleted, which the context-based init sets; isSdkInitCompleted and
     * isInitSuccess report the flag that init(option) sets.
     */
    public boolean sdkInitComplete() {
        return this.sdkInitCompleted;
    }

    public boolean isSdkInitCompleted() {
        return isInitSuccess.get();
    }

    public boolean isInitSuccess() {
        return isInitSuccess.get();
    }

    public void checkDeviceRoot(Application app) {
        // Root checks happen only after this registration, on later activity starts.
        app.registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
    }

    private Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // A count of 0 means no activity is started, so the check runs when the app comes to
            // the foreground; the broadcast is limited to the package from option.getContext().
            if (activityAmount == 0 && DeviceManager.getInstance().isRoot()) {
                Intent intent = new Intent();
                intent.putExtra("isroot", true);
                intent.setAction(ACTION_ISROOT_BROADCAST);
                intent.setPackage(option.getContext().getPackageName());
                activity.sendBroadcast(intent);
            }
            activityAmount++;
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // Paired with the increment in onActivityStarted so the count returns to 0 when the
            // app goes to the background.
            activityAmount--;
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };


    // 保存运营商信息
    private void saveNetworkOperatorLog(Context context) {
        // Does nothing unless the monStatus policy is "5".
        String monStatus = PolicyUtils.getPolicybyAttributes("monStatus");
        if (!TextUtils.isEmpty(monStatus) && "5".equals(monStatus)) {
            // When SimUtils reports a change, the previous SIM info, if any, is logged before the
            // new operator is saved.
            if (SimUtils.shouldSaveNetworkOperator(context)) {
                if (!TextUtils.isEmpty(SimUtils.getLastSimInfo(context))) {
                    //上传上一张卡运营商信息
                    this.writeModuleLog("MODULE_LOG", Tracker.createRuntimeLogInfo("changeNetworkOperator", SimUtils.getLastSimInfo(context), getUserName()));
                }
                SimUtils.getsimInfoAndSave(context);//保存运营商
            }
            // getLastSimInfo is read again here, after any save above.
            if (SimUtils.judgmentDate(context)) {
                //上传当前运营商信息
                this.writeModuleLog("MODULE_LOG", Tracker.createRuntimeLogInfo("changeNetworkOperator", SimUtils.getLastSimInfo(context), getUserName()));
            }
        }
    }

    /**
     * 重置用户
     *
     * @param user 用户名
     * @return 重置是否成功
     */
    public boolean resetUser(String user) {
        // Success means a native result of 0; the module log and config reload happen whatever
        // that result is.
        int result = nativeResetUser(user);
        if (isHuaweiIT) {
            writeModuleLog("MODULE_LOG", Tracker.createRuntimeLogInfo("resetUser", "" + result, user));
        }
        // Outside the isHuaweiIT setup, the log option from init(option) becomes the user policy,
        // but only if one was set.
        if (!isHuaweiIT && option.getLogOption() != null) {
            Policy.getInstance().setUserPolicy(this.getContext(), user, option.getLogOption().toPolicy());
        }
        //加载远端本地配置
        if (isHuaweiIT) {
            Config.getInstance().loadWithTread();
        }
        return result == 0;
    }

    /**
     * Inner class holding a module-log type and its raw content until logExcuter converts and
     * writes it.
     */
    public class LogType {
        public String type;
        public String content;

        public LogType(String type, String content) {
            this.type = type;
            this.content = content;
        }
    }

    /**
     * Starts as a default option and is replaced by init(SDKContextOption).
     */
    private SDKContextOption option = new SDKContextOption();

    public SDKContextOption getOption() {
        return option;
    }

    private boolean hookEnabled = false;

    public boolean getHookEnable() {
        return hookEnabled;
    }

    public boolean isHookEnabled() {
        return hookEnabled;
    }

    public void setHookEnabled(boolean enabled) {
        hookEnabled = enabled;
    }

    private boolean sdkInitCompleted = false;

    public void setNeedHookClipboard(boolean bNeed) {
        needHookClipboard = bNeed;
    }

    public boolean isNeedHookClipboard() {
        return needHookClipboard;
    }

    public Context getContext() {
        return this.appContext;
    }

    public Context getAppContext() {
        return this.appContext;
    }

    public ISDKMessageHandler getMessageHandler() {
        return sdkMessageHandler;
    }

    /**
     * sdkHandlerMessage drops messages while this is null.
     */
    private ISDKMessageHandler sdkMessageHandler;// 消息处理容器

    public void setMessageHandler(ISDKMessageHandler msgHandler) {
        this.sdkMessageHandler = msgHandler;
    }

    private Context appContext = null;

    public void sdkHandlerMessage(Message msg) {
        if (this.sdkMessageHandler != null) {
            this.sdkMessageHandler.handleMessage(msg);
        }
    }

    private SDKStrings.LanguageType languageType;

    /**
     * Resolved once from the default locale and then cached until setLanguageType replaces it.
     * Examples: zh with TW, HK or MO gives ZH_HANT, other zh gives ZH_HANS, tr gives TR, and
     * anything else gives EN.
     */
    public SDKStrings.LanguageType getLanguageType() {
        if (this.languageType != null) {
            return languageType;
        } else {
            String country = Locale.getDefault().getCountry();//MO 澳门；TW 台湾；HK 香港
            if (Locale.getDefault().getLanguage().contains("zh")) {
                if (country.contains("MO") || country.contains("TW") || country.contains("HK")) {
                    this.languageType = SDKStrings.LanguageType.LANGUAGE_TYPE_ZH_HANT;
                } else {
                    this.languageType = SDKStrings.LanguageType.LANGUAGE_TYPE_ZH_HANS;
                }
            } else if (Locale.getDefault().getLanguage().contains("tr")) {
                this.languageType = SDKStrings.LanguageType.LANGUAGE_TYPE_TR;
            } else {
                this.languageType = SDKStrings.LanguageType.LANGUAGE_TYPE_EN;
            }
            return languageType;
        }
    }

    /**
     * languageType must be non-null, since name() is called on it before SDKStrings switches.
     */
    public void setLanguageType(SDKStrings.LanguageType languageType) {
        this.languageType = languageType;
        Log.i(TAG, "set language type: " + languageType.name());
        SDKStrings.switchLanguage(languageType);
    }

    /**
     * Holds one Observable; addObserver replaces any earlier one.
     */
    private Observable observable;

    public Observable getObserver() {
        return observable;
    }

    public void addObserver(Observable observable) {
        this.observable = observable;
    }

    /**
     * Copies files in 5 KB chunks and recurses into subdirectories. A missing source leaves
     * file.list() null, and the loop's exception is caught. Any exception ends the rest of the
     * copy and is only printed. mkdirs returning false, such as when the target already exists, is
     * only logged.
     */
    public void copyFolder(String srcPath, String newPath) {
        FileInputStream is = null;
        FileOutputStream out = null;
        try {
            File file = new File(srcPath);
            String[] filePath = file.list();
            File new_file = new File(newPath);
            if (!new_file.mkdirs()) {
                Log.e(TAG, "create dirs failed.");
            }
            for (int i = 0; i < filePath.length; i++) {
                File file_str;
                if ((srcPath).endsWith(File.separator)) {
                    file_str = new File(srcPath + filePath[i]);
                } else {
                    file_str = new File(srcPath + File.separator + filePath[i]);
                }
                if (file_str.isFile()) {
                    FileInputStream is_str = new FileInputStream(file_str);
                    is = is_str;
                    FileOutputStream out_str = new FileOutputStream(newPath + "/" + file_str.getName());
                    out = out_str;
                    byte[] buffer = new byte[5 * 1024];
                    int len;
                    while ((len = is.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                    out.flush();
                    out.close();
                    is.close();

                }
                if (file_str.isDirectory()) {
                    copyFolder(srcPath + "/" + filePath[i], newPath + "/" + filePath[i]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            Pubutils.closeFileStreamNotThrow(out);
            Pubutils.closeFileStreamNotThrow(is);
        }
    }

    /**
     * Empty until initEnv has run.
     */
    public String getTrueSandBoxPath() {
        return this.trueSandBoxPath;
    }
}
