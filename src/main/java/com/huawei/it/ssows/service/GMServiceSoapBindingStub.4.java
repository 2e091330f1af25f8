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
 * Client stub for the GMService port type. Operations are described as rpc/literal. Several of
 * them share one wire name and differ only in their request and response message names.
 */
public class GMServiceSoapBindingStub extends Stub implements GMService {
	private static OperationDesc _listGroupStaticUsersOperation14;
	private static OperationDesc _listGroupStaticUsersOperation15;
	private static OperationDesc _listGroupStaticUsersOperation16;
	private static OperationDesc _listGroupStaticUsersOperation17;

	/**
	 * Two overloads of listGroupDynamicUsers, both sent under the same operation QName.
	 */
	private static OperationDesc _listGroupDynamicUsersOperation20;
	private static OperationDesc _listGroupDynamicUsersOperation21;
	/**
	 * Each index picks its own slot in the inherited messageContexts cache. Two operations with
	 * the same number would share one cached context.
	 */
	private int _listGroupStaticUsersIndex14 = 14;
	private int _listGroupStaticUsersIndex15 = 15;
	private int _listGroupStaticUsersIndex16 = 16;
	private int _listGroupStaticUsersIndex17 = 17;

	/**
	 * Builds the descriptor for listGroupStaticUsers(groupType, scopeType, cn), which returns a
	 * string array. The descriptor is stored in the static field as well as returned.
	 */
	private static OperationDesc _getlistGroupStaticUsersOperation14() {
		ParameterDesc param9 = new ParameterDesc(
				QNameTable.createQName("", "groupType"),
				(byte) 1,
				QNameTable.createQName("http://www.w3.org/2001/XMLSchema",
						"string"), String.class, false, false, false, false,
				true, false);
		param9.setOption("partQNameString",
				"{http://www.w3.org/2001/XMLSchema}string");
		param9.setOption("partName", "string");
		ParameterDesc param10 = new ParameterDesc(
				QNameTable.createQName("", "scopeType"),
				(byte) 1,
				QNameTable.createQName("http://www.w3.org/2001/XMLSchema",
						"string"), String.class, false, false, false, false,
				true, false);
		param10.setOption("partQNameString",
				"{http://www.w3.org/2001/XMLSchema}string");
		param10.setOption("partName", "string");
		ParameterDesc param11 = new ParameterDesc(
				QNameTable.createQName("", "cn"),
				(byte) 1,
				QNameTable.createQName("http://www.w3.org/2001/XMLSchema",
						"string"), String.class, false, false, false, false,
				true, false);
		param11.setOption("partQNameString",
				"{http://www.w3.org/2001/XMLSchema}string");
		param11.setOption("partName", "string");
		ParameterDesc test2 = new ParameterDesc(QNameTable.createQName("",
				"listGroupStaticUsersReturn"), (byte) 2, QNameTable
				.createQName("http://service.ssows.it.huawei.com",
						"ArrayOf_xsd_string"), String[].class, true, false,
				false, false, true, false);
		test2.setOption("partQNameString",
				"{http://service.ssows.it.huawei.com}ArrayOf_xsd_string");
		test2.setOption("partName", "ArrayOf_xsd_string");
		FaultDesc[] faultDescs = new FaultDesc[1];
		// A server fault whose detail is a UserManageException element is mapped back to that Java
		// exception class.
		faultDescs[0] = new FaultDesc(
				QNameTable
						.createQName(
								"http://helper.usermanage.support.it.huawei.com",
								"UserManageException"), QNameTable
						.createQName("http://service.ssows.it.huawei.com",
								"UserManageException"),
				"com.huawei.it.support.usermanage.helper.UserManageException",
				QNameTable.createQName("", "fault"), QNameTable.createQName(
						"http://helper.usermanage.support.it.huawei.com",
						"UserManageException"));
		// The order of the parameter array is the order of the child elements in the RPC body, so
		// it must match the service's request message.
		_listGroupStaticUsersOperation14 = new OperationDesc("listGroupStaticUsers",QNameTable.createQName("http://service.ssows.it.huawei.com", "listGroupStaticUsers"), new ParameterDesc[] {param9, param10, param11}, test2, faultDescs, "");
		_listGroupStaticUsersOperation14
				.setOption(
						"inputMessageQName",
						QNameTable
								.createQName("http://service.ssows.it.huawei.com",
										"listGroupStaticUsersRequest"));
		_listGroupStaticUsersOperation14
				.setOption(
						"ServiceQName",
						QNameTable
								.createQName("http://service.ssows.it.huawei.com",
										"GMServiceService"));
		// These input and output names tell this overload apart from the four-argument one. That
		// one uses the same operation QName, with message names ending in "1".
		_listGroupStaticUsersOperation14.setOption("inputName",
				"listGroupStaticUsersRequest");
		_listGroupStaticUsersOperation14.setOption("buildNum", "cf90721.10");
		_listGroupStaticUsersOperation14.setOption("outputName",
				"listGroupStaticUsersResponse");
		_listGroupStaticUsersOperation14.setOption("targetNamespace",
				"http://service.ssows.it.huawei.com");
		_listGroupStaticUsersOperation14
				.setOption(
						"outputMessageQName",
						QNameTable
								.createQName("http://service.ssows.it.huawei.com",
										"listGroupStaticUsersResponse"));
		_listGroupStaticUsersOperation14.setOption("portTypeQName",
				QNameTable.createQName(
						"http://service.ssows.it.huawei.com", "GMService"));
		_listGroupStaticUsersOperation14.setUse(Use.LITERAL);
		_listGroupStaticUsersOperation14.setStyle(Style.RPC);
		return _listGroupStaticUsersOperation14;
	}

