package com.huawei.it.ssows.service;
import com.ibm.ws.webservices.engine.MessageContext;
import com.ibm.ws.webservices.engine.WebServicesFault;
import com.ibm.ws.webservices.engine.client.Stub;
import com.ibm.ws.webservices.engine.description.FaultDesc;
import com.ibm.ws.webservices.engine.description.OperationDesc;
import com.ibm.ws.webservices.engine.description.ParameterDesc;
import com.ibm.ws.webservices.engine.enumtype.Style;
import com.ibm.ws.webservices.engine.enumtype.Use;
import com.ibm.ws.webservices.engine.utils.QNameTable;

/**
 * SOAP client stub for GMService. Each overloaded method has its own operation descriptor and its
 * own cached message context slot.
 */
public class GMServiceSoapBindingStub extends Stub implements GMService {
    private static OperationDesc _queryGroupsOperation0;
    private static OperationDesc _queryGroupsOperation1;
    private static OperationDesc _queryGroupsOperation10;
    private static OperationDesc _queryGroupsOperation11;
    private static OperationDesc _listGroupUsersOperation30;
    private static OperationDesc _listGroupUsersOperation31;
    private static OperationDesc _listGroupStaticUsersOperation16;
    private static OperationDesc _listGroupStaticUsersOperation17;
    /**
     * Slot numbers into messageContexts, one per operation variant. Two variants sharing a slot
     * would reuse each other's cached context. An index past the array's length throws on the
     * first call.
     */
    private int _queryGroupsIndex0 = 0;
    private int _queryGroupsIndex1 = 1;
    private int _queryGroupsIndex10 = 10;
    private int _queryGroupsIndex11 = 11;
    private int _listGroupUsersIndex30 = 30;
    private int _listGroupUsersIndex31 = 31;

