/* Stand-in for the IBM WebSphere web-services engine (not served by any registry): called members only, handing the work on to Apache Axis 1.4. */
package com.ibm.ws.webservices.engine;

import java.rmi.RemoteException;

/** A failed call. The user exception is the declared service exception that a SOAP fault carried, if any. */
public class WebServicesFault extends RemoteException {
    private Exception userException;

    public WebServicesFault(String message) {
        super(message);
    }

    public WebServicesFault(String message, Throwable cause) {
        super(message, cause);
    }

    public static WebServicesFault makeFault(Exception e) {
        if (e instanceof WebServicesFault) {
            return (WebServicesFault) e;
        }
        WebServicesFault fault = new WebServicesFault(String.valueOf(e.getMessage()), e);
        if (e instanceof org.apache.axis.AxisFault) {
            Throwable detail = ((org.apache.axis.AxisFault) e).detail;
            if (detail instanceof Exception && !(detail instanceof java.io.IOException)) {
                fault.userException = (Exception) detail;
            }
        }
        return fault;
    }

    public Exception getUserException() {
        return userException;
    }
}
