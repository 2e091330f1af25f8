/*
 * Turns each connectivity broadcast it receives into one of two app-local broadcasts,
 * "network_state_action" when a network is available and "no_network_state_action" otherwise, so
 * listeners registered with LocalBroadcastManager learn of the change.
 */
package com.huawei.it.xinsheng.main.reciver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.huawei.it.xinsheng.main.util.NetworkUtils2;

/**
 * Receiver which is responsible for listening to connectivity changes.
 */
public class NetworkStateReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		 if(NetworkUtils2.isNetworkAvailable(context)){
			LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("network_state_action"));
		 }else{
			 LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("no_network_state_action"));
		 } 
	}
}
