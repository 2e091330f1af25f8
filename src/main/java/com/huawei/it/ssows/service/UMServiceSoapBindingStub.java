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

import java.net.URL;
import javax.xml.rpc.Service;

/**
 * Client stub for UMService. Each overloaded remote operation has one static OperationDesc and one
 * per-instance slot index, both carrying the same numeric suffix; for example, authenticate has
 * two overloads, numbered 16 and 17.
 */
public class UMServiceSoapBindingStub extends Stub implements UMService {

	private static OperationDesc _authenticateOperation16;

	private static OperationDesc _authenticateOperation17;

	private static OperationDesc _checkEmailOperation32;

	private static OperationDesc _checkEmailOperation33;

	private static OperationDesc _checkPasswordOperation34;

	private static OperationDesc _checkPasswordOperation35;

	private static OperationDesc _checkPasswordValueOperation40;

	private static OperationDesc _checkPasswordValueOperation41;

	private static OperationDesc _forceQueryUsersOperation0;

	private static OperationDesc _forceQueryUsersOperation1;

	private static OperationDesc _forceQueryUsersOperation2;

	private static OperationDesc _forceQueryUsersOperation3;

	private static OperationDesc _getAccountExpiredDateOperation26;

	private static OperationDesc _getAccountExpiredDateOperation27;

	private static OperationDesc _getGroupsOperation20;

	private static OperationDesc _getGroupsOperation21;

	private static OperationDesc _getLastPasswordChangedDateOperation22;

	private static OperationDesc _getLastPasswordChangedDateOperation23;

	private static OperationDesc _getUserInfoOperation36;

	private static OperationDesc _getUserInfoOperation37;

	private static OperationDesc _getUserInfoOperation38;

	private static OperationDesc _getUserInfoOperation39;

	private static OperationDesc _isAccountValidOperation24;

	private static OperationDesc _isAccountValidOperation25;

	private static OperationDesc _isAccoutExpiredOperation18;

	private static OperationDesc _isAccoutExpiredOperation19;

	private static OperationDesc _isIPValidOperation28;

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

	private static OperationDesc _queryUsersOperation7;

	private static OperationDesc _queryUsersOperation8;

	private static OperationDesc _queryUsersOperation9;

    static {
        // Runs once per class load, before any stub exists, so the static operation descriptors
        // are in place before an Invoke getter reads them.
        _staticInit();
    }

	/**
	 * Each value equals its field's suffix and selects that operation's slot in messageContexts.
	 * Two equal values would make two operations share one cached template.
	 */
	private int _forceQueryUsersIndex0 = 0;

	private int _forceQueryUsersIndex1 = 1;

	private int _forceQueryUsersIndex2 = 2;

	private int _forceQueryUsersIndex3 = 3;

	private int _queryUsersIndex4 = 4;

	private int _queryUsersIndex5 = 5;

	private int _queryUsersIndex6 = 6;

	private int _queryUsersIndex7 = 7;

	private int _queryUsersIndex8 = 8;

	private int _queryUsersIndex9 = 9;

	private int _queryUsersIndex10 = 10;

	private int _queryUsersIndex11 = 11;

	private int _queryUsersIndex12 = 12;

	private int _queryUsersIndex13 = 13;

	private int _queryUsersIndex14 = 14;

	private int _queryUsersIndex15 = 15;

	private int _authenticateIndex16 = 16;

	private int _authenticateIndex17 = 17;

	private int _isAccoutExpiredIndex18 = 18;

	private int _isAccoutExpiredIndex19 = 19;

	private int _getGroupsIndex20 = 20;

	private int _getGroupsIndex21 = 21;

	private int _getLastPasswordChangedDateIndex22 = 22;

	private int _getLastPasswordChangedDateIndex23 = 23;

	private int _isAccountValidIndex24 = 24;

	private int _isAccountValidIndex25 = 25;

	private int _getAccountExpiredDateIndex26 = 26;

	private int _getAccountExpiredDateIndex27 = 27;

	private int _isIPValidIndex28 = 28;

	private int _isIPValidIndex29 = 29;

	private int _isUserExistIndex30 = 30;

	private int _isUserExistIndex31 = 31;

	private int _checkEmailIndex32 = 32;

