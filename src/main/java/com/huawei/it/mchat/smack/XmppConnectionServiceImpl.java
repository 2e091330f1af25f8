/*
 * Manages one user's XMPP connection through Smack: it builds the connection from the shared
 * XmppConnectionConfig, connects, logs in with limited retries, and attaches connection and ping
 * listeners. Recovery runs on one static background handler thread, where ping failures,
 * unexpected closes and failed connects schedule KeepConnectionTask, which either runs a full
 * doConnect or asks the ReconnectionManager to reconnect. The public calls, the listeners and the
 * task share the flags isWasConnected, isConnctionReleased and enableReconnect. Tasks are posted
 * with this instance as their token, so stopXmppConnectionTask and disconnect cancel only this
 * instance's queued work.
 */
package com.huawei.it.mchat.smack;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;

import com.huawei.android.common.log.LogUtils;
import com.huawei.it.mchat.android.utils.NetworkUtils;
import com.huawei.it.mchat.smack.exception.LoginException;
import com.huawei.it.mchat.smack.listener.ConnectionListenerWrapper;
import com.huawei.it.mchat.smack.listener.XmppConnectionListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.ReconnectionManager;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.StreamError;
import org.jivesoftware.smackx.ping.PingFailedListener;
import org.jivesoftware.smackx.ping.PingManager;

public class XmppConnectionServiceImpl implements XmppConnectionService {

    /**
     * 保持XMPP Connection的线程，如果发现ping request出现问题，
     * 需要使用此线程进行恢复。
     */
    private static final HandlerThread KEEP_CONNECTION_THREAD = new HandlerThread("keep_connection");

    /**
     * Bound to KEEP_CONNECTION_THREAD's looper in the static initializer, so every
     * KeepConnectionTask of every instance runs on that one thread, one at a time.
     */
    private static Handler sKeepConnectionHandler = null;

    /**
     * xmpp 连接对象
     */
    private XMPPConnection con = null;

    /**
     * 用户名称
     */
    private String username = null;

    /**
     * 用户资源
     */
    private String resource;

    /**
     * 密码
     */
    private String password = null;

    /**
     * asmack版本
     */
    private String version = "201512281800";

    /**
     * Passed to the shared XmppConnectionConfig in newConnection to pick the server host and
     * ports.
     */
    private XmppConnectionEnv envType;

    /**
     * 微聊回调列表
     */
    private HashMap<String, XmppConnectionListener> listeners = new HashMap<String, XmppConnectionListener>(2);

    /**
     * ping操作连续失败的次数，超过某个最大值后触发连接重置
     */
    int pingFailedCount = 0;

    /**
     * ping操作连续失败触发连接重置的最大次数
     */
    private static final int ALLOWED_MAX_PINGFAILED_COUNT = 4;
    /**
     * Delay in ms (30 s) before KeepConnectionTask retries after a failed connect, or when there
     * is no connection left to reconnect.
     */
    private static final int KEEP_CON_PERIOD = 30000;

    static {
        // The thread is started before getLooper is called, because getLooper returns null for a
        // thread that is not alive.
        KEEP_CONNECTION_THREAD.start();
        sKeepConnectionHandler = new Handler(KEEP_CONNECTION_THREAD.getLooper());
    }

    /**
     * Only stores the credentials and context; no network work happens until getXmppConnection or
     * a scheduled task calls doConnect.
     */
    public XmppConnectionServiceImpl(String username, String password, String resource, XmppConnectionEnv env,
            Context androidCtx) {
        this.username = username;
        this.password = password;
        this.resource = resource;
        this.envType = env;
        this.androidCtx = androidCtx;
        isWasConnected = false;
    }

    @Override
    public XMPPConnection getXmppConnection() throws XMPPException {
        // A connect is attempted only when no connection object exists yet; an existing connection
        // that is disconnected or unauthenticated is returned as it is, and its recovery is left
        // to the listeners and KeepConnectionTask.
        if (con == null || !con.isConnected() || !con.isAuthenticated()) {
            if (con == null) {
                try {
                    doConnect();
                } catch (LoginException e) {
                    // Login failures such as bad credentials are wrapped and rethrown without
                    // scheduling a retry.
                    throw new XMPPException(e);
                } catch (XMPPException e) {
                    // Other failures, including no network, release the current connection and
                    // schedule a full reconnect in 10 s before rethrowing.
                    startXmppConnectionTask(10 * 1000, true);
                    throw e;
                }

            }
        }

        return con;
    }

