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
 * Client stub for UMService. Each remote operation has a static OperationDesc describing its wire
 * shape. The ones invoked here also have a cached MessageContext slot in super.messageContexts,
 * addressed by the operation's index.
 */
public class UMServiceSoapBindingStub extends Stub implements UMService {
	private static OperationDesc _checkEmailOperation33;
	private static OperationDesc _checkPasswordOperation34;
	private static OperationDesc _checkPasswordOperation35;
	private static OperationDesc _checkPasswordValueOperation40;
	private static OperationDesc _checkPasswordValueOperation41;
	/**
	 * These indexes pick the cache slot in super.messageContexts. Each operation needs its own
	 * index, and it should match the number in its builder and invoke method names. Otherwise two
	 * operations would share one cached context and send each other's OperationDesc.
	 */
	private int _checkPasswordIndex34 = 34;
	private int _checkPasswordIndex35 = 35;
	private int _checkPasswordValueIndex40 = 40;
	private int _checkPasswordValueIndex41 = 41;
	/**
	 * Describes checkEmail(uid, email) returning a boolean, sent as checkEmailRequest1 and
	 * answered by checkEmailResponse1. Like the other builders, it also stores the result in its
	 * static field.
	 */
	private static OperationDesc _getcheckEmailOperation33()
	{
		// Parameter names use the empty namespace, so each part element is unqualified inside the
		// RPC wrapper. Inputs are built with mode 1 and the return value with mode 2.
		ParameterDesc _checkEmailParam0 = new ParameterDesc(
				QNameTable.createQName("", "uid"), (byte) 1, QNameTable
						.createQName("http://www.w3.org/2001/XMLSchema",
								"string"), String.class, false, false,
				false, false, true, false);
		_checkEmailParam0.setOption("partQNameString",
				"{http://www.w3.org/2001/XMLSchema}string");
		_checkEmailParam0.setOption("partName", "string");
		ParameterDesc _checkEmailParam1 = new ParameterDesc(
				QNameTable.createQName("", "email"), (byte) 1, QNameTable
						.createQName("http://www.w3.org/2001/XMLSchema",
								"string"), String.class, false, false,
				false, false, true, false);
		_checkEmailParam1.setOption("partQNameString",
				"{http://www.w3.org/2001/XMLSchema}string");
		_checkEmailParam1.setOption("partName", "string");
		// Array order is wire order and must match the argument order of the corresponding
		// UMService method.
		ParameterDesc[] _checkEmailParams = {_checkEmailParam0, _checkEmailParam1 };
		ParameterDesc _checkEmailReturnParam = new ParameterDesc(
				QNameTable.createQName("", "checkEmailReturn"), (byte) 2, QNameTable
						.createQName("http://www.w3.org/2001/XMLSchema",
								"boolean"), boolean.class, true, false,
				false, false, true, false);
		_checkEmailReturnParam
				.setOption("partQNameString",
						"{http://www.w3.org/2001/XMLSchema}boolean");
		_checkEmailReturnParam.setOption("partName", "boolean");
		// Maps a UserManageException fault, carried in an unqualified element named fault, to the
		// exception class named by the string. The engine can then raise a typed exception on the
		// client.
		FaultDesc[] _checkEmailFaults={new FaultDesc(QNameTable.createQName("http://helper.usermanage.support.it.example", "UserManageException"), QNameTable.createQName("http://service.ssows.it.example", "UserManageException"), "com.huawei.it.support.usermanage.helper.UserManageException", QNameTable.createQName("", "fault"), QNameTable.createQName("http://helper.usermanage.support.it.example", "UserManageException"))};
		_checkEmailOperation33 = new OperationDesc(
				"checkEmail",
				QNameTable.createQName(
						"http://service.ssows.it.example", "checkEmail"),
				_checkEmailParams, _checkEmailReturnParam,
				_checkEmailFaults, "");
		_checkEmailOperation33
				.setOption(
						"inputMessageQName",
						QNameTable.createQName(
								"http://service.ssows.it.example",
								"checkEmailRequest1"));
		_checkEmailOperation33
				.setOption(
						"ServiceQName",
						QNameTable
								.createQName("http://service.ssows.it.example",
										"UMServiceService"));
		_checkEmailOperation33
				.setOption("inputName", "checkEmailRequest1");
		_checkEmailOperation33
				.setOption("buildNum", "cf90721.10");
		_checkEmailOperation33.setOption(
				"outputName", "checkEmailResponse1");
		_checkEmailOperation33.setOption(
				"targetNamespace",
				"http://service.ssows.it.example");
		_checkEmailOperation33.setOption(
				"outputMessageQName",
				QNameTable.createQName(
						"http://service.ssows.it.example",
						"checkEmailResponse1"));
		_checkEmailOperation33
				.setOption(
						"portTypeQName",
						QNameTable.createQName(
								"http://service.ssows.it.example",
								"UMService"));
		// RPC style with literal use: the body is wrapped in an element named after the operation,
		// and the parts carry no type annotations.
		_checkEmailOperation33.setUse(Use.LITERAL);
		_checkEmailOperation33.setStyle(Style.RPC);
		return _checkEmailOperation33;
	}

