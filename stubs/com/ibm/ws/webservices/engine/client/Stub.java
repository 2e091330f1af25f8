/* Stand-in for the IBM WebSphere web-services engine (not served by any registry): called members only, handing the work on to Apache Axis 1.4. */
package com.ibm.ws.webservices.engine.client;

import com.ibm.ws.webservices.engine.MessageContext;
import com.ibm.ws.webservices.engine.WebServicesFault;
import com.ibm.ws.webservices.engine.description.OperationDesc;
import com.ibm.ws.webservices.engine.xmlsoap.ext.ParamValue;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;
import javax.xml.rpc.encoding.TypeMapping;
import org.apache.axis.AxisEngine;
import org.apache.axis.client.Call;
import org.apache.axis.encoding.TypeMappingRegistry;
import org.apache.axis.utils.JavaUtils;

public abstract class Stub extends org.apache.axis.client.Stub {
    protected AxisEngine engine;
    protected Connection connection;
    protected MessageContext[] messageContexts;

    /** Carries the stub's user name, password and timeout into a call's settings. */
    protected void primeMessageContext(MessageContext context) {
        if (cachedUsername != null) {
            context.setProperty(Call.USERNAME_PROPERTY, cachedUsername);
        }
        if (cachedPassword != null) {
            context.setProperty(Call.PASSWORD_PROPERTY, cachedPassword);
        }
        if (cachedTimeout != null) {
            context.setProperty("timeout", cachedTimeout);
        }
    }

    protected Object convert(Object value, Class type) {
        return JavaUtils.convert(value, type);
    }

    protected TypeMapping getTypeMapping(String encodingStyle) {
        TypeMappingRegistry registry = (TypeMappingRegistry) engine.getTypeMappingRegistry();
        return registry.getOrMakeTypeMapping(encodingStyle);
    }

    /** One call of an operation: sends the parameters through Axis and returns the return value and output parts. */
    public static class Invoke {
        private final Stub stub;
        private final Connection connection;
        private final MessageContext context;
        private final Object[] parameters;

        public Invoke(Stub stub, Connection connection, MessageContext context, Object[] parameters) {
            this.stub = stub;
            this.connection = connection;
            this.context = context;
            this.parameters = parameters;
        }

        public Vector invoke() throws WebServicesFault {
            try {
                Call call = (Call) connection.getService().createCall();
                OperationDesc operation = context.getOperation();
                call.setTargetEndpointAddress(connection.getEndpoint());
                call.setOperation(operation);
                call.setOperationName(operation.getElementQName());
                call.setOperationStyle(operation.getStyle());
                call.setOperationUse(operation.getUse());
                call.setUseSOAPAction(context.useSOAPAction());
                call.setSOAPActionURI(context.getSOAPActionURI());
                call.setEncodingStyle(context.getEncodingStyle());
                for (Map.Entry<String, Object> property : context.getProperties().entrySet()) {
                    String name = property.getKey();
                    if ("send_type_attr".equals(name)) {
                        call.setProperty(Call.SEND_TYPE_ATTR, property.getValue());
                    } else if ("timeout".equals(name)) {
                        call.setTimeout((Integer) property.getValue());
                    } else {
                        call.setProperty(name, property.getValue());
                    }
                }
                Object result = call.invoke(parameters);
                Vector values = new Vector();
                if (operation.getReturnQName() != null) {
                    values.add(new ParamValue(operation.getReturnQName(), result));
                }
                Map outputs = call.getOutputParams();
                if (outputs != null) {
                    for (Iterator it = outputs.entrySet().iterator(); it.hasNext();) {
                        Map.Entry output = (Map.Entry) it.next();
                        values.add(new ParamValue((javax.xml.namespace.QName) output.getKey(), output.getValue()));
                    }
                }
                return values;
            } catch (Exception e) {
                throw WebServicesFault.makeFault(e);
            }
        }
    }
}
