/* Stand-in for the IBM WebSphere web-services engine (not served by any registry): called members only, handing the work on to Apache Axis 1.4. */
package com.ibm.ws.webservices.engine.utils;

import java.util.concurrent.ConcurrentHashMap;
import javax.xml.namespace.QName;

/** One shared QName per (namespace, local part), so callers may compare names with ==. */
public final class QNameTable {
    private static final ConcurrentHashMap<QName, QName> TABLE = new ConcurrentHashMap<QName, QName>();

    private QNameTable() {
    }

    public static QName createQName(String namespaceURI, String localPart) {
        QName name = new QName(namespaceURI == null ? "" : namespaceURI, localPart);
        QName shared = TABLE.putIfAbsent(name, name);
        return shared == null ? name : shared;
    }
}
