/* Stand-in for the IBM WebSphere web-services engine (not served by any registry): called members only, handing the work on to Apache Axis 1.4. */
package com.ibm.ws.webservices.engine.client;

import java.net.URL;

/** The endpoint a stub sends to, with the service that makes its calls. */
public class Connection {
    private final Service service;
    private final URL endpoint;

    public Connection(Service service, URL endpoint) {
        this.service = service;
        this.endpoint = endpoint;
    }

    public Service getService() {
        return service;
    }

    public URL getEndpoint() {
        return endpoint;
    }
}