    @Override
    public void addListener(XmppConnectionListener listener) {
        // Keyed by the listener's class name, so a second listener of the same class replaces the
        // first.
        listeners.put(listener.getClass().getName(), listener);
    }

    @Override
    public synchronized void disconnect() {
        LogUtils.error("XMPP_connect", "Ready to logout XMPP server, " + getUserXmppInfo());
        // Releasing first sets isConnctionReleased, so the connectionClosed callback raised by
        // con.disconnect does not schedule a reconnect.
        releaseConnection();
        listeners.clear();
        isWasConnected = false;
        con = null;

        stopXmppConnectionTask();
        sKeepConnectionHandler.removeCallbacksAndMessages(this);
        // 等待0.4秒
        try {
            Thread.sleep(400);
        } catch (Exception e) {
        }
    }

    /**
     * 获取XmppConnectionConfig
     * 
     * @return ConnectionConfiguration
     */
    private ConnectionConfiguration getXmppConnectionConfig(String server, List<Integer> portList) {

        // 新建连接配置对象
        ConnectionConfiguration config = new MchatConnectionConfiguration(server, portList);
        config.setCompressionEnabled(true);
        config.setSendPresence(true);
        config.setRosterLoadedAtLogin(false);
        config.setReconnectionAllowed(true);
        // With an Android context the debugger is on and SASL is off; without one SASL stays on,
        // and the security mode is enabled in both cases.
        if (androidCtx != null) {
            // Android采用debug模式
            config.setDebuggerEnabled(true);
            // 关闭SASL
            config.setSASLAuthenticationEnabled(false);
            // 开启SSL
            config.setSecurityMode(ConnectionConfiguration.SecurityMode.enabled);
        } else {
            config.setSASLAuthenticationEnabled(true);
            config.setSecurityMode(ConnectionConfiguration.SecurityMode.enabled);
        }

        return config;
    }

    public String getUserXmppInfo() {
        // Builds the diagnostic suffix that is appended to most log lines.
        return String.format("user [%s], resource [%s], networkInfo [%s], mchat-asmack version [%s]", username, resource,
                NetworkUtils.getCurrentNetworkInfo(androidCtx), version);
    }

    /**
     * Finds the ReconnectionManager among the connection's listeners by type, and returns null
     * when there is no connection or none is registered.
     */
    public synchronized ReconnectionManager getReconnectManager() {
        if (con != null) {
            for (ConnectionListener listener : con.getConnectionListeners()) {
                if (listener instanceof ReconnectionManager) {
                    return (ReconnectionManager) listener;
                }
            }
        }
        return null;
    }

    private void newConnection() {
        // XmppConnectionConfig is a shared singleton, so setting the environment here changes it
        // for every caller before the host and ports are read.
        XmppConnectionConfig config = XmppConnectionConfig.getInstance();
        config.setEnv(envType);

        ConnectionConfiguration connectionConfig = getXmppConnectionConfig(config.getIMServerHost(),
                config.getIMServerPorts());

        // The new connection is created but not yet connected; doConnect connects it.
        con = new XMPPConnection(connectionConfig);
    }

    private void releaseConnection() {
        // Set before disconnecting so the connectionClosed callback fired by disconnect sees it;
        // doConnect clears it again.
        isConnctionReleased = true;
        if (con != null) {
            con.disconnect();
        }
        // Resetting the count keeps old ping failures from counting toward a reset of the next
        // connection.
        clearPingFailedCount();
    }

