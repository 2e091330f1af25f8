package com.huawei.it.xinsheng.video.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The upload form hears the network come and go (main.reciver.NetworkStateReceiver's local
 * "network_state_action" and "no_network_state_action"): the no-network tip goes or shows.
 */
class NetworkStateReceiver extends BroadcastReceiver {
    private final UploadVideoInfoActivity activity;

    NetworkStateReceiver(UploadVideoInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("network_state_action".equals(intent.getAction())) {
            activity.detachTipView();
        } else {
            activity.attachTipView();
        }
    }
}