	/**
	 * Builds the descriptor for listGroupStaticUsers(cn, uidFilter, start, number). Unlike the
	 * three-argument form, it returns an array of any-type items, read back as Object[].
	 */
	private static OperationDesc _getlistGroupStaticUsersOperation15() {
		OperationDesc oper;
		ParameterDesc param = new ParameterDesc(
				QNameTable.createQName("", "cn"),
				(byte) 1,
				QNameTable.createQName("http://www.w3.org/2001/XMLSchema",
						"string"), String.class, false, false, false, false,
				true, false);
		ParameterDesc param2 = new ParameterDesc(
				QNameTable.createQName("", "uidFilter"),
				(byte) 1,
				QNameTable.createQName("http://www.w3.org/2001/XMLSchema",
						"string"), String.class, false, false, false, false,
				true, false);
		// start and number map to primitive int, so callers cannot pass null for them.
		ParameterDesc param3 = new ParameterDesc(
				QNameTable.createQName("", "start"),
				(byte) 1,
				QNameTable.createQName("http://www.w3.org/2001/XMLSchema",
						"int"), int.class, false, false, false, false, true,
				false);
		param3.setOption("partQNameString",
				"{http://www.w3.org/2001/XMLSchema}int");
		param3.setOption("partName", "int");
		ParameterDesc param4 = new ParameterDesc(
				QNameTable.createQName("", "number"),
				(byte) 1,
				QNameTable.createQName("http://www.w3.org/2001/XMLSchema",
						"int"), int.class, false, false, false, false, true,
				false);
		param4.setOption("partQNameString",
				"{http://www.w3.org/2001/XMLSchema}int");
		param4.setOption("partName", "int");
		// These options are set after param3 and param4 are created. Only the order of the
		// parameter array below fixes the element order on the wire.
		param.setOption("partQNameString",
				"{http://www.w3.org/2001/XMLSchema}string");
		param.setOption("partName", "string");
		param2.setOption("partQNameString",
				"{http://www.w3.org/2001/XMLSchema}string");
		param2.setOption("partName", "string");
		ParameterDesc test2 = new ParameterDesc(QNameTable.createQName("",
				"listGroupStaticUsersReturn"), (byte) 2, QNameTable
				.createQName("http://service.ssows.it.huawei.com",
						"ArrayOfXSDAnyType"), Object[].class, true, false,
				false, false, true, false);
		test2.setOption("partQNameString",
				"{http://service.ssows.it.huawei.com}ArrayOfXSDAnyType");
		test2.setOption("partName", "ArrayOfXSDAnyType");
		FaultDesc[] faultDescs = new FaultDesc[1];
		faultDescs[0] = new FaultDesc(
				QNameTable
						.createQName(
								"http://helper.usermanage.support.it.huawei.com",
								"UserManageException"), QNameTable
						.createQName("http://service.ssows.it.huawei.com",
								"UserManageException"),
				"com.huawei.it.support.usermanage.helper.UserManageException",
				QNameTable.createQName("", "fault"), QNameTable.createQName(
						"http://helper.usermanage.support.it.huawei.com",
						"UserManageException"));
		_listGroupStaticUsersOperation15 = oper = new OperationDesc("listGroupStaticUsers", QNameTable.createQName("http://service.ssows.it.huawei.com", "listGroupStaticUsers"),
				new ParameterDesc[] {param, param2, param3, param4}, test2, faultDescs, "");
		oper.setOption("inputMessageQName", QNameTable
				.createQName("http://service.ssows.it.huawei.com",
						"listGroupStaticUsersRequest1"));
		oper.setOption("ServiceQName", QNameTable.createQName(
				"http://service.ssows.it.huawei.com", "GMServiceService"));
		oper.setOption("inputName", "listGroupStaticUsersRequest1");
		oper.setOption("buildNum", "cf90721.10");
		oper.setOption("outputName", "listGroupStaticUsersResponse1");
		oper.setOption("targetNamespace", "http://service.ssows.it.huawei.com");
		oper.setOption("outputMessageQName",
				QNameTable.createQName("http://service.ssows.it.huawei.com",
						"listGroupStaticUsersResponse1"));
		oper.setOption("portTypeQName", QNameTable.createQName(
				"http://service.ssows.it.huawei.com", "GMService"));
		oper.setUse(Use.LITERAL);
		oper.setStyle(Style.RPC);
		return _listGroupStaticUsersOperation15;
	}

