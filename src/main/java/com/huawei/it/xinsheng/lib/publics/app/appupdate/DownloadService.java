/*
 * Runs an APK download as an Android service. An ACTION_DOWNLOAD_APK start intent puts the service
 * in the foreground and hands the URL and target path to the DownloadManager singleton. Each
 * progress, completion or failure callback is stored as the latest DownloadStatus for that URL,
 * offered to the system notification with progress throttled to one post per 500 ms, and forwarded
 * to listeners registered through the binder. A listener added later first receives the cached
 * status, so a screen opened mid-download still sees the current state. Notifications open
 * ApkInstallerActivity to install the file or cancel, and onDestroy stops the download and leaves
 * the foreground.
 */
package com.huawei.it.xinsheng.lib.publics.app.appupdate;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.huawei.hae.mcloud.bundle.log.XLog;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.Download.DownloadListener;
import com.huawei.it.xinsheng.lib.publics.app.Download.DownloadManager;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.BrandType;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import resources.AppResources;

/**
 * apk文件下载服务
 */
public class DownloadService extends Service {
    private static final String TAG = "DownloadService";

    /**
     * Returned from onBind; clients call getService() on it to reach this instance and register
     * listeners.
     */
    private final IBinder binder = new DownloadBinder();
    private NotificationManager notificationManager;

    private static final String CHANNEL_ID = "download_channel";
    /**
     * The foreground notification and every progress, finish and failure notification share this
     * ID, so each post replaces the previous one instead of stacking.
     */
    private static final int NOTIFICATION_ID = 10111;

    public static final String DOWNLOAD_URL_KEY = "download_url";
    public static final String DOWNLOAD_PATH_KEY = "download_path";
    public static final String ACTION_DOWNLOAD_APK = "action_download_apk";

    public static final String KEY_APK_PATH = "key_apk_path";
    public static final String ACTION_INSTALL_APK = "action_install_apk";
    public static final String ACTION_CANCEL_INSTALL_APK = "action_cancel_install_apk";

    // 添加通知权限请求的Action
    public static final String ACTION_GRANT_NOTIFICATION_PERMISSION = "action_grant_notification_permission";

    /**
     * Set only after startForeground has run. It stops a second promotion and tells
     * stopServiceIfNeeded whether there is a foreground state to leave.
     */
    private boolean isForegroundService = false;
    // 权限状态缓存
    private boolean isNotificationPermissionGranted = false;

    // 节流控制
    private long lastNotificationTime = 0;
    private static final long MIN_NOTIFICATION_INTERVAL = 500; // 0.5秒

    // 下载进度缓存。在用户打开进度页面之前，可能通知消息已经发送，但是页面又接收不到，
    // 所以需要缓存下载状态，当用户打开页面的时候，通知用户当前下载状态
    private final Map<String, DownloadStatus> mDownloadStatusCache = new HashMap<>();
    // 下载监听器
    private final Map<String, List<DownloadListener>> mDownloadListenerCache = new HashMap<>();

    /**
     * Keeps only the latest status per download URL. Each callback overwrites the previous entry,
     * so a late listener sees one snapshot, not the history.
     */
    private void cacheStatus(String path, DownloadStatus status) {
        mDownloadStatusCache.put(path, status);
    }

