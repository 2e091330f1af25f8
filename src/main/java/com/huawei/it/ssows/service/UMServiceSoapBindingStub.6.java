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
 * SOAP binding stub for the UMService port.
 */
public class UMServiceSoapBindingStub extends Stub implements UMService {

	/**
	 * Slot numbers in the inherited message context array, one per operation variant. Values must
	 * be distinct per operation and inside the array's bounds.
	 */
	private int _isAccountValidIndex25 = 25;
	private int _isAccoutExpiredIndex19 = 19;
	private int _isAccoutExpiredIndex18 = 18;
	private int _isIPValidIndex28 = 28;
	private int _isIPValidIndex29 = 29;

	/**
	 * Operation descriptors built by the static builders below. The cached contexts read them on
	 * first use, so each must be set before its operation is first invoked.
	 */
	private static OperationDesc _isAccountValidOperation24;
	private static OperationDesc _isAccoutExpiredOperation18;
	private static OperationDesc _isIPValidOperation28;

	/**
	 * Descriptors for the overloaded variants that take userType and scopeType before uid.
	 */
	private static OperationDesc _isAccountValidOperation25;
	private static OperationDesc _isAccoutExpiredOperation19;
	private static OperationDesc _isIPValidOperation29;

	/**
	 * Builds the per-call invocation for the three-argument isAccoutExpired, reusing one cached
	 * template context. It is synchronized because the null check and the store into the shared
	 * slot must happen as one step; otherwise two threads could each build and store a template.
	 */
	private synchronized Invoke _getisAccoutExpiredInvoke19(Object parms[]) throws WebServicesFault {
		// Each operation owns one slot in the inherited context array, picked by its index field.
		// Two operations given the same index would share one cached template and one would send
		// with the other's operation.
		MessageContext msgContext = super.messageContexts[_isAccoutExpiredIndex19];
		// The template is built only on the first call; later calls skip straight to the clone.
		if (msgContext == null) {
			msgContext = new MessageContext(super.engine);
			// The cached template keeps whatever descriptor this static field holds on the first
			// call. Building or reassigning the descriptor afterwards does not reach a context
			// already stored.
			msgContext.setOperation(_isAccoutExpiredOperation19);
			msgContext.setUseSOAPAction(true);
			msgContext.setSOAPActionURI("");
			// The empty encoding style matches the literal use set on the descriptor, so no SOAP
			// encoding attribute is declared.
			msgContext.setEncodingStyle("");
			// Type attributes and multi-reference values are both turned off, so each argument is
			// written once, inline, with its type taken from the descriptor.
			msgContext.setProperty("send_type_attr", Boolean.FALSE);
			msgContext.setProperty("sendMultiRefs", Boolean.FALSE);
			// Priming happens before the store below, so no caller can read an unprimed template
			// from the slot.
			super.primeMessageContext(msgContext);
			super.messageContexts[_isAccoutExpiredIndex19] = msgContext;
		}
		MessageContext processmsgContext;
		try {
			// Each call works on its own copy, so state set while sending one request neither
			// changes the cached template nor leaks into a concurrent call.
			processmsgContext = (MessageContext) msgContext.clone();
		} catch (CloneNotSupportedException ec) {
			// A failed clone is rethrown as the stub's declared fault type, so callers only need
			// to handle WebServicesFault.
			throw WebServicesFault.makeFault(ec);
		}
		return new Stub.Invoke(this, this.connection, processmsgContext, parms);
	}

	/**
	 * Same pattern as above, for isIPValid in slot 28 with the two-argument descriptor.
	 */
	private synchronized Invoke _getisIPValidInvoke28(Object parms[]) throws WebServicesFault {
		MessageContext msgContext = super.messageContexts[_isIPValidIndex28];
		if (msgContext == null) {
			msgContext = new MessageContext(super.engine);
			msgContext.setOperation(_isIPValidOperation28);
			msgContext.setUseSOAPAction(true);
			msgContext.setSOAPActionURI("");
			msgContext.setEncodingStyle("");
			msgContext.setProperty("send_type_attr", Boolean.FALSE);
			msgContext.setProperty("sendMultiRefs", Boolean.FALSE);
			super.primeMessageContext(msgContext);
			super.messageContexts[_isIPValidIndex28] = msgContext;
		}
		MessageContext processmsgContext;
		try {
			processmsgContext = (MessageContext) msgContext.clone();
		} catch (CloneNotSupportedException ec) {
			throw WebServicesFault.makeFault(ec);
		}
		return new Stub.Invoke(this, this.connection, processmsgContext, parms);
	}

