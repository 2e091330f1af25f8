package com.huawei.it.support.usermanage.helper;

import java.util.ArrayList;

/** The entries an LDAP user or group query found, one Map or bean each, in the order found. */
public class LdapResultArrayList extends ArrayList {
}
