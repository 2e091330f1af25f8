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

public class UMServiceSoapBindingStub extends Stub implements UMService {
	/**
	 * Static descriptors shared by every stub instance. Each is assigned by its own
	 * _get...Operation method.
	 */
	private static OperationDesc _forceQueryUsersOperation0;
	private static OperationDesc _forceQueryUsersOperation1;
	private static OperationDesc _forceQueryUsersOperation2;
	private static OperationDesc _forceQueryUsersOperation3;
	private static OperationDesc _getAccountExpiredDateOperation26;
	private static OperationDesc _getAccountExpiredDateOperation27;

	/**
	 * Builds the call for the first forceQueryUsers overload. The template context is created once
	 * and cached in slot _forceQueryUsersIndex0, and each call then gets its own clone. The method
	 * is synchronized so two threads cannot both find the slot empty and store competing
	 * templates.
	 */
	private synchronized Invoke _getforceQueryUsersInvoke0(Object[] args)
			throws WebServicesFault {
		MessageContext msgContext = messageContexts[_forceQueryUsersIndex0];
		if (msgContext == null) {
			msgContext = new MessageContext(engine);
			// Reads the static descriptor, so _getforceQueryUsersOperation0 must have run before
			// the first call. Otherwise the template is built without an operation and stays
			// cached that way, since a filled slot is never rebuilt.
			msgContext.setOperation(_forceQueryUsersOperation0);
			// A SOAPAction is sent with an empty value. This must match what the service binding
			// expects for this operation.
			msgContext.setUseSOAPAction(true);
			msgContext.setSOAPActionURI("");
			// The empty encoding style matches the literal use set on every descriptor, so no SOAP
			// encoding rules are applied.
			msgContext.setEncodingStyle("");
			// No xsi:type attributes and no multi-ref graphs are written. Values go inline, as a
			// literal schema expects.
			msgContext.setProperty("send_type_attr", Boolean.FALSE);
			msgContext.setProperty("sendMultiRefs", Boolean.FALSE);
			// Runs after the per-operation settings. Whatever it adds is captured in the cached
			// template and so reaches every clone.
			primeMessageContext(msgContext);
			messageContexts[_forceQueryUsersIndex0] = msgContext;
		}
		// Clone before returning. Handing out the cached instance itself would let concurrent
		// calls share and change one context, and would let per-call state leak into later calls.
		try {
			msgContext = (MessageContext) msgContext.clone();
		} catch (CloneNotSupportedException e) {
			// A clone failure is rethrown as WebServicesFault, the only checked exception this
			// method declares.
			throw WebServicesFault.makeFault(e);
		}

		return new Invoke(this, connection, msgContext, args);
	}

	/**
	 * Same pattern as overload 0, using slot _forceQueryUsersIndex1 and descriptor
	 * _forceQueryUsersOperation1.
	 */
	private synchronized Invoke _getforceQueryUsersInvoke1(Object[] args)
			throws WebServicesFault {
		MessageContext msgContext = messageContexts[_forceQueryUsersIndex1];
		if (msgContext == null) {
			msgContext = new MessageContext(engine);
			msgContext.setOperation(_forceQueryUsersOperation1);
			msgContext.setUseSOAPAction(true);
			msgContext.setSOAPActionURI("");
			msgContext.setEncodingStyle("");
			msgContext.setProperty("send_type_attr", Boolean.FALSE);
			msgContext.setProperty("sendMultiRefs", Boolean.FALSE);
			primeMessageContext(msgContext);
			messageContexts[_forceQueryUsersIndex1] = msgContext;
		}
		try {
			msgContext = (MessageContext) msgContext.clone();
		} catch (CloneNotSupportedException e) {
			throw WebServicesFault.makeFault(e);
		}

		return new Invoke(this, connection, msgContext, args);
	}

	/**
	 * Same pattern, using slot _forceQueryUsersIndex2 and descriptor _forceQueryUsersOperation2.
	 */
	private synchronized Invoke _getforceQueryUsersInvoke2(Object[] args)
			throws WebServicesFault {
		MessageContext msgContext = messageContexts[_forceQueryUsersIndex2];
		if (msgContext == null) {
			msgContext = new MessageContext(engine);
			msgContext.setOperation(_forceQueryUsersOperation2);
			msgContext.setUseSOAPAction(true);
			msgContext.setSOAPActionURI("");
			msgContext.setEncodingStyle("");
			msgContext.setProperty("send_type_attr", Boolean.FALSE);
			msgContext.setProperty("sendMultiRefs", Boolean.FALSE);
			primeMessageContext(msgContext);
			messageContexts[_forceQueryUsersIndex2] = msgContext;
		}
		try {
			msgContext = (MessageContext) msgContext.clone();
		} catch (CloneNotSupportedException e) {
			throw WebServicesFault.makeFault(e);
		}

		return new Invoke(this, connection, msgContext, args);
	}

