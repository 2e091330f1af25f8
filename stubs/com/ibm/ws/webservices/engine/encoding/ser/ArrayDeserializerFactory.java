/* Stand-in for the IBM WebSphere web-services engine (not served by any registry): called members only, handing the work on to Apache Axis 1.4. */
package com.ibm.ws.webservices.engine.encoding.ser;

import com.ibm.ws.webservices.engine.encoding.DeserializerFactory;
import javax.xml.namespace.QName;

public class ArrayDeserializerFactory extends org.apache.axis.encoding.ser.ArrayDeserializerFactory implements DeserializerFactory {
    public ArrayDeserializerFactory(Class javaType, QName xmlType) {
        super();
        this.javaType = javaType;
        this.xmlType = xmlType;
    }

    void setComponent(QName componentQName, QName componentType) {
        setComponentType(componentType);
    }
}