	private int _checkEmailIndex33 = 33;

	private int _checkPasswordIndex34 = 34;

	private int _checkPasswordIndex35 = 35;

	private int _getUserInfoIndex36 = 36;

	private int _getUserInfoIndex37 = 37;

	private int _getUserInfoIndex38 = 38;

	private int _getUserInfoIndex39 = 39;

	private int _checkPasswordValueIndex40 = 40;

	private int _checkPasswordValueIndex41 = 41;

    /**
     * A null service is replaced by a new engine Service. A non-null service must be an engine
     * Service, or the casts below throw ClassCastException.
     */
    public UMServiceSoapBindingStub(URL endpointURL, Service service) throws WebServicesFault {
        if (service == null) {
            super.service = new com.ibm.ws.webservices.engine.client.Service();
        } else {
            super.service = service;
        }
        // The engine is taken from the same service that later supplies the connection, so both
        // belong to one service instance. It is assigned before initTypeMapping is called.
        super.engine = ((com.ibm.ws.webservices.engine.client.Service) super.service).getEngine();
        initTypeMapping();
        super.cachedEndpoint = endpointURL;
        // The connection is bound to the endpoint URL given here, and every Invoke built by this
        // stub reuses it.
        super.connection = ((com.ibm.ws.webservices.engine.client.Service) super.service).getConnection(endpointURL);
        // The cache has one slot per index field, 0 through 41, so its length must stay at 42 or
        // more. An added operation needs both a new index below the length and a larger array.
        super.messageContexts = new MessageContext[42];
    }

	/**
	 * Synchronized so that the cached template for slot 16 is built only once, even when several
	 * threads call it at the same time.
	 */
	private synchronized Invoke _getauthenticateInvoke16(
			Object[] parameterObjects) throws WebServicesFault {

		MessageContext _message = super.messageContexts[_authenticateIndex16];
		
		// The template is built on first use of this slot only. Later calls skip this block and
		// clone the stored context.
		if (_message == null) {
			_message = new MessageContext(super.engine);
			_message.setOperation(_authenticateOperation16);
			_message.setUseSOAPAction(true);
			// An empty SOAPAction URI matches the empty action string passed to every
			// OperationDesc in this class.
			_message.setSOAPActionURI("");
			// An empty encoding style goes with the literal use set on the operation descriptors.
			_message.setEncodingStyle("");
			// These two properties are turned off for every operation in this class, so they stay
			// the same across all cached templates.
			_message.setProperty("send_type_attr",
					Boolean.FALSE);
			_message.setProperty("sendMultiRefs", Boolean.FALSE);
			super.primeMessageContext(_message);
			super.messageContexts[_authenticateIndex16] = _message;
		}

		MessageContext msgContext;
		try {
			// Each call works on a clone, so per-call state never reaches the cached template that
			// later calls start from.
			msgContext = (MessageContext) _message.clone();
		} catch (CloneNotSupportedException e) {
			// A context that cannot be cloned becomes a WebServicesFault, so callers see only the
			// declared exception type.
			throw WebServicesFault.makeFault(e);
		}

		Invoke invocation = new Invoke(this, super.connection, msgContext,
				parameterObjects);

		return invocation;
	}

	/**
	 * Same pattern as overload 16, but it uses slot 17 and _authenticateOperation17.
	 */
	private synchronized Invoke _getauthenticateInvoke17(
			Object[] parameterObjects) throws WebServicesFault {

		MessageContext _message = super.messageContexts[_authenticateIndex17];
		
		if (_message == null) {
			_message = new MessageContext(super.engine);
			_message.setOperation(_authenticateOperation17);
			_message.setUseSOAPAction(true);
			_message.setSOAPActionURI("");
			_message.setEncodingStyle("");
			_message.setProperty("send_type_attr",
					Boolean.FALSE);
			_message.setProperty("sendMultiRefs", Boolean.FALSE);
			super.primeMessageContext(_message);
			super.messageContexts[_authenticateIndex17] = _message;
		}

		MessageContext msgContext;
		try {
			msgContext = (MessageContext) _message.clone();
		} catch (CloneNotSupportedException e) {
			throw WebServicesFault.makeFault(e);
		}

		Invoke invocation = new Invoke(this, super.connection, msgContext,
				parameterObjects);

		return invocation;
	}

