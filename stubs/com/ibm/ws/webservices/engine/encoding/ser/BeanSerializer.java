/* Stand-in for the IBM WebSphere web-services engine (not served by any registry): called members only, handing the work on to Apache Axis 1.4. */
package com.ibm.ws.webservices.engine.encoding.ser;

import com.ibm.ws.webservices.engine.description.TypeDesc;
import com.ibm.ws.webservices.engine.encoding.SerializationContext;
import com.ibm.ws.webservices.engine.encoding.Serializer;
import java.io.IOException;
import javax.xml.namespace.QName;
import org.xml.sax.Attributes;

/** A bean writer whose subclass writes the child elements (addElements); Axis writes the rest of the message. */
public abstract class BeanSerializer extends org.apache.axis.encoding.ser.BeanSerializer implements Serializer {

    public BeanSerializer(Class javaType, QName xmlType, TypeDesc typeDesc) {
        super(javaType, xmlType, typeDesc);
    }

    public void serialize(QName name, Attributes attributes, Object value,
            org.apache.axis.encoding.SerializationContext context) throws IOException {
        serialize(name, attributes, value, new SerializationContext(context));
    }

    public void serialize(QName name, Attributes attributes, Object value, SerializationContext context)
            throws IOException {
        context.startElement(name, addAttributes(attributes, value, context));
        addElements(value, context);
        context.endElement();
    }

    public Attributes addAttributes(Attributes attributes, Object value, SerializationContext context)
            throws IOException {
        return attributes;
    }

    public abstract void addElements(Object value, SerializationContext context) throws IOException;

    protected void serializeChild(QName name, Attributes attributes, Object value, QName xmlType, boolean sendNull,
            Boolean sendType, SerializationContext context) throws IOException {
        context.getAxisContext().serialize(name, attributes, value, xmlType, Boolean.valueOf(sendNull), sendType);
    }
}
