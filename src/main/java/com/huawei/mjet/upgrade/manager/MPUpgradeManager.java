/*
 * Runs an app's upgrade check and the download that follows it. upgradeClient and
 * silentCheckUpgrade send MPUpgradeTask results through defaultUpgradeHandler. That handler shows
 * a normal or forced update dialog, waits for Wi-Fi on a silent upgrade, shows a no-update toast,
 * or shows an offline dialog. Dialog buttons and the network listener start an MPUpgradeBPDownload
 * and report start or cancel to the caller's upgradeHandler. The singleton keeps mContext,
 * resultMap, upgradeHandler and isShowResultToast from the most recent call, so every dialog,
 * toast and listener acts on whatever the last check stored.
 */
package com.huawei.mjet.upgrade.manager;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.huawei.hae.mcloud.bundle.logbundle.utils.MLog;
import com.huawei.mjet.request.download.MPDownloadWithNoticeManager;
import com.huawei.mjet.request.error.IHttpErrorHandler;
import com.huawei.mjet.upgrade.http.MPUpgradeBPDownload;
import com.huawei.mjet.upgrade.http.MPUpgradeTask;
import com.huawei.mjet.utility.CR;
import com.huawei.mjet.utility.Commons;
import com.huawei.mjet.utility.MPUtils;
import com.huawei.mjet.utility.ManifestInfoUtils;
import com.huawei.mjet.utility.NetworkUtils;
import com.huawei.mjet.utility.ServiceUrl;
import com.huawei.mjet.utility.network.INetworkStatusListener;
import com.huawei.mjet.utility.network.MPNetworkStatusManager;
import com.huawei.mjet.widget.dialog.IDialog;
import com.huawei.mjet.widget.dialog.IDialogContext;

import java.util.HashMap;

/**
 * One shared instance from getInstance; its fields are overwritten by each check, so overlapping
 * checks share one state.
 */
public class MPUpgradeManager {
    /**
     * volatile so the double-checked locking in getInstance never hands out a partly built
     * instance to another thread.
     */
    private static volatile MPUpgradeManager manager;
    /**
     * At most one check task is kept; starting a new check cancels the previous one.
     */
    private MPUpgradeTask upgradeTask = null;
    /**
     * Set by every check and used later by dialogs, toasts and the network listener. Dialog
     * creation also casts it to IDialogContext.
     */
    private Context mContext = null;
    private IHttpErrorHandler mErrorHandler;

    private boolean isShowResultToast = true;

    /**
     * Caller's handler that receives UPGRADE_SUCCESS, UPGRADE_CANCEL and UPGRADE_START. Only
     * upgradeClient and silentCheckUpgrade set it, and it may be null, so every send is
     * null-checked.
     */
    private Handler upgradeHandler = null;
    
    //检测更新后是否静默更新
    public boolean isSilentUpgrade = false;

    /**
     * Result map from the last NEW_CLIENT_UPGRADE or CLIENT_FORCE_UPGRADE message.
     * defaultOnClickListener and networkStatusListener read it when they start a download.
     */
    private HashMap<String, String> resultMap;

    /**
     * Sent to upgradeHandler when the check finds no update, which ends the upgrade flow.
     */
    public final static int UPGRADE_SUCCESS = 0x100003;

    /**
     * Sent to upgradeHandler when the user declines the update or leaves for the browser download.
     */
    public final static int UPGRADE_CANCEL = 0x100005;

    /**
     * Sent to upgradeHandler after a download starts, and only when the result map has
     * isBackgroudDownload set to "true".
     */
    public final static int UPGRADE_START = 0x100006;

    /**
     * Message code that carries a result HashMap describing an optional update.
     */
    public final static int NEW_CLIENT_UPGRADE = 0x100002;

    // 无新版本更新
    public final static int CLIENT_UPGRADE_NONE = 0x100001;

    // 强制更新
    public final static int CLIENT_FORCE_UPGRADE = 0x10008;

