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

// Stub class for the UM web service. These members build the operation descriptions for
// the isIPValid and isUserExist calls, and create invocations for the isUserExist and
// queryUsers operations, caching one message context per operation index.
public class UMServiceSoapBindingStub extends Stub implements UMService {

    /**
     * Operation descriptors are static, so every stub instance shares them, and only the matching
     * _get...Operation method fills each one in. Each invoke method reads its descriptor once,
     * when it first caches a context, so that descriptor must already be built before the first
     * call.
     */
    private static OperationDesc _isIPValidOperation29;
    private static OperationDesc _isUserExistOperation30;
    private static OperationDesc _isUserExistOperation31;
    private static OperationDesc _queryUsersOperation10;
    private static OperationDesc _queryUsersOperation11;
    private static OperationDesc _queryUsersOperation12;
    private static OperationDesc _queryUsersOperation13;
    private static OperationDesc _queryUsersOperation14;
    private static OperationDesc _queryUsersOperation15;
    private static OperationDesc _queryUsersOperation4;
    private static OperationDesc _queryUsersOperation5;
    private static OperationDesc _queryUsersOperation6;
    /**
     * Each index names the slot of super.messageContexts that caches the template context for one
     * operation. The array must be longer than the largest index used here, 31, or the first call
     * to that operation throws ArrayIndexOutOfBoundsException. Two invoke methods given the same
     * index would share one cached context.
     */
    private int _queryUsersIndex4 = 4;
    private int _queryUsersIndex5 = 5;
    private int _queryUsersIndex6 = 6;
    private int _queryUsersIndex10 = 10;
    private int _queryUsersIndex11 = 11;
    private int _queryUsersIndex12 = 12;
    private int _queryUsersIndex13 = 13;
    private int _queryUsersIndex14 = 14;
    private int _queryUsersIndex15 = 15;
    private int _isUserExistIndex30 = 30;
    private int _isUserExistIndex31 = 31;

