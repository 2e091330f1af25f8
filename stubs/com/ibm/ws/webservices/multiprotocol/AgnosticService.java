/* Stand-in for the IBM WebSphere web-services engine (not served by any registry): called members only, handing the work on to Apache Axis 1.4. */
package com.ibm.ws.webservices.multiprotocol;

import com.ibm.ws.webservices.engine.client.Service;
import java.net.URL;
import java.rmi.Remote;
import javax.xml.namespace.QName;
import javax.xml.rpc.Call;
import javax.xml.rpc.ServiceException;

/** Base of the generated locators: makes their stubs and calls on an Axis client service. */
public abstract class AgnosticService extends Service {
    protected ServiceContext context;

    public AgnosticService(QName serviceName) {
        super(serviceName);
        this.context = new ServiceContext();
    }

    public AgnosticService(ServiceContext context) {
        super();
        this.context = context == null ? new ServiceContext() : context;
    }

    /** Builds the named stub class (constructor (URL, javax.xml.rpc.Service)) for the address. */
    protected Remote getStub(String portName, String bindingNamespace, Class endpointInterface, String stubClassName,
            String address) throws ServiceException {
        try {
            Class stubClass = Class.forName(stubClassName);
            return (Remote) stubClass.getConstructor(URL.class, javax.xml.rpc.Service.class)
                    .newInstance(new URL(address), this);
        } catch (Exception e) {
            throw new ServiceException(e);
        }
    }

    /** A call of the port's operation; inputName is the operation's input message, which tells overloads apart. */
    protected Call createCall(QName portName, String operationName, String inputName) throws ServiceException {
        Call call = createCall();
        call.setPortTypeName(portName);
        call.setOperationName(new QName(getServiceName().getNamespaceURI(), operationName));
        call.setProperty("inputName", inputName);
        return call;
    }
}