	/**
	 * Hands out a per-call copy of the cached request context for the three-argument
	 * listGroupStaticUsers operation. The method is synchronized so two threads cannot both find
	 * the slot empty and prime it twice.
	 */
	private synchronized Stub.Invoke _getlistGroupStaticUsersInvoke14(
			Object[] args) throws WebServicesFault {
		// Slot 14 of the inherited cache holds the template context for this operation only. It is
		// built on the first call and reused on every later call.
		MessageContext test = super.messageContexts[_listGroupStaticUsersIndex14];
		if (test == null) {
			test = new MessageContext(super.engine);
			test.setOperation(_listGroupStaticUsersOperation14);
			// A SOAPAction header is sent, but its value is empty.
			test.setUseSOAPAction(true);
			test.setSOAPActionURI("");
			// An empty encoding style matches the literal use set on the operation, so no SOAP
			// encoding is applied to the body.
			test.setEncodingStyle("");
			Boolean coreInkVal = Boolean.FALSE;
			// With xsi:type attributes and multi-ref serialization turned off, the body stays
			// plain literal XML as the service schema describes it.
			test.setProperty("send_type_attr", coreInkVal);
			Boolean coreGamma = Boolean.FALSE;
			test.setProperty("sendMultiRefs", coreGamma);
			// Priming happens before the context is stored, so later calls always clone a fully
			// configured template.
			super.primeMessageContext(test);
			super.messageContexts[_listGroupStaticUsersIndex14] = test;
		}
		// Each call works on a clone, so properties set while sending one request never reach the
		// cached template or a concurrent call.
		try {
			test = (MessageContext) test.clone();
		} catch (CloneNotSupportedException e) {
			// A failed clone is raised as a WebServicesFault, the only checked exception this
			// method declares.
			throw WebServicesFault.makeFault(e);
		}
		Stub.Invoke connection1 = new Stub.Invoke(this,  this.connection, test, args);
		return connection1;
	}

	/**
	 * Same caching scheme as the slot-14 method, for the four-argument listGroupStaticUsers
	 * operation in slot 15.
	 */
	private synchronized Stub.Invoke _getlistGroupStaticUsersInvoke15(
			Object[] args) throws WebServicesFault {
		MessageContext test = super.messageContexts[_listGroupStaticUsersIndex15];
		if (test == null) {
			test = new MessageContext(super.engine);
			test.setOperation(_listGroupStaticUsersOperation15);
			test.setUseSOAPAction(true);
			test.setSOAPActionURI("");
			test.setEncodingStyle("");
			Boolean coreInkVal = Boolean.FALSE;
			test.setProperty("send_type_attr", coreInkVal);
			Boolean coreGamma = Boolean.FALSE;
			test.setProperty("sendMultiRefs", coreGamma);
			super.primeMessageContext(test);
			super.messageContexts[_listGroupStaticUsersIndex15] = test;
		}
		try {
			test = (MessageContext) test.clone();
		} catch (CloneNotSupportedException e) {
			throw WebServicesFault.makeFault(e);
		}
		Stub.Invoke connection1 = new Stub.Invoke(this,   this.connection, test, args);
		return connection1;
	}