    /**
     * Describes the six-argument listGroupStaticUsers overload as RPC/literal. It also replaces
     * the shared static descriptor each time it runs.
     */
    private static OperationDesc _getlistGroupStaticUsersOperation16() {
        ParameterDesc[] params = new ParameterDesc[6];
        // Array order is the order of the call's arguments. The quoted names become element names
        // on the wire.
        params[0] = new ParameterDesc(QNameTable.createQName("", "groupType"), (byte)1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false, false, false, true, false);
        params[1] = new ParameterDesc(QNameTable.createQName("", "scopeType"), (byte)1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false, false, false, true, false);
        params[2] = new ParameterDesc(QNameTable.createQName("", "cn"), (byte)1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false, false, false, true, false);
        params[3] = new ParameterDesc(QNameTable.createQName("", "uidFilter"), (byte)1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false, false, false, true, false);
        params[4] = new ParameterDesc(QNameTable.createQName("", "start"), (byte)1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "int"), int.class, false, false, false, false, true, false);
        params[5] = new ParameterDesc(QNameTable.createQName("", "number"), (byte)1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "int"), int.class, false, false, false, false, true, false);
        // These part options repeat the XML Schema type given in each constructor above, so the
        // two must change together.
        params[0].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        params[0].setOption("partName", "string");
        params[1].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        params[1].setOption("partName", "string");
        params[2].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        params[2].setOption("partName", "string");
        params[3].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        params[3].setOption("partName", "string");
        params[4].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}int");
        params[4].setOption("partName", "int");
        params[5].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}int");
        params[5].setOption("partName", "int");
        // Declared as Object[], so callers have to cast each element. The three-argument overload
        // returns String[] instead.
        ParameterDesc returnParam = new ParameterDesc(QNameTable.createQName("", "listGroupStaticUsersReturn"), (byte)2, QNameTable.createQName("http://service.gm.example", "ArrayOfXSDAnyType"), Object[].class, true, false, false, false, true, false);
        returnParam.setOption("partQNameString", "{http://service.gm.example}ArrayOfXSDAnyType");
        returnParam.setOption("partName", "ArrayOfXSDAnyType");
        // The exception class is named by a string, so renaming or moving that class is not caught
        // at compile time. The fault would then no longer map to it.
        FaultDesc _fault = new FaultDesc(QNameTable.createQName("http://helper.usermanage.example", "UserManageException"), QNameTable.createQName("http://service.gm.example", "UserManageException"), "com.huawei.it.support.usermanage.helper.UserManageException", QNameTable.createQName("", "fault"), QNameTable.createQName("http://helper.usermanage.example", "UserManageException"));
        // Both listGroupStaticUsers overloads share this wire name. Only the input and output
        // message names set below tell them apart.
        _listGroupStaticUsersOperation16 = new OperationDesc("listGroupStaticUsers", QNameTable.createQName("http://service.gm.example", "listGroupStaticUsers"), params, returnParam, new FaultDesc[] {_fault}, "");
        _listGroupStaticUsersOperation16.setOption("inputMessageQName", QNameTable.createQName("http://service.gm.example", "listGroupStaticUsersRequest2"));
        _listGroupStaticUsersOperation16.setOption("ServiceQName", QNameTable.createQName("http://service.gm.example", "GMServiceService"));
        _listGroupStaticUsersOperation16.setOption("inputName", "listGroupStaticUsersRequest2");
        _listGroupStaticUsersOperation16.setOption("buildNum", "cf90721.10");
        _listGroupStaticUsersOperation16.setOption("outputName", "listGroupStaticUsersResponse2");
        _listGroupStaticUsersOperation16.setOption("targetNamespace", "http://service.gm.example");
        _listGroupStaticUsersOperation16.setOption("outputMessageQName", QNameTable.createQName("http://service.gm.example", "listGroupStaticUsersResponse2"));
        _listGroupStaticUsersOperation16.setOption("portTypeQName", QNameTable.createQName("http://service.gm.example", "GMService"));
        _listGroupStaticUsersOperation16.setUse(Use.LITERAL);
        _listGroupStaticUsersOperation16.setStyle(Style.RPC);
        return _listGroupStaticUsersOperation16;
    }

    /**
     * Single-argument listGroupStaticUsers overload. It is told apart from the six-argument one by
     * the Request3 and Response3 message names.
     */
    private static OperationDesc _getlistGroupStaticUsersOperation17() {
        ParameterDesc param = new ParameterDesc(QNameTable.createQName("", "cn"), (byte)1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false, false, false, true, false);
        param.setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        param.setOption("partName", "string");
        ParameterDesc returnParam = new ParameterDesc(QNameTable.createQName("", "listGroupStaticUsersReturn"), (byte)2, QNameTable.createQName("http://service.gm.example", "ArrayOf_xsd_string"), String[].class, true, false, false, false, true, false);
        returnParam.setOption("partQNameString", "{http://service.gm.example}ArrayOf_xsd_string");
        returnParam.setOption("partName", "ArrayOf_xsd_string");
        FaultDesc _fault = new FaultDesc(QNameTable.createQName("http://helper.usermanage.example", "UserManageException"), QNameTable.createQName("http://service.gm.example", "UserManageException"), "com.huawei.it.support.usermanage.helper.UserManageException", QNameTable.createQName("", "fault"), QNameTable.createQName("http://helper.usermanage.example", "UserManageException"));
        _listGroupStaticUsersOperation17 = new OperationDesc("listGroupStaticUsers", QNameTable.createQName("http://service.gm.example", "listGroupStaticUsers"), new ParameterDesc[] {param}, returnParam, new FaultDesc[] {_fault}, "");
        _listGroupStaticUsersOperation17.setOption("inputMessageQName", QNameTable.createQName("http://service.gm.example", "listGroupStaticUsersRequest3"));
        _listGroupStaticUsersOperation17.setOption("ServiceQName", QNameTable.createQName("http://service.gm.example", "GMServiceService"));
        _listGroupStaticUsersOperation17.setOption("inputName", "listGroupStaticUsersRequest3");
        _listGroupStaticUsersOperation17.setOption("buildNum", "cf90721.10");
        _listGroupStaticUsersOperation17.setOption("outputName", "listGroupStaticUsersResponse3");
        _listGroupStaticUsersOperation17.setOption("targetNamespace", "http://service.gm.example");
        _listGroupStaticUsersOperation17.setOption("outputMessageQName", QNameTable.createQName("http://service.gm.example", "listGroupStaticUsersResponse3"));
        _listGroupStaticUsersOperation17.setOption("portTypeQName", QNameTable.createQName("http://service.gm.example", "GMService"));
        _listGroupStaticUsersOperation17.setUse(Use.LITERAL);
        _listGroupStaticUsersOperation17.setStyle(Style.RPC);
        return _listGroupStaticUsersOperation17;
    }

    /**
     * Builds the call for the listGroupUsers overload in slot 30. Synchronized so two threads
     * can't both find the slot empty and each build and store their own template context.
     */
    private synchronized Stub.Invoke _getlistGroupUsersInvoke30(Object[] args) throws WebServicesFault {
        MessageContext context;
        // The template is built on the first call only. Later calls reuse it, so settings here
        // take effect once per stub instance.
        if ((context = this.messageContexts[this._listGroupUsersIndex30]) == null) {
            context = new MessageContext(this.engine);
            // The static descriptor is read only while building the template. If the descriptor
            // field is reassigned later, the context this stub has already cached is not affected.
            context.setOperation(_listGroupUsersOperation30);
            context.setUseSOAPAction(true);
            // An empty SOAPAction matches the empty action given to the operation descriptor.
            context.setSOAPActionURI("");
            context.setEncodingStyle("");
            // Type attributes and multi-refs belong to SOAP encoding. They are turned off to match
            // the literal use and empty encoding style set on the operation.
            context.setProperty("send_type_attr", Boolean.FALSE);
            context.setProperty("sendMultiRefs", Boolean.FALSE);
            // Stub-level settings are applied before the context is stored, so the cached template
            // is complete before any call clones it.
            this.primeMessageContext(context);
            this.messageContexts[this._listGroupUsersIndex30] = context;
        }

        try {
            // Each call gets a clone of the cached template, so per-call state never reaches the
            // template or a concurrent call using the same slot.
            MessageContext contextCopy = (MessageContext)context.clone();
            return new Stub.Invoke(this, this.connection, contextCopy, args);
        } catch (CloneNotSupportedException e) {
            // A failed clone is rethrown as the declared WebServicesFault, so callers see only
            // that fault type.
            throw WebServicesFault.makeFault(e);
        }
    }

    /**
     * Same lazy template and clone pattern as slot 30, for the listGroupUsers overload in slot 31.
     */
    private synchronized Stub.Invoke _getlistGroupUsersInvoke31(Object[] args) throws WebServicesFault {
        MessageContext context;
        if ((context = this.messageContexts[this._listGroupUsersIndex31]) == null) {
            context = new MessageContext(this.engine);
            context.setOperation(_listGroupUsersOperation31);
            context.setUseSOAPAction(true);
            context.setSOAPActionURI("");
            context.setEncodingStyle("");
            context.setProperty("send_type_attr", Boolean.FALSE);
            context.setProperty("sendMultiRefs", Boolean.FALSE);
            this.primeMessageContext(context);
            this.messageContexts[this._listGroupUsersIndex31] = context;
        }

        try {
            MessageContext contextCopy = (MessageContext)context.clone();
            return new Stub.Invoke(this, this.connection, contextCopy, args);
        } catch (CloneNotSupportedException e) {
            throw WebServicesFault.makeFault(e);
        }
    }

    /**
     * Single-argument listGroupUsers overload, using the unsuffixed request and response message
     * names.
     */
    private static OperationDesc _getlistGroupUsersOperation30() {
        ParameterDesc param = new ParameterDesc(QNameTable.createQName("", "cn"), (byte)1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false, false, false, true, false);
        param.setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        param.setOption("partName", "string");
        ParameterDesc returnParam = new ParameterDesc(QNameTable.createQName("", "listGroupUsersReturn"), (byte)2, QNameTable.createQName("http://service.gm.example", "ArrayOf_xsd_string"), String[].class, true, false, false, false, true, false);
        returnParam.setOption("partQNameString", "{http://service.gm.example}ArrayOf_xsd_string");
        returnParam.setOption("partName", "ArrayOf_xsd_string");
        FaultDesc _fault = new FaultDesc(QNameTable.createQName("http://helper.usermanage.example", "UserManageException"), QNameTable.createQName("http://service.gm.example", "UserManageException"), "com.huawei.it.support.usermanage.helper.UserManageException", QNameTable.createQName("", "fault"), QNameTable.createQName("http://helper.usermanage.example", "UserManageException"));
        _listGroupUsersOperation30 = new OperationDesc("listGroupUsers", QNameTable.createQName("http://service.gm.example", "listGroupUsers"), new ParameterDesc[] {param}, returnParam, new FaultDesc[] {_fault}, "");
        _listGroupUsersOperation30.setOption("inputMessageQName", QNameTable.createQName("http://service.gm.example", "listGroupUsersRequest"));
        _listGroupUsersOperation30.setOption("ServiceQName", QNameTable.createQName("http://service.gm.example", "GMServiceService"));
        _listGroupUsersOperation30.setOption("inputName", "listGroupUsersRequest");
        _listGroupUsersOperation30.setOption("buildNum", "cf90721.10");
        _listGroupUsersOperation30.setOption("outputName", "listGroupUsersResponse");
        _listGroupUsersOperation30.setOption("targetNamespace", "http://service.gm.example");
        _listGroupUsersOperation30.setOption("outputMessageQName", QNameTable.createQName("http://service.gm.example", "listGroupUsersResponse"));
        _listGroupUsersOperation30.setOption("portTypeQName", QNameTable.createQName("http://service.gm.example", "GMService"));
        _listGroupUsersOperation30.setUse(Use.LITERAL);
        _listGroupUsersOperation30.setStyle(Style.RPC);
        return _listGroupUsersOperation30;
    }

    /**
     * Three-argument listGroupUsers overload. It shares the operation name with the
     * single-argument one and differs by the Request1 and Response1 message names.
     */
    private static OperationDesc _getlistGroupUsersOperation31() {
        ParameterDesc[] params = new ParameterDesc[3];
        params[0] = new ParameterDesc(QNameTable.createQName("", "groupType"), (byte)1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false, false, false, true, false);
        params[1] = new ParameterDesc(QNameTable.createQName("", "scopeType"), (byte)1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false, false, false, true, false);
        params[2] = new ParameterDesc(QNameTable.createQName("", "cn"), (byte)1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false, false, false, true, false);
        params[0].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        params[0].setOption("partName", "string");
        params[1].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        params[1].setOption("partName", "string");
        params[2].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        params[2].setOption("partName", "string");
        ParameterDesc returnParam = new ParameterDesc(QNameTable.createQName("", "listGroupUsersReturn"), (byte)2, QNameTable.createQName("http://service.gm.example", "ArrayOf_xsd_string"), String[].class, true, false, false, false, true, false);
        returnParam.setOption("partQNameString", "{http://service.gm.example}ArrayOf_xsd_string");
        returnParam.setOption("partName", "ArrayOf_xsd_string");
        FaultDesc _fault = new FaultDesc(QNameTable.createQName("http://helper.usermanage.example", "UserManageException"), QNameTable.createQName("http://service.gm.example", "UserManageException"), "com.huawei.it.support.usermanage.helper.UserManageException", QNameTable.createQName("", "fault"), QNameTable.createQName("http://helper.usermanage.example", "UserManageException"));
        _listGroupUsersOperation31 = new OperationDesc("listGroupUsers", QNameTable.createQName("http://service.gm.example", "listGroupUsers"), params, returnParam, new FaultDesc[] {_fault}, "");
        _listGroupUsersOperation31.setOption("inputMessageQName", QNameTable.createQName("http://service.gm.example", "listGroupUsersRequest1"));
        _listGroupUsersOperation31.setOption("ServiceQName", QNameTable.createQName("http://service.gm.example", "GMServiceService"));
        _listGroupUsersOperation31.setOption("inputName", "listGroupUsersRequest1");
        _listGroupUsersOperation31.setOption("buildNum", "cf90721.10");
        _listGroupUsersOperation31.setOption("outputName", "listGroupUsersResponse1");
        _listGroupUsersOperation31.setOption("targetNamespace", "http://service.gm.example");
        _listGroupUsersOperation31.setOption("outputMessageQName", QNameTable.createQName("http://service.gm.example", "listGroupUsersResponse1"));
        _listGroupUsersOperation31.setOption("portTypeQName", QNameTable.createQName("http://service.gm.example", "GMService"));
        _listGroupUsersOperation31.setUse(Use.LITERAL);
        _listGroupUsersOperation31.setStyle(Style.RPC);
        return _listGroupUsersOperation31;
    }

    /**
     * Same pattern for queryGroups in slot 0.
     */
    private synchronized Stub.Invoke _getqueryGroupsInvoke0(Object[] args) throws WebServicesFault {
        MessageContext context;
        if ((context = this.messageContexts[this._queryGroupsIndex0]) == null) {
            context = new MessageContext(this.engine);
            context.setOperation(_queryGroupsOperation0);
            context.setUseSOAPAction(true);
            context.setSOAPActionURI("");
            context.setEncodingStyle("");
            context.setProperty("send_type_attr", Boolean.FALSE);
            context.setProperty("sendMultiRefs", Boolean.FALSE);
            this.primeMessageContext(context);
            this.messageContexts[this._queryGroupsIndex0] = context;
        }

        try {
            MessageContext contextCopy = (MessageContext)context.clone();
            return new Stub.Invoke(this, this.connection, contextCopy, args);
        } catch (CloneNotSupportedException e) {
            throw WebServicesFault.makeFault(e);
        }
    }

    /**
     * Same pattern for queryGroups in slot 1.
     */
    private synchronized Stub.Invoke _getqueryGroupsInvoke1(Object[] args) throws WebServicesFault {
        MessageContext context;
        if ((context = this.messageContexts[this._queryGroupsIndex1]) == null) {
            context = new MessageContext(this.engine);
            context.setOperation(_queryGroupsOperation1);
            context.setUseSOAPAction(true);
            context.setSOAPActionURI("");
            context.setEncodingStyle("");
            context.setProperty("send_type_attr", Boolean.FALSE);
            context.setProperty("sendMultiRefs", Boolean.FALSE);
            this.primeMessageContext(context);
            this.messageContexts[this._queryGroupsIndex1] = context;
        }

        try {
            MessageContext contextCopy = (MessageContext)context.clone();
            return new Stub.Invoke(this, this.connection, contextCopy, args);
        } catch (CloneNotSupportedException e) {
            throw WebServicesFault.makeFault(e);
        }
    }

    /**
     * Same pattern for queryGroups in slot 10.
     */
    private synchronized Stub.Invoke _getqueryGroupsInvoke10(Object[] args) throws WebServicesFault {
        MessageContext context;
        if ((context = this.messageContexts[this._queryGroupsIndex10]) == null) {
            context = new MessageContext(this.engine);
            context.setOperation(_queryGroupsOperation10);
            context.setUseSOAPAction(true);
            context.setSOAPActionURI("");
            context.setEncodingStyle("");
            context.setProperty("send_type_attr", Boolean.FALSE);
            context.setProperty("sendMultiRefs", Boolean.FALSE);
            this.primeMessageContext(context);
            this.messageContexts[this._queryGroupsIndex10] = context;
        }

        try {
            MessageContext contextCopy = (MessageContext)context.clone();
            return new Stub.Invoke(this, this.connection, contextCopy, args);
        } catch (CloneNotSupportedException e) {
            throw WebServicesFault.makeFault(e);
        }
    }

    /**
     * Same pattern for queryGroups in slot 11.
     */
    private synchronized Stub.Invoke _getqueryGroupsInvoke11(Object[] args) throws WebServicesFault {
        MessageContext context;
        if ((context = this.messageContexts[this._queryGroupsIndex11]) == null) {
            context = new MessageContext(this.engine);
            context.setOperation(_queryGroupsOperation11);
            context.setUseSOAPAction(true);
            context.setSOAPActionURI("");
            context.setEncodingStyle("");
            context.setProperty("send_type_attr", Boolean.FALSE);
            context.setProperty("sendMultiRefs", Boolean.FALSE);
            this.primeMessageContext(context);
            this.messageContexts[this._queryGroupsIndex11] = context;
        }

        try {
            MessageContext contextCopy = (MessageContext)context.clone();
            return new Stub.Invoke(this, this.connection, contextCopy, args);
        } catch (CloneNotSupportedException e) {
            throw WebServicesFault.makeFault(e);
        }
    }
}
