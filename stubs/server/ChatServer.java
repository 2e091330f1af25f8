package server;

import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for the mChat XMPP chat server (which can't be had): a small XMPP server on a free local port. Each
 * session logs a user in (non-SASL, jabber:iq:auth; a password is needed); a message to a signed-in user (the name
 * before '@' of its "to") is relayed to that user's session, from the sender; any other stanza goes to the
 * caller's answerer, if one is given. The setting that points mChat's XmppConnectionConfig at it is the system
 * properties mchat.ENV_host and mchat.ENV_port (ENV: the configuration's key, e.g. production or sit), which it
 * sets; the first port is a closed one, as the enterprise tests try ports in turn.
 */
public final class ChatServer {

    public interface Answerer {
        /** The stanzas to send back for one the client sent, or null. */
        String answer(String stanza);
    }

    private static final Pattern ID = Pattern.compile("<iq[^>]* id=\"([^\"]+)\"");
    private static final Pattern TO = Pattern.compile("<message[^>]* to=[\"']([^\"'@/]+)");
    private static final Pattern USER = Pattern.compile("<username>([^<]*)</username>");
    private static final Pattern PASSWORD = Pattern.compile("<password>([^<]+)</password>");
    private static final Pattern UNAVAILABLE = Pattern.compile("<presence[^>]* type=[\"']unavailable[\"']");

    public final List<String> logins = new CopyOnWriteArrayList<String>();
    private final Map<String, Writer> sessions = new ConcurrentHashMap<String, Writer>();
    private final ServerSocket server;
    private volatile Socket session;

    public ChatServer(String env, final Answerer answerer) throws Exception {
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        int closedPort = closed.getLocalPort();
        closed.close();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!server.isClosed()) {
                    try {
                        final Socket socket = server.accept();
                        session = socket;
                        Thread one = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try (Socket s = socket) {
                                    serve(s, answerer);
                                } catch (Exception e) {
                                    // the client dropped the session or the server was stopped
                                }
                            }
                        });
                        one.setDaemon(true);
                        one.start();
                    } catch (Exception e) {
                        // the server was stopped
                    }
                }
            }
        });
        thread.setDaemon(true);
        thread.start();
        System.setProperty("mchat." + env + "_host", server.getInetAddress().getHostAddress());
        System.setProperty("mchat." + env + "_port", closedPort + "," + server.getLocalPort());
    }

    public int port() {
        return server.getLocalPort();
    }

    /** Breaks the last session off, as a lost network does. */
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
        String user = find(USER, auth);
        if (user == null || find(PASSWORD, auth) == null) {
            send(out, "<iq type='error' id='" + id(auth) + "'><error code='401' type='auth'>"
                    + "<not-authorized xmlns='urn:ietf:params:xml:ns:xmpp-stanzas'/></error></iq>");
            return;
        }
        logins.add(auth);
        sessions.put(user, out);
        send(out, "<iq type='result' id='" + id(auth) + "'/>");
        try {
            while (true) {
                String stanza = read(in, "</iq>", "</message>", "</presence>", "</stream:stream>");
                // a client going offline (Smack's disconnect sends that first) ends its session here, so its reader
                // sees the stream close while its disconnect waits to close it
                if (stanza.isEmpty() || stanza.endsWith("</stream:stream>") || UNAVAILABLE.matcher(stanza).find()) {
                    break;
                }
                String to = find(TO, stanza);
                Writer peer = to == null ? null : sessions.get(to);
                String answer = peer == null && answerer != null ? answerer.answer(stanza) : null;
                if (peer != null) {
                    send(peer, stanza.substring(stanza.indexOf("<message")).replaceFirst("<message",
                            "<message from='" + user + "@mchat'"));
                } else if (answer != null) {
                    send(out, answer);
                }
            }
            send(out, "</stream:stream>");
        } finally {
            sessions.remove(user, out);
        }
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
        synchronized (out) {
            out.write(xml);
            out.flush();
        }
    }

    private static String find(Pattern pattern, String text) {
        Matcher m = pattern.matcher(text);
        return m.find() ? m.group(1) : null;
    }

    public static String id(String iq) {
        String id = find(ID, iq);
        return id == null ? "" : id;
    }
}
