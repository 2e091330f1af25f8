/*
 * Turns each GMService call into an rpc/literal SOAP request over one shared connection and turns
 * the first response part back into a Java value. When the class loads, _staticInit builds 32
 * static OperationDesc objects, numbered 0 to 31, one per overload. The constructor picks the
 * engine, registers the serializers for GIBean, the array types and UserManageException, and
 * allocates 32 empty context slots for this instance. A public call checks the endpoint, asks a
 * synchronized helper for a Stub.Invoke built on a clone of its slot's lazily primed template,
 * then maps a UserManageException fault back to that exception and casts or converts the result.
 */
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
import javax.xml.namespace.QName;
import com.huawei.it.support.usermanage.helper.UserManageException;
import com.ibm.ws.webservices.engine.NoEndPointException;
import com.ibm.ws.webservices.engine.encoding.DeserializerFactory;
import com.ibm.ws.webservices.engine.encoding.SerializerFactory;
import com.ibm.ws.webservices.engine.encoding.ser.ArrayDeserializerFactory;
import com.ibm.ws.webservices.engine.encoding.ser.ArraySerializerFactory;
import com.ibm.ws.webservices.engine.encoding.ser.BaseDeserializerFactory;
import com.ibm.ws.webservices.engine.encoding.ser.BaseSerializerFactory;
import com.ibm.ws.webservices.engine.encoding.ser.BeanDeserializerFactory;
import com.ibm.ws.webservices.engine.encoding.ser.BeanSerializerFactory;
import com.ibm.ws.webservices.engine.xmlsoap.ext.ParamValue;
import java.rmi.RemoteException;
import java.util.Vector;
import javax.xml.rpc.encoding.TypeMapping;

/**
 * Client stub for GMService. Each operation variant has a fixed slot number and a static
 * descriptor, and every call goes through a cached, per-slot template MessageContext that is
 * cloned before use.
 *
 * SOAP binding stub for the GM service, holding the operation descriptors and
 * the invoke helpers for the group-query operations.
 * These descriptors are assigned only inside the builder methods below. An invoke helper reads
 * its field when it first builds a context, so the matching builder must have run before that
 * first call.
 * Slot numbers into the inherited messageContexts cache. Each must be distinct and paired with
 * its own operation, because two operations sharing a slot would reuse each other's cached
 * context.
 *
 * Client stub for the GMService SOAP port. Each operation variant keeps a static OperationDesc,
 * plus an index into super.messageContexts where a primed template context is cached per stub
 * instance.
 * The numeric suffixes pair a descriptor with the index field of the same number.
 * isGroupMember and listGroupDynamicUsers each have more than one variant under the same
 * operation QName, told apart only by message names and parameter lists.
 * Each index must name a distinct slot in super.messageContexts. If two variants shared a
 * slot, one would reuse the other's cached context and send the wrong operation.
 * Slot for the two-argument isGroupMember variant built by _getisGroupMemberOperation23.
 *
 * Client stub for the GMService port type. Operations are described as rpc/literal. Several of
 * them share one wire name and differ only in their request and response message names.
 * Two overloads of listGroupDynamicUsers, both sent under the same operation QName.
 * Each index picks its own slot in the inherited messageContexts cache. Two operations with
 * the same number would share one cached context.
 *
 * SOAP client stub for GMService. Each overloaded method has its own operation descriptor and its
 * own cached message context slot.
 * Slot numbers into messageContexts, one per operation variant. Two variants sharing a slot
 * would reuse each other's cached context. An index past the array's length throws on the
 * first call.
 *
 * Client stub for the GMService port type. Each queryGroups overload has its own static
 * OperationDesc that tells the engine how to serialize the call as a SOAP request and how to read
 * the reply or fault.
 * These descriptors are filled only by the matching _get method, which builds a new object and
 * overwrites the field on every call. A field stays null until its builder has run.
 *
 * Client stub for the GMService SOAP binding. The methods here build the
 * operation descriptions for the queryGroups operation variants, each with its
 * own parameter list, return type, fault and SOAP options.
 * Each field caches the descriptor built by the matching _getqueryGroupsOperationN method. The
 * field stays null until that method runs, and each later run replaces it with a new object.
 *
 * Client stub for GMService. Every public method follows the same steps: refuse to run without an
 * endpoint, invoke one fixed operation descriptor, turn a UserManageException fault back into that
 * checked exception, and return the first response value after casting or converting it.
 * The numeric suffix separates overloads that share one wire operation name. The suffix
 * matches the inputName and outputName set on each descriptor, for example queryGroupsRequest9
 * and queryGroupsResponse9.
 *
 * Client stub for GMService. Every method keeps the same order: check the endpoint, send the
 * arguments positionally, unwrap a UserManageException from the fault, then read the first element
 * of the response. A change to that handling in one method usually belongs in all of them.
 */
public class GMServiceSoapBindingStub extends Stub implements
		GMService {
	// Slots in messageContexts, one per operation variant
	private int _queryGroupsIndex0 = 0;
	/**
	 * Slots 1 to 11 back the remaining queryGroups overloads. Slot 4, for example, is read only by
	 * queryGroups(String, String[]), and slot 9 only by queryGroups(String, String[], int, int).
	 */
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
	/**
	 * Slot 12 serves isGroupExist with three strings and slot 13 serves the single-string form.
	 * Each slot is read and written only by its own _getisGroupExistInvoke helper.
	 */
	private int _isGroupExistIndex12 = 12;
	private int _isGroupExistIndex13 = 13;
	/**
	 * Slots 14 to 17 serve listGroupStaticUsers, in this order: three strings; two strings and two
	 * ints; four strings and two ints; a single string.
	 */
	private int _listGroupStaticUsersIndex14 = 14;
	private int _listGroupStaticUsersIndex15 = 15;
	private int _listGroupStaticUsersIndex16 = 16;
	private int _listGroupStaticUsersIndex17 = 17;
	/**
	 * Slots 18 to 21 serve listGroupDynamicUsers, in this order: one string and two ints; three
	 * strings and two ints; one string; three strings.
	 */
	private int _listGroupDynamicUsersIndex18 = 18;
	private int _listGroupDynamicUsersIndex19 = 19;
	private int _listGroupDynamicUsersIndex20 = 20;
	private int _listGroupDynamicUsersIndex21 = 21;
	/**
	 * Slot 22 serves the four-string isGroupMember overload, whose descriptor lists groupType,
	 * scopeType, cn and uid.
	 */
	private int _isGroupMemberIndex22 = 22;
	private int _isGroupMemberIndex23 = 23;
	/**
	 * Slot 24 serves getGroupInfo with three strings and slot 25 serves the single-string form.
	 * Both return a GIBean.
	 */
	private int _getGroupInfoIndex24 = 24;
	private int _getGroupInfoIndex25 = 25;
	/**
	 * Slots 26 to 29 serve the forceQueryGroups overloads, in this order: three strings and an
	 * array; a string and an array; a GIBean and an array; two strings, a GIBean and an array.
	 */
	private int _forceQueryGroupsIndex26 = 26;
	private int _forceQueryGroupsIndex27 = 27;
	private int _forceQueryGroupsIndex28 = 28;
	private int _forceQueryGroupsIndex29 = 29;
	/**
	 * Slot 31 is the highest index that the 32-element array made in the constructor can hold.
	 * Adding a variant therefore needs a new index and a larger array at the same time.
	 */
	private int _listGroupUsersIndex30 = 30;
	private int _listGroupUsersIndex31 = 31;
	/**
	 * These fields are listed in alphabetical order, and _staticInit fills them in yet another
	 * order. Neither order matters, because no builder reads any other descriptor.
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
	/**
	 * The number in a field's name, not its place in this list, ties it to its slot and its
	 * builder. Descriptors 10 and 11 land between 1 and 2 only because the names sort as text.
	 */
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
		// Runs once, when the class is initialized. Class initialization finishes before any
		// constructor can run, so every descriptor is already non-null when an invoke helper first
		// copies one into a MessageContext.
		_staticInit();
	}

	/**
	 * Binds a new stub to one endpoint URL. The service is chosen first because both the engine
	 * and the connection are read from it.
	 */
	public GMServiceSoapBindingStub(URL endpointURL, Service service)
			throws WebServicesFault {
		// A null Service is replaced by a fresh engine Service, so callers may pass null and still
		// get an engine and a connection. A non-null Service must be the engine's own Service
		// class, because the next lines cast to it.
		if (service == null) {
			super.service = new com.ibm.ws.webservices.engine.client.Service();
		} else {
			super.service = service;
		}
		// Every template MessageContext that an invoke helper builds later is created on this
		// engine.
		super.engine = ((com.ibm.ws.webservices.engine.client.Service) super.service)
				.getEngine();
		// Registers the factories for the custom XML types that the descriptors name. This runs
		// here, in the constructor, because a call can only be made through a constructed stub.
		initTypeMapping();
		// Every public method checks this field before doing anything else. A stub built with a
		// null URL therefore throws NoEndPointException on every call.
		super.cachedEndpoint = endpointURL;
		// One connection serves every call on this stub. Each Stub.Invoke receives it together
		// with its own cloned context.
		super.connection = ((com.ibm.ws.webservices.engine.client.Service) super.service)
				.getConnection(endpointURL);
		// Thirty-two slots, one for each variant index 0 to 31, all null at the start. A slot is
		// filled the first time its variant is called on this instance.
		super.messageContexts = new MessageContext[32];
	}

	/**
	 * Returns a Stub.Invoke for forceQueryGroups variant 26. The method is synchronized on the
	 * stub, so two threads making their first call to this variant cannot both build a template
	 * and overwrite each other's slot. The clone is also taken while no other helper on this stub
	 * is running.
	 */
	private synchronized Stub.Invoke _getforceQueryGroupsInvoke26(
			Object[] args) throws WebServicesFault {
		// A null slot means this stub has not yet called variant 26. After the first call the slot
		// keeps the same template for as long as the stub lives.
		MessageContext msgContext = super.messageContexts[_forceQueryGroupsIndex26];
		if (msgContext == null) {
			msgContext = new MessageContext(super.engine);
			// Descriptor 26 supplies the four input parts, groupType, scopeType, filter and field.
			// The argument array is matched against them by position.
			msgContext.setOperation(_forceQueryGroupsOperation26);
			// A SOAPAction header is sent, with an empty value.
			msgContext.setUseSOAPAction(true);
			msgContext.setSOAPActionURI("");
			// An empty encoding style means the parts are written without SOAP encoding, which
			// agrees with the literal use set on every descriptor in this class.
			msgContext.setEncodingStyle("");
			// With send_type_attr off, elements carry no xsi:type attributes. With sendMultiRefs
			// off, every value is written inline rather than as a shared reference.
			msgContext.setProperty("send_type_attr", Boolean.FALSE);
			msgContext.setProperty("sendMultiRefs", Boolean.FALSE);
			// Priming runs before the template is stored, so every later clone carries whatever
			// the base stub sets on it here.
			super.primeMessageContext(msgContext);
			// The template is stored only after it is fully set up. Together with the lock, this
			// means no caller can pick up a half-built context.
			super.messageContexts[_forceQueryGroupsIndex26] = msgContext;
		}
		try {
			// Each call gets its own copy. Anything the engine sets on the context during a round
			// trip stays out of the cached template and out of concurrent calls.
			msgContext = (MessageContext) msgContext.clone();
		} catch (CloneNotSupportedException e) {
			// This fault is raised inside the public method's try block, so it passes through the
			// same UserManageException check as a fault returned by the server.
			throw WebServicesFault.makeFault(e);
		}
		// Nothing is sent yet. The caller's invoke() performs the round trip using this stub, the
		// shared connection, the private copy and the positional arguments.
		return new Stub.Invoke(this, super.connection,
				msgContext, args);
	}

	/**
	 * Works like the slot-26 helper, but for slot 27. Descriptor 27 expects only two parts, filter
	 * and field.
	 */
	private synchronized Stub.Invoke _getforceQueryGroupsInvoke27(
			Object[] args) throws WebServicesFault {
		// Slots belong to one stub instance. A newly made stub starts with this slot empty even
		// though descriptor 27 was built when the class loaded.
		MessageContext msgContext = super.messageContexts[_forceQueryGroupsIndex27];
		if (msgContext == null) {
			msgContext = new MessageContext(super.engine);
			// If this pointed at another descriptor, that operation's message names and parts
			// would be sent while the template was still cached in slot 27.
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
			// The template in slot 27 is never handed out; only copies leave this method.
			msgContext = (MessageContext) msgContext.clone();
		} catch (CloneNotSupportedException e) {
			throw WebServicesFault.makeFault(e);
		}
		// The args array must hold exactly a String and a String[], in that order, as
		// forceQueryGroups(String, String[]) builds it.
		return new Stub.Invoke(this, super.connection,
				msgContext, args);
	}

	/**
	 * Helper for slot 28. Its descriptor takes a GIBean groupInfo part and a field array, which
	 * are written by the bean and array factories registered in initTypeMapping.
	 */
	private synchronized Stub.Invoke _getforceQueryGroupsInvoke28(
			Object[] args) throws WebServicesFault {
		MessageContext msgContext = super.messageContexts[_forceQueryGroupsIndex28];
		// Only the first call on each stub pays for building and priming. Later calls go straight
		// to the clone.
		if (msgContext == null) {
			msgContext = new MessageContext(super.engine);
			msgContext.setOperation(_forceQueryGroupsOperation28);
			msgContext.setUseSOAPAction(true);
			msgContext.setSOAPActionURI("");
			msgContext.setEncodingStyle("");
			msgContext.setProperty("send_type_attr", Boolean.FALSE);
			msgContext.setProperty("sendMultiRefs", Boolean.FALSE);
			super.primeMessageContext(msgContext);
			// After this store, the null check above is never true again for this stub, because
			// nothing in the class clears a slot.
			super.messageContexts[_forceQueryGroupsIndex28] = msgContext;
		}
		try {
			msgContext = (MessageContext) msgContext.clone();
		} catch (CloneNotSupportedException e) {
			throw WebServicesFault.makeFault(e);
		}
		// The Invoke is returned unsent; forceQueryGroups(GIBean, String[]) invokes it at once.
		return new Stub.Invoke(this, super.connection,
				msgContext, args);
	}

	/**
	 * Helper for slot 29, used by the widest forceQueryGroups form. Its descriptor lists
	 * groupType, scopeType, groupInfo and field.
	 */
	private synchronized Stub.Invoke _getforceQueryGroupsInvoke29(
			Object[] args) throws WebServicesFault {
		MessageContext msgContext = super.messageContexts[_forceQueryGroupsIndex29];
		if (msgContext == null) {
			msgContext = new MessageContext(super.engine);
			// The static descriptor is read when the template is built. The static initializer has
			// already set it, because it runs before any instance exists.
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
			// Copying under the lock means no other helper on this stub can store a template while
			// the copy is taken.
			msgContext = (MessageContext) msgContext.clone();
		} catch (CloneNotSupportedException e) {
			throw WebServicesFault.makeFault(e);
		}
		return new Stub.Invoke(this, super.connection,
				msgContext, args);
	}

	/**
	 * Builds descriptor 26, which has three string inputs and a field array. The method stores the
	 * result in _forceQueryGroupsOperation26 and also returns it, so the assignment in _staticInit
	 * writes the same object again.
	 */
	private static OperationDesc _getforceQueryGroupsOperation26() {
		ParameterDesc param;
		// The order of this array is the order the argument array must follow: groupType,
		// scopeType, filter, field. Every input uses (byte) 1; the return part below uses (byte)
		// 2.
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
		// Each part records its type a second time, as a {namespace}localPart string and as a bare
		// part name. These values must name the same type as the ParameterDesc they belong to, so
		// change them together with it.
		params[0].setOption("partQNameString",
				"{http://www.w3.org/2001/XMLSchema}string");
		params[0].setOption("partName", "string");
		params[1].setOption("partQNameString",
				"{http://www.w3.org/2001/XMLSchema}string");
		params[1].setOption("partName", "string");
		params[2].setOption("partQNameString",
				"{http://www.w3.org/2001/XMLSchema}string");
		params[2].setOption("partName", "string");
		// The field part uses the GMReturnField type, which initTypeMapping maps to String[] with
		// returnField items.
		params[3].setOption("partQNameString",
				"{http://util.ssows.it.huawei.com}GMReturnField");
		params[3].setOption("partName", "GMReturnField");
		// The return part uses mode 2 and the type ArrayOfXSDAnyType, which initTypeMapping
		// registers as an Object[] of anyType items. This is why forceQueryGroups returns
		// Object[].
		param = new ParameterDesc(
				QNameTable.createQName("", "forceQueryGroupsReturn"),
				(byte) 2, QNameTable.createQName(
						"http://service.ssows.it.huawei.com",
						"ArrayOfXSDAnyType"), Object[].class,
				true, false, false, false, true, false);
		param.setOption("partQNameString",
				"{http://service.ssows.it.huawei.com}ArrayOfXSDAnyType");
		param.setOption("partName", "ArrayOfXSDAnyType");
		// Descriptors 26 to 29 all use forceQueryGroups as both the Java name and the wire QName.
		// UserManageException is the only declared fault.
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
		// The request and response message names of this variant have no suffix. Variants 27, 28
		// and 29 use the suffixes 1, 2 and 3.
		_forceQueryGroupsOperation26.setOption(
				"inputMessageQName",
				QNameTable.createQName(
						"http://service.ssows.it.huawei.com",
						"forceQueryGroupsRequest"));
		_forceQueryGroupsOperation26.setOption("ServiceQName", QNameTable.createQName(
				"http://service.ssows.it.huawei.com", "GMServiceService"));
		// inputName and outputName repeat the local parts of the two message QNames. Keep each
		// pair in step when renaming.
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
		// RPC style with literal use: the body wraps the parts in an operation element and writes
		// them without SOAP encoding.
		_forceQueryGroupsOperation26.setUse(Use.LITERAL);
		_forceQueryGroupsOperation26.setStyle(Style.RPC);
		// This is the same object the static field now holds.
		return _forceQueryGroupsOperation26;
	}

	/**
	 * Builds descriptor 27: a filter string and a field array in, Object[] out. Its request and
	 * response names carry the suffix 1.
	 */
	private static OperationDesc _getforceQueryGroupsOperation27() {
		ParameterDesc param;
		// There are only two parts, so forceQueryGroups(String, String[]) must send a two-element
		// argument array in this order.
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
		// GMReturnField again, so the field array is written with the same returnField items as in
		// every other variant that has a field part.
		params[1].setOption("partQNameString",
				"{http://util.ssows.it.huawei.com}GMReturnField");
		params[1].setOption("partName", "GMReturnField");
		// The return part is the same as in variant 26; only the inputs and the message names
		// differ.
		param = new ParameterDesc(
				QNameTable.createQName("", "forceQueryGroupsReturn"),
				(byte) 2, QNameTable.createQName(
						"http://service.ssows.it.huawei.com",
						"ArrayOfXSDAnyType"), Object[].class,
				true, false, false, false, true, false);
		param.setOption("partQNameString",
				"{http://service.ssows.it.huawei.com}ArrayOfXSDAnyType");
		param.setOption("partName", "ArrayOfXSDAnyType");
		// The fault list has one entry, UserManageException. initTypeMapping registers a bean
		// deserializer for that class, so a fault detail can be rebuilt into it.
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
		// The suffix 1 on both message QNames is what distinguishes this overload on the wire.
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
		// Use and style are set last, after all options, as in every builder here.
		_forceQueryGroupsOperation27.setUse(Use.LITERAL);
		_forceQueryGroupsOperation27.setStyle(Style.RPC);
		return _forceQueryGroupsOperation27;
	}

	/**
	 * Builds descriptor 28: a GIBean and a field array in, Object[] out, with message names ending
	 * in 2.
	 */
	private static OperationDesc _getforceQueryGroupsOperation28() {
		ParameterDesc param;
		// groupInfo uses the GIBean type, which initTypeMapping registers with bean serializer and
		// deserializer factories.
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
		// GIBean serves both as the local part of the part type string and as the part name.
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
		// Name, wire QName, return part and fault are the same as in descriptors 26 and 27.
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
		// The suffix 2 on the message QNames and names ties this descriptor to
		// forceQueryGroups(GIBean, String[]).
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
		// The same literal use as the other descriptors, which matches the empty encoding style on
		// the contexts.
		_forceQueryGroupsOperation28.setUse(Use.LITERAL);
		_forceQueryGroupsOperation28.setStyle(Style.RPC);
		return _forceQueryGroupsOperation28;
	}

