package com.huawei.it.mchat.smack;

import com.huawei.it.mchat.smack.listener.XmppConnectionListener;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;

/** A logged-in XMPP connection kept alive for one user (see XmppConnectionFactory.buildService). */
public interface XmppConnectionService {
    /** The connection, connecting and logging in first when needed. */
    XMPPConnection getXmppConnection() throws XMPPException;

    /** Told before and after each login and when the connection closes. */
    void addListener(XmppConnectionListener listener);

    void disconnect();
}