	/**
	 * Describes the four-argument authenticate: uid, password, ip and isCheckIP. It returns a
	 * UIBean and may fault with UserManageException.
	 */
	private static OperationDesc _getauthenticateOperation16() {
		OperationDesc op;

		ParameterDesc[] paramDescs;
		FaultDesc[] faultTypes;
		ParameterDesc paramReturnDesc;
		ParameterDesc paramDesc;

		// The array order is the RPC argument order. Byte 1 marks these as inputs, and 2 marks the
		// return descriptor below.
		paramDescs = new ParameterDesc[] {
				new ParameterDesc(QNameTable.createQName("","uid"),
						(byte) 1, QNameTable.createQName(
								"http://www.w3.org/2001/XMLSchema", "string"),
						java.lang.String.class, false, false, false, false,
						true, false),
				new ParameterDesc(QNameTable.createQName("", "password"),
						(byte) 1, QNameTable.createQName(
								"http://www.w3.org/2001/XMLSchema", "string"),
						java.lang.String.class, false, false, false, false,
						true, false),
				new ParameterDesc(QNameTable.createQName("", "ip"),
						(byte) 1, QNameTable.createQName(
								"http://www.w3.org/2001/XMLSchema", "string"),
						java.lang.String.class, false, false, false, false,
						true, false),
				new ParameterDesc(QNameTable.createQName("", "isCheckIP"),
						(byte) 1, QNameTable.createQName(
								"http://www.w3.org/2001/XMLSchema", "boolean"),
						boolean.class, false, false, false, false, true, false) };
		// Each paramDescs[i] option must name the same XML type as entry i above. Here entries 0
		// to 2 are string and entry 3 is boolean.
		paramDescs[0]
				.setOption("partQNameString",
						"{http://www.w3.org/2001/XMLSchema}string");
		paramDescs[0].setOption("partName", "string");
		paramDescs[1]
				.setOption("partQNameString",
						"{http://www.w3.org/2001/XMLSchema}string");
		paramDescs[1].setOption("partName", "string");
		paramDescs[2]
				.setOption("partQNameString",
						"{http://www.w3.org/2001/XMLSchema}string");
		paramDescs[2].setOption("partName", "string");
		paramDescs[3]
				.setOption("partQNameString",
						"{http://www.w3.org/2001/XMLSchema}boolean");
		paramDescs[3].setOption("partName", "boolean");

		// The return part is UIBean in the util namespace, not in the service namespace.
		paramDesc = new ParameterDesc(QNameTable.createQName("",
				"authenticateReturn"), (byte) 2, QNameTable
				.createQName("http://util.ssows.it.huawei.com", "UIBean"),
				UIBean.class, true, false, false, false, true, false);
		paramDesc.setOption("partQNameString",
				"{http://util.ssows.it.huawei.com}UIBean");
		paramDesc.setOption("partName", "UIBean");
		paramReturnDesc = paramDesc;

		// Maps the UserManageException fault in the helper namespace to the Java class named in
		// this string, using the element name "fault".
		faultTypes = new FaultDesc[] { new FaultDesc(
				QNameTable
						.createQName(
								"http://helper.usermanage.support.it.huawei.com",
								"UserManageException"),
				QNameTable.createQName("http://service.ssows.it.huawei.com",
						"UserManageException"),
				"com.huawei.it.support.usermanage.helper.UserManageException",
				QNameTable.createQName("", "fault"), QNameTable
						.createQName(
								"http://helper.usermanage.support.it.huawei.com",
								"UserManageException")) };
		// Assigning the static field here is what makes _authenticateOperation16 non-null for
		// _getauthenticateInvoke16. The Invoke getter only works after this method has run.
		op = _authenticateOperation16 = new OperationDesc("authenticate", QNameTable.createQName(
				"http://service.ssows.it.huawei.com", "authenticate"),
				paramDescs, paramReturnDesc, faultTypes, "");
		op.setOption("inputMessageQName", QNameTable.createQName(
				"http://service.ssows.it.huawei.com", "authenticateRequest"));
		op.setOption("ServiceQName", QNameTable.createQName(
				"http://service.ssows.it.huawei.com", "UMServiceService"));
		op.setOption("inputName", "authenticateRequest");
		op.setOption("buildNum", "cf90721.10");
		op.setOption("outputName", "authenticateResponse");
		op.setOption("targetNamespace", "http://service.ssows.it.huawei.com");
		op.setOption("outputMessageQName", QNameTable.createQName(
				"http://service.ssows.it.huawei.com", "authenticateResponse"));
		op.setOption("portTypeQName", QNameTable.createQName(
				"http://service.ssows.it.huawei.com", "UMService"));
		// Literal use with RPC style; the empty encoding style on the message context matches this
		// pair.
		op.setUse(Use.LITERAL);
		op.setStyle(Style.RPC);

		return op;
	}

