package com.huawei.it.ssows.service;

import com.huawei.it.ssows.util.GIBean;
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

public class GMServiceSoapBindingStub extends Stub implements GMService {
    private static OperationDesc _queryGroupsOperation0;
    private static OperationDesc _queryGroupsOperation1;
    private static OperationDesc _queryGroupsOperation2;
    private static OperationDesc _queryGroupsOperation3;
    private static OperationDesc _queryGroupsOperation4;
    private static OperationDesc _queryGroupsOperation5;
    private static OperationDesc _queryGroupsOperation6;
    private static OperationDesc _queryGroupsOperation7;
    private static OperationDesc _queryGroupsOperation8;
    private static OperationDesc _queryGroupsOperation9;
    private int _queryGroupsIndex2 = 2;
    private int _queryGroupsIndex3 = 3;
    private int _queryGroupsIndex4 = 4;
    private int _queryGroupsIndex5 = 5;
    private int _queryGroupsIndex6 = 6;
    private int _queryGroupsIndex7 = 7;
    private int _queryGroupsIndex8 = 8;
    private int _queryGroupsIndex9 = 9;

    /**
     * Builds the call for operation slot 2. The first call configures a template context and
     * caches it in messageContexts; every later call reuses it. The method is synchronized so two
     * threads cannot both see a null slot and each store their own template.
     */
    private synchronized Invoke _getqueryGroupsInvoke2(Object[] parameters) throws WebServicesFault {
        MessageContext context = super.messageContexts[this._queryGroupsIndex2];
        if (context == null) {
            context = new MessageContext(super.engine);
            context.setOperation(_queryGroupsOperation2);
            context.setUseSOAPAction(true);
            // A SOAPAction header is still sent because use is switched on, but its value is the
            // empty string.
            context.setSOAPActionURI("");
            context.setEncodingStyle("");
            // With type attributes off, values are written without xsi:type, which fits the
            // literal use set on the operation descriptors.
            context.setProperty("send_type_attr", Boolean.FALSE);
            // With multi-refs off, repeated objects are written inline each time rather than as
            // shared references.
            context.setProperty("sendMultiRefs", Boolean.FALSE);
            // Priming comes after the operation and properties are set, and the context is cached
            // only after priming returns. If anything above throws, the slot stays null and the
            // next call builds the template again.
            super.primeMessageContext(context);
            this.messageContexts[_queryGroupsIndex2] = context;
        }
        MessageContext clonedContext = null;
        try {
            // Each call works on a clone, so per-call state never reaches the cached template that
            // later calls copy.
            clonedContext = (MessageContext)context.clone();
        }
        catch (CloneNotSupportedException e) {
            // The checked clone failure is rethrown as a WebServicesFault, so callers handle only
            // one fault type.
            throw WebServicesFault.makeFault(e);
        }
        return new Invoke(this, this.connection, clonedContext, parameters);
    }

    /**
     * Same as slot 2, but for slot 3. The index field and the operation field must name the same
     * slot, or a cached template would carry the wrong operation.
     */
    private synchronized Invoke _getqueryGroupsInvoke3(Object[] parameters) throws WebServicesFault {
        MessageContext context = super.messageContexts[this._queryGroupsIndex3];
        if (context == null) {
            context = new MessageContext(super.engine);
            context.setOperation(_queryGroupsOperation3);
            context.setUseSOAPAction(true);
            context.setSOAPActionURI("");
            context.setEncodingStyle("");
            context.setProperty("send_type_attr", Boolean.FALSE);
            context.setProperty("sendMultiRefs", Boolean.FALSE);
            super.primeMessageContext(context);
            this.messageContexts[_queryGroupsIndex3] = context;
        }
        MessageContext clonedContext = null;
        try {
            clonedContext = (MessageContext)context.clone();
        }
        catch (CloneNotSupportedException e) {
            throw WebServicesFault.makeFault(e);
        }
        return new Invoke(this, this.connection, clonedContext, parameters);
    }

    /**
     * Same pattern for slot 4.
     */
    private synchronized Invoke _getqueryGroupsInvoke4(Object[] parameters) throws WebServicesFault {
        MessageContext context = super.messageContexts[this._queryGroupsIndex4];
        if (context == null) {
            context = new MessageContext(super.engine);
            context.setOperation(_queryGroupsOperation4);
            context.setUseSOAPAction(true);
            context.setSOAPActionURI("");
            context.setEncodingStyle("");
            context.setProperty("send_type_attr", Boolean.FALSE);
            context.setProperty("sendMultiRefs", Boolean.FALSE);
            super.primeMessageContext(context);
            this.messageContexts[_queryGroupsIndex4] = context;
        }
        MessageContext clonedContext = null;
        try {
            clonedContext = (MessageContext)context.clone();
        }
        catch (CloneNotSupportedException e) {
            throw WebServicesFault.makeFault(e);
        }
        return new Invoke(this, this.connection, clonedContext, parameters);
    }