	/**
	 * Same caching scheme, using slot 16.
	 */
	private synchronized Stub.Invoke _getlistGroupStaticUsersInvoke16(
			Object[] args) throws WebServicesFault {
		MessageContext test = super.messageContexts[_listGroupStaticUsersIndex16];
		if (test == null) {
			test = new MessageContext(super.engine);
			test.setOperation(_listGroupStaticUsersOperation16);
			test.setUseSOAPAction(true);
			test.setSOAPActionURI("");
			test.setEncodingStyle("");
			Boolean coreInkVal = Boolean.FALSE;
			test.setProperty("send_type_attr", coreInkVal);
			Boolean coreGamma = Boolean.FALSE;
			test.setProperty("sendMultiRefs", coreGamma);
			super.primeMessageContext(test);
			super.messageContexts[_listGroupStaticUsersIndex16] = test;
		}
		try {
			test = (MessageContext) test.clone();
		} catch (CloneNotSupportedException e) {
			throw WebServicesFault.makeFault(e);
		}
		Stub.Invoke connection1 = new Stub.Invoke(this,   this.connection, test, args);
		return connection1;
	}

	/**
	 * Same caching scheme, using slot 17.
	 */
	private synchronized Stub.Invoke _getlistGroupStaticUsersInvoke17(
			Object[] args) throws WebServicesFault {
		MessageContext test = super.messageContexts[_listGroupStaticUsersIndex17];
		if (test == null) {
			test = new MessageContext(super.engine);
			test.setOperation(_listGroupStaticUsersOperation17);
			test.setUseSOAPAction(true);
			test.setSOAPActionURI("");
			test.setEncodingStyle("");
			Boolean coreInkVal = Boolean.FALSE;
			test.setProperty("send_type_attr", coreInkVal);
			Boolean coreGamma = Boolean.FALSE;
			test.setProperty("sendMultiRefs", coreGamma);
			super.primeMessageContext(test);
			super.messageContexts[_listGroupStaticUsersIndex17] = test;
		}
		try {
			test = (MessageContext) test.clone();
		} catch (CloneNotSupportedException e) {
			throw WebServicesFault.makeFault(e);
		}
		Stub.Invoke connection1 = new Stub.Invoke(this,   this.connection, test, args);
		return connection1;
	}

