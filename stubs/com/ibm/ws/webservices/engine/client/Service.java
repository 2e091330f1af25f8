/* Stand-in for the IBM WebSphere web-services engine (not served by any registry): called members only, handing the work on to Apache Axis 1.4. */
package com.ibm.ws.webservices.engine.client;

import java.net.URL;
import javax.xml.namespace.QName;

public class Service extends org.apache.axis.client.Service {
    public Service() {
        super();
    }

    public Service(QName serviceName) {
        super(serviceName);
    }

    public Connection getConnection(URL endpoint) {
        return new Connection(this, endpoint);
    }
}