    /**
     * Only ACTION_INSTALL_APK reads args, and it uses args[0] as the APK path. Request code 0 with
     * FLAG_UPDATE_CURRENT means a later call for the same action reuses the PendingIntent and
     * overwrites its extras, such as a newer path. Android 12 and above require an explicit
     * mutability flag, hence FLAG_IMMUTABLE there.
     */
    private PendingIntent createNotificationPendingIntent(String action, String... args) {
        Intent intent = new Intent(this, ApkInstallerActivity.class);
        intent.setAction(action);
        if (ACTION_INSTALL_APK.equals(action)) {
            intent.putExtra(KEY_APK_PATH, args[0]);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return PendingIntent.getActivity(this, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }
        return PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * All three callback methods follow the same order: cache the status under the URL, try to
     * post a notification, then forward to registered listeners. Caching comes first so that a
     * listener added between callbacks still gets the newest state through notifyCurrentState.
     */
    private void downloadFile(String downloadUrl, String downloadPath) {
        DownloadManager.getInstance().startDownload(this, downloadUrl, downloadPath, new DownloadListener() {
            @Override
            public void onProgress(long downloaded, long total) {
                // 缓存数据
                DownloadStatus.Downloading status = new DownloadStatus.Downloading(DownloadStatus.DOWNLOADING,
                        downloaded, total);
                cacheStatus(downloadUrl, status);

                // 节流控制
                requestNotificationPermission(status);

                // No listener for this URL is normal while no screen is bound; the status is
                // already cached above.
                List<DownloadListener> listeners = mDownloadListenerCache.get(downloadUrl);
                if (listeners == null) {
                    return;
                }
                for (DownloadListener listener : listeners) {
                    listener.onProgress(downloaded, total);
                }
            }

            @Override
            public void onDownloadComplete(String path) {
                XLog.i(TAG, "下载完成");

                DownloadStatus.Finish status = new DownloadStatus.Finish(DownloadStatus.FINISHED, path);
                cacheStatus(downloadUrl, status);

                // 直接发通知，不需要节流控制
                requestNotificationPermission(status);

                List<DownloadListener> listeners = mDownloadListenerCache.get(downloadUrl);
                if (listeners == null) {
                    return;
                }
                for (DownloadListener listener : listeners) {
                    listener.onDownloadComplete(path);
                }
            }

            @Override
            public void onDownloadFailed(int errorCode, String errorMsg) {
                XLog.i(TAG, "下载失败, code: " + errorCode + "; msg:" + errorMsg);

                DownloadStatus.Failure status = new DownloadStatus.Failure(DownloadStatus.FAILURE, errorCode, errorMsg);
                cacheStatus(downloadUrl, status);

                // 直接发通知，不需要节流控制
                requestNotificationPermission(status);

                List<DownloadListener> listeners = mDownloadListenerCache.get(downloadUrl);
                if (listeners == null) {
                    return;
                }
                for (DownloadListener listener : listeners) {
                    listener.onDownloadFailed(errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * Replays the cached status to one new listener. If nothing is cached, the listener hears
     * nothing until the next callback. A finished entry is replayed only while the APK still
     * exists on disk; otherwise the entry is dropped so the stale path is not reported again.
     */
    private void notifyCurrentState(String downloadUrl, DownloadListener listener) {
        DownloadStatus status = mDownloadStatusCache.get(downloadUrl);
        if (status == null) {
            return;
        }
        switch (status.getStatus()) {
            case DownloadStatus.FINISHED:
                DownloadStatus.Finish finishStatus = (DownloadStatus.Finish) status;

                File apkFile = new File(finishStatus.getPath());
                if (apkFile.exists()) {
                    listener.onDownloadComplete(finishStatus.getPath());
                } else {
                    XLog.w(TAG, "This file has been removed: " + finishStatus.getPath());
                    mDownloadStatusCache.remove(downloadUrl);
                }
                break;
            case DownloadStatus.DOWNLOADING:
                DownloadStatus.Downloading downloadingStatus = (DownloadStatus.Downloading) status;
                listener.onProgress(downloadingStatus.getDownloaded(), downloadingStatus.getTotal());
                break;
            case DownloadStatus.FAILURE:
                DownloadStatus.Failure failureStatus = (DownloadStatus.Failure) status;
                listener.onDownloadFailed(failureStatus.getCode(), failureStatus.getErrorMsg());
                break;
            default:
                break;
        }
    }

    private void onNotificationPermissionResult(int requestCode) {
        if (requestCode == 0) {
            isNotificationPermissionGranted = true;
        } else {
            isNotificationPermissionGranted = false;
        }
    }

    /**
     * Does not prompt the user. On Android 13 and above it returns silently when
     * POST_NOTIFICATIONS is denied; otherwise it posts the notification, subject to throttling.
     */
    private void requestNotificationPermission(DownloadStatus status) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.POST_NOTIFICATIONS)
                    == PackageManager.PERMISSION_DENIED) {
                return;
            }
        }

        // 节流控制

        long currentTime = System.currentTimeMillis();

        // 检查是否在最小时间间隔内
        if (currentTime - lastNotificationTime < MIN_NOTIFICATION_INTERVAL &&
                status.getStatus() == DownloadStatus.DOWNLOADING) {
            return;
        }

        // Example: with the last post at t=1000 ms, a progress update at t=1300 ms is dropped (300
        // < 500), but a finish or failure at t=1300 ms is still shown because only DOWNLOADING is
        // throttled. Any post that goes through restarts the 500 ms window, whatever its kind.
        lastNotificationTime = currentTime;
        showNotification(status);
    }

    /**
     * Downcasts by status code, so the code must match the subclass or the cast fails.
     */
    private void showNotification(DownloadStatus status) {
        switch (status.getStatus()) {
            case DownloadStatus.FINISHED:
                DownloadStatus.Finish finishStatus = (DownloadStatus.Finish) status;
                updateNotificationComplete(finishStatus.getPath());
                break;
            case DownloadStatus.DOWNLOADING:
                DownloadStatus.Downloading downloadingStatus = (DownloadStatus.Downloading) status;
                // Multiplying by 100 before dividing keeps the long arithmetic from truncating to
                // 0. For example, 2,500,000 of 10,000,000 bytes gives 250,000,000 / 10,000,000 =
                // 25.
                updateNotificationProgress((int) (downloadingStatus.getDownloaded() * 100 / downloadingStatus.getTotal()));
                break;
            case DownloadStatus.FAILURE:
                DownloadStatus.Failure failureStatus = (DownloadStatus.Failure) status;
                updateNotificationFailure(failureStatus.getCode(), failureStatus.getErrorMsg());
                break;
            default:
                break;
        }
    }

    private void stopDownload() {
        DownloadManager.getInstance().stop();
    }

    /**
     * Leaves the foreground only if it was entered, then asks the system to stop this service.
     */
    private void stopServiceIfNeeded() {
        if (isForegroundService) {
            stopForeground();
        }
        stopSelf();
    }

    /**
     * Replaces the progress notification with a dismissible one. Tapping it opens
     * ApkInstallerActivity with ACTION_INSTALL_APK and the APK path, and auto-cancel removes it
     * after the tap.
     */
    private void updateNotificationComplete(String path) {
        // 下载完毕
        XLog.d(TAG, "完成下载: " + path);
        PendingIntent pendingIntent = createNotificationPendingIntent(ACTION_INSTALL_APK, path);
        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(AppResources.getSmallIcon())
                .setContentTitle(getString(R.string.notification_apk_download_finish_title))
                .setContentText(getString(R.string.notification_apk_download_finish_desc))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setPriority(0)
                .setOngoing(false)
                .setOnlyAlertOnce(true)
                .build();

        notificationManager.notify(NOTIFICATION_ID, notification);
    }

    /**
     * Posts a dismissible failure notice with no tap action. The code and message go only to the
     * log, not into the notification text.
     */
    private void updateNotificationFailure(int code, String errorMsg) {
        XLog.d(TAG, "完成失败: code: " + code + "; errorMsg: " + errorMsg);
        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(AppResources.getSmallIcon())
                .setContentTitle(getString(R.string.notification_apk_download_failure_title))
                .setContentText(getString(R.string.notification_apk_download_failure_desc))
                .setPriority(0)
                .setOngoing(false)
                .setOnlyAlertOnce(true)
                .build();

        notificationManager.notify(NOTIFICATION_ID, notification);
    }

    /**
     * Rebuilds the ongoing progress notification from a custom RemoteViews layout on every call.
     * Posting it under NOTIFICATION_ID updates the foreground notification in place. progress is a
     * 0–100 percentage that matches the progress bar maximum of 100.
     */
    private void updateNotificationProgress(int progress) {
        XLog.d(TAG, "更新进度: " + progress);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(AppResources.getSmallIcon())
                .setSmallIcon(AppResources.getApplication().getApplicationInfo().logo)
                .setPriority(0)
                .setCategory("progress")
                .setOngoing(true)
                .setOnlyAlertOnce(true);

        // 为Android 12+添加前台服务行为
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Stays behind this SDK check because Api31 is marked as requiring Android 12.
            Api31.setForegroundServiceBehavior(builder);
        }

        // The layout's clear button fires this, sending ACTION_CANCEL_INSTALL_APK to
        // ApkInstallerActivity.
        PendingIntent pendingIntent = createNotificationPendingIntent(ACTION_CANCEL_INSTALL_APK);

        // 自定义 RemoteViews
        RemoteViews notificationLayout = new RemoteViews(getPackageName(), R.layout.notification_layout);
        // 标题
        notificationLayout.setTextViewText(R.id.notification_text, getString(R.string.notification_apk_download_progress_desc));
        // 进度文本
        notificationLayout.setTextViewText(R.id.notification_progress_text, progress + "%");
        notificationLayout.setOnClickPendingIntent(R.id.notification_clear, pendingIntent);
        // 设置进度条的最大值和当前进度
        notificationLayout.setProgressBar(R.id.progress_bar, 100, progress, false);
        // 华为手机上才在通知中显示Logo
        if (BrandType.HUAWEI.match()) {
            int logoView = R.id.logo_for_huawei_phone;
            notificationLayout.setViewVisibility(logoView, View.VISIBLE);
            notificationLayout.setImageViewBitmap(logoView, AppResources.getLogoBitmap());
        }

        builder.setCustomContentView(notificationLayout);

        notificationManager.notify(NOTIFICATION_ID, builder.build());
    }

    /**
     * Replays the current state before registering, so the listener gets one immediate update and
     * then every live callback for that URL. Adding the same listener twice registers it twice,
     * because the list allows duplicates.
     */
    public void addDownloadListener(String downloadUrl, DownloadListener listener) {
        notifyCurrentState(downloadUrl, listener);

        mDownloadListenerCache.computeIfAbsent(downloadUrl, k -> new ArrayList<>()).add(listener);
    }

    @Override
    public IBinder onBind(Intent intent) {
        XLog.v(TAG, "onBind");
        return binder;
    }

    /**
     * Stops the transfer through the shared DownloadManager, then drops the foreground
     * notification.
     */
    @Override
    public void onDestroy() {
        XLog.v(TAG, "onDestroy");

        super.onDestroy();

        stopDownload();

        stopServiceIfNeeded();
    }

    /**
     * Only ACTION_DOWNLOAD_APK with both extras starts work; any other start intent just returns.
     * START_NOT_STICKY means the system does not recreate the service after killing it, so an
     * interrupted download is not restarted by this method.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        XLog.v(TAG, "onStartCommand");

        if (ACTION_DOWNLOAD_APK.equals(intent.getAction())) {
            String downloadUrl = intent.getStringExtra(DOWNLOAD_URL_KEY);
            String downloadPath = intent.getStringExtra(DOWNLOAD_PATH_KEY);
            if (downloadUrl != null && downloadPath != null) {
                // 启动前台服务，显示下载进度
                startForegroundService();
                // 开始下载任务
                downloadFile(downloadUrl, downloadPath);
            }
        }

        return Service.START_NOT_STICKY;
    }

    /**
     * The map is keyed by download URL, so the first argument must be the URL that was passed to
     * addDownloadListener. An unknown key is ignored, and only the first matching registration is
     * removed.
     */
    public void removeDownloadListener(String path, DownloadListener listener) {
        List<DownloadListener> listeners = mDownloadListenerCache.get(path);
        if (listeners == null) {
            return;
        }
        listeners.remove(listener);
    }


    /**
     * getService() returns the running service itself, giving bound clients direct access to add
     * and remove listeners.
     */
    public class DownloadBinder extends Binder {
        public DownloadService getService() {
            return DownloadService.this;
        }
    }

    /**
     * 启动前台服务
     */
    public void startForegroundService() {
        // Puts the service in the foreground with a placeholder notification at 0% before the
        // first progress callback. On Android 13 and above with notification permission denied, it
        // returns without going foreground, leaving the flag false and no channel created.
        // notificationManager, which the update methods post through, is assigned only here.
        XLog.v(TAG, "startForegroundService");

        if (isForegroundService) {
            XLog.v(TAG, "startForegroundService, but it's always a foreground service!");
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.POST_NOTIFICATIONS)
                    == PackageManager.PERMISSION_DENIED) {
                return;
            }
        }

        // IMPORTANCE_LOW shows this channel's notifications without sound.
        NotificationChannel channel = new NotificationChannel(
                CHANNEL_ID, "Download Service", NotificationManager.IMPORTANCE_LOW);
        notificationManager = getSystemService(NotificationManager.class);
        if (notificationManager != null) {
            notificationManager.createNotificationChannel(channel);
        }

        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle("下载中...")
                .setContentText("正在下载文件")
                .setPriority(0)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setProgress(100, 0, false)
                .build();

        startForeground(NOTIFICATION_ID, notification);
        isForegroundService = true;
    }


    /**
     * 停止前台服务
     */
    public void stopForeground() {
        // Clears the flag first. Before Android 10 it leaves the foreground while keeping the
        // notification, then cancels it by ID as a separate step.
        isForegroundService = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Android 10 及以上版本使用新的API
            stopForeground(STOP_FOREGROUND_REMOVE);
        } else {
            stopForeground(false);
            notificationManager.cancel(NOTIFICATION_ID);
        }
    }

    /**
     * 仅在Android 12及以上版本设置前台服务行为
     */
    @RequiresApi(Build.VERSION_CODES.S)
    public static class Api31 {
        private Api31() {
        }

        /**
         * Callers must check for SDK level S or higher first, as updateNotificationProgress does.
         */
        @SuppressLint("WrongConstant")
        public static void setForegroundServiceBehavior(NotificationCompat.Builder builder) {
            builder.setForegroundServiceBehavior(1);
        }
    }
}