	/**
	 * Builds the context template for the four-argument checkPassword once, caches it in slot 34,
	 * then gives each call its own clone. Synchronized so two threads cannot both find the slot
	 * empty and build separate templates, and so a clone is never taken from a half-configured
	 * context.
	 */
	private synchronized Invoke _getcheckPasswordInvoke34(
			java.lang.Object[] _myArgValues) throws WebServicesFault {
		MessageContext _mc = super.messageContexts[_checkPasswordIndex34];
		if (_mc == null) {
			_mc = new MessageContext(super.engine);
			_mc.setOperation(_checkPasswordOperation34);
			// useSOAPAction is true, so a SOAPAction is still sent, with the empty URI. It matches
			// the empty action given to the OperationDesc.
			_mc.setUseSOAPAction(true);
			_mc.setSOAPActionURI("");
			// The empty encoding style and the two false properties below keep the message
			// literal. No xsi:type attributes and no multi-ref elements are sent, and a
			// Use.LITERAL body must not carry them.
			_mc.setEncodingStyle("");
			_mc
					.setProperty("send_type_attr",
							Boolean.FALSE);
			_mc.setProperty(
					"sendMultiRefs",
					Boolean.FALSE);
			// Priming happens before the context is stored, so every clone taken later starts from
			// the primed template.
			super.primeMessageContext(_mc);
			super.messageContexts[_checkPasswordIndex34] = _mc;
		}
		MessageContext _mc2 = null;
		try {
			// Each call works on a clone, so state set during one invocation stays out of the
			// cached template and out of concurrent calls.
			_mc2 = ((MessageContext) (_mc.clone()));
		}
		catch (CloneNotSupportedException e) {
			// A cloning failure is rethrown as a WebServicesFault, the same checked exception type
			// callers already handle for SOAP failures.
			throw WebServicesFault.makeFault(e);
		}
		// _myArgValues is positional and must follow the ParameterDesc order of operation 34:
		// userType, scopeType, uid, password.
		return new Invoke(this, connection, _mc2, _myArgValues);
	}

	/**
	 * Same as slot 34, but for the two-argument checkPassword. Its argument array must be uid,
	 * password.
	 */
	private synchronized Invoke _getcheckPasswordInvoke35(
			java.lang.Object[] _myArgValues) throws WebServicesFault {
		MessageContext _mc = super.messageContexts[_checkPasswordIndex35];
		if (_mc == null) {
			_mc = new MessageContext(super.engine);
			_mc.setOperation(_checkPasswordOperation35);
			_mc.setUseSOAPAction(true);
			_mc.setSOAPActionURI("");
			_mc.setEncodingStyle("");
			_mc
					.setProperty("send_type_attr",
							Boolean.FALSE);
			_mc.setProperty(
					"sendMultiRefs",
					Boolean.FALSE);
			super.primeMessageContext(_mc);
			super.messageContexts[_checkPasswordIndex35] = _mc;
		}
		MessageContext _mc2 = null;
		try {
			_mc2 = ((MessageContext) (_mc.clone()));
		}
		catch (CloneNotSupportedException e) {
			throw WebServicesFault.makeFault(e);
		}
		return new Invoke(this, connection, _mc2, _myArgValues);
	}