	/**
	 * Describes the six-argument authenticate. userType and scopeType come before uid, password,
	 * ip and isCheckIP; the return type and fault match overload 16.
	 */
	private static OperationDesc _getauthenticateOperation17() {
		OperationDesc op;

		ParameterDesc[] paramDescs;
		FaultDesc[] faultTypes;
		ParameterDesc paramReturnDesc;
		ParameterDesc paramDesc;

		paramDescs = new ParameterDesc[] {
				new ParameterDesc(QNameTable.createQName("", "userType"),
						(byte) 1, QNameTable.createQName(
								"http://www.w3.org/2001/XMLSchema", "string"),
						java.lang.String.class, false, false, false, false,
						true, false),
				new ParameterDesc(QNameTable.createQName("","scopeType"),
						(byte) 1, QNameTable.createQName(
								"http://www.w3.org/2001/XMLSchema", "string"),
						java.lang.String.class, false, false, false, false,
						true, false),
				new ParameterDesc(QNameTable.createQName("", "uid"),
						(byte) 1, QNameTable.createQName(
								"http://www.w3.org/2001/XMLSchema", "string"),
						java.lang.String.class, false, false, false, false,
						true, false),
				new ParameterDesc(QNameTable.createQName("", "password"),
						(byte) 1, QNameTable.createQName(
								"http://www.w3.org/2001/XMLSchema", "string"),
						java.lang.String.class, false, false, false, false,
						true, false),
				new ParameterDesc(QNameTable.createQName("", "ip"),
						(byte) 1, QNameTable.createQName(
								"http://www.w3.org/2001/XMLSchema", "string"),
						java.lang.String.class, false, false, false, false,
						true, false),
				new ParameterDesc(QNameTable.createQName("", "isCheckIP"),
						(byte) 1, QNameTable.createQName(
								"http://www.w3.org/2001/XMLSchema", "boolean"),
						boolean.class, false, false, false, false, true, false) };
		paramDescs[0]
				.setOption("partQNameString",
						"{http://www.w3.org/2001/XMLSchema}string");
		paramDescs[0].setOption("partName", "string");
		paramDescs[1]
				.setOption("partQNameString",
						"{http://www.w3.org/2001/XMLSchema}string");
		paramDescs[1].setOption("partName", "string");
		paramDescs[2]
				.setOption("partQNameString",
						"{http://www.w3.org/2001/XMLSchema}string");
		paramDescs[2].setOption("partName", "string");
		paramDescs[3]
				.setOption("partQNameString",
						"{http://www.w3.org/2001/XMLSchema}string");
		paramDescs[3].setOption("partName", "string");
		paramDescs[4]
				.setOption("partQNameString",
						"{http://www.w3.org/2001/XMLSchema}string");
		paramDescs[4].setOption("partName", "string");
		// Index 5 is the boolean here, not index 3 as in overload 16, because of the two leading
		// string arguments.
		paramDescs[5]
				.setOption("partQNameString",
						"{http://www.w3.org/2001/XMLSchema}boolean");
		paramDescs[5].setOption("partName", "boolean");

		paramDesc = new ParameterDesc(QNameTable.createQName("",
				"authenticateReturn"), (byte) 2, QNameTable
				.createQName("http://util.ssows.it.huawei.com", "UIBean"),
				UIBean.class, true, false, false, false, true, false);
		paramDesc.setOption("partQNameString",
				"{http://util.ssows.it.huawei.com}UIBean");
		paramDesc.setOption("partName", "UIBean");
		paramReturnDesc = paramDesc;

		faultTypes = new FaultDesc[] { new FaultDesc(
				QNameTable
						.createQName(
								"http://helper.usermanage.support.it.huawei.com",
								"UserManageException"),
				QNameTable.createQName("http://service.ssows.it.huawei.com",
						"UserManageException"),
				"com.huawei.it.support.usermanage.helper.UserManageException",
				QNameTable.createQName("", "fault"), QNameTable
						.createQName(
								"http://helper.usermanage.support.it.huawei.com",
								"UserManageException")) };
		op = _authenticateOperation17 = new OperationDesc("authenticate", QNameTable.createQName(
				"http://service.ssows.it.huawei.com", "authenticate"),
				paramDescs, paramReturnDesc, faultTypes, "");
		// This overload shares the wire name and QName "authenticate" with overload 16. Only the
		// message names with the "1" suffix tell the two apart, so they must stay distinct.
		op.setOption("inputMessageQName", QNameTable.createQName(
				"http://service.ssows.it.huawei.com", "authenticateRequest1"));
		op.setOption("ServiceQName", QNameTable.createQName(
				"http://service.ssows.it.huawei.com", "UMServiceService"));
		op.setOption("inputName", "authenticateRequest1");
		op.setOption("buildNum", "cf90721.10");
		op.setOption("outputName", "authenticateResponse1");
		op.setOption("targetNamespace", "http://service.ssows.it.huawei.com");
		op.setOption("outputMessageQName", QNameTable.createQName(
				"http://service.ssows.it.huawei.com", "authenticateResponse1"));
		op.setOption("portTypeQName", QNameTable.createQName(
				"http://service.ssows.it.huawei.com", "UMService"));
		op.setUse(Use.LITERAL);
		op.setStyle(Style.RPC);

		return op;
	}

