/*
 * Wires an app into an MDM layer, an optional Weaccess gateway and a secure browser, then handles
 * login and the opening of local files under those policies. init runs intMDM first, which fills
 * shared statics such as productionEvir, mDeviceId and a default logPath; initWeAccess and
 * initWeBrowser then depend on that state. login later reads weaccessServer and mDeviceId, so it
 * expects init to have run. File opening dispatches on the suffix to a media player, a toast, or a
 * document path that may decrypt RMS content, check the external viewer app, and finally hand off
 * to IDeskService. All state lives in static fields shared by every caller.
 */
package com.huawei.mobile.idesk;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.Toast;

import com.huawei.anyoffice.sdk.IRarItemOpenCallback;
import com.huawei.anyoffice.sdk.SDKContext;
import com.huawei.anyoffice.sdk.keyspace.KeySpace;
import com.huawei.anyoffice.sdk.log.Log;
import com.huawei.anyoffice.sdk.ui.SDKStrings;
import com.huawei.anyoffice.sdk.ui.Utils;
import com.huawei.byod.sdk.IDeskSDKContextOption;
import com.huawei.byod.sdk.fsm.IDeskOpenDocOption;
import com.huawei.byod.util.IdeskSDKLog;
import com.huawei.idesk.sdk.IDeskService;
import com.huawei.idesk.sdk.exception.NoRMSAppFoundException;
import com.huawei.idesk.sdk.exception.NoRecommendedAppException;
import com.huawei.idesk.sdk.fsm.IFileViewUtil;
import com.huawei.it.rms.CydaVoUtils;
import com.huawei.it.rms.RMSSDKUtilsActivity;
import com.huawei.mobile.idesk.appstore.ApkDownloadActivity;
import com.huawei.mobile.idesk.browser.BrowserBaseApi;
import com.huawei.mobile.idesk.browser.MdmFileApi;
import com.huawei.mobile.idesk.browser.WeAccessProxyAPI;
import com.huawei.mobile.idesk.executor.SDKExecutor;
import com.huawei.mobile.idesk.mediaplay.PlayActivity;
import com.huawei.mobile.idesk.utils.DeviceUtil;
import com.huawei.mobile.idesk.utils.MDMFileUtil;
import com.huawei.mobile.idesk.utils.PackageUtils;
import com.huawei.mobile.idesk.view.SDKContentDialog;
import com.huawei.mobile.weaccess.log.WeaccessLog;
import com.huawei.mobile.weaccess.login.LoginOption;
import com.huawei.mobile.weaccess.sdk.InitOption;
import com.huawei.mobile.weaccess.sdk.Weaccess;
import com.huawei.mobile.weaccess.token.TokenManager;
import com.huawei.safebrowser.api.BrowserSDK;
import com.microsoft.aad.adal.ADALError;
import com.microsoft.aad.adal.Logger;

import java.io.File;

import net.sqlcipher.database.SQLiteDatabase;

public class SDK {

    /**
     * Gateway host used in production; login compares weaccessServer to this value to decide the
     * auth gateway flag.
     */
    private static final String PRODUCTION_ENVI = "weaccess.prod.example";

    /**
     * Gateway host chosen by initWeAccess whenever the init params are not for production.
     */
    private static final String TEST_ENVI = "weaccess-uat.example";

    /**
     * Application context taken in init; it stays null until init receives a non-null context, and
     * setMDMUser relies on it through resetUserName.
     */
    private static Context application;

    private static final String KEY_USER = "user";

    private static final String KEY_PWD = "pwd";

    private static final String KEY_DEVICEID = "deviceid";

    /**
     * Serves both as the SharedPreferences file name holding the device id and as the KeySpace
     * group holding the user name and password.
     */
    private static final String SDK_FILE = "idesk_config";

    private static final String TAG = "SDK";

    /**
     * Read under mInitLock at the start of init; when true, init returns true without touching any
     * other state.
     */
    private static boolean inited;

    /**
     * Holds the isUmag flag from the last document opened through openLocalFile, exposed by
     * isUmagWps; media and unsupported files leave it unchanged.
     */
    private static boolean uMag;

