package com.huawei.it.mchat.smack;

import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A small XMPP server on a free local port, for the tests of mChat: one session at a time, non-SASL log-in
 * (jabber:iq:auth), then each stanza is handed to the test's answerer. The environment's entries in
 * {@link XmppConnectionConfig}'s settings point at it, behind a closed port.
 */
public final class XmppTestServer {

    public interface Answerer {
        /** The stanzas to send back for one the client sent, or null. */
        String answer(String stanza);
    }

    private static final Pattern ID = Pattern.compile("<iq[^>]* id=\"([^\"]+)\"");

    public final List<String> logins = new CopyOnWriteArrayList<String>();
    private final ServerSocket server;
    private volatile Socket session;

    public XmppTestServer(XmppConnectionEnv env, final Answerer answerer) throws Exception {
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
                        serve(socket, answerer);
                    } catch (Exception e) {
                        // the test dropped the session or stopped the server
                    }
                }
            }
        });
        thread.setDaemon(true);
        thread.start();
        Field settings = XmppConnectionConfig.class.getDeclaredField("configProps");
        settings.setAccessible(true);
        ((Properties) settings.get(null)).put(env.name() + "_host", server.getInetAddress().getHostAddress());
        ((Properties) settings.get(null)).put(env.name() + "_port", closedPort + "," + server.getLocalPort());
    }

    public int port() {
        return server.getLocalPort();
    }

    /** Breaks the session off, as a lost network does. */
    public void drop() throws Exception {
        session.close();
    }

    public void stop() throws Exception {
        server.close();
    }

    private void serve(Socket socket, Answerer answerer) throws Exception {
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
        while (true) {
            String stanza = read(in, "</iq>", "</message>", "</presence>", "</stream:stream>");
            if (stanza.isEmpty() || stanza.endsWith("</stream:stream>")) {
                break;
            }
            String answer = answerer == null ? null : answerer.answer(stanza);
            if (answer != null) {
                send(out, answer);
            }
        }
        send(out, "</stream:stream>");
    }

    private static String read(Reader in, String... ends) throws Exception {
        StringBuilder text = new StringBuilder();
        int c;
        while ((c = in.read()) >= 0) {
            text.append((char) c);
            if (c == '>') {
                for (String end : ends) {
                    if (text.indexOf(end) >= 0) {
                        return text.toString();
                    }
                }
            }
        }
        return text.toString();
    }

    private static void send(Writer out, String xml) throws Exception {
        out.write(xml);
        out.flush();
    }

    public static String id(String iq) {
        Matcher m = ID.matcher(iq);
        return m.find() ? m.group(1) : "";
    }
}
