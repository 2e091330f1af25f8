/*
 * Keeps one XMPP connection per user and builds it lazily. getXmppConnection is the entry point:
 * it notifies listeners before login, builds and connects a new connection when none exists or it
 * is disconnected, logs in if needed, then notifies listeners after login and attaches a ping
 * watcher. Listeners must be added before that call to be notified. Connection and ping callbacks
 * flip enableReconnect and enableMonitorXmppCon and may create the monitor executor. disconnect
 * clears listeners, the config and the executor, so the next call rebuilds everything.
 */
package com.huawei.it.mchat.smack;

import android.content.Context;

import com.huawei.it.mchat.smack.listener.ConnectionListenerWrapper;
import com.huawei.it.mchat.smack.listener.XmppConnectionListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import org.jivesoftware.smack.AbstractConnectionListener;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smackx.ping.PingFailedListener;
import org.jivesoftware.smackx.ping.PingManager;

@Deprecated
public class XmppConnection4PCServiceImpl implements XmppConnectionService {

    private String username;
    private String password;
    private String resource;
    private XmppConnectionEnv envType;

    /**
     * Keyed by class name, so a second listener of the same class replaces the first.
     */
    private HashMap<String, XmppConnectionListener> listeners = new HashMap<String, XmppConnectionListener>();

    /**
     * Assigned only after a connect succeeds and the close listener is attached.
     */
    private XMPPConnection con = null;

    private Context androidCtx;

    private XmppConnectionConfig connectionConfig;

    /**
     * Cleared when the server closes the stream with a conflict error and set again on
     * reconnection success; isEnableReconnect exposes it.
     */
    boolean enableReconnect = true;

    /**
     * Gates creation of the monitor executor. It turns off after login or disconnect and back on
     * after an error close or a failed ping reconnect.
     */
    boolean enableMonitorXmppCon = true;

    private ScheduledExecutorService monitorXmppConExecutor = null;

    public XmppConnection4PCServiceImpl(String username, String password, String resource, XmppConnectionEnv envType) {
        super();
        this.username = username;
        this.password = password;
        this.resource = resource;
        this.envType = envType;
    }

    /**
     * Only the debugger setting depends on androidCtx; both branches use SecurityMode.enabled.
     */
    private ConnectionConfiguration getDefaultConfig(String serverAddr, List<Integer> ports) {
        ConnectionConfiguration config = new MchatConnectionConfiguration(serverAddr,ports);
        config.setCompressionEnabled(true); // 有压缩的话使用压缩，故默认设成true
        config.setSendPresence(true); // 默认设置为true
        config.setReconnectionAllowed(true);
        config.setSASLAuthenticationEnabled(true); // 支持SASL安全验证

        if (androidCtx != null) {
            config.setDebuggerEnabled(true);
            config.setSecurityMode(ConnectionConfiguration.SecurityMode.enabled);
        } else {
            config.setSecurityMode(ConnectionConfiguration.SecurityMode.enabled);
        }

        return config;
    }

    /**
     * XMPP 连接.
     *
     * @return XMPPConnection
     */
    public XMPPConnection buildXmppConnection() {
        // This local shadows the field; the caller stores it only after checking it is connected.
        XMPPConnection con = null;
        try {
            // The shared config singleton is loaded once per service until disconnect nulls it,
            // and setEnv here overwrites the host and ports seen by every other holder.
            if (connectionConfig == null) {
                connectionConfig = XmppConnectionConfig.getInstance();
                connectionConfig.setEnv(envType);
            }
            ConnectionConfiguration config = getDefaultConfig(connectionConfig.getIMServerHost(),
                    connectionConfig.getIMServerPorts());

            con = new XMPPConnection(config);
            // If connect throws, the unconnected object is returned; the caller treats it as a
            // failure through isConnected.
            if (!con.isConnected()) {
                con.connect();
            }

        } catch (XMPPException e) {

        }
        return con;
    }

    /**
     * 检查 用户名,密码,资源,环境 参数是否合法.
     *
     * @throws XMPPException xmpp exception,
     */
    private void validResource(String username, String password, String resource,
                               XmppConnectionEnv envType) throws XMPPException {
        // Null and empty values are rejected alike; this runs only when a new connection must be
        // built.
        if (username == null || username.length() == 0) {
            throw new XMPPException("connect failed. username is empty!");
        }
        if (password == null || password.length() == 0) {
            throw new XMPPException("connect failed. password is empty!");
        }
        if (resource == null || resource.length() == 0) {
            throw new XMPPException("connect failed. resource is empty!");
        }
        if (envType == null) {
            throw new XMPPException("connect failed. envType is empty!");
        }
    }

