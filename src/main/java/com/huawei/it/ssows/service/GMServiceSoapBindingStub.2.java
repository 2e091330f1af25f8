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

/**
 * SOAP binding stub for the GM service, holding the operation descriptors and
 * the invoke helpers for the group-query operations.
 */
public class GMServiceSoapBindingStub extends Stub implements GMService {
	
	/**
	 * These descriptors are assigned only inside the builder methods below. An invoke helper reads
	 * its field when it first builds a context, so the matching builder must have run before that
	 * first call.
	 */
	private static OperationDesc _forceQueryGroupsOperation29;
	private static OperationDesc _getGroupInfoOperation24;
	private static OperationDesc _getGroupInfoOperation25;
	private static OperationDesc _isGroupExistOperation12;
	private static OperationDesc _isGroupExistOperation13;
	private static OperationDesc _isGroupMemberOperation22;
	/**
	 * Slot numbers into the inherited messageContexts cache. Each must be distinct and paired with
	 * its own operation, because two operations sharing a slot would reuse each other's cached
	 * context.
	 */
	private int _isGroupExistIndex12 = 12;
	private int _isGroupExistIndex13 = 13;
	private int _isGroupMemberIndex22 = 22;
	private int _getGroupInfoIndex24 = 24;
	private int _getGroupInfoIndex25 = 25;
	
	/**
	 * Builds the OperationDesc that describes the forceQueryGroups operation:
	 * four input parts (groupType, scopeType, groupInfo, field), one output
	 * (forceQueryGroupsReturn), and one fault (UserManageException).
	 */
	private static OperationDesc _getforceQueryGroupsOperation29() {
		// Mode (byte) 1 marks an input part, and (byte) 2 below marks the return. partName holds
		// the schema type's local name, so parts of the same type all share "string".
		ParameterDesc parameterGroupType = new ParameterDesc(QNameTable.createQName("", "groupType"),(byte) 1,
				QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"),java.lang.String.class, false,
				false, false, false, true, false);
		parameterGroupType.setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
		parameterGroupType.setOption("partName", "string");

		ParameterDesc parameterScopeType = new ParameterDesc(QNameTable.createQName("", "scopeType"),(byte) 1,
				QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"),java.lang.String.class, false,
				false, false, false, true, false);
		parameterScopeType.setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
		parameterScopeType.setOption("partName", "string");

		ParameterDesc parameterGroupInfo = new ParameterDesc(QNameTable.createQName("", "groupInfo"),(byte) 1,
				QNameTable.createQName("http://util.ssows.it.huawei.com","GIBean"), GIBean.class, false, false,
				false, false, true, false);
		parameterGroupInfo.setOption("partQNameString", "{http://util.ssows.it.huawei.com}GIBean");
		parameterGroupInfo.setOption("partName", "GIBean");

		// The field list travels as a String[] under the GMReturnField schema type.
		ParameterDesc parameterField = new ParameterDesc(QNameTable.createQName("", "field"),
				(byte) 1,QNameTable.createQName("http://util.ssows.it.huawei.com", "GMReturnField"),
				String[].class, false, false,false, false, true, false);
		parameterField.setOption("partQNameString","{http://util.ssows.it.huawei.com}GMReturnField");
		parameterField.setOption("partName", "GMReturnField");

		// Declared as Object[] over ArrayOfXSDAnyType, so elements arrive untyped and callers must
		// cast each one.
		ParameterDesc returnParameter = new ParameterDesc(QNameTable.createQName("", "forceQueryGroupsReturn"),
				(byte) 2,QNameTable.createQName("http://service.ssows.it.huawei.com", "ArrayOfXSDAnyType"),
				java.lang.Object[].class, true, false, false, false, true, false);
		returnParameter.setOption("partQNameString","{http://service.ssows.it.huawei.com}ArrayOfXSDAnyType");
		returnParameter.setOption("partName", "ArrayOfXSDAnyType");

		FaultDesc[] faults = new FaultDesc[1];
		// The exception class is named only as a string here, so renaming or moving that class
		// won't be caught at compile time.
		faults[0] = new FaultDesc(
				QNameTable.createQName(
						"http://helper.usermanage.support.it.huawei.com",
						"UserManageException"),
				QNameTable.createQName("http://service.ssows.it.huawei.com",
						"UserManageException"),
				"com.huawei.it.support.usermanage.helper.UserManageException",
				QNameTable.createQName("", "fault"), QNameTable.createQName(
						"http://helper.usermanage.support.it.huawei.com",
						"UserManageException"));
		// The order of parts in this array is the order of the RPC call. It must match the order
		// in which callers pack arguments into the Object[] handed to Invoke.
		_forceQueryGroupsOperation29 = new OperationDesc("forceQueryGroups",
				QNameTable.createQName("http://service.ssows.it.huawei.com","forceQueryGroups"), new ParameterDesc[] {
						parameterGroupType, parameterScopeType,parameterGroupInfo, parameterField },
				returnParameter, faults, "");
		
		// The "3" suffix on the request and response names selects this operation's messages. The
		// input and output names must stay paired.
		_forceQueryGroupsOperation29.setOption("inputMessageQName",QNameTable.createQName("http://service.ssows.it.huawei.com",
						"forceQueryGroupsRequest3"));
		_forceQueryGroupsOperation29.setOption("ServiceQName", QNameTable.createQName("http://service.ssows.it.huawei.com","GMServiceService"));
		_forceQueryGroupsOperation29.setOption("inputName","forceQueryGroupsRequest3");
		_forceQueryGroupsOperation29.setOption("buildNum", "cf90721.10");
		_forceQueryGroupsOperation29.setOption("outputName","forceQueryGroupsResponse3");
		_forceQueryGroupsOperation29.setOption("targetNamespace","http://service.ssows.it.huawei.com");
		_forceQueryGroupsOperation29.setOption("outputMessageQName",QNameTable.createQName("http://service.ssows.it.huawei.com","forceQueryGroupsResponse3"));
		_forceQueryGroupsOperation29.setOption("portTypeQName",QNameTable.createQName("http://service.ssows.it.huawei.com","GMService"));
		// RPC/literal: parts are wrapped in an operation element and are not SOAP-encoded. This
		// matches the empty encoding style the invoke helpers set.
		_forceQueryGroupsOperation29.setUse(Use.LITERAL);
		_forceQueryGroupsOperation29.setStyle(Style.RPC);
		return _forceQueryGroupsOperation29;
	}
	
