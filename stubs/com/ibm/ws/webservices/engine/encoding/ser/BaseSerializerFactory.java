/* Stand-in for the IBM WebSphere web-services engine (not served by any registry): called members only, handing the work on to Apache Axis 1.4. */
package com.ibm.ws.webservices.engine.encoding.ser;

import com.ibm.ws.webservices.engine.encoding.SerializerFactory;
import javax.xml.namespace.QName;

public abstract class BaseSerializerFactory {
    /** Makes a factory of the given class (one of this package's) for a Java type and its XML type. */
    public static SerializerFactory createFactory(Class factory, Class javaType, QName xmlType) {
        try {
            return (SerializerFactory) factory.getConstructor(Class.class, QName.class).newInstance(javaType, xmlType);
        } catch (Exception e) {
            return null;
        }
    }

    /** The same for an array type, whose items are named componentQName and typed componentType. */
    public static SerializerFactory createFactory(Class factory, Class javaType, QName xmlType, QName componentQName,
            QName componentType) {
        SerializerFactory made = createFactory(factory, javaType, xmlType);
        if (made instanceof ArraySerializerFactory) {
            ((ArraySerializerFactory) made).setComponent(componentQName, componentType);
        }
        return made;
    }
}