    private static final Object mInitLock = new Object();

    /**
     * Defaults to true and is overwritten by intMDM from the init params; openLocalRMSFile copies
     * its negation into CydaVoUtils.isUatVersion.
     */
    private static boolean productionEvir = true;

    /**
     * Read only by intMDM, so it affects the MDM log level only when set before init.
     */
    private static boolean logEnable = true;

    /**
     * When still empty at init, intMDM fills it with a path under the external files dir, and
     * initWeAccess then passes the same value as its log path.
     */
    private static String logPath;

    /**
     * Read lazily by the token callback that login registers, so replacing it later through
     * setSsoCallback or another login changes which cookies the token manager receives.
     */
    private static LoginParams.SsoCallback ssoCallback;

    /**
     * Device id resolved by intMDM and passed to Weaccess login; it is null if login runs before
     * init.
     */
    private static String mDeviceId;

    /**
     * Guards the one-time RMS and logger setup in openLocalRMSFile; nothing in this class resets
     * it.
     */
    private static boolean isRMSSDKInit;

    /**
     * Set by initWeAccess to one of the two hosts; it stays null when Weaccess is disabled, which
     * makes login treat the environment as non-production.
     */
    private static String weaccessServer;

    private static boolean weaccessEnable;

    public static LoginParams.SsoCallback getSsoCallback() {
        return ssoCallback;
    }

    public static boolean isProductionEvir() {
        return productionEvir;
    }

    public static boolean isWeaccessEnable() {
        return weaccessEnable;
    }

    public static boolean isUmagWps() {
        return uMag;
    }

    /**
     * Both values take effect only if this runs before init, because intMDM reads them there.
     */
    public static void initLog(String path, boolean enable){
        logPath = path;
        logEnable = enable;
    }

    /**
     * Changing this after init does not reconfigure the MDM log level already passed to
     * IDeskService.
     */
    public static void setLogEnable(boolean isLogEnable){
        logEnable = isLogEnable;
    }
    
    /**
     * 
     *  应用集成入口.
     * 
     *  @param initParams 初始化参数
     */
    public static boolean init(SDKInitParams initParams) {
        // The whole sequence runs under mInitLock, so two threads calling init at once cannot run
        // MDM or Weaccess setup concurrently.
        synchronized (mInitLock) {
            if (inited) {
                return true;
            }

            if (initParams == null) {
                return false;
            }
            if (initParams.getContext() == null){
                return false;
            }
            // Stored before MDM setup, so even when a later step fails and init returns false,
            // getApplicationContext returns this context.
            application = initParams.getContext().getApplicationContext();

            
            // MDM must come first, because intMDM fills logPath and mDeviceId, which initWeAccess
            // and login read.
            if(!intMDM(initParams)){
                //提示，初始化MDM失败
                IdeskSDKLog.e(TAG, "[method:init] mdm init fail");
                return false;
            }
            weaccessEnable = initParams.isWeaccessEnable();
            if(weaccessEnable) {
                // When WeAccess setup fails, init returns false and the browser is not set up.
                if (!initWeAccess(initParams)) {
                    IdeskSDKLog.e(TAG, "[method:init] weaccess init fail");
                    return false;
                }
                // Runs only after Weaccess init succeeds, and always with proxy true here, since
                // this branch requires weaccessEnable.
                initWeBrowser(initParams, weaccessEnable);
            }

            if (initParams.isSqlcipherEnable()) {
                // Loads the SQLCipher native libraries only when requested; any earlier failure
                // returns before this step.
                SQLiteDatabase.loadLibs(application);
            }

            return true;
        }
    }

    private static void initRMS(SDKInitParams initParams) {
    }
    
    public static Context getApplicationContext() {
        return application;
    }