	/**
	 * Same pattern, using slot _forceQueryUsersIndex3 and descriptor _forceQueryUsersOperation3.
	 */
	private synchronized Invoke _getforceQueryUsersInvoke3(Object[] args)
			throws WebServicesFault {
		MessageContext msgContext = messageContexts[_forceQueryUsersIndex3];
		if (msgContext == null) {
			msgContext = new MessageContext(engine);
			msgContext.setOperation(_forceQueryUsersOperation3);
			msgContext.setUseSOAPAction(true);
			msgContext.setSOAPActionURI("");
			msgContext.setEncodingStyle("");
			msgContext.setProperty("send_type_attr", Boolean.FALSE);
			msgContext.setProperty("sendMultiRefs", Boolean.FALSE);
			primeMessageContext(msgContext);
			messageContexts[_forceQueryUsersIndex3] = msgContext;
		}
		try {
			msgContext = (MessageContext) msgContext.clone();
		} catch (CloneNotSupportedException e) {
			throw WebServicesFault.makeFault(e);
		}

		return new Invoke(this, connection, msgContext, args);
	}

	/**
	 * Descriptor for forceQueryUsers(uiBean, field). It also stores the result in
	 * _forceQueryUsersOperation0, which the matching Invoke method reads.
	 */
	private static OperationDesc _getforceQueryUsersOperation0() {
		// Parameters are listed in call order, so the args array passed to the Invoke must follow
		// the same order. Mode 1 marks inputs, and the return descriptor below uses 2.
		ParameterDesc[] paramDesc = {
				new ParameterDesc(QNameTable
						.createQName("", "uiBean"),
						(byte) 1, QNameTable
								.createQName("http://util.ssows.it.huawei.com",
										"UIBean"), UIBean.class, false, false,
						false, false, true, false),
				new ParameterDesc(QNameTable
						.createQName("", "field"),
						(byte) 1,
						QNameTable
								.createQName(
										"http://util.ssows.it.huawei.com",
										"UMReturnField"),
						String[].class, false, false, false, false, true, false) };
		// Part names follow the schema type, not the parameter name.
		paramDesc[0]
				.setOption("partQNameString",
						"{http://util.ssows.it.huawei.com}UIBean");
		paramDesc[0].setOption("partName", "UIBean");
		paramDesc[1]
				.setOption("partQNameString",
						"{http://util.ssows.it.huawei.com}UMReturnField");
		paramDesc[1].setOption("partName", "UMReturnField");
		// The return is ArrayOfXSDAnyType mapped to Object[], so callers receive untyped elements
		// and must cast each one.
		ParameterDesc retDesc = new ParameterDesc(
				QNameTable.createQName("", "forceQueryUsersReturn"),
				(byte) 2, QNameTable
						.createQName("http://service.ssows.it.huawei.com",
								"ArrayOfXSDAnyType"), Object[].class, true,
				false, false, false, true, false);
		retDesc
				.setOption("partQNameString",
						"{http://service.ssows.it.huawei.com}ArrayOfXSDAnyType");
		retDesc.setOption("partName", "ArrayOfXSDAnyType");
		// The single declared fault maps the UserManageException fault element to that exception
		// class. The same mapping is repeated in every overload.
		FaultDesc[] faults = new FaultDesc[] { new FaultDesc(
				QNameTable
						.createQName(
								"http://helper.usermanage.support.it.huawei.com",
								"UserManageException"),
				QNameTable
						.createQName("http://service.ssows.it.huawei.com",
								"UserManageException"),
				"com.huawei.it.support.usermanage.helper.UserManageException",
				QNameTable.createQName("", "fault"),
				QNameTable
						.createQName(
								"http://helper.usermanage.support.it.huawei.com",
								"UserManageException")) };
		// All four overloads share the operation name and QName forceQueryUsers. Only the request
		// and response message names set below tell them apart.
		_forceQueryUsersOperation0 = new OperationDesc("forceQueryUsers",
				QNameTable
						.createQName("http://service.ssows.it.huawei.com",
								"forceQueryUsers"), paramDesc, retDesc, faults,
				"");
		// This overload has no suffix, while overloads 1 to 3 use Request1 to Request3. The
		// inputMessageQName local part and inputName must stay equal, and likewise for the output
		// names.
		_forceQueryUsersOperation0
				.setOption(
						"inputMessageQName",
						QNameTable
								.createQName(
										"http://service.ssows.it.huawei.com",
										"forceQueryUsersRequest"));
		_forceQueryUsersOperation0.setOption("ServiceQName", QNameTable
				.createQName("http://service.ssows.it.huawei.com",
						"UMServiceService"));
		_forceQueryUsersOperation0.setOption("inputName",
				"forceQueryUsersRequest");
		_forceQueryUsersOperation0.setOption("buildNum", "cf90721.10");
		_forceQueryUsersOperation0.setOption("outputName",
				"forceQueryUsersResponse");
		_forceQueryUsersOperation0.setOption("targetNamespace",
				"http://service.ssows.it.huawei.com");
		_forceQueryUsersOperation0
				.setOption(
						"outputMessageQName",
						QNameTable
								.createQName(
										"http://service.ssows.it.huawei.com",
										"forceQueryUsersResponse"));
		_forceQueryUsersOperation0.setOption("portTypeQName", QNameTable
				.createQName("http://service.ssows.it.huawei.com",
						"UMService"));
		// RPC style with literal use: the parameters are wrapped in an element named after the
		// operation and written against their schema types.
		_forceQueryUsersOperation0.setUse(Use.LITERAL);
		_forceQueryUsersOperation0.setStyle(Style.RPC);
		return _forceQueryUsersOperation0;
	}