	/**
	 * Describes checkPassword(userType, scopeType, uid, password). It returns the descriptor and
	 * also stores it in the static field. The invoke method for slot 34 reads that field, so this
	 * must run before the first call, or the context is built with a null operation.
	 */
	private static OperationDesc _getcheckPasswordOperation34()
	{
		ParameterDesc _checkPasswordParam0 = new ParameterDesc(
				QNameTable.createQName("", "userType"), (byte) 1,
				QNameTable.createQName(
						"http://www.w3.org/2001/XMLSchema",
						"string"), String.class, false, false, false,
				false, true, false);
		_checkPasswordParam0.setOption(
				"partQNameString",
				"{http://www.w3.org/2001/XMLSchema}string");
		_checkPasswordParam0.setOption("partName", "string");
		ParameterDesc _checkPasswordParam1 = new ParameterDesc(
				QNameTable.createQName("", "scopeType"), (byte) 1,
				QNameTable.createQName(
						"http://www.w3.org/2001/XMLSchema",
						"string"), String.class, false, false, false,
				false, true, false);
		_checkPasswordParam1.setOption(
				"partQNameString",
				"{http://www.w3.org/2001/XMLSchema}string");
		_checkPasswordParam1.setOption("partName", "string");
		ParameterDesc _checkPasswordParam2 = new ParameterDesc(
				QNameTable.createQName("", "uid"), (byte) 1,
				QNameTable.createQName(
						"http://www.w3.org/2001/XMLSchema",
						"string"), String.class, false, false, false,
				false, true, false);
		_checkPasswordParam2.setOption(
				"partQNameString",
				"{http://www.w3.org/2001/XMLSchema}string");
		_checkPasswordParam2.setOption("partName", "string");
		ParameterDesc _checkPasswordParam3 = new ParameterDesc(
				QNameTable.createQName("", "password"), (byte) 1,
				QNameTable.createQName(
						"http://www.w3.org/2001/XMLSchema",
						"string"), String.class, false, false, false,
				false, true, false);
		_checkPasswordParam3.setOption(
				"partQNameString",
				"{http://www.w3.org/2001/XMLSchema}string");
		_checkPasswordParam3.setOption("partName", "string");
		ParameterDesc[] _checkPasswordParams = {_checkPasswordParam0,  _checkPasswordParam1,  _checkPasswordParam2,  _checkPasswordParam3 };
		ParameterDesc _checkPasswordReturnParam = new ParameterDesc(
				QNameTable.createQName("",
						"checkPasswordReturn"), (byte) 2,
				QNameTable.createQName(
						"http://www.w3.org/2001/XMLSchema",
						"boolean"), boolean.class, true, false,
				false, false, true, false);
		_checkPasswordReturnParam.setOption(
				"partQNameString",
				"{http://www.w3.org/2001/XMLSchema}boolean");
		_checkPasswordReturnParam.setOption("partName", "boolean");
		FaultDesc[] _checkPasswordFaults={new FaultDesc(QNameTable.createQName("http://helper.usermanage.support.it.example", "UserManageException"), QNameTable.createQName("http://service.ssows.it.example", "UserManageException"), "com.huawei.it.support.usermanage.helper.UserManageException", QNameTable.createQName("", "fault"), QNameTable.createQName("http://helper.usermanage.support.it.example", "UserManageException"))};
		// Both checkPassword overloads share the same operation QName. Only the input and output
		// message names tell them apart: checkPasswordRequest here, checkPasswordRequest1 for the
		// two-argument form. These names have to match what the service expects.
		_checkPasswordOperation34 = new OperationDesc(
				"checkPassword",
				QNameTable.createQName(
						"http://service.ssows.it.example",
						"checkPassword"), _checkPasswordParams,
				_checkPasswordReturnParam, _checkPasswordFaults, "");
		_checkPasswordOperation34
				.setOption(
						"inputMessageQName",
						QNameTable.createQName(
								"http://service.ssows.it.example",
								"checkPasswordRequest"));
		_checkPasswordOperation34
				.setOption(
						"ServiceQName",
						QNameTable
								.createQName("http://service.ssows.it.example",
										"UMServiceService"));
		_checkPasswordOperation34.setOption(
				"inputName", "checkPasswordRequest");
		_checkPasswordOperation34
				.setOption("buildNum", "cf90721.10");
		_checkPasswordOperation34.setOption(
				"outputName", "checkPasswordResponse");
		_checkPasswordOperation34
				.setOption(
						"targetNamespace",
						"http://service.ssows.it.example");
		_checkPasswordOperation34
				.setOption(
						"outputMessageQName",
						QNameTable.createQName(
								"http://service.ssows.it.example",
								"checkPasswordResponse"));
		_checkPasswordOperation34
				.setOption(
						"portTypeQName",
						QNameTable.createQName(
								"http://service.ssows.it.example",
								"UMService"));
		_checkPasswordOperation34.setUse(Use.LITERAL);
		_checkPasswordOperation34.setStyle(Style.RPC);
		return _checkPasswordOperation34;
	}
	/**
	 * Describes the two-argument checkPassword(uid, password), sent as checkPasswordRequest1.
	 * Returns the same boolean and fault mapping as the four-argument form.
	 */
	private static OperationDesc _getcheckPasswordOperation35()
	{
		ParameterDesc _checkPasswordParam0 = new ParameterDesc(
				QNameTable.createQName("", "uid"), (byte) 1,
				QNameTable.createQName(
						"http://www.w3.org/2001/XMLSchema",
						"string"), String.class, false, false, false,
				false, true, false);
		_checkPasswordParam0.setOption(
				"partQNameString",
				"{http://www.w3.org/2001/XMLSchema}string");
		_checkPasswordParam0.setOption("partName", "string");
		ParameterDesc _checkPasswordParam1 = new ParameterDesc(
				QNameTable.createQName("", "password"), (byte) 1,
				QNameTable.createQName(
						"http://www.w3.org/2001/XMLSchema",
						"string"), String.class, false, false, false,
				false, true, false);
		_checkPasswordParam1.setOption(
				"partQNameString",
				"{http://www.w3.org/2001/XMLSchema}string");
		_checkPasswordParam1.setOption("partName", "string");
		ParameterDesc[] _checkPasswordParams = {_checkPasswordParam0,  _checkPasswordParam1 };
		ParameterDesc _checkPasswordReturnParam = new ParameterDesc(
				QNameTable.createQName("",
						"checkPasswordReturn"), (byte) 2,
				QNameTable.createQName(
						"http://www.w3.org/2001/XMLSchema",
						"boolean"), boolean.class, true, false,
				false, false, true, false);
		_checkPasswordReturnParam.setOption(
				"partQNameString",
				"{http://www.w3.org/2001/XMLSchema}boolean");
		_checkPasswordReturnParam.setOption("partName", "boolean");
		FaultDesc[] _checkPasswordFaults={new FaultDesc(QNameTable.createQName("http://helper.usermanage.support.it.example", "UserManageException"), QNameTable.createQName("http://service.ssows.it.example", "UserManageException"), "com.huawei.it.support.usermanage.helper.UserManageException", QNameTable.createQName("", "fault"), QNameTable.createQName("http://helper.usermanage.support.it.example", "UserManageException"))};
		_checkPasswordOperation35 = new OperationDesc(
				"checkPassword",
				QNameTable.createQName(
						"http://service.ssows.it.example",
						"checkPassword"), _checkPasswordParams,
				_checkPasswordReturnParam, _checkPasswordFaults, "");
		_checkPasswordOperation35
				.setOption(
						"inputMessageQName",
						QNameTable.createQName(
								"http://service.ssows.it.example",
								"checkPasswordRequest1"));
		_checkPasswordOperation35
				.setOption(
						"ServiceQName",
						QNameTable
								.createQName("http://service.ssows.it.example",
										"UMServiceService"));
		_checkPasswordOperation35.setOption(
				"inputName", "checkPasswordRequest1");
		_checkPasswordOperation35
				.setOption("buildNum", "cf90721.10");
		_checkPasswordOperation35.setOption(
				"outputName", "checkPasswordResponse1");
		_checkPasswordOperation35
				.setOption(
						"targetNamespace",
						"http://service.ssows.it.example");
		_checkPasswordOperation35
				.setOption(
						"outputMessageQName",
						QNameTable.createQName(
								"http://service.ssows.it.example",
								"checkPasswordResponse1"));
		_checkPasswordOperation35
				.setOption(
						"portTypeQName",
						QNameTable.createQName(
								"http://service.ssows.it.example",
								"UMService"));
		_checkPasswordOperation35.setUse(Use.LITERAL);
		_checkPasswordOperation35.setStyle(Style.RPC);

		return _checkPasswordOperation35;
	}

