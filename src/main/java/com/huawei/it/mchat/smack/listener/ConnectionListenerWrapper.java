/*
 * Fans Smack connection events out to a list of XmppConnectionListener objects that is copied once
 * at construction. Both close events become connectionClosed. The zero-second reconnect tick
 * becomes beforeLogin. A successful reconnect becomes afterLogin, called in reverse list order.
 */
package com.huawei.it.mchat.smack.listener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.jivesoftware.smack.ConnectionListener;

/**
 * connection event的管理，支持多个ConnectionListener
 */
public class ConnectionListenerWrapper implements ConnectionListener {

	/**
	 * This is the wrapper's own copy, so later changes to the collection passed to the constructor
	 * are not seen here; a null collection leaves it empty.
	 */
	private List<XmppConnectionListener> listeners = new ArrayList<XmppConnectionListener>();

	public ConnectionListenerWrapper(Collection<XmppConnectionListener> listeners) {
		if (listeners != null) {
			this.listeners.addAll(listeners);
		}
	}

	@Override
	public void connectionClosed() {
		for (XmppConnectionListener listener : listeners) {
			listener.connectionClosed();
		}
	}

	@Override
	public void connectionClosedOnError(Exception e) {
		for (XmppConnectionListener listener : listeners) {
			listener.connectionClosed();
		}
	}

	@Override
	public void reconnectingIn(int seconds) {
		// Only the zero tick reaches listeners: for a countdown of 3, 2, 1, 0, beforeLogin runs
		// once.
		if (seconds == 0) {
			for (XmppConnectionListener listener : listeners) {
				listener.beforeLogin();
			}
		}
	}

	@Override
	public void reconnectionSuccessful() {
		// Walks backwards, so for listeners [A, B, C], C.afterLogin runs first and A.afterLogin
		// runs last.
		for(int i = listeners.size() - 1; i >= 0; i--){
			listeners.get(i).afterLogin();
		}
	}

	@Override
	public void reconnectionFailed(Exception e) {
	}

}
