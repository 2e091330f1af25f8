/*
 * Handles broadcasts from download notifications: it cancels a download and its notification,
 * installs a downloaded APK, or retries the download. On retry it opens the update URL in a
 * browser when MPNotification.NETWORKTYPE is empty. Otherwise it asks for confirmation in a system
 * alert, then restarts the download as a background download through MPUpgradeManager. onReceive
 * stores the context, bundle and URL in fields so that the dialog's button listener, which runs
 * later, can use them.
 */
package com.huawei.mjet.upgrade.manager;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.WindowManager;

import com.huawei.mjet.request.MPNotification;
import com.huawei.mjet.request.download.MPDownloadWithNoticeManager;
import com.huawei.mjet.utility.CR;
import com.huawei.mjet.utility.Commons;
import com.huawei.hae.mcloud.bundle.log.LogTools;
import com.huawei.mjet.utility.PackageUtils;

import java.util.HashMap;

public class MPUpgradeNotificationReceiver extends BroadcastReceiver {
    private Context mContext;

    private HashMap<String, String> mFlagMap;

    private Bundle bundle;

    private String downloadUrl;

    private final String LOG_TAG = getClass().getSimpleName();

    /**
     * Retries the download of url unless one is already running, flagging it as a background
     * download.
     */
    private void downloadWithMobileTraffic(Context context, Bundle bundle, String url) {

        String savePathNew = MPNotification.APKNAME;

        // An already running download for this url makes the retry do nothing, which avoids
        // duplicates.
        boolean isDownloading = MPDownloadWithNoticeManager.getInstance().isDownloading(url, null);
        if (!isDownloading) {
            // flag是否是下载档案的标志
            mFlagMap = new HashMap<String, String>();
            mFlagMap.put("isBackgroudDownload", "true");
            
            // latestVersion is added only when MPNotification.APKNAME is non-empty.
            if (!TextUtils.isEmpty(savePathNew)) {
                mFlagMap.put("latestVersion", savePathNew);
            }

            // updateProgressHandler传一个空的new Handler()，用户不处理下载完成后的事件
            MPUpgradeManager.getInstance().downloadNewClient(context, new Handler(), mFlagMap, null, false);
        }
    }

    private void showUpgradeDialog(Context context) {
        String notiDialog_content_front = context.getString(CR.getStringsId(context, "mjet_notiDialog_content_front"));
        String notiDialog_content_after = context.getString(CR
                .getStringsId(context, "mjet_notiDialog_content_after"));
        String ok = context.getString(CR.getStringsId(context, "mjet_alert_dialog_ok"));
        String cancel = context.getString(CR.getStringsId(context, "mjet_alert_dialog_cancel"));

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        // The message puts MPNotification.NETWORKTYPE between two localized fragments.
        builder.setMessage(notiDialog_content_front + MPNotification.NETWORKTYPE + notiDialog_content_after)
                .setCancelable(false).setPositiveButton(ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        // Uses the fields set in onReceive, which hold the values from the latest
                        // broadcast when the button is pressed.
                        downloadWithMobileTraffic(mContext, bundle, downloadUrl);
                    }
                }).setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

        AlertDialog alert = builder.create();
        // 设置type为系统对话框
        alert.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        // MPNotification.isNeedRetry is set to true only when this call shows the dialog.
        if (!alert.isShowing()) {
            alert.show();
            MPNotification.isNeedRetry = true;
        }
    }

    /**
     * The download is cancelled whatever the bundle holds; the notification is removed only when
     * the bundle has a notificationId.
     */
    public void cancelDownloadByNotification(Context context, String url, Bundle bundle) {

        MPDownloadWithNoticeManager.getInstance().cancelDownload(url);
        if (bundle != null && bundle.containsKey("notificationId")) {
            int mNotificationId = bundle.getInt("notificationId");
            LogTools.p(LOG_TAG, "[Method:onReceive] notificationId:" + mNotificationId);
            NotificationManager mNotificationManager = (NotificationManager) context.getApplicationContext()
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.cancel(mNotificationId);
        }
    }

    public void installApkByNotification(Context context, Bundle notificationData) {
        LogTools.d(LOG_TAG, "[Method:installApkByNotification] ");
        String savePath = notificationData.getString("savePath");
        // Installs only when savePath is non-empty and ends with ".apk"; anything else is logged
        // as an error.
        if (!TextUtils.isEmpty(savePath) && savePath.endsWith(".apk")) {
            PackageUtils.installPackage(context.getApplicationContext(), savePath);
        } else {
            LogTools.e(LOG_TAG, "[Method:onReceive]  bundle is null or not have the String of data");
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LogTools.p(LOG_TAG, "[Method:onReceive] intent:" + intent);
        if (intent == null) {
            LogTools.p(LOG_TAG, "[Method:onReceive] intent is null...");
            return;
        }

        String action = intent.getAction();

        // Each broadcast overwrites bundle, mContext and downloadUrl, so a dialog that is still
        // open acts on the latest values.
        bundle = intent.getBundleExtra("notificationData");
        this.mContext = context;
        // A broadcast without a notificationData bundle is ignored, and so is any action other
        // than the three below.
        if (bundle != null) {
            downloadUrl = bundle.getString("url");
            LogTools.p(LOG_TAG, "[Method:onReceive] url:" + downloadUrl + ",action:" + action);
            if (action != null) {
                // 如果是取消下载
                if ("com.huawei.mjet.NOTIFY_DOWNLOAD_CANCE_CLICK".equals(action)) {
                    cancelDownloadByNotification(context, downloadUrl, bundle);
                } else if ("com.huawei.mjet.NOTI_FILEDOWNLOAD_CLICK".equals(action)) {
                    // 点击通知安装apk
                    installApkByNotification(context, bundle);

                } else if ("com.huawei.mjet.NOTI_FILEDOWNLOAD_AGAIN_CLICK".equals(action)) {
                    // An empty NETWORKTYPE sends the user to the update URL in a browser instead
                    // of showing the confirmation dialog.
                    if (TextUtils.isEmpty(MPNotification.NETWORKTYPE)) {
                        Intent intentDownload = new Intent(Intent.ACTION_VIEW, Uri.parse(Commons.getAppUpdateUrl(context)));

                        // A receiver context is not an Activity, so NEW_TASK is required to start
                        // an activity from it.
                        intentDownload.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intentDownload);
                    } else {
                        showUpgradeDialog(mContext);

                    }
                }
            }
        }

    }
}