	/**
	 * Same pattern as the authenticate getters, using slot 32 and _checkEmailOperation32.
	 */
	private synchronized Invoke _getcheckEmailInvoke32(
			Object[] parameterObjects) throws WebServicesFault {

		MessageContext _message = super.messageContexts[_checkEmailIndex32];
		
		if (_message == null) {
			_message = new MessageContext(super.engine);
			_message.setOperation(_checkEmailOperation32);
			_message.setUseSOAPAction(true);
			_message.setSOAPActionURI("");
			_message.setEncodingStyle("");
			_message.setProperty("send_type_attr",
					Boolean.FALSE);
			_message.setProperty("sendMultiRefs", Boolean.FALSE);
			super.primeMessageContext(_message);
			super.messageContexts[_checkEmailIndex32] = _message;
		}

		MessageContext msgContext;
		try {
			msgContext = (MessageContext) _message.clone();
		} catch (CloneNotSupportedException e) {
			throw WebServicesFault.makeFault(e);
		}

		Invoke invocation = new Invoke(this, super.connection, msgContext,
				parameterObjects);

		return invocation;
	}

	/**
	 * Uses slot 33 and _checkEmailOperation33.
	 */
	private synchronized Invoke _getcheckEmailInvoke33(
			Object[] parameterObjects) throws WebServicesFault {

		MessageContext _message = super.messageContexts[_checkEmailIndex33];
		
		if (_message == null) {
			_message = new MessageContext(super.engine);
			_message.setOperation(_checkEmailOperation33);
			_message.setUseSOAPAction(true);
			_message.setSOAPActionURI("");
			_message.setEncodingStyle("");
			_message.setProperty("send_type_attr",
					Boolean.FALSE);
			_message.setProperty("sendMultiRefs", Boolean.FALSE);
			super.primeMessageContext(_message);
			super.messageContexts[_checkEmailIndex33] = _message;
		}

		MessageContext msgContext;
		try {
			msgContext = (MessageContext) _message.clone();
		} catch (CloneNotSupportedException e) {
			throw WebServicesFault.makeFault(e);
		}

		Invoke invocation = new Invoke(this, super.connection, msgContext,
				parameterObjects);

		return invocation;
	}