/**
	 * Builds the OperationDesc that describes the forceQueryGroups operation:
	 * four input parts (groupType, scopeType, groupInfo, field), one output
	 * (forceQueryGroupsReturn), and one fault (UserManageException).
	 */
	private static OperationDesc _getforceQueryGroupsOperation29() {
		// Each part is built and configured on its own before the array is assembled. The array
		// literal below, not the order of these statements, fixes the wire order.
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

		// groupInfo is third here, after groupType and scopeType. In variant 28 it comes first.
		ParameterDesc parameterGroupInfo = new ParameterDesc(QNameTable.createQName("", "groupInfo"),(byte) 1,
				QNameTable.createQName("http://util.ssows.it.huawei.com","GIBean"), GIBean.class, false, false,
				false, false, true, false);
		parameterGroupInfo.setOption("partQNameString", "{http://util.ssows.it.huawei.com}GIBean");
		parameterGroupInfo.setOption("partName", "GIBean");

		// The field part again uses the GMReturnField array type, so a String[] argument is
		// written with returnField items.
		ParameterDesc parameterField = new ParameterDesc(QNameTable.createQName("", "field"),
				(byte) 1,QNameTable.createQName("http://util.ssows.it.huawei.com", "GMReturnField"),
				String[].class, false, false,false, false, true, false);
		parameterField.setOption("partQNameString","{http://util.ssows.it.huawei.com}GMReturnField");
		parameterField.setOption("partName", "GMReturnField");

		// Mode 2 marks the return part, and Object[] is the Java type that the public method casts
		// to.
		ParameterDesc returnParameter = new ParameterDesc(QNameTable.createQName("", "forceQueryGroupsReturn"),
				(byte) 2,QNameTable.createQName("http://service.ssows.it.huawei.com", "ArrayOfXSDAnyType"),
				java.lang.Object[].class, true, false, false, false, true, false);
		returnParameter.setOption("partQNameString","{http://service.ssows.it.huawei.com}ArrayOfXSDAnyType");
		returnParameter.setOption("partName", "ArrayOfXSDAnyType");

		// A one-element fault array filled step by step; other builders use an array literal to
		// the same effect.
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
		// The parameter array lists groupType, scopeType, groupInfo and field, so
		// forceQueryGroups(String, String, GIBean, String[]) must pass its values in that order.
		_forceQueryGroupsOperation29 = new OperationDesc("forceQueryGroups",
				QNameTable.createQName("http://service.ssows.it.huawei.com","forceQueryGroups"), new ParameterDesc[] {
						parameterGroupType, parameterScopeType,parameterGroupInfo, parameterField },
				returnParameter, faults, "");
		
		// The suffix 3 on the request and response names separates this descriptor from 26, 27 and
		// 28.
		_forceQueryGroupsOperation29.setOption("inputMessageQName",QNameTable.createQName("http://service.ssows.it.huawei.com",
						"forceQueryGroupsRequest3"));
		_forceQueryGroupsOperation29.setOption("ServiceQName", QNameTable.createQName("http://service.ssows.it.huawei.com","GMServiceService"));
		_forceQueryGroupsOperation29.setOption("inputName","forceQueryGroupsRequest3");
		_forceQueryGroupsOperation29.setOption("buildNum", "cf90721.10");
		_forceQueryGroupsOperation29.setOption("outputName","forceQueryGroupsResponse3");
		_forceQueryGroupsOperation29.setOption("targetNamespace","http://service.ssows.it.huawei.com");
		_forceQueryGroupsOperation29.setOption("outputMessageQName",QNameTable.createQName("http://service.ssows.it.huawei.com","forceQueryGroupsResponse3"));
		_forceQueryGroupsOperation29.setOption("portTypeQName",QNameTable.createQName("http://service.ssows.it.huawei.com","GMService"));
		// Literal use and RPC style, as in every other descriptor.
		_forceQueryGroupsOperation29.setUse(Use.LITERAL);
		_forceQueryGroupsOperation29.setStyle(Style.RPC);
		return _forceQueryGroupsOperation29;
	}

	/**
	 * Helper for slot 24, used by the three-string getGroupInfo. It keeps the template and the
	 * copy in separate variables, which behaves the same as the forceQueryGroups helpers that
	 * reuse one variable.
	 */
	private synchronized Invoke _getgetGroupInfoInvoke24(java.lang.Object[] arg) throws WebServicesFault {
		// Looks in this instance's cache. Static descriptor 24 is copied in only when the slot is
		// empty.
		MessageContext msgContext = super.messageContexts[_getGroupInfoIndex24];
		if (msgContext == null) {
			msgContext = new MessageContext(super.engine);
			// Descriptor 24 expects groupType, scopeType and cn, and returns a GIBean.
			msgContext.setOperation(_getGroupInfoOperation24);
			msgContext.setUseSOAPAction(true);
			msgContext.setSOAPActionURI("");
			msgContext.setEncodingStyle("");
			msgContext.setProperty("send_type_attr", Boolean.FALSE);
			msgContext.setProperty("sendMultiRefs", Boolean.FALSE);
			super.primeMessageContext(msgContext);
			super.messageContexts[_getGroupInfoIndex24] = msgContext;
		}
		MessageContext tmpMessageContext;
		try {
			// Only the clone travels with the Invoke, so the template stays ready to be copied
			// again.
			tmpMessageContext = (MessageContext) msgContext.clone();
		} catch (CloneNotSupportedException e) {
			throw WebServicesFault.makeFault(e);
		}
		// this.connection and super.connection name the same inherited field.
		return new Invoke(this, this.connection, tmpMessageContext, arg);
	}

	/**
	 * Helper for slot 25, used by the single-string getGroupInfo. It follows the same build,
	 * prime, cache and clone steps as slot 24.
	 */
	private synchronized Invoke _getgetGroupInfoInvoke25(java.lang.Object[] arg) throws WebServicesFault {
		MessageContext msgContext = super.messageContexts[_getGroupInfoIndex25];
		if (msgContext == null) {
			msgContext = new MessageContext(super.engine);
			// Descriptor 25 has only a cn part.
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
		// getGroupInfo(String) invokes this at once with a one-element argument array.
		return new Invoke(this, this.connection, tmpMessageContext, arg);
	}

/**
	 * Builds the OperationDesc for the three-argument getGroupInfo overload
	 * (groupType, scopeType, cn).
	 */
	private static OperationDesc _getgetGroupInfoOperation24() {
		// All three inputs are XML Schema strings and differ only in their element names.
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

		// The return is a GIBean, read back through the bean deserializer registered in
		// initTypeMapping under the same type QName.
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
		// Both getGroupInfo descriptors use this name and wire QName.
		_getGroupInfoOperation24 = new OperationDesc("getGroupInfo",
				QNameTable.createQName("http://service.ssows.it.huawei.com","getGroupInfo"), new ParameterDesc[] {
						parameterGroupType, parameterScopeType, parameterCn },
				returnParameter, faults, "");
		// Message names without a suffix belong to this three-string form; the one-string form
		// uses the suffix 1.
		_getGroupInfoOperation24.setOption("inputMessageQName",QNameTable.createQName("http://service.ssows.it.huawei.com",
				"getGroupInfoRequest"));
		_getGroupInfoOperation24.setOption("ServiceQName", QNameTable.createQName("http://service.ssows.it.huawei.com","GMServiceService"));
		_getGroupInfoOperation24.setOption("inputName","getGroupInfoRequest");
		_getGroupInfoOperation24.setOption("buildNum", "cf90721.10");
		_getGroupInfoOperation24.setOption("outputName","getGroupInfoResponse");
		_getGroupInfoOperation24.setOption("targetNamespace","http://service.ssows.it.huawei.com");
		_getGroupInfoOperation24.setOption("outputMessageQName",QNameTable.createQName("http://service.ssows.it.huawei.com","getGroupInfoResponse"));
		_getGroupInfoOperation24.setOption("portTypeQName",QNameTable.createQName("http://service.ssows.it.huawei.com","GMService"));
		// Literal use and RPC style, as for every operation here.
		_getGroupInfoOperation24.setUse(Use.LITERAL);
		_getGroupInfoOperation24.setStyle(Style.RPC);
		return _getGroupInfoOperation24;
	}

/**
	 * Builds the OperationDesc for the single-argument getGroupInfo overload
	 * (a cn string only).
	 */
	private static OperationDesc _getgetGroupInfoOperation25() {
		// The only input is cn, typed as an XML Schema string.
		ParameterDesc parameterCn = new ParameterDesc(QNameTable.createQName("", "cn"),(byte) 1,
				QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"),java.lang.String.class, false,
				false, false, false, true, false);
		parameterCn.setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
		parameterCn.setOption("partName", "string");

		// The return is the same GIBean as in the three-string form, so both overloads deserialize
		// the reply in the same way.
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
		// A single-element parameter array, so getGroupInfo(String) sends a one-element argument
		// array.
		_getGroupInfoOperation25 = new OperationDesc("getGroupInfo",
				QNameTable.createQName("http://service.ssows.it.huawei.com","getGroupInfo"), new ParameterDesc[] { parameterCn },
				returnParameter, faults, "");
		// The suffix 1 on both message names belongs to this one-argument form.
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
	 * Helper for slot 12, used by the three-string isGroupExist. Descriptor 12 returns a boolean.
	 */
	private synchronized Invoke _getisGroupExistInvoke12(java.lang.Object[] arg)throws WebServicesFault {
		MessageContext msgContext = super.messageContexts[_isGroupExistIndex12];
		if (msgContext == null) {
			msgContext = new MessageContext(super.engine);
			// Binding descriptor 12 fixes the three parts: groupType, scopeType and cn.
			msgContext.setOperation(_isGroupExistOperation12);
			msgContext.setUseSOAPAction(true);
			msgContext.setSOAPActionURI("");
			msgContext.setEncodingStyle("");
			msgContext.setProperty("send_type_attr", Boolean.FALSE);
			msgContext.setProperty("sendMultiRefs", Boolean.FALSE);
			// Primed before caching, so slot 12 holds a context that is ready to clone.
			super.primeMessageContext(msgContext);
			super.messageContexts[_isGroupExistIndex12] = msgContext;
		}
		MessageContext tmpMessageContext;
		try {
			tmpMessageContext = (MessageContext) msgContext.clone();
		} catch (CloneNotSupportedException e) {
			throw WebServicesFault.makeFault(e);
		}
		// Each call returns a new Invoke around a new copy, so concurrent calls share no per-call
		// state.
		return new Invoke(this, this.connection, tmpMessageContext, arg);
	}

	/**
	 * Helper for slot 13, used by isGroupExist(String).
	 */
	private synchronized Invoke _getisGroupExistInvoke13(java.lang.Object[] arg)throws WebServicesFault {
		MessageContext msgContext = super.messageContexts[_isGroupExistIndex13];
		if (msgContext == null) {
			msgContext = new MessageContext(super.engine);
			// Descriptor 13 has only the cn part.
			msgContext.setOperation(_isGroupExistOperation13);
			msgContext.setUseSOAPAction(true);
			msgContext.setSOAPActionURI("");
			msgContext.setEncodingStyle("");
			msgContext.setProperty("send_type_attr", Boolean.FALSE);
			msgContext.setProperty("sendMultiRefs", Boolean.FALSE);
			super.primeMessageContext(msgContext);
			// The template stays cached for the life of the stub; nothing in this class clears a
			// slot.
			super.messageContexts[_isGroupExistIndex13] = msgContext;
		}
		MessageContext tmpMessageContext;
		try {
			tmpMessageContext = (MessageContext) msgContext.clone();
		} catch (CloneNotSupportedException e) {
			throw WebServicesFault.makeFault(e);
		}
		// The argument array here has a single element, the value for cn.
		return new Invoke(this, this.connection, tmpMessageContext, arg);
	}

	/**
	 * Builds descriptor 12: groupType, scopeType and cn in, one boolean out.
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

		// The return is declared with the primitive boolean class. getValue still hands back an
		// Object, so the public method reads a Boolean and unboxes it with booleanValue.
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
		// Both isGroupExist descriptors use this name and QName.
		_isGroupExistOperation12 = new OperationDesc("isGroupExist",
				QNameTable.createQName("http://service.ssows.it.huawei.com","isGroupExist"), new ParameterDesc[] {
						parameterGroupType, parameterScopeType, parameterCn },
				returnParameter, faults, "");
		// Names without a suffix; the single-string form uses the suffix 1.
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
	 * Builds descriptor 13: only the cn input, with the same boolean return as descriptor 12.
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
		// A one-element parameter array, so isGroupExist(String) must send exactly one value.
		_isGroupExistOperation13 = new OperationDesc("isGroupExist",
				QNameTable.createQName("http://service.ssows.it.huawei.com","isGroupExist"), new ParameterDesc[] { parameterCn },
				returnParameter, faults, "");
		// The suffix 1 on both message names belongs to this single-string form.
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
	 * Helper for slot 22, used by the four-string isGroupMember. Descriptor 22 lists groupType,
	 * scopeType, cn and uid.
	 */
	private synchronized Invoke _getisGroupMemberInvoke22(java.lang.Object[] arg)throws WebServicesFault {
		MessageContext msgContext = super.messageContexts[_isGroupMemberIndex22];
		if (msgContext == null) {
			msgContext = new MessageContext(super.engine);
			// Descriptor 22 also fixes the boolean return that isGroupMember unboxes.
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
		// Returned unsent to isGroupMember, which invokes it straight away.
		return new Invoke(this, this.connection, tmpMessageContext, arg);
	}

/* -----set invoke context for every http conn----- */
      private synchronized
      com.ibm.ws.webservices.engine.client.Stub.Invoke _getisGroupMemberInvoke23(Object arg[])
      throws WebServicesFault{
        // Same lazy build and clone as slot 22, written with different local names.
        MessageContext iMessageContext = super.messageContexts[_isGroupMemberIndex23];
        if( iMessageContext == null )
        {
          iMessageContext = new MessageContext(super.engine);
          iMessageContext.setOperation(_isGroupMemberOperation23);
          iMessageContext.setUseSOAPAction(true);
          iMessageContext.setSOAPActionURI("");
          iMessageContext.setEncodingStyle("");
          // A single Boolean.FALSE serves both properties, so xsi:type attributes and multi-refs
          // are both off, as in every other helper.
          Boolean AsendTypeAttr = Boolean.FALSE;
          iMessageContext.setProperty("send_type_attr", AsendTypeAttr);
          iMessageContext.setProperty("sendMultiRefs", AsendTypeAttr);
          super.primeMessageContext(iMessageContext);
          super.messageContexts[_isGroupMemberIndex23] = iMessageContext;
        }
        MessageContext iClonedMessageContext;
        try{
          // The copy is taken under the stub's lock, as in every other helper.
          iClonedMessageContext = (MessageContext)iMessageContext.clone();
        }catch( CloneNotSupportedException e ){
          throw WebServicesFault.makeFault(e);
        }
        // The returned Invoke carries the two-element argument array from isGroupMember(String,
        // String).
        return ( Stub.Invoke )( new com.ibm.ws.webservices.engine.client.Stub.Invoke(this, connection, iClonedMessageContext, arg) );
      }

    /**
     * Builds descriptor 22: four string inputs and a boolean return.
     */
    private static OperationDesc _getisGroupMemberOperation22() {
      // -----set paramters---- //
      ParameterDesc iParameterDesc[] = new ParameterDesc[4];

      // Each part is stored into its array slot as it is made. The options set later through the
      // array therefore reach these same objects.
      ParameterDesc iParamDesc_groupType = new ParameterDesc(QNameTable.createQName("", "groupType"), (byte)1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, false, false, false, false, true, false);
      iParameterDesc[0] = iParamDesc_groupType;

      ParameterDesc iParamDesc_scopeType = new ParameterDesc(QNameTable.createQName("", "scopeType"), (byte)1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, false, false, false, false, true, false);
      iParameterDesc[1] = iParamDesc_scopeType;

      ParameterDesc iParamDesc_cn = new ParameterDesc(QNameTable.createQName("", "cn"), (byte)1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, false, false, false, false, true, false);
      iParameterDesc[2] = iParamDesc_cn;

      ParameterDesc iParamDesc_uid = new ParameterDesc(QNameTable.createQName("", "uid"), (byte)1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, false, false, false, false, true, false);
      iParameterDesc[3] = iParamDesc_uid;

      // All four parts share the string part type and name, so only the element names groupType,
      // scopeType, cn and uid differ between them.
      iParameterDesc[0].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
      iParameterDesc[0].setOption("partName", "string");
      iParameterDesc[1].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
      iParameterDesc[1].setOption("partName", "string");
      iParameterDesc[2].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
      iParameterDesc[2].setOption("partName", "string");
      iParameterDesc[3].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
      iParameterDesc[3].setOption("partName", "string");

      // ----set return parameter---- //
      ParameterDesc iRetParamDesc = new ParameterDesc(QNameTable.createQName("", "isGroupMemberReturn"), (byte)2, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "boolean"), Boolean.TYPE, true, false, false, false, true, false);
      iRetParamDesc.setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}boolean");
      iRetParamDesc.setOption("partName", "boolean");

      // ----set faultdesc---- //
      FaultDesc iFaultDesc[] = new FaultDesc[1];

      FaultDesc iTmpdesc = new FaultDesc(QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"), QNameTable.createQName("http://service.ssows.it.huawei.com", "UserManageException"), "com.huawei.it.support.usermanage.helper.UserManageException", QNameTable.createQName("", "fault"), QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"));
      iFaultDesc[0] = iTmpdesc;

      // Uses the name isGroupMember, which descriptor 23 also uses.
      _isGroupMemberOperation22 = new OperationDesc("isGroupMember", QNameTable.createQName("http://service.ssows.it.huawei.com", "isGroupMember"), iParameterDesc, iRetParamDesc , iFaultDesc , "");
      // Request name without a suffix; descriptor 23 uses isGroupMemberRequest1.
      _isGroupMemberOperation22.setOption("inputMessageQName", QNameTable.createQName("http://service.ssows.it.huawei.com", "isGroupMemberRequest"));
      _isGroupMemberOperation22.setOption("ServiceQName", QNameTable.createQName("http://service.ssows.it.huawei.com", "GMServiceService"));

      // ----set _isGroupMemberOperation22 desc----
      _isGroupMemberOperation22.setOption("inputName", "isGroupMemberRequest");
      // The remaining options repeat the values that every descriptor in the main service
      // namespace carries.
      _isGroupMemberOperation22.setOption("buildNum", "cf90721.10");
      _isGroupMemberOperation22.setOption("outputName", "isGroupMemberResponse");
      _isGroupMemberOperation22.setOption("targetNamespace", "http://service.ssows.it.huawei.com");
      _isGroupMemberOperation22.setOption("outputMessageQName", QNameTable.createQName("http://service.ssows.it.huawei.com", "isGroupMemberResponse"));
      _isGroupMemberOperation22.setOption("portTypeQName", QNameTable.createQName("http://service.ssows.it.huawei.com", "GMService"));
      _isGroupMemberOperation22.setUse(Use.LITERAL);
      _isGroupMemberOperation22.setStyle(Style.RPC);

      return _isGroupMemberOperation22;
    }

    /**
     * Builds descriptor 23: cn and uid in, boolean out.
     */
    private static OperationDesc _getisGroupMemberOperation23() {
      // -----set paramters---- //
      ParameterDesc iParameterDesc[] = new ParameterDesc[2];

	  // cn is part 0 and uid is part 1, so isGroupMember(String, String) sends its group argument
	  // first.
	  ParameterDesc iParamDesc_cn = new ParameterDesc(QNameTable.createQName("", "cn"), (byte)1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, false, false, false, false, true, false);
      iParameterDesc[0] = iParamDesc_cn;
	  
	  ParameterDesc iParamDesc_uid = new ParameterDesc(QNameTable.createQName("", "uid"), (byte)1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, false, false, false, false, true, false);
	  iParameterDesc[1] = iParamDesc_uid;

      iParameterDesc[0].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
      iParameterDesc[0].setOption("partName", "string");
      iParameterDesc[1].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
      iParameterDesc[1].setOption("partName", "string");

      // ----set return parameter---- //
      ParameterDesc iRetParamDesc = new ParameterDesc(QNameTable.createQName("", "isGroupMemberReturn"), (byte)2, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "boolean"), Boolean.TYPE, true, false, false, false, true, false);
      iRetParamDesc.setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}boolean");
      iRetParamDesc.setOption("partName", "boolean");

      // ----set faultdesc---- //
      FaultDesc iFaultDesc[] = new FaultDesc[1];

      FaultDesc iTmpdesc = new FaultDesc(QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"), QNameTable.createQName("http://service.ssows.it.huawei.com", "UserManageException"), "com.huawei.it.support.usermanage.helper.UserManageException", QNameTable.createQName("", "fault"), QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"));
      iFaultDesc[0] = iTmpdesc;

      // Same name, QName, boolean return and fault as descriptor 22.
      _isGroupMemberOperation23 = new OperationDesc("isGroupMember", QNameTable.createQName("http://service.ssows.it.huawei.com", "isGroupMember"), iParameterDesc, iRetParamDesc , iFaultDesc , "");
      // The suffix 1 on both message names belongs to the two-argument form.
      _isGroupMemberOperation23.setOption("inputMessageQName", QNameTable.createQName("http://service.ssows.it.huawei.com", "isGroupMemberRequest1"));
      _isGroupMemberOperation23.setOption("ServiceQName", QNameTable.createQName("http://service.ssows.it.huawei.com", "GMServiceService"));

      // ----set _isGroupMemberOperation23 desc----
      _isGroupMemberOperation23.setOption("inputName", "isGroupMemberRequest1");
      _isGroupMemberOperation23.setOption("buildNum", "cf90721.10");
      _isGroupMemberOperation23.setOption("outputName", "isGroupMemberResponse1");
      _isGroupMemberOperation23.setOption("targetNamespace", "http://service.ssows.it.huawei.com");
      _isGroupMemberOperation23.setOption("outputMessageQName", QNameTable.createQName("http://service.ssows.it.huawei.com", "isGroupMemberResponse1"));
      _isGroupMemberOperation23.setOption("portTypeQName", QNameTable.createQName("http://service.ssows.it.huawei.com", "GMService"));
      _isGroupMemberOperation23.setUse(Use.LITERAL);
      _isGroupMemberOperation23.setStyle(Style.RPC);

      return _isGroupMemberOperation23;
    }

/* -----set invoke context for every http conn----- */
    private synchronized
    com.ibm.ws.webservices.engine.client.Stub.Invoke _getlistGroupDynamicUsersInvoke19(Object arg[])
    throws WebServicesFault{
      // Helper for slot 19, used by the five-argument listGroupDynamicUsers.
      MessageContext iMessageContext = super.messageContexts[_listGroupDynamicUsersIndex19];
      if( iMessageContext == null )
      {
        iMessageContext = new MessageContext(super.engine);
        // Descriptor 19 lists groupType, scopeType, cn, start and number.
        iMessageContext.setOperation(_listGroupDynamicUsersOperation19);
        iMessageContext.setUseSOAPAction(true);
        iMessageContext.setSOAPActionURI("");
        iMessageContext.setEncodingStyle("");
        Boolean AsendTypeAttr = Boolean.FALSE;
        iMessageContext.setProperty("send_type_attr", AsendTypeAttr);
        iMessageContext.setProperty("sendMultiRefs", AsendTypeAttr);
        super.primeMessageContext(iMessageContext);
        super.messageContexts[_listGroupDynamicUsersIndex19] = iMessageContext;
      }
      MessageContext iClonedMessageContext;
      try{
        iClonedMessageContext = (MessageContext)iMessageContext.clone();
      }catch( CloneNotSupportedException e ){
        throw WebServicesFault.makeFault(e);
      }
      // The args array must already hold Integer objects for start and number; the public method
      // boxes them.
      return ( Stub.Invoke )( new com.ibm.ws.webservices.engine.client.Stub.Invoke(this, connection, iClonedMessageContext, arg) );
    }

private synchronized
    com.ibm.ws.webservices.engine.client.Stub.Invoke _getlistGroupDynamicUsersInvoke18(Object arg[])
    throws WebServicesFault{
      // Helper for slot 18, used by listGroupDynamicUsers(String, int, int). It appears after slot
      // 19 in the file but does not depend on it.
      MessageContext iMessageContext = super.messageContexts[_listGroupDynamicUsersIndex18];
      if( iMessageContext == null )
      {
        iMessageContext = new MessageContext(super.engine);
        // Descriptor 18 takes cn, start and number and returns Object[].
        iMessageContext.setOperation(_listGroupDynamicUsersOperation18);
        iMessageContext.setUseSOAPAction(true);
        iMessageContext.setSOAPActionURI("");
        iMessageContext.setEncodingStyle("");
        Boolean AsendTypeAttr = Boolean.FALSE;
        iMessageContext.setProperty("send_type_attr", AsendTypeAttr);
        iMessageContext.setProperty("sendMultiRefs", AsendTypeAttr);
        super.primeMessageContext(iMessageContext);
        super.messageContexts[_listGroupDynamicUsersIndex18] = iMessageContext;
      }
      MessageContext iClonedMessageContext;
      try{
        iClonedMessageContext = (MessageContext)iMessageContext.clone();
      }catch( CloneNotSupportedException e ){
        throw WebServicesFault.makeFault(e);
      }
      return ( Stub.Invoke )( new com.ibm.ws.webservices.engine.client.Stub.Invoke(this, connection, iClonedMessageContext, arg) );
    }

/* -----set invoke context for every http conn----- */
    private synchronized
    com.ibm.ws.webservices.engine.client.Stub.Invoke _getlistGroupDynamicUsersInvoke20(Object arg[])
    throws WebServicesFault{
      // Helper for slot 20, used by listGroupDynamicUsers(String). Its descriptor returns String[]
      // rather than Object[].
      MessageContext iMessageContext = super.messageContexts[_listGroupDynamicUsersIndex20];
      if( iMessageContext == null )
      {
        iMessageContext = new MessageContext(super.engine);
        // Binds descriptor 20, whose only input part is cn.
        iMessageContext.setOperation(_listGroupDynamicUsersOperation20);
        iMessageContext.setUseSOAPAction(true);
        iMessageContext.setSOAPActionURI("");
        iMessageContext.setEncodingStyle("");
        Boolean AsendTypeAttr = Boolean.FALSE;
        iMessageContext.setProperty("send_type_attr", AsendTypeAttr);
        iMessageContext.setProperty("sendMultiRefs", AsendTypeAttr);
        super.primeMessageContext(iMessageContext);
        super.messageContexts[_listGroupDynamicUsersIndex20] = iMessageContext;
      }
      MessageContext iClonedMessageContext;
      try{
        iClonedMessageContext = (MessageContext)iMessageContext.clone();
      }catch( CloneNotSupportedException e ){
        throw WebServicesFault.makeFault(e);
      }
      return ( Stub.Invoke )( new com.ibm.ws.webservices.engine.client.Stub.Invoke(this, connection, iClonedMessageContext, arg) );
    }

/* -----set invoke context for every http conn----- */
    private synchronized
    com.ibm.ws.webservices.engine.client.Stub.Invoke _getlistGroupDynamicUsersInvoke21(Object arg[])
    throws WebServicesFault{
      // Helper for slot 21, used by the three-string listGroupDynamicUsers, which also returns
      // String[].
      MessageContext iMessageContext = super.messageContexts[_listGroupDynamicUsersIndex21];
      if( iMessageContext == null )
      {
        iMessageContext = new MessageContext(super.engine);
        // Binds descriptor 21, with the parts groupType, scopeType and cn.
        iMessageContext.setOperation(_listGroupDynamicUsersOperation21);
        iMessageContext.setUseSOAPAction(true);
        iMessageContext.setSOAPActionURI("");
        iMessageContext.setEncodingStyle("");
        Boolean AsendTypeAttr = Boolean.FALSE;
        iMessageContext.setProperty("send_type_attr", AsendTypeAttr);
        iMessageContext.setProperty("sendMultiRefs", AsendTypeAttr);
        super.primeMessageContext(iMessageContext);
        super.messageContexts[_listGroupDynamicUsersIndex21] = iMessageContext;
      }
      MessageContext iClonedMessageContext;
      try{
        iClonedMessageContext = (MessageContext)iMessageContext.clone();
      }catch( CloneNotSupportedException e ){
        throw WebServicesFault.makeFault(e);
      }
      return ( Stub.Invoke )( new com.ibm.ws.webservices.engine.client.Stub.Invoke(this, connection, iClonedMessageContext, arg) );
    }

    /**
     * Builds descriptor 18: a cn string, then start and number ints, with an ArrayOfXSDAnyType
     * return.
     */
    private static OperationDesc _getlistGroupDynamicUsersOperation18() {
      // -----set paramters---- //
      ParameterDesc iParameterDesc[] = new ParameterDesc[3];

	  ParameterDesc iParamDesc_cn = new ParameterDesc(QNameTable.createQName("", "cn"), (byte)1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, false, false, false, false, true, false);
      iParameterDesc[0] = iParamDesc_cn;

	  // Integer.TYPE is the primitive int class. The public method still boxes the values, because
	  // an Object[] argument array cannot hold primitives.
	  ParameterDesc iParamDesc_start = new ParameterDesc(QNameTable.createQName("", "start"), (byte)1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "int"), Integer.TYPE, false, false, false, false, true, false);
      iParameterDesc[1] = iParamDesc_start;
	  
	  ParameterDesc iParamDesc_number = new ParameterDesc(QNameTable.createQName("", "number"), (byte)1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "int"), Integer.TYPE, false, false, false, false, true, false);
      iParameterDesc[2] = iParamDesc_number;

      iParameterDesc[0].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
      iParameterDesc[0].setOption("partName", "string");
      iParameterDesc[1].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}int");
      iParameterDesc[1].setOption("partName", "int");
      iParameterDesc[2].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}int");
      iParameterDesc[2].setOption("partName", "int");

      // ----set return parameter---- //
      ParameterDesc iRetParamDesc = new ParameterDesc(QNameTable.createQName("", "listGroupDynamicUsersReturn"), (byte)2, QNameTable.createQName("http://service.ssows.it.huawei.com", "ArrayOfXSDAnyType"), java.lang.Object[].class, true, false, false, false, true, false);
      // The return uses the ArrayOfXSDAnyType type, so it is read back as Object[].
      iRetParamDesc.setOption("partQNameString", "{http://service.ssows.it.huawei.com}ArrayOfXSDAnyType");
      iRetParamDesc.setOption("partName", "ArrayOfXSDAnyType");

      // ----set faultdesc---- //
      FaultDesc iFaultDesc[] = new FaultDesc[1];

      FaultDesc iTmpdesc = new FaultDesc(QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"), QNameTable.createQName("http://service.ssows.it.huawei.com", "UserManageException"), "com.huawei.it.support.usermanage.helper.UserManageException", QNameTable.createQName("", "fault"), QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"));
      iFaultDesc[0] = iTmpdesc;

      // All four listGroupDynamicUsers descriptors use this name and QName. Descriptor 18 is the
      // one whose message names have no suffix.
      _listGroupDynamicUsersOperation18 = new OperationDesc("listGroupDynamicUsers", QNameTable.createQName("http://service.ssows.it.huawei.com", "listGroupDynamicUsers"), iParameterDesc, iRetParamDesc , iFaultDesc , "");

      _listGroupDynamicUsersOperation18.setOption("inputMessageQName", QNameTable.createQName("http://service.ssows.it.huawei.com", "listGroupDynamicUsersRequest"));
      _listGroupDynamicUsersOperation18.setOption("ServiceQName", QNameTable.createQName("http://service.ssows.it.huawei.com", "GMServiceService"));

      // ----set _listGroupDynamicUsersOperation18 desc----
      _listGroupDynamicUsersOperation18.setOption("inputName", "listGroupDynamicUsersRequest");
      _listGroupDynamicUsersOperation18.setOption("buildNum", "cf90721.10");
      _listGroupDynamicUsersOperation18.setOption("outputName", "listGroupDynamicUsersResponse");
      _listGroupDynamicUsersOperation18.setOption("targetNamespace", "http://service.ssows.it.huawei.com");
      _listGroupDynamicUsersOperation18.setOption("outputMessageQName", QNameTable.createQName("http://service.ssows.it.huawei.com", "listGroupDynamicUsersResponse"));
      _listGroupDynamicUsersOperation18.setOption("portTypeQName", QNameTable.createQName("http://service.ssows.it.huawei.com", "GMService"));
      _listGroupDynamicUsersOperation18.setUse(Use.LITERAL);
      _listGroupDynamicUsersOperation18.setStyle(Style.RPC);

      return _listGroupDynamicUsersOperation18;
    }

    /**
     * Builds descriptor 19: groupType, scopeType and cn strings, then start and number ints,
     * returning Object[].
     */
    private static OperationDesc _getlistGroupDynamicUsersOperation19() {
      // -----set paramters---- //
      ParameterDesc iParameterDesc[] = new ParameterDesc[5];
      ParameterDesc iParamDesc_groupType = new ParameterDesc(QNameTable.createQName("", "groupType"), (byte)1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, false, false, false, false, true, false);
      iParameterDesc[0] = iParamDesc_groupType;
      ParameterDesc iParamDesc_scopeType = new ParameterDesc(QNameTable.createQName("", "scopeType"), (byte)1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, false, false, false, false, true, false);
      iParameterDesc[1] = iParamDesc_scopeType;
      ParameterDesc iParamDesc_cn = new ParameterDesc(QNameTable.createQName("", "cn"), (byte)1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, false, false, false, false, true, false);
      iParameterDesc[2] = iParamDesc_cn;
      ParameterDesc iParamDesc_start = new ParameterDesc(QNameTable.createQName("", "start"), (byte)1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "int"), Integer.TYPE, false, false, false, false, true, false);
      iParameterDesc[3] = iParamDesc_start;
      // number is the last part, so the fifth value of the argument array fills it.
      ParameterDesc iParamDesc_number = new ParameterDesc(QNameTable.createQName("", "number"), (byte)1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "int"), Integer.TYPE, false, false, false, false, true, false);
      iParameterDesc[4] = iParamDesc_number;

      iParameterDesc[0].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
      iParameterDesc[0].setOption("partName", "string");
      iParameterDesc[1].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
      iParameterDesc[1].setOption("partName", "string");
      iParameterDesc[2].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
      iParameterDesc[2].setOption("partName", "string");
      iParameterDesc[3].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}int");
      iParameterDesc[3].setOption("partName", "int");
      iParameterDesc[4].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}int");
      iParameterDesc[4].setOption("partName", "int");

      // ----set return parameter---- //
      ParameterDesc iRetParamDesc = new ParameterDesc(QNameTable.createQName("", "listGroupDynamicUsersReturn"), (byte)2, QNameTable.createQName("http://service.ssows.it.huawei.com", "ArrayOfXSDAnyType"), java.lang.Object[].class, true, false, false, false, true, false);
      iRetParamDesc.setOption("partQNameString", "{http://service.ssows.it.huawei.com}ArrayOfXSDAnyType");
      iRetParamDesc.setOption("partName", "ArrayOfXSDAnyType");

      // ----set faultdesc---- //
      FaultDesc iFaultDesc[] = new FaultDesc[1];

      FaultDesc iTmpdesc = new FaultDesc(QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"), QNameTable.createQName("http://service.ssows.it.huawei.com", "UserManageException"), "com.huawei.it.support.usermanage.helper.UserManageException", QNameTable.createQName("", "fault"), QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"));
      iFaultDesc[0] = iTmpdesc;

      _listGroupDynamicUsersOperation19 = new OperationDesc("listGroupDynamicUsers", QNameTable.createQName("http://service.ssows.it.huawei.com", "listGroupDynamicUsers"), iParameterDesc, iRetParamDesc , iFaultDesc , "");

      // The suffix 1 on the message names belongs to this five-part form.
      _listGroupDynamicUsersOperation19.setOption("inputMessageQName", QNameTable.createQName("http://service.ssows.it.huawei.com", "listGroupDynamicUsersRequest1"));
      _listGroupDynamicUsersOperation19.setOption("ServiceQName", QNameTable.createQName("http://service.ssows.it.huawei.com", "GMServiceService"));

      // ----set _listGroupDynamicUsersOperation19 desc----
      _listGroupDynamicUsersOperation19.setOption("inputName", "listGroupDynamicUsersRequest1");
      _listGroupDynamicUsersOperation19.setOption("buildNum", "cf90721.10");
      _listGroupDynamicUsersOperation19.setOption("outputName", "listGroupDynamicUsersResponse1");
      _listGroupDynamicUsersOperation19.setOption("targetNamespace", "http://service.ssows.it.huawei.com");
      _listGroupDynamicUsersOperation19.setOption("outputMessageQName", QNameTable.createQName("http://service.ssows.it.huawei.com", "listGroupDynamicUsersResponse1"));
      _listGroupDynamicUsersOperation19.setOption("portTypeQName", QNameTable.createQName("http://service.ssows.it.huawei.com", "GMService"));
      _listGroupDynamicUsersOperation19.setUse(Use.LITERAL);
      _listGroupDynamicUsersOperation19.setStyle(Style.RPC);

      return _listGroupDynamicUsersOperation19;
    }

	/**
	 * Builds descriptor 14 for listGroupStaticUsers with groupType, scopeType and cn. Unlike the
	 * forms with paging parts, it returns String[].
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
		// test2 is the return part. Its type is ArrayOf_xsd_string, which initTypeMapping
		// registers as String[] with item elements.
		ParameterDesc test2 = new ParameterDesc(QNameTable.createQName("",
				"listGroupStaticUsersReturn"), (byte) 2, QNameTable
				.createQName("http://service.ssows.it.huawei.com",
						"ArrayOf_xsd_string"), String[].class, true, false,
				false, false, true, false);
		test2.setOption("partQNameString",
				"{http://service.ssows.it.huawei.com}ArrayOf_xsd_string");
		test2.setOption("partName", "ArrayOf_xsd_string");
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
		// The parameter order param9, param10, param11 gives the wire order groupType, scopeType,
		// cn.
		_listGroupStaticUsersOperation14 = new OperationDesc("listGroupStaticUsers",QNameTable.createQName("http://service.ssows.it.huawei.com", "listGroupStaticUsers"), new ParameterDesc[] {param9, param10, param11}, test2, faultDescs, "");
		// Message names without a suffix; descriptors 15, 16 and 17 use the suffixes 1, 2 and 3.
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
	 * Builds descriptor 15: cn and uidFilter strings plus start and number ints, returning
	 * Object[].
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
		ParameterDesc param3 = new ParameterDesc(
				QNameTable.createQName("", "start"),
				(byte) 1,
				QNameTable.createQName("http://www.w3.org/2001/XMLSchema",
						"int"), int.class, false, false, false, false, true,
				false);
		// The int parts get their options before the string parts do. Any order works here,
		// because these calls only change ParameterDesc objects that the descriptor has not yet
		// been built from.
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
		// The chained assignment puts the new descriptor both in the static field and in oper, so
		// the setOption calls below configure the stored object.
		_listGroupStaticUsersOperation15 = oper = new OperationDesc("listGroupStaticUsers", QNameTable.createQName("http://service.ssows.it.huawei.com", "listGroupStaticUsers"),
				new ParameterDesc[] {param, param2, param3, param4}, test2, faultDescs, "");
		// The suffix 1 message names belong to the four-part form.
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
	 * Helper for slot 14, used by the three-string listGroupStaticUsers. The local test holds
	 * first the template and then its clone; connection1 is the Invoke returned.
	 */
	private synchronized Stub.Invoke _getlistGroupStaticUsersInvoke14(
			Object[] args) throws WebServicesFault {
		MessageContext test = super.messageContexts[_listGroupStaticUsersIndex14];
		if (test == null) {
			test = new MessageContext(super.engine);
			test.setOperation(_listGroupStaticUsersOperation14);
			test.setUseSOAPAction(true);
			test.setSOAPActionURI("");
			test.setEncodingStyle("");
			// Two separate FALSE values for the two properties, with the same result as elsewhere.
			Boolean coreInkVal = Boolean.FALSE;
			test.setProperty("send_type_attr", coreInkVal);
			Boolean coreGamma = Boolean.FALSE;
			test.setProperty("sendMultiRefs", coreGamma);
			super.primeMessageContext(test);
			super.messageContexts[_listGroupStaticUsersIndex14] = test;
		}
		try {
			// Reassigning test to the clone leaves the cached template alone; after this line only
			// the array entry refers to it.
			test = (MessageContext) test.clone();
		} catch (CloneNotSupportedException e) {
			throw WebServicesFault.makeFault(e);
		}
		// The Invoke gets the clone, while the template stays in slot 14.
		Stub.Invoke connection1 = new Stub.Invoke(this,  this.connection, test, args);
		return connection1;
	}

	/**
	 * Helper for slot 15, used by listGroupStaticUsers(String, String, int, int).
	 */
	private synchronized Stub.Invoke _getlistGroupStaticUsersInvoke15(
			Object[] args) throws WebServicesFault {
		MessageContext test = super.messageContexts[_listGroupStaticUsersIndex15];
		if (test == null) {
			test = new MessageContext(super.engine);
			// Descriptor 15 expects cn, uidFilter, start and number.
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
	 * Helper for slot 16, used by the six-argument listGroupStaticUsers.
	 */
	private synchronized Stub.Invoke _getlistGroupStaticUsersInvoke16(
			Object[] args) throws WebServicesFault {
		MessageContext test = super.messageContexts[_listGroupStaticUsersIndex16];
		if (test == null) {
			test = new MessageContext(super.engine);
			// Descriptor 16 expects groupType, scopeType, cn, uidFilter, start and number.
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
	 * Helper for slot 17, used by listGroupStaticUsers(String), which returns String[].
	 */
	private synchronized Stub.Invoke _getlistGroupStaticUsersInvoke17(
			Object[] args) throws WebServicesFault {
		MessageContext test = super.messageContexts[_listGroupStaticUsersIndex17];
		if (test == null) {
			test = new MessageContext(super.engine);
			// Binds descriptor 17, whose only input part is cn.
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
	   * Builds descriptor 20: a single cn input and a String[] return of type ArrayOf_xsd_string.
	   */
	  private static OperationDesc _getlistGroupDynamicUsersOperation20()
	  {
	    // oper starts as null and is set by the chained assignment below.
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
	    

	    // The static field and oper get the same object.
	    _listGroupDynamicUsersOperation20 = oper = new OperationDesc("listGroupDynamicUsers", QNameTable.createQName("http://service.ssows.it.huawei.com", "listGroupDynamicUsers"), new ParameterDesc[] { param9 }, test2, faultDescs, "");
	    
	    // The suffix 2 message names belong to the single-string form.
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
	    

	    // Returns the static field, which is the object configured through oper.
	    return _listGroupDynamicUsersOperation20;
	  }

	  /**
	   * Builds descriptor 21: groupType, scopeType and cn strings, returning String[].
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
	    // cn gets its options before the other two parts; the order does not matter because the
	    // array is built afterwards.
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
	    

	    // The part order param, param2, param3 gives groupType, scopeType, cn on the wire.
	    _listGroupDynamicUsersOperation21 = oper = new OperationDesc("listGroupDynamicUsers", QNameTable.createQName("http://service.ssows.it.huawei.com", "listGroupDynamicUsers"), new ParameterDesc[] { param, param2, param3 }, test2, faultDescs, "");
	    
	    // The suffix 3 message names belong to the three-string form.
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

    /**
     * Builds descriptor 16: four strings, groupType, scopeType, cn and uidFilter, then start and
     * number ints, returning Object[].
     */
    private static OperationDesc _getlistGroupStaticUsersOperation16() {
        ParameterDesc[] params = new ParameterDesc[6];
        params[0] = new ParameterDesc(QNameTable.createQName("", "groupType"), (byte)1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false, false, false, true, false);
        params[1] = new ParameterDesc(QNameTable.createQName("", "scopeType"), (byte)1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false, false, false, true, false);
        params[2] = new ParameterDesc(QNameTable.createQName("", "cn"), (byte)1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false, false, false, true, false);
        params[3] = new ParameterDesc(QNameTable.createQName("", "uidFilter"), (byte)1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false, false, false, true, false);
        // int.class and Integer.TYPE are the same Class object, so these parts are typed the same
        // as the int parts built with Integer.TYPE elsewhere.
        params[4] = new ParameterDesc(QNameTable.createQName("", "start"), (byte)1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "int"), int.class, false, false, false, false, true, false);
        params[5] = new ParameterDesc(QNameTable.createQName("", "number"), (byte)1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "int"), int.class, false, false, false, false, true, false);
        params[0].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        params[0].setOption("partName", "string");
        params[1].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        params[1].setOption("partName", "string");
        params[2].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        params[2].setOption("partName", "string");
        params[3].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        params[3].setOption("partName", "string");
        params[4].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}int");
        params[4].setOption("partName", "int");
        params[5].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}int");
        params[5].setOption("partName", "int");
        // The return part is mapped to Object[], which is what the six-argument
        // listGroupStaticUsers casts to.
        ParameterDesc returnParam = new ParameterDesc(QNameTable.createQName("", "listGroupStaticUsersReturn"), (byte)2, QNameTable.createQName("http://service.gm.example", "ArrayOfXSDAnyType"), Object[].class, true, false, false, false, true, false);
        returnParam.setOption("partQNameString", "{http://service.gm.example}ArrayOfXSDAnyType");
        returnParam.setOption("partName", "ArrayOfXSDAnyType");
        FaultDesc _fault = new FaultDesc(QNameTable.createQName("http://helper.usermanage.example", "UserManageException"), QNameTable.createQName("http://service.gm.example", "UserManageException"), "com.huawei.it.support.usermanage.helper.UserManageException", QNameTable.createQName("", "fault"), QNameTable.createQName("http://helper.usermanage.example", "UserManageException"));
        _listGroupStaticUsersOperation16 = new OperationDesc("listGroupStaticUsers", QNameTable.createQName("http://service.gm.example", "listGroupStaticUsers"), params, returnParam, new FaultDesc[] {_fault}, "");
        // The suffix 2 message names belong to the six-part form.
        _listGroupStaticUsersOperation16.setOption("inputMessageQName", QNameTable.createQName("http://service.gm.example", "listGroupStaticUsersRequest2"));
        _listGroupStaticUsersOperation16.setOption("ServiceQName", QNameTable.createQName("http://service.gm.example", "GMServiceService"));
        _listGroupStaticUsersOperation16.setOption("inputName", "listGroupStaticUsersRequest2");
        _listGroupStaticUsersOperation16.setOption("buildNum", "cf90721.10");
        _listGroupStaticUsersOperation16.setOption("outputName", "listGroupStaticUsersResponse2");
        _listGroupStaticUsersOperation16.setOption("targetNamespace", "http://service.gm.example");
        _listGroupStaticUsersOperation16.setOption("outputMessageQName", QNameTable.createQName("http://service.gm.example", "listGroupStaticUsersResponse2"));
        _listGroupStaticUsersOperation16.setOption("portTypeQName", QNameTable.createQName("http://service.gm.example", "GMService"));
        _listGroupStaticUsersOperation16.setUse(Use.LITERAL);
        _listGroupStaticUsersOperation16.setStyle(Style.RPC);
        return _listGroupStaticUsersOperation16;
    }

    /**
     * Builds descriptor 17: one cn input, returning String[].
     */
    private static OperationDesc _getlistGroupStaticUsersOperation17() {
        ParameterDesc param = new ParameterDesc(QNameTable.createQName("", "cn"), (byte)1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false, false, false, true, false);
        param.setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        param.setOption("partName", "string");
        ParameterDesc returnParam = new ParameterDesc(QNameTable.createQName("", "listGroupStaticUsersReturn"), (byte)2, QNameTable.createQName("http://service.gm.example", "ArrayOf_xsd_string"), String[].class, true, false, false, false, true, false);
        returnParam.setOption("partQNameString", "{http://service.gm.example}ArrayOf_xsd_string");
        returnParam.setOption("partName", "ArrayOf_xsd_string");
        FaultDesc _fault = new FaultDesc(QNameTable.createQName("http://helper.usermanage.example", "UserManageException"), QNameTable.createQName("http://service.gm.example", "UserManageException"), "com.huawei.it.support.usermanage.helper.UserManageException", QNameTable.createQName("", "fault"), QNameTable.createQName("http://helper.usermanage.example", "UserManageException"));
        _listGroupStaticUsersOperation17 = new OperationDesc("listGroupStaticUsers", QNameTable.createQName("http://service.gm.example", "listGroupStaticUsers"), new ParameterDesc[] {param}, returnParam, new FaultDesc[] {_fault}, "");
        // The suffix 3 message names belong to the single-string form.
        _listGroupStaticUsersOperation17.setOption("inputMessageQName", QNameTable.createQName("http://service.gm.example", "listGroupStaticUsersRequest3"));
        _listGroupStaticUsersOperation17.setOption("ServiceQName", QNameTable.createQName("http://service.gm.example", "GMServiceService"));
        _listGroupStaticUsersOperation17.setOption("inputName", "listGroupStaticUsersRequest3");
        _listGroupStaticUsersOperation17.setOption("buildNum", "cf90721.10");
        _listGroupStaticUsersOperation17.setOption("outputName", "listGroupStaticUsersResponse3");
        _listGroupStaticUsersOperation17.setOption("targetNamespace", "http://service.gm.example");
        _listGroupStaticUsersOperation17.setOption("outputMessageQName", QNameTable.createQName("http://service.gm.example", "listGroupStaticUsersResponse3"));
        _listGroupStaticUsersOperation17.setOption("portTypeQName", QNameTable.createQName("http://service.gm.example", "GMService"));
        _listGroupStaticUsersOperation17.setUse(Use.LITERAL);
        _listGroupStaticUsersOperation17.setStyle(Style.RPC);
        return _listGroupStaticUsersOperation17;
    }

    /**
     * Helper for slot 30, used by listGroupUsers(String). Here the clone and the Invoke are made
     * inside one try block; a failed clone still becomes a WebServicesFault.
     */
    private synchronized Stub.Invoke _getlistGroupUsersInvoke30(Object[] args) throws WebServicesFault {
        MessageContext context;
        // The assignment and the null test are in one expression: context holds whatever the slot
        // had, and is replaced only when the slot is empty.
        if ((context = this.messageContexts[this._listGroupUsersIndex30]) == null) {
            context = new MessageContext(this.engine);
            context.setOperation(_listGroupUsersOperation30);
            context.setUseSOAPAction(true);
            context.setSOAPActionURI("");
            context.setEncodingStyle("");
            context.setProperty("send_type_attr", Boolean.FALSE);
            context.setProperty("sendMultiRefs", Boolean.FALSE);
            this.primeMessageContext(context);
            this.messageContexts[this._listGroupUsersIndex30] = context;
        }

        try {
            MessageContext contextCopy = (MessageContext)context.clone();
            // Returning from inside the try means the Invoke is built only after the clone has
            // succeeded.
            return new Stub.Invoke(this, this.connection, contextCopy, args);
        } catch (CloneNotSupportedException e) {
            throw WebServicesFault.makeFault(e);
        }
    }

    /**
     * Helper for slot 31, used by the three-string listGroupUsers; same shape as the slot-30
     * helper.
     */
    private synchronized Stub.Invoke _getlistGroupUsersInvoke31(Object[] args) throws WebServicesFault {
        MessageContext context;
        if ((context = this.messageContexts[this._listGroupUsersIndex31]) == null) {
            context = new MessageContext(this.engine);
            // Descriptor 31 lists groupType, scopeType and cn.
            context.setOperation(_listGroupUsersOperation31);
            context.setUseSOAPAction(true);
            context.setSOAPActionURI("");
            context.setEncodingStyle("");
            context.setProperty("send_type_attr", Boolean.FALSE);
            context.setProperty("sendMultiRefs", Boolean.FALSE);
            this.primeMessageContext(context);
            this.messageContexts[this._listGroupUsersIndex31] = context;
        }

        try {
            MessageContext contextCopy = (MessageContext)context.clone();
            return new Stub.Invoke(this, this.connection, contextCopy, args);
        } catch (CloneNotSupportedException e) {
            throw WebServicesFault.makeFault(e);
        }
    }

    /**
     * Builds descriptor 30: one cn input and a String[] return.
     */
    private static OperationDesc _getlistGroupUsersOperation30() {
        ParameterDesc param = new ParameterDesc(QNameTable.createQName("", "cn"), (byte)1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false, false, false, true, false);
        param.setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        param.setOption("partName", "string");
        ParameterDesc returnParam = new ParameterDesc(QNameTable.createQName("", "listGroupUsersReturn"), (byte)2, QNameTable.createQName("http://service.gm.example", "ArrayOf_xsd_string"), String[].class, true, false, false, false, true, false);
        returnParam.setOption("partQNameString", "{http://service.gm.example}ArrayOf_xsd_string");
        returnParam.setOption("partName", "ArrayOf_xsd_string");
        FaultDesc _fault = new FaultDesc(QNameTable.createQName("http://helper.usermanage.example", "UserManageException"), QNameTable.createQName("http://service.gm.example", "UserManageException"), "com.huawei.it.support.usermanage.helper.UserManageException", QNameTable.createQName("", "fault"), QNameTable.createQName("http://helper.usermanage.example", "UserManageException"));
        // The name and QName listGroupUsers are shared with descriptor 31.
        _listGroupUsersOperation30 = new OperationDesc("listGroupUsers", QNameTable.createQName("http://service.gm.example", "listGroupUsers"), new ParameterDesc[] {param}, returnParam, new FaultDesc[] {_fault}, "");
        // Names without a suffix here; descriptor 31 uses the suffix 1.
        _listGroupUsersOperation30.setOption("inputMessageQName", QNameTable.createQName("http://service.gm.example", "listGroupUsersRequest"));
        _listGroupUsersOperation30.setOption("ServiceQName", QNameTable.createQName("http://service.gm.example", "GMServiceService"));
        _listGroupUsersOperation30.setOption("inputName", "listGroupUsersRequest");
        _listGroupUsersOperation30.setOption("buildNum", "cf90721.10");
        _listGroupUsersOperation30.setOption("outputName", "listGroupUsersResponse");
        _listGroupUsersOperation30.setOption("targetNamespace", "http://service.gm.example");
        _listGroupUsersOperation30.setOption("outputMessageQName", QNameTable.createQName("http://service.gm.example", "listGroupUsersResponse"));
        _listGroupUsersOperation30.setOption("portTypeQName", QNameTable.createQName("http://service.gm.example", "GMService"));
        _listGroupUsersOperation30.setUse(Use.LITERAL);
        _listGroupUsersOperation30.setStyle(Style.RPC);
        return _listGroupUsersOperation30;
    }

    /**
     * Builds descriptor 31: groupType, scopeType and cn in, String[] out.
     */
    private static OperationDesc _getlistGroupUsersOperation31() {
        ParameterDesc[] params = new ParameterDesc[3];
        params[0] = new ParameterDesc(QNameTable.createQName("", "groupType"), (byte)1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false, false, false, true, false);
        params[1] = new ParameterDesc(QNameTable.createQName("", "scopeType"), (byte)1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false, false, false, true, false);
        params[2] = new ParameterDesc(QNameTable.createQName("", "cn"), (byte)1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false, false, false, true, false);
        params[0].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        params[0].setOption("partName", "string");
        params[1].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        params[1].setOption("partName", "string");
        params[2].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        params[2].setOption("partName", "string");
        ParameterDesc returnParam = new ParameterDesc(QNameTable.createQName("", "listGroupUsersReturn"), (byte)2, QNameTable.createQName("http://service.gm.example", "ArrayOf_xsd_string"), String[].class, true, false, false, false, true, false);
        returnParam.setOption("partQNameString", "{http://service.gm.example}ArrayOf_xsd_string");
        returnParam.setOption("partName", "ArrayOf_xsd_string");
        FaultDesc _fault = new FaultDesc(QNameTable.createQName("http://helper.usermanage.example", "UserManageException"), QNameTable.createQName("http://service.gm.example", "UserManageException"), "com.huawei.it.support.usermanage.helper.UserManageException", QNameTable.createQName("", "fault"), QNameTable.createQName("http://helper.usermanage.example", "UserManageException"));
        _listGroupUsersOperation31 = new OperationDesc("listGroupUsers", QNameTable.createQName("http://service.gm.example", "listGroupUsers"), params, returnParam, new FaultDesc[] {_fault}, "");
        // The suffix 1 message names belong to the three-string form.
        _listGroupUsersOperation31.setOption("inputMessageQName", QNameTable.createQName("http://service.gm.example", "listGroupUsersRequest1"));
        _listGroupUsersOperation31.setOption("ServiceQName", QNameTable.createQName("http://service.gm.example", "GMServiceService"));
        _listGroupUsersOperation31.setOption("inputName", "listGroupUsersRequest1");
        _listGroupUsersOperation31.setOption("buildNum", "cf90721.10");
        _listGroupUsersOperation31.setOption("outputName", "listGroupUsersResponse1");
        _listGroupUsersOperation31.setOption("targetNamespace", "http://service.gm.example");
        _listGroupUsersOperation31.setOption("outputMessageQName", QNameTable.createQName("http://service.gm.example", "listGroupUsersResponse1"));
        _listGroupUsersOperation31.setOption("portTypeQName", QNameTable.createQName("http://service.gm.example", "GMService"));
        _listGroupUsersOperation31.setUse(Use.LITERAL);
        _listGroupUsersOperation31.setStyle(Style.RPC);
        return _listGroupUsersOperation31;
    }

    /**
     * Helper for slot 0, used by queryGroups(GIBean, String[], int, int).
     */
    private synchronized Stub.Invoke _getqueryGroupsInvoke0(Object[] args) throws WebServicesFault {
        MessageContext context;
        if ((context = this.messageContexts[this._queryGroupsIndex0]) == null) {
            context = new MessageContext(this.engine);
            // Descriptor 0 lists groupInfo, field, start and num.
            context.setOperation(_queryGroupsOperation0);
            context.setUseSOAPAction(true);
            context.setSOAPActionURI("");
            context.setEncodingStyle("");
            context.setProperty("send_type_attr", Boolean.FALSE);
            context.setProperty("sendMultiRefs", Boolean.FALSE);
            this.primeMessageContext(context);
            this.messageContexts[this._queryGroupsIndex0] = context;
        }

        try {
            MessageContext contextCopy = (MessageContext)context.clone();
            return new Stub.Invoke(this, this.connection, contextCopy, args);
        } catch (CloneNotSupportedException e) {
            throw WebServicesFault.makeFault(e);
        }
    }

    /**
     * Helper for slot 1, used by queryGroups(String, String[], int, int, boolean).
     */
    private synchronized Stub.Invoke _getqueryGroupsInvoke1(Object[] args) throws WebServicesFault {
        MessageContext context;
        if ((context = this.messageContexts[this._queryGroupsIndex1]) == null) {
            context = new MessageContext(this.engine);
            // Descriptor 1 lists filter, field, start, num and isGetTotalCount.
            context.setOperation(_queryGroupsOperation1);
            context.setUseSOAPAction(true);
            context.setSOAPActionURI("");
            context.setEncodingStyle("");
            context.setProperty("send_type_attr", Boolean.FALSE);
            context.setProperty("sendMultiRefs", Boolean.FALSE);
            this.primeMessageContext(context);
            this.messageContexts[this._queryGroupsIndex1] = context;
        }

        try {
            MessageContext contextCopy = (MessageContext)context.clone();
            return new Stub.Invoke(this, this.connection, contextCopy, args);
        } catch (CloneNotSupportedException e) {
            throw WebServicesFault.makeFault(e);
        }
    }

    /**
     * Helper for slot 10, used by queryGroups(String, String, GIBean, String[], int, int).
     */
    private synchronized Stub.Invoke _getqueryGroupsInvoke10(Object[] args) throws WebServicesFault {
        MessageContext context;
        if ((context = this.messageContexts[this._queryGroupsIndex10]) == null) {
            context = new MessageContext(this.engine);
            // Descriptor 10 lists groupType, scopeType, groupInfo, field, start and num.
            context.setOperation(_queryGroupsOperation10);
            context.setUseSOAPAction(true);
            context.setSOAPActionURI("");
            context.setEncodingStyle("");
            context.setProperty("send_type_attr", Boolean.FALSE);
            context.setProperty("sendMultiRefs", Boolean.FALSE);
            this.primeMessageContext(context);
            this.messageContexts[this._queryGroupsIndex10] = context;
        }

        try {
            MessageContext contextCopy = (MessageContext)context.clone();
            return new Stub.Invoke(this, this.connection, contextCopy, args);
        } catch (CloneNotSupportedException e) {
            throw WebServicesFault.makeFault(e);
        }
    }

    /**
     * Helper for slot 11, used by queryGroups(String, String, String, String[], int, int).
     */
    private synchronized Stub.Invoke _getqueryGroupsInvoke11(Object[] args) throws WebServicesFault {
        MessageContext context;
        if ((context = this.messageContexts[this._queryGroupsIndex11]) == null) {
            context = new MessageContext(this.engine);
            // Descriptor 11 lists groupType, scopeType, filter, field, start and num.
            context.setOperation(_queryGroupsOperation11);
            context.setUseSOAPAction(true);
            context.setSOAPActionURI("");
            context.setEncodingStyle("");
            context.setProperty("send_type_attr", Boolean.FALSE);
            context.setProperty("sendMultiRefs", Boolean.FALSE);
            this.primeMessageContext(context);
            this.messageContexts[this._queryGroupsIndex11] = context;
        }

        try {
            MessageContext contextCopy = (MessageContext)context.clone();
            return new Stub.Invoke(this, this.connection, contextCopy, args);
        } catch (CloneNotSupportedException e) {
            throw WebServicesFault.makeFault(e);
        }
    }

    /**
     * Helper for slot 2, used by queryGroups(GIBean, String[], int, int, boolean). Helpers 2 to 9
     * read the slot through super and write it through this; both name the same inherited array.
     */
    private synchronized Invoke _getqueryGroupsInvoke2(Object[] parameters) throws WebServicesFault {
        MessageContext context = super.messageContexts[this._queryGroupsIndex2];
        if (context == null) {
            context = new MessageContext(super.engine);
            context.setOperation(_queryGroupsOperation2);
            context.setUseSOAPAction(true);
            context.setSOAPActionURI("");
            context.setEncodingStyle("");
            context.setProperty("send_type_attr", Boolean.FALSE);
            context.setProperty("sendMultiRefs", Boolean.FALSE);
            super.primeMessageContext(context);
            this.messageContexts[_queryGroupsIndex2] = context;
        }
        // Set to null only to satisfy definite assignment. The catch always throws, so the return
        // never sees null.
        MessageContext clonedContext = null;
        try {
            clonedContext = (MessageContext)context.clone();
        }
        catch (CloneNotSupportedException e) {
            throw WebServicesFault.makeFault(e);
        }
        // Returns an Invoke carrying the five values for groupInfo, field, start, num and
        // isGetTotalCount.
        return new Invoke(this, this.connection, clonedContext, parameters);
    }

    /**
     * Helper for slot 3, used by queryGroups(String, String, String, String[]).
     */
    private synchronized Invoke _getqueryGroupsInvoke3(Object[] parameters) throws WebServicesFault {
        MessageContext context = super.messageContexts[this._queryGroupsIndex3];
        if (context == null) {
            context = new MessageContext(super.engine);
            // Descriptor 3 has no paging parts: groupType, scopeType, filter and field only.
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
     * Helper for slot 4, used by queryGroups(String, String[]).
     */
    private synchronized Invoke _getqueryGroupsInvoke4(Object[] parameters) throws WebServicesFault {
        MessageContext context = super.messageContexts[this._queryGroupsIndex4];
        if (context == null) {
            context = new MessageContext(super.engine);
            // Descriptor 4 has just filter and field.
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
     * Helper for slot 5, used by queryGroups(String, String, GIBean, String[]).
     */
    private synchronized Invoke _getqueryGroupsInvoke5(Object[] parameters) throws WebServicesFault {
        MessageContext context = super.messageContexts[this._queryGroupsIndex5];
        if (context == null) {
            context = new MessageContext(super.engine);
            // Descriptor 5 lists groupType, scopeType, groupInfo and field.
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
     * Helper for slot 6, used by the seven-argument queryGroups that takes a GIBean.
     */
    private synchronized Invoke _getqueryGroupsInvoke6(Object[] parameters) throws WebServicesFault {
        MessageContext context = super.messageContexts[this._queryGroupsIndex6];
        if (context == null) {
            context = new MessageContext(super.engine);
            // Descriptor 6 ends with start, num and isGetTotalCount after the four parts of
            // descriptor 5.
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
     * Helper for slot 7, used by queryGroups(GIBean, String[]).
     */
    private synchronized Invoke _getqueryGroupsInvoke7(Object[] parameters) throws WebServicesFault {
        MessageContext context = super.messageContexts[this._queryGroupsIndex7];
        if (context == null) {
            context = new MessageContext(super.engine);
            // Descriptor 7 has just groupInfo and field.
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
     * Helper for slot 8, used by the seven-argument queryGroups that takes a filter string.
     */
    private synchronized Invoke _getqueryGroupsInvoke8(Object[] parameters) throws WebServicesFault {
        MessageContext context = super.messageContexts[this._queryGroupsIndex8];
        if (context == null) {
            context = new MessageContext(super.engine);
            // Descriptor 8 lists groupType, scopeType, filter, field, start, num and
            // isGetTotalCount.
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
     * Helper for slot 9, used by queryGroups(String, String[], int, int).
     */
    private synchronized Invoke _getqueryGroupsInvoke9(Object[] parameters) throws WebServicesFault {
        MessageContext context = super.messageContexts[this._queryGroupsIndex9];
        if (context == null) {
            context = new MessageContext(super.engine);
            // Descriptor 9 lists filter, field, start and num.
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
     * Builds descriptor 0: groupInfo, field, start and num in, Object[] out, with message names
     * that have no suffix.
     */
    private static OperationDesc _getqueryGroupsOperation0() {
        ParameterDesc[] params = new ParameterDesc[4];
        // _qname1 and _qname2 are reused for each part in turn. Each ParameterDesc takes the
        // values they hold at the moment it is constructed.
        QName _qname1 = QNameTable.createQName("", "groupInfo");
        QName _qname2 = QNameTable.createQName("http://util.ssows.it.huawei.com", "GIBean");
        params[0] = new ParameterDesc(_qname1, (byte)1, _qname2, GIBean.class, false, false, false, false, true, false);
        _qname1 = QNameTable.createQName("", "field");
        _qname2 = QNameTable.createQName("http://util.ssows.it.huawei.com", "GMReturnField");
        params[1] = new ParameterDesc(_qname1, (byte)1, _qname2, String[].class, false, false, false, false, true, false);
        _qname1 = QNameTable.createQName("", "start");
        _qname2 = QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "int");
        // One int Class object serves both start and num.
        Class intClass = int.class;
        params[2] = new ParameterDesc(_qname1, (byte)1, _qname2, intClass, false, false, false, false, true, false);
        _qname1 = QNameTable.createQName("", "num");
        // numType names the same XML Schema int type as _qname2, so start and num are typed alike.
        QName numType = QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "int");
        params[3] = new ParameterDesc(_qname1, (byte)1, numType, intClass, false, false, false, false, true, false);
        params[0].setOption("partQNameString", "{http://util.ssows.it.huawei.com}GIBean");
        params[0].setOption("partName", "GIBean");
        params[1].setOption("partQNameString", "{http://util.ssows.it.huawei.com}GMReturnField");
        params[1].setOption("partName", "GMReturnField");
        params[2].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}int");
        params[2].setOption("partName", "int");
        params[3].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}int");
        params[3].setOption("partName", "int");
        ParameterDesc retf = new ParameterDesc(QNameTable.createQName("", "queryGroupsReturn"), (byte)2, QNameTable.createQName("http://service.ssows.it.huawei.com", "ArrayOfXSDAnyType"), Object[].class, true, false, false, false, true, false);
        retf.setOption("partQNameString", "{http://service.ssows.it.huawei.com}ArrayOfXSDAnyType");
        retf.setOption("partName", "ArrayOfXSDAnyType");
        FaultDesc[] faults = new FaultDesc[1];
        // The QName locals are reused once more, this time for the fault.
        _qname1 = QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException");
        _qname2 = QNameTable.createQName("http://service.ssows.it.huawei.com", "UserManageException");
        QName _qname3 = QNameTable.createQName("", "fault");
        QName _qname4 = QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException");
        faults[0] = new FaultDesc(_qname1, _qname2, "com.huawei.it.support.usermanage.helper.UserManageException", _qname3, _qname4);
        // _oper2 is a local variable; the static field is set only at the end, after every option.
        OperationDesc _oper2 = new OperationDesc("queryGroups", QNameTable.createQName("http://service.ssows.it.huawei.com", "queryGroups"), params, retf, faults, "");
        _oper2.setOption("inputMessageQName", QNameTable.createQName("http://service.ssows.it.huawei.com", "queryGroupsRequest"));
        _oper2.setOption("ServiceQName", QNameTable.createQName("http://service.ssows.it.huawei.com", "GMServiceService"));
        _oper2.setOption("inputName", "queryGroupsRequest");
        _oper2.setOption("buildNum", "cf90721.10");
        _oper2.setOption("outputName", "queryGroupsResponse");
        _oper2.setOption("targetNamespace", "http://service.ssows.it.huawei.com");
        _oper2.setOption("outputMessageQName", QNameTable.createQName("http://service.ssows.it.huawei.com", "queryGroupsResponse"));
        _oper2.setOption("portTypeQName", QNameTable.createQName("http://service.ssows.it.huawei.com", "GMService"));
        _oper2.setUse(Use.LITERAL);
        _oper2.setStyle(Style.RPC);
        // Assigned after full configuration, unlike the builders that store first and configure
        // afterwards. Either way the field ends up holding the finished object.
        GMServiceSoapBindingStub._queryGroupsOperation0 = _oper2;
        return _oper2;
    }

    /**
     * Builds descriptor 1: filter, field, start, num and isGetTotalCount in, Object[] out.
     */
    private static OperationDesc _getqueryGroupsOperation1() {
        ParameterDesc[] params = new ParameterDesc[5];
        QName _qname1 = QNameTable.createQName("", "filter");
        QName _qname2 = QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string");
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
        // boolean.class types the fifth part; queryGroups boxes its flag into a Boolean before
        // sending.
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
        // The suffix 1 names tie this descriptor to the five-argument string form.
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
        // Stores the finished descriptor only after all options are set.
        GMServiceSoapBindingStub._queryGroupsOperation1 = _oper3;
        return _oper3;
    }

   /**
    * Builds descriptor 10: groupType, scopeType, groupInfo, field, start and num in, Object[] out.
    */
   private static OperationDesc _getqueryGroupsOperation10()
   {
	    ParameterDesc[] params = new ParameterDesc[6];
	    params[0] = new ParameterDesc( QNameTable.createQName( "", "groupType" ), (byte) 1, QNameTable.createQName( "http://www.w3.org/2001/XMLSchema", "string" ), String.class, false, false, false, false, true, false );
	    params[1] = new ParameterDesc( QNameTable.createQName( "", "scopeType" ), (byte) 1, QNameTable.createQName( "http://www.w3.org/2001/XMLSchema", "string" ), String.class, false, false, false, false, true, false );
	    params[2] = new ParameterDesc( QNameTable.createQName( "", "groupInfo" ), (byte) 1, QNameTable.createQName( "http://util.ssows.it.huawei.com", "GIBean" ), GIBean.class, false, false, false, false, true, false );
	    params[3] = new ParameterDesc( QNameTable.createQName( "", "field" ), (byte) 1, QNameTable.createQName( "http://util.ssows.it.huawei.com", "GMReturnField" ), String[].class, false, false, false, false, true, false );
	    params[4] = new ParameterDesc( QNameTable.createQName( "", "start" ), (byte) 1, QNameTable.createQName( "http://www.w3.org/2001/XMLSchema", "int" ), int.class, false, false, false, false, true, false );
	    params[5] = new ParameterDesc( QNameTable.createQName( "", "num" ), (byte) 1, QNameTable.createQName( "http://www.w3.org/2001/XMLSchema", "int" ), int.class, false, false, false, false, true, false );
	    params[0].setOption( "partQNameString", "{http://www.w3.org/2001/XMLSchema}string" );
	    params[0].setOption( "partName", "string" );
	    params[1].setOption( "partQNameString", "{http://www.w3.org/2001/XMLSchema}string" );
	    params[1].setOption( "partName", "string" );
	    params[2].setOption( "partQNameString", "{http://util.ssows.it.huawei.com}GIBean" );
	    params[2].setOption( "partName", "GIBean" );
	    params[3].setOption( "partQNameString", "{http://util.ssows.it.huawei.com}GMReturnField" );
	    params[3].setOption( "partName", "GMReturnField" );
	    params[4].setOption( "partQNameString", "{http://www.w3.org/2001/XMLSchema}int" );
	    params[4].setOption( "partName", "int" );
	    params[5].setOption( "partQNameString", "{http://www.w3.org/2001/XMLSchema}int" );
	    params[5].setOption( "partName", "int" );
	    ParameterDesc returnDesc = new ParameterDesc( QNameTable.createQName( "", "queryGroupsReturn" ), (byte) 2, QNameTable.createQName( "http://service.ssows.it.huawei.com", "ArrayOfXSDAnyType" ), Object[].class, true, false, false, false, true, false );
	    returnDesc.setOption( "partQNameString", "{http://service.ssows.it.huawei.com}ArrayOfXSDAnyType" );
	    returnDesc.setOption( "partName", "ArrayOfXSDAnyType" );
	    FaultDesc[] faults = new FaultDesc[1];
	    faults[0] = new FaultDesc( QNameTable.createQName( "http://helper.usermanage.support.it.huawei.com", "UserManageException" ), QNameTable.createQName( "http://service.ssows.it.huawei.com", "UserManageException" ), "com.huawei.it.support.usermanage.helper.UserManageException", QNameTable.createQName( "", "fault" ), QNameTable.createQName( "http://helper.usermanage.support.it.huawei.com", "UserManageException" ) );
	    // The operation QName is kept in a local here; it is the same queryGroups QName used by
	    // every queryGroups descriptor.
	    QName operationQName = QNameTable.createQName( "http://service.ssows.it.huawei.com", "queryGroups" );
	    _queryGroupsOperation10 = new OperationDesc( "queryGroups", operationQName, params, returnDesc, faults, "" );
	    // The request message for this six-part GIBean form.
	    _queryGroupsOperation10.setOption( "inputMessageQName", QNameTable.createQName( "http://service.ssows.it.huawei.com", "queryGroupsRequest10" ) );
	    _queryGroupsOperation10.setOption( "ServiceQName", QNameTable.createQName( "http://service.ssows.it.huawei.com", "GMServiceService" ) );
	    _queryGroupsOperation10.setOption( "inputName", "queryGroupsRequest10" );
	    _queryGroupsOperation10.setOption( "buildNum", "cf90721.10" );
	    _queryGroupsOperation10.setOption( "outputName", "queryGroupsResponse10" );
	    _queryGroupsOperation10.setOption( "targetNamespace", "http://service.ssows.it.huawei.com" );
	    _queryGroupsOperation10.setOption( "outputMessageQName", QNameTable.createQName( "http://service.ssows.it.huawei.com", "queryGroupsResponse10" ) );
	    _queryGroupsOperation10.setOption( "portTypeQName", QNameTable.createQName( "http://service.ssows.it.huawei.com", "GMService" ) );
	    _queryGroupsOperation10.setUse( Use.LITERAL );
	    _queryGroupsOperation10.setStyle( Style.RPC );
	    return _queryGroupsOperation10;
   }

   /**
    * Builds descriptor 11, which matches descriptor 10 except that it has a filter string where 10
    * has groupInfo.
    */
   private static OperationDesc _getqueryGroupsOperation11()
   {
	    ParameterDesc[] params = new ParameterDesc[6];
	    params[0] = new ParameterDesc( QNameTable.createQName( "", "groupType" ), (byte) 1, QNameTable.createQName( "http://www.w3.org/2001/XMLSchema", "string" ), String.class, false, false, false, false, true, false );
	    params[1] = new ParameterDesc( QNameTable.createQName( "", "scopeType" ), (byte) 1, QNameTable.createQName( "http://www.w3.org/2001/XMLSchema", "string" ), String.class, false, false, false, false, true, false );
	    // filter is a plain string part here, where descriptor 10 has a GIBean groupInfo in the
	    // same position.
	    params[2] = new ParameterDesc( QNameTable.createQName( "", "filter" ), (byte) 1, QNameTable.createQName( "http://www.w3.org/2001/XMLSchema", "string" ), String.class, false, false, false, false, true, false );
	    params[3] = new ParameterDesc( QNameTable.createQName( "", "field" ), (byte) 1, QNameTable.createQName( "http://util.ssows.it.huawei.com", "GMReturnField" ), String[].class, false, false, false, false, true, false );
	    params[4] = new ParameterDesc( QNameTable.createQName( "", "start" ), (byte) 1, QNameTable.createQName( "http://www.w3.org/2001/XMLSchema", "int" ), int.class, false, false, false, false, true, false );
	    params[5] = new ParameterDesc( QNameTable.createQName( "", "num" ), (byte) 1, QNameTable.createQName( "http://www.w3.org/2001/XMLSchema", "int" ), int.class, false, false, false, false, true, false );
	    params[0].setOption( "partQNameString", "{http://www.w3.org/2001/XMLSchema}string" );
	    params[0].setOption( "partName", "string" );
	    params[1].setOption( "partQNameString", "{http://www.w3.org/2001/XMLSchema}string" );
	    params[1].setOption( "partName", "string" );
	    params[2].setOption( "partQNameString", "{http://www.w3.org/2001/XMLSchema}string" );
	    params[2].setOption( "partName", "string" );
	    params[3].setOption( "partQNameString", "{http://util.ssows.it.huawei.com}GMReturnField" );
	    params[3].setOption( "partName", "GMReturnField" );
	    params[4].setOption( "partQNameString", "{http://www.w3.org/2001/XMLSchema}int" );
	    params[4].setOption( "partName", "int" );
	    params[5].setOption( "partQNameString", "{http://www.w3.org/2001/XMLSchema}int" );
	    params[5].setOption( "partName", "int" );
	    ParameterDesc returnDesc = new ParameterDesc( QNameTable.createQName( "", "queryGroupsReturn" ), (byte) 2, QNameTable.createQName( "http://service.ssows.it.huawei.com", "ArrayOfXSDAnyType" ), Object[].class, true, false, false, false, true, false );
	    returnDesc.setOption( "partQNameString", "{http://service.ssows.it.huawei.com}ArrayOfXSDAnyType" );
	    returnDesc.setOption( "partName", "ArrayOfXSDAnyType" );
	    FaultDesc[] faults = new FaultDesc[1];
	    faults[0] = new FaultDesc( QNameTable.createQName( "http://helper.usermanage.support.it.huawei.com", "UserManageException" ), QNameTable.createQName( "http://service.ssows.it.huawei.com", "UserManageException" ), "com.huawei.it.support.usermanage.helper.UserManageException", QNameTable.createQName( "", "fault" ), QNameTable.createQName( "http://helper.usermanage.support.it.huawei.com", "UserManageException" ) );
	    QName operationQName = QNameTable.createQName( "http://service.ssows.it.huawei.com", "queryGroups" );
	    _queryGroupsOperation11 = new OperationDesc( "queryGroups", operationQName, params, returnDesc, faults, "" );
	    // The request message for this six-part filter form.
	    _queryGroupsOperation11.setOption( "inputMessageQName", QNameTable.createQName( "http://service.ssows.it.huawei.com", "queryGroupsRequest11" ) );
	    _queryGroupsOperation11.setOption( "ServiceQName", QNameTable.createQName( "http://service.ssows.it.huawei.com", "GMServiceService" ) );
	    _queryGroupsOperation11.setOption( "inputName", "queryGroupsRequest11" );
	    _queryGroupsOperation11.setOption( "buildNum", "cf90721.10" );
	    _queryGroupsOperation11.setOption( "outputName", "queryGroupsResponse11" );
	    _queryGroupsOperation11.setOption( "targetNamespace", "http://service.ssows.it.huawei.com" );
	    _queryGroupsOperation11.setOption( "outputMessageQName", QNameTable.createQName( "http://service.ssows.it.huawei.com", "queryGroupsResponse11" ) );
	    _queryGroupsOperation11.setOption( "portTypeQName", QNameTable.createQName( "http://service.ssows.it.huawei.com", "GMService" ) );
	    _queryGroupsOperation11.setUse( Use.LITERAL );
	    _queryGroupsOperation11.setStyle( Style.RPC );
	    return _queryGroupsOperation11;
    }

   /**
    * Builds descriptor 2: groupInfo, field, start, num and isGetTotalCount in, Object[] out.
    */
   private static OperationDesc _getqueryGroupsOperation2()
    {
 	    ParameterDesc[] params = new ParameterDesc[5];
 	    params[0] = new ParameterDesc( QNameTable.createQName( "", "groupInfo" ), (byte) 1, QNameTable.createQName( "http://util.ssows.it.huawei.com", "GIBean" ), GIBean.class, false, false, false, false, true, false );
 	    params[1] = new ParameterDesc( QNameTable.createQName( "", "field" ), (byte) 1, QNameTable.createQName( "http://util.ssows.it.huawei.com", "GMReturnField" ), String[].class, false, false, false, false, true, false );
 	    params[2] = new ParameterDesc( QNameTable.createQName( "", "start" ), (byte) 1, QNameTable.createQName( "http://www.w3.org/2001/XMLSchema", "int" ), int.class, false, false, false, false, true, false );
 	    params[3] = new ParameterDesc( QNameTable.createQName( "", "num" ), (byte) 1, QNameTable.createQName( "http://www.w3.org/2001/XMLSchema", "int" ), int.class, false, false, false, false, true, false );
 	    // isGetTotalCount is last, so queryGroups(GIBean, String[], int, int, boolean) sends its
 	    // flag as the fifth value.
 	    params[4] = new ParameterDesc( QNameTable.createQName( "", "isGetTotalCount" ), (byte) 1, QNameTable.createQName( "http://www.w3.org/2001/XMLSchema", "boolean" ), boolean.class, false, false, false, false, true, false );
 	    params[0].setOption( "partQNameString", "{http://util.ssows.it.huawei.com}GIBean" );
 	    params[0].setOption( "partName", "GIBean" );
 	    params[1].setOption( "partQNameString", "{http://util.ssows.it.huawei.com}GMReturnField" );
 	    params[1].setOption( "partName", "GMReturnField" );
 	    params[2].setOption( "partQNameString", "{http://www.w3.org/2001/XMLSchema}int" );
 	    params[2].setOption( "partName", "int" );
 	    params[3].setOption( "partQNameString", "{http://www.w3.org/2001/XMLSchema}int" );
 	    params[3].setOption( "partName", "int" );
 	    params[4].setOption( "partQNameString", "{http://www.w3.org/2001/XMLSchema}boolean" );
 	    params[4].setOption( "partName", "boolean" );
 	    ParameterDesc returnDesc = new ParameterDesc( QNameTable.createQName( "", "queryGroupsReturn" ), (byte) 2, QNameTable.createQName( "http://service.ssows.it.huawei.com", "ArrayOfXSDAnyType" ), Object[].class, true, false, false, false, true, false );
 	    returnDesc.setOption( "partQNameString", "{http://service.ssows.it.huawei.com}ArrayOfXSDAnyType" );
 	    returnDesc.setOption( "partName", "ArrayOfXSDAnyType" );
 	    FaultDesc[] faults = new FaultDesc[1];
 	    faults[0] = new FaultDesc( QNameTable.createQName( "http://helper.usermanage.support.it.huawei.com", "UserManageException" ), QNameTable.createQName( "http://service.ssows.it.huawei.com", "UserManageException" ), "com.huawei.it.support.usermanage.helper.UserManageException", QNameTable.createQName( "", "fault" ), QNameTable.createQName( "http://helper.usermanage.support.it.huawei.com", "UserManageException" ) );
 	    QName operationQName = QNameTable.createQName( "http://service.ssows.it.huawei.com", "queryGroups" );
 	    _queryGroupsOperation2 = new OperationDesc( "queryGroups", operationQName, params, returnDesc, faults, "" );
 	    // The request message for this five-part GIBean form.
 	    _queryGroupsOperation2.setOption( "inputMessageQName", QNameTable.createQName( "http://service.ssows.it.huawei.com", "queryGroupsRequest2" ) );
 	    _queryGroupsOperation2.setOption( "ServiceQName", QNameTable.createQName( "http://service.ssows.it.huawei.com", "GMServiceService" ) );
 	    _queryGroupsOperation2.setOption( "inputName", "queryGroupsRequest2" );
 	    _queryGroupsOperation2.setOption( "buildNum", "cf90721.10" );
 	    _queryGroupsOperation2.setOption( "outputName", "queryGroupsResponse2" );
 	    _queryGroupsOperation2.setOption( "targetNamespace", "http://service.ssows.it.huawei.com" );
 	    _queryGroupsOperation2.setOption( "outputMessageQName", QNameTable.createQName( "http://service.ssows.it.huawei.com", "queryGroupsResponse2" ) );
 	    _queryGroupsOperation2.setOption( "portTypeQName", QNameTable.createQName( "http://service.ssows.it.huawei.com", "GMService" ) );
 	    _queryGroupsOperation2.setUse( Use.LITERAL );
 	    _queryGroupsOperation2.setStyle( Style.RPC );
 	    return _queryGroupsOperation2;
    }

   /**
    * Builds descriptor 3: groupType, scopeType, filter and field, with no paging parts.
    */
   private static OperationDesc _getqueryGroupsOperation3()
    {
 	    ParameterDesc[] params = {
 	            new ParameterDesc( QNameTable.createQName( "", "groupType" ), (byte) 1, QNameTable.createQName( "http://www.w3.org/2001/XMLSchema", "string" ), String.class, false, false, false, false, true, false ),
 	            new ParameterDesc( QNameTable.createQName( "", "scopeType" ), (byte) 1, QNameTable.createQName( "http://www.w3.org/2001/XMLSchema", "string" ), String.class, false, false, false, false, true, false ),
 	            new ParameterDesc( QNameTable.createQName( "", "filter" ), (byte) 1, QNameTable.createQName( "http://www.w3.org/2001/XMLSchema", "string" ), String.class, false, false, false, false, true, false ),
 	            new ParameterDesc( QNameTable.createQName( "", "field" ), (byte) 1, QNameTable.createQName( "http://util.ssows.it.huawei.com", "GMReturnField" ), String[].class, false, false, false, false, true, false ) };
 	    params[0].setOption( "partQNameString", "{http://www.w3.org/2001/XMLSchema}string" );
 	    params[0].setOption( "partName", "string" );
 	    params[1].setOption( "partQNameString", "{http://www.w3.org/2001/XMLSchema}string" );
 	    params[1].setOption( "partName", "string" );
 	    params[2].setOption( "partQNameString", "{http://www.w3.org/2001/XMLSchema}string" );
 	    params[2].setOption( "partName", "string" );
 	    params[3].setOption( "partQNameString", "{http://util.ssows.it.huawei.com}GMReturnField" );
 	    params[3].setOption( "partName", "GMReturnField" );
 	    ParameterDesc returnDesc = new ParameterDesc( QNameTable.createQName( "", "queryGroupsReturn" ), (byte) 2, QNameTable.createQName( "http://service.ssows.it.huawei.com", "ArrayOfXSDAnyType" ), Object[].class, true, false, false, false, true, false );
 	    returnDesc.setOption( "partQNameString", "{http://service.ssows.it.huawei.com}ArrayOfXSDAnyType" );
 	    returnDesc.setOption( "partName", "ArrayOfXSDAnyType" );
 	    // An array literal holding the single UserManageException fault.
 	    FaultDesc[] faults = { new FaultDesc( QNameTable.createQName( "http://helper.usermanage.support.it.huawei.com", "UserManageException" ), QNameTable.createQName( "http://service.ssows.it.huawei.com", "UserManageException" ), "com.huawei.it.support.usermanage.helper.UserManageException", QNameTable.createQName( "", "fault" ), QNameTable.createQName( "http://helper.usermanage.support.it.huawei.com", "UserManageException" ) ) };
 	    _queryGroupsOperation3 = new OperationDesc( "queryGroups", QNameTable.createQName( "http://service.ssows.it.huawei.com", "queryGroups" ), params, returnDesc, faults, "" );
 	    // The request message for this four-part filter form.
 	    _queryGroupsOperation3.setOption( "inputMessageQName", QNameTable.createQName( "http://service.ssows.it.huawei.com", "queryGroupsRequest3" ) );
 	    _queryGroupsOperation3.setOption( "ServiceQName", QNameTable.createQName( "http://service.ssows.it.huawei.com", "GMServiceService" ) );
 	    _queryGroupsOperation3.setOption( "inputName", "queryGroupsRequest3" );
 	    _queryGroupsOperation3.setOption( "buildNum", "cf90721.10" );
 	    _queryGroupsOperation3.setOption( "outputName", "queryGroupsResponse3" );
 	    _queryGroupsOperation3.setOption( "targetNamespace", "http://service.ssows.it.huawei.com" );
 	    _queryGroupsOperation3.setOption( "outputMessageQName", QNameTable.createQName( "http://service.ssows.it.huawei.com", "queryGroupsResponse3" ) );
 	    _queryGroupsOperation3.setOption( "portTypeQName", QNameTable.createQName( "http://service.ssows.it.huawei.com", "GMService" ) );
 	    _queryGroupsOperation3.setUse( Use.LITERAL );
 	    _queryGroupsOperation3.setStyle( Style.RPC );
 	    return _queryGroupsOperation3;
    }

/**
 * Builds descriptor 4: filter and field only, the shortest queryGroups part list.
 */
private static OperationDesc _getqueryGroupsOperation4() {
    OperationDesc oper;
    ParameterDesc param;
    // A trailing comma after the last element is allowed in a Java array initializer and adds no
    // element, so this array has two entries.
    ParameterDesc [] params = new ParameterDesc [] {
      new ParameterDesc(QNameTable.createQName("", "filter"), (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, false, false,false,false,true, false), 
      new ParameterDesc(QNameTable.createQName("", "field"), (byte) 1, QNameTable.createQName("http://util.ssows.it.huawei.com", "GMReturnField"), java.lang.String[].class, false, false,false,false,true, false), 
    };
      params[0].setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}string");
      params[0].setOption("partName","string");
      params[1].setOption("partQNameString","{http://util.ssows.it.huawei.com}GMReturnField");
      params[1].setOption("partName","GMReturnField");
    param = new ParameterDesc(QNameTable.createQName("", "queryGroupsReturn"), (byte) 2, QNameTable.createQName("http://service.ssows.it.huawei.com", "ArrayOfXSDAnyType"), java.lang.Object[].class, true, false,false,false,true, false);
      param.setOption("partQNameString","{http://service.ssows.it.huawei.com}ArrayOfXSDAnyType");
      param.setOption("partName","ArrayOfXSDAnyType");
    
    FaultDesc[] fault = new FaultDesc [] {
        new FaultDesc(
          QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"), 
          QNameTable.createQName("http://service.ssows.it.huawei.com", "UserManageException"),
          "com.huawei.it.support.usermanage.helper.UserManageException",
          QNameTable.createQName("", "fault"), 
          QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException")),
        };

    // Built from the locals; the static field is set only at the end.
    oper = new OperationDesc("queryGroups", QNameTable.createQName("http://service.ssows.it.huawei.com", "queryGroups"), params, param, fault, "");
    
    // The request message for this two-part string form.
    oper.setOption("inputMessageQName",QNameTable.createQName("http://service.ssows.it.huawei.com", "queryGroupsRequest4"));
    oper.setOption("ServiceQName",QNameTable.createQName("http://service.ssows.it.huawei.com", "GMServiceService"));
    oper.setOption("inputName","queryGroupsRequest4");
    oper.setOption("buildNum","cf90721.10");
    oper.setOption("outputName","queryGroupsResponse4");
    oper.setOption("targetNamespace","http://service.ssows.it.huawei.com");
    oper.setOption("outputMessageQName",QNameTable.createQName("http://service.ssows.it.huawei.com", "queryGroupsResponse4"));
    oper.setOption("portTypeQName",QNameTable.createQName("http://service.ssows.it.huawei.com", "GMService"));
    oper.setUse(Use.LITERAL);
    oper.setStyle(Style.RPC);    
    // Stores the finished descriptor.
    _queryGroupsOperation4 = oper;
    return oper;
}

/**
 * Builds descriptor 5: groupType, scopeType, groupInfo and field, without paging parts.
 */
private static OperationDesc _getqueryGroupsOperation5() {
    OperationDesc oper;
    ParameterDesc param;
    ParameterDesc [] params = new ParameterDesc [] {
      new ParameterDesc(QNameTable.createQName("", "groupType"), (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, false, false,false,false,true, false), 
      new ParameterDesc(QNameTable.createQName("", "scopeType"), (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, false, false,false,false,true, false), 
      new ParameterDesc(QNameTable.createQName("", "groupInfo"), (byte) 1, QNameTable.createQName("http://util.ssows.it.huawei.com", "GIBean"), com.huawei.it.ssows.util.GIBean.class, false, false,false,false,true, false), 
      new ParameterDesc(QNameTable.createQName("", "field"), (byte) 1, QNameTable.createQName("http://util.ssows.it.huawei.com", "GMReturnField"), java.lang.String[].class, false, false,false,false,true, false), 
    };
      params[0].setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}string");
      params[0].setOption("partName","string");
      params[1].setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}string");
      params[1].setOption("partName","string");
      params[2].setOption("partQNameString","{http://util.ssows.it.huawei.com}GIBean");
      params[2].setOption("partName","GIBean");
      params[3].setOption("partQNameString","{http://util.ssows.it.huawei.com}GMReturnField");
      params[3].setOption("partName","GMReturnField");
    param = new ParameterDesc(QNameTable.createQName("", "queryGroupsReturn"), (byte) 2, QNameTable.createQName("http://service.ssows.it.huawei.com", "ArrayOfXSDAnyType"), java.lang.Object[].class, true, false,false,false,true, false);
      param.setOption("partQNameString","{http://service.ssows.it.huawei.com}ArrayOfXSDAnyType");
      param.setOption("partName","ArrayOfXSDAnyType");
    
    FaultDesc[] fault = new FaultDesc [] {
        new FaultDesc(
          QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"), 
          QNameTable.createQName("http://service.ssows.it.huawei.com", "UserManageException"),
          "com.huawei.it.support.usermanage.helper.UserManageException",
          QNameTable.createQName("", "fault"), 
          QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException")),
        };

    oper = new OperationDesc("queryGroups", QNameTable.createQName("http://service.ssows.it.huawei.com", "queryGroups"), params, param, fault, "");
    
    // The request message for this four-part GIBean form.
    oper.setOption("inputMessageQName",QNameTable.createQName("http://service.ssows.it.huawei.com", "queryGroupsRequest5"));
    oper.setOption("ServiceQName",QNameTable.createQName("http://service.ssows.it.huawei.com", "GMServiceService"));
    oper.setOption("inputName","queryGroupsRequest5");
    oper.setOption("buildNum","cf90721.10");
    oper.setOption("outputName","queryGroupsResponse5");
    oper.setOption("targetNamespace","http://service.ssows.it.huawei.com");
    oper.setOption("outputMessageQName",QNameTable.createQName("http://service.ssows.it.huawei.com", "queryGroupsResponse5"));
    oper.setOption("portTypeQName",QNameTable.createQName("http://service.ssows.it.huawei.com", "GMService"));
    oper.setUse(Use.LITERAL);
    oper.setStyle(Style.RPC);    
    _queryGroupsOperation5 = oper;
    return oper;
}

/**
 * Builds descriptor 6, the widest GIBean form, with seven parts ending in start, num and
 * isGetTotalCount.
 */
private static OperationDesc _getqueryGroupsOperation6() {
    OperationDesc oper;
    ParameterDesc param;
    ParameterDesc [] params = new ParameterDesc [] {
      new ParameterDesc(QNameTable.createQName("", "groupType"), (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, false, false,false,false,true, false), 
      new ParameterDesc(QNameTable.createQName("", "scopeType"), (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, false, false,false,false,true, false), 
      new ParameterDesc(QNameTable.createQName("", "groupInfo"), (byte) 1, QNameTable.createQName("http://util.ssows.it.huawei.com", "GIBean"), com.huawei.it.ssows.util.GIBean.class, false, false,false,false,true, false), 
      new ParameterDesc(QNameTable.createQName("", "field"), (byte) 1, QNameTable.createQName("http://util.ssows.it.huawei.com", "GMReturnField"), java.lang.String[].class, false, false,false,false,true, false), 
      new ParameterDesc(QNameTable.createQName("", "start"), (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "int"), int.class, false, false,false,false,true, false), 
      new ParameterDesc(QNameTable.createQName("", "num"), (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "int"), int.class, false, false,false,false,true, false), 
      new ParameterDesc(QNameTable.createQName("", "isGetTotalCount"), (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "boolean"), boolean.class, false, false,false,false,true, false), 
    };
      params[0].setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}string");
      params[0].setOption("partName","string");
      params[1].setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}string");
      params[1].setOption("partName","string");
      params[2].setOption("partQNameString","{http://util.ssows.it.huawei.com}GIBean");
      params[2].setOption("partName","GIBean");
      params[3].setOption("partQNameString","{http://util.ssows.it.huawei.com}GMReturnField");
      params[3].setOption("partName","GMReturnField");
      params[4].setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}int");
      params[4].setOption("partName","int");
      params[5].setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}int");
      params[5].setOption("partName","int");
      // Index 6 is the boolean part, filled by the seventh value of the argument array.
      params[6].setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}boolean");
      params[6].setOption("partName","boolean");
    param = new ParameterDesc(QNameTable.createQName("", "queryGroupsReturn"), (byte) 2, QNameTable.createQName("http://service.ssows.it.huawei.com", "ArrayOfXSDAnyType"), java.lang.Object[].class, true, false,false,false,true, false);
      param.setOption("partQNameString","{http://service.ssows.it.huawei.com}ArrayOfXSDAnyType");
      param.setOption("partName","ArrayOfXSDAnyType");
    
    FaultDesc[] fault = new FaultDesc [] {
        new FaultDesc(
          QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"), 
          QNameTable.createQName("http://service.ssows.it.huawei.com", "UserManageException"),
          "com.huawei.it.support.usermanage.helper.UserManageException",
          QNameTable.createQName("", "fault"), 
          QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException")),
        };

    oper = new OperationDesc("queryGroups", QNameTable.createQName("http://service.ssows.it.huawei.com", "queryGroups"), params, param, fault, "");
    
    // The request message for this seven-part GIBean form.
    oper.setOption("inputMessageQName",QNameTable.createQName("http://service.ssows.it.huawei.com", "queryGroupsRequest6"));
    oper.setOption("ServiceQName",QNameTable.createQName("http://service.ssows.it.huawei.com", "GMServiceService"));
    oper.setOption("inputName","queryGroupsRequest6");
    oper.setOption("buildNum","cf90721.10");
    oper.setOption("outputName","queryGroupsResponse6");
    oper.setOption("targetNamespace","http://service.ssows.it.huawei.com");
    oper.setOption("outputMessageQName",QNameTable.createQName("http://service.ssows.it.huawei.com", "queryGroupsResponse6"));
    oper.setOption("portTypeQName",QNameTable.createQName("http://service.ssows.it.huawei.com", "GMService"));
    oper.setUse(Use.LITERAL);
    oper.setStyle(Style.RPC);    
    _queryGroupsOperation6 = oper;
    return oper;
}

/**
 * Builds descriptor 7: groupInfo and field only.
 */
private static OperationDesc _getqueryGroupsOperation7() {
    OperationDesc oper;
    ParameterDesc param;
    ParameterDesc [] params = new ParameterDesc [] {
      new ParameterDesc(QNameTable.createQName("", "groupInfo"), (byte) 1, QNameTable.createQName("http://util.ssows.it.huawei.com", "GIBean"), com.huawei.it.ssows.util.GIBean.class, false, false,false,false,true, false), 
      new ParameterDesc(QNameTable.createQName("", "field"), (byte) 1, QNameTable.createQName("http://util.ssows.it.huawei.com", "GMReturnField"), java.lang.String[].class, false, false,false,false,true, false), 
    };
      params[0].setOption("partQNameString","{http://util.ssows.it.huawei.com}GIBean");
      params[0].setOption("partName","GIBean");
      params[1].setOption("partQNameString","{http://util.ssows.it.huawei.com}GMReturnField");
      params[1].setOption("partName","GMReturnField");
    param = new ParameterDesc(QNameTable.createQName("", "queryGroupsReturn"), (byte) 2, QNameTable.createQName("http://service.ssows.it.huawei.com", "ArrayOfXSDAnyType"), java.lang.Object[].class, true, false,false,false,true, false);
      param.setOption("partQNameString","{http://service.ssows.it.huawei.com}ArrayOfXSDAnyType");
      param.setOption("partName","ArrayOfXSDAnyType");
    
    FaultDesc[] fault = new FaultDesc [] {
        new FaultDesc(
          QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"), 
          QNameTable.createQName("http://service.ssows.it.huawei.com", "UserManageException"),
          "com.huawei.it.support.usermanage.helper.UserManageException",
          QNameTable.createQName("", "fault"), 
          QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException")),
        };

    oper = new OperationDesc("queryGroups", QNameTable.createQName("http://service.ssows.it.huawei.com", "queryGroups"), params, param, fault, "");
    
    // The request message for this two-part GIBean form.
    oper.setOption("inputMessageQName",QNameTable.createQName("http://service.ssows.it.huawei.com", "queryGroupsRequest7"));
    oper.setOption("ServiceQName",QNameTable.createQName("http://service.ssows.it.huawei.com", "GMServiceService"));
    oper.setOption("inputName","queryGroupsRequest7");
    oper.setOption("buildNum","cf90721.10");
    oper.setOption("outputName","queryGroupsResponse7");
    oper.setOption("targetNamespace","http://service.ssows.it.huawei.com");
    oper.setOption("outputMessageQName",QNameTable.createQName("http://service.ssows.it.huawei.com", "queryGroupsResponse7"));
    oper.setOption("portTypeQName",QNameTable.createQName("http://service.ssows.it.huawei.com", "GMService"));
    oper.setUse(Use.LITERAL);
    oper.setStyle(Style.RPC);    
    _queryGroupsOperation7 = oper;
    return oper;
}

/**
 * Builds descriptor 8: seven parts with a filter string in third place, ending with start, num and
 * isGetTotalCount.
 */
private static OperationDesc _getqueryGroupsOperation8() {
    OperationDesc oper;
    ParameterDesc param;
    ParameterDesc [] params = new ParameterDesc [] {
      new ParameterDesc(QNameTable.createQName("", "groupType"), (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, false, false,false,false,true, false), 
      new ParameterDesc(QNameTable.createQName("", "scopeType"), (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, false, false,false,false,true, false), 
      new ParameterDesc(QNameTable.createQName("", "filter"), (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, false, false,false,false,true, false), 
      new ParameterDesc(QNameTable.createQName("", "field"), (byte) 1, QNameTable.createQName("http://util.ssows.it.huawei.com", "GMReturnField"), java.lang.String[].class, false, false,false,false,true, false), 
      new ParameterDesc(QNameTable.createQName("", "start"), (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "int"), int.class, false, false,false,false,true, false), 
      new ParameterDesc(QNameTable.createQName("", "num"), (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "int"), int.class, false, false,false,false,true, false), 
      new ParameterDesc(QNameTable.createQName("", "isGetTotalCount"), (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "boolean"), boolean.class, false, false,false,false,true, false), 
    };
      params[0].setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}string");
      params[0].setOption("partName","string");
      params[1].setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}string");
      params[1].setOption("partName","string");
      params[2].setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}string");
      params[2].setOption("partName","string");
      params[3].setOption("partQNameString","{http://util.ssows.it.huawei.com}GMReturnField");
      params[3].setOption("partName","GMReturnField");
      params[4].setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}int");
      params[4].setOption("partName","int");
      params[5].setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}int");
      params[5].setOption("partName","int");
      params[6].setOption("partQNameString","{http://www.w3.org/2001/XMLSchema}boolean");
      params[6].setOption("partName","boolean");
    param = new ParameterDesc(QNameTable.createQName("", "queryGroupsReturn"), (byte) 2, QNameTable.createQName("http://service.ssows.it.huawei.com", "ArrayOfXSDAnyType"), java.lang.Object[].class, true, false,false,false,true, false);
      param.setOption("partQNameString","{http://service.ssows.it.huawei.com}ArrayOfXSDAnyType");
      param.setOption("partName","ArrayOfXSDAnyType");
    
    FaultDesc[] fault = new FaultDesc [] {
        new FaultDesc(
          QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"), 
          QNameTable.createQName("http://service.ssows.it.huawei.com", "UserManageException"),
          "com.huawei.it.support.usermanage.helper.UserManageException",
          QNameTable.createQName("", "fault"), 
          QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException")),
        };

    oper = new OperationDesc("queryGroups", QNameTable.createQName("http://service.ssows.it.huawei.com", "queryGroups"), params, param, fault, "");
    
    // The request message for this seven-part filter form.
    oper.setOption("inputMessageQName",QNameTable.createQName("http://service.ssows.it.huawei.com", "queryGroupsRequest8"));
    oper.setOption("ServiceQName",QNameTable.createQName("http://service.ssows.it.huawei.com", "GMServiceService"));
    oper.setOption("inputName","queryGroupsRequest8");
    oper.setOption("buildNum","cf90721.10");
    oper.setOption("outputName","queryGroupsResponse8");
    oper.setOption("targetNamespace","http://service.ssows.it.huawei.com");
    oper.setOption("outputMessageQName",QNameTable.createQName("http://service.ssows.it.huawei.com", "queryGroupsResponse8"));
    oper.setOption("portTypeQName",QNameTable.createQName("http://service.ssows.it.huawei.com", "GMService"));
    oper.setUse(Use.LITERAL);
    oper.setStyle(Style.RPC);    
    _queryGroupsOperation8 = oper;
    return oper;
}

    /**
     * Builds descriptor 9: filter, field, start and num. The int parts use Integer.TYPE, which is
     * the same class as the int.class used elsewhere.
     */
    private static OperationDesc _getqueryGroupsOperation9() {
        ParameterDesc [] _params = new ParameterDesc [] {
                new ParameterDesc(QNameTable.createQName("", "filter"), (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, false, false, false, false, true, false),
                new ParameterDesc(QNameTable.createQName("", "field"), (byte) 1, QNameTable.createQName("http://util.ssows.it.huawei.com", "GMReturnField"), java.lang.String[].class, false, false, false, false, true, false),
                new ParameterDesc(QNameTable.createQName("", "start"), (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "int"), Integer.TYPE, false, false, false, false, true, false),
                new ParameterDesc(QNameTable.createQName("", "num"), (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "int"), Integer.TYPE, false, false, false, false, true, false),
                };
        // The (String) casts on string literals change nothing.
        _params[0].setOption("partQNameString", (String) "{http://www.w3.org/2001/XMLSchema}string");
        _params[0].setOption("partName", (String) "string");
        _params[1].setOption("partQNameString", (String) "{http://util.ssows.it.huawei.com}GMReturnField");
        _params[1].setOption("partName", (String) "GMReturnField");
        _params[2].setOption("partQNameString", (String) "{http://www.w3.org/2001/XMLSchema}int");
        _params[2].setOption("partName", (String) "int");
        _params[3].setOption("partQNameString", (String) "{http://www.w3.org/2001/XMLSchema}int");
        _params[3].setOption("partName", (String) "int");
        ParameterDesc _returnDesc = new ParameterDesc(QNameTable.createQName("", "queryGroupsReturn"), (byte) 2, QNameTable.createQName("http://service.ssows.it.huawei.com", "ArrayOfXSDAnyType"), java.lang.Object[].class,
         true, false, false, false, true, false);
        _returnDesc.setOption("partQNameString", (String) "{http://service.ssows.it.huawei.com}ArrayOfXSDAnyType");
        _returnDesc.setOption("partName", (String) "ArrayOfXSDAnyType");
        FaultDesc[] _faults = new FaultDesc[] {
                new FaultDesc(QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"), QNameTable.createQName("http://service.ssows.it.huawei.com", "UserManageException"), "com.huawei.it.support.usermanage.helper.UserManageException", QNameTable.createQName("", "fault"), QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException")), 
                };
        // The chained assignment sets the static field and the local together, so the options
        // below land on the stored object.
        OperationDesc _oper = _queryGroupsOperation9 = new OperationDesc("queryGroups", QNameTable.createQName("http://service.ssows.it.huawei.com", "queryGroups"), _params, _returnDesc, _faults, (String) "");
        // The request message for this four-part string form.
        _oper.setOption("inputMessageQName", QNameTable.createQName("http://service.ssows.it.huawei.com", "queryGroupsRequest9"));
        _oper.setOption("ServiceQName", QNameTable.createQName("http://service.ssows.it.huawei.com", "GMServiceService"));
        _oper.setOption("inputName", (String) "queryGroupsRequest9");
        _oper.setOption("buildNum", (String) "cf90721.10");
        _oper.setOption("outputName", (String) "queryGroupsResponse9");
        _oper.setOption("targetNamespace", (String) "http://service.ssows.it.huawei.com");
        _oper.setOption("outputMessageQName", QNameTable.createQName("http://service.ssows.it.huawei.com", "queryGroupsResponse9"));
        _oper.setOption("portTypeQName", QNameTable.createQName("http://service.ssows.it.huawei.com", "GMService"));
        _oper.setUse(Use.LITERAL);
        _oper.setStyle(Style.RPC);
        return _oper;
    }

    /**
     * Builds every descriptor once. The calls run in no slot order, which works because each
     * builder stands alone. A new variant needs its call added here, or its helper would bind a
     * null descriptor.
     */
    private static void _staticInit() {
		// Each builder already stores its result in this same field, so these assignments only
		// repeat that store.
		_queryGroupsOperation1 = _getqueryGroupsOperation1();
		_queryGroupsOperation0 = _getqueryGroupsOperation0();
		_queryGroupsOperation9 = _getqueryGroupsOperation9();
		_queryGroupsOperation8 = _getqueryGroupsOperation8();
		_queryGroupsOperation7 = _getqueryGroupsOperation7();
		_queryGroupsOperation6 = _getqueryGroupsOperation6();
		_queryGroupsOperation5 = _getqueryGroupsOperation5();
		_listGroupDynamicUsersOperation21 = _getlistGroupDynamicUsersOperation21();
		_queryGroupsOperation4 = _getqueryGroupsOperation4();
		_listGroupDynamicUsersOperation20 = _getlistGroupDynamicUsersOperation20();
		_queryGroupsOperation3 = _getqueryGroupsOperation3();
		_queryGroupsOperation2 = _getqueryGroupsOperation2();
		_listGroupUsersOperation31 = _getlistGroupUsersOperation31();
		_listGroupStaticUsersOperation14 = _getlistGroupStaticUsersOperation14();
		_listGroupDynamicUsersOperation19 = _getlistGroupDynamicUsersOperation19();
		_listGroupUsersOperation30 = _getlistGroupUsersOperation30();
		_listGroupStaticUsersOperation15 = _getlistGroupStaticUsersOperation15();
		_listGroupStaticUsersOperation16 = _getlistGroupStaticUsersOperation16();
		_listGroupStaticUsersOperation17 = _getlistGroupStaticUsersOperation17();
		_listGroupDynamicUsersOperation18 = _getlistGroupDynamicUsersOperation18();
		_isGroupMemberOperation22 = _getisGroupMemberOperation22();
		_isGroupMemberOperation23 = _getisGroupMemberOperation23();
		_forceQueryGroupsOperation29 = _getforceQueryGroupsOperation29();
		_forceQueryGroupsOperation27 = _getforceQueryGroupsOperation27();
		_forceQueryGroupsOperation28 = _getforceQueryGroupsOperation28();
		_forceQueryGroupsOperation26 = _getforceQueryGroupsOperation26();
		_queryGroupsOperation10 = _getqueryGroupsOperation10();
		_queryGroupsOperation11 = _getqueryGroupsOperation11();
		_isGroupExistOperation12 = _getisGroupExistOperation12();
		_getGroupInfoOperation24 = _getgetGroupInfoOperation24();
		_isGroupExistOperation13 = _getisGroupExistOperation13();
		_getGroupInfoOperation25 = _getgetGroupInfoOperation25();
    }

    /**
     * Registers serializer and deserializer factories for each custom XML type named by the
     * descriptors: GIBean, GMReturnField, ArrayOfXSDAnyType, ArrayOf_xsd_string and
     * UserManageException.
     */
    private void initTypeMapping() {
        // Fetches the mapping for the empty encoding-style string, the same string that every
        // context in this class sets.
        TypeMapping t = super.getTypeMapping("");

        Class cls;
        SerializerFactory sf;
        DeserializerFactory df;
        // GIBean is handled as a bean, with one factory to write it and one to read it back.
        cls = GIBean.class;
        QName qName = QNameTable.createQName("http://util.ssows.it.huawei.com", "GIBean");
        sf = BaseSerializerFactory.createFactory(BeanSerializerFactory.class, cls, qName);
        df = BaseDeserializerFactory.createFactory(BeanDeserializerFactory.class, GIBean.class, qName);
        // Registration is skipped only when neither factory was created; a single factory is still
        // registered.
        if (sf != null || df != null) {
            t.register(GIBean.class, qName, sf, df);
        }

        cls = String[].class;
        // GMReturnField is a String[] written as returnField elements holding XML Schema strings.
        // Every field part in the descriptors uses this type.
        qName = QNameTable.createQName("http://util.ssows.it.huawei.com", "GMReturnField");
        QName innerName = QNameTable.createQName("", "returnField");
        QName componentName = QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string");
        sf = BaseSerializerFactory.createFactory(ArraySerializerFactory.class, cls, qName, innerName, componentName);
        df = BaseDeserializerFactory.createFactory(ArrayDeserializerFactory.class, String[].class, qName, innerName, componentName);
        if (sf != null || df != null) {
            t.register(String[].class, qName, sf, df);
        }

        cls = Object[].class;
        // ArrayOfXSDAnyType is an Object[] written as item elements of anyType, the return type of
        // all queryGroups and forceQueryGroups variants.
        qName = QNameTable.createQName("http://service.ssows.it.huawei.com", "ArrayOfXSDAnyType");
        innerName = QNameTable.createQName("", "item");
        componentName = QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "anyType");
        sf = BaseSerializerFactory.createFactory(ArraySerializerFactory.class, cls, qName, innerName, componentName);
        df = BaseDeserializerFactory.createFactory(ArrayDeserializerFactory.class, Object[].class, qName, innerName, componentName);
        if (sf != null || df != null) {
            t.register(Object[].class, qName, sf, df);
        }

        cls = String[].class;
        // String[] is registered a second time here, under ArrayOf_xsd_string with item elements.
        // Each registration is keyed by its own QName as well as by the class.
        qName = QNameTable.createQName("http://service.ssows.it.huawei.com", "ArrayOf_xsd_string");
        innerName = QNameTable.createQName("", "item");
        componentName = QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string");
        sf = BaseSerializerFactory.createFactory(ArraySerializerFactory.class, cls, qName, innerName, componentName);
        df = BaseDeserializerFactory.createFactory(ArrayDeserializerFactory.class, String[].class, qName, innerName, componentName);
        if (sf != null || df != null) {
            t.register(String[].class, qName, sf, df);
        }

        cls = UserManageException.class;
        // UserManageException is mapped as a bean, which lets a fault detail of this type be
        // rebuilt into the Java exception that the public methods rethrow.
        qName = QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException");
        sf = BaseSerializerFactory.createFactory(BeanSerializerFactory.class, cls, qName);
        df = BaseDeserializerFactory.createFactory(BeanDeserializerFactory.class, UserManageException.class, qName);
        if (sf != null || df != null) {
            t.register(UserManageException.class, qName, sf, df);
        }

    }

    /**
     * Sends variant 26. The values fill the parts by position: filter goes into groupType, name
     * into scopeType and string into filter, and field is sent as GMReturnField.
     */
    public Object[] forceQueryGroups(String filter, String name, String string, String[] field) throws RemoteException, UserManageException {
        // Checked before any context is built, so a stub created with a null URL fails here with
        // NoEndPointException on every call.
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
        Vector _resp;
        try {
            // invoke() performs the round trip and returns the response parts as a Vector.
            _resp = _getforceQueryGroupsInvoke26(new Object[] {filter, name, string, field}).invoke();
        } catch (WebServicesFault fault) {
            Exception _exception;
            // Only a fault whose user exception is a UserManageException is turned back into that
            // checked exception. A null user exception, or one of any other type, leaves the
            // original fault to be rethrown.
            if ((_exception = fault.getUserException()) != null) {
                if (_exception instanceof UserManageException) {
                    throw (UserManageException) _exception;
                }
            }
            throw fault;
        }

        try {
            // The first response element wraps the return part. A direct cast handles the usual
            // case; any exception it raises, a ClassCastException for instance, falls back to
            // super.convert, which coerces the value to Object[].
            return (Object[]) ((ParamValue) _resp.get(0)).getValue();
        } catch (Exception e) {
            // If the response Vector is empty, get(0) throws in both branches, and the exception
            // from this second call escapes.
            return (Object[]) super.convert(((ParamValue) _resp.get(0)).getValue(), Object[].class);
        }
    }

    /**
     * Sends variant 24: filter, name and string fill groupType, scopeType and cn in that order,
     * and the reply is a GIBean.
     */
    public com.huawei.it.ssows.util.GIBean getGroupInfo(String filter, String name, String string) throws RemoteException, UserManageException {
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
        Vector _resp;
        try {
            // A three-element array, matching the three parts of descriptor 24.
            _resp = _getgetGroupInfoInvoke24(new Object[] {filter, name, string}).invoke();
        } catch (WebServicesFault fault) {
            Exception _exception;
            if ((_exception = fault.getUserException()) != null) {
                if (_exception instanceof UserManageException) {
                    throw (UserManageException) _exception;
                }
            }
            throw fault;
        }

        try {
            // Cast first; if that throws, convert to GIBean instead.
            return (com.huawei.it.ssows.util.GIBean) ((ParamValue) _resp.get(0)).getValue();
        } catch (Exception e) {
            return (com.huawei.it.ssows.util.GIBean) super.convert(((ParamValue) _resp.get(0)).getValue(), com.huawei.it.ssows.util.GIBean.class);
        }
    }

    /**
     * Sends variant 12: name, string and filter become groupType, scopeType and cn.
     */
    public boolean isGroupExist(String name, String string, String filter) throws RemoteException, UserManageException {
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
        Vector _resp;
        try {
            _resp = _getisGroupExistInvoke12(new Object[] {name, string, filter}).invoke();
        } catch (WebServicesFault fault) {
            Exception _exception;
            if ((_exception = fault.getUserException()) != null) {
                if (_exception instanceof UserManageException) {
                    throw (UserManageException) _exception;
                }
            }
            throw fault;
        }

        try {
            // The value is a Boolean object. The fallback converts to Boolean.TYPE and unboxes the
            // result in the same way.
            return ((Boolean) ((ParamValue) _resp.get(0)).getValue()).booleanValue();
        } catch (Exception e) {
            return ((Boolean) super.convert(((ParamValue) _resp.get(0)).getValue(), Boolean.TYPE)).booleanValue();
        }
    }

    /**
     * Sends variant 22: name, string, user and string1 become groupType, scopeType, cn and uid.
     */
    public boolean isGroupMember(String name, String string, String user, String string1) throws RemoteException, UserManageException {
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
        Vector _resp;
        try {
            _resp = _getisGroupMemberInvoke22(new Object[] {name, string, user, string1}).invoke();
        } catch (WebServicesFault fault) {
            Exception _exception;
            if ((_exception = fault.getUserException()) != null) {
                if (_exception instanceof UserManageException) {
                    throw (UserManageException) _exception;
                }
            }
            throw fault;
        }

        try {
            // The boolean reply is unboxed directly, or converted first when the cast fails.
            return ((Boolean) ((ParamValue) _resp.get(0)).getValue()).booleanValue();
        } catch (Exception e) {
            return ((Boolean) super.convert(((ParamValue) _resp.get(0)).getValue(), Boolean.TYPE)).booleanValue();
        }
    }

    /**
     * Sends variant 18: string becomes cn, and start and num become the start and number parts.
     */
    public Object[] listGroupDynamicUsers(String string, int start, int num) throws RemoteException, UserManageException {
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
        Vector _resp;
        try {
            // The two ints are boxed into Integer objects because the argument array is an
            // Object[]. For example, ("g", 0, 50) is sent as {"g", Integer 0, Integer 50}.
            _resp = _getlistGroupDynamicUsersInvoke18(new Object[] {string, new Integer(start), new Integer(num)}).invoke();
        } catch (WebServicesFault fault) {
            Exception _exception;
            if ((_exception = fault.getUserException()) != null) {
                if (_exception instanceof UserManageException) {
                    throw (UserManageException) _exception;
                }
            }
            throw fault;
        }

        try {
            return (Object[]) ((ParamValue) _resp.get(0)).getValue();
        } catch (Exception e) {
            return (Object[]) super.convert(((ParamValue) _resp.get(0)).getValue(), Object[].class);
        }
    }

    /**
     * Sends variant 14: name, string and string1 become groupType, scopeType and cn, and the reply
     * is a String[].
     */
    public String[] listGroupStaticUsers(String name, String string, String string1) throws RemoteException, UserManageException {
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
        Vector _resp;
        try {
            _resp = _getlistGroupStaticUsersInvoke14(new Object[] {name, string, string1}).invoke();
        } catch (WebServicesFault fault) {
            Exception _exception;
            if ((_exception = fault.getUserException()) != null) {
                if (_exception instanceof UserManageException) {
                    throw (UserManageException) _exception;
                }
            }
            throw fault;
        }

        try {
            // Cast to String[], matching the ArrayOf_xsd_string return of descriptor 14.
            return (String[]) ((ParamValue) _resp.get(0)).getValue();
        } catch (Exception e) {
            return (String[]) super.convert(((ParamValue) _resp.get(0)).getValue(), String[].class);
        }
    }

    /**
     * Sends variant 30 with string as the single cn part.
     */
    public String[] listGroupUsers(String string) throws RemoteException, UserManageException {
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
        Vector _resp;
        try {
            _resp = _getlistGroupUsersInvoke30(new Object[] {string}).invoke();
        } catch (WebServicesFault fault) {
            Exception _exception;
            if ((_exception = fault.getUserException()) != null) {
                if (_exception instanceof UserManageException) {
                    throw (UserManageException) _exception;
                }
            }
            throw fault;
        }

        try {
            // Cast to String[], or converted when the engine returned another form.
            return (String[]) ((ParamValue) _resp.get(0)).getValue();
        } catch (Exception e) {
            return (String[]) super.convert(((ParamValue) _resp.get(0)).getValue(), String[].class);
        }
    }

    /**
     * Sends variant 0: the GIBean named filter fills groupInfo, followed by field, start and num.
     */
    public Object[] queryGroups(com.huawei.it.ssows.util.GIBean filter, String[] field, int start, int num) throws RemoteException, UserManageException {
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
        Vector _resp;
        try {
            // start and num are boxed into Integer objects in the third and fourth positions.
            _resp = _getqueryGroupsInvoke0(new Object[] {filter, field, new Integer(start), new Integer(num)}).invoke();
        } catch (WebServicesFault fault) {
            Exception _exception;
            if ((_exception = fault.getUserException()) != null) {
                if (_exception instanceof UserManageException) {
                    throw (UserManageException) _exception;
                }
            }
            throw fault;
        }

        try {
            return (Object[]) ((ParamValue) _resp.get(0)).getValue();
        } catch (Exception e) {
            return (Object[]) super.convert(((ParamValue) _resp.get(0)).getValue(), Object[].class);
        }
    }

    /**
     * Sends variant 27: string fills the filter part and field fills the GMReturnField part.
     */
    public Object[] forceQueryGroups(String string, String[] field) throws RemoteException, UserManageException {
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
        Vector _resp;
        try {
            _resp = _getforceQueryGroupsInvoke27(new Object[] {string, field}).invoke();
        } catch (WebServicesFault fault) {
            Exception _exception;
            if ((_exception = fault.getUserException()) != null) {
                if (_exception instanceof UserManageException) {
                    throw (UserManageException) _exception;
                }
            }
            throw fault;
        }

        try {
            return (Object[]) ((ParamValue) _resp.get(0)).getValue();
        } catch (Exception e) {
            return (Object[]) super.convert(((ParamValue) _resp.get(0)).getValue(), Object[].class);
        }
    }

    /**
     * Sends variant 25 with name as cn.
     */
    public com.huawei.it.ssows.util.GIBean getGroupInfo(String name) throws RemoteException, UserManageException {
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
        Vector _resp;
        try {
            _resp = _getgetGroupInfoInvoke25(new Object[] {name}).invoke();
        } catch (WebServicesFault fault) {
            Exception _exception;
            if ((_exception = fault.getUserException()) != null) {
                if (_exception instanceof UserManageException) {
                    throw (UserManageException) _exception;
                }
            }
            throw fault;
        }

        try {
            return (com.huawei.it.ssows.util.GIBean) ((ParamValue) _resp.get(0)).getValue();
        } catch (Exception e) {
            return (com.huawei.it.ssows.util.GIBean) super.convert(((ParamValue) _resp.get(0)).getValue(), com.huawei.it.ssows.util.GIBean.class);
        }
    }

/**
 * Sends variant 13 with groupDN as cn. This method and the ones after it test the user exception
 * in one combined condition, which behaves the same as the nested form above.
 */
public boolean isGroupExist(String groupDN) throws RemoteException,
            UserManageException {
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
        Vector _resp;
        try {
            _resp = (_getisGroupExistInvoke13(new Object[] { groupDN }))
                    .invoke();
        } catch (WebServicesFault webservicesfault) {
            Exception exception = webservicesfault.getUserException();
            // instanceof is false for null, so only a UserManageException is unwrapped; every
            // other case rethrows the fault.
            if (exception != null && exception instanceof UserManageException) {
                throw (UserManageException) exception;
            } else {
                throw webservicesfault;
            }
        }
        try {
            return ((java.lang.Boolean) ((ParamValue) _resp.get(0)).getValue())
                    .booleanValue();
        } catch (Exception exception1) {
            // The converted Boolean is unboxed automatically on return, with the same effect as
            // calling booleanValue.
            return ((java.lang.Boolean) super.convert(((ParamValue) _resp
                    .get(0)).getValue(), java.lang.Boolean.TYPE));
        }
    }

    /**
     * Sends variant 23: groupDN fills cn and userId fills uid.
     */
    public boolean isGroupMember(String groupDN, String userId)
            throws RemoteException, UserManageException {
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
        Vector _resp;
        try {
            _resp = (_getisGroupMemberInvoke23(new Object[] { groupDN, userId }))
                    .invoke();
        } catch (WebServicesFault webservicesfault) {
            Exception exception = webservicesfault.getUserException();
            if (exception != null && exception instanceof UserManageException) {
                throw (UserManageException) exception;
            } else {
                throw webservicesfault;
            }
        }
        try {
            return ((java.lang.Boolean) ((ParamValue) _resp.get(0)).getValue())
                    .booleanValue();
        } catch (Exception exception1) {
            // As in isGroupExist(String), the converted Boolean is unboxed by the return.
            return ((java.lang.Boolean) super.convert(((ParamValue) _resp
                    .get(0)).getValue(), java.lang.Boolean.TYPE));
        }
    }

/**
 * Sends variant 19: groupDN, type and filter fill groupType, scopeType and cn, then offset and
 * number fill start and number.
 */
public Object[] listGroupDynamicUsers(String groupDN, String type,
            String filter, int offset, int number) throws RemoteException,
            UserManageException {
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
        Vector _resp;
        try {
            // Five values in descriptor order. For example, offset 10 and number 20 become Integer
            // 10 and Integer 20 in the fourth and fifth positions.
            _resp = (_getlistGroupDynamicUsersInvoke19(new Object[] { groupDN,
                    type, filter, new Integer(offset), new Integer(number) }))
                    .invoke();
        } catch (WebServicesFault webservicesfault) {
            Exception exception = webservicesfault.getUserException();
            if (exception != null && exception instanceof UserManageException) {
                throw (UserManageException) exception;
            } else {
                throw webservicesfault;
            }
        }
        try {
            return (Object[]) ((ParamValue) _resp.get(0)).getValue();
        } catch (Exception exception1) {
            return (Object[]) super.convert(
                    ((ParamValue) _resp.get(0)).getValue(), Object[].class);
        }
    }

    /**
     * Sends variant 15: groupDN fills cn and type fills uidFilter, followed by offset and number.
     */
    public Object[] listGroupStaticUsers(String groupDN, String type,
            int offset, int number) throws RemoteException,
            UserManageException {
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
        Vector _resp;
        try {
            _resp = (_getlistGroupStaticUsersInvoke15(new Object[] { groupDN,
                    type, new Integer(offset), new Integer(number) }))
                    .invoke();
        } catch (WebServicesFault webservicesfault) {
            Exception exception = webservicesfault.getUserException();
            if (exception != null && exception instanceof UserManageException) {
                throw (UserManageException) exception;
            } else {
                throw webservicesfault;
            }
        }
        try {
            return (Object[]) ((ParamValue) _resp.get(0)).getValue();
        } catch (Exception exception1) {
            return (Object[]) super.convert(
                    ((ParamValue) _resp.get(0)).getValue(), Object[].class);
        }
    }

    /**
     * Sends variant 31: groupDN, type and filter fill groupType, scopeType and cn.
     */
    public String[] listGroupUsers(String groupDN, String type, String filter)
            throws RemoteException, UserManageException {
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
        Vector _resp;
        try {
            _resp = (_getlistGroupUsersInvoke31(new Object[] { groupDN, type,
                    filter })).invoke();
        } catch (WebServicesFault webservicesfault) {
            Exception exception = webservicesfault.getUserException();
            if (exception != null && exception instanceof UserManageException) {
                throw (UserManageException) exception;
            } else {
                throw webservicesfault;
            }
        }
        try {
            return (String[]) ((ParamValue) _resp.get(0)).getValue();
        } catch (Exception exception1) {
            return (String[]) super.convert(
                    ((ParamValue) _resp.get(0)).getValue(), String[].class);
        }
    }

    /**
     * Sends variant 1: domain fills filter and attributes fills field, then offset, number and the
     * boxed flag fill start, num and isGetTotalCount.
     */
    public Object[] queryGroups(String domain, String[] attributes,
            int offset, int number, boolean flag) throws RemoteException,
            UserManageException {
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
        Vector _resp;
        try {
            // The flag is boxed into a Boolean, so (d, a, 0, 100, true) is sent as {d, a, Integer
            // 0, Integer 100, Boolean true}.
            _resp = (_getqueryGroupsInvoke1(new Object[] { domain, attributes,
                    new Integer(offset), new Integer(number),
                    new Boolean(flag) })).invoke();
        } catch (WebServicesFault webservicesfault) {
            Exception exception = webservicesfault.getUserException();
            if (exception != null && exception instanceof UserManageException) {
                throw (UserManageException) exception;
            } else {
                throw webservicesfault;
            }
        }
        try {
            return (Object[]) ((ParamValue) _resp.get(0)).getValue();
        } catch (Exception exception1) {
            return (Object[]) super.convert(
                    ((ParamValue) _resp.get(0)).getValue(), Object[].class);
        }
    }

    /**
     * Sends variant 28 with the GIBean as groupInfo and attributes as field.
     */
    public Object[] forceQueryGroups(GIBean gibean, String[] attributes)
            throws RemoteException, UserManageException {
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
        Vector _resp;
        try {
            _resp = (_getforceQueryGroupsInvoke28(new Object[] { gibean,
                    attributes })).invoke();
        } catch (WebServicesFault webservicesfault) {
            Exception exception = webservicesfault.getUserException();
            if (exception != null && exception instanceof UserManageException) {
                throw (UserManageException) exception;
            } else {
                throw webservicesfault;
            }
        }
        try {
            return (Object[]) ((ParamValue) _resp.get(0)).getValue();
        } catch (Exception exception1) {
            return (Object[]) super.convert(
                    ((ParamValue) _resp.get(0)).getValue(), Object[].class);
        }
    }

    /**
     * Sends variant 20 with groupDN as cn; the reply is a String[].
     */
    public String[] listGroupDynamicUsers(String groupDN)
            throws RemoteException, UserManageException {
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
        Vector _resp;
        try {
            _resp = (_getlistGroupDynamicUsersInvoke20(new Object[] { groupDN }))
                    .invoke();
        } catch (WebServicesFault webservicesfault) {
            Exception exception = webservicesfault.getUserException();
            if (exception != null && exception instanceof UserManageException) {
                throw (UserManageException) exception;
            } else {
                throw webservicesfault;
            }
        }
        try {
            return (String[]) ((ParamValue) _resp.get(0)).getValue();
        } catch (Exception exception1) {
            return (String[]) super.convert(
                    ((ParamValue) _resp.get(0)).getValue(), String[].class);
        }
    }

    /**
     * Sends variant 16: groupDN, type, filter and sort fill groupType, scopeType, cn and
     * uidFilter, then offset and number fill start and number.
     */
    public Object[] listGroupStaticUsers(String groupDN, String type,
            String filter, String sort, int offset, int number)
            throws RemoteException, UserManageException {
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
        Vector _resp;
        try {
            // Six values; the two ints are boxed into the fifth and sixth positions.
            _resp = (_getlistGroupStaticUsersInvoke16(new Object[] { groupDN,
                    type, filter, sort, new Integer(offset),
                    new Integer(number) })).invoke();
        } catch (WebServicesFault webservicesfault) {
            Exception exception = webservicesfault.getUserException();
            if (exception != null && exception instanceof UserManageException) {
                throw (UserManageException) exception;
            } else {
                throw webservicesfault;
            }
        }
        try {
            return (Object[]) ((ParamValue) _resp.get(0)).getValue();
        } catch (Exception exception1) {
            return (Object[]) super.convert(
                    ((ParamValue) _resp.get(0)).getValue(), Object[].class);
        }
    }

    /**
     * Sends variant 2: the GIBean, the field array, offset, number and the boxed flag, in
     * descriptor order.
     */
    public Object[] queryGroups(GIBean gibean, String[] emptyAttributes,
            int offset, int number, boolean flag) throws RemoteException,
            UserManageException {
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
        Vector _resp;
        try {
            _resp = (_getqueryGroupsInvoke2(new Object[] { gibean,
                    emptyAttributes, new Integer(offset), new Integer(number),
                    new Boolean(flag) })).invoke();
        } catch (WebServicesFault webservicesfault) {
            Exception exception = webservicesfault.getUserException();
            if (exception != null && exception instanceof UserManageException) {
                throw (UserManageException) exception;
            } else {
                throw webservicesfault;
            }
        }
        try {
            return (Object[]) ((ParamValue) _resp.get(0)).getValue();
        } catch (Exception exception1) {
            return (Object[]) super.convert(
                    ((ParamValue) _resp.get(0)).getValue(), Object[].class);
        }
    }

    /**
     * Sends variant 29: domain and DN fill groupType and scopeType, followed by the GIBean and the
     * attributes array.
     */
    public Object[] forceQueryGroups(String domain, String DN,
            GIBean gibean, String[] attributes) throws RemoteException,
            UserManageException {
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
        Vector _resp;
        try {
            _resp = (_getforceQueryGroupsInvoke29(new Object[] { domain, DN,
                    gibean, attributes })).invoke();
        } catch (WebServicesFault webservicesfault) {
            Exception exception = webservicesfault.getUserException();
            if (exception != null && exception instanceof UserManageException) {
                throw (UserManageException) exception;
            } else {
                throw webservicesfault;
            }
        }
        try {
            return (Object[]) ((ParamValue) _resp.get(0)).getValue();
        } catch (Exception exception1) {
            return (Object[]) super.convert(
                    ((ParamValue) _resp.get(0)).getValue(), Object[].class);
        }
    }

/**
 * Sends variant 21: groupDN, type and filter fill groupType, scopeType and cn.
 */
public String[] listGroupDynamicUsers(String groupDN, String type,
            String filter) throws RemoteException, UserManageException {
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
        Vector _resp;
        try {
            _resp = (_getlistGroupDynamicUsersInvoke21(new Object[] { groupDN,
                    type, filter })).invoke();
        } catch (WebServicesFault webservicesfault) {
            Exception exception = webservicesfault.getUserException();
            if (exception != null && exception instanceof UserManageException) {
                throw (UserManageException) exception;
            } else {
                throw webservicesfault;
            }
        }
        try {
            return (String[]) ((ParamValue) _resp.get(0)).getValue();
        } catch (Exception exception1) {
            return (String[]) super.convert(
                    ((ParamValue) _resp.get(0)).getValue(), String[].class);
        }
    }

/**
 * Sends variant 17 with groupDN as cn.
 */
public String[] listGroupStaticUsers(String groupDN)
            throws RemoteException, UserManageException {
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
        Vector _resp;
        try {
            _resp = (_getlistGroupStaticUsersInvoke17(new Object[] { groupDN }))
                    .invoke();
        } catch (WebServicesFault webservicesfault) {
            Exception exception = webservicesfault.getUserException();
            if (exception != null && exception instanceof UserManageException) {
                throw (UserManageException) exception;
            } else {
                throw webservicesfault;
            }
        }
        try {
            return (String[]) ((ParamValue) _resp.get(0)).getValue();
        } catch (Exception exception1) {
            return (String[]) super.convert(
                    ((ParamValue) _resp.get(0)).getValue(), String[].class);
        }
    }

    /**
     * Sends variant 3: domain, DN and filter fill groupType, scopeType and filter, and attributes
     * fills field.
     */
    public Object[] queryGroups(String domain, String DN, String filter,
            String[] attributes) throws RemoteException, UserManageException {
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
        Vector _resp;
        try {
            _resp = (_getqueryGroupsInvoke3(new Object[] { domain, DN, filter,
                    attributes })).invoke();
        } catch (WebServicesFault webservicesfault) {
            Exception exception = webservicesfault.getUserException();
            if (exception != null && exception instanceof UserManageException) {
                throw (UserManageException) exception;
            } else {
                throw webservicesfault;
            }
        }
        try {
            return (Object[]) ((ParamValue) _resp.get(0)).getValue();
        } catch (Exception exception1) {
            return (Object[]) super.convert(
                    ((ParamValue) _resp.get(0)).getValue(), Object[].class);
        }
    }

/**
 * Sends variant 4: domain fills filter and attributes fills field.
 */
public Object[] queryGroups(String domain, String[] attributes)
            throws RemoteException, UserManageException {
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
        Vector _resp;
        try {
            _resp = (_getqueryGroupsInvoke4(new Object[] { domain, attributes }))
                    .invoke();
        } catch (WebServicesFault webservicesfault) {
            Exception exception = webservicesfault.getUserException();
            if (exception != null && exception instanceof UserManageException) {
                throw (UserManageException) exception;
            } else {
                throw webservicesfault;
            }
        }
        try {
            return (Object[]) ((ParamValue) _resp.get(0)).getValue();
        } catch (Exception exception1) {
            return (Object[]) super.convert(
                    ((ParamValue) _resp.get(0)).getValue(), Object[].class);
        }
    }

/**
 * Sends variant 5: domain and DN fill groupType and scopeType, followed by the GIBean and
 * attributes.
 */
public Object[] queryGroups(String domain, String DN, GIBean gibean,
            String[] attributes) throws RemoteException, UserManageException {
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
        Vector _resp;
        try {
            _resp = (_getqueryGroupsInvoke5(new Object[] { domain, DN, gibean,
                    attributes })).invoke();
        } catch (WebServicesFault webservicesfault) {
            Exception exception = webservicesfault.getUserException();
            if (exception != null && exception instanceof UserManageException) {
                throw (UserManageException) exception;
            } else {
                throw webservicesfault;
            }
        }
        try {
            return (Object[]) ((ParamValue) _resp.get(0)).getValue();
        } catch (Exception exception1) {
            return (Object[]) super.convert(
                    ((ParamValue) _resp.get(0)).getValue(), Object[].class);
        }
    }

/**
 * Sends variant 6: domain, DN, the GIBean and attributes, then offset, number and the flag, all
 * boxed.
 */
public Object[] queryGroups(String domain, String DN, GIBean gibean,
            String[] attributes, int offset, int number, boolean flag)
            throws RemoteException, UserManageException {
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
        Vector _resp;
        try {
            _resp = (_getqueryGroupsInvoke6(new Object[] { domain, DN, gibean,
                    attributes, new Integer(offset), new Integer(number),
                    new Boolean(flag) })).invoke();
        } catch (WebServicesFault webservicesfault) {
            Exception exception = webservicesfault.getUserException();
            if (exception != null && exception instanceof UserManageException) {
                throw (UserManageException) exception;
            } else {
                throw webservicesfault;
            }
        }
        try {
            return (Object[]) ((ParamValue) _resp.get(0)).getValue();
        } catch (Exception exception1) {
            return (Object[]) super.convert(
                    ((ParamValue) _resp.get(0)).getValue(), Object[].class);
        }
    }

/**
 * Sends variant 7 with only the GIBean and attributes.
 */
public Object[] queryGroups(GIBean gibean, String[] attributes)
            throws RemoteException, UserManageException {
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
        Vector _resp;
        try {
            _resp = (_getqueryGroupsInvoke7(new Object[] { gibean, attributes }))
                    .invoke();
        } catch (WebServicesFault webservicesfault) {
            Exception exception = webservicesfault.getUserException();
            if (exception != null && exception instanceof UserManageException) {
                throw (UserManageException) exception;
            } else {
                throw webservicesfault;
            }
        }
        try {
            return (Object[]) ((ParamValue) _resp.get(0)).getValue();
        } catch (Exception exception1) {
            return (Object[]) super.convert(
                    ((ParamValue) _resp.get(0)).getValue(), Object[].class);
        }
    }

    /**
     * Sends variant 8: domain, DN, filter and attributes, then offset, number and the flag.
     */
    public Object[] queryGroups(String domain, String DN, String filter,
            String[] attributes, int offset, int number, boolean flag)
            throws RemoteException, UserManageException {
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
        Vector _resp;
        try {
            _resp = (_getqueryGroupsInvoke8(new Object[] { domain, DN, filter,
                    attributes, new Integer(offset), new Integer(number),
                    new Boolean(flag) })).invoke();
        } catch (WebServicesFault webservicesfault) {
            Exception exception = webservicesfault.getUserException();
            if (exception != null && exception instanceof UserManageException) {
                throw (UserManageException) exception;
            } else {
                throw webservicesfault;
            }
        }
        try {
            return (Object[]) ((ParamValue) _resp.get(0)).getValue();
        } catch (Exception exception1) {
            return (Object[]) super.convert(
                    ((ParamValue) _resp.get(0)).getValue(), Object[].class);
        }
    }

    /**
     * Sends variant 9: domain as filter, attributes as field, then offset and number as start and
     * num.
     */
    public Object[] queryGroups(String domain, String[] attributes,
            int offset, int number) throws RemoteException,
            UserManageException {
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
        Vector _resp;
        try {
            // For queryGroups("x", f, 0, 20) the array sent is {"x", f, Integer 0, Integer 20},
            // matched to filter, field, start and num.
            _resp = (_getqueryGroupsInvoke9(new Object[] { domain, attributes,
                    new Integer(offset), new Integer(number) })).invoke();
        } catch (WebServicesFault webservicesfault) {
            Exception exception = webservicesfault.getUserException();
            if (exception != null && exception instanceof UserManageException) {
                throw (UserManageException) exception;
            } else {
                throw webservicesfault;
            }
        }
        try {
            return (Object[]) ((ParamValue) _resp.get(0)).getValue();
        } catch (Exception exception1) {
            return (Object[]) super.convert(
                    ((ParamValue) _resp.get(0)).getValue(), Object[].class);
        }
    }

/**
 * Sends variant 10: domain, DN, the GIBean and attributes, then offset and number, with no flag.
 */
public Object[] queryGroups(String domain, String DN, GIBean gibean,
            String[] attributes, int offset, int number)
            throws RemoteException, UserManageException {
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
        Vector _resp;
        try {
            _resp = (_getqueryGroupsInvoke10(new Object[] { domain, DN, gibean,
                    attributes, new Integer(offset), new Integer(number) }))
                    .invoke();
        } catch (WebServicesFault webservicesfault) {
            Exception exception = webservicesfault.getUserException();
            if (exception != null && exception instanceof UserManageException) {
                throw (UserManageException) exception;
            } else {
                throw webservicesfault;
            }
        }
        try {
            return (Object[]) ((ParamValue) _resp.get(0)).getValue();
        } catch (Exception exception1) {
            return (Object[]) super.convert(
                    ((ParamValue) _resp.get(0)).getValue(), Object[].class);
        }
    }

/**
 * Sends variant 11: domain, DN, filter and attributes, then offset and number, with no flag.
 */
public Object[] queryGroups(String domain, String DN, String filter,
            String[] attributes, int offset, int number)
            throws RemoteException, UserManageException {
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
        Vector _resp;
        try {
            _resp = (_getqueryGroupsInvoke11(new Object[] { domain, DN, filter,
                    attributes, new Integer(offset), new Integer(number) }))
                    .invoke();
        } catch (WebServicesFault webservicesfault) {
            Exception exception = webservicesfault.getUserException();
            if (exception != null && exception instanceof UserManageException) {
                throw (UserManageException) exception;
            } else {
                throw webservicesfault;
            }
        }
        try {
            return (Object[]) ((ParamValue) _resp.get(0)).getValue();
        } catch (Exception exception1) {
            return (Object[]) super.convert(
                    ((ParamValue) _resp.get(0)).getValue(), Object[].class);
        }
    }
}