	/**
	 * Builds the getGroupInfo call for slot 24. The template context is created once and cached,
	 * and each call gets a clone, so per-call state set while sending never reaches the cached
	 * template. synchronized keeps two threads from both building and storing a template for the
	 * same slot.
	 */
	private synchronized Invoke _getgetGroupInfoInvoke24(java.lang.Object[] arg) throws WebServicesFault {
		MessageContext msgContext = super.messageContexts[_getGroupInfoIndex24];
		if (msgContext == null) {
			msgContext = new MessageContext(super.engine);
			msgContext.setOperation(_getGroupInfoOperation24);
			// A SOAPAction header is sent, but it is empty, matching the "" action given in the
			// descriptor.
			msgContext.setUseSOAPAction(true);
			msgContext.setSOAPActionURI("");
			msgContext.setEncodingStyle("");
			// Turns off xsi:type attributes and multi-ref hrefs, so every value is written inline
			// in its literal form.
			msgContext.setProperty("send_type_attr", Boolean.FALSE);
			msgContext.setProperty("sendMultiRefs", Boolean.FALSE);
			// Priming happens before the context is stored, so later callers only ever find a
			// finished template in the slot.
			super.primeMessageContext(msgContext);
			super.messageContexts[_getGroupInfoIndex24] = msgContext;
		}
		MessageContext tmpMessageContext;
		try {
			tmpMessageContext = (MessageContext) msgContext.clone();
		} catch (CloneNotSupportedException e) {
			// A failed clone surfaces as a WebServicesFault, the only checked exception this
			// helper declares.
			throw WebServicesFault.makeFault(e);
		}
		return new Invoke(this, this.connection, tmpMessageContext, arg);
	}
	