    private void login() throws LoginException, XMPPException {
        LogUtils.error("XMPP_connect",
                String.format("User [%s] ready to login XMPP server [connection ID: %s].", username, con.getConnectionID()));
        // The LoginException thrown here is not retried by getXmppConnection, and
        // KeepConnectionTask ignores it.
        if (con == null || !con.isConnected()) // 防御性判断
        {
            throw new LoginException(
                    String.format("The XMPP connection is not connected when user [%s] login.", username));
        }

        // Listeners get beforeLogin even when the connection is already authenticated and the
        // login step is skipped.
        for (Map.Entry<String, XmppConnectionListener> entry : listeners.entrySet()) {
            entry.getValue().beforeLogin();
        }

        if (!con.isAuthenticated()) {
            // Up to three attempts, and only a "no response" error is retried: two such errors
            // followed by a success log two failures and break on the third try, while three such
            // errors rethrow at i = 2 because i >= maxLoginFailures - 1.
            final int maxLoginFailures = 3;
            long startTime = System.currentTimeMillis();
            for (int i = 0; i < maxLoginFailures; i++) {
                try {
                    con.login(username, password, resource);
                    long endTime = System.currentTimeMillis();
                    LogUtils.error("XMPP_connect",
                            String.format("User [%s] login XMPP server successfully in %d ms  [connection ID: %s], %s",
                                    username, (endTime - startTime), con.getConnectionID(), getUserXmppInfo()));
                    // Ping monitoring is set up only after a successful login, with the failure
                    // count cleared.
                    setPingManager();
                    break;
                } catch (XMPPException e) {
                    // An "authentication failed" message releases the connection and becomes a
                    // LoginException, so neither KeepConnectionTask nor getXmppConnection
                    // schedules a retry.
                    if (e.getMessage().toLowerCase().indexOf("authentication failed") >= 0) {
                        releaseConnection();
                        throw new LoginException(
                                String.format(
                                        "Failed to login XMPP server because of fail authentication [connection ID: %s], %s",
                                        con.getConnectionID(), getUserXmppInfo()), e);
                    }

                    // Any other message, or "no response" on the last attempt, is rethrown as
                    // XMPPException.
                    if (e.getMessage().toLowerCase().indexOf("no response") < 0 || i >= maxLoginFailures - 1) {
                        throw e;
                    }

                    LogUtils.error("XMPP_connect",
                            String.format("Failed to login XMPP server for %d times, %s ", i + 1, getUserXmppInfo()));
                }
            }
        }

        // afterLogin runs only if no exception has left the loop.
        for (Map.Entry<String, XmppConnectionListener> entry : listeners.entrySet()) {
            entry.getValue().afterLogin();
        }

    }

    /**
     * 添加监听器
     */
    private void addMChatListener() {
        // Called once for each new connection from doConnect, before login, so close events during
        // login already reach both listeners.
        con.addConnectionListener(new InternalConnectionListener());
        con.addConnectionListener(new ConnectionListenerWrapper(listeners.values()));
    }

    /**
     * Times reconnect attempts and decides, after a close, whether KeepConnectionTask must be
     * scheduled.
     */
    private class InternalConnectionListener implements ConnectionListener {

        private long reconnectStart;
        private long reconnectEnd;

        @Override
        public void reconnectionSuccessful() {
            // A successful reconnect turns automatic reconnect back on, marks the session as once
            // connected, and cancels any pending KeepConnectionTask.
            enableReconnect = true;
            isWasConnected = true;
            reconnectEnd = System.currentTimeMillis();
            LogUtils.error(
                    "XMPP_connect",
                    String.format(
                            "Reconnect XMPP server successfully in %d ms [connection ID: %s], %s, server info [domain=%s, host=%s:%s], client info [ip=%s]",
                            (reconnectEnd - reconnectStart), con.getConnectionID(), getUserXmppInfo(),
                            con.getServiceName(), con.getHost(), con.getPort(), con.getSocket().getLocalAddress()
                                    .toString()));
            stopXmppConnectionTask();
            clearPingFailedCount();
        }

        @Override
        public void reconnectionFailed(Exception e) {
            reconnectEnd = System.currentTimeMillis();
            LogUtils.error("XMPP_connect", String.format(
                    "Failed to reconnect XMPP server in %d ms, %s, the error is: %s, %s", (reconnectEnd - reconnectStart),
                    getUserXmppInfo(), e.getMessage(), getUserXmppInfo()));
        }

        @Override
        public void reconnectingIn(int seconds) {
            // The start time is taken only when the countdown reaches 0; reconnectionSuccessful
            // and reconnectionFailed measure their durations from it.
            if (seconds == 0) {
                reconnectStart = System.currentTimeMillis();
            }
        }

        @Override
        public void connectionClosedOnError(Exception e) {
            LogUtils.error("XMPP_connect",
                    String.format("XMPP connection is closed on error [connection ID: %s], %s", con.getConnectionID(),
                            getUserXmppInfo()), e);
            // A stream error with code "conflict" means another session has taken over this one,
            // so automatic reconnect is turned off and nothing is scheduled.
            if (e instanceof XMPPException) {
                final StreamError streamError = ((XMPPException) e).getStreamError();
                if (streamError != null && "conflict".equals(streamError.getCode())) {

                    String msg = streamError.getText();
                    LogUtils.error("XMPP_connect", msg == null ? String.format(
                            "Another User[%s/%s] session kicked my session.", username, resource) : msg);

                    // 被踢的端就不再自动重登录了
                    enableReconnect = false;
                }
            } else {
                // Errors that are not XMPPException schedule a task in 100 ms without releasing
                // the connection, and only while the network is available.
                if (NetworkUtils.isNetworkAvailable(androidCtx)) {
                    startXmppConnectionTask(100, false);
                }
            }
        }