	/**
	 * Describes checkEmail with four string inputs: userType, scopeType, uid and email.
	 */
	private static OperationDesc _getcheckEmailOperation32() {
		OperationDesc op;

		ParameterDesc[] paramDescs;
		FaultDesc[] faultTypes;
		ParameterDesc paramReturnDesc;
		ParameterDesc paramDesc;

		paramDescs = new ParameterDesc[] {
				new ParameterDesc(QNameTable.createQName("","userType"),
						(byte) 1, QNameTable.createQName(
								"http://www.w3.org/2001/XMLSchema", "string"),
						java.lang.String.class, false, false, false, false,
						true, false),
				new ParameterDesc(QNameTable.createQName("","scopeType"),
						(byte) 1, QNameTable.createQName(
								"http://www.w3.org/2001/XMLSchema", "string"),
						java.lang.String.class, false, false, false, false,
						true, false),
				new ParameterDesc(QNameTable.createQName("", "uid"),
						(byte) 1, QNameTable.createQName(
								"http://www.w3.org/2001/XMLSchema", "string"),
						java.lang.String.class, false, false, false, false,
						true, false),
				new ParameterDesc(QNameTable.createQName("", "email"),
						(byte) 1, QNameTable.createQName(
								"http://www.w3.org/2001/XMLSchema", "string"),
						java.lang.String.class, false, false, false, false,
						true, false) };
		paramDescs[0]
				.setOption("partQNameString",
						"{http://www.w3.org/2001/XMLSchema}string");
		paramDescs[0].setOption("partName", "string");
		paramDescs[1]
				.setOption("partQNameString",
						"{http://www.w3.org/2001/XMLSchema}string");
		paramDescs[1].setOption("partName", "string");
		paramDescs[2]
				.setOption("partQNameString",
						"{http://www.w3.org/2001/XMLSchema}string");
		paramDescs[2].setOption("partName", "string");
		paramDescs[3]
				.setOption("partQNameString",
						"{http://www.w3.org/2001/XMLSchema}string");
		paramDescs[3].setOption("partName", "string");

		// The return is an xsd:boolean mapped to the primitive boolean, so the reply carries no
		// null value.
		paramDesc = new ParameterDesc(QNameTable.createQName("",
				"checkEmailReturn"), (byte) 2, QNameTable.createQName(
				"http://www.w3.org/2001/XMLSchema", "boolean"), boolean.class,
				true, false, false, false, true, false);
		paramDesc.setOption("partQNameString",
				"{http://www.w3.org/2001/XMLSchema}boolean");
		paramDesc.setOption("partName", "boolean");
		paramReturnDesc = paramDesc;

		faultTypes = new FaultDesc[] { new FaultDesc(
				QNameTable
						.createQName(
								"http://helper.usermanage.support.it.huawei.com",
								"UserManageException"),
				QNameTable.createQName("http://service.ssows.it.huawei.com",
						"UserManageException"),
				"com.huawei.it.support.usermanage.helper.UserManageException",
				QNameTable.createQName("", "fault"), QNameTable
						.createQName(
								"http://helper.usermanage.support.it.huawei.com",
								"UserManageException")) };
		// As with the other descriptor methods, this assignment is what fills the static field
		// that _getcheckEmailInvoke32 passes to setOperation.
		op = _checkEmailOperation32 = new OperationDesc("checkEmail", QNameTable.createQName(
				"http://service.ssows.it.huawei.com", "checkEmail"),
				paramDescs, paramReturnDesc, faultTypes, "");
		op.setOption("inputMessageQName", QNameTable.createQName(
				"http://service.ssows.it.huawei.com", "checkEmailRequest"));
		op.setOption("ServiceQName", QNameTable.createQName(
				"http://service.ssows.it.huawei.com", "UMServiceService"));
		op.setOption("inputName", "checkEmailRequest");
		op.setOption("buildNum", "cf90721.10");
		op.setOption("outputName", "checkEmailResponse");
		op.setOption("targetNamespace", "http://service.ssows.it.huawei.com");
		op.setOption("outputMessageQName", QNameTable.createQName(
				"http://service.ssows.it.huawei.com", "checkEmailResponse"));
		op.setOption("portTypeQName", QNameTable.createQName(
				"http://service.ssows.it.huawei.com", "UMService"));
		op.setUse(Use.LITERAL);
		op.setStyle(Style.RPC);

		return op;
	}

}