	/**
	 * Same pattern as the slot 24 helper, but for the one-argument getGroupInfo overload cached in
	 * slot 25.
	 */
	private synchronized Invoke _getgetGroupInfoInvoke25(java.lang.Object[] arg) throws WebServicesFault {
		MessageContext msgContext = super.messageContexts[_getGroupInfoIndex25];
		if (msgContext == null) {
			msgContext = new MessageContext(super.engine);
			// Binds to the cn-only descriptor. Once cached, the context keeps that operation for
			// the life of this stub, and a later change to the static field does not reach it.
			msgContext.setOperation(_getGroupInfoOperation25);
			msgContext.setUseSOAPAction(true);
			msgContext.setSOAPActionURI("");
			msgContext.setEncodingStyle("");
			msgContext.setProperty("send_type_attr", Boolean.FALSE);
			msgContext.setProperty("sendMultiRefs", Boolean.FALSE);
			super.primeMessageContext(msgContext);
			super.messageContexts[_getGroupInfoIndex25] = msgContext;
		}
		MessageContext tmpMessageContext;
		try {
			tmpMessageContext = (MessageContext) msgContext.clone();
		} catch (CloneNotSupportedException e) {
			throw WebServicesFault.makeFault(e);
		}
		return new Invoke(this, this.connection, tmpMessageContext, arg);
	}
	
	/**
	 * Builds the OperationDesc for the three-argument getGroupInfo overload
	 * (groupType, scopeType, cn).
	 */
	private static OperationDesc _getgetGroupInfoOperation24() {
		ParameterDesc parameterGroupType = new ParameterDesc(QNameTable.createQName("", "groupType"),
				(byte) 1,QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"),
				java.lang.String.class, false, false, false, false, true, false);
		parameterGroupType.setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}string");
		parameterGroupType.setOption("partName", "string");

		ParameterDesc parameterScopeType = new ParameterDesc(QNameTable.createQName("", "scopeType"),(byte) 1,
				QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"),java.lang.String.class, false,
				false, false, false, true, false);
		parameterScopeType.setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
		parameterScopeType.setOption("partName", "string");

		ParameterDesc parameterCn = new ParameterDesc(QNameTable.createQName("", "cn"), (byte) 1,
				QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"),java.lang.String.class, false,
				false, false, false, true, false);
		parameterCn.setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
		parameterCn.setOption("partName", "string");

		ParameterDesc returnParameter = new ParameterDesc(QNameTable.createQName("", "getGroupInfoReturn"),(byte) 2,
				QNameTable.createQName("http://util.ssows.it.huawei.com", "GIBean"),com.huawei.it.ssows.util.GIBean.class,
				true, false, false, false, true, false);
		returnParameter.setOption("partQNameString","{http://util.ssows.it.huawei.com}GIBean");
		returnParameter.setOption("partName", "GIBean");

