/*
 * Client-side SOAP binding for one remote "validate" operation, which sends a map of parameters
 * plus a user-type string and returns a UserInfoBean4Validate. A static initializer builds the
 * operation description once, and all instances share it. The constructor picks or creates the
 * service, takes its engine, registers bean serializers for the result type and opens a connection
 * to the endpoint. Each validate call takes a template message context from a one-slot cache,
 * building it on first use, then clones it and runs an Invoke over the stored connection. It
 * unwraps the first returned value, falling back to type conversion if the direct cast fails.
 */
package com.huawei.it.sso.ws;

import com.huawei.it.sso.ws.validate.UserInfoBean4Validate;
import com.ibm.ws.webservices.engine.MessageContext;
import com.ibm.ws.webservices.engine.NoEndPointException;
import com.ibm.ws.webservices.engine.WebServicesFault;
import com.ibm.ws.webservices.engine.client.Stub;
import com.ibm.ws.webservices.engine.description.FaultDesc;
import com.ibm.ws.webservices.engine.description.OperationDesc;
import com.ibm.ws.webservices.engine.description.ParameterDesc;
import com.ibm.ws.webservices.engine.encoding.DeserializerFactory;
import com.ibm.ws.webservices.engine.encoding.SerializerFactory;
import com.ibm.ws.webservices.engine.encoding.ser.BaseDeserializerFactory;
import com.ibm.ws.webservices.engine.encoding.ser.BaseSerializerFactory;
import com.ibm.ws.webservices.engine.encoding.ser.BeanDeserializerFactory;
import com.ibm.ws.webservices.engine.encoding.ser.BeanSerializerFactory;
import com.ibm.ws.webservices.engine.enumtype.Style;
import com.ibm.ws.webservices.engine.enumtype.Use;
import com.ibm.ws.webservices.engine.utils.QNameTable;
import com.ibm.ws.webservices.engine.xmlsoap.ext.ParamValue;

import java.net.URL;
import java.rmi.RemoteException;
import java.util.HashMap;
import java.util.Vector;

import javax.xml.namespace.QName;
import javax.xml.rpc.Service;
import javax.xml.rpc.encoding.TypeMapping;