	/**
	 * Slot 40 holds the two-argument checkPasswordValue. Arguments are uid, password.
	 */
	private synchronized Invoke _getcheckPasswordValueInvoke40(
			java.lang.Object[] _myArgValues) throws WebServicesFault {
		MessageContext _mc = super.messageContexts[_checkPasswordValueIndex40];
		if (_mc == null) {
			_mc = new MessageContext(super.engine);
			_mc.setOperation(_checkPasswordValueOperation40);
			_mc.setUseSOAPAction(true);
			_mc.setSOAPActionURI("");
			_mc.setEncodingStyle("");
			_mc
					.setProperty("send_type_attr",
							Boolean.FALSE);
			_mc.setProperty(
					"sendMultiRefs",
					Boolean.FALSE);
			super.primeMessageContext(_mc);
			super.messageContexts[_checkPasswordValueIndex40] = _mc;
		}
		MessageContext _mc2 = null;
		try {
			_mc2 = ((MessageContext) (_mc.clone()));
		}
		catch (CloneNotSupportedException e) {
			throw WebServicesFault.makeFault(e);
		}
		return new Invoke(this, connection, _mc2, _myArgValues);
	}

	/**
	 * Slot 41 holds the four-argument checkPasswordValue. Arguments are userType, scopeType, uid,
	 * password.
	 */
	private synchronized Invoke _getcheckPasswordValueInvoke41(
			java.lang.Object[] _myArgValues) throws WebServicesFault {
		MessageContext _mc = super.messageContexts[_checkPasswordValueIndex41];
		if (_mc == null) {
			_mc = new MessageContext(super.engine);
			_mc.setOperation(_checkPasswordValueOperation41);
			_mc.setUseSOAPAction(true);
			_mc.setSOAPActionURI("");
			_mc.setEncodingStyle("");
			_mc
					.setProperty("send_type_attr",
							Boolean.FALSE);
			_mc.setProperty(
					"sendMultiRefs",
					Boolean.FALSE);
			super.primeMessageContext(_mc);
			super.messageContexts[_checkPasswordValueIndex41] = _mc;
		}
		MessageContext _mc2 = null;
		try {
			_mc2 = ((MessageContext) (_mc.clone()));
		}
		catch (CloneNotSupportedException e) {
			throw WebServicesFault.makeFault(e);
		}
		return new Invoke(this, connection, _mc2, _myArgValues);
	}
	/**
	 * Describes the two-argument checkPasswordValue(uid, password), sent as
	 * checkPasswordValueRequest. The suffix pattern is the reverse of checkPassword: here the
	 * two-argument form has no suffix and the four-argument form at index 41 uses Request1. The
	 * suffix says nothing about arity.
	 */
	private static OperationDesc _getcheckPasswordValueOperation40()
	{
		ParameterDesc _checkPasswordValueParam0 = new ParameterDesc(
				QNameTable.createQName("", "uid"), (byte) 1,
				QNameTable.createQName(
						"http://www.w3.org/2001/XMLSchema",
						"string"), String.class, false, false, false,
				false, true, false);
		_checkPasswordValueParam0.setOption(
				"partQNameString",
				"{http://www.w3.org/2001/XMLSchema}string");
		_checkPasswordValueParam0.setOption("partName", "string");
		ParameterDesc _checkPasswordValueParam1 = new ParameterDesc(
				QNameTable.createQName("", "password"), (byte) 1,
				QNameTable.createQName(
						"http://www.w3.org/2001/XMLSchema",
						"string"), String.class, false, false, false,
				false, true, false);
		_checkPasswordValueParam1.setOption(
				"partQNameString",
				"{http://www.w3.org/2001/XMLSchema}string");
		_checkPasswordValueParam1.setOption("partName", "string");
		ParameterDesc[] _checkPasswordValueParams = {_checkPasswordValueParam0,  _checkPasswordValueParam1 };
		ParameterDesc _checkPasswordValueReturnParam = new ParameterDesc(
				QNameTable
						.createQName("",
								"checkPasswordValueReturn"),
				(byte) 2, QNameTable.createQName(
						"http://www.w3.org/2001/XMLSchema",
						"boolean"), boolean.class, true, false,
				false, false, true, false);
		_checkPasswordValueReturnParam.setOption(
				"partQNameString",
				"{http://www.w3.org/2001/XMLSchema}boolean");
		_checkPasswordValueReturnParam.setOption(
				"partName", "boolean");
		FaultDesc[] _checkPasswordValueFaults={new FaultDesc(QNameTable.createQName("http://helper.usermanage.support.it.example", "UserManageException"), QNameTable.createQName("http://service.ssows.it.example", "UserManageException"), "com.huawei.it.support.usermanage.helper.UserManageException", QNameTable.createQName("", "fault"), QNameTable.createQName("http://helper.usermanage.support.it.example", "UserManageException"))};
		_checkPasswordValueOperation40 = new OperationDesc(
				"checkPasswordValue",
				QNameTable.createQName(
						"http://service.ssows.it.example",
						"checkPasswordValue"),
				_checkPasswordValueParams,
				_checkPasswordValueReturnParam,
				_checkPasswordValueFaults, "");
		_checkPasswordValueOperation40
				.setOption(
						"inputMessageQName",
						QNameTable.createQName(
								"http://service.ssows.it.example",
								"checkPasswordValueRequest"));
		_checkPasswordValueOperation40
				.setOption(
						"ServiceQName",
						QNameTable
								.createQName("http://service.ssows.it.example",
										"UMServiceService"));
		_checkPasswordValueOperation40.setOption(
				"inputName", "checkPasswordValueRequest");
		_checkPasswordValueOperation40.setOption(
				"buildNum", "cf90721.10");
		_checkPasswordValueOperation40.setOption(
				"outputName", "checkPasswordValueResponse");
		_checkPasswordValueOperation40
				.setOption(
						"targetNamespace",
						"http://service.ssows.it.example");
		_checkPasswordValueOperation40
				.setOption(
						"outputMessageQName",
						QNameTable
								.createQName(
										"http://service.ssows.it.example",
										"checkPasswordValueResponse"));
		_checkPasswordValueOperation40
				.setOption(
						"portTypeQName",
						QNameTable.createQName(
								"http://service.ssows.it.example",
								"UMService"));
		_checkPasswordValueOperation40
				.setUse(Use.LITERAL);
		_checkPasswordValueOperation40
				.setStyle(Style.RPC);
		
		return _checkPasswordValueOperation40;
	}
	/**
	 * Describes checkPasswordValue(userType, scopeType, uid, password), sent as
	 * checkPasswordValueRequest1 and answered by checkPasswordValueResponse1.
	 */
	private static OperationDesc _getcheckPasswordValueOperation41()
	{
		ParameterDesc _checkPasswordValueParam0 = new ParameterDesc(
				QNameTable.createQName("", "userType"), (byte) 1,
				QNameTable.createQName(
						"http://www.w3.org/2001/XMLSchema",
						"string"), String.class, false, false, false,
				false, true, false);
		_checkPasswordValueParam0.setOption(
				"partQNameString",
				"{http://www.w3.org/2001/XMLSchema}string");
		_checkPasswordValueParam0.setOption("partName", "string");
		ParameterDesc _checkPasswordValueParam1 = new ParameterDesc(
				QNameTable.createQName("", "scopeType"), (byte) 1,
				QNameTable.createQName(
						"http://www.w3.org/2001/XMLSchema",
						"string"), String.class, false, false, false,
				false, true, false);
		_checkPasswordValueParam1.setOption(
				"partQNameString",
				"{http://www.w3.org/2001/XMLSchema}string");
		_checkPasswordValueParam1.setOption("partName", "string");
		ParameterDesc _checkPasswordValueParam2 = new ParameterDesc(
				QNameTable.createQName("", "uid"), (byte) 1,
				QNameTable.createQName(
						"http://www.w3.org/2001/XMLSchema",
						"string"), String.class, false, false, false,
				false, true, false);
		_checkPasswordValueParam2.setOption(
				"partQNameString",
				"{http://www.w3.org/2001/XMLSchema}string");
		_checkPasswordValueParam2.setOption("partName", "string");
		ParameterDesc _checkPasswordValueParam3 = new ParameterDesc(
				QNameTable.createQName("", "password"), (byte) 1,
				QNameTable.createQName(
						"http://www.w3.org/2001/XMLSchema",
						"string"), String.class, false, false, false,
				false, true, false);
		_checkPasswordValueParam3.setOption(
				"partQNameString",
				"{http://www.w3.org/2001/XMLSchema}string");
		_checkPasswordValueParam3.setOption("partName", "string");
		ParameterDesc[] _checkPasswordValueParams = {_checkPasswordValueParam0,  _checkPasswordValueParam1,  _checkPasswordValueParam2,  _checkPasswordValueParam3 };
		ParameterDesc _checkPasswordValueReturnParam = new ParameterDesc(
				QNameTable
						.createQName("",
								"checkPasswordValueReturn"),
				(byte) 2, QNameTable.createQName(
						"http://www.w3.org/2001/XMLSchema",
						"boolean"), boolean.class, true, false,
				false, false, true, false);
		_checkPasswordValueReturnParam.setOption(
				"partQNameString",
				"{http://www.w3.org/2001/XMLSchema}boolean");
		_checkPasswordValueReturnParam.setOption(
				"partName", "boolean");
		FaultDesc[] _checkPasswordValueFaults={new FaultDesc(QNameTable.createQName("http://helper.usermanage.support.it.example", "UserManageException"), QNameTable.createQName("http://service.ssows.it.example", "UserManageException"), "com.huawei.it.support.usermanage.helper.UserManageException", QNameTable.createQName("", "fault"), QNameTable.createQName("http://helper.usermanage.support.it.example", "UserManageException"))};
		_checkPasswordValueOperation41 = new OperationDesc(
				"checkPasswordValue",
				QNameTable.createQName(
						"http://service.ssows.it.example",
						"checkPasswordValue"),
				_checkPasswordValueParams,
				_checkPasswordValueReturnParam,
				_checkPasswordValueFaults, "");
		_checkPasswordValueOperation41
				.setOption(
						"inputMessageQName",
						QNameTable.createQName(
								"http://service.ssows.it.example",
								"checkPasswordValueRequest1"));
		_checkPasswordValueOperation41
				.setOption(
						"ServiceQName",
						QNameTable
								.createQName("http://service.ssows.it.example",
										"UMServiceService"));
		_checkPasswordValueOperation41.setOption(
				"inputName", "checkPasswordValueRequest1");
		_checkPasswordValueOperation41.setOption(
				"buildNum", "cf90721.10");
		_checkPasswordValueOperation41.setOption(
				"outputName", "checkPasswordValueResponse1");
		_checkPasswordValueOperation41
				.setOption(
						"targetNamespace",
						"http://service.ssows.it.example");
		_checkPasswordValueOperation41
				.setOption(
						"outputMessageQName",
						QNameTable
								.createQName(
										"http://service.ssows.it.example",
										"checkPasswordValueResponse1"));
		_checkPasswordValueOperation41
				.setOption(
						"portTypeQName",
						QNameTable.createQName(
								"http://service.ssows.it.example",
								"UMService"));
		_checkPasswordValueOperation41
				.setUse(Use.LITERAL);
		_checkPasswordValueOperation41
				.setStyle(Style.RPC);
		
		return _checkPasswordValueOperation41;
	}
}
