package com.huawei.it.xinsheng.video.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.huawei.it.xinsheng.XinshengApp;

/**
 * The server's check of the video to upload (the upload service's "checkstate"): passed, the form
 * closes and the upload screen shows the user's uploads; failed, the form says so.
 */
class UploadCheckReceiver extends BroadcastReceiver {
    private final UploadVideoInfoActivity activity;

    UploadCheckReceiver(UploadVideoInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!intent.getBooleanExtra("checkstate", false)) {
            activity.handleUploadCheckFailure();
            return;
        }
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
        XinshengApp.getInstance().featureEnabled = true;
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("action_reciever_change_fragment"));
        activity.finish();
    }
}