    /**
     * Builds the RPC/literal descriptor for isIPValid: four string inputs (userType, scopeType,
     * uid, ip) in that order, a boolean result and one declared fault. The position of each entry
     * is the position its value is expected in the call's parameter array.
     */
    private static OperationDesc _getisIPValidOperation29() {
        ParameterDesc[] _paramDescs = {new ParameterDesc(QNameTable.createQName("", "userType"), (byte) 1,
                QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false, false,
                false, true, false),
                new ParameterDesc(QNameTable.createQName("", "scopeType"), (byte) 1,
                QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false, false,
                false, true, false),
                new ParameterDesc(QNameTable.createQName("", "uid"), (byte) 1,
                QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false, false,
                false, true, false),
                new ParameterDesc(QNameTable.createQName("", "ip"), (byte) 1,
                QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false, false,
                false, true, false)};
        // Each part is declared as xsd:string, matching the String.class given to its descriptor.
        _paramDescs[0].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        _paramDescs[0].setOption("partName", "string");
        _paramDescs[1].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        _paramDescs[1].setOption("partName", "string");
        _paramDescs[2].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        _paramDescs[2].setOption("partName", "string");
        _paramDescs[3].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        _paramDescs[3].setOption("partName", "string");
        // The isIPValidReturn element maps to a primitive boolean, not a Boolean.
        ParameterDesc _returnDesc = new ParameterDesc(QNameTable.createQName("", "isIPValidReturn"), (byte) 2,
                QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "boolean"), boolean.class, true, false,
                false, false, true, false);
        _returnDesc.setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}boolean");
        _returnDesc.setOption("partName", "boolean");
        // A UserManageException fault element in a response maps to the Java exception class named
        // here. This is the only fault listed for the operation.
        FaultDesc[] _faults = {new FaultDesc(QNameTable.createQName("http://helper.usermanage.support.it.huawei.com",
                "UserManageException"),
                QNameTable.createQName("http://service.ssows.it.huawei.com", "UserManageException"),
                "com.huawei.it.support.usermanage.helper.UserManageException", QNameTable.createQName("", "fault"),
                QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"))};
        // This assigns the shared static field as well as returning it. Calling it again replaces
        // the field, but contexts that are already cached keep the descriptor they were built
        // with.
        _isIPValidOperation29 = new OperationDesc("isIPValid",
                QNameTable.createQName("http://service.ssows.it.huawei.com", "isIPValid"), _paramDescs, _returnDesc,
                _faults, "");
        _isIPValidOperation29.setOption("inputMessageQName",
                QNameTable.createQName("http://service.ssows.it.huawei.com", "isIPValidRequest1"));
        _isIPValidOperation29.setOption("ServiceQName",
                QNameTable.createQName("http://service.ssows.it.huawei.com", "UMServiceService"));
        _isIPValidOperation29.setOption("inputName", "isIPValidRequest1");
        _isIPValidOperation29.setOption("buildNum", "cf90721.10");
        _isIPValidOperation29.setOption("outputName", "isIPValidResponse1");
        _isIPValidOperation29.setOption("targetNamespace", "http://service.ssows.it.huawei.com");
        _isIPValidOperation29.setOption("outputMessageQName",
                QNameTable.createQName("http://service.ssows.it.huawei.com", "isIPValidResponse1"));
        _isIPValidOperation29.setOption("portTypeQName",
                QNameTable.createQName("http://service.ssows.it.huawei.com", "UMService"));
        // LITERAL use with RPC style. In line with this, the invoke methods turn off
        // send_type_attr and sendMultiRefs on every cached context.
        _isIPValidOperation29.setUse(Use.LITERAL);
        _isIPValidOperation29.setStyle(Style.RPC);
        return _isIPValidOperation29;
    }

    /**
     * Returns a call object for the three-argument isUserExist in slot 30. The first call builds,
     * primes and caches a template context. Every call, the first included, gets its own clone, so
     * settings changed during one call never reach the cache or other calls. The method is
     * synchronized so two threads can't both find the slot empty and build two templates.
     */
    private synchronized Stub.Invoke _getisUserExistInvoke30(Object[] _params) throws WebServicesFault {
        // Null means no call has reached this operation yet on this stub instance.
        MessageContext _context = super.messageContexts[_isUserExistIndex30];
        if (_context == null) {
            // The static descriptor is read here, once. If _getisUserExistOperation30 has not run
            // yet, the field is still null, and the cached template keeps that null for every
            // later call.
            _context = new MessageContext(super.engine);
            _context.setOperation(_isUserExistOperation30);
            _context.setUseSOAPAction(true);
            _context.setSOAPActionURI("");
            _context.setEncodingStyle("");
            Boolean _false = Boolean.FALSE;
            _context.setProperty("send_type_attr", _false);
            _context.setProperty("sendMultiRefs", _false);
            // The context is primed before it is stored, so each later clone starts from the
            // primed state without priming again.
            super.primeMessageContext(_context);
            super.messageContexts[_isUserExistIndex30] = _context;
        }
        MessageContext _newContext;
        try {
            // Cloning leaves the cached template untouched by whatever this call changes.
            _newContext = (MessageContext) _context.clone();
        } catch (CloneNotSupportedException e) {
            // A clone failure is rethrown as the declared WebServicesFault instead of the checked
            // CloneNotSupportedException.
            throw WebServicesFault.makeFault(e);
        }
        return new Stub.Invoke(this, connection, _newContext, _params);
    }

    /**
     * Same build-once, clone-per-call pattern as slot 30, here for the one-argument isUserExist
     * (uid only) in slot 31.
     */
    private synchronized Stub.Invoke _getisUserExistInvoke31(Object[] _params) throws WebServicesFault {
        MessageContext _context = super.messageContexts[_isUserExistIndex31];
        if (_context == null) {
            _context = new MessageContext(super.engine);
            _context.setOperation(_isUserExistOperation31);
            _context.setUseSOAPAction(true);
            _context.setSOAPActionURI("");
            _context.setEncodingStyle("");
            Boolean _false = Boolean.FALSE;
            _context.setProperty("send_type_attr", _false);
            _context.setProperty("sendMultiRefs", _false);
            super.primeMessageContext(_context);
            super.messageContexts[_isUserExistIndex31] = _context;
        }
        MessageContext _newContext;
        try {
            _newContext = (MessageContext) _context.clone();
        } catch (CloneNotSupportedException e) {
            throw WebServicesFault.makeFault(e);
        }
        return new Stub.Invoke(this, connection, _newContext, _params);
    }

    /**
     * Descriptor for isUserExist with userType, scopeType and uid. It has the same operation QName
     * as the slot 31 descriptor. The two differ in their parameter lists and in their input and
     * output message names.
     */
    private static OperationDesc _getisUserExistOperation30() {
        ParameterDesc[] _paramDescs = {new ParameterDesc(QNameTable.createQName("", "userType"), (byte) 1,
                QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false, false,
                false, true, false),
                new ParameterDesc(QNameTable.createQName("", "scopeType"), (byte) 1,
                QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false, false,
                false, true, false),
                new ParameterDesc(QNameTable.createQName("", "uid"), (byte) 1,
                QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false, false,
                false, true, false)};
        _paramDescs[0].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        _paramDescs[0].setOption("partName", "string");
        _paramDescs[1].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        _paramDescs[1].setOption("partName", "string");
        _paramDescs[2].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        _paramDescs[2].setOption("partName", "string");
        ParameterDesc _returnDesc = new ParameterDesc(QNameTable.createQName("", "isUserExistReturn"), (byte) 2,
                QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "boolean"), boolean.class, true, false,
                false, false, true, false);
        _returnDesc.setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}boolean");
        _returnDesc.setOption("partName", "boolean");
        FaultDesc[] _faults = {new FaultDesc(QNameTable.createQName("http://helper.usermanage.support.it.huawei.com",
                "UserManageException"),
                QNameTable.createQName("http://service.ssows.it.huawei.com", "UserManageException"),
                "com.huawei.it.support.usermanage.helper.UserManageException", QNameTable.createQName("", "fault"),
                QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"))};
        _isUserExistOperation30 = new OperationDesc("isUserExist",
                QNameTable.createQName("http://service.ssows.it.huawei.com", "isUserExist"), _paramDescs, _returnDesc,
                _faults, "");
        _isUserExistOperation30.setOption("inputMessageQName",
                QNameTable.createQName("http://service.ssows.it.huawei.com", "isUserExistRequest"));
        _isUserExistOperation30.setOption("ServiceQName",
                QNameTable.createQName("http://service.ssows.it.huawei.com", "UMServiceService"));
        // These message names have no "1" suffix, unlike the single-parameter form. Swapping them
        // would pair each parameter list with the other form's message names.
        _isUserExistOperation30.setOption("inputName", "isUserExistRequest");
        _isUserExistOperation30.setOption("buildNum", "cf90721.10");
        _isUserExistOperation30.setOption("outputName", "isUserExistResponse");
        _isUserExistOperation30.setOption("targetNamespace", "http://service.ssows.it.huawei.com");
        _isUserExistOperation30.setOption("outputMessageQName",
                QNameTable.createQName("http://service.ssows.it.huawei.com", "isUserExistResponse"));
        _isUserExistOperation30.setOption("portTypeQName",
                QNameTable.createQName("http://service.ssows.it.huawei.com", "UMService"));
        _isUserExistOperation30.setUse(Use.LITERAL);
        _isUserExistOperation30.setStyle(Style.RPC);
        return _isUserExistOperation30;
    }

    /**
     * Single-parameter isUserExist: only uid, with the same boolean result and the same fault as
     * the three-parameter form.
     */
    private static OperationDesc _getisUserExistOperation31() {
        ParameterDesc[] _paramDescs = {new ParameterDesc(QNameTable.createQName("", "uid"), (byte) 1,
                QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false, false,
                false, true, false)};
        _paramDescs[0].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        _paramDescs[0].setOption("partName", "string");
        ParameterDesc _returnDesc = new ParameterDesc(QNameTable.createQName("", "isUserExistReturn"), (byte) 2,
                QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "boolean"), boolean.class, true, false,
                false, false, true, false);
        _returnDesc.setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}boolean");
        _returnDesc.setOption("partName", "boolean");
        FaultDesc[] _faults = {new FaultDesc(QNameTable.createQName("http://helper.usermanage.support.it.huawei.com",
                "UserManageException"),
                QNameTable.createQName("http://service.ssows.it.huawei.com", "UserManageException"),
                "com.huawei.it.support.usermanage.helper.UserManageException", QNameTable.createQName("", "fault"),
                QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"))};
        // This is the same operation name as in _getisUserExistOperation30, but it is stored in a
        // separate field and cached in a separate slot, 31.
        _isUserExistOperation31 = new OperationDesc("isUserExist",
                QNameTable.createQName("http://service.ssows.it.huawei.com", "isUserExist"), _paramDescs, _returnDesc,
                _faults, "");
        _isUserExistOperation31.setOption("inputMessageQName",
                QNameTable.createQName("http://service.ssows.it.huawei.com", "isUserExistRequest1"));
        _isUserExistOperation31.setOption("ServiceQName",
                QNameTable.createQName("http://service.ssows.it.huawei.com", "UMServiceService"));
        _isUserExistOperation31.setOption("inputName", "isUserExistRequest1");
        _isUserExistOperation31.setOption("buildNum", "cf90721.10");
        _isUserExistOperation31.setOption("outputName", "isUserExistResponse1");
        _isUserExistOperation31.setOption("targetNamespace", "http://service.ssows.it.huawei.com");
        _isUserExistOperation31.setOption("outputMessageQName",
                QNameTable.createQName("http://service.ssows.it.huawei.com", "isUserExistResponse1"));
        _isUserExistOperation31.setOption("portTypeQName",
                QNameTable.createQName("http://service.ssows.it.huawei.com", "UMService"));
        _isUserExistOperation31.setUse(Use.LITERAL);
        _isUserExistOperation31.setStyle(Style.RPC);
        return _isUserExistOperation31;
    }

    /**
     * Call object for the queryUsers operation in slot 10. It uses _queryUsersOperation10 and the
     * same build-once, clone-per-call rule as slot 30.
     */
    private synchronized Stub.Invoke _getqueryUsersInvoke10(Object[] _params) throws WebServicesFault {
        MessageContext _context = super.messageContexts[_queryUsersIndex10];
        if (_context == null) {
            _context = new MessageContext(super.engine);
            _context.setOperation(_queryUsersOperation10);
            _context.setUseSOAPAction(true);
            _context.setSOAPActionURI("");
            _context.setEncodingStyle("");
            Boolean _false = Boolean.FALSE;
            _context.setProperty("send_type_attr", _false);
            _context.setProperty("sendMultiRefs", _false);
            super.primeMessageContext(_context);
            super.messageContexts[_queryUsersIndex10] = _context;
        }
        MessageContext _newContext;
        try {
            _newContext = (MessageContext) _context.clone();
        } catch (CloneNotSupportedException e) {
            throw WebServicesFault.makeFault(e);
        }
        return new Stub.Invoke(this, connection, _newContext, _params);
    }

    /**
     * Call object for the queryUsers operation in slot 11, built from _queryUsersOperation11. The
     * template is created on the first call, and each call gets a clone.
     */
    private synchronized Stub.Invoke _getqueryUsersInvoke11(Object[] _params) throws WebServicesFault {
        MessageContext _context = super.messageContexts[_queryUsersIndex11];
        if (_context == null) {
            _context = new MessageContext(super.engine);
            _context.setOperation(_queryUsersOperation11);
            _context.setUseSOAPAction(true);
            _context.setSOAPActionURI("");
            _context.setEncodingStyle("");
            Boolean _false = Boolean.FALSE;
            _context.setProperty("send_type_attr", _false);
            _context.setProperty("sendMultiRefs", _false);
            super.primeMessageContext(_context);
            super.messageContexts[_queryUsersIndex11] = _context;
        }
        MessageContext _newContext;
        try {
            _newContext = (MessageContext) _context.clone();
        } catch (CloneNotSupportedException e) {
            throw WebServicesFault.makeFault(e);
        }
        return new Stub.Invoke(this, connection, _newContext, _params);
    }

    /**
     * Call object for the queryUsers operation in slot 12, built from _queryUsersOperation12. The
     * template is created on the first call, and each call gets a clone.
     */
    private synchronized Stub.Invoke _getqueryUsersInvoke12(Object[] _params) throws WebServicesFault {
        MessageContext _context = super.messageContexts[_queryUsersIndex12];
        if (_context == null) {
            _context = new MessageContext(super.engine);
            _context.setOperation(_queryUsersOperation12);
            _context.setUseSOAPAction(true);
            _context.setSOAPActionURI("");
            _context.setEncodingStyle("");
            Boolean _false = Boolean.FALSE;
            _context.setProperty("send_type_attr", _false);
            _context.setProperty("sendMultiRefs", _false);
            super.primeMessageContext(_context);
            super.messageContexts[_queryUsersIndex12] = _context;
        }
        MessageContext _newContext;
        try {
            _newContext = (MessageContext) _context.clone();
        } catch (CloneNotSupportedException e) {
            throw WebServicesFault.makeFault(e);
        }
        return new Stub.Invoke(this, connection, _newContext, _params);
    }

    /**
     * Call object for the queryUsers operation in slot 13, built from _queryUsersOperation13. The
     * template is created on the first call, and each call gets a clone.
     */
    private synchronized Stub.Invoke _getqueryUsersInvoke13(Object[] _params) throws WebServicesFault {
        MessageContext _context = super.messageContexts[_queryUsersIndex13];
        if (_context == null) {
            _context = new MessageContext(super.engine);
            _context.setOperation(_queryUsersOperation13);
            _context.setUseSOAPAction(true);
            _context.setSOAPActionURI("");
            _context.setEncodingStyle("");
            Boolean _false = Boolean.FALSE;
            _context.setProperty("send_type_attr", _false);
            _context.setProperty("sendMultiRefs", _false);
            super.primeMessageContext(_context);
            super.messageContexts[_queryUsersIndex13] = _context;
        }
        MessageContext _newContext;
        try {
            _newContext = (MessageContext) _context.clone();
        } catch (CloneNotSupportedException e) {
            throw WebServicesFault.makeFault(e);
        }
        return new Stub.Invoke(this, connection, _newContext, _params);
    }

    /**
     * Call object for the queryUsers operation in slot 14, built from _queryUsersOperation14. The
     * template is created on the first call, and each call gets a clone.
     */
    private synchronized Stub.Invoke _getqueryUsersInvoke14(Object[] _params) throws WebServicesFault {
        MessageContext _context = super.messageContexts[_queryUsersIndex14];
        if (_context == null) {
            _context = new MessageContext(super.engine);
            _context.setOperation(_queryUsersOperation14);
            _context.setUseSOAPAction(true);
            _context.setSOAPActionURI("");
            _context.setEncodingStyle("");
            Boolean _false = Boolean.FALSE;
            _context.setProperty("send_type_attr", _false);
            _context.setProperty("sendMultiRefs", _false);
            super.primeMessageContext(_context);
            super.messageContexts[_queryUsersIndex14] = _context;
        }
        MessageContext _newContext;
        try {
            _newContext = (MessageContext) _context.clone();
        } catch (CloneNotSupportedException e) {
            throw WebServicesFault.makeFault(e);
        }
        return new Stub.Invoke(this, connection, _newContext, _params);
    }

    /**
     * Call object for the queryUsers operation in slot 15, built from _queryUsersOperation15. The
     * template is created on the first call, and each call gets a clone.
     */
    private synchronized Stub.Invoke _getqueryUsersInvoke15(Object[] _params) throws WebServicesFault {
        MessageContext _context = super.messageContexts[_queryUsersIndex15];
        if (_context == null) {
            _context = new MessageContext(super.engine);
            _context.setOperation(_queryUsersOperation15);
            _context.setUseSOAPAction(true);
            _context.setSOAPActionURI("");
            _context.setEncodingStyle("");
            Boolean _false = Boolean.FALSE;
            _context.setProperty("send_type_attr", _false);
            _context.setProperty("sendMultiRefs", _false);
            super.primeMessageContext(_context);
            super.messageContexts[_queryUsersIndex15] = _context;
        }
        MessageContext _newContext;
        try {
            _newContext = (MessageContext) _context.clone();
        } catch (CloneNotSupportedException e) {
            throw WebServicesFault.makeFault(e);
        }
        return new Stub.Invoke(this, connection, _newContext, _params);
    }

    /**
     * Call object for the queryUsers operation in slot 4, built from _queryUsersOperation4. The
     * descriptor is read only when the slot is first filled, so it must be set by then.
     */
    private synchronized Stub.Invoke _getqueryUsersInvoke4(Object[] _params) throws WebServicesFault {
        MessageContext _context = super.messageContexts[_queryUsersIndex4];
        if (_context == null) {
            _context = new MessageContext(super.engine);
            _context.setOperation(_queryUsersOperation4);
            _context.setUseSOAPAction(true);
            _context.setSOAPActionURI("");
            _context.setEncodingStyle("");
            Boolean _false = Boolean.FALSE;
            _context.setProperty("send_type_attr", _false);
            _context.setProperty("sendMultiRefs", _false);
            super.primeMessageContext(_context);
            super.messageContexts[_queryUsersIndex4] = _context;
        }
        MessageContext _newContext;
        try {
            _newContext = (MessageContext) _context.clone();
        } catch (CloneNotSupportedException e) {
            throw WebServicesFault.makeFault(e);
        }
        return new Stub.Invoke(this, connection, _newContext, _params);
    }

    /**
     * Call object for the queryUsers operation in slot 5, built from _queryUsersOperation5. The
     * descriptor is read only when the slot is first filled, so it must be set by then.
     */
    private synchronized Stub.Invoke _getqueryUsersInvoke5(Object[] _params) throws WebServicesFault {
        MessageContext _context = super.messageContexts[_queryUsersIndex5];
        if (_context == null) {
            _context = new MessageContext(super.engine);
            _context.setOperation(_queryUsersOperation5);
            _context.setUseSOAPAction(true);
            _context.setSOAPActionURI("");
            _context.setEncodingStyle("");
            Boolean _false = Boolean.FALSE;
            _context.setProperty("send_type_attr", _false);
            _context.setProperty("sendMultiRefs", _false);
            super.primeMessageContext(_context);
            super.messageContexts[_queryUsersIndex5] = _context;
        }
        MessageContext _newContext;
        try {
            _newContext = (MessageContext) _context.clone();
        } catch (CloneNotSupportedException e) {
            throw WebServicesFault.makeFault(e);
        }
        return new Stub.Invoke(this, connection, _newContext, _params);
    }

    /**
     * Call object for the queryUsers operation in slot 6, built from _queryUsersOperation6. The
     * descriptor is read only when the slot is first filled, so it must be set by then.
     */
    private synchronized Stub.Invoke _getqueryUsersInvoke6(Object[] _params) throws WebServicesFault {
        MessageContext _context = super.messageContexts[_queryUsersIndex6];
        if (_context == null) {
            _context = new MessageContext(super.engine);
            _context.setOperation(_queryUsersOperation6);
            _context.setUseSOAPAction(true);
            _context.setSOAPActionURI("");
            _context.setEncodingStyle("");
            Boolean _false = Boolean.FALSE;
            _context.setProperty("send_type_attr", _false);
            _context.setProperty("sendMultiRefs", _false);
            super.primeMessageContext(_context);
            super.messageContexts[_queryUsersIndex6] = _context;
        }
        MessageContext _newContext;
        try {
            _newContext = (MessageContext) _context.clone();
        } catch (CloneNotSupportedException e) {
            throw WebServicesFault.makeFault(e);
        }
        return new Stub.Invoke(this, connection, _newContext, _params);
    }
}
