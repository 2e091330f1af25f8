package com.huawei.hae.mcloud.rt.helper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.hae.mcloud.rt.MCloudRunTime;
import com.huawei.hae.mcloud.rt.activity.DialogActivity;
import com.huawei.hae.mcloud.rt.mbus.mbusrouter.service.IBusRouterCallback;

/**
 * Asks the user before the runtime downloads a bundle over a network that is not Wi-Fi.
 */
public class BundleDialogHelper {

    private static boolean sShowDownloadBundleWithoutWifiDialog = true;

    private final MCloudRunTime mRunTime;

    public BundleDialogHelper(MCloudRunTime runTime) {
        mRunTime = runTime;
    }

    /**
     * Whether a download off Wi-Fi waits for the user's consent (it does).
     */
    public static boolean isShowDownloadBundleWithoutWifiDialog() {
        return sShowDownloadBundleWithoutWifiDialog;
    }

    /**
     * Shows DialogActivity for the bundle; the router's callback travels with it, so that the
     * activity can start the download or answer that the bundle is not there.
     */
    public void showDownloadBundleWarningDialog(String serviceAlias, boolean autoDownload, IBusRouterCallback callback) {
        Context context = mRunTime.getAndroidContext();
        Intent intent = new Intent(context, DialogActivity.class);
        intent.putExtra(DialogActivity.EXTRA_DOWNLOAD, true);
        intent.putExtra(DialogActivity.EXTRA_SERVICE_ALIAS, new String[] {serviceAlias});
        if (callback != null) {
            Bundle binder = new Bundle();
            binder.putBinder(DialogActivity.EXTRA_CALLBACK, callback.asBinder());
            intent.putExtra(DialogActivity.EXTRA_CALLBACK, binder);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