	/**
	 * Descriptor for forceQueryUsers(userType, scopeType, filter, field), with request and
	 * response names suffixed 1.
	 */
	private static OperationDesc _getforceQueryUsersOperation1() {
		ParameterDesc[] paramDesc = {
				new ParameterDesc(QNameTable
						.createQName("", "userType"), (byte) 1,
						QNameTable.createQName(
								"http://www.w3.org/2001/XMLSchema", "string"),
						String.class, false, false, false, false, true, false),
				new ParameterDesc(QNameTable
						.createQName("", "scopeType"), (byte) 1,
						QNameTable.createQName(
								"http://www.w3.org/2001/XMLSchema", "string"),
						String.class, false, false, false, false, true, false),
				new ParameterDesc(QNameTable
						.createQName("", "filter"), (byte) 1,
						QNameTable.createQName(
								"http://www.w3.org/2001/XMLSchema", "string"),
						String.class, false, false, false, false, true, false),
				new ParameterDesc(QNameTable
						.createQName("", "field"),
						(byte) 1,
						QNameTable
								.createQName(
										"http://util.ssows.it.huawei.com",
										"UMReturnField"),
						String[].class, false, false, false, false, true, false) };
		// Three parameters share partName "string" because part names follow the schema type. The
		// element names userType, scopeType and filter keep them apart on the wire.
		paramDesc[0].setOption("partQNameString",
				"{http://www.w3.org/2001/XMLSchema}string");
		paramDesc[0].setOption("partName", "string");
		paramDesc[1].setOption("partQNameString",
				"{http://www.w3.org/2001/XMLSchema}string");
		paramDesc[1].setOption("partName", "string");
		paramDesc[2].setOption("partQNameString",
				"{http://www.w3.org/2001/XMLSchema}string");
		paramDesc[2].setOption("partName", "string");
		paramDesc[3]
				.setOption("partQNameString",
						"{http://util.ssows.it.huawei.com}UMReturnField");
		paramDesc[3].setOption("partName", "UMReturnField");
		ParameterDesc retDesc = new ParameterDesc(
				QNameTable.createQName("", "forceQueryUsersReturn"),
				(byte) 2, QNameTable
						.createQName("http://service.ssows.it.huawei.com",
								"ArrayOfXSDAnyType"), Object[].class, true,
				false, false, false, true, false);
		retDesc
				.setOption("partQNameString",
						"{http://service.ssows.it.huawei.com}ArrayOfXSDAnyType");
		retDesc.setOption("partName", "ArrayOfXSDAnyType");
		FaultDesc[] faults = new FaultDesc[] { new FaultDesc(
				QNameTable
						.createQName(
								"http://helper.usermanage.support.it.huawei.com",
								"UserManageException"),
				QNameTable
						.createQName("http://service.ssows.it.huawei.com",
								"UserManageException"),
				"com.huawei.it.support.usermanage.helper.UserManageException",
				QNameTable.createQName("", "fault"),
				QNameTable
						.createQName(
								"http://helper.usermanage.support.it.huawei.com",
								"UserManageException")) };
		_forceQueryUsersOperation1 = new OperationDesc("forceQueryUsers",
				QNameTable
						.createQName("http://service.ssows.it.huawei.com",
								"forceQueryUsers"), paramDesc, retDesc, faults,
				"");
		_forceQueryUsersOperation1
				.setOption(
						"inputMessageQName",
						QNameTable
								.createQName(
										"http://service.ssows.it.huawei.com",
										"forceQueryUsersRequest1"));
		_forceQueryUsersOperation1.setOption("ServiceQName", QNameTable
				.createQName("http://service.ssows.it.huawei.com",
						"UMServiceService"));
		_forceQueryUsersOperation1.setOption("inputName",
				"forceQueryUsersRequest1");
		_forceQueryUsersOperation1.setOption("buildNum", "cf90721.10");
		_forceQueryUsersOperation1.setOption("outputName",
				"forceQueryUsersResponse1");
		_forceQueryUsersOperation1.setOption("targetNamespace",
				"http://service.ssows.it.huawei.com");
		_forceQueryUsersOperation1
				.setOption(
						"outputMessageQName",
						QNameTable
								.createQName(
										"http://service.ssows.it.huawei.com",
										"forceQueryUsersResponse1"));
		_forceQueryUsersOperation1.setOption("portTypeQName", QNameTable
				.createQName("http://service.ssows.it.huawei.com",
						"UMService"));
		_forceQueryUsersOperation1.setUse(Use.LITERAL);
		_forceQueryUsersOperation1.setStyle(Style.RPC);
		return _forceQueryUsersOperation1;
	}