    /**
     * Same pattern for slot 5.
     */
    private synchronized Invoke _getqueryGroupsInvoke5(Object[] parameters) throws WebServicesFault {
        MessageContext context = super.messageContexts[this._queryGroupsIndex5];
        if (context == null) {
            context = new MessageContext(super.engine);
            context.setOperation(_queryGroupsOperation5);
            context.setUseSOAPAction(true);
            context.setSOAPActionURI("");
            context.setEncodingStyle("");
            context.setProperty("send_type_attr", Boolean.FALSE);
            context.setProperty("sendMultiRefs", Boolean.FALSE);
            super.primeMessageContext(context);
            this.messageContexts[_queryGroupsIndex5] = context;
        }
        MessageContext clonedContext = null;
        try {
            clonedContext = (MessageContext)context.clone();
        }
        catch (CloneNotSupportedException e) {
            throw WebServicesFault.makeFault(e);
        }
        return new Invoke(this, this.connection, clonedContext, parameters);
    }

    /**
     * Same pattern for slot 6.
     */
    private synchronized Invoke _getqueryGroupsInvoke6(Object[] parameters) throws WebServicesFault {
        MessageContext context = super.messageContexts[this._queryGroupsIndex6];
        if (context == null) {
            context = new MessageContext(super.engine);
            context.setOperation(_queryGroupsOperation6);
            context.setUseSOAPAction(true);
            context.setSOAPActionURI("");
            context.setEncodingStyle("");
            context.setProperty("send_type_attr", Boolean.FALSE);
            context.setProperty("sendMultiRefs", Boolean.FALSE);
            super.primeMessageContext(context);
            this.messageContexts[_queryGroupsIndex6] = context;
        }
        MessageContext clonedContext = null;
        try {
            clonedContext = (MessageContext)context.clone();
        }
        catch (CloneNotSupportedException e) {
            throw WebServicesFault.makeFault(e);
        }
        return new Invoke(this, this.connection, clonedContext, parameters);
    }

    /**
     * Same pattern for slot 7.
     */
    private synchronized Invoke _getqueryGroupsInvoke7(Object[] parameters) throws WebServicesFault {
        MessageContext context = super.messageContexts[this._queryGroupsIndex7];
        if (context == null) {
            context = new MessageContext(super.engine);
            context.setOperation(_queryGroupsOperation7);
            context.setUseSOAPAction(true);
            context.setSOAPActionURI("");
            context.setEncodingStyle("");
            context.setProperty("send_type_attr", Boolean.FALSE);
            context.setProperty("sendMultiRefs", Boolean.FALSE);
            super.primeMessageContext(context);
            this.messageContexts[_queryGroupsIndex7] = context;
        }
        MessageContext clonedContext = null;
        try {
            clonedContext = (MessageContext)context.clone();
        }
        catch (CloneNotSupportedException e) {
            throw WebServicesFault.makeFault(e);
        }
        return new Invoke(this, this.connection, clonedContext, parameters);
    }

    /**
     * Same pattern for slot 8.
     */
    private synchronized Invoke _getqueryGroupsInvoke8(Object[] parameters) throws WebServicesFault {
        MessageContext context = super.messageContexts[this._queryGroupsIndex8];
        if (context == null) {
            context = new MessageContext(super.engine);
            context.setOperation(_queryGroupsOperation8);
            context.setUseSOAPAction(true);
            context.setSOAPActionURI("");
            context.setEncodingStyle("");
            context.setProperty("send_type_attr", Boolean.FALSE);
            context.setProperty("sendMultiRefs", Boolean.FALSE);
            super.primeMessageContext(context);
            this.messageContexts[_queryGroupsIndex8] = context;
        }
        MessageContext clonedContext = null;
        try {
            clonedContext = (MessageContext)context.clone();
        }
        catch (CloneNotSupportedException e) {
            throw WebServicesFault.makeFault(e);
        }
        return new Invoke(this, this.connection, clonedContext, parameters);
    }

    /**
     * Same pattern for slot 9.
     */
    private synchronized Invoke _getqueryGroupsInvoke9(Object[] parameters) throws WebServicesFault {
        MessageContext context = super.messageContexts[this._queryGroupsIndex9];
        if (context == null) {
            context = new MessageContext(super.engine);
            context.setOperation(_queryGroupsOperation9);
            context.setUseSOAPAction(true);
            context.setSOAPActionURI("");
            context.setEncodingStyle("");
            context.setProperty("send_type_attr", Boolean.FALSE);
            context.setProperty("sendMultiRefs", Boolean.FALSE);
            super.primeMessageContext(context);
            this.messageContexts[_queryGroupsIndex9] = context;
        }
        MessageContext clonedContext = null;
        try {
            clonedContext = (MessageContext)context.clone();
        }
        catch (CloneNotSupportedException e) {
            throw WebServicesFault.makeFault(e);
        }
        return new Invoke(this, this.connection, clonedContext, parameters);
    }

