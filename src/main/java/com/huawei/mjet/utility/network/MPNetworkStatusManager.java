/*
 * Tracks network connectivity through a broadcast receiver registered on the application context
 * and forwards each change to one listener. getInstance builds the singleton with double-checked
 * locking. startNetworkStatus registers the receiver and stores the listener. stopNetworkStatus
 * unregisters the receiver and clears the singleton, so a later getInstance creates a fresh
 * manager. The class's own getNetworkStatus implementation does nothing.
 */
package com.huawei.mjet.utility.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.huawei.hae.mcloud.bundle.log.LogTools;
import com.huawei.mjet.utility.NetworkUtils;

/**
 * Managing network status
 */
public class MPNetworkStatusManager implements INetworkStatusListener {

    /**
     * Marked volatile so that the unlocked first null check in getInstance never sees a partly
     * constructed instance.
     */
    private static volatile MPNetworkStatusManager networkStatusManager;

    private String TAG = getClass().getSimpleName();
    private boolean isContected = true;
    /**
     * This value is only updated while connected, so a disconnect is reported with the last known
     * network name, or "" if none has been seen.
     */
    private String networkType = "";
    private Context mContext;
    private INetworkStatusListener mINetworkStatusListener;

    public static MPNetworkStatusManager getInstance() {
        if (networkStatusManager == null) {
            synchronized (MPNetworkStatusManager.class) {
                if (networkStatusManager == null)
                    networkStatusManager = new MPNetworkStatusManager();
            }
        }
        return networkStatusManager;
    }

    /**
     * start monitoring network status 
     */
    public void startNetworkStatus(Context context, INetworkStatusListener listener) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // The receiver is registered on the application context, which outlives any single
        // activity; the same context is kept for unregistering later.
        context.getApplicationContext().registerReceiver(mReceiver, filter);
        mINetworkStatusListener = listener;
        mContext = context.getApplicationContext();
    }

    /**
     * stop monitoring network status 
     */
    public synchronized void stopNetworkStatus() {
        // This does nothing unless start was called first. Nulling the receiver makes a second
        // call a no-op instead of unregistering twice.
        if (mContext != null && mReceiver != null) {
            mContext.unregisterReceiver(mReceiver);
            mReceiver = null;
            if (networkStatusManager != null)
                networkStatusManager = null;
        }
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) { 
            String action = intent.getAction(); 
            if(action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                // Connectivity is recomputed on each broadcast rather than read from the intent's
                // extras.
                isContected = NetworkUtils.isConnectivityAvailable(context);
                if (isContected){
                    networkType = NetworkUtils.getNetworkName(context);
                    LogTools.p(TAG, "[onReceive] Network Status changed: " + networkType);
                } else {
                    LogTools.p(TAG, "[onReceive] Network is not available");
                }
                // A broadcast arriving before a listener is set is still recorded in the fields,
                // just not forwarded.
                if (mINetworkStatusListener != null) {
                    mINetworkStatusListener.getNetworkStatus(isContected, networkType);
                }
            } 
        }  
    };

    /**
     * implements method INetworkStatusListener
     */
    @Override
    public void getNetworkStatus(boolean contected, String type) {
    }

}
