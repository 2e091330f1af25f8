/* Stand-in for a part of the patched Android build of Smack (asmack) that Smack 3.2.1 on Maven Central lacks: called members only, on Smack 3.2.1. */
package org.jivesoftware.smackx.ping;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.filter.PacketIDFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Packet;

/** XMPP ping (XEP-0199) of a connection's server: on demand, and every PING_INTERVAL seconds once a listener is registered. */
public class PingManager {
    public static final int PING_INTERVAL = 30 * 60;
    private static final Map<Connection, PingManager> INSTANCES = new WeakHashMap<Connection, PingManager>();
    private static final ScheduledExecutorService TIMER = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "Smack ping");
            thread.setDaemon(true);
            return thread;
        }
    });

    private final Connection connection;
    private final List<PingFailedListener> listeners = new CopyOnWriteArrayList<PingFailedListener>();
    private boolean scheduled;

    private PingManager(Connection connection) {
        this.connection = connection;
    }

    public static synchronized PingManager getInstanceFor(Connection connection) {
        PingManager manager = INSTANCES.get(connection);
        if (manager == null) {
            manager = new PingManager(connection);
            INSTANCES.put(connection, manager);
        }
        return manager;
    }

    public synchronized void registerPingFailedListener(PingFailedListener listener) {
        listeners.add(listener);
        if (!scheduled) {
            scheduled = true;
            TIMER.scheduleWithFixedDelay(new Runnable() {
                public void run() {
                    if (connection.isAuthenticated()) {
                        pingMyServer();
                    }
                }
            }, PING_INTERVAL, PING_INTERVAL, TimeUnit.SECONDS);
        }
    }

    public void unregisterPingFailedListener(PingFailedListener listener) {
        listeners.remove(listener);
    }

    /** Pings the server; false (and the listeners told) when no answer came in the reply timeout. */
    public boolean pingMyServer() {
        IQ ping = new IQ() {
            public String getChildElementXML() {
                return "<ping xmlns=\"urn:xmpp:ping\"/>";
            }
        };
        ping.setType(IQ.Type.GET);
        ping.setTo(connection.getServiceName());
        boolean answered = false;
        if (connection.isConnected()) {
            PacketCollector collector = connection.createPacketCollector(new PacketIDFilter(ping.getPacketID()));
            connection.sendPacket(ping);
            Packet reply = collector.nextResult(SmackConfiguration.getPacketReplyTimeout());
            collector.cancel();
            answered = reply != null;
        }
        if (!answered) {
            for (PingFailedListener listener : listeners) {
                listener.pingFailed();
            }
        }
        return answered;
    }
}