	/**
	 * Descriptor for forceQueryUsers(userType, scopeType, uiBean, field), with request and
	 * response names suffixed 2.
	 */
	private static OperationDesc _getforceQueryUsersOperation2() {
		ParameterDesc[] paramDesc = {
				new ParameterDesc(QNameTable
						.createQName("", "userType"), (byte) 1,
						QNameTable.createQName(
								"http://www.w3.org/2001/XMLSchema", "string"),
						String.class, false, false, false, false, true, false),
				new ParameterDesc(QNameTable
						.createQName("", "scopeType"), (byte) 1,
						QNameTable.createQName(
								"http://www.w3.org/2001/XMLSchema", "string"),
						String.class, false, false, false, false, true, false),
				new ParameterDesc(QNameTable
						.createQName("", "uiBean"),
						(byte) 1, QNameTable
								.createQName("http://util.ssows.it.huawei.com",
										"UIBean"), UIBean.class, false, false,
						false, false, true, false),
				new ParameterDesc(QNameTable
						.createQName("", "field"),
						(byte) 1,
						QNameTable
								.createQName(
										"http://util.ssows.it.huawei.com",
										"UMReturnField"),
						String[].class, false, false, false, false, true, false) };
		paramDesc[0].setOption("partQNameString",
				"{http://www.w3.org/2001/XMLSchema}string");
		paramDesc[0].setOption("partName", "string");
		paramDesc[1].setOption("partQNameString",
				"{http://www.w3.org/2001/XMLSchema}string");
		paramDesc[1].setOption("partName", "string");
		paramDesc[2]
				.setOption("partQNameString",
						"{http://util.ssows.it.huawei.com}UIBean");
		paramDesc[2].setOption("partName", "UIBean");
		paramDesc[3]
				.setOption("partQNameString",
						"{http://util.ssows.it.huawei.com}UMReturnField");
		paramDesc[3].setOption("partName", "UMReturnField");
		ParameterDesc retDesc = new ParameterDesc(
				QNameTable.createQName("", "forceQueryUsersReturn"),
				(byte) 2, QNameTable
						.createQName("http://service.ssows.it.huawei.com",
								"ArrayOfXSDAnyType"), Object[].class, true,
				false, false, false, true, false);
		retDesc
				.setOption("partQNameString",
						"{http://service.ssows.it.huawei.com}ArrayOfXSDAnyType");
		retDesc.setOption("partName", "ArrayOfXSDAnyType");
		FaultDesc[] faults = new FaultDesc[] { new FaultDesc(
				QNameTable
						.createQName(
								"http://helper.usermanage.support.it.huawei.com",
								"UserManageException"),
				QNameTable
						.createQName("http://service.ssows.it.huawei.com",
								"UserManageException"),
				"com.huawei.it.support.usermanage.helper.UserManageException",
				QNameTable.createQName("", "fault"),
				QNameTable
						.createQName(
								"http://helper.usermanage.support.it.huawei.com",
								"UserManageException")) };
		_forceQueryUsersOperation2 = new OperationDesc("forceQueryUsers",
				QNameTable
						.createQName("http://service.ssows.it.huawei.com",
								"forceQueryUsers"), paramDesc, retDesc, faults,
				"");
		_forceQueryUsersOperation2
				.setOption(
						"inputMessageQName",
						QNameTable
								.createQName(
										"http://service.ssows.it.huawei.com",
										"forceQueryUsersRequest2"));
		_forceQueryUsersOperation2.setOption("ServiceQName", QNameTable
				.createQName("http://service.ssows.it.huawei.com",
						"UMServiceService"));
		_forceQueryUsersOperation2.setOption("inputName",
				"forceQueryUsersRequest2");
		_forceQueryUsersOperation2.setOption("buildNum", "cf90721.10");
		_forceQueryUsersOperation2.setOption("outputName",
				"forceQueryUsersResponse2");
		_forceQueryUsersOperation2.setOption("targetNamespace",
				"http://service.ssows.it.huawei.com");
		_forceQueryUsersOperation2
				.setOption(
						"outputMessageQName",
						QNameTable
								.createQName(
										"http://service.ssows.it.huawei.com",
										"forceQueryUsersResponse2"));
		_forceQueryUsersOperation2.setOption("portTypeQName", QNameTable
				.createQName("http://service.ssows.it.huawei.com",
						"UMService"));
		_forceQueryUsersOperation2.setUse(Use.LITERAL);
		_forceQueryUsersOperation2.setStyle(Style.RPC);
		return _forceQueryUsersOperation2;
	}

