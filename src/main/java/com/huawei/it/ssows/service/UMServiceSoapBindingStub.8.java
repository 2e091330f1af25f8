package com.huawei.it.ssows.service;

import com.huawei.it.ssows.util.UIBean;
import com.ibm.ws.webservices.engine.MessageContext;
import com.ibm.ws.webservices.engine.WebServicesFault;
import com.ibm.ws.webservices.engine.client.Stub;
import com.ibm.ws.webservices.engine.description.FaultDesc;
import com.ibm.ws.webservices.engine.description.OperationDesc;
import com.ibm.ws.webservices.engine.description.ParameterDesc;
import com.ibm.ws.webservices.engine.enumtype.Style;
import com.ibm.ws.webservices.engine.enumtype.Use;
import com.ibm.ws.webservices.engine.utils.QNameTable;

import javax.xml.namespace.QName;

/**
 * Client stub for UMService that sends each queryUsers overload as an rpc/literal SOAP call
 * through the inherited engine and connection. Each overload has a static operation descriptor and
 * a cached message context template in the inherited messageContexts array.
 */
public class UMServiceSoapBindingStub extends Stub implements UMService
{
    /**
     * These descriptors are static, so every stub instance shares them. The invoke builders read
     * the 7, 8 and 9 fields, while the _getqueryUsersOperation builders assign the 10, 11 and 12
     * fields.
     */
    private static OperationDesc _queryUsersOperation7;
    private static OperationDesc _queryUsersOperation8;
    private static OperationDesc _queryUsersOperation9;
    private static OperationDesc _queryUsersOperation10;
    private static OperationDesc _queryUsersOperation11;
    private static OperationDesc _queryUsersOperation12;
    /**
     * These are slots in messageContexts that cache each overload's template. Each index must be
     * distinct, or two overloads would share one template and send the wrong operation.
     */
    private int _queryUsersIndex7 = 7;
    private int _queryUsersIndex8 = 8;
    private int _queryUsersIndex9 = 9;

    /**
     * Returns a ready call for the overload in slot 7. The method is synchronized so the null
     * check and the store of the cached template happen as one step; without it, two threads could
     * both build and store a template.
     */
    private synchronized Stub.Invoke _getqueryUsersInvoke7(Object args[])
        throws WebServicesFault
    {
    	// A null slot means this stub has not sent this overload yet. The template is built once
    	// and reused for later calls.
    	MessageContext messagecontext = super.messageContexts[_queryUsersIndex7];
        if(messagecontext == null)
        {
            messagecontext = new MessageContext(super.engine);
            messagecontext.setOperation(_queryUsersOperation7);
            // The SOAPAction header is sent with an empty URI. The empty encoding style means no
            // SOAP encoding, which matches literal use.
            messagecontext.setUseSOAPAction(true);
            messagecontext.setSOAPActionURI("");
            messagecontext.setEncodingStyle("");
            // With both flags off, elements carry no xsi:type attributes and shared values are
            // written inline rather than as multi-reference elements.
            Boolean sendFlag = Boolean.FALSE;
            messagecontext.setProperty("send_type_attr", sendFlag);
            messagecontext.setProperty("sendMultiRefs", sendFlag);
            // Priming runs before the template is cached, so whatever it sets is carried by every
            // clone.
            primeMessageContext(messagecontext);
            super.messageContexts[_queryUsersIndex7] = messagecontext;
        }
        try
        {
            // Each call gets its own copy, so per-call properties never leak into the cached
            // template or into concurrent calls.
            messagecontext = (MessageContext)messagecontext.clone();
        }
        catch(CloneNotSupportedException e)
        {
            // A clone failure is rethrown as a WebServicesFault, the only checked exception this
            // method declares.
            throw WebServicesFault.makeFault(e);
        }
        // args must follow the parameter order of the operation descriptor set on the context.
        return new Stub.Invoke(this, connection, messagecontext, args);
    }
    