		FaultDesc[] faults = new FaultDesc[1];
		faults[0] = new FaultDesc(
				QNameTable.createQName(
						"http://helper.usermanage.support.it.huawei.com",
						"UserManageException"),
				QNameTable.createQName("http://service.ssows.it.huawei.com",
						"UserManageException"),
				"com.huawei.it.support.usermanage.helper.UserManageException",
				QNameTable.createQName("", "fault"), QNameTable.createQName(
						"http://helper.usermanage.support.it.huawei.com",
						"UserManageException"));
		// Uses the same operation name and QName as the one-argument overload. Only the input and
		// output message names set below tell the two apart.
		_getGroupInfoOperation24 = new OperationDesc("getGroupInfo",
				QNameTable.createQName("http://service.ssows.it.huawei.com","getGroupInfo"), new ParameterDesc[] {
						parameterGroupType, parameterScopeType, parameterCn },
				returnParameter, faults, "");
		// The unsuffixed "getGroupInfoRequest" belongs to this three-argument form, and
		// "getGroupInfoRequest1" belongs to the cn-only form. Keep each input name paired with its
		// output name.
		_getGroupInfoOperation24.setOption("inputMessageQName",QNameTable.createQName("http://service.ssows.it.huawei.com",
				"getGroupInfoRequest"));
		_getGroupInfoOperation24.setOption("ServiceQName", QNameTable.createQName("http://service.ssows.it.huawei.com","GMServiceService"));
		_getGroupInfoOperation24.setOption("inputName","getGroupInfoRequest");
		_getGroupInfoOperation24.setOption("buildNum", "cf90721.10");
		_getGroupInfoOperation24.setOption("outputName","getGroupInfoResponse");
		_getGroupInfoOperation24.setOption("targetNamespace","http://service.ssows.it.huawei.com");
		_getGroupInfoOperation24.setOption("outputMessageQName",QNameTable.createQName("http://service.ssows.it.huawei.com","getGroupInfoResponse"));
		_getGroupInfoOperation24.setOption("portTypeQName",QNameTable.createQName("http://service.ssows.it.huawei.com","GMService"));
		_getGroupInfoOperation24.setUse(Use.LITERAL);
		_getGroupInfoOperation24.setStyle(Style.RPC);
		return _getGroupInfoOperation24;
	}
	
	/**
	 * Builds the OperationDesc for the single-argument getGroupInfo overload
	 * (a cn string only).
	 */
	private static OperationDesc _getgetGroupInfoOperation25() {
		ParameterDesc parameterCn = new ParameterDesc(QNameTable.createQName("", "cn"),(byte) 1,
				QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"),java.lang.String.class, false,
				false, false, false, true, false);
		parameterCn.setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
		parameterCn.setOption("partName", "string");

		ParameterDesc returnParameter = new ParameterDesc(QNameTable.createQName("", "getGroupInfoReturn"),(byte) 2,
				QNameTable.createQName("http://util.ssows.it.huawei.com", "GIBean"),
				com.huawei.it.ssows.util.GIBean.class, true, false, false,
				false, true, false);
		returnParameter.setOption("partQNameString","{http://util.ssows.it.huawei.com}GIBean");
		returnParameter.setOption("partName", "GIBean");

		FaultDesc[] faults = new FaultDesc[1];
		faults[0] = new FaultDesc(QNameTable.createQName("http://helper.usermanage.support.it.huawei.com","UserManageException"),
				QNameTable.createQName("http://service.ssows.it.huawei.com","UserManageException"),
				"com.huawei.it.support.usermanage.helper.UserManageException",
				QNameTable.createQName("", "fault"), QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"));
		// Shares its QName with the three-part overload. The "1"-suffixed message names below keep
		// the two distinct.
		_getGroupInfoOperation25 = new OperationDesc("getGroupInfo",
				QNameTable.createQName("http://service.ssows.it.huawei.com","getGroupInfo"), new ParameterDesc[] { parameterCn },
				returnParameter, faults, "");
		_getGroupInfoOperation25.setOption("inputMessageQName",QNameTable.createQName("http://service.ssows.it.huawei.com","getGroupInfoRequest1"));
		_getGroupInfoOperation25.setOption("ServiceQName", QNameTable.createQName("http://service.ssows.it.huawei.com","GMServiceService"));
		_getGroupInfoOperation25.setOption("inputName","getGroupInfoRequest1");
		_getGroupInfoOperation25.setOption("buildNum", "cf90721.10");
		_getGroupInfoOperation25.setOption("outputName","getGroupInfoResponse1");
		_getGroupInfoOperation25.setOption("targetNamespace","http://service.ssows.it.huawei.com");
		_getGroupInfoOperation25.setOption("outputMessageQName",QNameTable.createQName("http://service.ssows.it.huawei.com","getGroupInfoResponse1"));
		_getGroupInfoOperation25.setOption("portTypeQName",QNameTable.createQName("http://service.ssows.it.huawei.com","GMService"));
		_getGroupInfoOperation25.setUse(Use.LITERAL);
		_getGroupInfoOperation25.setStyle(Style.RPC);
		return _getGroupInfoOperation25;
	}
	
	/**
	 * Builds the three-argument isGroupExist call from the template cached in slot 12, cloning it
	 * per call.
	 */
	private synchronized Invoke _getisGroupExistInvoke12(java.lang.Object[] arg)throws WebServicesFault {
		MessageContext msgContext = super.messageContexts[_isGroupExistIndex12];
		if (msgContext == null) {
			msgContext = new MessageContext(super.engine);
			msgContext.setOperation(_isGroupExistOperation12);
			msgContext.setUseSOAPAction(true);
			msgContext.setSOAPActionURI("");
			msgContext.setEncodingStyle("");
			msgContext.setProperty("send_type_attr", Boolean.FALSE);
			msgContext.setProperty("sendMultiRefs", Boolean.FALSE);
			super.primeMessageContext(msgContext);
			super.messageContexts[_isGroupExistIndex12] = msgContext;
		}
		MessageContext tmpMessageContext;
		try {
			tmpMessageContext = (MessageContext) msgContext.clone();
		} catch (CloneNotSupportedException e) {
			throw WebServicesFault.makeFault(e);
		}
		return new Invoke(this, this.connection, tmpMessageContext, arg);
	}
	
	/**
	 * Builds the cn-only isGroupExist call from the template cached in slot 13, cloning it per
	 * call.
	 */
	private synchronized Invoke _getisGroupExistInvoke13(java.lang.Object[] arg)throws WebServicesFault {
		MessageContext msgContext = super.messageContexts[_isGroupExistIndex13];
		if (msgContext == null) {
			msgContext = new MessageContext(super.engine);
			msgContext.setOperation(_isGroupExistOperation13);
			msgContext.setUseSOAPAction(true);
			msgContext.setSOAPActionURI("");
			msgContext.setEncodingStyle("");
			msgContext.setProperty("send_type_attr", Boolean.FALSE);
			msgContext.setProperty("sendMultiRefs", Boolean.FALSE);
			super.primeMessageContext(msgContext);
			super.messageContexts[_isGroupExistIndex13] = msgContext;
		}
		MessageContext tmpMessageContext;
		try {
			tmpMessageContext = (MessageContext) msgContext.clone();
		} catch (CloneNotSupportedException e) {
			throw WebServicesFault.makeFault(e);
		}
		return new Invoke(this, this.connection, tmpMessageContext, arg);
	}
	
	/**
	 * Builds the descriptor for the three-argument isGroupExist overload (groupType, scopeType,
	 * cn), with one boolean return and one UserManageException fault.
	 */
	private static OperationDesc _getisGroupExistOperation12() {
		ParameterDesc parameterGroupType = new ParameterDesc(QNameTable.createQName("", "groupType"),(byte) 1,
				QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"),java.lang.String.class, false,
				false, false, false, true, false);
		parameterGroupType.setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}string");
		parameterGroupType.setOption("partName", "string");

		ParameterDesc parameterScopeType = new ParameterDesc(QNameTable.createQName("", "scopeType"),(byte) 1,
				QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"),java.lang.String.class, false,
				false, false, false, true, false);
		parameterScopeType.setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
		parameterScopeType.setOption("partName", "string");

		ParameterDesc parameterCn = new ParameterDesc(QNameTable.createQName("", "cn"), (byte) 1,
				QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"),java.lang.String.class, false,
				false, false, false, true, false);
		parameterCn.setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
		parameterCn.setOption("partName", "string");

		// The return maps to primitive boolean (Boolean.TYPE), not java.lang.Boolean, matching
		// xsd:boolean.
		ParameterDesc returnParameter = new ParameterDesc(QNameTable.createQName("", "isGroupExistReturn"),(byte) 2,
				QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "boolean"),
				java.lang.Boolean.TYPE, true, false, false, false, true, false);
		returnParameter.setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}boolean");
		returnParameter.setOption("partName", "boolean");

		FaultDesc[] faults = new FaultDesc[1];
		faults[0] = new FaultDesc(
				QNameTable.createQName(
						"http://helper.usermanage.support.it.huawei.com",
						"UserManageException"),
				QNameTable.createQName("http://service.ssows.it.huawei.com",
						"UserManageException"),
				"com.huawei.it.support.usermanage.helper.UserManageException",
				QNameTable.createQName("", "fault"), QNameTable.createQName(
						"http://helper.usermanage.support.it.huawei.com",
						"UserManageException"));
		_isGroupExistOperation12 = new OperationDesc("isGroupExist",
				QNameTable.createQName("http://service.ssows.it.huawei.com","isGroupExist"), new ParameterDesc[] {
						parameterGroupType, parameterScopeType, parameterCn },
				returnParameter, faults, "");
		_isGroupExistOperation12.setOption("inputMessageQName",
				QNameTable.createQName("http://service.ssows.it.huawei.com",
						"isGroupExistRequest"));
		_isGroupExistOperation12.setOption("ServiceQName", QNameTable.createQName("http://service.ssows.it.huawei.com","GMServiceService"));
		_isGroupExistOperation12.setOption("inputName","isGroupExistRequest");
		_isGroupExistOperation12.setOption("buildNum", "cf90721.10");
		_isGroupExistOperation12.setOption("outputName","isGroupExistResponse");
		_isGroupExistOperation12.setOption("targetNamespace","http://service.ssows.it.huawei.com");
		_isGroupExistOperation12.setOption("outputMessageQName",QNameTable.createQName("http://service.ssows.it.huawei.com","isGroupExistResponse"));
		_isGroupExistOperation12.setOption("portTypeQName",QNameTable.createQName("http://service.ssows.it.huawei.com","GMService"));
		_isGroupExistOperation12.setUse(Use.LITERAL);
		_isGroupExistOperation12.setStyle(Style.RPC);
		return _isGroupExistOperation12;
	}
	
	/**
	 * Builds the descriptor for the cn-only isGroupExist overload.
	 */
	private static OperationDesc _getisGroupExistOperation13() {
		ParameterDesc parameterCn = new ParameterDesc(QNameTable.createQName("", "cn"),(byte) 1,
				QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"),
				java.lang.String.class, false, false, false, false, true, false);
		parameterCn.setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
		parameterCn.setOption("partName", "string");

		ParameterDesc returnParameter = new ParameterDesc(QNameTable.createQName("", "isGroupExistReturn"),(byte) 2,
				QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "boolean"),
				java.lang.Boolean.TYPE, true, false, false, false, true, false);
		returnParameter.setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}boolean");
		returnParameter.setOption("partName", "boolean");

		FaultDesc[] faults = new FaultDesc[1];
		faults[0] = new FaultDesc(
				QNameTable.createQName(
						"http://helper.usermanage.support.it.huawei.com",
						"UserManageException"),
				QNameTable.createQName("http://service.ssows.it.huawei.com",
						"UserManageException"),
				"com.huawei.it.support.usermanage.helper.UserManageException",
				QNameTable.createQName("", "fault"), QNameTable.createQName(
						"http://helper.usermanage.support.it.huawei.com",
						"UserManageException"));
		// Differs from the three-argument isGroupExist descriptor only in its parts and its
		// "1"-suffixed message names.
		_isGroupExistOperation13 = new OperationDesc("isGroupExist",
				QNameTable.createQName("http://service.ssows.it.huawei.com","isGroupExist"), new ParameterDesc[] { parameterCn },
				returnParameter, faults, "");
		_isGroupExistOperation13.setOption("inputMessageQName",
				QNameTable.createQName("http://service.ssows.it.huawei.com",
						"isGroupExistRequest1"));
		_isGroupExistOperation13.setOption("ServiceQName", QNameTable.createQName("http://service.ssows.it.huawei.com","GMServiceService"));
		_isGroupExistOperation13.setOption("inputName","isGroupExistRequest1");
		_isGroupExistOperation13.setOption("buildNum", "cf90721.10");
		_isGroupExistOperation13.setOption("outputName","isGroupExistResponse1");
		_isGroupExistOperation13.setOption("targetNamespace","http://service.ssows.it.huawei.com");
		_isGroupExistOperation13.setOption("outputMessageQName",QNameTable.createQName("http://service.ssows.it.huawei.com","isGroupExistResponse1"));
		_isGroupExistOperation13.setOption("portTypeQName",QNameTable.createQName("http://service.ssows.it.huawei.com","GMService"));
		_isGroupExistOperation13.setUse(Use.LITERAL);
		_isGroupExistOperation13.setStyle(Style.RPC);
		return _isGroupExistOperation13;
	}
	
	/**
	 * Builds the isGroupMember call from the template cached in slot 22, cloning it per call. The
	 * template takes whatever _isGroupMemberOperation22 holds at first use.
	 */
	private synchronized Invoke _getisGroupMemberInvoke22(java.lang.Object[] arg)throws WebServicesFault {
		MessageContext msgContext = super.messageContexts[_isGroupMemberIndex22];
		if (msgContext == null) {
			msgContext = new MessageContext(super.engine);
			msgContext.setOperation(_isGroupMemberOperation22);
			msgContext.setUseSOAPAction(true);
			msgContext.setSOAPActionURI("");
			msgContext.setEncodingStyle("");
			msgContext.setProperty("send_type_attr", Boolean.FALSE);
			msgContext.setProperty("sendMultiRefs", Boolean.FALSE);
			super.primeMessageContext(msgContext);
			super.messageContexts[_isGroupMemberIndex22] = msgContext;
		}
		MessageContext tmpMessageContext;
		try {
			tmpMessageContext = (MessageContext) msgContext.clone();
		} catch (CloneNotSupportedException e) {
			throw WebServicesFault.makeFault(e);
		}
		return new Invoke(this, this.connection, tmpMessageContext, arg);
	}
	
}
