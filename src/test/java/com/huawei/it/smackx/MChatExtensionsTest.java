package com.huawei.it.smackx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.huawei.it.mchat.smack.XmppConnectionEnv;
import com.huawei.it.mchat.smack.XmppConnectionFactory;
import server.ChatServer;
import com.huawei.it.smackx.httpproxy.HttpProxyCommandIQ;
import com.huawei.it.smackx.httpproxy.HttpProxyManager;
import com.huawei.it.smackx.muc.MChatMucManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** mChat's extensions on the logged-in connection: group-chat messages, and HTTP requests through the server (no response when it reports nothing). */
@RunWith(RobolectricTestRunner.class)
public class MChatExtensionsTest {

    private static final Pattern TO = Pattern.compile("<message[^>]* to=\"([^\"]+)\"");
    private static final Pattern BODY = Pattern.compile("<body>([^<]*)</body>");
    private static final Pattern FIELD = Pattern.compile("<field var=\"(\\w+)\"[^>]*><value>([^<]*)</value>");

    private ChatServer server;
    private XMPPConnection connection;

    @Before
    public void logIn() throws Exception {
        server = new ChatServer(XmppConnectionEnv.uat.name(), new ChatServer.Answerer() {
            @Override
            public String answer(String stanza) {
                if (stanza.startsWith("<message")) {
                    // the room hands each message to its members, then changes its subject (no body)
                    String room = find(TO, stanza);
                    return "<message type='groupchat' from='" + room + "/alice'><body>" + find(BODY, stanza)
                            + "</body></message><message type='groupchat' from='" + room + "'><subject>new</subject></message>";
                }
                if (stanza.contains("mchat#httpproxy") && stanza.contains("/gone")) {
                    // nothing to report: the command comes back without a data form
                    return "<iq type='result' id='" + ChatServer.id(stanza) + "'>"
                            + "<command xmlns='http://www.vendor.example/it/mchat#httpproxy'/></iq>";
                }
                if (stanza.contains("mchat#httpproxy")) {
                    // the proxy answers with what it was asked to fetch
                    StringBuilder asked = new StringBuilder();
                    Matcher m = FIELD.matcher(stanza);
                    while (m.find()) {
                        asked.append(m.group(1)).append('=').append(m.group(2)).append(';');
                    }
                    return "<iq type='result' id='" + ChatServer.id(stanza) + "'>"
                            + "<command xmlns='http://www.vendor.example/it/mchat#httpproxy'><x xmlns='jabber:x:data' type='result'>"
                            + "<reported><field var='contentType'/><field var='content'/></reported><item>"
                            + "<field var='contentType'><value>text/plain</value></field>"
                            + "<field var='content'><value>" + asked + "</value></field></item></x></command></iq>";
                }
                return null;
            }
        });
        XmppConnectionFactory factory = XmppConnectionFactory.getInstance(RuntimeEnvironment.getApplication());
        factory.buildService("alice", "secret", "phone", XmppConnectionEnv.uat);
        connection = factory.getService().getXmppConnection();
    }

    @After
    public void stop() throws Exception {
        XmppConnectionFactory.getInstance().getService().disconnect();
        server.stop();
    }

    @Test
    public void groupChatMessagesWithBodyReachTheListener() throws Exception {
        final List<Message> received = new CopyOnWriteArrayList<Message>();
        MChatMucManager muc = MChatMucManager.getInstance(connection);
        muc.addMessageListener(new PacketListener() {
            @Override
            public void processPacket(Packet packet) {
                received.add((Message) packet);
            }
        });
        Message message = muc.createMessage("dev", "dept1");
        message.setBody("hello");
        muc.sendMessage(message);

        for (int i = 0; i < 500 && received.isEmpty(); i++) {
            Thread.sleep(20);
        }
        Thread.sleep(100);
        assertEquals(1, received.size());
        assertEquals("hello", received.get(0).getBody());
        assertEquals("dev@dept1." + connection.getServiceName() + "/alice", received.get(0).getFrom());
    }

    @Test
    public void httpRequestGoesThroughTheServer() throws Exception {
        HttpProxyCommandIQ.Request request = new HttpProxyCommandIQ.Request();
        request.setAppId("forum");
        request.setUrl("http://intranet.example/api?page=2");
        request.setHttpMethod("GET");

        HttpProxyCommandIQ.Response response = new HttpProxyManager(connection).submit(request);

        assertEquals("text/plain", response.getContentType());
        assertEquals("appId=forum;url=http://intranet.example/api?page=2;httpMethod=GET;", response.getContent());
    }

    @Test
    public void replyWithoutDataGivesNoResponse() throws Exception {
        HttpProxyCommandIQ.Request request = new HttpProxyCommandIQ.Request();
        request.setAppId("forum");
        request.setUrl("http://intranet.example/gone");

        assertNull(new HttpProxyManager(connection).submit(request));
    }

    private static String find(Pattern pattern, String text) {
        Matcher m = pattern.matcher(text);
        return m.find() ? m.group(1) : "";
    }
}