    /**
     * Same steps as _getqueryUsersInvoke7, using slot 8 and _queryUsersOperation8.
     */
    private synchronized Stub.Invoke _getqueryUsersInvoke8(Object args[])
        throws WebServicesFault
    {
    	MessageContext messagecontext = super.messageContexts[_queryUsersIndex8];
        if(messagecontext == null)
        {
            messagecontext = new MessageContext(super.engine);
            messagecontext.setOperation(_queryUsersOperation8);
            messagecontext.setUseSOAPAction(true);
            messagecontext.setSOAPActionURI("");
            messagecontext.setEncodingStyle("");
            Boolean sendFlag = Boolean.FALSE;
            messagecontext.setProperty("send_type_attr", sendFlag);
            messagecontext.setProperty("sendMultiRefs", sendFlag);
            primeMessageContext(messagecontext);
            super.messageContexts[_queryUsersIndex8] = messagecontext;
        }
        try
        {
            messagecontext = (MessageContext)messagecontext.clone();
        }
        catch(CloneNotSupportedException e)
        {
            throw WebServicesFault.makeFault(e);
        }
        return new Stub.Invoke(this, connection, messagecontext, args);
    }
    
    /**
     * Same steps as _getqueryUsersInvoke7, using slot 9 and _queryUsersOperation9.
     */
    private synchronized Stub.Invoke _getqueryUsersInvoke9(Object args[])
        throws WebServicesFault
    {
    	MessageContext messagecontext = super.messageContexts[_queryUsersIndex9];
        if(messagecontext == null)
        {
            messagecontext = new MessageContext(super.engine);
            messagecontext.setOperation(_queryUsersOperation9);
            messagecontext.setUseSOAPAction(true);
            messagecontext.setSOAPActionURI("");
            messagecontext.setEncodingStyle("");
            Boolean sendFlag = Boolean.FALSE;
            messagecontext.setProperty("send_type_attr", sendFlag);
            messagecontext.setProperty("sendMultiRefs", sendFlag);
            primeMessageContext(messagecontext);
            super.messageContexts[_queryUsersIndex9] = messagecontext;
        }
        try
        {
            messagecontext = (MessageContext)messagecontext.clone();
        }
        catch(CloneNotSupportedException e)
        {
            throw WebServicesFault.makeFault(e);
        }
        return new Stub.Invoke(this, connection, messagecontext, args);
    }