        @Override
        public void connectionClosed() {
            // The current stack is logged to show which call closed the connection.
            StackTraceElement[] st = Thread.currentThread().getStackTrace();
            StringBuilder sb = new StringBuilder();
            for (StackTraceElement stackTraceElement : st) {
                sb.append(stackTraceElement).append("\n");
            }
            LogUtils.error(
                    "XMPP_connect",
                    String.format("XMPP connection is closed normally [connection ID: %s], %s, stacks is\n%s",
                            con.getConnectionID(), getUserXmppInfo(), sb.toString()));
            // A close after releaseConnection is a deliberate logout and is ignored; otherwise a
            // connection that had authenticated gets a task in 100 ms.
            if (!isConnctionReleased) {
                if (con != null && con.isWasAuthenticated()) {
                    startXmppConnectionTask(100, false);
                }
            }
        }

    }

    private void setPingManager() {
        clearPingFailedCount();
        // PingManager keeps one instance per connection, so each new connection registers its own
        // failure listener here.
        final PingManager pingManager = PingManager.getInstanceFor(con);
        LogUtils.info("XMPP_connect", "Ready to set ping manager for connection " + con.getConnectionID());
        pingManager.registerPingFailedListener(new PingFailedListener() {
            @Override
            public void pingFailed() {
                // Counts consecutive failures, and login, release and a successful reconnect clear
                // the count; at the fourth failure the connection is released and a task is
                // scheduled in 1 s.
                pingFailedCount++;
                LogUtils.error("XMPP_connect", "Failed to ping XMPP server " + pingFailedCount + " times, "
                        + getUserXmppInfo());

                if (pingFailedCount >= ALLOWED_MAX_PINGFAILED_COUNT) {
                    LogUtils.error("XMPP_connect", "Ready to reset Xmpp connection for failed ping request.");
                    startXmppConnectionTask();
                }
            }
        });
        LogUtils.info("XMPP_connect", "Finished to set ping manager for connection " + con.getConnectionID());
    }

    private synchronized void clearPingFailedCount() {
        pingFailedCount = 0;
    }

    /**
     * 先销毁当前XmppConnection，再延迟执行KeepConnectionTask重新连接。
     */
    final synchronized void startXmppConnectionTask() {
        // Default used after ping failures: release the connection and retry after one second.
        startXmppConnectionTask(1000, true);
    }

    /**
     * Start the xmpp connection with a delay millis.<br>
     * 
     * @param delayMillis delay before the task runs
     * @param releaseXmppConnection will release current xmpp connection if true
     */
    public synchronized void startXmppConnectionTask(long delayMillis, boolean releaseXmppConnection) {
        LogUtils.error("XMPP_connect", "Ready to schedule KeepConnectionTask in " + delayMillis + " ms");
        // Cancels any pending task first, so at most one KeepConnectionTask per instance is
        // queued.
        stopXmppConnectionTask();
        if (releaseXmppConnection)
            releaseConnection();
        // This instance is the token, so stopXmppConnectionTask and disconnect remove exactly its
        // tasks; uptimeMillis is the clock that postAtTime expects.
        sKeepConnectionHandler.postAtTime(new KeepConnectionTask(), this, SystemClock.uptimeMillis() + delayMillis);
    }

    private class KeepConnectionTask implements Runnable {

