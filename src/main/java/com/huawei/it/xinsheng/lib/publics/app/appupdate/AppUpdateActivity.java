/*
 * Screen that downloads and installs an app update. initViewData reads a VersionInfoBean from the
 * intent. If the APK for that version already exists in the files directory, it goes straight to
 * installing; otherwise it starts DownloadService with the URL and target path. While the screen
 * is resumed it binds to the service and registers a listener keyed by the download URL, which
 * drives the round progress bar and, on completion, the install step; onPause removes the listener
 * and unbinds. Installing may first detour through the unknown-sources settings screen, whose
 * result returns in onActivityResult, and ends by finishing the activity.
 */
package com.huawei.it.xinsheng.lib.publics.app.appupdate;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.huawei.hae.mcloud.bundle.log.XLog;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.Download.DownloadListener;
import com.huawei.it.xinsheng.lib.publics.app.appupdate.bean.VersionInfoBean;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppPublicsManager;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.simple.QueryDialog;
import com.huawei.it.xinsheng.lib.publics.publics.permission.XsPermission;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.BrandType;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.FileUtils;

import java.io.File;
import java.util.Random;

import apk.ApkUtils;

import app.utils.FileUtil;
import app.utils.ResourceUtils;

import toast.ToastUtils;

import z.td.component.view.RoundProgressBar;

public class AppUpdateActivity extends AppBaseActivity {
    /**
     * The only type value for the "type" extra; initViewData starts nothing for any other value.
     */
    public interface UPDATE_TYPE {
        int TYPE_UPDATE_APP = 0;
    }

    private TextView desc;

    private RoundProgressBar mRpb;    //进度条

    /**
     * Seven-symbol pattern, rotated one step per progress callback when the total size is unknown.
     */
    private final String[] animStr = new String[]{"+", "+", "-", "-", "-", "-", "-"};

    private String mDownloadUrl;
    private String mApkPath;
    private boolean isForceDown = false;

    /**
     * Random code passed to startActivityForResult for the unknown-sources settings screen;
     * onActivityResult compares the returned code against it.
     */
    private int mInstallPermissionRequestCode;

    /**
     * isServiceBound is true from onServiceConnected until onPause or a disconnect, and guards the
     * listener removal; isBindRequested keeps bindService's result so that unbindService only
     * follows a successful bind.
     */
    private boolean isServiceBound = false;
    private boolean isBindRequested = false;
    private DownloadService mDownloadService;

    private final DownloadListener mDownloadListener = new DownloadListener() {
        private int currentAnimKey = 0;

        @Override
        public void onDownloadComplete(String apkPath) {
            File file = new File(apkPath);
            if(!file.exists()) {
                XLog.e(TAG, "Target file is not exists: " + apkPath);
                return;
            }

            installApk(apkPath);
        }

        @Override
        public void onDownloadFailed(int errorCode, String errorMsg) {
            doUpdateError(errorMsg);
        }

        @Override
        public void onProgress(long current, long total) {
            // A negative total means the size is unknown: key 0 yields "++-----" and key 1 yields
            // "+-----+", so the plus signs appear to travel.
            if (total < 0) {
                StringBuilder anim = new StringBuilder();
                for (int i = 0; i < animStr.length; i++) {
                    int index = (currentAnimKey + i) % animStr.length;
                    anim.append(animStr[index]);
                }
                mRpb.setDescText(anim.toString());
                currentAnimKey++;
            } else {
                mRpb.setDescText("");
                // Known size: current 512 of total 1024 gives 0.5 * 100 = 50 percent; the marquee
                // text is cleared first.
                mRpb.setProgress((int) (current * 1.0f / total * 100.0));
            }
        }
    };

    @Override
    public int getContentLayoutId() {
        return R.layout.appupdate_activity;
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        desc = findViewById(R.id.tv_desc);
        mRpb = findViewById(R.id.rpb_progress);
        mRpb.setCricleColor(Color.parseColor("#ffdaae"));
        mRpb.setCricleProgressColor(ResourceUtils.getColor(R.color.xs_orange));
        mRpb.setTextColor(ResourceUtils.getColor(R.color.xs_orange));
        mRpb.setRoundWidth(ResourceUtils.dpToPx(4));
        mRpb.setTextSize(ResourceUtils.dpToPx(14));
    }

    @Override
    public boolean isShowActionBar() {
        return false;
    }

