/*
 * Runs the chat connection engine inside an Android service. onCreate registers the XMPP extension
 * providers, registers a CloseReceiver for the close action, creates the engine and sends a
 * connect request through XmppServiceManager. onStartCommand sends that connect request again on
 * every start. onBind wraps the same engine in an ImBinder. onDestroy sends a disconnect request
 * and releases the engine only when that request reports back, then unregisters the receiver.
 */
package com.huawei.it.xinsheng.news.xmppservice;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.huawei.it.xinsheng.lib.publics.news.im.ChatEngine;
import com.huawei.it.xinsheng.lib.publics.news.im.CloseReceiver;
import com.huawei.it.xinsheng.lib.publics.news.im.ImBinder;
import com.huawei.it.xinsheng.lib.publics.news.im.ImMessenger;

import org.jivesoftware.smackx.ConfigureProviderManager;

/**
 * Xmpp 协议service
 *
 */
public class IMService extends Service {
	public final static String CLASS_NAME = IMService.class.getName();

	private BroadcastReceiver closeReceiver;
	private ImBinder binder;
	private ChatEngine connectionManager;

	@Override
	public void onCreate() {
		super.onCreate();
		// Provider registration happens first, before the engine is built in the steps below.
		ConfigureProviderManager.configureProviderManager();

		closeReceiver = new CloseReceiver(this);
		registerReceiver(closeReceiver, new IntentFilter(
				"com.huawei.it.icaptain.closeimservice"));

		// Builds the engine before the connect request goes out, so a connection has an engine to
		// use.
		getConnectionManager();
		notifyServiceState();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		notifyServiceState();

		return super.onStartCommand(intent, START_STICKY, startId);
	}

	private void notifyServiceState() {
		XmppServiceManager.XmppRequest request = new XmppServiceManager.XmppRequest();
		// 通知服务启动
		request.type = ImMessenger.CMD_CONNECT;
		XmppServiceManager.getInstance().sendRequest(request, null);
	}

	@Override
	public IBinder onBind(Intent intent) {
		ensureBinder();
		return binder;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		XmppServiceManager.XmppRequest request = new XmppServiceManager.XmppRequest();
		// 通知服务停止
		request.type = ImMessenger.CMD_DISCONNECT;
		XmppServiceManager.getInstance().sendRequest(request, new ImMessenger.Callback() {
			@Override
			public void onResult(ImMessenger.ImCommand cmd, boolean done) {
				// The engine is released inside the callback, after the disconnect request has
				// reported back, so it stays alive while the disconnect runs.
				getConnectionManager().release();
			}
		});
		unregisterReceiver(closeReceiver);
	}

	private void ensureBinder() {
		if (binder == null) {
			binder = new ImBinder(getConnectionManager());
		}
	}

	/**
	 * Creates the engine lazily, once. The binder, onCreate and the disconnect callback all share
	 * this single instance.
	 */
	private ChatEngine getConnectionManager() {
		if (connectionManager == null) {
			connectionManager = new ChatEngine(this);
		}
		return connectionManager;
	}
}
