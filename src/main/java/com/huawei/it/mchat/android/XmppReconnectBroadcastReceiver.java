/*
 * Decides on each broadcast it receives whether to queue an XMPP reconnect attempt, doing so only
 * when a service exists, the network is available, the service is the concrete implementation and
 * its reconnect flag is on. All receiver instances share one background thread and handler,
 * started once in the static block. Every accepted broadcast first clears any queued attempt, so
 * only the latest one runs. The queued task starts a connection task unless the current connection
 * is already connected and authenticated.
 */
package com.huawei.it.mchat.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;

import com.huawei.android.common.log.LogUtils;
import com.huawei.it.mchat.android.utils.NetworkUtils;
import com.huawei.it.mchat.smack.XmppConnectionFactory;
import com.huawei.it.mchat.smack.XmppConnectionService;
import com.huawei.it.mchat.smack.XmppConnectionServiceImpl;

import org.jivesoftware.smack.XMPPConnection;

public class XmppReconnectBroadcastReceiver extends BroadcastReceiver {

    /**
     * One thread for every receiver instance, so reconnect checks run off the main thread and one
     * at a time.
     */
    private static final HandlerThread HANDLER_THREAD = new HandlerThread("ReconnectXmpp---MonitorNetworkChange");

    private static Handler sHandler;

    static {
        HANDLER_THREAD.start();
        // Must follow start(): HandlerThread.getLooper returns null for a thread that is not
        // alive.
        sHandler = new Handler(HANDLER_THREAD.getLooper());
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // 监听网络断开后自动连接上
        if (context != null) {
            // The factory singleton's service stays null until buildService is called; in that
            // case the broadcast is ignored.
            final XmppConnectionService service = XmppConnectionFactory.getInstance(context).getService();
            if (service == null) {
                return;
            }
            boolean isNetworkAvailable = NetworkUtils.isNetworkAvailable(context);
            if (isNetworkAvailable && (service instanceof XmppConnectionServiceImpl)) {
                final XmppConnectionServiceImpl impl = (XmppConnectionServiceImpl) service;
                if (!impl.isEnableReconnect()) {
                    return;
                }
                // Dropping every pending task collapses a burst into one attempt: three broadcasts
                // arriving before the thread runs leave a single queued task.
                sHandler.removeCallbacksAndMessages(null);
                sHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Read when the task runs, not when the broadcast arrived, so it reflects
                        // the latest connection state.
                        XMPPConnection exsitXmppConnection = impl.getExsitXmppConnection();
                        if (exsitXmppConnection == null) {
                            LogUtils.error("XMPP_connect", "The XMPP connection is empty when reconnecting.");
                            impl.startXmppConnectionTask(100L, false);
                        } else if (exsitXmppConnection.isConnected() && exsitXmppConnection.isAuthenticated()) {
                            LogUtils.error("XMPP_connect", "Reconnecting XMPP server but the connection is OK.");
                        } else {
                            LogUtils.error("XMPP_connect",
                                           "Ready to reconnect XMPP server when the network is available. " + impl.getUserXmppInfo());
                            impl.startXmppConnectionTask(100L, false);
                        }
                    }
                });

            }

        }
    }
}
