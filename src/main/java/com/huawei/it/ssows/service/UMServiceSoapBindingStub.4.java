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
 * SOAP binding stub for the UM service: operation descriptors and cached invoke setup
 * for the account-expiry, group and last-password-change calls.
 */
public class UMServiceSoapBindingStub extends Stub implements UMService {
    /**
     * Descriptors come in pairs per operation name: the even number is the three-argument form
     * (userType, scopeType, uid) and the odd number is the uid-only form.
     */
    private static OperationDesc _getAccountExpiredDateOperation26;
    private static OperationDesc _getAccountExpiredDateOperation27;
    private static OperationDesc _getGroupsOperation20;
    private static OperationDesc _getGroupsOperation21;
    private static OperationDesc _getLastPasswordChangedDateOperation22;
    private static OperationDesc _getLastPasswordChangedDateOperation23;

    /**
     * Each index is this operation's slot in super.messageContexts. Every index must be distinct
     * and within that array's length. Two operations sharing an index would share one cached
     * context and so one operation descriptor.
     */
    private int _getGroupsIndex20 = 20;
    private int _getGroupsIndex21 = 21;
    private int _getLastPasswordChangedDateIndex22 = 22;
    private int _getLastPasswordChangedDateIndex23 = 23;

    /**
     * Builds the three-argument getAccountExpiredDate descriptor and stores it in
     * _getAccountExpiredDateOperation26. The parameter order here (userType, scopeType, uid) is
     * the order the arguments are written in the request.
     */
    private static OperationDesc _getgetAccountExpiredDateOperation26() {
        ParameterDesc[] _params = {
            new ParameterDesc(QNameTable.createQName("", "userType"), (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false, false, false, true, false),
            new ParameterDesc(QNameTable.createQName("", "scopeType"), (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false, false, false, true, false),
            new ParameterDesc(QNameTable.createQName("", "uid"), (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false, false, false, true, false)
        };
        // Every input part is declared as xsd:string. The part name is the type's local name, not
        // the parameter name.
        _params[0].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        _params[0].setOption("partName", "string");
        _params[1].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        _params[1].setOption("partName", "string");
        _params[2].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        _params[2].setOption("partName", "string");
        // Return value of the operation, typed xsd:string and mapped to String. Any date
        // formatting is left to the caller.
        ParameterDesc _param = new ParameterDesc(QNameTable.createQName("", "getAccountExpiredDateReturn"), (byte) 2, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, true, false, false, false, true, false);
        _param.setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        _param.setOption("partName", "string");

        // Declares UserManageException as the only mapped fault. The exception class is named by a
        // string here, so renaming or moving that class is not caught at compile time. It must
        // stay loadable under this exact name.
        OperationDesc _operation = new OperationDesc("getAccountExpiredDate", QNameTable.createQName("http://service.ssows.it.huawei.com", "getAccountExpiredDate"), _params, _param
        , new FaultDesc[] {
            new FaultDesc(QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"), QNameTable.createQName("http://service.ssows.it.huawei.com", "UserManageException"), "com.huawei.it.support.usermanage.helper.UserManageException", QNameTable.createQName("", "fault"), QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"))
        }, "");
        // The static field is assigned before the options below are set, but it holds the same
        // object, so later setOption calls still apply to what the field refers to.
        _getAccountExpiredDateOperation26 = _operation;
        _operation.setOption("inputMessageQName", QNameTable.createQName("http://service.ssows.it.huawei.com", "getAccountExpiredDateRequest"));
        _operation.setOption("ServiceQName", QNameTable.createQName("http://service.ssows.it.huawei.com", "UMServiceService"));
        _operation.setOption("inputName", "getAccountExpiredDateRequest");
        _operation.setOption("buildNum", "cf90721.10");
        _operation.setOption("outputName", "getAccountExpiredDateResponse");
        _operation.setOption("targetNamespace", "http://service.ssows.it.huawei.com");
        _operation.setOption("outputMessageQName", QNameTable.createQName("http://service.ssows.it.huawei.com", "getAccountExpiredDateResponse"));
        _operation.setOption("portTypeQName", QNameTable.createQName("http://service.ssows.it.huawei.com", "UMService"));

        // RPC style with literal use: the body wrapper element takes the operation name, and parts
        // are written without SOAP encoding. The empty encoding style set on each context depends
        // on this pairing.
        _operation.setUse(Use.LITERAL);
        _operation.setStyle(Style.RPC);
        return _operation;
    }

    /**
     * Single-argument variant taking only uid. It keeps the operation name getAccountExpiredDate
     * but uses message and input/output names ending in "1". That keeps its request and response
     * messages distinct from the three-argument form.
     */
    private static OperationDesc _getgetAccountExpiredDateOperation27() {
        ParameterDesc[] _params = {
            new ParameterDesc(QNameTable.createQName("", "uid"), (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false, false, false, true, false)
        };
        _params[0].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        _params[0].setOption("partName", "string");
        ParameterDesc _param = new ParameterDesc(QNameTable.createQName("", "getAccountExpiredDateReturn"), (byte) 2, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, true, false, false, false, true, false);
        _param.setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        _param.setOption("partName", "string");

        OperationDesc _operation = new OperationDesc("getAccountExpiredDate", QNameTable.createQName("http://service.ssows.it.huawei.com", "getAccountExpiredDate"), _params, _param
        , new FaultDesc[] {
            new FaultDesc(QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"), QNameTable.createQName("http://service.ssows.it.huawei.com", "UserManageException"), "com.huawei.it.support.usermanage.helper.UserManageException", QNameTable.createQName("", "fault"), QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"))
        }, "");
        _getAccountExpiredDateOperation27 = _operation;
        // The "1" suffix must match the message names the service publishes for this overload.
        // Using the unsuffixed name would bind this call to the three-argument messages.
        _operation.setOption("inputMessageQName", QNameTable.createQName("http://service.ssows.it.huawei.com", "getAccountExpiredDateRequest1"));
        _operation.setOption("ServiceQName", QNameTable.createQName("http://service.ssows.it.huawei.com", "UMServiceService"));
        _operation.setOption("inputName", "getAccountExpiredDateRequest1");
        _operation.setOption("buildNum", "cf90721.10");
        _operation.setOption("outputName", "getAccountExpiredDateResponse1");
        _operation.setOption("targetNamespace", "http://service.ssows.it.huawei.com");
        _operation.setOption("outputMessageQName", QNameTable.createQName("http://service.ssows.it.huawei.com", "getAccountExpiredDateResponse1"));
        _operation.setOption("portTypeQName", QNameTable.createQName("http://service.ssows.it.huawei.com", "UMService"));

        _operation.setUse(Use.LITERAL);
        _operation.setStyle(Style.RPC);
        return _operation;
    }

    /**
     * Runs under the stub's monitor so two first calls cannot both build and store a context for
     * the same slot. The cached context is never handed out. Each call gets its own clone, so one
     * call's per-message state does not leak into the next.
     */
    private synchronized Stub.Invoke _getgetGroupsInvoke20(Object[] _args) throws WebServicesFault {
        MessageContext _context = super.messageContexts[_getGroupsIndex20];
        if (_context == null) {
            _context = new MessageContext(super.engine);
            // Reads the static descriptor only once, when this slot is first filled. If the
            // descriptor field is still null at that moment, the cached context keeps a null
            // operation for the life of this stub.
            _context.setOperation(_getGroupsOperation20);
            // A SOAPAction header is still sent, but its value is empty, matching the empty action
            // given to the descriptor.
            _context.setUseSOAPAction(true);
            _context.setSOAPActionURI("");
            _context.setEncodingStyle("");
            // Literal use carries values inline. These two properties turn off xsi:type attributes
            // and multi-reference serialization, keeping requests in the plain literal form.
            _context.setProperty("send_type_attr", Boolean.FALSE);
            _context.setProperty("sendMultiRefs", Boolean.FALSE);
            // Runs once per slot, before the context is stored, because later calls reuse the
            // stored context and do not reach this line again.
            super.primeMessageContext(_context);
            super.messageContexts[_getGroupsIndex20] = _context;
        }
        MessageContext invokeContext;
        try {
            // A clone failure is rethrown as WebServicesFault, so callers only ever see the
            // declared fault type from this method.
            invokeContext = (MessageContext) _context.clone();
        } catch (CloneNotSupportedException e) {
            throw WebServicesFault.makeFault(e);
        }
        // The cloned context, not the cached one, goes into the invocation together with the
        // caller's arguments.
        return new Stub.Invoke(this,connection,invokeContext,_args);
    }

    /**
     * Same caching and cloning as slot 20, but bound to the uid-only getGroups descriptor.
     */
    private synchronized Stub.Invoke _getgetGroupsInvoke21(Object[] _args) throws WebServicesFault {
        MessageContext _context = super.messageContexts[_getGroupsIndex21];
        if (_context == null) {
            _context = new MessageContext(super.engine);
            _context.setOperation(_getGroupsOperation21);
            _context.setUseSOAPAction(true);
            _context.setSOAPActionURI("");
            _context.setEncodingStyle("");
            _context.setProperty("send_type_attr", Boolean.FALSE);
            _context.setProperty("sendMultiRefs", Boolean.FALSE);
            super.primeMessageContext(_context);
            super.messageContexts[_getGroupsIndex21] = _context;
        }
        MessageContext invokeContext;
        try {
            invokeContext = (MessageContext) _context.clone();
        } catch (CloneNotSupportedException e) {
            throw WebServicesFault.makeFault(e);
        }
        return new Stub.Invoke(this,connection,invokeContext,_args);
    }

    /**
     * Builds the three-argument getGroups descriptor used by slot 20. It must have run before the
     * first _getgetGroupsInvoke20 call, or that slot caches no operation.
     */
    private static OperationDesc _getgetGroupsOperation20() {
        ParameterDesc[] _params = {
            new ParameterDesc(QNameTable.createQName("", "userType"), (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false, false, false, true, false),
            new ParameterDesc(QNameTable.createQName("", "scopeType"), (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false, false, false, true, false),
            new ParameterDesc(QNameTable.createQName("", "uid"), (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false, false, false, true, false)
        };
        _params[0].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        _params[0].setOption("partName", "string");
        _params[1].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        _params[1].setOption("partName", "string");
        _params[2].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        _params[2].setOption("partName", "string");
        // getGroups returns the array type ArrayOf_xsd_string from the service namespace, mapped
        // to String[]. Both getGroups variants must keep this return type so their results
        // deserialize the same way.
        ParameterDesc _param = new ParameterDesc(QNameTable.createQName("", "getGroupsReturn"), (byte) 2, QNameTable.createQName("http://service.ssows.it.huawei.com", "ArrayOf_xsd_string"), String[].class, true, false, false, false, true, false);
        _param.setOption("partQNameString", "{http://service.ssows.it.huawei.com}ArrayOf_xsd_string");
        _param.setOption("partName", "ArrayOf_xsd_string");

        OperationDesc _operation = new OperationDesc("getGroups", QNameTable.createQName("http://service.ssows.it.huawei.com", "getGroups"), _params, _param
        , new FaultDesc[] {
            new FaultDesc(QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"), QNameTable.createQName("http://service.ssows.it.huawei.com", "UserManageException"), "com.huawei.it.support.usermanage.helper.UserManageException", QNameTable.createQName("", "fault"), QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"))
        }, "");
        _getGroupsOperation20 = _operation;
        _operation.setOption("inputMessageQName", QNameTable.createQName("http://service.ssows.it.huawei.com", "getGroupsRequest"));
        _operation.setOption("ServiceQName", QNameTable.createQName("http://service.ssows.it.huawei.com", "UMServiceService"));
        _operation.setOption("inputName", "getGroupsRequest");
        _operation.setOption("buildNum", "cf90721.10");
        _operation.setOption("outputName", "getGroupsResponse");
        _operation.setOption("targetNamespace", "http://service.ssows.it.huawei.com");
        _operation.setOption("outputMessageQName", QNameTable.createQName("http://service.ssows.it.huawei.com", "getGroupsResponse"));
        _operation.setOption("portTypeQName", QNameTable.createQName("http://service.ssows.it.huawei.com", "UMService"));

        _operation.setUse(Use.LITERAL);
        _operation.setStyle(Style.RPC);
        return _operation;
    }

    /**
     * Uid-only getGroups descriptor used by slot 21. Its message names carry the "1" suffix to
     * stay distinct from the three-argument form.
     */
    private static OperationDesc _getgetGroupsOperation21() {
        ParameterDesc[] _params = {
            new ParameterDesc(QNameTable.createQName("", "uid"), (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false, false, false, true, false)
        };
        _params[0].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        _params[0].setOption("partName", "string");
        ParameterDesc _param = new ParameterDesc(QNameTable.createQName("", "getGroupsReturn"), (byte) 2, QNameTable.createQName("http://service.ssows.it.huawei.com", "ArrayOf_xsd_string"), String[].class, true, false, false, false, true, false);
        _param.setOption("partQNameString", "{http://service.ssows.it.huawei.com}ArrayOf_xsd_string");
        _param.setOption("partName", "ArrayOf_xsd_string");

        OperationDesc _operation = new OperationDesc("getGroups", QNameTable.createQName("http://service.ssows.it.huawei.com", "getGroups"), _params, _param
        , new FaultDesc[] {
            new FaultDesc(QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"), QNameTable.createQName("http://service.ssows.it.huawei.com", "UserManageException"), "com.huawei.it.support.usermanage.helper.UserManageException", QNameTable.createQName("", "fault"), QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"))
        }, "");
        _getGroupsOperation21 = _operation;
        _operation.setOption("inputMessageQName", QNameTable.createQName("http://service.ssows.it.huawei.com", "getGroupsRequest1"));
        _operation.setOption("ServiceQName", QNameTable.createQName("http://service.ssows.it.huawei.com", "UMServiceService"));
        _operation.setOption("inputName", "getGroupsRequest1");
        _operation.setOption("buildNum", "cf90721.10");
        _operation.setOption("outputName", "getGroupsResponse1");
        _operation.setOption("targetNamespace", "http://service.ssows.it.huawei.com");
        _operation.setOption("outputMessageQName", QNameTable.createQName("http://service.ssows.it.huawei.com", "getGroupsResponse1"));
        _operation.setOption("portTypeQName", QNameTable.createQName("http://service.ssows.it.huawei.com", "UMService"));

        _operation.setUse(Use.LITERAL);
        _operation.setStyle(Style.RPC);
        return _operation;
    }

    /**
     * Builds or reuses the context in slot 22 for the three-argument getLastPasswordChangedDate
     * call, then returns a per-call clone.
     */
    private synchronized Stub.Invoke _getgetLastPasswordChangedDateInvoke22(Object[] _args) throws WebServicesFault {
        MessageContext _context = super.messageContexts[_getLastPasswordChangedDateIndex22];
        if (_context == null) {
            _context = new MessageContext(super.engine);
            _context.setOperation(_getLastPasswordChangedDateOperation22);
            _context.setUseSOAPAction(true);
            _context.setSOAPActionURI("");
            _context.setEncodingStyle("");
            _context.setProperty("send_type_attr", Boolean.FALSE);
            _context.setProperty("sendMultiRefs", Boolean.FALSE);
            super.primeMessageContext(_context);
            super.messageContexts[_getLastPasswordChangedDateIndex22] = _context;
        }
        MessageContext invokeContext;
        try {
            invokeContext = (MessageContext) _context.clone();
        } catch (CloneNotSupportedException e) {
            throw WebServicesFault.makeFault(e);
        }
        return new Stub.Invoke(this,connection,invokeContext,_args);
    }

    /**
     * Slot 23 reads _getLastPasswordChangedDateOperation23 on first use. That field must be set
     * before the first call here.
     */
    private synchronized Stub.Invoke _getgetLastPasswordChangedDateInvoke23(Object[] _args) throws WebServicesFault {
        MessageContext _context = super.messageContexts[_getLastPasswordChangedDateIndex23];
        if (_context == null) {
            _context = new MessageContext(super.engine);
            _context.setOperation(_getLastPasswordChangedDateOperation23);
            _context.setUseSOAPAction(true);
            _context.setSOAPActionURI("");
            _context.setEncodingStyle("");
            _context.setProperty("send_type_attr", Boolean.FALSE);
            _context.setProperty("sendMultiRefs", Boolean.FALSE);
            super.primeMessageContext(_context);
            super.messageContexts[_getLastPasswordChangedDateIndex23] = _context;
        }
        MessageContext invokeContext;
        try {
            invokeContext = (MessageContext) _context.clone();
        } catch (CloneNotSupportedException e) {
            throw WebServicesFault.makeFault(e);
        }
        return new Stub.Invoke(this,connection,invokeContext,_args);
    }

    /**
     * Three-argument getLastPasswordChangedDate descriptor. It has the same parameter layout and
     * fault mapping as the other three-argument operations, differing only in names and the return
     * element.
     */
    private static OperationDesc _getgetLastPasswordChangedDateOperation22() {
        ParameterDesc[] _params = {
            new ParameterDesc(QNameTable.createQName("", "userType"), (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false, false, false, true, false),
            new ParameterDesc(QNameTable.createQName("", "scopeType"), (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false, false, false, true, false),
            new ParameterDesc(QNameTable.createQName("", "uid"), (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false, false, false, true, false)
        };
        _params[0].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        _params[0].setOption("partName", "string");
        _params[1].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        _params[1].setOption("partName", "string");
        _params[2].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        _params[2].setOption("partName", "string");
        ParameterDesc _param = new ParameterDesc(QNameTable.createQName("", "getLastPasswordChangedDateReturn"), (byte) 2, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, true, false, false, false, true, false);
        _param.setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        _param.setOption("partName", "string");

        OperationDesc _operation = new OperationDesc("getLastPasswordChangedDate", QNameTable.createQName("http://service.ssows.it.huawei.com", "getLastPasswordChangedDate"), _params, _param
        , new FaultDesc[] {
            new FaultDesc(QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"), QNameTable.createQName("http://service.ssows.it.huawei.com", "UserManageException"), "com.huawei.it.support.usermanage.helper.UserManageException", QNameTable.createQName("", "fault"), QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"))
        }, "");
        _getLastPasswordChangedDateOperation22 = _operation;
        _operation.setOption("inputMessageQName", QNameTable.createQName("http://service.ssows.it.huawei.com", "getLastPasswordChangedDateRequest"));
        _operation.setOption("ServiceQName", QNameTable.createQName("http://service.ssows.it.huawei.com", "UMServiceService"));
        _operation.setOption("inputName", "getLastPasswordChangedDateRequest");
        _operation.setOption("buildNum", "cf90721.10");
        _operation.setOption("outputName", "getLastPasswordChangedDateResponse");
        _operation.setOption("targetNamespace", "http://service.ssows.it.huawei.com");
        _operation.setOption("outputMessageQName", QNameTable.createQName("http://service.ssows.it.huawei.com", "getLastPasswordChangedDateResponse"));
        _operation.setOption("portTypeQName", QNameTable.createQName("http://service.ssows.it.huawei.com", "UMService"));

        _operation.setUse(Use.LITERAL);
        _operation.setStyle(Style.RPC);
        return _operation;
    }

}
