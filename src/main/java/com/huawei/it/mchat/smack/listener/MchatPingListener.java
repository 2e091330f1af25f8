/*
 * When a connection is created, attaches a ping-failure listener that logs that connection's
 * service name, then pings the server once right away.
 */
package com.huawei.it.mchat.smack.listener;

import com.huawei.android.common.log.LogUtils;

import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.ConnectionCreationListener;
import org.jivesoftware.smackx.ping.PingFailedListener;
import org.jivesoftware.smackx.ping.PingManager;

@Deprecated
public class MchatPingListener implements ConnectionCreationListener  {
	@Override
	public void connectionCreated(final Connection connection) {
		PingManager pingManager = PingManager.getInstanceFor(connection);
		// The anonymous listener captures this connection, so each connection's failures are
		// logged with its own service name.
		pingManager.registerPingFailedListener(new PingFailedListener() {

			@Override
			public void pingFailed() {
				LogUtils.error(connection.getServiceName() + " xmpp server ping failed.");
			}

		});
		pingManager.pingMyServer();
	}
}