        @Override
        public void run() {
            LogUtils.info("Ready to run KeepConnectionTask.");
            try {
                // 重连的时候先判断之前是否登录成功过，如果是第一次，就使用doConnect登录
                if (!isWasConnected || (con != null && !con.isWasAuthenticated())) {
                    LogUtils.error("XMPP_connect", "doConnect XMPP server in KeepConnectionTask, "
                            + getUserXmppInfo());
                    doConnect();
                } else {
                    if (con != null && con.isWasAuthenticated()) {
                        LogUtils.error("XMPP_connect", "Reconnecting XMPP server in KeepConnectionTask, "
                                + getUserXmppInfo());
                        // Reached only when the current connection had authenticated, so its
                        // ReconnectionManager reconnects at once.
                        getReconnectManager().reconnectImmediately();
                    } else {
                        LogUtils.error("XMPP_connect",
                                String.format("startXmppConnectionTask in KeepConnectionTask in %d ms, %s", KEEP_CON_PERIOD,
                                        getUserXmppInfo()));
                        // Reached when isWasConnected is true but con is null, so the connection
                        // is rebuilt from scratch after 30 s.
                        startXmppConnectionTask(KEEP_CON_PERIOD, true);
                    }
                }
            } catch (LoginException e) {
                // Ignoring login exception and do not
                // do anything.
            } catch (XMPPException e) {
                // Connect failures, including no network, release and retry every 30 s until a
                // connect succeeds or disconnect cancels the task; a LoginException ends the loop.
                startXmppConnectionTask(KEEP_CON_PERIOD, true);
            }
        }
    }

    private synchronized void stopXmppConnectionTask() {
        sKeepConnectionHandler.removeCallbacksAndMessages(this);
    }

    /**
     * Besides being synchronized, the method is guarded by the static
     * ReconnectionManager.connectingFlag, so it never connects at the same time as another holder
     * of that flag; if the flag is already set, it returns without connecting or throwing.
     */
    private synchronized void doConnect() throws XMPPException, LoginException {
        LogUtils.error("XMPP_connect", "Ready to connect XMPP server, " + getUserXmppInfo());
        // Cleared on every connect attempt, so a later unexpected close is treated as an error and
        // not as a logout.
        isConnctionReleased = false;
        if (!NetworkUtils.isNetworkAvailable(androidCtx)) {
            // Thrown as XMPPException, so callers schedule a retry instead of treating it as a
            // login failure.
            throw new XMPPException("No network when connecting to XMPP server");
        }

        if (ReconnectionManager.connectingFlag.compareAndSet(false, true)) {
            try {
                if (con == null || !con.isConnected() || !con.isAuthenticated()) {
                    newConnection();
                    long startTime = 0;

                    try {
                        startTime = System.currentTimeMillis();

                        // A newly created connection is not connected yet, so this runs after each
                        // newConnection; login needs the open socket, and the listeners are added
                        // first so they see events raised during login.
                        if (!con.isConnected()) {
                            con.connect();
                            // Set as soon as the socket connects, before login, so a later
                            // KeepConnectionTask uses reconnectImmediately once the session has
                            // authenticated.
                            isWasConnected = true;

                            long endTime = System.currentTimeMillis();

                            LogUtils.error(
                                    "XMPP_connect",
                                    String.format(
                                            "User [%s] connected XMPP server [connection ID : %s] successfully in %d ms, "
                                                    + "server info [domain=%s, host=%s:%s], client info [ip=%s]",
                                            username, con.getConnectionID(), (endTime - startTime), con.getServiceName(),
                                            con.getHost(), con.getPort(), con.getSocket().getLocalAddress().toString()));

                            addMChatListener();

                            login();
                        }
                    } catch (XMPPException e) {
                        LogUtils.error("XMPP_connect", String.format(
                                "Failed to login XMPP server in %d ms, %s", (System.currentTimeMillis() - startTime),
                                getUserXmppInfo()), e);
                        throw e;
                    }
                }
            } finally {
                // The flag is always released, even on failure, so later connect attempts are not
                // blocked.
                ReconnectionManager.connectingFlag.set(false);
            }
        }
    }

    /**
     * May be null; getXmppConnectionConfig then uses the settings for no Android context.
     */
    private Context androidCtx = null;

    /**
     * Returns false after a conflict stream error, and true again after a successful reconnect.
     */
    public boolean isEnableReconnect() {
        return enableReconnect;
    }

    private boolean enableReconnect = true;

    /**
     * 连接是否曾经成功过，包括重连成功
     */
    private boolean isWasConnected = false;

    /**
     * 连接是否被真正释放掉了，此标志用来区分connectionClosed事件是否用户主动登出导致的回调
     */
    private boolean isConnctionReleased = false;

    /**
     * 返回XMPPConnection,如果XMPPConnection还没有new出来会返回null
     * 
     * @return XMPPConnection
     */
    public XMPPConnection getExsitXmppConnection() {
        // May return a connection that is disconnected or unauthenticated; unlike
        // getXmppConnection it never connects.
        return con;
    }
}
