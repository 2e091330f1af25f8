package com.huawei.it.mchat.smack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.SocketTimeoutException;
import java.time.Duration;
import java.util.Properties;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.XMPPConnection;
import server.ChatServer;
import org.jivesoftware.smack.XMPPException;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * mChat's XMPP connection: the factory's service connects to the environment's host, trying its ports in
 * turn (the first one here is closed), and logs in; after the connection broke while the network was
 * gone, the network-change receiver has it reconnect and log in again; a retry due after a failed connect is
 * dropped when the service is disconnected.
 */
@RunWith(RobolectricTestRunner.class)
public class XmppConnectionServiceImplTest {

    private ChatServer server;
    private XmppConnectionFactory factory;

    @Before
    public void startServer() throws Exception {
        server = new ChatServer(XmppConnectionEnv.sit.name(), null);
        factory = XmppConnectionFactory.getInstance(RuntimeEnvironment.getApplication());
        factory.buildService("alice", "secret", "phone", XmppConnectionEnv.sit);
    }

    @After
    public void stopServer() throws Exception {
        factory.getService().disconnect();
        server.stop();
    }

    @Test
    public void logsInThroughTheNextPortWhenTheFirstIsClosed() throws Exception {
        XMPPConnection connection = factory.getService().getXmppConnection();

        assertTrue(connection.isAuthenticated());
        assertEquals(server.port(), connection.getPort());
        assertEquals(1, server.logins.size());
        assertTrue(server.logins.get(0), server.logins.get(0).contains(
                "<username>alice</username><password>secret</password><resource>phone</resource>"));
    }

    @Test
    public void disconnectCancelsTheScheduledRetry() throws Exception {
        ServerSocket later = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        int port = later.getLocalPort();
        later.close();
        Field settings = XmppConnectionConfig.class.getDeclaredField("configProps");
        settings.setAccessible(true);
        ((Properties) settings.get(null)).put("haepubdev1_host", later.getInetAddress().getHostAddress());
        ((Properties) settings.get(null)).put("haepubdev1_port", String.valueOf(port));
        factory.buildService("alice", "secret", "phone", XmppConnectionEnv.haepubdev1);
        try {
            factory.getService().getXmppConnection();
            fail("the server's port is closed");
        } catch (XMPPException e) {
            // a retry is now due in 10 s
        }
        factory.getService().disconnect();

        later = new ServerSocket(port, 1, InetAddress.getLoopbackAddress());
        later.setSoTimeout(500);
        try {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
            later.accept().close();
            fail("the service connected again after it was disconnected");
        } catch (SocketTimeoutException expected) {
            // nobody came
        } finally {
            later.close();
        }
    }

    @Test
    public void reconnectsWhenTheNetworkComesBack() throws Exception {
        XMPPConnection connection = factory.getService().getXmppConnection();
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        final CountDownLatch closed = new CountDownLatch(1);
        connection.addConnectionListener(new ConnectionListener() {
            public void connectionClosedOnError(Exception e) {
                closed.countDown();
            }

            public void connectionClosed() {
            }

            public void reconnectingIn(int seconds) {
            }

            public void reconnectionSuccessful() {
            }

            public void reconnectionFailed(Exception e) {
            }
        });
        shadowOf(manager).setActiveNetworkInfo(null);
        server.drop();
        // Smack has shut the connection down once its listeners hear of the error
        assertTrue(closed.await(5, TimeUnit.SECONDS));

        shadowOf(manager).setActiveNetworkInfo(network);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // the receiver's task is delayed on the app's clock: let it run on
        for (int i = 0; i < 250 && server.logins.size() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertEquals(2, server.logins.size());
        for (int i = 0; i < 500 && !connection.isAuthenticated(); i++) {
            Thread.sleep(20);
        }
        assertTrue(connection.isAuthenticated());
    }
}
