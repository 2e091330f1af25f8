/* Stand-in for the IBM WebSphere web-services engine (not served by any registry): called members only, handing the work on to Apache Axis 1.4. */
package com.ibm.ws.webservices.engine;

import com.ibm.ws.webservices.engine.description.OperationDesc;
import java.util.HashMap;
import java.util.Map;
import org.apache.axis.AxisEngine;

/** The settings of one call (operation, SOAPAction, encoding, properties); Stub.Invoke applies them to an Axis call. */
public class MessageContext implements Cloneable {
    private final AxisEngine engine;
    private OperationDesc operation;
    private boolean useSOAPAction;
    private String soapActionURI;
    private String encodingStyle;
    private HashMap<String, Object> properties = new HashMap<String, Object>();

    public MessageContext(AxisEngine engine) {
        this.engine = engine;
    }

    public AxisEngine getEngine() {
        return engine;
    }

    public void setOperation(OperationDesc operation) {
        this.operation = operation;
    }

    public OperationDesc getOperation() {
        return operation;
    }

    public void setUseSOAPAction(boolean useSOAPAction) {
        this.useSOAPAction = useSOAPAction;
    }

    public boolean useSOAPAction() {
        return useSOAPAction;
    }

    public void setSOAPActionURI(String soapActionURI) {
        this.soapActionURI = soapActionURI;
    }

    public String getSOAPActionURI() {
        return soapActionURI;
    }

    public void setEncodingStyle(String encodingStyle) {
        this.encodingStyle = encodingStyle;
    }

    public String getEncodingStyle() {
        return encodingStyle;
    }

    public void setProperty(String name, Object value) {
        properties.put(name, value);
    }

    public Object getProperty(String name) {
        return properties.get(name);
    }

    public Map<String, Object> getProperties() {
        return properties;
    }

    @SuppressWarnings("unchecked")
    public Object clone() throws CloneNotSupportedException {
        MessageContext copy = (MessageContext) super.clone();
        copy.properties = (HashMap<String, Object>) properties.clone();
        return copy;
    }
}