	/**
	 * Descriptor for forceQueryUsers(filter, field), with request and response names suffixed 3.
	 */
	private static OperationDesc _getforceQueryUsersOperation3() {
		ParameterDesc[] paramDesc = {
				new ParameterDesc(QNameTable
						.createQName("", "filter"), (byte) 1,
						QNameTable.createQName(
								"http://www.w3.org/2001/XMLSchema", "string"),
						String.class, false, false, false, false, true, false),
				new ParameterDesc(QNameTable
						.createQName("", "field"),
						(byte) 1,
						QNameTable
								.createQName(
										"http://util.ssows.it.huawei.com",
										"UMReturnField"),
						String[].class, false, false, false, false, true, false) };
		paramDesc[0].setOption("partQNameString",
				"{http://www.w3.org/2001/XMLSchema}string");
		paramDesc[0].setOption("partName", "string");
		paramDesc[1]
				.setOption("partQNameString",
						"{http://util.ssows.it.huawei.com}UMReturnField");
		paramDesc[1].setOption("partName", "UMReturnField");
		ParameterDesc retDesc = new ParameterDesc(
				QNameTable.createQName("", "forceQueryUsersReturn"),
				(byte) 2, QNameTable
						.createQName("http://service.ssows.it.huawei.com",
								"ArrayOfXSDAnyType"), Object[].class, true,
				false, false, false, true, false);
		retDesc
				.setOption("partQNameString",
						"{http://service.ssows.it.huawei.com}ArrayOfXSDAnyType");
		retDesc.setOption("partName", "ArrayOfXSDAnyType");
		FaultDesc[] faults = new FaultDesc[] { new FaultDesc(
				QNameTable
						.createQName(
								"http://helper.usermanage.support.it.huawei.com",
								"UserManageException"),
				QNameTable
						.createQName("http://service.ssows.it.huawei.com",
								"UserManageException"),
				"com.huawei.it.support.usermanage.helper.UserManageException",
				QNameTable.createQName("", "fault"),
				QNameTable
						.createQName(
								"http://helper.usermanage.support.it.huawei.com",
								"UserManageException")) };
		_forceQueryUsersOperation3 = new OperationDesc("forceQueryUsers",
				QNameTable
						.createQName("http://service.ssows.it.huawei.com",
								"forceQueryUsers"), paramDesc, retDesc, faults,
				"");
		_forceQueryUsersOperation3
				.setOption(
						"inputMessageQName",
						QNameTable
								.createQName(
										"http://service.ssows.it.huawei.com",
										"forceQueryUsersRequest3"));
		_forceQueryUsersOperation3.setOption("ServiceQName", QNameTable
				.createQName("http://service.ssows.it.huawei.com",
						"UMServiceService"));
		_forceQueryUsersOperation3.setOption("inputName",
				"forceQueryUsersRequest3");
		_forceQueryUsersOperation3.setOption("buildNum", "cf90721.10");
		_forceQueryUsersOperation3.setOption("outputName",
				"forceQueryUsersResponse3");
		_forceQueryUsersOperation3.setOption("targetNamespace",
				"http://service.ssows.it.huawei.com");
		_forceQueryUsersOperation3
				.setOption(
						"outputMessageQName",
						QNameTable
								.createQName(
										"http://service.ssows.it.huawei.com",
										"forceQueryUsersResponse3"));
		_forceQueryUsersOperation3.setOption("portTypeQName", QNameTable
				.createQName("http://service.ssows.it.huawei.com",
						"UMService"));
		_forceQueryUsersOperation3.setUse(Use.LITERAL);
		_forceQueryUsersOperation3.setStyle(Style.RPC);
		return _forceQueryUsersOperation3;
	}