    @Override
    public void disconnect() {
        // The con field is kept, so the next getXmppConnection sees it disconnected and builds a
        // fresh connection.
        if (con != null && con.isConnected()) {
            con.disconnect();
        }
        listeners.clear();
        connectionConfig = null;
        enableMonitorXmppCon = false;
        if (monitorXmppConExecutor != null) {
            monitorXmppConExecutor.shutdownNow();
        }
        monitorXmppConExecutor = null;
    }

    @Override
    public void addListener(XmppConnectionListener listener) {
        listeners.put(listener.getClass().getName(), listener);
    }

    @Override
    public synchronized XMPPConnection getXmppConnection()
            throws XMPPException {
        // A connected, authenticated connection is returned at once, with no listener calls and no
        // new ping watcher.
        if (con == null || !con.isConnected() || !con.isAuthenticated()) {
            for (Map.Entry<String, XmppConnectionListener> entry : listeners
                    .entrySet()) {
                entry.getValue().beforeLogin();
            }
            // A connected but unauthenticated connection is reused and only logged in.
            if (con == null || !con.isConnected()) {
                validResource(username, password, resource, envType);

                XMPPConnection tmpCon = buildXmppConnection();
                if (tmpCon == null || !tmpCon.isConnected()) {
                    // The executor is created only if none exists, and the exception is thrown
                    // either way.
                    if (monitorXmppConExecutor == null) {
                        maybeScheduleServerMonitorTask();
                    }
                    throw new XMPPException("Fatal error! Failed to init mChat XMPP connection.");
                }

                tmpCon.addConnectionListener(new AbstractConnectionListener() {
                    @Override
                    public void connectionClosedOnError(Exception e) {
                        if (e instanceof XMPPException) {
                            XMPPException xmppExp = (XMPPException) e;
                            if (xmppExp.getStreamError() != null
                                    && "conflict".equals(xmppExp.getStreamError().getCode())) {
                                enableReconnect = false;
                                System.out.println("噢， 我被踢下线了。");
                            }
                        }
                        enableMonitorXmppCon = true;
                        maybeScheduleServerMonitorTask();
                    }

                    @Override
                    public void reconnectionSuccessful() {
                        enableReconnect = true;
                    }
                });

                this.con = tmpCon;
            }

            if (!con.isAuthenticated()) {
                try {
                    con.login(username, password, resource);
                    enableMonitorXmppCon = false;
                } catch (XMPPException e) {
                    System.out.println(e.getMessage());
                    // The check ignores case, and the exception is rethrown in every case.
                    if (e.getMessage().toLowerCase().indexOf("authentication failed") > -1) {
                        System.err.println("密码出错了");
                    }
                    throw e;
                }
            }
            for (Map.Entry<String, XmppConnectionListener> entry : listeners
                    .entrySet()) {
                entry.getValue().afterLogin();
            }
            // Each full pass adds another wrapper listener and ping watcher to whatever connection
            // con holds.
            con.addConnectionListener(new ConnectionListenerWrapper(listeners.values()));
            initPingManager(con);

        }
        return con;
    }

    /**
     * Get the exsiting XMPP connection, it might be null or not authenticated.
     * Caller must ensure that the connection is available to use.
     */
    public XMPPConnection getExsitXmppConnection() {
        return con;
    }

    public boolean isEnableReconnect() {
        return enableReconnect;
    }

    /**
     * After more than three failed pings, drops the connection and reconnects.
     *
     * @param connection the connection to watch
     */
    private void initPingManager(final XMPPConnection connection) {
        PingManager connectionManager = PingManager.getInstanceFor(connection);
        connectionManager.registerPingFailedListener(new PingFailedListener() {
            // Counts every failure since the last reset, not only consecutive ones.
            private int retryCount = 0;

            @Override
            public void pingFailed() {
                retryCount++;
                // For example, failures one to three do nothing and the fourth drops and rebuilds
                // the connection.
                if (retryCount > 3) {
                    if (connection != null && connection.isConnected()) {
                        connection.disconnect();
                    }
                    try {
                        // con is now disconnected, so this rebuilds and logs in again and
                        // registers a new watcher on the new connection.
                        getXmppConnection();
                    } catch (XMPPException e) {
                        System.err.println(e.getMessage());
                        enableMonitorXmppCon = true;
                        maybeScheduleServerMonitorTask();
                    } finally {
                        // Reset whether the reconnect succeeded or failed, so another four
                        // failures are needed before the next attempt.
                        retryCount = 0;
                    }
                }
            }
        });
    }

    /**
     * Creates a single-thread executor only when monitoring is enabled and none exists yet; it
     * remains until disconnect shuts it down.
     */
    public void maybeScheduleServerMonitorTask() {
        if (enableMonitorXmppCon && monitorXmppConExecutor == null)
            monitorXmppConExecutor = new ScheduledThreadPoolExecutor(1);
    }
}
