package com.huawei.it.mchat.smack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jivesoftware.smack.XMPPConnection;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * mChat's XMPP connection: the factory's service connects to the environment's host, trying its ports in
 * turn (the first one here is closed), and logs in; after the connection broke while the network was
 * gone, the network-change receiver has it reconnect and log in again.
 */
@RunWith(RobolectricTestRunner.class)
public class XmppConnectionServiceImplTest {

    private static final Pattern ID = Pattern.compile("<iq[^>]* id=\"([^\"]+)\"");

    private final List<String> logins = new CopyOnWriteArrayList<String>();
    private ServerSocket server;
    private volatile Socket session;
    private XmppConnectionFactory factory;

    @Before
    public void startServer() throws Exception {
        server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        int closedPort = closed.getLocalPort();
        closed.close();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!server.isClosed()) {
                    try (Socket socket = server.accept()) {
                        session = socket;
                        serve(socket);
                    } catch (Exception e) {
                        // the test dropped the session or stopped the server
                    }
                }
            }
        });
        thread.setDaemon(true);
        thread.start();
        // the environment's entries in the connection settings point at this machine
        Field settings = XmppConnectionConfig.class.getDeclaredField("configProps");
        settings.setAccessible(true);
        ((Properties) settings.get(null)).put("sit_host", server.getInetAddress().getHostAddress());
        ((Properties) settings.get(null)).put("sit_port", closedPort + "," + server.getLocalPort());
        factory = XmppConnectionFactory.getInstance(RuntimeEnvironment.getApplication());
        factory.buildService("alice", "secret", "phone", XmppConnectionEnv.sit);
    }

    @After
    public void stopServer() throws Exception {
        factory.getService().disconnect();
        server.close();
    }

    @Test
    public void logsInThroughTheNextPortWhenTheFirstIsClosed() throws Exception {
        XMPPConnection connection = factory.getService().getXmppConnection();

        assertTrue(connection.isAuthenticated());
        assertEquals(server.getLocalPort(), connection.getPort());
        assertEquals(1, logins.size());
        assertTrue(logins.get(0), logins.get(0).contains("<username>alice</username><password>secret</password>"
                + "<resource>phone</resource>"));
    }

    @Test
    public void reconnectsWhenTheNetworkComesBack() throws Exception {
        XMPPConnection connection = factory.getService().getXmppConnection();
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        shadowOf(manager).setActiveNetworkInfo(null);
        session.close();
        for (int i = 0; i < 100 && connection.isConnected(); i++) {
            Thread.sleep(20);
        }

        shadowOf(manager).setActiveNetworkInfo(network);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // the receiver's task is delayed on the app's clock: let it run on
        for (int i = 0; i < 150 && logins.size() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertEquals(2, logins.size());
        for (int i = 0; i < 50 && !connection.isAuthenticated(); i++) {
            Thread.sleep(20);
        }
        assertTrue(connection.isAuthenticated());
    }

    /** One XMPP session: the stream, non-SASL log-in (jabber:iq:auth), then whatever comes until the stream ends. */
    private void serve(Socket socket) throws Exception {
        Reader in = new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8);
        Writer out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
        read(in, "version=\"1.0\">");
        send(out, "<stream:stream xmlns='jabber:client' xmlns:stream='http://etherx.jabber.org/streams'"
                + " id='s" + logins.size() + "' from='mchat' version='1.0'><stream:features></stream:features>");
        String ask = read(in, "</iq>");
        send(out, "<iq type='result' id='" + id(ask) + "'><query xmlns='jabber:iq:auth'>"
                + "<username/><password/><resource/></query></iq>");
        String auth = read(in, "</iq>");
        logins.add(auth);
        send(out, "<iq type='result' id='" + id(auth) + "'/>");
        read(in, "</stream:stream>");
        send(out, "</stream:stream>");
    }

    private static String read(Reader in, String end) throws Exception {
        StringBuilder text = new StringBuilder();
        int c;
        while (text.indexOf(end) < 0 && (c = in.read()) >= 0) {
            text.append((char) c);
        }
        return text.toString();
    }

    private static void send(Writer out, String xml) throws Exception {
        out.write(xml);
        out.flush();
    }

    private static String id(String iq) {
        Matcher m = ID.matcher(iq);
        return m.find() ? m.group(1) : "";
    }
}
