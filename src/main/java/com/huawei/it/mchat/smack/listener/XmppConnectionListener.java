package com.huawei.it.mchat.smack.listener;

/** Told of the login cycle of an XmppConnectionService's connection. */
public interface XmppConnectionListener {
    void beforeLogin();

    void afterLogin();

    void connectionClosed();
}
