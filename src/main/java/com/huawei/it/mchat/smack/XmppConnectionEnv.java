package com.huawei.it.mchat.smack;

/** The mChat XMPP server environments; XmppConnectionConfig holds each one's hosts and ports. */
public enum XmppConnectionEnv {
    prod, prod_uk, sit, uat, performance, haepubdev1
}