	/**
	 * Same pattern as above, for slot 29.
	 */
	private synchronized Invoke _getisIPValidInvoke29(Object parms[]) throws WebServicesFault {
		MessageContext msgContext = super.messageContexts[_isIPValidIndex29];
		if (msgContext == null) {
			msgContext = new MessageContext(super.engine);
			msgContext.setOperation(_isIPValidOperation29);
			msgContext.setUseSOAPAction(true);
			msgContext.setSOAPActionURI("");
			msgContext.setEncodingStyle("");
			msgContext.setProperty("send_type_attr", Boolean.FALSE);
			msgContext.setProperty("sendMultiRefs", Boolean.FALSE);
			super.primeMessageContext(msgContext);
			super.messageContexts[_isIPValidIndex29] = msgContext;
		}
		MessageContext processmsgContext;
		try {
			processmsgContext = (MessageContext) msgContext.clone();
		} catch (CloneNotSupportedException ec) {
			throw WebServicesFault.makeFault(ec);
		}
		return new Stub.Invoke(this, this.connection, processmsgContext, parms);
	}

	/**
	 * Same pattern as above, for the one-argument isAccoutExpired in slot 18.
	 */
	private synchronized Invoke _getisAccoutExpiredInvoke18(Object parms[]) throws WebServicesFault {
		MessageContext msgContext = super.messageContexts[_isAccoutExpiredIndex18];
		if (msgContext == null) {
			msgContext = new MessageContext(super.engine);
			msgContext.setOperation(_isAccoutExpiredOperation18);
			msgContext.setUseSOAPAction(true);
			msgContext.setSOAPActionURI("");
			msgContext.setEncodingStyle("");
			msgContext.setProperty("send_type_attr", Boolean.FALSE);
			msgContext.setProperty("sendMultiRefs", Boolean.FALSE);
			super.primeMessageContext(msgContext);
			super.messageContexts[_isAccoutExpiredIndex18] = msgContext;
		}
		MessageContext processmsgContext;
		try {
			processmsgContext = (MessageContext) msgContext.clone();
		} catch (CloneNotSupportedException ec) {
			throw WebServicesFault.makeFault(ec);
		}
		return new Stub.Invoke(this, this.connection, processmsgContext, parms);
	}