    /**
     * Persists the device id so the next intMDM can reuse it when the init params give none;
     * commit writes synchronously.
     */
    private static void setLocalDeviceID(Context context, String deviceId) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SDK_FILE, Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            if (sharedPreferences.edit() != null) {
                sharedPreferences.edit().putString(KEY_DEVICEID, deviceId).commit();
            }

        }
    }

    /**
     * Returns null when no id has been stored yet, which lets intMDM fall back to DeviceUtil.
     */
    private static String getLocalDeviceID(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SDK_FILE, Context.MODE_PRIVATE);
        if (sharedPreferences == null) {
            return null;
        }
        return sharedPreferences.getString(KEY_DEVICEID, null);
    }

    /**
     * Ignores the context and returns the SD card path from DeviceUtil.
     */
    private static String getSanboxPath(Context context) {
        return DeviceUtil.getSDCardPath();
    }

    /**
     * Each argument is handled on its own, so passing null for one leaves its stored value
     * unchanged; save failures are only logged and never reported to the caller.
     */
    public static void setMDMUser(String name, String psw) {
        if (name != null) {
            // Pushes the new name to the VPN layer before storing it; the boolean result is
            // discarded here.
            resetUserName(getApplicationContext(), name);
            if (!KeySpace.setGroupItem(SDK_FILE, KEY_USER, name)) {
                IdeskSDKLog.e(TAG, "save account fail");
            }

        }

        if (psw != null) {
            if (!KeySpace.setGroupItem(SDK_FILE, KEY_PWD, psw)) {
                IdeskSDKLog.e(TAG, "save pwd fail");
            }
        }
    }

    public static String getMDMUser() {
        return KeySpace.getGroupItem(SDK_FILE, KEY_USER);
    }

    public static String getPwd() {
        return KeySpace.getGroupItem(SDK_FILE, KEY_PWD);
    }

    /**
     * When reached through setMDMUser, init must already have run, since the context passed in is
     * getApplicationContext.
     */
    public static boolean resetUserName(Context context, String userName) {
        return IDeskService.iDeskVpnApi(context).iDesk_init_resetUser(userName);
    }

    /**
     * 
     * 打开指定文件.
     * 
     * @param filePath
     *            filePath
     */
    public static void openLocalFile(Context context, final String filePath, Bundle extras) {
        // Delegates with isUmag set to false.
        openLocalFile(context, filePath, false, extras);
    }

    /**
     * 
     * 打开指定文件.
     * 
     * @param filePath
     *            filePath
     */
    public static void openLocalFile(final Context context, final String filePath,
            final boolean isUmag, Bundle extras) {
        // The checks run in order: empty path, missing file, then a dispatch on the suffix into
        // media, unsupported media, or documents.
        if (TextUtils.isEmpty(filePath)) {
            IdeskSDKLog.e(TAG, "[method:openLocalFile] filePath empty.");
            return;
        }

        if (!MDMFileUtil.isFileExists(filePath)) {
            IdeskSDKLog.e(TAG, "[method:openLocalFile] file is not exist.");
            return;
        }
        // 获取文件后缀名
        String extension = MDMFileUtil.getFileSuffix(filePath);
        if (MDMFileUtil.isSupportMediaFile(extension)) {
            // Media is played from a decrypted path rather than the stored one; PlayActivity reads
            // it from the "path" extra.
            String decriptedPath = MDMFileUtil.getDecriptedPath(filePath);
            // 支持图片视频打开
            Intent intent = new Intent();
            intent.setClass(context, PlayActivity.class);
            intent.putExtra("path", decriptedPath);
            context.startActivity(intent);

        } else if (MDMFileUtil.isUnSupportMediaFile(extension)) {
            Utils.showToast(context, SDKStrings.getInstance().getAnyofficeDocSupplyInfo(),
                    Toast.LENGTH_SHORT);
        } else {
            // 文档文件
            uMag = isUmag;
            final Bundle bo = extras;
            // The archive callback is installed only when none exists yet, so the isUmag and
            // extras captured by the first archive opened are reused for items of every later
            // archive. Each item picked inside an archive is reopened through this same public
            // method.
            if (MDMFileUtil.isRARZIPFile(extension)
                    && SDKContext.getInstance().getOption().rarItemOpenCallback == null) {
                SDKContext.getInstance().getOption().rarItemOpenCallback = new IRarItemOpenCallback() {
                    @Override
                    public boolean openDoc(Context context, String tempFilePath, String docName) {
                        SDK.openLocalFile(context, tempFilePath, isUmag, bo);
                        return false;
                    }
                };
            }

            // For an RMS file the decrypted path is passed on, but isRmsFile stays true, so the
            // next step routes it to the RMS activity instead of the plain viewer.
            boolean isRmsFile = MDMFileUtil.isRMSFile(filePath);
            if (isRmsFile) {
                // 需要解密RMS文件
                String rmsfilePath = MDMFileUtil.rmsDecryptToinData(filePath, true);
                openLocalFile(context, rmsfilePath, extras, isRmsFile);
            } else {
                openLocalFile(context, filePath, extras, isRmsFile);
            }
        }

    }

  /**
   * Gatekeeper before the actual open. Unless MDMFileUtil says no viewer package is needed, a
   * suffix the viewer handles requires its package to be installed and new enough; otherwise a
   * dialog is shown and the method returns, so the file is not opened in that call. RMS files pass
   * through this check too.
   */
  private static void openLocalFile(
      final Context context,
      final String filePath,
      Bundle extras,
      boolean isRmsFile) {
    // 如果为文档，判断WPS是否已安装
    // 判断是否为wps支持类型
    if (!MDMFileUtil.isNoNeedWPSPkg(context)
        && MDMFileUtil.isWPSFile(MDMFileUtil.getFileSuffix(filePath))) {
      // 如果支持umag环境的wps文档，再判断是否安装和是否要升级最新的UMAGwps
      PackageInfo packageInfo = PackageUtils.getPackageInfoByName(getApplicationContext(),
          "com.kingsoft.moffice_pro_hw");

      // Missing package: the right button starts ApkDownloadActivity with the alias and code
      // extras, and the left button only dismisses the dialog.
      if (packageInfo == null) {
        // 显示wps下载界面
        // 提示用户是否同意下载
        SDKContentDialog sdkDialog = new SDKContentDialog(context);
        sdkDialog.setBodyText(context.getString(R.string.idesk_apk_install_content));

        sdkDialog.setLeftButton(
            context.getString(R.string.idesk_apk_install_cancel), new DialogInterface.OnClickListener() {

              @Override
              public void onClick(DialogInterface dialogInterface, int which) {
                dialogInterface.dismiss();
                Log.e(TAG, "Cancel download under mobile network.");
              }
            });
        sdkDialog.setRightButton(context.getString(R.string.idesk_apk_install_gono),
            new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialogInterface, int which) {
                dialogInterface.dismiss();
                Intent intent = new Intent();
                intent.setClass(context, ApkDownloadActivity.class);
                String alia = "wpspro";
                String paramCode= "1";
                intent.putExtra("alias", alia);
                intent.putExtra("code", paramCode);
                context.startActivity(intent);
              }
            });

        sdkDialog.show();

        return;
      } else {
        // Installed but older than the minimum in isNeedUpgradeWps: same download activity and
        // extras, shown with upgrade wording.
        if (isNeedUpgradeWps(packageInfo)) {
          // 显示wps提示界面
          // 提示用户是否同意下载
          SDKContentDialog sdkDialog = new SDKContentDialog(context);
          sdkDialog.setBodyText(context.getString(R.string.idesk_apk_upgrade_content));

          sdkDialog.setLeftButton(context.getString(R.string.idesk_apk_install_cancel),
              new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                  dialogInterface.dismiss();
                  Log.e(TAG, "Cancel download under mobile network.");
                }
              });
          sdkDialog.setRightButton(context.getString(R.string.idesk_apk_upgrade_gono),
              new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                  dialogInterface.dismiss();
                  Intent intent = new Intent();
                  intent.setClass(context, ApkDownloadActivity.class);
                  String alia = "wpspro";
                  String paramCode= "1";
                  intent.putExtra("alias", alia);
                  intent.putExtra("code", paramCode);
                  context.startActivity(intent);
                }
              });

          sdkDialog.show();

          return;
        }
      }

    }

    // Reached only when no install or upgrade dialog was shown.
    if (isRmsFile) {
      openLocalRMSFile(context, filePath);
      return;
    }

    openFile(context, filePath, extras);
  }

    
    /**
     * 
     *  WPS已安装，直接打开文档.
     * 
     *  @param filePath filePath
     */
    private static void openFile(final Context context, final String filePath, Bundle extras) {

        IdeskSDKLog.d(TAG, "[method:openLocalFileByWPS] WPS has been installed.");
        // Builds the open option and hands it to IDeskService's file view util. Suffixes in
        // safeLimitedFiles are passed as unsupported for this open, and the viewer target package
        // and module are fixed values.
        IDeskOpenDocOption openOption = new IDeskOpenDocOption();
        // 需传入当前activity 的 context
        openOption.setContext(context);
        // 需要打开的文件路径
        openOption.setFilePath(filePath);
        openOption.setPackageName(context.getPackageName());
        
        // Screenshots are not forbidden for the opened document; the mask colour argb(4, 0, 0, 0)
        // is black at alpha 4 of 255, so it is almost transparent.
        openOption.setScreenshotForbid(false);
        // 水印遮罩颜色
        openOption.setWaterMaskColor(Color.argb(4, 0, 0, 0));
        
        // 不支持打开的文档类型
        openOption.setNonsupportFileExtensions(MDMFileUtil.safeLimitedFiles);

        openOption.setWpsOpenDestPkg("com.kingsoft.moffice_pro_hw");
        openOption.setWpsOpenModule("1");

        // 通过Aidl调用方式
        IdeskSDKLog.i(TAG, "Use AIDL mode.");
        // A null bundle is replaced with a new one; a non-null bundle is the caller's own object
        // and gets the four keys below written into it.
        if (extras == null) {
            extras = new Bundle();
        }
        // Each of these flags is forced to false, overriding any value the caller set for these
        // keys.
        extras.putBoolean("SendSaveBroad", false);
        extras.putBoolean("SendCloseBroad", false);
        extras.putBoolean("hw_show_share_and_send", false);
        extras.putBoolean("PrintReady", false);
        openOption.setExtras(extras);
        
        IFileViewUtil fileViewUtil = IDeskService.iDeskFileViewUtil();

        try {
            fileViewUtil.openDocWithSDK(openOption);
        } catch (NoRecommendedAppException e) {
        } catch (NoRMSAppFoundException e) {
        }
    }
    
    private static void openLocalRMSFile(final Context context, String filePath) {
        // The RMS library and the ADAL logger are configured only on the first RMS open. A later
        // change to productionEvir does not reach CydaVoUtils.
        if (!isRMSSDKInit) {
            // Copies the environment from productionEvir, which intMDM sets, so opening an RMS
            // file before init uses the default production value.
            CydaVoUtils.isUatVersion = !isProductionEvir();
            CydaVoUtils.isUseCloudSDK = false;
            CydaVoUtils.isUseWeAccessSDK = true;
            // Routes ADAL log output into IdeskSDKLog, mapping each ADAL level to the matching log
            // method; levels outside the five listed are dropped.
            Logger.getInstance().setExternalLogger(new Logger.ILogger() {
                @Override
                public void Log(final String tag, final String message,
                        final String additionalMessage, final Logger.LogLevel level,
                        final ADALError errorCode) {
                    // Format is "[tag]message|additional|description"; for example, tag AUTH with
                    // message start gives "[AUTH]start|" followed by the rest.
                    String logInfo = "[" + tag + "]" + message + "|" + additionalMessage + "|"
                            + errorCode.getDescription();
                    switch (level) {
                        case Info:
                            IdeskSDKLog.i("RMSSDKUtilsActivity", logInfo);
                            break;
                        case Warn:
                            IdeskSDKLog.w("RMSSDKUtilsActivity", logInfo);
                            break;
                        case Debug:
                            IdeskSDKLog.d("RMSSDKUtilsActivity", logInfo);
                            break;
                        case Error:
                            IdeskSDKLog.e("RMSSDKUtilsActivity", logInfo);
                            break;
                        case Verbose:
                            IdeskSDKLog.v("RMSSDKUtilsActivity", logInfo);
                            break;
                        default:
                            break;
                    }
                }
            });
            isRMSSDKInit = true;
        }

        // Passes the user name and password stored in KeySpace along with the path. NEW_TASK lets
        // a non-activity context start the activity, and EXCLUDE_FROM_RECENTS keeps it out of the
        // recent tasks list.
        Intent intent = new Intent();
        intent.setClass(context, RMSSDKUtilsActivity.class);
        intent.putExtra("username", SDK.getMDMUser());
        intent.putExtra("password", SDK.getPwd());
        intent.putExtra("rmspath", filePath);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        context.startActivity(intent);
    }

    /**
     * A true isEnable adds FLAG_SECURE, which blocks screenshots and display on non-secure
     * screens; false clears the flag. A null activity is ignored.
     */
    public static void setScreenShot(Activity activity,boolean isEnable) {
        if(activity == null){
            return;
        }
        if(isEnable) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    /**
     * Synchronous login. It returns true when Weaccess.login completes without throwing, and false
     * on a null param or on any exception, whose message is logged.
     */
    public static boolean login(LoginParams loginParams) {
        if(loginParams == null){
            return false;
        }
        // The callback reads ssoCallback when the token manager asks, not now, so the assignment a
        // few lines below is already visible to it.
        TokenManager.getInstance().setExtraTokenCallback(new TokenManager.ExtraTokenCallback() {
            @Override
            public String getW3Cookie(boolean autoLogin) {
                if(ssoCallback != null){
                    return ssoCallback.getW3Cookies(autoLogin);
                }
                return null;
            }
        });
        String cookie = loginParams.getW3Cookies();
        String appKey = loginParams.getAppKey();
        String appSecrt = loginParams.getAppSec();
        // Counts as production only when initWeAccess picked the production host; without Weaccess
        // init, weaccessServer is null and this is false.
        boolean isProEnv = PRODUCTION_ENVI.equals(weaccessServer);
        ssoCallback = loginParams.getSsoCallback();
        // mDeviceId comes from intMDM, so login must follow init to send a device id.
        LoginOption loginOption = new LoginOption.Builder()
                .buildDeviceId(mDeviceId)
                .buildSSOCookie(cookie)
                .buildAuthGateway(isProEnv)
                .buildAppSec(appSecrt)
                .buildAppKey(appKey)
                .build();

        try {
            Weaccess.login(loginOption);
            return true;
        } catch (Exception e) {
            WeaccessLog.e(TAG, e.getMessage());
            return false;
        }
    }

    /**
     * Same flow as the boolean login, but reports through the callback, which may be null. On
     * failure the message is the exception's message, or a fixed text when the params are null.
     */
    public static void login(LoginParams loginParams, final LoginResultCallback callback) {
        if(loginParams == null){
            if(callback != null){
                callback.onResult(false, "login param is null");
            }
            return;
        }

        TokenManager.getInstance().setExtraTokenCallback(new TokenManager.ExtraTokenCallback() {
            @Override
            public String getW3Cookie(boolean autoLogin) {
                if(ssoCallback != null){
                    return ssoCallback.getW3Cookies(autoLogin);
                }
                return null;
            }
        });

        String cookie = loginParams.getW3Cookies();
        String appKey = loginParams.getAppKey();
        String appSecrt = loginParams.getAppSec();
        boolean isProEnv = PRODUCTION_ENVI.equals(weaccessServer);
        ssoCallback = loginParams.getSsoCallback();
        LoginOption loginOption = new LoginOption.Builder()
                .buildDeviceId(mDeviceId)
                .buildSSOCookie(cookie)
                .buildAuthGateway(isProEnv)
                .buildAppSec(appSecrt)
                .buildAppKey(appKey)
                .build();

        try {
            Weaccess.login(loginOption);
            if(callback != null){
                callback.onResult(true, "OK");
            }
        } catch (Exception e) {
            WeaccessLog.e(TAG, e.getMessage());
            if(callback != null){
                callback.onResult(false, e.getMessage());
            }
        }
    }

    /**
     * Runs the callback version of login on SDKExecutor, so the callback fires on that executor's
     * thread, not the caller's.
     */
    public static void loginAsy(final LoginParams loginParams, final LoginResultCallback callback) {
        SDKExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                SDK.login(loginParams, callback);
            }
        });
    }

    /**
     * On success, result is true and message is "OK"; otherwise message carries the failure text.
     */
    public interface LoginResultCallback{
        void onResult(boolean result, String message);
    }

    public static void setSsoCallback(LoginParams.SsoCallback ssoCallback){
        SDK.ssoCallback = ssoCallback;
    }

    /**
     * Chooses the gateway from the environment flag. Production uses PRODUCTION_ENVI, plus a
     * legacy backup only when the old gateway is enabled; any other case uses TEST_ENVI with no
     * backup. For example, production with the old gateway off passes null as the old gateway.
     */
    public static boolean initWeAccess(SDKInitParams initParams){
        String weaccessServerBackup = null;
        if(initParams.isProEnvironment()){
            if(initParams.isWeaccessOldGatewayEnable()) {
                weaccessServerBackup = "weaccess-legacy.example";
            }
            weaccessServer = PRODUCTION_ENVI;
        } else {
            weaccessServer = TEST_ENVI;
        }

        // The log path is the static logPath, which intMDM has already filled during init, so it
        // is normally non-empty here.
        InitOption initOption = new InitOption.Builder()
                .buildContext(initParams.getContext().getApplicationContext())
                .buildGateway(weaccessServer)
                .buildOldGateway(weaccessServerBackup)
                .buildLogPath(logPath)
                .builderLocalNonProxyHosts(initParams.getLocalNonProxyHost())
                .buildWeaccessPath(DeviceUtil.getPackageDir(initParams.getContext().getApplicationContext()))
                .buildIsHuaweiIT(true)
                .build();
        // Elapsed time is logged on both success and failure; any exception makes the method
        // return false.
        long time = System.currentTimeMillis();
        try {
            Weaccess.setIsNeedSetBrowserProxyAgain(false);
            Weaccess.init(initOption);
            IdeskSDKLog.d("init weaccess success spend time = " + (System.currentTimeMillis() - time));
            return true;
        } catch (Exception e) {
            e.printStackTrace();

            IdeskSDKLog.d("init weaccess fail spend time = " + (System.currentTimeMillis() - time));
        }

        return false;
    }

    /**
     * Registers the browser SDK with the library's log class name and the browser and MDM file
     * APIs, adding the Weaccess proxy API only when proxy is true.
     */
    public static void initWeBrowser(SDKInitParams initParams, boolean proxy) {
        com.huawei.safebrowser.api.InitOption.Builder builer = new com.huawei.safebrowser.api.InitOption.Builder();
        builer.buildLog("com.huawei.anyoffice.sdk.log.Log");
        if(proxy) {
            builer.buildProxyAPI(new WeAccessProxyAPI());
        }
        builer.buildBrowserAPI(new BrowserBaseApi());
        builer.buildMdmAPI(new MdmFileApi());
        BrowserSDK.init(builer.build());
    }

    /**
     * Resolves paths, device id and logging, then initializes MDM through IDeskService; any
     * nonzero result code returns false.
     */
    public static boolean intMDM(SDKInitParams initParams){
        String workPath;
        String sanboxPath;
        String localDeviceId;
        Context context = initParams.getContext();
        workPath = initParams.getWorkPath();
        // Sets productionEvir as a side effect, before anything that can fail.
        productionEvir = initParams.isProEnvironment();
        // The work path and the sandbox path each fall back to the package dir when empty.
        if(TextUtils.isEmpty(workPath)){
            workPath = DeviceUtil.getPackageDir(context) ;
        }
        sanboxPath = initParams.getSanboxPath();
        if(TextUtils.isEmpty(sanboxPath)){
            sanboxPath = DeviceUtil.getPackageDir(context);
        }
        // Device id priority: the init params, then the id stored by an earlier successful init,
        // then DeviceUtil's. mDeviceId is set even if MDM init later fails.
        localDeviceId = initParams.getDeviceId();
        if(TextUtils.isEmpty(localDeviceId)){
            localDeviceId = getLocalDeviceID(initParams.getContext());
            if(TextUtils.isEmpty(localDeviceId)){
                localDeviceId = DeviceUtil.getLocalDeviceID(context);
            }
        }
        mDeviceId = localDeviceId;
        if (TextUtils.isEmpty(logPath)) {
            // Default log dir is the external files dir followed by "/iDeskMDMLog/".
            logPath = context.getExternalFilesDir("") + "/iDeskMDMLog" + File.separator;
        }
        // Uses level 4 when logging is enabled and 0 when it is disabled; both write under logPath
        // plus "/mdmlog".
        if(logEnable) {
            IDeskService.iDeskVpnApi(context.getApplicationContext()).setLogParam(logPath + "/mdmlog", 4);
        } else {
            IDeskService.iDeskVpnApi(context.getApplicationContext()).setLogParam(logPath + "/mdmlog", 0);
        }

        IDeskSDKContextOption iDeskSDKContextOption = new IDeskSDKContextOption();
        iDeskSDKContextOption.setContext(context);

        iDeskSDKContextOption.setWorkPath(workPath);
        iDeskSDKContextOption.setSanboxPath(sanboxPath);
        iDeskSDKContextOption.setDeviceId(localDeviceId);
        IDeskSDKContextOption.isHuaweiIT = true;
        int rc = IDeskService.iDeskVpnApi(context).initMDM(iDeskSDKContextOption);
        // Any nonzero rc counts as failure, and the device id is then not persisted.
        if(rc != 0){
            IdeskSDKLog.e(TAG, "[method:intMDM] mdm init result = " + rc);
            return false;
        }
        // Stored only after success, so the next init can reuse the same id.
        setLocalDeviceID(initParams.getContext(), localDeviceId);
        return true;
    }

    private static boolean isNeedUpgradeWps(PackageInfo info) {// 12.12.0.0
        String version = info.versionName;
        int v1 = 0;
        int v2 = 0;
        int v3 = 0;
        int v4 = 0;
        // split takes a regex, so the dot must be escaped.
        String[] versions = version.split("\\.");

        // 解析失败,直接强制升级
        if (versions == null || versions.length < 3) {
            return true;
        }

        // 解析失败时，未解析的部分按0处理
        try {
            // Parts are parsed in order. If one fails, earlier parts keep their values and later
            // parts stay 0; for example, "11.x.1" leaves v1 at 11 and v2 at 0, which triggers an
            // upgrade.
            v1 = Integer.valueOf(versions[0]);
            v2 = Integer.valueOf(versions[1]);
            v3 = Integer.valueOf(versions[2]);
            // The fourth part is optional and stays 0 when absent.
            if (versions.length >= 4) {
                v4 = Integer.valueOf(versions[3]);
            }
            Log.d(TAG, "wps version=" + version + ", v1=" + v1 + ", v2=" + v2 + ", v3="
                    + v3 + ", v4=" + v4);
        } catch (Exception e) {
            Log.e(TAG, "parse wps version name failed :" + e.getMessage());
        }

        // 需要升级
        if (v1 < 11) {
            return true;
        }

        if (v1 == 11 && v2 < 4) {
            return true;
        }

        if (v1 == 11 && v2 == 4 && v3 < 1) {
            return true;
        }
        // 当前版本低于11.4.1.5
        if (v1 == 11 && v2 == 4 && v3 == 1 && v4 < 5) {
            return true;
        }

        return false;
    }
    
    /**
     * Compares the current thread's id with the id of the main looper's thread.
     */
    private static boolean isMainThread() {
        Thread mainThrd = Looper.getMainLooper().getThread();
        return mainThrd.getId() == Thread.currentThread().getId();
    }
}
