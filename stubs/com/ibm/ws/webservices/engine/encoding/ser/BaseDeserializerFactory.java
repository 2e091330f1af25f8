/* Stand-in for the IBM WebSphere web-services engine (not served by any registry): called members only, handing the work on to Apache Axis 1.4. */
package com.ibm.ws.webservices.engine.encoding.ser;

import com.ibm.ws.webservices.engine.encoding.DeserializerFactory;
import javax.xml.namespace.QName;

public abstract class BaseDeserializerFactory {
    /** Makes a factory of the given class (one of this package's) for a Java type and its XML type. */
    public static DeserializerFactory createFactory(Class factory, Class javaType, QName xmlType) {
        try {
            return (DeserializerFactory) factory.getConstructor(Class.class, QName.class).newInstance(javaType, xmlType);
        } catch (Exception e) {
            return null;
        }
    }

    /** The same for an array type, whose items are named componentQName and typed componentType. */
    public static DeserializerFactory createFactory(Class factory, Class javaType, QName xmlType, QName componentQName,
            QName componentType) {
        DeserializerFactory made = createFactory(factory, javaType, xmlType);
        if (made instanceof ArrayDeserializerFactory) {
            ((ArrayDeserializerFactory) made).setComponent(componentQName, componentType);
        }
        return made;
    }
}
