/*
 * Handles two intent actions and then closes at once. For the cancel action it only logs. For the
 * install action it checks the APK named by the "key_apk_path" extra and, if the check fails,
 * logs, shows a toast and deletes the file.
 */
package com.huawei.it.xinsheng.lib.publics.app.appupdate;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.huawei.hae.mcloud.bundle.log.XLog;
import com.huawei.it.xinsheng.lib.publics.R;

import apk.ApkUtils;

import app.utils.FileUtil;
import app.utils.ResourceUtils;

import toast.ToastUtils;

/**
 * @classname ApkInstallerActivity
 * @description 提供安装的页面
 */
public class ApkInstallerActivity extends FragmentActivity {
    private static final String TAG = "ApkInstallerActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();

        if(intent != null && "action_cancel_install_apk".equals(intent.getAction())){
            XLog.i(TAG, "ACTION_CANCEL_INSTALL_APK");
        } else if(intent != null && "action_install_apk".equals(intent.getAction())) {
            String apkPath = intent.getStringExtra("key_apk_path");
            XLog.d(TAG, "ACTION_INSTALL_APK: " + apkPath);
            if(!ApkUtils.isApkValid(this, apkPath)){
                int upgradeApkFileBroken = R.string.upgrade_apk_file_broken;
                XLog.e(TAG, ResourceUtils.getString(upgradeApkFileBroken) + ": " + apkPath);
                ToastUtils.showToast(upgradeApkFileBroken);
                FileUtil.deleteFile(apkPath);
            }
        }
        // Runs for every intent, including a null one or an unknown action, so DownloadService is
        // asked to stop before the activity finishes in all cases.
        Intent stopIntent = new Intent(this, DownloadService.class);
        stopService(stopIntent);
        finish();
    }
}
