package com.huawei.it.mchat.smack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jivesoftware.smack.XMPPConnection;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * mChat's XMPP log-in: the factory's service connects to the environment's host, trying its ports in
 * turn (the first one here is closed), and logs in with the user's name, password and resource.
 */
@RunWith(RobolectricTestRunner.class)
public class XmppConnectionServiceImplTest {

    private static final Pattern ID = Pattern.compile("<iq[^>]* id=\"([^\"]+)\"");

    @Test
    public void logsInThroughTheNextPortWhenTheFirstIsClosed() throws Exception {
        final ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        int closedPort = closed.getLocalPort();
        closed.close();
        final StringBuilder login = new StringBuilder();
        Thread xmppServer = new Thread(new Runnable() {
            @Override
            public void run() {
                try (Socket socket = server.accept()) {
                    Reader in = new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8);
                    Writer out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
                    read(in, "version=\"1.0\">");
                    send(out, "<stream:stream xmlns='jabber:client' xmlns:stream='http://etherx.jabber.org/streams'"
                            + " id='s1' from='mchat' version='1.0'><stream:features></stream:features>");
                    String ask = read(in, "</iq>");
                    send(out, "<iq type='result' id='" + id(ask) + "'><query xmlns='jabber:iq:auth'>"
                            + "<username/><password/><resource/></query></iq>");
                    String auth = read(in, "</iq>");
                    login.append(auth);
                    send(out, "<iq type='result' id='" + id(auth) + "'/>");
                    read(in, "</stream:stream>");
                    send(out, "</stream:stream>");
                } catch (Exception e) {
                    login.append(e);
                }
            }
        });
        xmppServer.start();
        // the environment's entries in the connection settings point at this machine
        Field settings = XmppConnectionConfig.class.getDeclaredField("configProps");
        settings.setAccessible(true);
        ((Properties) settings.get(null)).put("sit_host", server.getInetAddress().getHostAddress());
        ((Properties) settings.get(null)).put("sit_port", closedPort + "," + server.getLocalPort());

        XmppConnectionFactory factory = XmppConnectionFactory.getInstance(RuntimeEnvironment.getApplication());
        factory.buildService("alice", "secret", "phone", XmppConnectionEnv.sit);
        XMPPConnection connection = factory.getService().getXmppConnection();

        assertTrue(connection.isAuthenticated());
        assertEquals(server.getLocalPort(), connection.getPort());
        assertTrue(login.toString(), login.toString().contains("<username>alice</username><password>secret</password>"
                + "<resource>phone</resource>"));
        factory.getService().disconnect();
        xmppServer.join(5000);
        server.close();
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
