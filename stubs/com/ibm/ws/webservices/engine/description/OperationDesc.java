/* Stand-in for the IBM WebSphere web-services engine (not served by any registry): called members only, handing the work on to Apache Axis 1.4. */
package com.ibm.ws.webservices.engine.description;

import com.ibm.ws.webservices.engine.enumtype.Style;
import com.ibm.ws.webservices.engine.enumtype.Use;
import java.util.HashMap;
import java.util.Map;
import javax.xml.namespace.QName;

public class OperationDesc extends org.apache.axis.description.OperationDesc {
    private final Map<String, Object> options = new HashMap<String, Object>();

    public OperationDesc(String name, QName elementQName, ParameterDesc[] params, ParameterDesc returnDesc,
            FaultDesc[] faults, String soapAction) {
        setName(name);
        setElementQName(elementQName);
        if (params != null) {
            for (ParameterDesc param : params) {
                addParameter(param);
            }
        }
        if (returnDesc != null) {
            setReturnQName(returnDesc.getQName());
            setReturnType(returnDesc.getTypeQName());
            setReturnClass(returnDesc.getJavaType());
            setReturnHeader(returnDesc.isOutHeader());
        }
        if (faults != null) {
            for (FaultDesc fault : faults) {
                addFault(fault);
            }
        }
        setSoapAction(soapAction);
    }

    public void setOption(String name, Object value) {
        options.put(name, value);
    }

    public Object getOption(String name) {
        return options.get(name);
    }

    public void setStyle(Style style) {
        super.setStyle(style.toAxis());
    }

    public void setUse(Use use) {
        super.setUse(use.toAxis());
    }
}
