package com.huawei.it.mchat.smack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.huawei.it.mchat.smack.listener.XmppConnectionListener;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.XMPPConnection;
import server.ChatServer;
import org.junit.Test;

/** The PC variant of mChat's connection: it logs in on the JVM and tells its listener around the log-in. */
public class XmppConnection4PCServiceImplTest {

    @Test
    public void logsInAndTellsTheListener() throws Exception {
        ChatServer server = new ChatServer(XmppConnectionEnv.performance.name(), null);
        final List<String> events = new ArrayList<String>();
        XmppConnection4PCServiceImpl service = new XmppConnection4PCServiceImpl("bob", "pw", "pc", XmppConnectionEnv.performance);
        service.addListener(new XmppConnectionListener() {
            public void beforeLogin() {
                events.add("before");
            }

            public void afterLogin() {
                events.add("after");
            }

            public void connectionClosed() {
                events.add("closed");
            }
        });
        try {
            XMPPConnection connection = service.getXmppConnection();

            assertTrue(connection.isAuthenticated());
            assertTrue(server.logins.get(0), server.logins.get(0).contains("<username>bob</username><password>pw</password>"));
            assertEquals("[before, after]", events.toString());
        } finally {
            service.disconnect();
            server.stop();
        }
    }
}