public class SsoValidateSoapBindingStub extends Stub implements
        com.huawei.it.sso.ws.SsoValidate {
    /**
     * Shared by all instances; set by _staticInit when the class loads and read by
     * _getvalidateInvoke0 when it builds the first message context.
     */
    private static OperationDesc _validateOperation0;

    /**
     * Slot in messageContexts used for this operation; it stays 0, matching the one-element array
     * created in the constructor.
     */
    private int _validateIndex0 = 0;

    static {
        // Runs at class load, so the operation description exists before any instance builds a
        // message context.
        _staticInit();
    }

    public SsoValidateSoapBindingStub(URL endpointURL, Service service)
            throws WebServicesFault {
        // 设定缓存引擎，服务
        if (service == null) {
            // With no service supplied, a new default client service provides the engine and the
            // connection used below.
            this.service = new com.ibm.ws.webservices.engine.client.Service();
        } else {
            this.service = service;
        }
        // The cast requires any supplied Service to be the engine's client Service class; another
        // implementation fails here with ClassCastException.
        this.engine = ((com.ibm.ws.webservices.engine.client.Service)this.service).getEngine();
        // Serializers are registered before any call so that the response element can be turned
        // into a UserInfoBean4Validate.
        initTypeMapping();
        // 设定缓存远程服务地址、连接、
        this.cachedEndpoint = endpointURL;
        // The connection is bound to endpointURL once; validate only checks cachedEndpoint for
        // null, so calling another endpoint needs a new stub.
        this.connection = ((com.ibm.ws.webservices.engine.client.Service)this.service).
                getConnection(endpointURL);
        // 设定信息
        this.messageContexts = new MessageContext[1];
    }

    /**
     * Synchronized so the check-then-store on the cached context happens under one lock per stub;
     * each caller gets its own Invoke built on a clone.
     */
    private synchronized Stub.Invoke _getvalidateInvoke0(Object[] objectArray) throws
            WebServicesFault {
        MessageContext messagecontext = this.messageContexts[this.
                _validateIndex0];
        // Only on the first call: builds the template with the shared operation, an empty
        // SOAPAction and encoding style, and with the type-attribute and multi-ref properties both
        // switched off.
        if (messagecontext == null) {
            messagecontext = new MessageContext(this.engine);
            messagecontext.setOperation(_validateOperation0);
            messagecontext.setUseSOAPAction(true);
            messagecontext.setSOAPActionURI("");
            messagecontext.setEncodingStyle("");
            Boolean boolean1 = Boolean.FALSE;
            messagecontext.setProperty("send_type_attr", boolean1);
            messagecontext.setProperty("sendMultiRefs", boolean1);
            super.primeMessageContext(messagecontext);
            this.messageContexts[this._validateIndex0] = messagecontext;
        }
        MessageContext messagecontext1;
        try {
            // Each call works on a copy, so per-call changes never reach the cached template.
            messagecontext1 = (MessageContext)messagecontext.clone();
        } catch (CloneNotSupportedException cloneNotSupportedException) {
            // A clone failure is rethrown as WebServicesFault, the only checked exception this
            // method declares.
            throw WebServicesFault.makeFault(cloneNotSupportedException);
        }
        return new Invoke(this, super.connection, messagecontext1, objectArray);
    }

    /**
     * Describes the call: two inputs of mode 1, "parameters" as a SOAP Map bound to HashMap and
     * "userType" as xsd:string, and one result of mode 2 named validateReturn and bound to
     * UserInfoBean4Validate.
     */
    private static OperationDesc _getvalidateOperation0() {
        ParameterDesc[] parameterdesc = {
                       new ParameterDesc(QNameTable.createQName("http://ws.sso.it.vendor.example", "parameters")
                               , (byte) 1,
                               QNameTable.createQName("http://xml.apache.org/xml-soap", "Map"),
                               HashMap.class, false, false, false, false, true,
                               false),
                       new ParameterDesc(QNameTable.createQName("http://ws.sso.it.vendor.example", "userType")
                               , (byte) 1,
                               QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"),
                               String.class, false, false, false, false, true,
                               false)};
        // The part options record each parameter's schema type in "{namespace}localName" form,
        // alongside its short part name.
        parameterdesc[0].setOption("partQNameString",
                "{http://xml.apache.org/xml-soap}Map");
        parameterdesc[0].setOption("partName", "Map");
        parameterdesc[1].setOption("partQNameString",
                "{http://www.w3.org/2001/XMLSchema}string");
        parameterdesc[1].setOption("partName", "string");
        ParameterDesc parameterdesc1 = new ParameterDesc(QNameTable.
                createQName("http://ws.sso.it.vendor.example", "validateReturn"), (byte) 2,
                QNameTable.createQName("http://validate.ws.sso.it.vendor.example",
                        "UserInfoBean4Validate"), UserInfoBean4Validate.class, true, false,
                false, false, true, false);
        parameterdesc1.setOption("partQNameString",
                "{http://validate.ws.sso.it.vendor.example}UserInfoBean4Validate");
        parameterdesc1.setOption("partName", "UserInfoBean4Validate");
        // No faults are declared, so server faults reach callers only as WebServicesFault.
        FaultDesc[] afaultdesc = new FaultDesc[0];
        OperationDesc operationdesc = new OperationDesc("validate",
                QNameTable.createQName("http://ws.sso.it.vendor.example", "validate"),
                parameterdesc, parameterdesc1, afaultdesc, "");
        operationdesc.setOption("inputMessageQName",
                QNameTable.createQName("http://ws.sso.it.vendor.example", "validateRequest"));
        operationdesc.setOption("ServiceQName",
                QNameTable.createQName("http://ws.sso.it.vendor.example", "SsoValidateService"));
        operationdesc.setOption("inputName", "validateRequest");
        operationdesc.setOption("ResponseNamespace", "http://ws.sso.it.vendor.example");
        operationdesc.setOption("buildNum", "cf90721.10");
        operationdesc.setOption("outputName", "validateResponse");
        operationdesc.setOption("ResponseLocalPart", "validateResponse");
        operationdesc.setOption("targetNamespace", "http://ws.sso.it.vendor.example");
        operationdesc.setOption("outputMessageQName",
                QNameTable.createQName("http://ws.sso.it.vendor.example", "validateResponse"));
        operationdesc.setOption("portTypeQName",
                QNameTable.createQName("http://ws.sso.it.vendor.example", "SsoValidate"));
        // Literal use with wrapped style; the request and response wrapper names are those set in
        // the options above.
        operationdesc.setUse(Use.LITERAL);
        operationdesc.setStyle(Style.WRAPPED);
        // The static field is assigned here as well as returned; _staticInit then stores the same
        // object again.
        _validateOperation0 = operationdesc;
        return operationdesc;
    }

    private static void _staticInit() {
        _validateOperation0 = _getvalidateOperation0();
    }

    /**
     * Registers bean serializer and deserializer factories for UserInfoBean4Validate under its XML
     * QName in the default ("") type mapping, so the engine can map the response element to the
     * Java bean.
     */
    private void initTypeMapping() {
        TypeMapping Tmap = super.getTypeMapping("");
        Class serializerClass = UserInfoBean4Validate.class;
        QName qname = QNameTable.createQName(
                "http://validate.ws.sso.it.vendor.example", "UserInfoBean4Validate");
        SerializerFactory serializerFactory = BaseSerializerFactory.createFactory(
                BeanSerializerFactory.class,
                serializerClass,
                qname);
        DeserializerFactory deserializerFactory = BaseDeserializerFactory.createFactory(
                BeanDeserializerFactory.class,
                UserInfoBean4Validate.class,
                qname);
        // Registration is skipped only when both factory calls return null.
        if (serializerFactory != null || deserializerFactory != null) {
            Tmap.register(UserInfoBean4Validate.class,
                    qname, serializerFactory, deserializerFactory);
        }
    }

    /**
     * Sends parameters and userType through a fresh Invoke built on a cloned context and returns
     * the first element of the response vector.
     */
    @Override
    public UserInfoBean4Validate validate(HashMap parameters, String userType) throws
            RemoteException {
        // Without an endpoint no request is attempted.
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
        Vector response = null;
        try {
            response = this._getvalidateInvoke0(new Object[] {parameters,
                    userType}).invoke();
        } catch (WebServicesFault webservicesfault) {
            // The return value is discarded; the original fault is then rethrown unchanged.
            webservicesfault.getUserException();
            throw webservicesfault;
        }
        try {
            // Fast path for when the engine already produced a UserInfoBean4Validate; any
            // exception here, such as ClassCastException, falls through to convert.
            return (UserInfoBean4Validate)((ParamValue)response.get(0)).getValue();
        } catch (Exception exception) {
            // convert asks the base stub to coerce the same value into UserInfoBean4Validate.
            return (UserInfoBean4Validate)super.convert(((ParamValue)response.get(0)).
                    getValue(),
                    UserInfoBean4Validate.class);
        }

    }

}
