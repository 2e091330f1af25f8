/* Stand-in for the IBM WebSphere web-services engine (not served by any registry): called members only, handing the work on to Apache Axis 1.4. */
package com.ibm.ws.webservices.engine.encoding.ser;

import com.ibm.ws.webservices.engine.encoding.DeserializerFactory;
import javax.xml.namespace.QName;

public class BeanDeserializerFactory extends org.apache.axis.encoding.ser.BeanDeserializerFactory implements DeserializerFactory {
    public BeanDeserializerFactory(Class javaType, QName xmlType) {
        super(javaType, xmlType);
    }
}
