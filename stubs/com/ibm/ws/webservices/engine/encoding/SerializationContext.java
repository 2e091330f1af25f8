/* Stand-in for the IBM WebSphere web-services engine (not served by any registry): called members only, handing the work on to Apache Axis 1.4. */
package com.ibm.ws.webservices.engine.encoding;

import java.io.IOException;
import javax.xml.namespace.QName;
import org.xml.sax.Attributes;

/** The writing side of one message, over Axis's serialization context. */
public class SerializationContext {
    private final org.apache.axis.encoding.SerializationContext axis;

    public SerializationContext(org.apache.axis.encoding.SerializationContext axis) {
        this.axis = axis;
    }

    public org.apache.axis.encoding.SerializationContext getAxisContext() {
        return axis;
    }

    public boolean shouldSendXSIType() {
        return axis.shouldSendXSIType();
    }

    public void startElement(QName name, Attributes attributes) throws IOException {
        axis.startElement(name, attributes);
    }

    public void endElement() throws IOException {
        axis.endElement();
    }

    /** Writes name, attributes and the escaped text as one element. */
    public void simpleElement(QName name, Attributes attributes, String text) throws IOException {
        axis.startElement(name, attributes);
        axis.writeSafeString(text);
        axis.endElement();
    }
}
