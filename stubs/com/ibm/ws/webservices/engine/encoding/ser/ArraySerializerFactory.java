/* Stand-in for the IBM WebSphere web-services engine (not served by any registry): called members only, handing the work on to Apache Axis 1.4. */
package com.ibm.ws.webservices.engine.encoding.ser;

import com.ibm.ws.webservices.engine.encoding.SerializerFactory;
import javax.xml.namespace.QName;

public class ArraySerializerFactory extends org.apache.axis.encoding.ser.ArraySerializerFactory implements SerializerFactory {
    public ArraySerializerFactory(Class javaType, QName xmlType) {
        super(javaType, xmlType);
    }

    void setComponent(QName componentQName, QName componentType) {
        setComponentQName(componentQName);
        setComponentType(componentType);
    }
}
