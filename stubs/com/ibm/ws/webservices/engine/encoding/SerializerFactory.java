/* Stand-in for the IBM WebSphere web-services engine (not served by any registry): called members only, handing the work on to Apache Axis 1.4. */
package com.ibm.ws.webservices.engine.encoding;

public interface SerializerFactory extends org.apache.axis.encoding.SerializerFactory {
}