	/**
	 * Builds the descriptor for isAccoutExpired(uid) and also stores it in the static field that
	 * the invoke getter for slot 18 reads.
	 */
	private static OperationDesc _getisAccoutExpiredOperation18() {
		ParameterDesc param[] = new ParameterDesc[1];
		// Mode 1 marks an input part; the return descriptor below uses mode 2.
		param[0] = new ParameterDesc(QNameTable.createQName("", "uid"), (byte) 1,
				QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false,
				false, false, true, false);
		param[0].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
		param[0].setOption("partName", "string");
		ParameterDesc o = new ParameterDesc(QNameTable.createQName("", "isAccoutExpiredReturn"), (byte) 2,
				QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "boolean"), boolean.class, true, false,
				false, false, true, false);
		o.setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}boolean");
		o.setOption("partName", "boolean");
		// Maps the UserManageException fault element to the Java class named by the string, so
		// that string has to stay in step with the class's real name.
		FaultDesc[] fault = new FaultDesc[1];
		fault[0] = new FaultDesc(QNameTable.createQName("http://helper.usermanage.support.it.huawei.com",
				"UserManageException"),
				QNameTable.createQName("http://service.ssows.it.huawei.com", "UserManageException"),
				"com.huawei.it.support.usermanage.helper.UserManageException", QNameTable.createQName("", "fault"),
				QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"));
		// The operation name and its QName go on the wire as spelled, including "Accout", so
		// correcting the spelling here alone would no longer match the service.
		_isAccoutExpiredOperation18 = new OperationDesc("isAccoutExpired",
				QNameTable.createQName("http://service.ssows.it.huawei.com", "isAccoutExpired"), param, o, fault, "");
		_isAccoutExpiredOperation18.setOption("inputMessageQName",
				QNameTable.createQName("http://service.ssows.it.huawei.com", "isAccoutExpiredRequest"));
		_isAccoutExpiredOperation18.setOption("ServiceQName",
				QNameTable.createQName("http://service.ssows.it.huawei.com", "UMServiceService"));
		_isAccoutExpiredOperation18.setOption("inputName", "isAccoutExpiredRequest");
		_isAccoutExpiredOperation18.setOption("buildNum", "cf90721.10");
		_isAccoutExpiredOperation18.setOption("outputName", "isAccoutExpiredResponse");
		_isAccoutExpiredOperation18.setOption("targetNamespace", "http://service.ssows.it.huawei.com");
		_isAccoutExpiredOperation18.setOption("outputMessageQName",
				QNameTable.createQName("http://service.ssows.it.huawei.com", "isAccoutExpiredResponse"));
		_isAccoutExpiredOperation18.setOption("portTypeQName",
				QNameTable.createQName("http://service.ssows.it.huawei.com", "UMService"));
		// Literal use with RPC style wraps the parts in an element named after the operation; this
		// agrees with the empty encoding style set on the message context.
		_isAccoutExpiredOperation18.setUse(Use.LITERAL);
		_isAccoutExpiredOperation18.setStyle(Style.RPC);
		return _isAccoutExpiredOperation18;
	}

	/**
	 * Builds the three-argument overload. It shares the operation name and QName with the
	 * one-argument form, so only the message names and the parameter list tell the two apart.
	 */
	private static OperationDesc _getisAccoutExpiredOperation19() {
		ParameterDesc param[] = new ParameterDesc[3];
		// Parameters are positional: the values in parms must come in the order userType,
		// scopeType, uid.
		param[0] = new ParameterDesc(QNameTable.createQName("", "userType"), (byte) 1,
				QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false,
				false, false, true, false);
		param[1] = new ParameterDesc(QNameTable.createQName("", "scopeType"), (byte) 1,
				QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false,
				false, false, true, false);
		param[2] = new ParameterDesc(QNameTable.createQName("", "uid"), (byte) 1,
				QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false,
				false, false, true, false);
		param[0].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
		param[0].setOption("partName", "string");
		param[1].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
		param[1].setOption("partName", "string");
		param[2].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
		param[2].setOption("partName", "string");
		ParameterDesc o = new ParameterDesc(QNameTable.createQName("", "isAccoutExpiredReturn"), (byte) 2,
				QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "boolean"), boolean.class, true, false,
				false, false, true, false);
		o.setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}boolean");
		o.setOption("partName", "boolean");
		FaultDesc[] fault = new FaultDesc[1];
		fault[0] = new FaultDesc(QNameTable.createQName("http://helper.usermanage.support.it.huawei.com",
				"UserManageException"),
				QNameTable.createQName("http://service.ssows.it.huawei.com", "UserManageException"),
				"com.huawei.it.support.usermanage.helper.UserManageException", QNameTable.createQName("", "fault"),
				QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"));
		_isAccoutExpiredOperation19 = new OperationDesc("isAccoutExpired",
				QNameTable.createQName("http://service.ssows.it.huawei.com", "isAccoutExpired"), param, o, fault, "");
		// The "1" suffix on the input and output message names is what separates this overload
		// from the one-argument form; both names have to stay distinct.
		_isAccoutExpiredOperation19.setOption("inputMessageQName",
				QNameTable.createQName("http://service.ssows.it.huawei.com", "isAccoutExpiredRequest1"));
		_isAccoutExpiredOperation19.setOption("ServiceQName",
				QNameTable.createQName("http://service.ssows.it.huawei.com", "UMServiceService"));
		_isAccoutExpiredOperation19.setOption("inputName", "isAccoutExpiredRequest1");
		_isAccoutExpiredOperation19.setOption("buildNum", "cf90721.10");
		_isAccoutExpiredOperation19.setOption("outputName", "isAccoutExpiredResponse1");
		_isAccoutExpiredOperation19.setOption("targetNamespace", "http://service.ssows.it.huawei.com");
		_isAccoutExpiredOperation19.setOption("outputMessageQName",
				QNameTable.createQName("http://service.ssows.it.huawei.com", "isAccoutExpiredResponse1"));
		_isAccoutExpiredOperation19.setOption("portTypeQName",
				QNameTable.createQName("http://service.ssows.it.huawei.com", "UMService"));
		_isAccoutExpiredOperation19.setUse(Use.LITERAL);
		_isAccoutExpiredOperation19.setStyle(Style.RPC);
		return _isAccoutExpiredOperation19;
	}

	/**
	 * Same pattern as the other invoke getters, for the three-argument isAccountValid in slot 25.
	 */
	private synchronized Invoke _getisAccountValidInvoke25(Object parms[]) throws WebServicesFault {
		MessageContext msgContext = super.messageContexts[_isAccountValidIndex25];
		if (msgContext == null) {
			msgContext = new MessageContext(super.engine);
			msgContext.setOperation(_isAccountValidOperation25);
			msgContext.setUseSOAPAction(true);
			msgContext.setSOAPActionURI("");
			msgContext.setEncodingStyle("");
			msgContext.setProperty("send_type_attr", Boolean.FALSE);
			msgContext.setProperty("sendMultiRefs", Boolean.FALSE);
			super.primeMessageContext(msgContext);
			super.messageContexts[_isAccountValidIndex25] = msgContext;
		}
		MessageContext processmsgContext;
		try {
			processmsgContext = (MessageContext) msgContext.clone();
		} catch (CloneNotSupportedException ec) {
			throw WebServicesFault.makeFault(ec);
		}
		return new Stub.Invoke(this, this.connection, processmsgContext, parms);
	}

	/**
	 * Builds the descriptor for isAccountValid(uid) and stores it in its static field.
	 */
	private static OperationDesc _getisAccountValidOperation24() {
		ParameterDesc param[] = new ParameterDesc[1];
		param[0] = new ParameterDesc(QNameTable.createQName("", "uid"), (byte) 1,
				QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false,
				false, false, true, false);
		param[0].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
		param[0].setOption("partName", "string");
		ParameterDesc o = new ParameterDesc(QNameTable.createQName("", "isAccountValidReturn"), (byte) 2,
				QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "boolean"), boolean.class, true, false,
				false, false, true, false);
		o.setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}boolean");
		o.setOption("partName", "boolean");
		FaultDesc[] fault = new FaultDesc[1];
		fault[0] = new FaultDesc(QNameTable.createQName("http://helper.usermanage.support.it.huawei.com",
				"UserManageException"),
				QNameTable.createQName("http://service.ssows.it.huawei.com", "UserManageException"),
				"com.huawei.it.support.usermanage.helper.UserManageException", QNameTable.createQName("", "fault"),
				QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"));
		_isAccountValidOperation24 = new OperationDesc("isAccountValid",
				QNameTable.createQName("http://service.ssows.it.huawei.com", "isAccountValid"), param, o, fault, "");
		_isAccountValidOperation24.setOption("inputMessageQName",
				QNameTable.createQName("http://service.ssows.it.huawei.com", "isAccountValidRequest"));
		_isAccountValidOperation24.setOption("ServiceQName",
				QNameTable.createQName("http://service.ssows.it.huawei.com", "UMServiceService"));
		_isAccountValidOperation24.setOption("inputName", "isAccountValidRequest");
		_isAccountValidOperation24.setOption("buildNum", "cf90721.10");
		_isAccountValidOperation24.setOption("outputName", "isAccountValidResponse");
		_isAccountValidOperation24.setOption("targetNamespace", "http://service.ssows.it.huawei.com");
		_isAccountValidOperation24.setOption("outputMessageQName",
				QNameTable.createQName("http://service.ssows.it.huawei.com", "isAccountValidResponse"));
		_isAccountValidOperation24.setOption("portTypeQName",
				QNameTable.createQName("http://service.ssows.it.huawei.com", "UMService"));
		_isAccountValidOperation24.setUse(Use.LITERAL);
		_isAccountValidOperation24.setStyle(Style.RPC);
		return _isAccountValidOperation24;
	}

	/**
	 * Builds the three-argument isAccountValid overload. As with isAccoutExpired, only the
	 * "1"-suffixed message names and the parameter count separate it from the one-argument form.
	 */
	private static OperationDesc _getisAccountValidOperation25() {
		ParameterDesc param[] = new ParameterDesc[3];
		// The argument order userType, scopeType, uid must match the order of values passed in
		// parms.
		param[0] = new ParameterDesc(QNameTable.createQName("", "userType"), (byte) 1,
				QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false,
				false, false, true, false);
		param[1] = new ParameterDesc(QNameTable.createQName("", "scopeType"), (byte) 1,
				QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false,
				false, false, true, false);
		param[2] = new ParameterDesc(QNameTable.createQName("", "uid"), (byte) 1,
				QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false,
				false, false, true, false);
		param[0].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
		param[0].setOption("partName", "string");
		param[1].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
		param[1].setOption("partName", "string");
		param[2].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
		param[2].setOption("partName", "string");
		ParameterDesc o = new ParameterDesc(QNameTable.createQName("", "isAccountValidReturn"), (byte) 2,
				QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "boolean"), boolean.class, true, false,
				false, false, true, false);
		o.setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}boolean");
		o.setOption("partName", "boolean");
		FaultDesc[] fault = new FaultDesc[1];
		fault[0] = new FaultDesc(QNameTable.createQName("http://helper.usermanage.support.it.huawei.com",
				"UserManageException"),
				QNameTable.createQName("http://service.ssows.it.huawei.com", "UserManageException"),
				"com.huawei.it.support.usermanage.helper.UserManageException", QNameTable.createQName("", "fault"),
				QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"));
		_isAccountValidOperation25 = new OperationDesc("isAccountValid",
				QNameTable.createQName("http://service.ssows.it.huawei.com", "isAccountValid"), param, o, fault, "");
		_isAccountValidOperation25.setOption("inputMessageQName",
				QNameTable.createQName("http://service.ssows.it.huawei.com", "isAccountValidRequest1"));
		_isAccountValidOperation25.setOption("ServiceQName",
				QNameTable.createQName("http://service.ssows.it.huawei.com", "UMServiceService"));
		_isAccountValidOperation25.setOption("inputName", "isAccountValidRequest1");
		_isAccountValidOperation25.setOption("buildNum", "cf90721.10");
		_isAccountValidOperation25.setOption("outputName", "isAccountValidResponse1");
		_isAccountValidOperation25.setOption("targetNamespace", "http://service.ssows.it.huawei.com");
		_isAccountValidOperation25.setOption("outputMessageQName",
				QNameTable.createQName("http://service.ssows.it.huawei.com", "isAccountValidResponse1"));
		_isAccountValidOperation25.setOption("portTypeQName",
				QNameTable.createQName("http://service.ssows.it.huawei.com", "UMService"));
		_isAccountValidOperation25.setUse(Use.LITERAL);
		_isAccountValidOperation25.setStyle(Style.RPC);
		return _isAccountValidOperation25;
	}

	/**
	 * Builds the isIPValid descriptor and stores it in the static field read by the slot 28 invoke
	 * getter.
	 */
	private static OperationDesc _getisIPValidOperation28() {
		ParameterDesc param[] = new ParameterDesc[2];
		// The order is uid first, then ip; values in parms must follow it.
		param[0] = new ParameterDesc(QNameTable.createQName("", "uid"), (byte) 1,
				QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false,
				false, false, true, false);
		param[0].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
		param[0].setOption("partName", "string");
		param[1] = new ParameterDesc(QNameTable.createQName("", "ip"), (byte) 1,
				QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false,
				false, false, true, false);
		param[1].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
		param[1].setOption("partName", "string");
		ParameterDesc o = new ParameterDesc(QNameTable.createQName("", "isIPValidReturn"), (byte) 2,
				QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "boolean"), boolean.class, true, false,
				false, false, true, false);
		o.setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}boolean");
		o.setOption("partName", "boolean");
		FaultDesc[] fault = new FaultDesc[1];
		fault[0] = new FaultDesc(QNameTable.createQName("http://helper.usermanage.support.it.huawei.com",
				"UserManageException"),
				QNameTable.createQName("http://service.ssows.it.huawei.com", "UserManageException"),
				"com.huawei.it.support.usermanage.helper.UserManageException", QNameTable.createQName("", "fault"),
				QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"));
		_isIPValidOperation28 = new OperationDesc("isIPValid",
				QNameTable.createQName("http://service.ssows.it.huawei.com", "isIPValid"), param, o, fault, "");
		_isIPValidOperation28.setOption("inputMessageQName",
				QNameTable.createQName("http://service.ssows.it.huawei.com", "isIPValidRequest"));
		_isIPValidOperation28.setOption("ServiceQName",
				QNameTable.createQName("http://service.ssows.it.huawei.com", "UMServiceService"));
		_isIPValidOperation28.setOption("inputName", "isIPValidRequest");
		_isIPValidOperation28.setOption("buildNum", "cf90721.10");
		_isIPValidOperation28.setOption("outputName", "isIPValidResponse");
		_isIPValidOperation28.setOption("targetNamespace", "http://service.ssows.it.huawei.com");
		_isIPValidOperation28.setOption("outputMessageQName",
				QNameTable.createQName("http://service.ssows.it.huawei.com", "isIPValidResponse"));
		_isIPValidOperation28.setOption("portTypeQName",
				QNameTable.createQName("http://service.ssows.it.huawei.com", "UMService"));
		_isIPValidOperation28.setUse(Use.LITERAL);
		_isIPValidOperation28.setStyle(Style.RPC);
		return _isIPValidOperation28;
	}

}