	  /**
	   * Builds the descriptor for the one-argument listGroupDynamicUsers(cn), which returns a
	   * string array. Its message names end in "2".
	   */
	  private static OperationDesc _getlistGroupDynamicUsersOperation20()
	  {
	    OperationDesc oper = null;
	    
	    
	    
	    ParameterDesc param9 = new ParameterDesc(QNameTable.createQName("", "cn"), (byte)1, QNameTable
	      .createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false, false, false, true, false);
	    param9.setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
	    param9.setOption("partName", "string");
	    
	    ParameterDesc test2 = new ParameterDesc(QNameTable.createQName("", "listGroupDynamicUsersReturn"), (byte)2, QNameTable
	      .createQName("http://service.ssows.it.huawei.com", "ArrayOf_xsd_string"), String[].class, true, false, false, false, true, false);
	    test2.setOption("partQNameString", "{http://service.ssows.it.huawei.com}ArrayOf_xsd_string");
	    test2.setOption("partName", "ArrayOf_xsd_string");
	    
	    FaultDesc[] faultDescs = new FaultDesc[1];
	    faultDescs[0] = new FaultDesc(QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"), QNameTable
	      .createQName("http://service.ssows.it.huawei.com", "UserManageException"), "com.huawei.it.support.usermanage.helper.UserManageException", QNameTable
	      .createQName("", "fault"), QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"));
	    

	    _listGroupDynamicUsersOperation20 = oper = new OperationDesc("listGroupDynamicUsers", QNameTable.createQName("http://service.ssows.it.huawei.com", "listGroupDynamicUsers"), new ParameterDesc[] { param9 }, test2, faultDescs, "");
	    
	    oper.setOption("inputMessageQName", QNameTable
	      .createQName("http://service.ssows.it.huawei.com", "listGroupDynamicUsersRequest2"));
	    oper.setOption("ServiceQName", QNameTable.createQName("http://service.ssows.it.huawei.com", "GMServiceService"));
	    oper.setOption("inputName", "listGroupDynamicUsersRequest2");
	    oper.setOption("buildNum", "cf90721.10");
	    oper.setOption("outputName", "listGroupDynamicUsersResponse2");
	    oper.setOption("targetNamespace", "http://service.ssows.it.huawei.com");
	    oper.setOption("outputMessageQName", QNameTable
	      .createQName("http://service.ssows.it.huawei.com", "listGroupDynamicUsersResponse2"));
	    
	    oper.setOption("portTypeQName", QNameTable.createQName("http://service.ssows.it.huawei.com", "GMService"));
	    oper.setUse(Use.LITERAL);
	    oper.setStyle(Style.RPC);
	    

	    return _listGroupDynamicUsersOperation20;
	  }
	  
	  /**
	   * Builds the descriptor for the three-argument listGroupDynamicUsers(groupType, scopeType,
	   * cn). It has the same return and fault as the one-argument form, and its message names end
	   * in "3" so the two overloads stay distinct.
	   */
	  private static OperationDesc _getlistGroupDynamicUsersOperation21()
	  {
	    OperationDesc oper = null;
	    ParameterDesc param = new ParameterDesc(QNameTable.createQName("", "groupType"), (byte)1, QNameTable
	      .createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false, false, false, true, false);
	    ParameterDesc param2 = new ParameterDesc(QNameTable.createQName("", "scopeType"), (byte)1, QNameTable
	      .createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false, false, false, true, false);
	    ParameterDesc param3 = new ParameterDesc(QNameTable.createQName("", "cn"), (byte)1, QNameTable
	      .createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false, false, false, true, false);
	    param3.setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
	    param3.setOption("partName", "string");
	    
	    param.setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
	    param.setOption("partName", "string");
	    param2.setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
	    param2.setOption("partName", "string");
	    
	    ParameterDesc test2 = new ParameterDesc(QNameTable.createQName("", "listGroupDynamicUsersReturn"), (byte)2, QNameTable
	      .createQName("http://service.ssows.it.huawei.com", "ArrayOf_xsd_string"), String[].class, true, false, false, false, true, false);
	    test2.setOption("partQNameString", "{http://service.ssows.it.huawei.com}ArrayOf_xsd_string");
	    test2.setOption("partName", "ArrayOf_xsd_string");
	    
	    FaultDesc[] faultDescs = new FaultDesc[1];
	    faultDescs[0] = new FaultDesc(QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"), QNameTable
	      .createQName("http://service.ssows.it.huawei.com", "UserManageException"), "com.huawei.it.support.usermanage.helper.UserManageException", QNameTable
	      .createQName("", "fault"), QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"));
	    

	    _listGroupDynamicUsersOperation21 = oper = new OperationDesc("listGroupDynamicUsers", QNameTable.createQName("http://service.ssows.it.huawei.com", "listGroupDynamicUsers"), new ParameterDesc[] { param, param2, param3 }, test2, faultDescs, "");
	    
	    oper.setOption("inputMessageQName", QNameTable
	      .createQName("http://service.ssows.it.huawei.com", "listGroupDynamicUsersRequest3"));
	    oper.setOption("ServiceQName", QNameTable.createQName("http://service.ssows.it.huawei.com", "GMServiceService"));
	    oper.setOption("inputName", "listGroupDynamicUsersRequest3");
	    oper.setOption("buildNum", "cf90721.10");
	    oper.setOption("outputName", "listGroupDynamicUsersResponse3");
	    oper.setOption("targetNamespace", "http://service.ssows.it.huawei.com");
	    oper.setOption("outputMessageQName", QNameTable
	      .createQName("http://service.ssows.it.huawei.com", "listGroupDynamicUsersResponse3"));
	    
	    oper.setOption("portTypeQName", QNameTable.createQName("http://service.ssows.it.huawei.com", "GMService"));
	    oper.setUse(Use.LITERAL);
	    oper.setStyle(Style.RPC);
	    
	    return _listGroupDynamicUsersOperation21;
	  }
}
