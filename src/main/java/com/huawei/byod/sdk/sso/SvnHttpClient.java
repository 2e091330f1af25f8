/*
 * Extends the Apache DefaultHttpClient so that its route planner is built on the scheme registry
 * of the client's connection manager. Each constructor passes its arguments straight to the
 * matching parent constructor.
 */
package com.huawei.byod.sdk.sso;

import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.routing.HttpRoutePlanner;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.DefaultHttpRoutePlanner;
import org.apache.http.params.HttpParams;

public class SvnHttpClient extends DefaultHttpClient{

    /**
     * Routes are resolved against the schemes registered with the connection manager that
     * getConnectionManager returns.
     */
    protected HttpRoutePlanner createHttpRoutePlanner() {
        return new DefaultHttpRoutePlanner(getConnectionManager().getSchemeRegistry());
    }

    protected ClientConnectionManager createClientConnectionManager() {
        return null;
    }

    public SvnHttpClient() {
        super();
    }

    public SvnHttpClient(ClientConnectionManager conman, HttpParams params) {
        super(conman, params);
    }

    public SvnHttpClient(HttpParams params) {
        super(params);
    }

}
