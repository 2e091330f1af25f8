/* Stand-in for the IBM WebSphere web-services engine (not served by any registry): called members only, handing the work on to Apache Axis 1.4. */
package com.ibm.ws.webservices.engine.description;

import java.util.HashMap;
import java.util.Map;

public class TypeDesc extends org.apache.axis.description.TypeDesc {
    private final Map<String, Object> options = new HashMap<String, Object>();

    public TypeDesc(Class javaClass) {
        super(javaClass);
    }

    public void setOption(String name, Object value) {
        options.put(name, value);
    }

    public Object getOption(String name) {
        return options.get(name);
    }
}
