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

import java.net.URL;
import javax.xml.rpc.Service;

/**
 * Client stub for GMService. Each operation variant has a fixed slot number and a static
 * descriptor, and every call goes through a cached, per-slot template MessageContext that is
 * cloned before use.
 */
public class GMServiceSoapBindingStub extends Stub implements
		GMService {
	// Slots in messageContexts, one per operation variant
	private int _queryGroupsIndex0 = 0;
	private int _queryGroupsIndex1 = 1;
	private int _queryGroupsIndex2 = 2;
	private int _queryGroupsIndex3 = 3;
	private int _queryGroupsIndex4 = 4;
	private int _queryGroupsIndex5 = 5;
	private int _queryGroupsIndex6 = 6;
	private int _queryGroupsIndex7 = 7;
	private int _queryGroupsIndex8 = 8;
	private int _queryGroupsIndex9 = 9;
	private int _queryGroupsIndex10 = 10;
	private int _queryGroupsIndex11 = 11;
	private int _isGroupExistIndex12 = 12;
	private int _isGroupExistIndex13 = 13;
	private int _listGroupStaticUsersIndex14 = 14;
	private int _listGroupStaticUsersIndex15 = 15;
	private int _listGroupStaticUsersIndex16 = 16;
	private int _listGroupStaticUsersIndex17 = 17;
	private int _listGroupDynamicUsersIndex18 = 18;
	private int _listGroupDynamicUsersIndex19 = 19;
	private int _listGroupDynamicUsersIndex20 = 20;
	private int _listGroupDynamicUsersIndex21 = 21;
	private int _isGroupMemberIndex22 = 22;
	private int _isGroupMemberIndex23 = 23;
	private int _getGroupInfoIndex24 = 24;
	private int _getGroupInfoIndex25 = 25;
	private int _forceQueryGroupsIndex26 = 26;
	private int _forceQueryGroupsIndex27 = 27;
	private int _forceQueryGroupsIndex28 = 28;
	private int _forceQueryGroupsIndex29 = 29;
	private int _listGroupUsersIndex30 = 30;
	private int _listGroupUsersIndex31 = 31;
	/**
	 * These descriptors are static, so every stub instance shares them. Each builder both assigns
	 * its field and returns it.
	 */
	private static OperationDesc _forceQueryGroupsOperation26;
	private static OperationDesc _forceQueryGroupsOperation27;
	private static OperationDesc _forceQueryGroupsOperation28;
	private static OperationDesc _forceQueryGroupsOperation29;
	private static OperationDesc _getGroupInfoOperation24;
	private static OperationDesc _getGroupInfoOperation25;
	private static OperationDesc _isGroupExistOperation12;
	private static OperationDesc _isGroupExistOperation13;
	private static OperationDesc _isGroupMemberOperation22;
	private static OperationDesc _isGroupMemberOperation23;
	private static OperationDesc _listGroupDynamicUsersOperation18;
	private static OperationDesc _listGroupDynamicUsersOperation19;
	private static OperationDesc _listGroupDynamicUsersOperation20;
	private static OperationDesc _listGroupDynamicUsersOperation21;
	private static OperationDesc _listGroupStaticUsersOperation14;
	private static OperationDesc _listGroupStaticUsersOperation15;
	private static OperationDesc _listGroupStaticUsersOperation16;
	private static OperationDesc _listGroupStaticUsersOperation17;
	private static OperationDesc _listGroupUsersOperation30;
	private static OperationDesc _listGroupUsersOperation31;
	private static OperationDesc _queryGroupsOperation0;
	private static OperationDesc _queryGroupsOperation1;
	private static OperationDesc _queryGroupsOperation10;
	private static OperationDesc _queryGroupsOperation11;
	private static OperationDesc _queryGroupsOperation2;
	private static OperationDesc _queryGroupsOperation3;
	private static OperationDesc _queryGroupsOperation4;
	private static OperationDesc _queryGroupsOperation5;
	private static OperationDesc _queryGroupsOperation6;
	private static OperationDesc _queryGroupsOperation7;
	private static OperationDesc _queryGroupsOperation8;
	private static OperationDesc _queryGroupsOperation9;

	static {
		_staticInit();
	}

	public GMServiceSoapBindingStub(URL endpointURL, Service service)
			throws WebServicesFault {
		// A null service gets a new engine Service. A non-null one must be the engine's Service
		// class, or the casts below throw ClassCastException.
		if (service == null) {
			super.service = new com.ibm.ws.webservices.engine.client.Service();
		} else {
			super.service = service;
		}
		super.engine = ((com.ibm.ws.webservices.engine.client.Service) super.service)
				.getEngine();
		initTypeMapping();
		// Both the cached endpoint and the connection come from the same URL. The stub holds one
		// endpoint for its whole life.
		super.cachedEndpoint = endpointURL;
		super.connection = ((com.ibm.ws.webservices.engine.client.Service) super.service)
				.getConnection(endpointURL);
		// The length must stay above the highest slot index (31). A new variant needs a larger
		// array, or its lookup throws ArrayIndexOutOfBoundsException.
		super.messageContexts = new MessageContext[32];
	}

	/**
	 * Builds the call for slot 26. The template is created once per stub instance and then cloned
	 * for each call. The method is synchronized so that two threads cannot both see the slot empty
	 * and race to build and store the template.
	 */
	private synchronized Stub.Invoke _getforceQueryGroupsInvoke26(
			Object[] args) throws WebServicesFault {
		// The slot is null only until the first call of this variant on this stub.
		MessageContext msgContext = super.messageContexts[_forceQueryGroupsIndex26];
		if (msgContext == null) {
			msgContext = new MessageContext(super.engine);
			// This reads the static descriptor, so it must already be assigned when the first call
			// arrives.
			msgContext.setOperation(_forceQueryGroupsOperation26);
			msgContext.setUseSOAPAction(true);
			msgContext.setSOAPActionURI("");
			msgContext.setEncodingStyle("");
			// Type attributes and multi-ref encoding are switched off to match the literal use set
			// on the descriptors. Values are written inline, without xsi:type.
			msgContext.setProperty("send_type_attr", Boolean.FALSE);
			msgContext.setProperty("sendMultiRefs", Boolean.FALSE);
			// Priming comes after the per-operation settings and before the context is cached, so
			// the template is stored in its final state.
			super.primeMessageContext(msgContext);
			super.messageContexts[_forceQueryGroupsIndex26] = msgContext;
		}
		try {
			// Each call gets its own copy, so settings changed during one invocation never leak
			// into the shared template.
			msgContext = (MessageContext) msgContext.clone();
		} catch (CloneNotSupportedException e) {
			// The clone failure is wrapped because WebServicesFault is the only checked exception
			// this method declares.
			throw WebServicesFault.makeFault(e);
		}
		return new Stub.Invoke(this, super.connection,
				msgContext, args);
	}

	/**
	 * Same pattern as slot 26, for slot 27.
	 */
	private synchronized Stub.Invoke _getforceQueryGroupsInvoke27(
			Object[] args) throws WebServicesFault {
		MessageContext msgContext = super.messageContexts[_forceQueryGroupsIndex27];
		if (msgContext == null) {
			msgContext = new MessageContext(super.engine);
			msgContext.setOperation(_forceQueryGroupsOperation27);
			msgContext.setUseSOAPAction(true);
			msgContext.setSOAPActionURI("");
			msgContext.setEncodingStyle("");
			msgContext.setProperty("send_type_attr", Boolean.FALSE);
			msgContext.setProperty("sendMultiRefs", Boolean.FALSE);
			super.primeMessageContext(msgContext);
			super.messageContexts[_forceQueryGroupsIndex27] = msgContext;
		}
		try {
			msgContext = (MessageContext) msgContext.clone();
		} catch (CloneNotSupportedException e) {
			throw WebServicesFault.makeFault(e);
		}
		return new Stub.Invoke(this, super.connection,
				msgContext, args);
	}

	/**
	 * Same pattern as slot 26, for slot 28.
	 */
	private synchronized Stub.Invoke _getforceQueryGroupsInvoke28(
			Object[] args) throws WebServicesFault {
		MessageContext msgContext = super.messageContexts[_forceQueryGroupsIndex28];
		if (msgContext == null) {
			msgContext = new MessageContext(super.engine);
			msgContext.setOperation(_forceQueryGroupsOperation28);
			msgContext.setUseSOAPAction(true);
			msgContext.setSOAPActionURI("");
			msgContext.setEncodingStyle("");
			msgContext.setProperty("send_type_attr", Boolean.FALSE);
			msgContext.setProperty("sendMultiRefs", Boolean.FALSE);
			super.primeMessageContext(msgContext);
			super.messageContexts[_forceQueryGroupsIndex28] = msgContext;
		}
		try {
			msgContext = (MessageContext) msgContext.clone();
		} catch (CloneNotSupportedException e) {
			throw WebServicesFault.makeFault(e);
		}
		return new Stub.Invoke(this, super.connection,
				msgContext, args);
	}

	/**
	 * Same pattern as slot 26, for slot 29. Its descriptor field is read here, but its builder
	 * does not appear in this class.
	 */
	private synchronized Stub.Invoke _getforceQueryGroupsInvoke29(
			Object[] args) throws WebServicesFault {
		MessageContext msgContext = super.messageContexts[_forceQueryGroupsIndex29];
		if (msgContext == null) {
			msgContext = new MessageContext(super.engine);
			msgContext.setOperation(_forceQueryGroupsOperation29);
			msgContext.setUseSOAPAction(true);
			msgContext.setSOAPActionURI("");
			msgContext.setEncodingStyle("");
			msgContext.setProperty("send_type_attr", Boolean.FALSE);
			msgContext.setProperty("sendMultiRefs", Boolean.FALSE);
			super.primeMessageContext(msgContext);
			super.messageContexts[_forceQueryGroupsIndex29] = msgContext;
		}
		try {
			msgContext = (MessageContext) msgContext.clone();
		} catch (CloneNotSupportedException e) {
			throw WebServicesFault.makeFault(e);
		}
		return new Stub.Invoke(this, super.connection,
				msgContext, args);
	}

	/**
	 * The forceQueryGroups variant with four inputs: groupType, scopeType, filter and field. The
	 * array order is the order the call arguments must follow. A reply comes back as Object[] from
	 * ArrayOfXSDAnyType, and a UserManageException fault maps to its Java class.
	 */
	private static OperationDesc _getforceQueryGroupsOperation26() {
		ParameterDesc param;
		ParameterDesc[] params = { new ParameterDesc(
				QNameTable.createQName("", "groupType"), (byte) 1,
				QNameTable.createQName(
						"http://www.w3.org/2001/XMLSchema", "string"),
				String.class, false, false, false, false, true, false),
				new ParameterDesc(
						QNameTable.createQName("", "scopeType"),
						(byte) 1, QNameTable.createQName(
								"http://www.w3.org/2001/XMLSchema", "string"),
						String.class, false, false, false, false,
						true, false),
				new ParameterDesc(
						QNameTable.createQName("", "filter"), (byte) 1,
						QNameTable.createQName(
								"http://www.w3.org/2001/XMLSchema", "string"),
						String.class, false, false, false, false,
						true, false),
				new ParameterDesc(
						QNameTable.createQName("", "field"), (byte) 1,
						QNameTable.createQName(
								"http://util.ssows.it.huawei.com",
								"GMReturnField"), String[].class,
						false, false, false, false, true, false) };
		// The partName and partQNameString options go by array position, so each index must match
		// the parameter built at that position above.
		params[0].setOption("partQNameString",
				"{http://www.w3.org/2001/XMLSchema}string");
		params[0].setOption("partName", "string");
		params[1].setOption("partQNameString",
				"{http://www.w3.org/2001/XMLSchema}string");
		params[1].setOption("partName", "string");
		params[2].setOption("partQNameString",
				"{http://www.w3.org/2001/XMLSchema}string");
		params[2].setOption("partName", "string");
		params[3].setOption("partQNameString",
				"{http://util.ssows.it.huawei.com}GMReturnField");
		params[3].setOption("partName", "GMReturnField");
		param = new ParameterDesc(
				QNameTable.createQName("", "forceQueryGroupsReturn"),
				(byte) 2, QNameTable.createQName(
						"http://service.ssows.it.huawei.com",
						"ArrayOfXSDAnyType"), Object[].class,
				true, false, false, false, true, false);
		param.setOption("partQNameString",
				"{http://service.ssows.it.huawei.com}ArrayOfXSDAnyType");
		param.setOption("partName", "ArrayOfXSDAnyType");
		// All forceQueryGroups variants share the same operation name and element QName. Only the
		// input and output message names tell them apart.
		_forceQueryGroupsOperation26 = new OperationDesc(
				"forceQueryGroups",
				QNameTable.createQName(
						"http://service.ssows.it.huawei.com", "forceQueryGroups"),
				params,
				param,
				new FaultDesc[] { new FaultDesc(
						QNameTable.createQName(
								"http://helper.usermanage.support.it.huawei.com",
								"UserManageException"),
						QNameTable.createQName(
								"http://service.ssows.it.huawei.com",
								"UserManageException"),
						"com.huawei.it.support.usermanage.helper.UserManageException",
						QNameTable.createQName("", "fault"),
						QNameTable.createQName(
								"http://helper.usermanage.support.it.huawei.com",
								"UserManageException")) }, "");
		// The first variant uses the unsuffixed Request and Response names. The others append 1
		// and 2, and no two variants may share a pair.
		_forceQueryGroupsOperation26.setOption(
				"inputMessageQName",
				QNameTable.createQName(
						"http://service.ssows.it.huawei.com",
						"forceQueryGroupsRequest"));
		_forceQueryGroupsOperation26.setOption("ServiceQName", QNameTable.createQName(
				"http://service.ssows.it.huawei.com", "GMServiceService"));
		_forceQueryGroupsOperation26.setOption("inputName", "forceQueryGroupsRequest");
		_forceQueryGroupsOperation26.setOption("buildNum", "cf90721.10");
		_forceQueryGroupsOperation26.setOption("outputName", "forceQueryGroupsResponse");
		_forceQueryGroupsOperation26.setOption("targetNamespace", "http://service.ssows.it.huawei.com");
		_forceQueryGroupsOperation26.setOption(
				"outputMessageQName",
				QNameTable.createQName(
						"http://service.ssows.it.huawei.com",
						"forceQueryGroupsResponse"));
		_forceQueryGroupsOperation26.setOption("portTypeQName", QNameTable.createQName(
				"http://service.ssows.it.huawei.com", "GMService"));
		// The descriptor is RPC style with literal use, consistent with the empty encoding style
		// set on the message context.
		_forceQueryGroupsOperation26.setUse(Use.LITERAL);
		_forceQueryGroupsOperation26.setStyle(Style.RPC);
		return _forceQueryGroupsOperation26;
	}

	/**
	 * The two-input variant takes filter and field only. Its message names carry the suffix 1.
	 */
	private static OperationDesc _getforceQueryGroupsOperation27() {
		ParameterDesc param;
		ParameterDesc[] params = { new ParameterDesc(
				QNameTable.createQName("", "filter"), (byte) 1,
				QNameTable.createQName(
						"http://www.w3.org/2001/XMLSchema", "string"),
				String.class, false, false, false, false, true, false),
				new ParameterDesc(
						QNameTable.createQName("", "field"), (byte) 1,
						QNameTable.createQName(
								"http://util.ssows.it.huawei.com",
								"GMReturnField"), String[].class,
						false, false, false, false, true, false) };
		params[0].setOption("partQNameString",
				"{http://www.w3.org/2001/XMLSchema}string");
		params[0].setOption("partName", "string");
		params[1].setOption("partQNameString",
				"{http://util.ssows.it.huawei.com}GMReturnField");
		params[1].setOption("partName", "GMReturnField");
		param = new ParameterDesc(
				QNameTable.createQName("", "forceQueryGroupsReturn"),
				(byte) 2, QNameTable.createQName(
						"http://service.ssows.it.huawei.com",
						"ArrayOfXSDAnyType"), Object[].class,
				true, false, false, false, true, false);
		param.setOption("partQNameString",
				"{http://service.ssows.it.huawei.com}ArrayOfXSDAnyType");
		param.setOption("partName", "ArrayOfXSDAnyType");
		_forceQueryGroupsOperation27 = new OperationDesc(
				"forceQueryGroups",
				QNameTable.createQName(
						"http://service.ssows.it.huawei.com", "forceQueryGroups"),
				params,
				param,
				new FaultDesc[] { new FaultDesc(
						QNameTable.createQName(
								"http://helper.usermanage.support.it.huawei.com",
								"UserManageException"),
						QNameTable.createQName(
								"http://service.ssows.it.huawei.com",
								"UserManageException"),
						"com.huawei.it.support.usermanage.helper.UserManageException",
						QNameTable.createQName("", "fault"),
						QNameTable.createQName(
								"http://helper.usermanage.support.it.huawei.com",
								"UserManageException")) }, "");
		// The suffix 1 keeps this variant's messages distinct from the four-input form.
		_forceQueryGroupsOperation27.setOption("inputMessageQName", QNameTable.createQName(
				"http://service.ssows.it.huawei.com", "forceQueryGroupsRequest1"));
		_forceQueryGroupsOperation27.setOption("ServiceQName", QNameTable.createQName(
				"http://service.ssows.it.huawei.com", "GMServiceService"));
		_forceQueryGroupsOperation27.setOption("inputName", "forceQueryGroupsRequest1");
		_forceQueryGroupsOperation27.setOption("buildNum", "cf90721.10");
		_forceQueryGroupsOperation27.setOption("outputName", "forceQueryGroupsResponse1");
		_forceQueryGroupsOperation27.setOption("targetNamespace", "http://service.ssows.it.huawei.com");
		_forceQueryGroupsOperation27.setOption("outputMessageQName", QNameTable.createQName(
				"http://service.ssows.it.huawei.com", "forceQueryGroupsResponse1"));
		_forceQueryGroupsOperation27.setOption("portTypeQName", QNameTable.createQName(
				"http://service.ssows.it.huawei.com", "GMService"));
		_forceQueryGroupsOperation27.setUse(Use.LITERAL);
		_forceQueryGroupsOperation27.setStyle(Style.RPC);
		return _forceQueryGroupsOperation27;
	}

	/**
	 * This variant takes a GIBean and field, with message names suffixed 2. The GIBean is sent as
	 * the util namespace's GIBean type.
	 */
	private static OperationDesc _getforceQueryGroupsOperation28() {
		ParameterDesc param;
		ParameterDesc[] params = { new ParameterDesc(
				QNameTable.createQName("", "groupInfo"), (byte) 1,
				QNameTable.createQName(
						"http://util.ssows.it.huawei.com", "GIBean"),
				GIBean.class, false, false, false,
				false, true, false),
				new ParameterDesc(
						QNameTable.createQName("", "field"), (byte) 1,
						QNameTable.createQName(
								"http://util.ssows.it.huawei.com",
								"GMReturnField"), String[].class,
						false, false, false, false, true, false) };
		params[0].setOption("partQNameString",
				"{http://util.ssows.it.huawei.com}GIBean");
		params[0].setOption("partName", "GIBean");
		params[1].setOption("partQNameString",
				"{http://util.ssows.it.huawei.com}GMReturnField");
		params[1].setOption("partName", "GMReturnField");
		param = new ParameterDesc(
				QNameTable.createQName("", "forceQueryGroupsReturn"),
				(byte) 2, QNameTable.createQName(
						"http://service.ssows.it.huawei.com",
						"ArrayOfXSDAnyType"), Object[].class,
				true, false, false, false, true, false);
		param.setOption("partQNameString",
				"{http://service.ssows.it.huawei.com}ArrayOfXSDAnyType");
		param.setOption("partName", "ArrayOfXSDAnyType");
		_forceQueryGroupsOperation28 = new OperationDesc(
				"forceQueryGroups",
				QNameTable.createQName(
						"http://service.ssows.it.huawei.com", "forceQueryGroups"),
				params,
				param,
				new FaultDesc[] { new FaultDesc(
						QNameTable.createQName(
								"http://helper.usermanage.support.it.huawei.com",
								"UserManageException"),
						QNameTable.createQName(
								"http://service.ssows.it.huawei.com",
								"UserManageException"),
						"com.huawei.it.support.usermanage.helper.UserManageException",
						QNameTable.createQName("", "fault"),
						QNameTable.createQName(
								"http://helper.usermanage.support.it.huawei.com",
								"UserManageException")) }, "");
		// The suffix 2 separates this variant from the string-filter forms.
		_forceQueryGroupsOperation28.setOption("inputMessageQName", QNameTable.createQName(
				"http://service.ssows.it.huawei.com", "forceQueryGroupsRequest2"));
		_forceQueryGroupsOperation28.setOption("ServiceQName", QNameTable.createQName(
				"http://service.ssows.it.huawei.com", "GMServiceService"));
		_forceQueryGroupsOperation28.setOption("inputName", "forceQueryGroupsRequest2");
		_forceQueryGroupsOperation28.setOption("buildNum", "cf90721.10");
		_forceQueryGroupsOperation28.setOption("outputName", "forceQueryGroupsResponse2");
		_forceQueryGroupsOperation28.setOption("targetNamespace", "http://service.ssows.it.huawei.com");
		_forceQueryGroupsOperation28.setOption("outputMessageQName", QNameTable.createQName(
				"http://service.ssows.it.huawei.com", "forceQueryGroupsResponse2"));
		_forceQueryGroupsOperation28.setOption("portTypeQName", QNameTable.createQName(
				"http://service.ssows.it.huawei.com", "GMService"));
		_forceQueryGroupsOperation28.setUse(Use.LITERAL);
		_forceQueryGroupsOperation28.setStyle(Style.RPC);
		return _forceQueryGroupsOperation28;
	}

}