    /**
     * Describes the four-argument queryGroups: groupInfo, field, start, num. It also stores the
     * result in _queryGroupsOperation0 as a side effect, so the field and the return value are the
     * same object.
     */
    private static OperationDesc _getqueryGroupsOperation0() {
        // Array order is the order the parts are written in the RPC request. It must match the
        // order of values in the parameters array passed to Invoke.
        ParameterDesc[] params = new ParameterDesc[4];
        QName _qname1 = QNameTable.createQName("", "groupInfo");
        QName _qname2 = QNameTable.createQName("http://util.ssows.it.huawei.com", "GIBean");
        params[0] = new ParameterDesc(_qname1, (byte)1, _qname2, GIBean.class, false, false, false, false, true, false);
        _qname1 = QNameTable.createQName("", "field");
        _qname2 = QNameTable.createQName("http://util.ssows.it.huawei.com", "GMReturnField");
        params[1] = new ParameterDesc(_qname1, (byte)1, _qname2, String[].class, false, false, false, false, true, false);
        _qname1 = QNameTable.createQName("", "start");
        _qname2 = QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "int");
        // start and num are primitive ints, so they cannot be null and always go on the wire with
        // a value.
        Class intClass = int.class;
        params[2] = new ParameterDesc(_qname1, (byte)1, _qname2, intClass, false, false, false, false, true, false);
        _qname1 = QNameTable.createQName("", "num");
        QName numType = QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "int");
        params[3] = new ParameterDesc(_qname1, (byte)1, numType, intClass, false, false, false, false, true, false);
        // The part names here are the schema type names, not the argument names. start and num
        // therefore both get the part name "int".
        params[0].setOption("partQNameString", "{http://util.ssows.it.huawei.com}GIBean");
        params[0].setOption("partName", "GIBean");
        params[1].setOption("partQNameString", "{http://util.ssows.it.huawei.com}GMReturnField");
        params[1].setOption("partName", "GMReturnField");
        params[2].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}int");
        params[2].setOption("partName", "int");
        params[3].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}int");
        params[3].setOption("partName", "int");
        // The reply is an untyped array mapped to Object[]. Callers must cast each element
        // themselves.
        ParameterDesc retf = new ParameterDesc(QNameTable.createQName("", "queryGroupsReturn"), (byte)2, QNameTable.createQName("http://service.ssows.it.huawei.com", "ArrayOfXSDAnyType"), Object[].class, true, false, false, false, true, false);
        retf.setOption("partQNameString", "{http://service.ssows.it.huawei.com}ArrayOfXSDAnyType");
        retf.setOption("partName", "ArrayOfXSDAnyType");
        FaultDesc[] faults = new FaultDesc[1];
        _qname1 = QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException");
        _qname2 = QNameTable.createQName("http://service.ssows.it.huawei.com", "UserManageException");
        QName _qname3 = QNameTable.createQName("", "fault");
        QName _qname4 = QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException");
        // The class name string must name an exception class that can be loaded at run time so the
        // fault detail can be turned back into that exception.
        faults[0] = new FaultDesc(_qname1, _qname2, "com.huawei.it.support.usermanage.helper.UserManageException", _qname3, _qname4);
        // Both overloads share the element name queryGroups and the same port type. Only the input
        // and output message names below tell them apart.
        OperationDesc _oper2 = new OperationDesc("queryGroups", QNameTable.createQName("http://service.ssows.it.huawei.com", "queryGroups"), params, retf, faults, "");
        // The unsuffixed request and response names belong to this four-argument form. The
        // five-argument form uses the "1" suffix, so the two must not be swapped.
        _oper2.setOption("inputMessageQName", QNameTable.createQName("http://service.ssows.it.huawei.com", "queryGroupsRequest"));
        _oper2.setOption("ServiceQName", QNameTable.createQName("http://service.ssows.it.huawei.com", "GMServiceService"));
        _oper2.setOption("inputName", "queryGroupsRequest");
        _oper2.setOption("buildNum", "cf90721.10");
        _oper2.setOption("outputName", "queryGroupsResponse");
        _oper2.setOption("targetNamespace", "http://service.ssows.it.huawei.com");
        _oper2.setOption("outputMessageQName", QNameTable.createQName("http://service.ssows.it.huawei.com", "queryGroupsResponse"));
        _oper2.setOption("portTypeQName", QNameTable.createQName("http://service.ssows.it.huawei.com", "GMService"));
        _oper2.setUse(Use.LITERAL);
        // RPC style wraps the parts in an element named after the operation. Literal use writes
        // them without encoding rules.
        _oper2.setStyle(Style.RPC);
        GMServiceSoapBindingStub._queryGroupsOperation0 = _oper2;
        return _oper2;
    }

    /**
     * Describes the five-argument queryGroups: filter, field, start, num, isGetTotalCount. It
     * stores the result in _queryGroupsOperation1 as a side effect.
     */
    private static OperationDesc _getqueryGroupsOperation1() {
        ParameterDesc[] params = new ParameterDesc[5];
        QName _qname1 = QNameTable.createQName("", "filter");
        QName _qname2 = QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string");
        // Unlike the four-argument form, the first argument is a plain string filter rather than a
        // group bean.
        params[0] = new ParameterDesc(_qname1, (byte)1, _qname2, String.class, false, false, false, false, true, false);
        _qname1 = QNameTable.createQName("", "field");
        _qname2 = QNameTable.createQName("http://util.ssows.it.huawei.com", "GMReturnField");
        params[1] = new ParameterDesc(_qname1, (byte)1, _qname2, String[].class, false, false, false, false, true, false);
        _qname1 = QNameTable.createQName("", "start");
        _qname2 = QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "int");
        Class intClass = int.class;
        params[2] = new ParameterDesc(_qname1, (byte)1, _qname2, intClass, false, false, false, false, true, false);
        _qname1 = QNameTable.createQName("", "num");
        QName numType = QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "int");
        params[3] = new ParameterDesc(_qname1, (byte)1, numType, intClass, false, false, false, false, true, false);
        _qname1 = QNameTable.createQName("", "isGetTotalCount");
        _qname2 = QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "boolean");
        // isGetTotalCount is a primitive boolean, so it is always sent with a value.
        Class booleanClass = boolean.class;
        params[4] = new ParameterDesc(_qname1, (byte)1, _qname2, booleanClass, false, false, false, false, true, false);
        params[0].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        params[0].setOption("partName", "string");
        params[1].setOption("partQNameString", "{http://util.ssows.it.huawei.com}GMReturnField");
        params[1].setOption("partName", "GMReturnField");
        params[2].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}int");
        params[2].setOption("partName", "int");
        params[3].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}int");
        params[3].setOption("partName", "int");
        params[4].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}boolean");
        params[4].setOption("partName", "boolean");
        ParameterDesc retf = new ParameterDesc(QNameTable.createQName("", "queryGroupsReturn"), (byte)2, QNameTable.createQName("http://service.ssows.it.huawei.com", "ArrayOfXSDAnyType"), Object[].class, true, false, false, false, true, false);
        retf.setOption("partQNameString", "{http://service.ssows.it.huawei.com}ArrayOfXSDAnyType");
        retf.setOption("partName", "ArrayOfXSDAnyType");
        FaultDesc[] faults = new FaultDesc[1];
        _qname1 = QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException");
        _qname2 = QNameTable.createQName("http://service.ssows.it.huawei.com", "UserManageException");
        QName _qname3 = QNameTable.createQName("", "fault");
        QName _qname4 = QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException");
        faults[0] = new FaultDesc(_qname1, _qname2, "com.huawei.it.support.usermanage.helper.UserManageException", _qname3, _qname4);
        OperationDesc _oper3 = new OperationDesc("queryGroups", QNameTable.createQName("http://service.ssows.it.huawei.com", "queryGroups"), params, retf, faults, "");
        // The "1" suffix on the request and response names keeps this overload's messages distinct
        // from the four-argument form. Renaming either pair would make the two forms collide.
        _oper3.setOption("inputMessageQName", QNameTable.createQName("http://service.ssows.it.huawei.com", "queryGroupsRequest1"));
        _oper3.setOption("ServiceQName", QNameTable.createQName("http://service.ssows.it.huawei.com", "GMServiceService"));
        _oper3.setOption("inputName", "queryGroupsRequest1");
        _oper3.setOption("buildNum", "cf90721.10");
        _oper3.setOption("outputName", "queryGroupsResponse1");
        _oper3.setOption("targetNamespace", "http://service.ssows.it.huawei.com");
        _oper3.setOption("outputMessageQName", QNameTable.createQName("http://service.ssows.it.huawei.com", "queryGroupsResponse1"));
        _oper3.setOption("portTypeQName", QNameTable.createQName("http://service.ssows.it.huawei.com", "GMService"));
        _oper3.setUse(Use.LITERAL);
        _oper3.setStyle(Style.RPC);
        GMServiceSoapBindingStub._queryGroupsOperation1 = _oper3;
        return _oper3;
    }
}
