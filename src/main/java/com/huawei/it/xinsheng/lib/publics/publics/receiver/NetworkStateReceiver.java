/*
 * On each broadcast it receives, checks connectivity through NetworkUtils and re-sends
 * NETWORK_STATE or NO_NETWORK_STATE through the Broadcast helper. Listeners therefore get only a
 * simple up or down signal.
 */
package com.huawei.it.xinsheng.lib.publics.publics.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.utils.NetworkUtils;

import z.td.component.constant.Broadcast;

/**
 * 接收网络变化广播
 */
public class NetworkStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            Broadcast.NETWORK_STATE.send();
        } else {
            Broadcast.NO_NETWORK_STATE.send();
        }
    }

}
