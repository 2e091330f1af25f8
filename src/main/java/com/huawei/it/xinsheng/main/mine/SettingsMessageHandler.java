package com.huawei.it.xinsheng.main.mine;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.huawei.it.xinsheng.R;

/**
 * The settings screen's messages from the clear-cache dialog (0 before clearing, 1 after) and the
 * crash-log upload (7 sent, 8 failed).
 */
class SettingsMessageHandler extends Handler {
    private final MineSettingActivity activity;

    SettingsMessageHandler(MineSettingActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                if (activity.uploadProgressDialog != null) {
                    activity.uploadProgressDialog.setLoadingText(activity.getString(R.string.clearing_cache));
                    activity.uploadProgressDialog.show();
                }
                break;
            case 1:
                if (activity.uploadProgressDialog != null && activity.uploadProgressDialog.isShowing()) {
                    activity.uploadProgressDialog.dismiss();
                }
                Toast.makeText(activity, R.string.clear_cache_done, Toast.LENGTH_LONG).show();
                break;
            case 7:
                Toast.makeText(activity, R.string.upload_log_done, Toast.LENGTH_LONG).show();
                break;
            case 8:
                Toast.makeText(activity, R.string.upload_log_failed, Toast.LENGTH_LONG).show();
                break;
            default:
                break;
        }
    }
}