    /**
     * Builds the descriptor for queryUsers(filter, field, start, num, isGetTotalCount), stores it
     * in _queryUsersOperation10 and returns it. Each call replaces the static field with a new
     * instance.
     */
    private static OperationDesc _getqueryUsersOperation10()
    {
        // Array order is both the wire order and the argument order, so callers must pass their
        // Object[] in this same order.
        ParameterDesc paramDescs[] = new ParameterDesc[5];
        // Parameter names have an empty namespace, so their elements are unqualified inside the
        // rpc wrapper element.
        QName paramName = QNameTable.createQName("", "filter");
        QName paramType = QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string");
        // Input parameters are created with mode 1; the return descriptor below uses mode 2.
        paramDescs[0] = new ParameterDesc(paramName, (byte)1, paramType, java.lang.String.class, false, false, false, false, true, false);
        paramName = QNameTable.createQName("", "field");
        paramType = QNameTable.createQName("http://util.ssows.it.huawei.com", "UMReturnField");
        // The schema type UMReturnField is bound to String[] on the Java side.
        paramDescs[1] = new ParameterDesc(paramName, (byte)1, paramType, new java.lang.String[0].getClass(), false, false, false, false, true, false);
        paramName = QNameTable.createQName("", "start");
        paramType = QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "int");
        // start and num bind to primitive int and isGetTotalCount to primitive boolean, so none of
        // them can be passed as null.
        paramDescs[2] = new ParameterDesc(paramName, (byte)1, paramType, Integer.TYPE, false, false, false, false, true, false);
        paramName = QNameTable.createQName("", "num");
        paramType = QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "int");
        paramDescs[3] = new ParameterDesc(paramName, (byte)1, paramType, Integer.TYPE, false, false, false, false, true, false);
        paramName = QNameTable.createQName("", "isGetTotalCount");
        paramType = QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "boolean");
        paramDescs[4] = new ParameterDesc(paramName, (byte)1, paramType, Boolean.TYPE, false, false, false, false, true, false);
        // Each partQNameString and partName pair must name the same schema type as the descriptor
        // it is set on.
        paramDescs[0].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        paramDescs[0].setOption("partName", "string");
        paramDescs[1].setOption("partQNameString", "{http://util.ssows.it.huawei.com}UMReturnField");
        paramDescs[1].setOption("partName", "UMReturnField");
        paramDescs[2].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}int");
        paramDescs[2].setOption("partName", "int");
        paramDescs[3].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}int");
        paramDescs[3].setOption("partName", "int");
        paramDescs[4].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}boolean");
        paramDescs[4].setOption("partName", "boolean");
        paramName = QNameTable.createQName("", "queryUsersReturn");
        paramType = QNameTable.createQName("http://service.ssows.it.huawei.com", "ArrayOfXSDAnyType");
        // The response comes back as Object[], so callers must cast each element.
        ParameterDesc returnDesc = new ParameterDesc(paramName, (byte)2, paramType, new java.lang.Object[0].getClass(), 
        											    true, false, false, false, true, false);
        returnDesc.setOption("partQNameString", "{http://service.ssows.it.huawei.com}ArrayOfXSDAnyType");
        returnDesc.setOption("partName", "ArrayOfXSDAnyType");
        FaultDesc faultDescs[] = new FaultDesc[1];
        QName faultQName = QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException");
        QName faultType = QNameTable.createQName("http://service.ssows.it.huawei.com", "UserManageException");
        QName faultElement = QNameTable.createQName("", "fault");
        QName faultDetailType = QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException");
        // The Java exception is named by a class name string, so moving or renaming that class
        // requires updating this string.
        faultDescs[0] = new FaultDesc(faultQName, faultType, "com.huawei.it.support.usermanage.helper.UserManageException", faultElement, faultDetailType);
        QName operationName = QNameTable.createQName("http://service.ssows.it.huawei.com", "queryUsers");
        // All three overloads share the operation name queryUsers and the same declared fault.
        // Only the input and output message names below tell them apart, so those names must stay
        // distinct for each overload.
        _queryUsersOperation10 = new OperationDesc("queryUsers", operationName, paramDescs, returnDesc, faultDescs, "");
        _queryUsersOperation10.setOption("inputMessageQName", QNameTable.createQName("http://service.ssows.it.huawei.com", "queryUsersRequest6"));
        _queryUsersOperation10.setOption("ServiceQName", QNameTable.createQName("http://service.ssows.it.huawei.com", "UMServiceService"));
        _queryUsersOperation10.setOption("inputName", "queryUsersRequest6");
        _queryUsersOperation10.setOption("buildNum", "cf90721.10");
        _queryUsersOperation10.setOption("outputName", "queryUsersResponse6");
        _queryUsersOperation10.setOption("targetNamespace", "http://service.ssows.it.huawei.com");
        _queryUsersOperation10.setOption("outputMessageQName", QNameTable.createQName("http://service.ssows.it.huawei.com", "queryUsersResponse6"));
        _queryUsersOperation10.setOption("portTypeQName", QNameTable.createQName("http://service.ssows.it.huawei.com", "UMService"));
        // With literal use and RPC style, the body wraps the parameters in an element named after
        // the operation in the target namespace.
        _queryUsersOperation10.setUse(Use.LITERAL);
        _queryUsersOperation10.setStyle(Style.RPC);

        return _queryUsersOperation10;
    }
    
    /**
     * Builds the overload that adds userType and scopeType ahead of filter, for seven parameters
     * in all. It stores the result in _queryUsersOperation11 and replaces that field on every
     * call.
     */
    private static OperationDesc _getqueryUsersOperation11()
    {
        // Argument positions shift by two compared with the five-parameter overloads, so field is
        // at index 3 and start at index 4.
        ParameterDesc paramDescs[] = new ParameterDesc[7];
        QName paramName = QNameTable.createQName("", "userType");
        QName paramType = QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string");
        paramDescs[0] = new ParameterDesc(paramName, (byte)1, paramType, java.lang.String.class, false, false, false, false, true, false);
        paramName = QNameTable.createQName("", "scopeType");
        paramType = QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string");
        paramDescs[1] = new ParameterDesc(paramName, (byte)1, paramType, java.lang.String.class, false, false, false, false, true, false);
        paramName = QNameTable.createQName("", "filter");
        paramType = QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string");
        paramDescs[2] = new ParameterDesc(paramName, (byte)1, paramType, java.lang.String.class, false, false, false, false, true, false);
        paramName = QNameTable.createQName("", "field");
        paramType = QNameTable.createQName("http://util.ssows.it.huawei.com", "UMReturnField");
        paramDescs[3] = new ParameterDesc(paramName, (byte)1, paramType, new java.lang.String[0].getClass(), false, false, false, false, true, false);
        paramName = QNameTable.createQName("", "start");
        paramType = QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "int");
        paramDescs[4] = new ParameterDesc(paramName, (byte)1, paramType, Integer.TYPE, false, false, false, false, true, false);
        paramName = QNameTable.createQName("", "num");
        paramType = QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "int");
        paramDescs[5] = new ParameterDesc(paramName, (byte)1, paramType, Integer.TYPE, false, false, false, false, true, false);
        paramName = QNameTable.createQName("", "isGetTotalCount");
        paramType = QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "boolean");
        paramDescs[6] = new ParameterDesc(paramName, (byte)1, paramType, Boolean.TYPE, false, false, false, false, true, false);
        paramDescs[0].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        paramDescs[0].setOption("partName", "string");
        paramDescs[1].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        paramDescs[1].setOption("partName", "string");
        paramDescs[2].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        paramDescs[2].setOption("partName", "string");
        paramDescs[3].setOption("partQNameString", "{http://util.ssows.it.huawei.com}UMReturnField");
        paramDescs[3].setOption("partName", "UMReturnField");
        paramDescs[4].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}int");
        paramDescs[4].setOption("partName", "int");
        paramDescs[5].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}int");
        paramDescs[5].setOption("partName", "int");
        paramDescs[6].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}boolean");
        paramDescs[6].setOption("partName", "boolean");
        paramName = QNameTable.createQName("", "queryUsersReturn");
        paramType = QNameTable.createQName("http://service.ssows.it.huawei.com", "ArrayOfXSDAnyType");
        ParameterDesc returnDesc = new ParameterDesc(paramName, (byte)2, paramType, new java.lang.Object[0].getClass(), 
        											    true, false, false, false, true, false);
        returnDesc.setOption("partQNameString", "{http://service.ssows.it.huawei.com}ArrayOfXSDAnyType");
        returnDesc.setOption("partName", "ArrayOfXSDAnyType");
        FaultDesc faultDescs[] = new FaultDesc[1];
        QName faultQName = QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException");
        QName faultType = QNameTable.createQName("http://service.ssows.it.huawei.com", "UserManageException");
        QName faultElement = QNameTable.createQName("", "fault");
        QName faultDetailType = QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException");
        faultDescs[0] = new FaultDesc(faultQName, faultType, "com.huawei.it.support.usermanage.helper.UserManageException", 
        									faultElement, faultDetailType);
        QName operationName = QNameTable.createQName("http://service.ssows.it.huawei.com", "queryUsers");
        _queryUsersOperation11 = new OperationDesc("queryUsers", operationName, paramDescs, returnDesc, faultDescs, "");
        // Uses message names ending in 7, which must differ from those of the other overloads.
        _queryUsersOperation11.setOption("inputMessageQName", QNameTable.createQName("http://service.ssows.it.huawei.com", "queryUsersRequest7"));
        _queryUsersOperation11.setOption("ServiceQName", QNameTable.createQName("http://service.ssows.it.huawei.com", "UMServiceService"));
        _queryUsersOperation11.setOption("inputName", "queryUsersRequest7");
        _queryUsersOperation11.setOption("buildNum", "cf90721.10");
        _queryUsersOperation11.setOption("outputName", "queryUsersResponse7");
        _queryUsersOperation11.setOption("targetNamespace", "http://service.ssows.it.huawei.com");
        _queryUsersOperation11.setOption("outputMessageQName", QNameTable.createQName("http://service.ssows.it.huawei.com", "queryUsersResponse7"));
        _queryUsersOperation11.setOption("portTypeQName", QNameTable.createQName("http://service.ssows.it.huawei.com", "UMService"));
        _queryUsersOperation11.setUse(Use.LITERAL);
        _queryUsersOperation11.setStyle(Style.RPC);

        return _queryUsersOperation11;
    }
    
    /**
     * Builds the overload that takes a UIBean in place of the filter string. It stores the result
     * in _queryUsersOperation12 and replaces that field on every call.
     */
    private static OperationDesc _getqueryUsersOperation12()
    {
        ParameterDesc paramDescs[] = new ParameterDesc[5];
        QName paramName = QNameTable.createQName("", "uiBean");
        QName paramType = QNameTable.createQName("http://util.ssows.it.huawei.com", "UIBean");
        // The UIBean parameter binds to the schema type UIBean in the util namespace, and its part
        // options below must name that same type.
        paramDescs[0] = new ParameterDesc(paramName, (byte)1, paramType, UIBean.class, false, false, false, false, true, false);
        paramName = QNameTable.createQName("", "field");
        paramType = QNameTable.createQName("http://util.ssows.it.huawei.com", "UMReturnField");
        paramDescs[1] = new ParameterDesc(paramName, (byte)1, paramType, new java.lang.String[0].getClass(), false, false, false, false, true, false);
        paramName = QNameTable.createQName("", "start");
        paramType = QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "int");
        paramDescs[2] = new ParameterDesc(paramName, (byte)1, paramType, Integer.TYPE, false, false, false, false, true, false);
        paramName = QNameTable.createQName("", "num");
        paramType = QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "int");
        paramDescs[3] = new ParameterDesc(paramName, (byte)1, paramType, Integer.TYPE, false, false, false, false, true, false);
        paramName = QNameTable.createQName("", "isGetTotalCount");
        paramType = QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "boolean");
        paramDescs[4] = new ParameterDesc(paramName, (byte)1, paramType, Boolean.TYPE, false, false, false, false, true, false);
        paramDescs[0].setOption("partQNameString", "{http://util.ssows.it.huawei.com}UIBean");
        paramDescs[0].setOption("partName", "UIBean");
        paramDescs[1].setOption("partQNameString", "{http://util.ssows.it.huawei.com}UMReturnField");
        paramDescs[1].setOption("partName", "UMReturnField");
        paramDescs[2].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}int");
        paramDescs[2].setOption("partName", "int");
        paramDescs[3].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}int");
        paramDescs[3].setOption("partName", "int");
        paramDescs[4].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}boolean");
        paramDescs[4].setOption("partName", "boolean");
        paramName = QNameTable.createQName("", "queryUsersReturn");
        paramType = QNameTable.createQName("http://service.ssows.it.huawei.com", "ArrayOfXSDAnyType");
        ParameterDesc returnDesc = new ParameterDesc(paramName, (byte)2, paramType, new java.lang.Object[0].getClass(), 
        											    true, false, false, false, true, false);
        returnDesc.setOption("partQNameString", "{http://service.ssows.it.huawei.com}ArrayOfXSDAnyType");
        returnDesc.setOption("partName", "ArrayOfXSDAnyType");
        FaultDesc faultDescs[] = new FaultDesc[1];
        QName faultQName = QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException");
        QName faultType = QNameTable.createQName("http://service.ssows.it.huawei.com", "UserManageException");
        QName faultElement = QNameTable.createQName("", "fault");
        QName faultDetailType = QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException");
        faultDescs[0] = new FaultDesc(faultQName, faultType, "com.huawei.it.support.usermanage.helper.UserManageException", 
        									faultElement, faultDetailType);
        QName operationName = QNameTable.createQName("http://service.ssows.it.huawei.com", "queryUsers");
        _queryUsersOperation12 = new OperationDesc("queryUsers", operationName, paramDescs, returnDesc, faultDescs, "");
        // Uses message names ending in 8, which must differ from those of the other overloads.
        _queryUsersOperation12.setOption("inputMessageQName", QNameTable.createQName("http://service.ssows.it.huawei.com", "queryUsersRequest8"));
        _queryUsersOperation12.setOption("ServiceQName", QNameTable.createQName("http://service.ssows.it.huawei.com", "UMServiceService"));
        _queryUsersOperation12.setOption("inputName", "queryUsersRequest8");
        _queryUsersOperation12.setOption("buildNum", "cf90721.10");
        _queryUsersOperation12.setOption("outputName", "queryUsersResponse8");
        _queryUsersOperation12.setOption("targetNamespace", "http://service.ssows.it.huawei.com");
        _queryUsersOperation12.setOption("outputMessageQName", QNameTable.createQName("http://service.ssows.it.huawei.com", "queryUsersResponse8"));
        _queryUsersOperation12.setOption("portTypeQName", QNameTable.createQName("http://service.ssows.it.huawei.com", "UMService"));
        _queryUsersOperation12.setUse(Use.LITERAL);
        _queryUsersOperation12.setStyle(Style.RPC);

        return _queryUsersOperation12;
    }
}
