package com.huawei.works.welive.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.it.w3m.core.utility.NetworkUtils2;

/** Registered by WeLiveUtils.registerReceiver for connectivity changes; tells its listener 0 (no network) or 1 (connected). */
public class NetworkChangeReceiver extends BroadcastReceiver {

    public interface NetworkChangeListener {
        void refreshNetState(int networkStatus);
    }

    private NetworkChangeListener networkChangeListener;

    public void setNetworkChangeListener(NetworkChangeListener networkChangeListener) {
        this.networkChangeListener = networkChangeListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkChangeListener listener = networkChangeListener;
        if (listener != null) {
            listener.refreshNetState(NetworkUtils2.getNetworkType() == 0 ? 0 : 1);
        }
    }
}