    // 服务器返回状态为离线
    public final static int CLIENT_NOTIFY_OFFLINE = 0x10007;

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the manager. The first
     * getInstance call must therefore run on a Looper thread, usually the main thread.
     */
    private Handler defaultUpgradeHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case NEW_CLIENT_UPGRADE:
                    // Messages whose obj is not a HashMap are dropped without any dialog or
                    // callback.
                    if (msg.obj instanceof HashMap) {
                        resultMap = (HashMap<String, String>) msg.obj;
                        // Boolean.valueOf gives false for a missing key or any text other than
                        // "true" (case ignored), so a missing flag leads to the dialog path.
                        isSilentUpgrade = Boolean.valueOf(resultMap.get("isSilentUpgrade"));
                        // 静默更新不出现更新提示框，等待WiFi网络时直接下载apk
                        if (isSilentUpgrade) {
                            // No download happens here. It starts later in networkStatusListener,
                            // once a Wi-Fi callback arrives.
                            MPNetworkStatusManager.getInstance().startNetworkStatus(mContext, networkStatusListener);
                        } else {
                            IDialog dialog = createUpdateClientDialog(resultMap);
                            // Null when MPUtils.checkContextIsValid rejects mContext; the update
                            // is then silently not offered.
                            if (dialog != null) {
                                dialog.show();
                            }
                        }
                    }
                    break;

                case CLIENT_UPGRADE_NONE:
                    // The toast appears only if the last check asked for result toasts, but the
                    // caller is told UPGRADE_SUCCESS either way.
                    showTipsForNoneUpgrade();
                    if (upgradeHandler != null) {
                        // 告知托管方当前不需更新，更新过程结束
                        upgradeHandler.sendEmptyMessage(UPGRADE_SUCCESS);
                    }

