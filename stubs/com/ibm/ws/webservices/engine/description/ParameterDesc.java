/* Stand-in for the IBM WebSphere web-services engine (not served by any registry): called members only, handing the work on to Apache Axis 1.4. */
package com.ibm.ws.webservices.engine.description;

import java.util.HashMap;
import java.util.Map;
import javax.xml.namespace.QName;

public class ParameterDesc extends org.apache.axis.description.ParameterDesc {
    private final Map<String, Object> options = new HashMap<String, Object>();

    /** Mode 1 is in, 2 out, 3 in-out (as in Axis); the flags are: is the return part, in a request header, in a response header, omittable, nillable, is an array of items. */
    public ParameterDesc(QName name, byte mode, QName xmlType, Class javaType, boolean isReturn, boolean inHeader,
            boolean outHeader, boolean omittable, boolean nillable, boolean isArray) {
        super(name, mode, xmlType, javaType, inHeader, outHeader);
        setIsReturn(isReturn);
        setOmittable(omittable);
        setNillable(nillable);
    }

    public void setOption(String name, Object value) {
        options.put(name, value);
    }

    public Object getOption(String name) {
        return options.get(name);
    }
}