	/**
	 * Each overload owns one slot in messageContexts. The numbers must stay distinct, or two
	 * overloads would share a template built for the other's descriptor.
	 */
	private int _forceQueryUsersIndex0 = 0;
	private int _forceQueryUsersIndex1 = 1;
	private int _forceQueryUsersIndex2 = 2;
	private int _forceQueryUsersIndex3 = 3;

	/**
	 * Same cache-then-clone pattern for getAccountExpiredDate, using slot 26. The descriptor is
	 * read from _getAccountExpiredDateOperation26, so it must already be set.
	 */
	private synchronized Invoke _getgetAccountExpiredDateInvoke26(Object[] args)
			throws WebServicesFault {
		MessageContext msgContext = messageContexts[_getAccountExpiredDateIndex26];
		if (msgContext == null) {
			msgContext = new MessageContext(engine);
			msgContext.setOperation(_getAccountExpiredDateOperation26);
			msgContext.setUseSOAPAction(true);
			msgContext.setSOAPActionURI("");
			msgContext.setEncodingStyle("");
			msgContext.setProperty("send_type_attr", Boolean.FALSE);
			msgContext.setProperty("sendMultiRefs", Boolean.FALSE);
			primeMessageContext(msgContext);
			messageContexts[_getAccountExpiredDateIndex26] = msgContext;
		}
		try {
			msgContext = (MessageContext) msgContext.clone();
		} catch (CloneNotSupportedException e) {
			throw WebServicesFault.makeFault(e);
		}

		return new Invoke(this, connection, msgContext, args);
	}

	/**
	 * Slot numbers for the two getAccountExpiredDate overloads follow the same uniqueness rule as
	 * the forceQueryUsers slots.
	 */
	private int _getAccountExpiredDateIndex26 = 26;

	private int _getAccountExpiredDateIndex27 = 27;

	/**
	 * Same pattern for the second getAccountExpiredDate overload, using slot 27 and
	 * _getAccountExpiredDateOperation27.
	 */
	private synchronized Invoke _getgetAccountExpiredDateInvoke27(Object[] args)
			throws WebServicesFault {
		MessageContext msgContext = messageContexts[_getAccountExpiredDateIndex27];
		if (msgContext == null) {
			msgContext = new MessageContext(engine);
			msgContext.setOperation(_getAccountExpiredDateOperation27);
			msgContext.setUseSOAPAction(true);
			msgContext.setSOAPActionURI("");
			msgContext.setEncodingStyle("");
			msgContext.setProperty("send_type_attr", Boolean.FALSE);
			msgContext.setProperty("sendMultiRefs", Boolean.FALSE);
			primeMessageContext(msgContext);
			messageContexts[_getAccountExpiredDateIndex27] = msgContext;
		}
		try {
			msgContext = (MessageContext) msgContext.clone();
		} catch (CloneNotSupportedException e) {
			throw WebServicesFault.makeFault(e);
		}

		return new Invoke(this, connection, msgContext, args);
	}
}