                    break;
                case CLIENT_FORCE_UPGRADE:
                    if (msg.obj instanceof HashMap) {
                        resultMap = (HashMap<String, String>) msg.obj;
                        // The forced dialog gets only one button, so the user cannot decline the
                        // update.
                        IDialog dialog = createFroceUpdateClientDialog(resultMap);
                        if (dialog != null) {
                            dialog.show();
                        }
                    }
                    break;
                case CLIENT_NOTIFY_OFFLINE:
                    showOfflineDialog();
                    break;
                default:
                    break;
            }
        };
    };

    /**
     * Starts the silent download when a callback reports an available Wi-Fi network. The
     * isDownloading check on the update URL stops repeated callbacks from starting a second
     * download.
     */
    private INetworkStatusListener networkStatusListener = new INetworkStatusListener() {

        @Override
        public void getNetworkStatus(boolean isNetworkAvailable, String netType) {

            // 如果是WiFi网络，并且之前没有开启该apk的下载任务
            if (isNetworkAvailable && "WIFI".equals(netType)
                    && !MPDownloadWithNoticeManager.getInstance().isDownloading(Commons.getAppUpdateUrl(mContext),
                            "")) {
                // Uses the resultMap stored by NEW_CLIENT_UPGRADE; silentdownloadNewClient writes
                // isSilentUpgrade "true" into it.
                silentdownloadNewClient(mContext, upgradeHandler, resultMap, null);
            }
        }
    };

    /**
     * 暴露检测更新静默下载接口
     * 
     * @param context
     * @param httpErrorHandler
     * @param toastHandler
     * @param isShowResultToast
     * @param isAutoCheck
     */
    public final void silentCheckUpgrade(Context context, IHttpErrorHandler httpErrorHandler, Handler toastHandler,
            boolean isShowResultToast, boolean isAutoCheck) {
        // Stored before the check so defaultUpgradeHandler can later report to the caller.
        this.upgradeHandler = toastHandler;
        // The final true marks the task as a silent upgrade check.
        checkUpgrade(context, httpErrorHandler, defaultUpgradeHandler, isShowResultToast, isAutoCheck, true);
    }

    public void checkUpgrade(Context context, IHttpErrorHandler httpErrorHandler, Handler toastHandler) {
        this.checkUpgrade(context, httpErrorHandler, toastHandler, true);
    }

    public void checkUpgrade(Context context, IHttpErrorHandler httpErrorHandler, Handler toastHandler,
            boolean isShowResultToast) {
        checkUpgrade(context, httpErrorHandler, toastHandler, isShowResultToast, false);
    }

    public void checkUpgrade(Context context, IHttpErrorHandler httpErrorHandler, Handler toastHandler,
            boolean isShowResultToast, boolean isAutoCheck) {
        // These public overloads pass toastHandler straight to the task. Results bypass
        // defaultUpgradeHandler, so this class shows no update dialogs for them and the check is
        // never silent.
        checkUpgrade(context, httpErrorHandler, toastHandler, isShowResultToast, isAutoCheck, false);

    }

    @SuppressWarnings("unchecked")
    private final void checkUpgrade(Context context, IHttpErrorHandler httpErrorHandler, Handler toastHandler,
            boolean isShowResultToast, boolean isAutoCheck, boolean isSilentUpgrade) {
        mContext = context;
        if (null != upgradeTask) {
            // Cancelling the running task means only the newest check delivers a result.
            upgradeTask.cancel(true);
        }
        upgradeTask = new MPUpgradeTask(context, ServiceUrl.getUpgradeUrl(context), httpErrorHandler, toastHandler,
                1, isAutoCheck);
        // Request headers are added to any properties the task already has; if there are none, a
        // new map is used.
        HashMap<String, String> upgradeHeader = upgradeTask.getProperties();
        if (upgradeHeader == null) {
            upgradeHeader = new HashMap<String, String>();

        }
        // The int values are joined with "" to turn them into the Strings the header map needs.
        upgradeHeader.put("os", Build.VERSION.SDK_INT + "");
        upgradeHeader.put("appVCode", ManifestInfoUtils.getManifestVersionCode(mContext) + "");
        upgradeHeader.put("device", Commons.getDeviceType() + "");
        upgradeHeader.put("aliasName", ManifestInfoUtils.getMetaDataStringValue(mContext, "appName"));
        upgradeHeader.put("reqStoreType", Commons.getReqStoreType());

        upgradeTask.setProperties(upgradeHeader);
        MLog.e(MPUpgradeTask.class.getSimpleName(), "upgradeHeader has " + upgradeHeader, null);
        // Kept in a field because showTipsForNoneUpgrade reads it later, when the result arrives.
        this.isShowResultToast = isShowResultToast;
        if (isShowResultToast) {
            // A progress indicator is shown only when the caller wants visible results.
            upgradeTask.showDefaultProgress(12);
        }
        upgradeTask.setSilentUpgrade(isSilentUpgrade);
        upgradeTask.execute(new HashMap<String, String>());
    }

    /**
     * 告诉服务器当前用户使用设备，由服务器根据用户所用系统类型提供相应版本的下载
     * 
     * @param context
     * @param httpErrorHandler
     * @param toastHandler
     */
    public void upgradeClient(Context context, IHttpErrorHandler httpErrorHandler, Handler toastHandler) {
        this.upgradeClient(context, httpErrorHandler, toastHandler, true);
    }

    /**
     * 告诉服务器当前用户使用设备，由服务器根据用户所用系统类型提供相应版本的下载
     * 
     * @param context
     * @param httpErrorHandler
     * @param toastHandler
     * @param isShowResultToast
     */
    public void upgradeClient(Context context, IHttpErrorHandler httpErrorHandler, Handler toastHandler,
            boolean isShowResultToast) {
        this.upgradeClient(context, httpErrorHandler, toastHandler, isShowResultToast, false);

    }

    public void upgradeClient(Context context, IHttpErrorHandler httpErrorHandler, Handler mUpgradeHandler,
            boolean isShowResultToast, boolean isAutoCheck) {
        this.upgradeHandler = mUpgradeHandler;
        // Routes the task result to defaultUpgradeHandler, which then reports to mUpgradeHandler.
        checkUpgrade(context, httpErrorHandler, defaultUpgradeHandler, isShowResultToast, isAutoCheck);
    }

    public static MPUpgradeManager getInstance() {
        // Checked once without the lock so later calls skip synchronization, and again inside the
        // lock so two threads cannot both create an instance.
        if (null == manager) {
            synchronized (MPUpgradeManager.class) {
                if (null == manager) {
                    manager = new MPUpgradeManager();
                }
            }
        }
        return manager;
    }

    /**
     * 显示更新客户端对话框
     */
    public IDialog createUpdateClientDialog(HashMap<String, String> map) {
        IDialog dialog = null;
        // Returns null for an invalid context. A valid one must also implement IDialogContext,
        // because the next line casts it.
        if (!MPUtils.checkContextIsValid(mContext)) {
            return null;
        }
        dialog = ((IDialogContext) mContext).getDialogFactory().createMJetDialog(mContext);
        dialog.setTitleText(mContext.getString(CR.getStringsId(mContext, "mjet_version_alert_title")));
        String message = "";
        if (map.containsKey("updateInfo")) {
            message = map.get("updateInfo");
        }

        // A missing, null or empty updateInfo falls back to the default version alert text.
        if (message == null || "".equals(message)) {
            message = mContext.getString(CR.getStringsId(mContext, "mjet_version_alert_dialog"));
        }

        dialog.setBodyText(message);
        dialog.setBottomVisibility(0);

        // Not cancelable, by back key or by touching outside, so the user must choose a button and
        // the flow always ends in a click.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // Both buttons share defaultOnClickListener, which tells them apart only by the which
        // value.
        dialog.setLeftButton(mContext.getString(CR.getStringsId(mContext, "mjet_alert_update_cancel")),
                defaultOnClickListener);
        dialog.setRightButton(mContext.getString(CR.getStringsId(mContext, "mjet_alert_update_ok")),
                defaultOnClickListener);
        return dialog;
    }

    /**
     * 显示强制更新客户端对话框
     */
    public IDialog createFroceUpdateClientDialog(final HashMap<String, String> map) {
        IDialog dialog = null;
        if (!MPUtils.checkContextIsValid(mContext)) {
            return null;
        }
        dialog = ((IDialogContext) mContext).getDialogFactory().createMJetDialog(mContext);
        dialog.setTitleText(mContext.getString(CR.getStringsId(mContext, "mjet_version_alert_title")));
        String message = "";
        if (map.containsKey("tipZH")) {
            message = map.get("tipZH");
        }
        // A missing, null or empty tipZH falls back to the default version alert text.
        if (message == null || "".equals(message)) {
            message = mContext.getString(CR.getStringsId(mContext, "mjet_version_alert_dialog"));
        }

        dialog.setBodyText(message);
        dialog.setBottomVisibility(0);

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setMiddleButton(mContext.getString(CR.getStringsId(mContext, "mjet_alert_update_ok")),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // 网络状态不好提醒用户
                        if (NetworkUtils.getAlertOfNetWork(mContext)) {
                            downloadNewClient(mContext, upgradeHandler, map);
                            if (upgradeHandler != null && null != map.get("isBackgroudDownload")
                                    && Boolean.valueOf(map.get("isBackgroudDownload"))) {
                                upgradeHandler.sendEmptyMessage(UPGRADE_START);
                            }
                        }
                    }
                });

        return dialog;
    }

    /**
     * 升级且下载客户端程序
     * 
     * @param context
     * @param updateProgressHandler
     * @param mFlagMap
     */
    public void downloadNewClient(Context context, Handler updateProgressHandler, HashMap<String, String> mFlagMap) {

        // Delegates with no error handler and isSetErrorHandler false.
        this.downloadNewClient(context, updateProgressHandler, mFlagMap, null, false);
    }

    /**
     * W3E download
     * 
     * @param context
     * @param updateProgressHandler
     * @param mFlagMap
     * @param errorHandler
     */
    public void downloadW3Client(Context context, Handler updateProgressHandler, HashMap<String, String> mFlagMap,
            IHttpErrorHandler errorHandler) {
        // Passes true, so the given errorHandler is applied, unlike downloadNewClient.
        downloadNewClient(context, updateProgressHandler, mFlagMap, errorHandler, true);

    }

    /**
     * 安全合规带通知栏下载
     * 
     * @param context
     * @param updateProgressHandler
     * @param mFlagMap
     * @param httpErrorHandler
     */
    public void downloadClientWithNotify(Context context, Handler updateProgressHandler,
            HashMap<String, String> mFlagMap, IHttpErrorHandler httpErrorHandler) {
        // Writes into the caller's map, so mFlagMap must be non-null and mutable.
        mFlagMap.put("isSilentUpgrade", String.valueOf(false));
        new MPUpgradeBPDownload(context, updateProgressHandler, mFlagMap, httpErrorHandler, false);
    }

    //静默下载方法
    public void silentdownloadNewClient(Context context, Handler updateProgressHandler, HashMap<String, String> mFlagMap, IHttpErrorHandler httpErrorHandler) {
        // Writes into the caller's map, so mFlagMap must be non-null and mutable.
        mFlagMap.put("isSilentUpgrade", String.valueOf(true));
        new MPUpgradeBPDownload(context, updateProgressHandler, mFlagMap, httpErrorHandler, false);
    }
    
    public void downloadNewClient(Context context, Handler updateProgressHandler, HashMap<String, String> mFlagMap,
            IHttpErrorHandler httpErrorHandler, boolean isSetErrorHandler) {
        // Only the MPUpgradeBPDownload constructor is called; the instance is not stored, so this
        // class keeps no handle on the download.
        new MPUpgradeBPDownload(context, updateProgressHandler, mFlagMap, httpErrorHandler, isSetErrorHandler);
    }

    // ------------------------更新对话框相关事件监听器------------------------//

    private DialogInterface.OnClickListener defaultOnClickListener = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Only which values 3, 1 and 2 act: 3 downloads, 1 reports cancel, 2 opens the
            // browser. Any other value does nothing and leaves the dialog open.
            switch (which) {
                case 3:
                    dialog.dismiss();
                    // 网络状态不好提醒用户
                    if (!NetworkUtils.getAlertOfNetWork(mContext)) {
                        // Returns after dismissing, without telling upgradeHandler, so the caller
                        // gets neither start nor cancel.
                        return;
                    }

                    // Reads the resultMap field stored by the last NEW_CLIENT_UPGRADE message.
                    downloadNewClient(mContext, upgradeHandler, resultMap);
                    if (upgradeHandler != null
                                    && null != resultMap.get("isBackgroudDownload")
                                    && Boolean.valueOf(resultMap.get("isBackgroudDownload"))) {
                        upgradeHandler.sendEmptyMessage(UPGRADE_START);
                    }
                    break;
                case 1:
                    if (upgradeHandler != null) {
                        // Cancel is reported before the dialog is dismissed.
                        upgradeHandler.sendEmptyMessage(UPGRADE_CANCEL);
                    }
                    dialog.dismiss();
                    break;
                case 2:
                    browserDownload(dialog);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Does nothing if createDialog returns null. Its only button calls Commons.exit before
     * dismissing.
     */
    public void showOfflineDialog() {
        IDialog dialog = createDialog(mContext);
        if (dialog != null) {
            dialog.setTitleText(mContext.getString(CR.getStringsId(mContext, "mjet_alert_dialog_title_warn_error")));
            dialog.setBodyText(mContext.getString(CR.getStringsId(mContext, "mjet_version_offline")));
            dialog.setMiddleButton(mContext.getString(CR.getStringsId(mContext, "mjet_alert_dialog_ok")),
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            Commons.exit();
                            dialogInterface.dismiss();
                        }
                    });
            dialog.show();
        }

    }

    /**
     * Unlike the update dialogs, it checks IDialogContext with instanceof. It returns null and
     * logs instead of failing on the cast, and the dialog it builds is cancelable.
     */
    private IDialog createDialog(Context context) {
        boolean isInvoked = true;
        IDialog dialog = null;
        if (context instanceof IDialogContext) {
            dialog = ((IDialogContext) context).getDialogFactory().createMJetDialog(context);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
        } else {
            isInvoked = false;
        }
        if (!isInvoked) {
            MLog.e("",
                    "The Context must implement IDialogContext. Otherwise, the warnning dialog can not be created",
                    null);
        }
        return dialog;
    }

    private void browserDownload(DialogInterface dialog) {
        // No FLAG_ACTIVITY_NEW_TASK is set, so mContext has to be an Activity context for this
        // start to succeed on Android.
        Intent intentUpgrade = new Intent(Intent.ACTION_VIEW, Uri.parse(ServiceUrl.getBrowserUpgradeUrl(mContext)));
        mContext.startActivity(intentUpgrade);
        // 通知托管方，用户已选择跳转浏览器升级，更新流程取消
        if (upgradeHandler != null) {
            upgradeHandler.sendEmptyMessage(UPGRADE_CANCEL);
        }
        dialog.dismiss();
    }

    public void showTipsForNoneUpgrade() {
        // Gated by the isShowResultToast value stored by the most recent check.
        if (isShowResultToast) {
            Toast.makeText(mContext, CR.getStringsId(mContext, "mjet_renew_download_alert"), Toast.LENGTH_SHORT).show();
        }
    }
}