    @Override
    public void initViewData() {
        setIsFinishLeft(false);
        mRpb.setProgress(0);
        // A missing extra reads as 0, which is TYPE_UPDATE_APP.
        int type = getIntent().getIntExtra("type", 0);
        if (type == UPDATE_TYPE.TYPE_UPDATE_APP) {
            VersionInfoBean data = (VersionInfoBean) getIntent().getSerializableExtra("data");
            // Without version data the screen stays open with the bar at 0 and starts nothing.
            if (data == null) {
                return;
            }
            handleAppUpdate(data);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        XLog.d(TAG, "onActivityResult: " + resultCode + "; requestCode: " + requestCode);
        // Any other result, including the user backing out of the settings screen, closes the
        // update screen without installing.
        if(requestCode == mInstallPermissionRequestCode && resultCode == RESULT_OK){
            doInstall(mApkPath);
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The message depends on whether the update is forced. onCancel exits every activity of
        // the app, while onConfirm does nothing more.
        new QueryDialog(this, isForceDown ? R.string.upgrad_cancel_must : R.string.upgrad_cancel_confirm)
                .setLeftBtn(R.string.upgrad_cancel_must_no)
                .setRightBtn(R.string.upgrad_cancel_must_yes)
                .setOnQueryListener(new QueryDialog.OnQueryListener() {
                    @Override
                    public void onCancel() {
                        AppPublicsManager.get().exitAllActivity();
                    }

                    @Override
                    public void onConfirm() {
                    }
                }).show();
    }

    private void handleAppUpdate(VersionInfoBean data) {
        isForceDown = data.isForceDown();
        // Example: versionName "5.1" gives <files dir>/xinsheng_5.1.apk, so each version has its
        // own file.
        mApkPath = getFilesDir().getPath() + java.io.File.separator + "xinsheng_" + data.versionName + ".apk";
        File file = new File(mApkPath);

        // A file from an earlier run is installed as it is; doInstall still validates it and
        // deletes it if it is broken.
        if (file.exists()) {
            installApk(mApkPath);
            return;
        }

        desc.setText(ResourceUtils.getString(R.string.upgrad_downing) + data.appName + " " + data.versionName);
        mDownloadUrl = data.downloadServer;

        Intent intent = new Intent(this, DownloadService.class);
        intent.setAction("action_download_apk");
        intent.putExtra("download_url", mDownloadUrl);
        intent.putExtra("download_path", mApkPath);
        // 判断是否需要请求通知权限
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)!= PackageManager.PERMISSION_GRANTED) {
            // If the permission is granted, the service starts in the foreground; if it is
            // refused, the service starts as a plain one.
            XsPermission.requestPostNotification(this, () -> {
                ContextCompat.startForegroundService(this, intent);
            }, () -> {
                startService(intent);
            });
        } else {
            ContextCompat.startForegroundService(this, intent);
        }
    }

    //更新失败，询问是否初始化进行更新
    private void doUpdateError(String msg) {
        // A download failure can arrive after the screen is destroyed; no dialog is shown then.
        if (isPerformOnDestroy()) {
            return;
        }
        final String content = ResourceUtils.getString(R.string.upgrad_download_error) + "(" + msg + ") ";
        new QueryDialog(this, content).setLeftBtn(R.string.upgrad_download_retry)
                .setOnQueryListener(new QueryDialog.OnQueryListener() {
                    @Override
                    public void onCancel() {
                        // Retry: initViewData reads the same intent again, so it either installs a
                        // file that is now present or sends a new download request to the service.
                        initViewData();
                    }

                    @Override
                    public void onConfirm() {
                        // Opens a fixed download page in the browser and then closes all
                        // activities.
                        String downUrl = "https://w3m.example/m/servlet/show?name=xinApp";
                        ActivitySkipUtils.openBrowser(AppUpdateActivity.this, downUrl, -1);
                        AppPublicsManager.get().exitAllActivity();
                    }
                }).show();
    }

    /**
     * 适用于 OnePlus 设备，申请安装未知来源应用的权限
     */
    private void installApk(String apkPath) {
        // Only when the app may not request installs and the brand check matches does it open the
        // unknown-sources settings page; in every other case it installs at once.
        if (!getPackageManager().canRequestPackageInstalls() && BrandType.ONE_PLUS.match()) {
            Uri packageURI = Uri.parse("package:" + getPackageName());
            Intent installAPK = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,packageURI);
            // nextInt(100) gives 0 to 99, so the code falls between 1000 and 1099.
            mInstallPermissionRequestCode = new Random().nextInt(100) + 1000;
            startActivityForResult(installAPK, mInstallPermissionRequestCode);
        } else {
            doInstall(apkPath);
        }
    }

    /**
     * 执行安装
     */
    private void doInstall(String apkPath) {
        // mDownloadService is set once the binding has connected; stopForeground is called on it
        // before the APK is validated.
        if(mDownloadService != null) {
            mDownloadService.stopForeground();
        }
        // A broken APK is reported and deleted, a valid one is handed to the installer; either way
        // the screen then finishes.
        if(!ApkUtils.isApkValid(this, apkPath)) {
            int upgradeApkFileBroken = R.string.upgrade_apk_file_broken;
            XLog.e(TAG, ResourceUtils.getString(upgradeApkFileBroken) + ": " + apkPath);
            ToastUtils.showToast(upgradeApkFileBroken);
            FileUtil.deleteFile(apkPath);
        } else {
            startActivity(FileUtils.openFile(apkPath));
        }

        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The listener is removed while the binding is still live, and then the binding is
        // released; onResume binds again, so progress updates only reach the screen while it is
        // resumed.
        if (isServiceBound) {
            mDownloadService.removeDownloadListener(mDownloadUrl, mDownloadListener);
            isServiceBound = false;
        }
        if (isBindRequested) {
            unbindService(serviceConnection);
            isBindRequested = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Intent intent = new Intent(this, DownloadService.class);
        // BIND_AUTO_CREATE creates the service if it is not running, so the bind can succeed even
        // before a download was started.
        isBindRequested = bindService(intent, serviceConnection, BIND_AUTO_CREATE);
    }

    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            DownloadService.DownloadBinder downloadBinder = (DownloadService.DownloadBinder) binder;
            mDownloadService = downloadBinder.getService();
            isServiceBound = true;
            // Registers under mDownloadUrl, which stays null when handleAppUpdate found an
            // existing file and returned early.
            mDownloadService.addDownloadListener(mDownloadUrl, mDownloadListener);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only the flag is cleared; mDownloadService keeps its old reference.
            isServiceBound = false;
        }
    };
}
