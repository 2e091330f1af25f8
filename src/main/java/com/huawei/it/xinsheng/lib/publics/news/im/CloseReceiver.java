package com.huawei.it.xinsheng.lib.publics.news.im;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stops the IM service when the app asks it to close ("com.huawei.it.icaptain.closeimservice").
 */
public class CloseReceiver extends BroadcastReceiver {

    private final Service service;

    public CloseReceiver(Service service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        service.stopSelf();
    }
}
