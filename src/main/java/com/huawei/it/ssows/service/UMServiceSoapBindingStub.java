/*
 * Client proxy that sends each UMService method as one rpc/literal SOAP request and returns the
 * first value of the answer. Class initialisation runs _staticInit to build one static
 * OperationDesc per overload, and the constructor sets the engine, type mappings, endpoint and a
 * 42-slot context cache. Each public method refuses to run without an endpoint, then gets an
 * Invoke from its _get...Invoke helper, which primes a cached template on first use and clones it
 * for every call. A UserManageException found inside a fault is rethrown as itself, and a result
 * of the wrong Java type goes through super.convert.
 */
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
import java.util.Vector;
import javax.xml.rpc.encoding.TypeMapping;
import java.rmi.RemoteException;

/**
 * Client stub for UMService. Each overloaded remote operation has one static OperationDesc and one
 * per-instance slot index, both carrying the same numeric suffix; for example, authenticate has
 * two overloads, numbered 16 and 17.
 *
 * Client stub for UMService. Each remote operation has a static OperationDesc describing its wire
 * shape. The ones invoked here also have a cached MessageContext slot in super.messageContexts,
 * addressed by the operation's index.
 * These indexes pick the cache slot in super.messageContexts. Each operation needs its own
 * index, and it should match the number in its builder and invoke method names. Otherwise two
 * operations would share one cached context and send each other's OperationDesc.
 *
 * Static descriptors shared by every stub instance. Each is assigned by its own
 * _get...Operation method.
 * Each overload owns one slot in messageContexts. The numbers must stay distinct, or two
 * overloads would share a template built for the other's descriptor.
 * Slot numbers for the two getAccountExpiredDate overloads follow the same uniqueness rule as
 * the forceQueryUsers slots.
 *
 * SOAP binding stub for the UM service: operation descriptors and cached invoke setup
 * for the account-expiry, group and last-password-change calls.
 * Descriptors come in pairs per operation name: the even number is the three-argument form
 * (userType, scopeType, uid) and the odd number is the uid-only form.
 * Each index is this operation's slot in super.messageContexts. Every index must be distinct
 * and within that array's length. Two operations sharing an index would share one cached
 * context and so one operation descriptor.
 *
 * SOAP binding stub for the UMService port.
 * Slot numbers in the inherited message context array, one per operation variant. Values must
 * be distinct per operation and inside the array's bounds.
 * Operation descriptors built by the static builders below. The cached contexts read them on
 * first use, so each must be set before its operation is first invoked.
 * Descriptors for the overloaded variants that take userType and scopeType before uid.
 *
 * Stub class for the UM web service. These members build the operation descriptions for
 * the isIPValid and isUserExist calls, and create invocations for the isUserExist and
 * queryUsers operations, caching one message context per operation index.
 * Operation descriptors are static, so every stub instance shares them, and only the matching
 * _get...Operation method fills each one in. Each invoke method reads its descriptor once,
 * when it first caches a context, so that descriptor must already be built before the first
 * Each index names the slot of super.messageContexts that caches the template context for one
 * operation. The array must be longer than the largest index used here, 31, or the first call
 * to that operation throws ArrayIndexOutOfBoundsException. Two invoke methods given the same
 * index would share one cached context.
 *
 * Client stub for UMService that sends each queryUsers overload as an rpc/literal SOAP call
 * through the inherited engine and connection. Each overload has a static operation descriptor and
 * a cached message context template in the inherited messageContexts array.
 * These descriptors are static, so every stub instance shares them. The invoke builders read
 * the 7, 8 and 9 fields, while the _getqueryUsersOperation builders assign the 10, 11 and 12
 * fields.
 * These are slots in messageContexts that cache each overload's template. Each index must be
 * distinct, or two overloads would share one template and send the wrong operation.
 *
 * Cached operation descriptions for the queryUsers operation, each built by a
 * private factory method that describes its parameters, return value, faults
 * and options.
 * The field number and the message suffix don't line up. Fields 13, 14 and 15 send
 * queryUsersRequest9, 10 and 11, field 4 sends queryUsersRequest, and field 5 sends
 * queryUsersRequest1.
 *
 * Client stub for the UMService port type. Each queryUsers overload has its own static operation
 * descriptor. All four descriptors share one operation name, so the only thing that tells them
 * apart on the wire is their input and output message names.
 * Stays null until _getqueryUsersOperation6 runs. That getter both returns the descriptor and
 * stores it here.
 *
 * SOAP binding stub of the user management web service.
 * Operation descriptors, two or more per operation name, filled in by _staticInit.
 *
 * Client stub for the user-management SOAP service. Each call fails fast when no
 * endpoint is set, rethrows a UserManageException carried inside a fault, and
 * converts the first returned value when it is not already of the expected type.
 */
public class UMServiceSoapBindingStub extends Stub implements UMService {

	/**
	 * Describes the four-part authenticate call (uid, password, ip and isCheckIP) answered with a
	 * UIBean. Its request and response message names carry no numeric suffix.
	 * _getauthenticateInvoke16 binds it into the slot 16 template the first time that slot is
	 * filled on a stub instance.
	 */
	private static OperationDesc _authenticateOperation16;

	/**
	 * Six-part authenticate, with userType and scopeType ahead of uid, password, ip and isCheckIP.
	 * It shares its operation name with descriptor 16, so the authenticateRequest1 and
	 * authenticateResponse1 message names, together with the longer part list, are what set it
	 * apart on the wire.
	 */
	private static OperationDesc _authenticateOperation17;

	/**
	 * checkEmail with the four string parts userType, scopeType, uid and email and a boolean
	 * answer. _getcheckEmailInvoke32 reads it once, when slot 32 is first filled.
	 */
	private static OperationDesc _checkEmailOperation32;

	/**
	 * Two-part checkEmail (uid and email), sent as checkEmailRequest1. The two-argument checkEmail
	 * reaches it through _getcheckEmailInvoke33.
	 */
	private static OperationDesc _checkEmailOperation33;

	/**
	 * checkPassword with userType, scopeType, uid and password and a boolean answer. It is bound
	 * into slot 34 for the four-argument checkPassword.
	 */
	private static OperationDesc _checkPasswordOperation34;

	/**
	 * checkPassword with only uid and password, sent as checkPasswordRequest1. The two-argument
	 * checkPassword uses it through slot 35.
	 */
	private static OperationDesc _checkPasswordOperation35;

	/**
	 * checkPasswordValue with uid and password. In this pair the lower number is the short form,
	 * the reverse of the checkPassword pair, so match each slot to its own builder rather than to
	 * the pattern of its neighbours.
	 */
	private static OperationDesc _checkPasswordValueOperation40;

	/**
	 * checkPasswordValue with userType, scopeType, uid and password, sent as
	 * checkPasswordValueRequest1 and read by _getcheckPasswordValueInvoke41.
	 */
	private static OperationDesc _checkPasswordValueOperation41;

	/**
	 * forceQueryUsers with a UIBean part and a UMReturnField string array, answered with an
	 * ArrayOfXSDAnyType that is read as Object[]. Its message names carry no suffix.
	 */
	private static OperationDesc _forceQueryUsersOperation0;

	/**
	 * forceQueryUsers with userType, scopeType, filter and the field array. Its messages are
	 * forceQueryUsersRequest1 and forceQueryUsersResponse1.
	 */
	private static OperationDesc _forceQueryUsersOperation1;

	/**
	 * forceQueryUsers with userType, scopeType, a UIBean and the field array. Its message names
	 * end in 2.
	 */
	private static OperationDesc _forceQueryUsersOperation2;

	/**
	 * forceQueryUsers with only filter and the field array. Its message names end in 3, the same
	 * number as the descriptor.
	 */
	private static OperationDesc _forceQueryUsersOperation3;

	/**
	 * getAccountExpiredDate with userType, scopeType and uid, returning an xsd string that reaches
	 * the caller as a String.
	 */
	private static OperationDesc _getAccountExpiredDateOperation26;

	/**
	 * Uid-only getAccountExpiredDate. Apart from its shorter part list,
	 * getAccountExpiredDateRequest1 is what separates it from descriptor 26 on the wire.
	 */
	private static OperationDesc _getAccountExpiredDateOperation27;

	/**
	 * getGroups with userType, scopeType and uid. Its result type, ArrayOf_xsd_string, is the one
	 * initTypeMapping maps to String[] with item elements.
	 */
	private static OperationDesc _getGroupsOperation20;

	/**
	 * Uid-only getGroups, sent as getGroupsRequest1 and read by _getgetGroupsInvoke21.
	 */
	private static OperationDesc _getGroupsOperation21;

	/**
	 * getLastPasswordChangedDate with userType, scopeType and uid and a string answer.
	 */
	private static OperationDesc _getLastPasswordChangedDateOperation22;

	/**
	 * Uid-only getLastPasswordChangedDate, with message names ending in 1.
	 */
	private static OperationDesc _getLastPasswordChangedDateOperation23;

	/**
	 * getUserInfo with userType, scopeType, uid and the field array, answered with a UIBean. Its
	 * messages are getUserInfoRequest and getUserInfoResponse.
	 */
	private static OperationDesc _getUserInfoOperation36;

	/**
	 * getUserInfo with uid only; its message names end in 1.
	 */
	private static OperationDesc _getUserInfoOperation37;

	/**
	 * getUserInfo with userType, scopeType and uid but no field array; its message names end in 2.
	 */
	private static OperationDesc _getUserInfoOperation38;

	/**
	 * getUserInfo with uid and the field array; its message names end in 3. The four getUserInfo
	 * descriptors share one name and one result type and differ only in their parts and message
	 * names.
	 */
	private static OperationDesc _getUserInfoOperation39;

	/**
	 * isAccountValid with the single part uid and a boolean answer. In this pair the lower number
	 * is the short form.
	 */
	private static OperationDesc _isAccountValidOperation24;

	/**
	 * isAccountValid with userType, scopeType and uid, sent as isAccountValidRequest1.
	 */
	private static OperationDesc _isAccountValidOperation25;

	/**
	 * isAccoutExpired with the single part uid and a boolean answer, read by
	 * _getisAccoutExpiredInvoke18.
	 */
	private static OperationDesc _isAccoutExpiredOperation18;

	/**
	 * isAccoutExpired with userType, scopeType and uid, sent as isAccoutExpiredRequest1.
	 */
	private static OperationDesc _isAccoutExpiredOperation19;

	/**
	 * isIPValid with uid and ip, both strings, and a boolean answer.
	 */
	private static OperationDesc _isIPValidOperation28;

	/**
	 * isIPValid with userType, scopeType, uid and ip; its message names end in 1.
	 */
	private static OperationDesc _isIPValidOperation29;

	/**
	 * isUserExist with userType, scopeType and uid. In this pair the lower number is the long
	 * form.
	 */
	private static OperationDesc _isUserExistOperation30;

	/**
	 * Uid-only isUserExist, with message names ending in 1.
	 */
	private static OperationDesc _isUserExistOperation31;

	/**
	 * queryUsers with filter, field, start, num and isGetTotalCount. For the queryUsers slots 6 to
	 * 12, the message suffix is the slot number minus four, so this one sends queryUsersRequest6.
	 */
	private static OperationDesc _queryUsersOperation10;

	/**
	 * queryUsers with userType, scopeType, filter, field, start, num and isGetTotalCount, the
	 * widest of the string-filter forms. Its message names end in 7.
	 */
	private static OperationDesc _queryUsersOperation11;

	/**
	 * queryUsers with a UIBean, field, start, num and isGetTotalCount; its message names end in 8.
	 */
	private static OperationDesc _queryUsersOperation12;

	/**
	 * queryUsers with filter, field, start and num: the paged string-filter form without a
	 * total-count flag.
	 */
	private static OperationDesc _queryUsersOperation13;

	/**
	 * queryUsers with userType, scopeType, filter, field, start and num.
	 */
	private static OperationDesc _queryUsersOperation14;

	/**
	 * queryUsers with userType, scopeType, filter and field, with no paging parts.
	 */
	private static OperationDesc _queryUsersOperation15;

	/**
	 * queryUsers with a UIBean, field, start and num, used by queryUsers(UIBean, String[], int,
	 * int).
	 */
	private static OperationDesc _queryUsersOperation4;

	/**
	 * queryUsers with only filter and field, the smallest of the string-filter forms.
	 */
	private static OperationDesc _queryUsersOperation5;

	/**
	 * queryUsers with userType, scopeType, a UIBean, field, start, num and isGetTotalCount. Its
	 * message names end in 2, four below the slot number.
	 */
	private static OperationDesc _queryUsersOperation6;

	/**
	 * queryUsers with userType, scopeType, a UIBean and field; its message names end in 3.
	 */
	private static OperationDesc _queryUsersOperation7;

	/**
	 * queryUsers with only a UIBean and field; its message names end in 4.
	 */
	private static OperationDesc _queryUsersOperation8;

	/**
	 * queryUsers with userType, scopeType, a UIBean, field, start and num; its message names end
	 * in 5.
	 */
	private static OperationDesc _queryUsersOperation9;

    static {
        // Runs when the class is initialised, before any constructor or invoke helper can execute.
        // By the time a template is first bound, each of the 42 descriptor fields already holds
        // its built object.
        _staticInit();
    }

	/**
	 * Slot 0, used by forceQueryUsers(UIBean, String[]) through _getforceQueryUsersInvoke0. The
	 * index fields are plain instance fields, but no code here assigns them after construction, so
	 * each stub sees the same fixed numbers.
	 */
	private int _forceQueryUsersIndex0 = 0;

	/**
	 * Slot 1, for forceQueryUsers with three strings and a field array.
	 */
	private int _forceQueryUsersIndex1 = 1;

	/**
	 * Slot 2, for forceQueryUsers(String, String, UIBean, String[]).
	 */
	private int _forceQueryUsersIndex2 = 2;

	/**
	 * Slot 3, for forceQueryUsers(String, String[]).
	 */
	private int _forceQueryUsersIndex3 = 3;

	/**
	 * Slot 4, for queryUsers(UIBean, String[], int, int), the first queryUsers overload declared
	 * in the class.
	 */
	private int _queryUsersIndex4 = 4;

	/**
	 * Slot 5, for queryUsers(String, String[]).
	 */
	private int _queryUsersIndex5 = 5;

	/**
	 * Slot 6, for the seven-argument queryUsers that takes a UIBean.
	 */
	private int _queryUsersIndex6 = 6;

	/**
	 * Slot 7, for queryUsers(String, String, UIBean, String[]).
	 */
	private int _queryUsersIndex7 = 7;

	/**
	 * Slot 8, for queryUsers(UIBean, String[]).
	 */
	private int _queryUsersIndex8 = 8;

	/**
	 * Slot 9, for the six-argument queryUsers that takes a UIBean.
	 */
	private int _queryUsersIndex9 = 9;

	/**
	 * Slot 10, for queryUsers(String, String[], int, int, boolean).
	 */
	private int _queryUsersIndex10 = 10;

	/**
	 * Slot 11, for the seven-argument queryUsers with three leading strings.
	 */
	private int _queryUsersIndex11 = 11;

	/**
	 * Slot 12, for queryUsers(UIBean, String[], int, int, boolean).
	 */
	private int _queryUsersIndex12 = 12;

	/**
	 * Slot 13, for queryUsers(String, String[], int, int).
	 */
	private int _queryUsersIndex13 = 13;

	/**
	 * Slot 14, for the six-argument queryUsers with three leading strings.
	 */
	private int _queryUsersIndex14 = 14;

	/**
	 * Slot 15, for queryUsers with three strings and a field array.
	 */
	private int _queryUsersIndex15 = 15;

	/**
	 * Slot 16, for the four-argument authenticate.
	 */
	private int _authenticateIndex16 = 16;

	/**
	 * Slot 17, for the six-argument authenticate.
	 */
	private int _authenticateIndex17 = 17;

	/**
	 * Slot 18, for isAccoutExpired(String).
	 */
	private int _isAccoutExpiredIndex18 = 18;

	/**
	 * Slot 19, for the three-argument isAccoutExpired.
	 */
	private int _isAccoutExpiredIndex19 = 19;

	/**
	 * Slot 20, for the three-argument getGroups.
	 */
	private int _getGroupsIndex20 = 20;

	/**
	 * Slot 21, for getGroups(String).
	 */
	private int _getGroupsIndex21 = 21;

	/**
	 * Slot 22, for the three-argument getLastPasswordChangedDate.
	 */
	private int _getLastPasswordChangedDateIndex22 = 22;

	/**
	 * Slot 23, for getLastPasswordChangedDate(String).
	 */
	private int _getLastPasswordChangedDateIndex23 = 23;

	/**
	 * Slot 24, for isAccountValid(String).
	 */
	private int _isAccountValidIndex24 = 24;

	/**
	 * Slot 25, for the three-argument isAccountValid.
	 */
	private int _isAccountValidIndex25 = 25;

	/**
	 * Slot 26, for the three-argument getAccountExpiredDate.
	 */
	private int _getAccountExpiredDateIndex26 = 26;

	/**
	 * Slot 27, for getAccountExpiredDate(String).
	 */
	private int _getAccountExpiredDateIndex27 = 27;

	/**
	 * Slot 28, for isIPValid(String, String).
	 */
	private int _isIPValidIndex28 = 28;

	/**
	 * Slot 29, for the four-argument isIPValid.
	 */
	private int _isIPValidIndex29 = 29;

	/**
	 * Slot 30, for the three-argument isUserExist.
	 */
	private int _isUserExistIndex30 = 30;

	/**
	 * Slot 31, for isUserExist(String).
	 */
	private int _isUserExistIndex31 = 31;

	/**
	 * Slot 32, for the four-argument checkEmail.
	 */
	private int _checkEmailIndex32 = 32;

	/**
	 * Slot 33, for checkEmail(String, String).
	 */
	private int _checkEmailIndex33 = 33;

	/**
	 * Slot 34, for the four-argument checkPassword.
	 */
	private int _checkPasswordIndex34 = 34;

	/**
	 * Slot 35, for checkPassword(String, String).
	 */
	private int _checkPasswordIndex35 = 35;

	/**
	 * Slot 36, for getUserInfo with three strings and a field array.
	 */
	private int _getUserInfoIndex36 = 36;

	/**
	 * Slot 37, for getUserInfo(String).
	 */
	private int _getUserInfoIndex37 = 37;

	/**
	 * Slot 38, for getUserInfo with three strings.
	 */
	private int _getUserInfoIndex38 = 38;

	/**
	 * Slot 39, for getUserInfo(String, String[]).
	 */
	private int _getUserInfoIndex39 = 39;

	/**
	 * Slot 40, for checkPasswordValue(String, String).
	 */
	private int _checkPasswordValueIndex40 = 40;

	/**
	 * Slot 41 is the highest index, used by the four-argument checkPasswordValue. It is the reason
	 * the constructor allocates 42 slots.
	 */
	private int _checkPasswordValueIndex41 = 41;

    /**
     * Builds a stub bound to endpointURL. A supplied service must be the engine's own client
     * Service class, because the lines below cast it to that class. The static descriptors already
     * exist at this point, so only per-instance state is set here.
     */
    public UMServiceSoapBindingStub(URL endpointURL, Service service) throws WebServicesFault {
        // A null service is replaced by a new engine client Service, so a stub can be created from
        // an endpoint alone.
        if (service == null) {
            super.service = new com.ibm.ws.webservices.engine.client.Service();
        } else {
            super.service = service;
        }
        // The engine is taken from the service before the type mappings are registered. Every
        // template MessageContext the invoke helpers create is built on this engine.
        super.engine = ((com.ibm.ws.webservices.engine.client.Service) super.service).getEngine();
        // Registers the bean and array serializers this stub needs for UIBean, the two String[]
        // array types, Object[] results and UserManageException faults.
        initTypeMapping();
        // Every public method checks this field first and throws NoEndPointException when it is
        // null. A stub built with a null endpointURL, if construction gets this far, refuses every
        // call.
        super.cachedEndpoint = endpointURL;
        // One connection per stub. Every Invoke this stub creates is handed this same connection.
        super.connection = ((com.ibm.ws.webservices.engine.client.Service) super.service).getConnection(endpointURL);
        // Slots 0 through 41, one per index field. All start null and are filled lazily by the
        // invoke helpers. Adding an index of 42 or more needs this length raised, or the first
        // call to that operation throws ArrayIndexOutOfBoundsException.
        super.messageContexts = new MessageContext[42];
    }

	/**
	 * Returns a ready Invoke for the four-part authenticate form. It is synchronized, so two
	 * threads calling at once on the same stub cannot both build and store a template in slot 16.
	 * The returned Invoke is run by the caller after the lock is released.
	 */
	private synchronized Invoke _getauthenticateInvoke16(
			Object[] parameterObjects) throws WebServicesFault {

		// Slot 16 holds this operation's primed template, or null before the first call on this
		// stub instance.
		MessageContext _message = super.messageContexts[_authenticateIndex16];
		
		// Only the first call builds the template; later calls skip straight to the clone.
		if (_message == null) {
			_message = new MessageContext(super.engine);
			// Binds the template to descriptor 16, which the static initializer built before any
			// instance existed.
			_message.setOperation(_authenticateOperation16);
			// The request carries a SOAPAction header whose value is the empty string. In rpc
			// style, the operation name on the wire is therefore carried by the body's wrapper
			// element.
			_message.setUseSOAPAction(true);
			_message.setSOAPActionURI("");
			// An empty encoding style matches the literal use set on each descriptor, so no SOAP
			// encoding rules are applied to the body.
			_message.setEncodingStyle("");
			// Type attributes are turned off, so values go out as the plain literal elements the
			// parts describe, without an xsi:type on each.
			_message.setProperty("send_type_attr",
					Boolean.FALSE);
			// Multi-reference output is off, so a value is written inline where it occurs rather
			// than by reference.
			_message.setProperty("sendMultiRefs", Boolean.FALSE);
			// The template goes through the inherited primeMessageContext before it is cached, so
			// whatever that step adds is present in each later clone.
			super.primeMessageContext(_message);
			// The template is stored only after priming. Because the method is synchronized, no
			// other call on this stub sees a half-built template.
			super.messageContexts[_authenticateIndex16] = _message;
		}

		MessageContext msgContext;
		try {
			// Each call works on a clone, not on the cached template itself, which stays in its
			// slot for the next call.
			msgContext = (MessageContext) _message.clone();
		} catch (CloneNotSupportedException e) {
			// MessageContext.clone declares the checked CloneNotSupportedException. It is wrapped
			// as a WebServicesFault so callers see only the fault type this method declares.
			throw WebServicesFault.makeFault(e);
		}

		// The Invoke gets this stub, the shared connection, the cloned context and the argument
		// array, whose values must follow descriptor 16's parts by position. The caller runs it
		// with invoke().
		Invoke invocation = new Invoke(this, super.connection, msgContext,
				parameterObjects);

		return invocation;
	}

	/**
	 * Same lazy build as the slot 16 helper, but for slot 17 and the six-part descriptor. The
	 * six-argument authenticate is its only caller.
	 */
	private synchronized Invoke _getauthenticateInvoke17(
			Object[] parameterObjects) throws WebServicesFault {

		// Slot 17 is separate from slot 16, so the two authenticate forms never share a template
		// bound to the other's descriptor.
		MessageContext _message = super.messageContexts[_authenticateIndex17];
		
		if (_message == null) {
			_message = new MessageContext(super.engine);
			// This binding is what makes the request go out as authenticateRequest1 with six
			// parts.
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
			// A fresh clone is made for each call; the cached context in slot 17 is never handed
			// to an Invoke itself.
			msgContext = (MessageContext) _message.clone();
		} catch (CloneNotSupportedException e) {
			throw WebServicesFault.makeFault(e);
		}

		// The argument array must hold six values in the order of descriptor 17's parts, with the
		// last one a Boolean.
		Invoke invocation = new Invoke(this, super.connection, msgContext,
				parameterObjects);

		return invocation;
	}

	/**
	 * Builds and stores descriptor 16: the four input parts uid, password, ip and isCheckIP, a
	 * UIBean result and the UserManageException fault. The builder assigns the field itself, and
	 * _staticInit assigns the returned object again; both hold the same descriptor.
	 */
	private static OperationDesc _getauthenticateOperation16() {
		OperationDesc op;

		ParameterDesc[] paramDescs;
		FaultDesc[] faultTypes;
		ParameterDesc paramReturnDesc;
		ParameterDesc paramDesc;

		// Parts are listed in wire order. The Object array a caller hands to the Invoke is matched
		// to them by position. Each part name has an empty namespace, so its element is
		// unqualified inside the rpc wrapper, and the byte 1 marks an input part.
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
		// partQNameString gives the part's type QName in {namespace}local form, and partName
		// repeats the local name; the builders here pair these two options the same way for each
		// part.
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
		// isCheckIP is the one non-string part. Its xsd boolean type maps to primitive boolean, so
		// the caller boxes the value as a Boolean in the argument array.
		paramDescs[3]
				.setOption("partQNameString",
						"{http://www.w3.org/2001/XMLSchema}boolean");
		paramDescs[3].setOption("partName", "boolean");

		// The return part uses mode 2 and the UIBean bean type registered in initTypeMapping,
		// which is what lets the response element be read back as a UIBean.
		paramDesc = new ParameterDesc(QNameTable.createQName("",
				"authenticateReturn"), (byte) 2, QNameTable
				.createQName("http://util.ssows.it.huawei.com", "UIBean"),
				UIBean.class, true, false, false, false, true, false);
		paramDesc.setOption("partQNameString",
				"{http://util.ssows.it.huawei.com}UIBean");
		paramDesc.setOption("partName", "UIBean");
		paramReturnDesc = paramDesc;

		// The single fault description ties a fault named UserManageException to the Java class of
		// that name. The public methods expect WebServicesFault.getUserException to return an
		// instance of it.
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
		// The operation name authenticate is shared by both forms; only the message names set next
		// keep descriptor 16 apart from 17.
		op = _authenticateOperation16 = new OperationDesc("authenticate", QNameTable.createQName(
				"http://service.ssows.it.huawei.com", "authenticate"),
				paramDescs, paramReturnDesc, faultTypes, "");
		// authenticateRequest, with no suffix, marks the four-part form; the six-part form uses
		// authenticateRequest1.
		op.setOption("inputMessageQName", QNameTable.createQName(
				"http://service.ssows.it.huawei.com", "authenticateRequest"));
		op.setOption("ServiceQName", QNameTable.createQName(
				"http://service.ssows.it.huawei.com", "UMServiceService"));
		op.setOption("inputName", "authenticateRequest");
		// An opaque build tag that each builder here sets to the same string; nothing in this
		// class reads it back.
		op.setOption("buildNum", "cf90721.10");
		op.setOption("outputName", "authenticateResponse");
		op.setOption("targetNamespace", "http://service.ssows.it.huawei.com");
		op.setOption("outputMessageQName", QNameTable.createQName(
				"http://service.ssows.it.huawei.com", "authenticateResponse"));
		op.setOption("portTypeQName", QNameTable.createQName(
				"http://service.ssows.it.huawei.com", "UMService"));
		// rpc style with literal use: the body holds one wrapper element named after the
		// operation, with one child per part, written without SOAP encoding. This matches the
		// empty encoding style the invoke helpers set.
		op.setUse(Use.LITERAL);
		op.setStyle(Style.RPC);

		// Returns the same object just stored in the static field.
		return op;
	}

	/**
	 * Builds descriptor 17: the six parts userType, scopeType, uid, password, ip and isCheckIP, a
	 * UIBean answer and the UserManageException fault. It is stored in its field before it is
	 * returned.
	 */
	private static OperationDesc _getauthenticateOperation17() {
		OperationDesc op;

		ParameterDesc[] paramDescs;
		FaultDesc[] faultTypes;
		ParameterDesc paramReturnDesc;
		ParameterDesc paramDesc;

		// The six input parts in wire order; the Invoke's argument array is matched to them by
		// position.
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
		// isCheckIP, the sixth part, is the only boolean; the other five are xsd strings.
		paramDescs[5]
				.setOption("partQNameString",
						"{http://www.w3.org/2001/XMLSchema}boolean");
		paramDescs[5].setOption("partName", "boolean");

		// The return part repeats descriptor 16's UIBean type and part name, so both authenticate
		// forms are read back the same way.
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
		// Same operation QName as descriptor 16; the options that follow give this form its
		// suffixed message names.
		op = _authenticateOperation17 = new OperationDesc("authenticate", QNameTable.createQName(
				"http://service.ssows.it.huawei.com", "authenticate"),
				paramDescs, paramReturnDesc, faultTypes, "");
		// authenticateRequest1 names the six-part input, and authenticateResponse1 below names its
		// output.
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
		// rpc/literal, like the other descriptors built in this class.
		op.setUse(Use.LITERAL);
		op.setStyle(Style.RPC);

		return op;
	}

	/**
	 * Invoke factory for the four-part checkEmail. The four-argument checkEmail calls it inside
	 * its try block, so a clone failure here goes through the same fault handling as a fault from
	 * the server.
	 */
	private synchronized Invoke _getcheckEmailInvoke32(
			Object[] parameterObjects) throws WebServicesFault {

		// Null until the first four-argument checkEmail call on this stub.
		MessageContext _message = super.messageContexts[_checkEmailIndex32];
		
		if (_message == null) {
			_message = new MessageContext(super.engine);
			// Binds the userType, scopeType, uid and email descriptor, which also fixes the
			// boolean answer type.
			_message.setOperation(_checkEmailOperation32);
			_message.setUseSOAPAction(true);
			_message.setSOAPActionURI("");
			_message.setEncodingStyle("");
			_message.setProperty("send_type_attr",
					Boolean.FALSE);
			_message.setProperty("sendMultiRefs", Boolean.FALSE);
			// Priming happens once per stub and slot; later calls inherit its settings by cloning.
			super.primeMessageContext(_message);
			super.messageContexts[_checkEmailIndex32] = _message;
		}

		MessageContext msgContext;
		try {
			// The template stays cached; only the clone goes into the Invoke.
			msgContext = (MessageContext) _message.clone();
		} catch (CloneNotSupportedException e) {
			throw WebServicesFault.makeFault(e);
		}

		// Arguments are passed through untouched, so their count and order must match descriptor
		// 32.
		Invoke invocation = new Invoke(this, super.connection, msgContext,
				parameterObjects);

		return invocation;
	}

	/**
	 * Invoke factory for the two-part checkEmail used by checkEmail(String, String). That caller
	 * builds the Invoke outside its try block.
	 */
	private synchronized Invoke _getcheckEmailInvoke33(
			Object[] parameterObjects) throws WebServicesFault {

		// Slot 33 caches the template for the uid and email form.
		MessageContext _message = super.messageContexts[_checkEmailIndex33];
		
		if (_message == null) {
			_message = new MessageContext(super.engine);
			// Descriptor 33 sends checkEmailRequest1, which keeps this call apart from the
			// four-part form on the wire.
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
			// A clone is made for each call, so the template in slot 33 is reused unchanged by the
			// next call.
			msgContext = (MessageContext) _message.clone();
		} catch (CloneNotSupportedException e) {
			// The checked clone exception becomes the WebServicesFault this method declares.
			throw WebServicesFault.makeFault(e);
		}

		Invoke invocation = new Invoke(this, super.connection, msgContext,
				parameterObjects);

		return invocation;
	}

	/**
	 * Builds descriptor 32: checkEmail with four string parts and a boolean answer, stored in its
	 * field before it is returned.
	 */
	private static OperationDesc _getcheckEmailOperation32() {
		OperationDesc op;

		ParameterDesc[] paramDescs;
		FaultDesc[] faultTypes;
		ParameterDesc paramReturnDesc;
		ParameterDesc paramDesc;

		// userType, scopeType, uid and email, in the order the argument array must follow.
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

		// The boolean return part maps to primitive boolean; the public method gets it boxed and
		// unboxes it for its result.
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
		// The operation name checkEmail is shared with descriptor 33; the message names below tell
		// the two apart.
		op = _checkEmailOperation32 = new OperationDesc("checkEmail", QNameTable.createQName(
				"http://service.ssows.it.huawei.com", "checkEmail"),
				paramDescs, paramReturnDesc, faultTypes, "");
		// checkEmailRequest, with no suffix, marks this four-part form.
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
		// rpc/literal, agreeing with the empty encoding style the invoke helper sets.
		op.setUse(Use.LITERAL);
		op.setStyle(Style.RPC);

		return op;
	}

	/**
	 * Builds descriptor 33, the uid and email checkEmail. It creates each ParameterDesc in its own
	 * variable rather than in an array literal, but the result has the same shape as the
	 * array-built descriptors.
	 */
	private static OperationDesc _getcheckEmailOperation33()
	{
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
		// The array order, uid then email, fixes the order in which the two-argument checkEmail
		// must pass its values.
		ParameterDesc[] _checkEmailParams = {_checkEmailParam0, _checkEmailParam1 };
		// A boolean return part, the same kind as in descriptor 32.
		ParameterDesc _checkEmailReturnParam = new ParameterDesc(
				QNameTable.createQName("", "checkEmailReturn"), (byte) 2, QNameTable
						.createQName("http://www.w3.org/2001/XMLSchema",
								"boolean"), boolean.class, true, false,
				false, false, true, false);
		_checkEmailReturnParam
				.setOption("partQNameString",
						"{http://www.w3.org/2001/XMLSchema}boolean");
		_checkEmailReturnParam.setOption("partName", "boolean");
		// The single declared fault names UserManageException as its Java class, the exception
		// checkEmail(String, String) unwraps from a fault.
		FaultDesc[] _checkEmailFaults={new FaultDesc(QNameTable.createQName("http://helper.usermanage.support.it.example", "UserManageException"), QNameTable.createQName("http://service.ssows.it.example", "UserManageException"), "com.huawei.it.support.usermanage.helper.UserManageException", QNameTable.createQName("", "fault"), QNameTable.createQName("http://helper.usermanage.support.it.example", "UserManageException"))};
		// Assigned straight to the static field; the options below then configure that same
		// object.
		_checkEmailOperation33 = new OperationDesc(
				"checkEmail",
				QNameTable.createQName(
						"http://service.ssows.it.example", "checkEmail"),
				_checkEmailParams, _checkEmailReturnParam,
				_checkEmailFaults, "");
		// checkEmailRequest1, together with checkEmailResponse1 set below, keeps this form apart
		// from descriptor 32.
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
		// rpc/literal, matching the empty encoding style in the invoke helper.
		_checkEmailOperation33.setUse(Use.LITERAL);
		_checkEmailOperation33.setStyle(Style.RPC);
		return _checkEmailOperation33;
	}

	/**
	 * Invoke factory for the four-part checkPassword. It follows the same cache, prime and clone
	 * steps as the other helpers, with _mc as the cached template and _mc2 as the per-call copy.
	 */
	private synchronized Invoke _getcheckPasswordInvoke34(
			java.lang.Object[] _myArgValues) throws WebServicesFault {
		MessageContext _mc = super.messageContexts[_checkPasswordIndex34];
		// Only the first call on this stub builds the template; each later call goes straight to
		// the clone.
		if (_mc == null) {
			_mc = new MessageContext(super.engine);
			// Binds descriptor 34, so requests go out as checkPasswordRequest with four string
			// parts.
			_mc.setOperation(_checkPasswordOperation34);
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
			// Cached after priming, inside the synchronized method, so another thread never finds
			// a half-set template in slot 34.
			super.messageContexts[_checkPasswordIndex34] = _mc;
		}
		// Set to null only so the variable is definitely assigned. The catch below always throws,
		// so a null never reaches the Invoke.
		MessageContext _mc2 = null;
		try {
			_mc2 = ((MessageContext) (_mc.clone()));
		}
		catch (CloneNotSupportedException e) {
			throw WebServicesFault.makeFault(e);
		}
		// Reads the inherited connection field directly; it is the same field the other helpers
		// read as super.connection.
		return new Invoke(this, connection, _mc2, _myArgValues);
	}

	/**
	 * Invoke factory for the two-part checkPassword in slot 35, called by checkPassword(String,
	 * String) before its try block.
	 */
	private synchronized Invoke _getcheckPasswordInvoke35(
			java.lang.Object[] _myArgValues) throws WebServicesFault {
		// Slot 35 is independent of slot 34, so using one checkPassword form never builds or
		// primes the other's template.
		MessageContext _mc = super.messageContexts[_checkPasswordIndex35];
		if (_mc == null) {
			_mc = new MessageContext(super.engine);
			// Binds descriptor 35, whose request is checkPasswordRequest1 with only uid and
			// password.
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
		// A definite-assignment placeholder: either the clone replaces it or the catch throws.
		MessageContext _mc2 = null;
		try {
			_mc2 = ((MessageContext) (_mc.clone()));
		}
		catch (CloneNotSupportedException e) {
			throw WebServicesFault.makeFault(e);
		}
		// The two-element argument array supplies uid and password, in that order.
		return new Invoke(this, connection, _mc2, _myArgValues);
	}

	/**
	 * Builds descriptor 34: checkPassword with userType, scopeType, uid and password and a boolean
	 * answer.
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
		// The four part descriptors are gathered here in the order the argument array follows.
		ParameterDesc[] _checkPasswordParams = {_checkPasswordParam0,  _checkPasswordParam1,  _checkPasswordParam2,  _checkPasswordParam3 };
		// A boolean return part named checkPasswordReturn; mode 2 marks it as the returned part.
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
		// One fault entry, naming UserManageException as the Java class the four-argument
		// checkPassword unwraps.
		FaultDesc[] _checkPasswordFaults={new FaultDesc(QNameTable.createQName("http://helper.usermanage.support.it.example", "UserManageException"), QNameTable.createQName("http://service.ssows.it.example", "UserManageException"), "com.huawei.it.support.usermanage.helper.UserManageException", QNameTable.createQName("", "fault"), QNameTable.createQName("http://helper.usermanage.support.it.example", "UserManageException"))};
		// Stored directly in the static field before the options are set on it.
		_checkPasswordOperation34 = new OperationDesc(
				"checkPassword",
				QNameTable.createQName(
						"http://service.ssows.it.example",
						"checkPassword"), _checkPasswordParams,
				_checkPasswordReturnParam, _checkPasswordFaults, "");
		// checkPasswordRequest, with no suffix, marks the four-part form.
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
	 * Builds descriptor 35: checkPassword with uid and password only.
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
		// Two parts, uid then password.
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
		// Same operation name as descriptor 34; the message names set next are what distinguish
		// the two.
		_checkPasswordOperation35 = new OperationDesc(
				"checkPassword",
				QNameTable.createQName(
						"http://service.ssows.it.example",
						"checkPassword"), _checkPasswordParams,
				_checkPasswordReturnParam, _checkPasswordFaults, "");
		// checkPasswordRequest1 is this two-part form's input message.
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

		// Returns the field just configured, which the caller in _staticInit stores again.
		return _checkPasswordOperation35;
	}

	/**
	 * Invoke factory for the two-part checkPasswordValue. The two-argument checkPasswordValue
	 * calls it from inside its try block.
	 */
	private synchronized Invoke _getcheckPasswordValueInvoke40(
			java.lang.Object[] _myArgValues) throws WebServicesFault {
		// Slot 40 holds the primed template once the first two-argument call has run.
		MessageContext _mc = super.messageContexts[_checkPasswordValueIndex40];
		if (_mc == null) {
			_mc = new MessageContext(super.engine);
			// Binds descriptor 40 (uid and password), sent as checkPasswordValueRequest.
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
			// Each call clones, leaving the template in slot 40 for later calls.
			_mc2 = ((MessageContext) (_mc.clone()));
		}
		catch (CloneNotSupportedException e) {
			throw WebServicesFault.makeFault(e);
		}
		// The two arguments are passed by position to the uid and password parts.
		return new Invoke(this, connection, _mc2, _myArgValues);
	}

	/**
	 * Invoke factory for the four-part checkPasswordValue, used by checkPasswordValue with four
	 * strings.
	 */
	private synchronized Invoke _getcheckPasswordValueInvoke41(
			java.lang.Object[] _myArgValues) throws WebServicesFault {
		// Slot 41 is the last slot of the 42-element array.
		MessageContext _mc = super.messageContexts[_checkPasswordValueIndex41];
		if (_mc == null) {
			_mc = new MessageContext(super.engine);
			// Binds descriptor 41, with userType and scopeType ahead of uid and password.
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
			// A clone for each call; the slot keeps the template.
			_mc2 = ((MessageContext) (_mc.clone()));
		}
		catch (CloneNotSupportedException e) {
			throw WebServicesFault.makeFault(e);
		}
		return new Invoke(this, connection, _mc2, _myArgValues);
	}

	/**
	 * Builds descriptor 40: checkPasswordValue with uid and password and a boolean answer.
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
		// Two parts, uid then password, the order used by checkPasswordValue(String, String).
		ParameterDesc[] _checkPasswordValueParams = {_checkPasswordValueParam0,  _checkPasswordValueParam1 };
		// The return part, checkPasswordValueReturn, is an xsd boolean.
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
		// The descriptor is created and stored in one step, then configured in place.
		_checkPasswordValueOperation40 = new OperationDesc(
				"checkPasswordValue",
				QNameTable.createQName(
						"http://service.ssows.it.example",
						"checkPasswordValue"),
				_checkPasswordValueParams,
				_checkPasswordValueReturnParam,
				_checkPasswordValueFaults, "");
		// checkPasswordValueRequest, with no suffix, goes with this short form.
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
		// rpc/literal, the same pairing the other descriptors use.
		_checkPasswordValueOperation40
				.setUse(Use.LITERAL);
		_checkPasswordValueOperation40
				.setStyle(Style.RPC);
		
		return _checkPasswordValueOperation40;
	}

	/**
	 * Builds descriptor 41: checkPasswordValue with userType, scopeType, uid and password.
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
		// Four parts in wire order.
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
		// Same name and return part as descriptor 40; only the parts and message names differ.
		_checkPasswordValueOperation41 = new OperationDesc(
				"checkPasswordValue",
				QNameTable.createQName(
						"http://service.ssows.it.example",
						"checkPasswordValue"),
				_checkPasswordValueParams,
				_checkPasswordValueReturnParam,
				_checkPasswordValueFaults, "");
		// checkPasswordValueRequest1 goes with this four-part form.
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

	/**
	 * Invoke factory for forceQueryUsers with a UIBean and a field array. The local first holds
	 * the cached template and is then reassigned to its clone, so the slot keeps the template
	 * while the Invoke gets the copy.
	 */
	private synchronized Invoke _getforceQueryUsersInvoke0(Object[] args)
			throws WebServicesFault {
		// Reads the slot through the inherited field without the super prefix; it is the same
		// array the constructor created.
		MessageContext msgContext = messageContexts[_forceQueryUsersIndex0];
		if (msgContext == null) {
			msgContext = new MessageContext(engine);
			// Binds descriptor 0, whose message names carry no suffix.
			msgContext.setOperation(_forceQueryUsersOperation0);
			msgContext.setUseSOAPAction(true);
			msgContext.setSOAPActionURI("");
			msgContext.setEncodingStyle("");
			msgContext.setProperty("send_type_attr", Boolean.FALSE);
			msgContext.setProperty("sendMultiRefs", Boolean.FALSE);
			// Priming runs once, before the template is cached in slot 0.
			primeMessageContext(msgContext);
			messageContexts[_forceQueryUsersIndex0] = msgContext;
		}
		try {
			// After this line the local refers only to the copy, no longer to the cached template.
			msgContext = (MessageContext) msgContext.clone();
		} catch (CloneNotSupportedException e) {
			throw WebServicesFault.makeFault(e);
		}

		// The argument array must hold the UIBean first and the String[] second.
		return new Invoke(this, connection, msgContext, args);
	}

	/**
	 * Invoke factory for forceQueryUsers with userType, scopeType, filter and field in slot 1. Its
	 * caller builds the Invoke outside its try block.
	 */
	private synchronized Invoke _getforceQueryUsersInvoke1(Object[] args)
			throws WebServicesFault {
		MessageContext msgContext = messageContexts[_forceQueryUsersIndex1];
		if (msgContext == null) {
			msgContext = new MessageContext(engine);
			// Binds descriptor 1, sent as forceQueryUsersRequest1.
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
			// The clone replaces the local reference; slot 1 still holds the template.
			msgContext = (MessageContext) msgContext.clone();
		} catch (CloneNotSupportedException e) {
			throw WebServicesFault.makeFault(e);
		}

		// Four arguments, three strings and then the field array, in descriptor 1's order.
		return new Invoke(this, connection, msgContext, args);
	}

	/**
	 * Invoke factory for forceQueryUsers with userType, scopeType, a UIBean and the field array,
	 * in slot 2.
	 */
	private synchronized Invoke _getforceQueryUsersInvoke2(Object[] args)
			throws WebServicesFault {
		MessageContext msgContext = messageContexts[_forceQueryUsersIndex2];
		if (msgContext == null) {
			msgContext = new MessageContext(engine);
			// Binds descriptor 2, sent as forceQueryUsersRequest2.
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
			// A per-call copy; the cached template in slot 2 is left as built.
			msgContext = (MessageContext) msgContext.clone();
		} catch (CloneNotSupportedException e) {
			throw WebServicesFault.makeFault(e);
		}

		return new Invoke(this, connection, msgContext, args);
	}

	/**
	 * Invoke factory for forceQueryUsers with filter and field in slot 3, used by
	 * forceQueryUsers(String, String[]).
	 */
	private synchronized Invoke _getforceQueryUsersInvoke3(Object[] args)
			throws WebServicesFault {
		MessageContext msgContext = messageContexts[_forceQueryUsersIndex3];
		if (msgContext == null) {
			msgContext = new MessageContext(engine);
			// Binds descriptor 3, sent as forceQueryUsersRequest3.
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
			// The Invoke receives the clone; slot 3 keeps the original.
			msgContext = (MessageContext) msgContext.clone();
		} catch (CloneNotSupportedException e) {
			throw WebServicesFault.makeFault(e);
		}

		// The filter string comes first and the field array second.
		return new Invoke(this, connection, msgContext, args);
	}

	/**
	 * Builds descriptor 0: forceQueryUsers with a UIBean and a UMReturnField array, answered with
	 * an ArrayOfXSDAnyType read as Object[].
	 */
	private static OperationDesc _getforceQueryUsersOperation0() {
		// The uiBean part uses the bean mapping and the field part the returnField array mapping,
		// both registered in initTypeMapping.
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
		paramDesc[0]
				.setOption("partQNameString",
						"{http://util.ssows.it.huawei.com}UIBean");
		paramDesc[0].setOption("partName", "UIBean");
		paramDesc[1]
				.setOption("partQNameString",
						"{http://util.ssows.it.huawei.com}UMReturnField");
		paramDesc[1].setOption("partName", "UMReturnField");
		// The return part is an array of xsd anyType items, so the Object[] it yields has no fixed
		// component type.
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
		// One fault entry, for UserManageException.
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
		// Created and stored in the static field, then configured below.
		_forceQueryUsersOperation0 = new OperationDesc("forceQueryUsers",
				QNameTable
						.createQName("http://service.ssows.it.huawei.com",
								"forceQueryUsers"), paramDesc, retDesc, faults,
				"");
		// forceQueryUsersRequest, with no suffix, names this form's input.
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
		_forceQueryUsersOperation0.setUse(Use.LITERAL);
		_forceQueryUsersOperation0.setStyle(Style.RPC);
		return _forceQueryUsersOperation0;
	}

	/**
	 * Builds descriptor 1: forceQueryUsers with userType, scopeType, filter and field.
	 */
	private static OperationDesc _getforceQueryUsersOperation1() {
		// Three xsd string parts followed by the field array.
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
		paramDesc[0].setOption("partQNameString",
				"{http://www.w3.org/2001/XMLSchema}string");
		paramDesc[0].setOption("partName", "string");
		paramDesc[1].setOption("partQNameString",
				"{http://www.w3.org/2001/XMLSchema}string");
		paramDesc[1].setOption("partName", "string");
		paramDesc[2].setOption("partQNameString",
				"{http://www.w3.org/2001/XMLSchema}string");
		paramDesc[2].setOption("partName", "string");
		// Only the last part uses the UMReturnField type.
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
		// Same operation QName as the other forceQueryUsers descriptors; only the messages and
		// parts differ.
		_forceQueryUsersOperation1 = new OperationDesc("forceQueryUsers",
				QNameTable
						.createQName("http://service.ssows.it.huawei.com",
								"forceQueryUsers"), paramDesc, retDesc, faults,
				"");
		// forceQueryUsersRequest1 names this form's input.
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
	 * Builds descriptor 2: forceQueryUsers with userType, scopeType, a UIBean and field.
	 */
	private static OperationDesc _getforceQueryUsersOperation2() {
		// Two strings, the bean and the field array, in wire order.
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
		// The third part is the UIBean bean type.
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
		// forceQueryUsersRequest2 names this form's input.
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
	 * Builds descriptor 3: forceQueryUsers with filter and field.
	 */
	private static OperationDesc _getforceQueryUsersOperation3() {
		// The filter string, then the field array.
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
		// forceQueryUsersRequest3 names this form's input.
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
	 * Invoke factory for the three-part getAccountExpiredDate in slot 26. The three-argument
	 * getAccountExpiredDate calls it inside its try block.
	 */
	private synchronized Invoke _getgetAccountExpiredDateInvoke26(Object[] args)
			throws WebServicesFault {
		MessageContext msgContext = messageContexts[_getAccountExpiredDateIndex26];
		if (msgContext == null) {
			msgContext = new MessageContext(engine);
			// Binds descriptor 26, whose answer is an xsd string.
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
			// Cloned for each call; the template stays in slot 26.
			msgContext = (MessageContext) msgContext.clone();
		} catch (CloneNotSupportedException e) {
			throw WebServicesFault.makeFault(e);
		}

		// The three string arguments fill userType, scopeType and uid, in that order.
		return new Invoke(this, connection, msgContext, args);
	}

	/**
	 * Invoke factory for the uid-only getAccountExpiredDate in slot 27.
	 */
	private synchronized Invoke _getgetAccountExpiredDateInvoke27(Object[] args)
			throws WebServicesFault {
		MessageContext msgContext = messageContexts[_getAccountExpiredDateIndex27];
		if (msgContext == null) {
			msgContext = new MessageContext(engine);
			// Binds descriptor 27, sent as getAccountExpiredDateRequest1.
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
			// A per-call copy of the slot 27 template.
			msgContext = (MessageContext) msgContext.clone();
		} catch (CloneNotSupportedException e) {
			throw WebServicesFault.makeFault(e);
		}

		return new Invoke(this, connection, msgContext, args);
	}

    /**
     * Builds descriptor 26: getAccountExpiredDate with userType, scopeType and uid, returning an
     * xsd string.
     */
    private static OperationDesc _getgetAccountExpiredDateOperation26() {
        // Three string parts in wire order.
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
        // The answer is an xsd string mapped to String, the type the public method casts to.
        ParameterDesc _param = new ParameterDesc(QNameTable.createQName("", "getAccountExpiredDateReturn"), (byte) 2, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, true, false, false, false, true, false);
        _param.setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        _param.setOption("partName", "string");

        // The fault list is built inline inside the constructor call.
        OperationDesc _operation = new OperationDesc("getAccountExpiredDate", QNameTable.createQName("http://service.ssows.it.huawei.com", "getAccountExpiredDate"), _params, _param
        , new FaultDesc[] {
            new FaultDesc(QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"), QNameTable.createQName("http://service.ssows.it.huawei.com", "UserManageException"), "com.huawei.it.support.usermanage.helper.UserManageException", QNameTable.createQName("", "fault"), QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"))
        }, "");
        // Stored before the options are set. The options go on the same object, so the static
        // field sees them too.
        _getAccountExpiredDateOperation26 = _operation;
        // getAccountExpiredDateRequest, with no suffix, marks this three-part form.
        _operation.setOption("inputMessageQName", QNameTable.createQName("http://service.ssows.it.huawei.com", "getAccountExpiredDateRequest"));
        _operation.setOption("ServiceQName", QNameTable.createQName("http://service.ssows.it.huawei.com", "UMServiceService"));
        _operation.setOption("inputName", "getAccountExpiredDateRequest");
        _operation.setOption("buildNum", "cf90721.10");
        _operation.setOption("outputName", "getAccountExpiredDateResponse");
        _operation.setOption("targetNamespace", "http://service.ssows.it.huawei.com");
        _operation.setOption("outputMessageQName", QNameTable.createQName("http://service.ssows.it.huawei.com", "getAccountExpiredDateResponse"));
        _operation.setOption("portTypeQName", QNameTable.createQName("http://service.ssows.it.huawei.com", "UMService"));

        _operation.setUse(Use.LITERAL);
        _operation.setStyle(Style.RPC);
        return _operation;
    }

    /**
     * Builds descriptor 27: the uid-only getAccountExpiredDate.
     */
    private static OperationDesc _getgetAccountExpiredDateOperation27() {
        // A single uid part.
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
        // Stored before configuration, as in descriptor 26.
        _getAccountExpiredDateOperation27 = _operation;
        // getAccountExpiredDateRequest1 marks this uid-only form.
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
     * Invoke factory for the three-part getGroups in slot 20. It is declared to return
     * Stub.Invoke, the same nested class the other helpers call Invoke; the short name works
     * because this class extends Stub.
     */
    private synchronized Stub.Invoke _getgetGroupsInvoke20(Object[] _args) throws WebServicesFault {
        MessageContext _context = super.messageContexts[_getGroupsIndex20];
        if (_context == null) {
            _context = new MessageContext(super.engine);
            // Binds descriptor 20, whose String[] answer is read through the ArrayOf_xsd_string
            // mapping.
            _context.setOperation(_getGroupsOperation20);
            _context.setUseSOAPAction(true);
            _context.setSOAPActionURI("");
            _context.setEncodingStyle("");
            _context.setProperty("send_type_attr", Boolean.FALSE);
            _context.setProperty("sendMultiRefs", Boolean.FALSE);
            super.primeMessageContext(_context);
            // Cached after priming, so each later call on this stub reuses it.
            super.messageContexts[_getGroupsIndex20] = _context;
        }
        MessageContext invokeContext;
        try {
            // invokeContext is the per-call clone; _context remains the cached template.
            invokeContext = (MessageContext) _context.clone();
        } catch (CloneNotSupportedException e) {
            throw WebServicesFault.makeFault(e);
        }
        // The three strings fill userType, scopeType and uid.
        return new Stub.Invoke(this,connection,invokeContext,_args);
    }

    /**
     * Invoke factory for the uid-only getGroups in slot 21, called by getGroups(String) before its
     * try block.
     */
    private synchronized Stub.Invoke _getgetGroupsInvoke21(Object[] _args) throws WebServicesFault {
        MessageContext _context = super.messageContexts[_getGroupsIndex21];
        if (_context == null) {
            _context = new MessageContext(super.engine);
            // Binds descriptor 21, sent as getGroupsRequest1.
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
            // A clone for each call, leaving the slot 21 template in place.
            invokeContext = (MessageContext) _context.clone();
        } catch (CloneNotSupportedException e) {
            throw WebServicesFault.makeFault(e);
        }
        return new Stub.Invoke(this,connection,invokeContext,_args);
    }

    /**
     * Builds descriptor 20: getGroups with userType, scopeType and uid, returning
     * ArrayOf_xsd_string as String[].
     */
    private static OperationDesc _getgetGroupsOperation20() {
        // Three string parts in wire order.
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
        // The return type ArrayOf_xsd_string has its own String[] registration, separate from the
        // UMReturnField one used by field parts.
        ParameterDesc _param = new ParameterDesc(QNameTable.createQName("", "getGroupsReturn"), (byte) 2, QNameTable.createQName("http://service.ssows.it.huawei.com", "ArrayOf_xsd_string"), String[].class, true, false, false, false, true, false);
        _param.setOption("partQNameString", "{http://service.ssows.it.huawei.com}ArrayOf_xsd_string");
        _param.setOption("partName", "ArrayOf_xsd_string");

        OperationDesc _operation = new OperationDesc("getGroups", QNameTable.createQName("http://service.ssows.it.huawei.com", "getGroups"), _params, _param
        , new FaultDesc[] {
            new FaultDesc(QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"), QNameTable.createQName("http://service.ssows.it.huawei.com", "UserManageException"), "com.huawei.it.support.usermanage.helper.UserManageException", QNameTable.createQName("", "fault"), QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"))
        }, "");
        // Stored before configuration.
        _getGroupsOperation20 = _operation;
        // getGroupsRequest, with no suffix, marks this three-part form.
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
     * Builds descriptor 21: the uid-only getGroups.
     */
    private static OperationDesc _getgetGroupsOperation21() {
        // One uid part.
        ParameterDesc[] _params = {
            new ParameterDesc(QNameTable.createQName("", "uid"), (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false, false, false, true, false)
        };
        _params[0].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        _params[0].setOption("partName", "string");
        // The same String[] return part as descriptor 20.
        ParameterDesc _param = new ParameterDesc(QNameTable.createQName("", "getGroupsReturn"), (byte) 2, QNameTable.createQName("http://service.ssows.it.huawei.com", "ArrayOf_xsd_string"), String[].class, true, false, false, false, true, false);
        _param.setOption("partQNameString", "{http://service.ssows.it.huawei.com}ArrayOf_xsd_string");
        _param.setOption("partName", "ArrayOf_xsd_string");

        OperationDesc _operation = new OperationDesc("getGroups", QNameTable.createQName("http://service.ssows.it.huawei.com", "getGroups"), _params, _param
        , new FaultDesc[] {
            new FaultDesc(QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"), QNameTable.createQName("http://service.ssows.it.huawei.com", "UserManageException"), "com.huawei.it.support.usermanage.helper.UserManageException", QNameTable.createQName("", "fault"), QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"))
        }, "");
        _getGroupsOperation21 = _operation;
        // getGroupsRequest1 marks this uid-only form.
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
     * Invoke factory for the three-part getLastPasswordChangedDate in slot 22.
     */
    private synchronized Stub.Invoke _getgetLastPasswordChangedDateInvoke22(Object[] _args) throws WebServicesFault {
        MessageContext _context = super.messageContexts[_getLastPasswordChangedDateIndex22];
        if (_context == null) {
            _context = new MessageContext(super.engine);
            // Binds descriptor 22, with userType, scopeType and uid.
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
            // A per-call clone; slot 22 keeps the template.
            invokeContext = (MessageContext) _context.clone();
        } catch (CloneNotSupportedException e) {
            throw WebServicesFault.makeFault(e);
        }
        // The arguments go by position into the three parts.
        return new Stub.Invoke(this,connection,invokeContext,_args);
    }

    /**
     * Invoke factory for the uid-only getLastPasswordChangedDate in slot 23.
     */
    private synchronized Stub.Invoke _getgetLastPasswordChangedDateInvoke23(Object[] _args) throws WebServicesFault {
        MessageContext _context = super.messageContexts[_getLastPasswordChangedDateIndex23];
        if (_context == null) {
            _context = new MessageContext(super.engine);
            // Binds descriptor 23, sent as getLastPasswordChangedDateRequest1.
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
            // A clone for each call; the slot 23 template is not altered.
            invokeContext = (MessageContext) _context.clone();
        } catch (CloneNotSupportedException e) {
            throw WebServicesFault.makeFault(e);
        }
        return new Stub.Invoke(this,connection,invokeContext,_args);
    }

    /**
     * Builds descriptor 22: getLastPasswordChangedDate with userType, scopeType and uid, returning
     * a string.
     */
    private static OperationDesc _getgetLastPasswordChangedDateOperation22() {
        // Three string parts in wire order.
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
        // The xsd string return part, read back as String.
        ParameterDesc _param = new ParameterDesc(QNameTable.createQName("", "getLastPasswordChangedDateReturn"), (byte) 2, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, true, false, false, false, true, false);
        _param.setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        _param.setOption("partName", "string");

        OperationDesc _operation = new OperationDesc("getLastPasswordChangedDate", QNameTable.createQName("http://service.ssows.it.huawei.com", "getLastPasswordChangedDate"), _params, _param
        , new FaultDesc[] {
            new FaultDesc(QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"), QNameTable.createQName("http://service.ssows.it.huawei.com", "UserManageException"), "com.huawei.it.support.usermanage.helper.UserManageException", QNameTable.createQName("", "fault"), QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"))
        }, "");
        // Stored before the options are set on the same object.
        _getLastPasswordChangedDateOperation22 = _operation;
        // getLastPasswordChangedDateRequest, with no suffix, marks this three-part form.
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

/**
 * Builds descriptor 23, the uid-only getLastPasswordChangedDate, with each piece built on one
 * line.
 */
private static OperationDesc _getgetLastPasswordChangedDateOperation23() {
        // A single uid part.
        ParameterDesc[] params = new ParameterDesc[]{new ParameterDesc(QNameTable.createQName("", "uid"), (byte)1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false, false, false, true, false)};
        params[0].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        params[0].setOption("partName", "string");
        // An xsd string return part, as in descriptor 22.
        ParameterDesc returnDesc = new ParameterDesc(QNameTable.createQName("", "getLastPasswordChangedDateReturn"), (byte)2, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, true, false, false, false, true, false);
        returnDesc.setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        returnDesc.setOption("partName", "string");
        FaultDesc[] faults = new FaultDesc[]{new FaultDesc(QNameTable.createQName("http://helper.usermanage.support.corp.example", "UserManageException"), QNameTable.createQName("http://service.ssows.corp.example", "UserManageException"), "com.huawei.it.support.usermanage.helper.UserManageException", QNameTable.createQName("", "fault"), QNameTable.createQName("http://helper.usermanage.support.corp.example", "UserManageException"))};
        // Created and stored in the static field in one step.
        _getLastPasswordChangedDateOperation23 = new OperationDesc("getLastPasswordChangedDate", QNameTable.createQName("http://service.ssows.corp.example", "getLastPasswordChangedDate"), params, returnDesc, faults, "");
        // getLastPasswordChangedDateRequest1 marks this uid-only form.
        _getLastPasswordChangedDateOperation23.setOption("inputMessageQName", QNameTable.createQName("http://service.ssows.corp.example", "getLastPasswordChangedDateRequest1"));
        _getLastPasswordChangedDateOperation23.setOption("ServiceQName", QNameTable.createQName("http://service.ssows.corp.example", "UMServiceService"));
        _getLastPasswordChangedDateOperation23.setOption("inputName", "getLastPasswordChangedDateRequest1");
        _getLastPasswordChangedDateOperation23.setOption("buildNum", "cf90721.10");
        _getLastPasswordChangedDateOperation23.setOption("outputName", "getLastPasswordChangedDateResponse1");
        _getLastPasswordChangedDateOperation23.setOption("targetNamespace", "http://service.ssows.corp.example");
        _getLastPasswordChangedDateOperation23.setOption("outputMessageQName", QNameTable.createQName("http://service.ssows.corp.example", "getLastPasswordChangedDateResponse1"));
        _getLastPasswordChangedDateOperation23.setOption("portTypeQName", QNameTable.createQName("http://service.ssows.corp.example", "UMService"));
        _getLastPasswordChangedDateOperation23.setUse(Use.LITERAL);
        _getLastPasswordChangedDateOperation23.setStyle(Style.RPC);
        return _getLastPasswordChangedDateOperation23;
    }

/**
 * Invoke factory for getUserInfo with userType, scopeType, uid and field in slot 36. One
 * Boolean.FALSE local serves both property settings.
 */
private synchronized Invoke _getgetUserInfoInvoke36(Object[] args) throws WebServicesFault {
        // The slot index is read through this stub instance; the cache array itself belongs to the
        // base Stub.
        MessageContext context = super.messageContexts[this._getUserInfoIndex36];
        if (context == null) {
            context = new MessageContext(super.engine);
            // Binds descriptor 36, the getUserInfoRequest form.
            context.setOperation(_getUserInfoOperation36);
            context.setUseSOAPAction(true);
            context.setSOAPActionURI("");
            context.setEncodingStyle("");
            // A shared false value for the two properties below: no type attributes and no
            // multi-reference values.
            Boolean flag = Boolean.FALSE;
            context.setProperty("send_type_attr", flag);
            context.setProperty("sendMultiRefs", flag);
            super.primeMessageContext(context);
            super.messageContexts[this._getUserInfoIndex36] = context;
        }

        try {
            // The local is replaced by its clone; slot 36 keeps the template.
            context = (MessageContext)context.clone();
        } catch (CloneNotSupportedException e) {
            throw WebServicesFault.makeFault(e);
        }

        // Four arguments: three strings, then the field array.
        return new Invoke(this, super.connection, context, args);
    }

/**
 * Invoke factory for the uid-only getUserInfo in slot 37.
 */
private synchronized Invoke _getgetUserInfoInvoke37(Object[] args) throws WebServicesFault {
        MessageContext context = super.messageContexts[this._getUserInfoIndex37];
        if (context == null) {
            context = new MessageContext(super.engine);
            // Binds descriptor 37, sent as getUserInfoRequest1.
            context.setOperation(_getUserInfoOperation37);
            context.setUseSOAPAction(true);
            context.setSOAPActionURI("");
            context.setEncodingStyle("");
            Boolean flag = Boolean.FALSE;
            context.setProperty("send_type_attr", flag);
            context.setProperty("sendMultiRefs", flag);
            super.primeMessageContext(context);
            super.messageContexts[this._getUserInfoIndex37] = context;
        }

        try {
            // A per-call copy of the slot 37 template.
            context = (MessageContext)context.clone();
        } catch (CloneNotSupportedException e) {
            throw WebServicesFault.makeFault(e);
        }

        return new Invoke(this, super.connection, context, args);
    }

/**
 * Invoke factory for getUserInfo with userType, scopeType and uid in slot 38.
 */
private synchronized Invoke _getgetUserInfoInvoke38(Object[] args) throws WebServicesFault {
        MessageContext context = super.messageContexts[this._getUserInfoIndex38];
        if (context == null) {
            context = new MessageContext(super.engine);
            // Binds descriptor 38, sent as getUserInfoRequest2.
            context.setOperation(_getUserInfoOperation38);
            context.setUseSOAPAction(true);
            context.setSOAPActionURI("");
            context.setEncodingStyle("");
            Boolean flag = Boolean.FALSE;
            context.setProperty("send_type_attr", flag);
            context.setProperty("sendMultiRefs", flag);
            super.primeMessageContext(context);
            super.messageContexts[this._getUserInfoIndex38] = context;
        }

        try {
            // A per-call copy of the slot 38 template.
            context = (MessageContext)context.clone();
        } catch (CloneNotSupportedException e) {
            throw WebServicesFault.makeFault(e);
        }

        return new Invoke(this, super.connection, context, args);
    }

/**
 * Invoke factory for getUserInfo with uid and the field array in slot 39.
 */
private synchronized Invoke _getgetUserInfoInvoke39(Object[] args) throws WebServicesFault {
        MessageContext context = super.messageContexts[this._getUserInfoIndex39];
        if (context == null) {
            context = new MessageContext(super.engine);
            // Binds descriptor 39, sent as getUserInfoRequest3.
            context.setOperation(_getUserInfoOperation39);
            context.setUseSOAPAction(true);
            context.setSOAPActionURI("");
            context.setEncodingStyle("");
            Boolean flag = Boolean.FALSE;
            context.setProperty("send_type_attr", flag);
            context.setProperty("sendMultiRefs", flag);
            super.primeMessageContext(context);
            super.messageContexts[this._getUserInfoIndex39] = context;
        }

        try {
            // A per-call copy of the slot 39 template.
            context = (MessageContext)context.clone();
        } catch (CloneNotSupportedException e) {
            throw WebServicesFault.makeFault(e);
        }

        // The uid comes first and the String[] field list second.
        return new Invoke(this, super.connection, context, args);
    }

/**
 * Builds descriptor 36: getUserInfo with userType, scopeType, uid and field, returning a UIBean.
 */
private static OperationDesc _getgetUserInfoOperation36() {
        // Four parts on one line: three xsd strings and the UMReturnField array.
        ParameterDesc[] params = new ParameterDesc[]{new ParameterDesc(QNameTable.createQName("", "userType"), (byte)1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false, false, false, true, false), new ParameterDesc(QNameTable.createQName("", "scopeType"), (byte)1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false, false, false, true, false), new ParameterDesc(QNameTable.createQName("", "uid"), (byte)1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false, false, false, true, false), new ParameterDesc(QNameTable.createQName("", "field"), (byte)1, QNameTable.createQName("http://util.ssows.corp.example", "UMReturnField"), String[].class, false, false, false, false, true, false)};
        params[0].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        params[0].setOption("partName", "string");
        params[1].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        params[1].setOption("partName", "string");
        params[2].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        params[2].setOption("partName", "string");
        // The field part's UMReturnField type is what selects the returnField array mapping.
        params[3].setOption("partQNameString", "{http://util.ssows.corp.example}UMReturnField");
        params[3].setOption("partName", "UMReturnField");
        // A UIBean return part, read back through the bean mapping.
        ParameterDesc returnDesc = new ParameterDesc(QNameTable.createQName("", "getUserInfoReturn"), (byte)2, QNameTable.createQName("http://util.ssows.corp.example", "UIBean"), UIBean.class, true, false, false, false, true, false);
        returnDesc.setOption("partQNameString", "{http://util.ssows.corp.example}UIBean");
        returnDesc.setOption("partName", "UIBean");
        FaultDesc[] faults = new FaultDesc[]{new FaultDesc(QNameTable.createQName("http://helper.usermanage.support.corp.example", "UserManageException"), QNameTable.createQName("http://service.ssows.corp.example", "UserManageException"), "com.huawei.it.support.usermanage.helper.UserManageException", QNameTable.createQName("", "fault"), QNameTable.createQName("http://helper.usermanage.support.corp.example", "UserManageException"))};
        // Created and stored in one step.
        _getUserInfoOperation36 = new OperationDesc("getUserInfo", QNameTable.createQName("http://service.ssows.corp.example", "getUserInfo"), params, returnDesc, faults, "");
        // getUserInfoRequest, with no suffix, marks the four-part form.
        _getUserInfoOperation36.setOption("inputMessageQName", QNameTable.createQName("http://service.ssows.corp.example", "getUserInfoRequest"));
        _getUserInfoOperation36.setOption("ServiceQName", QNameTable.createQName("http://service.ssows.corp.example", "UMServiceService"));
        _getUserInfoOperation36.setOption("inputName", "getUserInfoRequest");
        _getUserInfoOperation36.setOption("buildNum", "cf90721.10");
        _getUserInfoOperation36.setOption("outputName", "getUserInfoResponse");
        _getUserInfoOperation36.setOption("targetNamespace", "http://service.ssows.corp.example");
        _getUserInfoOperation36.setOption("outputMessageQName", QNameTable.createQName("http://service.ssows.corp.example", "getUserInfoResponse"));
        _getUserInfoOperation36.setOption("portTypeQName", QNameTable.createQName("http://service.ssows.corp.example", "UMService"));
        _getUserInfoOperation36.setUse(Use.LITERAL);
        _getUserInfoOperation36.setStyle(Style.RPC);
        return _getUserInfoOperation36;
    }

/**
 * Builds descriptor 37: the uid-only getUserInfo.
 */
private static OperationDesc _getgetUserInfoOperation37() {
        // One uid part.
        ParameterDesc[] params = new ParameterDesc[]{new ParameterDesc(QNameTable.createQName("", "uid"), (byte)1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false, false, false, true, false)};
        params[0].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        params[0].setOption("partName", "string");
        ParameterDesc returnDesc = new ParameterDesc(QNameTable.createQName("", "getUserInfoReturn"), (byte)2, QNameTable.createQName("http://util.ssows.corp.example", "UIBean"), UIBean.class, true, false, false, false, true, false);
        returnDesc.setOption("partQNameString", "{http://util.ssows.corp.example}UIBean");
        returnDesc.setOption("partName", "UIBean");
        FaultDesc[] faults = new FaultDesc[]{new FaultDesc(QNameTable.createQName("http://helper.usermanage.support.corp.example", "UserManageException"), QNameTable.createQName("http://service.ssows.corp.example", "UserManageException"), "com.huawei.it.support.usermanage.helper.UserManageException", QNameTable.createQName("", "fault"), QNameTable.createQName("http://helper.usermanage.support.corp.example", "UserManageException"))};
        // Created and stored in one step, then configured in place.
        _getUserInfoOperation37 = new OperationDesc("getUserInfo", QNameTable.createQName("http://service.ssows.corp.example", "getUserInfo"), params, returnDesc, faults, "");
        // getUserInfoRequest1 marks the uid-only form.
        _getUserInfoOperation37.setOption("inputMessageQName", QNameTable.createQName("http://service.ssows.corp.example", "getUserInfoRequest1"));
        _getUserInfoOperation37.setOption("ServiceQName", QNameTable.createQName("http://service.ssows.corp.example", "UMServiceService"));
        _getUserInfoOperation37.setOption("inputName", "getUserInfoRequest1");
        _getUserInfoOperation37.setOption("buildNum", "cf90721.10");
        _getUserInfoOperation37.setOption("outputName", "getUserInfoResponse1");
        _getUserInfoOperation37.setOption("targetNamespace", "http://service.ssows.corp.example");
        _getUserInfoOperation37.setOption("outputMessageQName", QNameTable.createQName("http://service.ssows.corp.example", "getUserInfoResponse1"));
        _getUserInfoOperation37.setOption("portTypeQName", QNameTable.createQName("http://service.ssows.corp.example", "UMService"));
        _getUserInfoOperation37.setUse(Use.LITERAL);
        _getUserInfoOperation37.setStyle(Style.RPC);
        return _getUserInfoOperation37;
    }

/**
 * Builds descriptor 38: getUserInfo with userType, scopeType and uid, without a field list.
 */
private static OperationDesc _getgetUserInfoOperation38() {
        // Three string parts and no field array.
        ParameterDesc[] params = new ParameterDesc[]{new ParameterDesc(QNameTable.createQName("", "userType"), (byte)1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false, false, false, true, false), new ParameterDesc(QNameTable.createQName("", "scopeType"), (byte)1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false, false, false, true, false), new ParameterDesc(QNameTable.createQName("", "uid"), (byte)1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false, false, false, true, false)};
        params[0].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        params[0].setOption("partName", "string");
        params[1].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        params[1].setOption("partName", "string");
        params[2].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        params[2].setOption("partName", "string");
        ParameterDesc returnDesc = new ParameterDesc(QNameTable.createQName("", "getUserInfoReturn"), (byte)2, QNameTable.createQName("http://util.ssows.corp.example", "UIBean"), UIBean.class, true, false, false, false, true, false);
        returnDesc.setOption("partQNameString", "{http://util.ssows.corp.example}UIBean");
        returnDesc.setOption("partName", "UIBean");
        FaultDesc[] faults = new FaultDesc[]{new FaultDesc(QNameTable.createQName("http://helper.usermanage.support.corp.example", "UserManageException"), QNameTable.createQName("http://service.ssows.corp.example", "UserManageException"), "com.huawei.it.support.usermanage.helper.UserManageException", QNameTable.createQName("", "fault"), QNameTable.createQName("http://helper.usermanage.support.corp.example", "UserManageException"))};
        // Created and stored in one step.
        _getUserInfoOperation38 = new OperationDesc("getUserInfo", QNameTable.createQName("http://service.ssows.corp.example", "getUserInfo"), params, returnDesc, faults, "");
        // getUserInfoRequest2 marks this three-part form.
        _getUserInfoOperation38.setOption("inputMessageQName", QNameTable.createQName("http://service.ssows.corp.example", "getUserInfoRequest2"));
        _getUserInfoOperation38.setOption("ServiceQName", QNameTable.createQName("http://service.ssows.corp.example", "UMServiceService"));
        _getUserInfoOperation38.setOption("inputName", "getUserInfoRequest2");
        _getUserInfoOperation38.setOption("buildNum", "cf90721.10");
        _getUserInfoOperation38.setOption("outputName", "getUserInfoResponse2");
        _getUserInfoOperation38.setOption("targetNamespace", "http://service.ssows.corp.example");
        _getUserInfoOperation38.setOption("outputMessageQName", QNameTable.createQName("http://service.ssows.corp.example", "getUserInfoResponse2"));
        _getUserInfoOperation38.setOption("portTypeQName", QNameTable.createQName("http://service.ssows.corp.example", "UMService"));
        _getUserInfoOperation38.setUse(Use.LITERAL);
        _getUserInfoOperation38.setStyle(Style.RPC);
        return _getUserInfoOperation38;
    }

/**
 * Builds descriptor 39: getUserInfo with uid and the field array.
 */
private static OperationDesc _getgetUserInfoOperation39() {
        // The uid string, then the UMReturnField array.
        ParameterDesc[] params = new ParameterDesc[]{new ParameterDesc(QNameTable.createQName("", "uid"), (byte)1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false, false, false, true, false), new ParameterDesc(QNameTable.createQName("", "field"), (byte)1, QNameTable.createQName("http://util.ssows.corp.example", "UMReturnField"), String[].class, false, false, false, false, true, false)};
        params[0].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        params[0].setOption("partName", "string");
        params[1].setOption("partQNameString", "{http://util.ssows.corp.example}UMReturnField");
        params[1].setOption("partName", "UMReturnField");
        ParameterDesc returnDesc = new ParameterDesc(QNameTable.createQName("", "getUserInfoReturn"), (byte)2, QNameTable.createQName("http://util.ssows.corp.example", "UIBean"), UIBean.class, true, false, false, false, true, false);
        returnDesc.setOption("partQNameString", "{http://util.ssows.corp.example}UIBean");
        returnDesc.setOption("partName", "UIBean");
        FaultDesc[] faults = new FaultDesc[]{new FaultDesc(QNameTable.createQName("http://helper.usermanage.support.corp.example", "UserManageException"), QNameTable.createQName("http://service.ssows.corp.example", "UserManageException"), "com.huawei.it.support.usermanage.helper.UserManageException", QNameTable.createQName("", "fault"), QNameTable.createQName("http://helper.usermanage.support.corp.example", "UserManageException"))};
        // Created and stored in one step.
        _getUserInfoOperation39 = new OperationDesc("getUserInfo", QNameTable.createQName("http://service.ssows.corp.example", "getUserInfo"), params, returnDesc, faults, "");
        // getUserInfoRequest3 marks the uid and field form.
        _getUserInfoOperation39.setOption("inputMessageQName", QNameTable.createQName("http://service.ssows.corp.example", "getUserInfoRequest3"));
        _getUserInfoOperation39.setOption("ServiceQName", QNameTable.createQName("http://service.ssows.corp.example", "UMServiceService"));
        _getUserInfoOperation39.setOption("inputName", "getUserInfoRequest3");
        _getUserInfoOperation39.setOption("buildNum", "cf90721.10");
        _getUserInfoOperation39.setOption("outputName", "getUserInfoResponse3");
        _getUserInfoOperation39.setOption("targetNamespace", "http://service.ssows.corp.example");
        _getUserInfoOperation39.setOption("outputMessageQName", QNameTable.createQName("http://service.ssows.corp.example", "getUserInfoResponse3"));
        _getUserInfoOperation39.setOption("portTypeQName", QNameTable.createQName("http://service.ssows.corp.example", "UMService"));
        _getUserInfoOperation39.setUse(Use.LITERAL);
        _getUserInfoOperation39.setStyle(Style.RPC);
        return _getUserInfoOperation39;
    }

/**
 * Invoke factory for the uid-only isAccountValid in slot 24. isAccountValid(String) calls it
 * inside its try block.
 */
private synchronized Invoke _getisAccountValidInvoke24(Object[] args) throws WebServicesFault {
        MessageContext context = super.messageContexts[this._isAccountValidIndex24];
        if (context == null) {
            context = new MessageContext(super.engine);
            // Binds descriptor 24, the single-part form with a boolean answer.
            context.setOperation(_isAccountValidOperation24);
            context.setUseSOAPAction(true);
            context.setSOAPActionURI("");
            context.setEncodingStyle("");
            Boolean flag = Boolean.FALSE;
            context.setProperty("send_type_attr", flag);
            context.setProperty("sendMultiRefs", flag);
            super.primeMessageContext(context);
            super.messageContexts[this._isAccountValidIndex24] = context;
        }

        try {
            // The clone goes to the Invoke; slot 24 keeps the template.
            context = (MessageContext)context.clone();
        } catch (CloneNotSupportedException e) {
            throw WebServicesFault.makeFault(e);
        }

        return new Invoke(this, super.connection, context, args);
    }

	/**
	 * Invoke factory for the three-part isAccoutExpired in slot 19, called by the three-argument
	 * isAccoutExpired before its try block.
	 */
	private synchronized Invoke _getisAccoutExpiredInvoke19(Object parms[]) throws WebServicesFault {
		MessageContext msgContext = super.messageContexts[_isAccoutExpiredIndex19];
		if (msgContext == null) {
			msgContext = new MessageContext(super.engine);
			// Binds descriptor 19, sent as isAccoutExpiredRequest1.
			msgContext.setOperation(_isAccoutExpiredOperation19);
			msgContext.setUseSOAPAction(true);
			msgContext.setSOAPActionURI("");
			msgContext.setEncodingStyle("");
			msgContext.setProperty("send_type_attr", Boolean.FALSE);
			msgContext.setProperty("sendMultiRefs", Boolean.FALSE);
			super.primeMessageContext(msgContext);
			super.messageContexts[_isAccoutExpiredIndex19] = msgContext;
		}
		MessageContext processmsgContext;
		try {
			// processmsgContext is the per-call clone; msgContext stays the cached template.
			processmsgContext = (MessageContext) msgContext.clone();
		} catch (CloneNotSupportedException ec) {
			throw WebServicesFault.makeFault(ec);
		}
		// this.connection is the inherited connection set in the constructor.
		return new Stub.Invoke(this, this.connection, processmsgContext, parms);
	}

	/**
	 * Invoke factory for the two-part isIPValid in slot 28.
	 */
	private synchronized Invoke _getisIPValidInvoke28(Object parms[]) throws WebServicesFault {
		MessageContext msgContext = super.messageContexts[_isIPValidIndex28];
		if (msgContext == null) {
			msgContext = new MessageContext(super.engine);
			// Binds descriptor 28, with uid and ip.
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
			// A per-call copy; slot 28 keeps the template.
			processmsgContext = (MessageContext) msgContext.clone();
		} catch (CloneNotSupportedException ec) {
			throw WebServicesFault.makeFault(ec);
		}
		// The two strings fill uid and ip, in that order.
		return new Stub.Invoke(this, this.connection, processmsgContext, parms);
	}

	/**
	 * Invoke factory for the four-part isIPValid in slot 29.
	 */
	private synchronized Invoke _getisIPValidInvoke29(Object parms[]) throws WebServicesFault {
		MessageContext msgContext = super.messageContexts[_isIPValidIndex29];
		if (msgContext == null) {
			msgContext = new MessageContext(super.engine);
			// Binds descriptor 29, sent as isIPValidRequest1.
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
			// A per-call copy of the slot 29 template.
			processmsgContext = (MessageContext) msgContext.clone();
		} catch (CloneNotSupportedException ec) {
			throw WebServicesFault.makeFault(ec);
		}
		return new Stub.Invoke(this, this.connection, processmsgContext, parms);
	}

	/**
	 * Invoke factory for the uid-only isAccoutExpired in slot 18, used by isAccoutExpired(String).
	 */
	private synchronized Invoke _getisAccoutExpiredInvoke18(Object parms[]) throws WebServicesFault {
		MessageContext msgContext = super.messageContexts[_isAccoutExpiredIndex18];
		if (msgContext == null) {
			msgContext = new MessageContext(super.engine);
			// Binds descriptor 18, the single-part form.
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
			// A per-call copy of the slot 18 template.
			processmsgContext = (MessageContext) msgContext.clone();
		} catch (CloneNotSupportedException ec) {
			throw WebServicesFault.makeFault(ec);
		}
		return new Stub.Invoke(this, this.connection, processmsgContext, parms);
	}

	/**
	 * Builds descriptor 18: isAccoutExpired with uid only, returning a boolean. The part and fault
	 * arrays are sized first and then filled by index.
	 */
	private static OperationDesc _getisAccoutExpiredOperation18() {
		// A one-element array for the single uid part.
		ParameterDesc param[] = new ParameterDesc[1];
		param[0] = new ParameterDesc(QNameTable.createQName("", "uid"), (byte) 1,
				QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false,
				false, false, true, false);
		param[0].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
		param[0].setOption("partName", "string");
		// A boolean return part named isAccoutExpiredReturn.
		ParameterDesc o = new ParameterDesc(QNameTable.createQName("", "isAccoutExpiredReturn"), (byte) 2,
				QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "boolean"), boolean.class, true, false,
				false, false, true, false);
		o.setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}boolean");
		o.setOption("partName", "boolean");
		// A one-element fault array for UserManageException.
		FaultDesc[] fault = new FaultDesc[1];
		fault[0] = new FaultDesc(QNameTable.createQName("http://helper.usermanage.support.it.huawei.com",
				"UserManageException"),
				QNameTable.createQName("http://service.ssows.it.huawei.com", "UserManageException"),
				"com.huawei.it.support.usermanage.helper.UserManageException", QNameTable.createQName("", "fault"),
				QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"));
		// Stored, then configured in place.
		_isAccoutExpiredOperation18 = new OperationDesc("isAccoutExpired",
				QNameTable.createQName("http://service.ssows.it.huawei.com", "isAccoutExpired"), param, o, fault, "");
		// isAccoutExpiredRequest, with no suffix, marks the uid-only form.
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
		_isAccoutExpiredOperation18.setUse(Use.LITERAL);
		_isAccoutExpiredOperation18.setStyle(Style.RPC);
		return _isAccoutExpiredOperation18;
	}

	/**
	 * Builds descriptor 19: isAccoutExpired with userType, scopeType and uid.
	 */
	private static OperationDesc _getisAccoutExpiredOperation19() {
		// Three slots, filled in wire order: userType, scopeType, uid.
		ParameterDesc param[] = new ParameterDesc[3];
		param[0] = new ParameterDesc(QNameTable.createQName("", "userType"), (byte) 1,
				QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false,
				false, false, true, false);
		param[1] = new ParameterDesc(QNameTable.createQName("", "scopeType"), (byte) 1,
				QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false,
				false, false, true, false);
		param[2] = new ParameterDesc(QNameTable.createQName("", "uid"), (byte) 1,
				QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false,
				false, false, true, false);
		// The part options are set only after all three parts exist.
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
		// Same operation QName as descriptor 18; the messages below separate the two.
		_isAccoutExpiredOperation19 = new OperationDesc("isAccoutExpired",
				QNameTable.createQName("http://service.ssows.it.huawei.com", "isAccoutExpired"), param, o, fault, "");
		// isAccoutExpiredRequest1 marks the three-part form.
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
	 * Invoke factory for the three-part isAccountValid in slot 25.
	 */
	private synchronized Invoke _getisAccountValidInvoke25(Object parms[]) throws WebServicesFault {
		MessageContext msgContext = super.messageContexts[_isAccountValidIndex25];
		if (msgContext == null) {
			msgContext = new MessageContext(super.engine);
			// Binds descriptor 25, sent as isAccountValidRequest1.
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
			// A per-call copy of the slot 25 template.
			processmsgContext = (MessageContext) msgContext.clone();
		} catch (CloneNotSupportedException ec) {
			throw WebServicesFault.makeFault(ec);
		}
		return new Stub.Invoke(this, this.connection, processmsgContext, parms);
	}

	/**
	 * Builds descriptor 24: isAccountValid with uid only and a boolean answer.
	 */
	private static OperationDesc _getisAccountValidOperation24() {
		// A one-element part array.
		ParameterDesc param[] = new ParameterDesc[1];
		param[0] = new ParameterDesc(QNameTable.createQName("", "uid"), (byte) 1,
				QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false,
				false, false, true, false);
		param[0].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
		param[0].setOption("partName", "string");
		// A boolean return part named isAccountValidReturn.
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
		// Stored, then configured in place.
		_isAccountValidOperation24 = new OperationDesc("isAccountValid",
				QNameTable.createQName("http://service.ssows.it.huawei.com", "isAccountValid"), param, o, fault, "");
		// isAccountValidRequest, with no suffix, marks the uid-only form.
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
	 * Builds descriptor 25: isAccountValid with userType, scopeType and uid.
	 */
	private static OperationDesc _getisAccountValidOperation25() {
		// Three slots, filled in wire order.
		ParameterDesc param[] = new ParameterDesc[3];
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
		// Same operation QName as descriptor 24.
		_isAccountValidOperation25 = new OperationDesc("isAccountValid",
				QNameTable.createQName("http://service.ssows.it.huawei.com", "isAccountValid"), param, o, fault, "");
		// isAccountValidRequest1 marks the three-part form.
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
	 * Builds descriptor 28: isIPValid with uid and ip and a boolean answer.
	 */
	private static OperationDesc _getisIPValidOperation28() {
		// A two-element array, uid first and ip second.
		ParameterDesc param[] = new ParameterDesc[2];
		param[0] = new ParameterDesc(QNameTable.createQName("", "uid"), (byte) 1,
				QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"), String.class, false, false,
				false, false, true, false);
		param[0].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
		param[0].setOption("partName", "string");
		// The ip part is another xsd string.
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
		// Stored, then configured in place.
		_isIPValidOperation28 = new OperationDesc("isIPValid",
				QNameTable.createQName("http://service.ssows.it.huawei.com", "isIPValid"), param, o, fault, "");
		// isIPValidRequest, with no suffix, marks the two-part form.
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

    /**
     * Builds descriptor 29: isIPValid with userType, scopeType, uid and ip.
     */
    private static OperationDesc _getisIPValidOperation29() {
        // Four string parts in wire order.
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
        _paramDescs[0].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        _paramDescs[0].setOption("partName", "string");
        _paramDescs[1].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        _paramDescs[1].setOption("partName", "string");
        _paramDescs[2].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        _paramDescs[2].setOption("partName", "string");
        _paramDescs[3].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        _paramDescs[3].setOption("partName", "string");
        ParameterDesc _returnDesc = new ParameterDesc(QNameTable.createQName("", "isIPValidReturn"), (byte) 2,
                QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "boolean"), boolean.class, true, false,
                false, false, true, false);
        _returnDesc.setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}boolean");
        _returnDesc.setOption("partName", "boolean");
        FaultDesc[] _faults = {new FaultDesc(QNameTable.createQName("http://helper.usermanage.support.it.huawei.com",
                "UserManageException"),
                QNameTable.createQName("http://service.ssows.it.huawei.com", "UserManageException"),
                "com.huawei.it.support.usermanage.helper.UserManageException", QNameTable.createQName("", "fault"),
                QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"))};
        // Same operation QName as descriptor 28.
        _isIPValidOperation29 = new OperationDesc("isIPValid",
                QNameTable.createQName("http://service.ssows.it.huawei.com", "isIPValid"), _paramDescs, _returnDesc,
                _faults, "");
        // isIPValidRequest1 marks the four-part form.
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
        _isIPValidOperation29.setUse(Use.LITERAL);
        _isIPValidOperation29.setStyle(Style.RPC);
        return _isIPValidOperation29;
    }

    /**
     * Invoke factory for the three-part isUserExist in slot 30.
     */
    private synchronized Stub.Invoke _getisUserExistInvoke30(Object[] _params) throws WebServicesFault {
        MessageContext _context = super.messageContexts[_isUserExistIndex30];
        if (_context == null) {
            _context = new MessageContext(super.engine);
            // Binds descriptor 30, with userType, scopeType and uid.
            _context.setOperation(_isUserExistOperation30);
            _context.setUseSOAPAction(true);
            _context.setSOAPActionURI("");
            _context.setEncodingStyle("");
            // One false value is used for both serialization properties.
            Boolean _false = Boolean.FALSE;
            _context.setProperty("send_type_attr", _false);
            _context.setProperty("sendMultiRefs", _false);
            super.primeMessageContext(_context);
            super.messageContexts[_isUserExistIndex30] = _context;
        }
        MessageContext _newContext;
        try {
            // A per-call clone; slot 30 keeps the template.
            _newContext = (MessageContext) _context.clone();
        } catch (CloneNotSupportedException e) {
            throw WebServicesFault.makeFault(e);
        }
        return new Stub.Invoke(this, connection, _newContext, _params);
    }

    /**
     * Invoke factory for the uid-only isUserExist in slot 31.
     */
    private synchronized Stub.Invoke _getisUserExistInvoke31(Object[] _params) throws WebServicesFault {
        MessageContext _context = super.messageContexts[_isUserExistIndex31];
        if (_context == null) {
            _context = new MessageContext(super.engine);
            // Binds descriptor 31, sent as isUserExistRequest1.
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
            // A per-call copy of the slot 31 template.
            _newContext = (MessageContext) _context.clone();
        } catch (CloneNotSupportedException e) {
            throw WebServicesFault.makeFault(e);
        }
        return new Stub.Invoke(this, connection, _newContext, _params);
    }

    /**
     * Builds descriptor 30: isUserExist with userType, scopeType and uid and a boolean answer.
     */
    private static OperationDesc _getisUserExistOperation30() {
        // Three string parts in wire order.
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
        // Stored, then configured in place.
        _isUserExistOperation30 = new OperationDesc("isUserExist",
                QNameTable.createQName("http://service.ssows.it.huawei.com", "isUserExist"), _paramDescs, _returnDesc,
                _faults, "");
        // isUserExistRequest, with no suffix, marks the three-part form.
        _isUserExistOperation30.setOption("inputMessageQName",
                QNameTable.createQName("http://service.ssows.it.huawei.com", "isUserExistRequest"));
        _isUserExistOperation30.setOption("ServiceQName",
                QNameTable.createQName("http://service.ssows.it.huawei.com", "UMServiceService"));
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
     * Builds descriptor 31: the uid-only isUserExist.
     */
    private static OperationDesc _getisUserExistOperation31() {
        // A single uid part.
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
        // Same operation QName as descriptor 30.
        _isUserExistOperation31 = new OperationDesc("isUserExist",
                QNameTable.createQName("http://service.ssows.it.huawei.com", "isUserExist"), _paramDescs, _returnDesc,
                _faults, "");
        // isUserExistRequest1 marks the uid-only form.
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
     * Invoke factory for queryUsers slot 10, the filter, field, start, num and isGetTotalCount
     * form.
     */
    private synchronized Stub.Invoke _getqueryUsersInvoke10(Object[] _params) throws WebServicesFault {
        MessageContext _context = super.messageContexts[_queryUsersIndex10];
        if (_context == null) {
            _context = new MessageContext(super.engine);
            // Binds descriptor 10, which sends queryUsersRequest6.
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
            // A per-call copy; the slot 10 template is reused next time.
            _newContext = (MessageContext) _context.clone();
        } catch (CloneNotSupportedException e) {
            throw WebServicesFault.makeFault(e);
        }
        return new Stub.Invoke(this, connection, _newContext, _params);
    }

    /**
     * Invoke factory for queryUsers slot 11, the seven-part form with three leading strings.
     */
    private synchronized Stub.Invoke _getqueryUsersInvoke11(Object[] _params) throws WebServicesFault {
        MessageContext _context = super.messageContexts[_queryUsersIndex11];
        if (_context == null) {
            _context = new MessageContext(super.engine);
            // Binds descriptor 11, which sends queryUsersRequest7.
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
            // A per-call copy of the slot 11 template.
            _newContext = (MessageContext) _context.clone();
        } catch (CloneNotSupportedException e) {
            throw WebServicesFault.makeFault(e);
        }
        return new Stub.Invoke(this, connection, _newContext, _params);
    }

    /**
     * Invoke factory for queryUsers slot 12, the UIBean form with paging and a total-count flag.
     */
    private synchronized Stub.Invoke _getqueryUsersInvoke12(Object[] _params) throws WebServicesFault {
        MessageContext _context = super.messageContexts[_queryUsersIndex12];
        if (_context == null) {
            _context = new MessageContext(super.engine);
            // Binds descriptor 12, which sends queryUsersRequest8.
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
            // A per-call copy of the slot 12 template.
            _newContext = (MessageContext) _context.clone();
        } catch (CloneNotSupportedException e) {
            throw WebServicesFault.makeFault(e);
        }
        return new Stub.Invoke(this, connection, _newContext, _params);
    }

    /**
     * Invoke factory for queryUsers slot 13, the filter, field, start and num form.
     */
    private synchronized Stub.Invoke _getqueryUsersInvoke13(Object[] _params) throws WebServicesFault {
        MessageContext _context = super.messageContexts[_queryUsersIndex13];
        if (_context == null) {
            _context = new MessageContext(super.engine);
            // Binds descriptor 13 to the template.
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
            // A per-call copy of the slot 13 template.
            _newContext = (MessageContext) _context.clone();
        } catch (CloneNotSupportedException e) {
            throw WebServicesFault.makeFault(e);
        }
        return new Stub.Invoke(this, connection, _newContext, _params);
    }

    /**
     * Invoke factory for queryUsers slot 14, the six-part form with three leading strings.
     */
    private synchronized Stub.Invoke _getqueryUsersInvoke14(Object[] _params) throws WebServicesFault {
        MessageContext _context = super.messageContexts[_queryUsersIndex14];
        if (_context == null) {
            _context = new MessageContext(super.engine);
            // Binds descriptor 14 to the template.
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
            // A per-call copy of the slot 14 template.
            _newContext = (MessageContext) _context.clone();
        } catch (CloneNotSupportedException e) {
            throw WebServicesFault.makeFault(e);
        }
        return new Stub.Invoke(this, connection, _newContext, _params);
    }

    /**
     * Invoke factory for queryUsers slot 15, three strings and a field array.
     */
    private synchronized Stub.Invoke _getqueryUsersInvoke15(Object[] _params) throws WebServicesFault {
        MessageContext _context = super.messageContexts[_queryUsersIndex15];
        if (_context == null) {
            _context = new MessageContext(super.engine);
            // Binds descriptor 15 to the template.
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
            // A per-call copy of the slot 15 template.
            _newContext = (MessageContext) _context.clone();
        } catch (CloneNotSupportedException e) {
            throw WebServicesFault.makeFault(e);
        }
        return new Stub.Invoke(this, connection, _newContext, _params);
    }

    /**
     * Invoke factory for queryUsers slot 4, the UIBean, field, start and num form.
     */
    private synchronized Stub.Invoke _getqueryUsersInvoke4(Object[] _params) throws WebServicesFault {
        MessageContext _context = super.messageContexts[_queryUsersIndex4];
        if (_context == null) {
            _context = new MessageContext(super.engine);
            // Binds descriptor 4, whose messages carry no suffix.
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
            // A per-call copy of the slot 4 template.
            _newContext = (MessageContext) _context.clone();
        } catch (CloneNotSupportedException e) {
            throw WebServicesFault.makeFault(e);
        }
        return new Stub.Invoke(this, connection, _newContext, _params);
    }

    /**
     * Invoke factory for queryUsers slot 5, the filter and field form.
     */
    private synchronized Stub.Invoke _getqueryUsersInvoke5(Object[] _params) throws WebServicesFault {
        MessageContext _context = super.messageContexts[_queryUsersIndex5];
        if (_context == null) {
            _context = new MessageContext(super.engine);
            // Binds descriptor 5 to the template.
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
            // A per-call copy of the slot 5 template.
            _newContext = (MessageContext) _context.clone();
        } catch (CloneNotSupportedException e) {
            throw WebServicesFault.makeFault(e);
        }
        return new Stub.Invoke(this, connection, _newContext, _params);
    }

    /**
     * Invoke factory for queryUsers slot 6, the seven-part UIBean form.
     */
    private synchronized Stub.Invoke _getqueryUsersInvoke6(Object[] _params) throws WebServicesFault {
        MessageContext _context = super.messageContexts[_queryUsersIndex6];
        if (_context == null) {
            _context = new MessageContext(super.engine);
            // Binds descriptor 6, which sends queryUsersRequest2.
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
            // A per-call copy of the slot 6 template.
            _newContext = (MessageContext) _context.clone();
        } catch (CloneNotSupportedException e) {
            throw WebServicesFault.makeFault(e);
        }
        return new Stub.Invoke(this, connection, _newContext, _params);
    }

    /**
     * Invoke factory for queryUsers slot 7, the userType, scopeType, UIBean and field form.
     */
    private synchronized Stub.Invoke _getqueryUsersInvoke7(Object args[])
        throws WebServicesFault
    {
    	MessageContext messagecontext = super.messageContexts[_queryUsersIndex7];
        if(messagecontext == null)
        {
            messagecontext = new MessageContext(super.engine);
            // Binds descriptor 7, which sends queryUsersRequest3.
            messagecontext.setOperation(_queryUsersOperation7);
            messagecontext.setUseSOAPAction(true);
            messagecontext.setSOAPActionURI("");
            messagecontext.setEncodingStyle("");
            Boolean sendFlag = Boolean.FALSE;
            messagecontext.setProperty("send_type_attr", sendFlag);
            messagecontext.setProperty("sendMultiRefs", sendFlag);
            // Called without the super prefix, but it is the same inherited priming step the other
            // helpers use.
            primeMessageContext(messagecontext);
            super.messageContexts[_queryUsersIndex7] = messagecontext;
        }
        try
        {
            // A per-call copy; the local no longer refers to the slot 7 template.
            messagecontext = (MessageContext)messagecontext.clone();
        }
        catch(CloneNotSupportedException e)
        {
            throw WebServicesFault.makeFault(e);
        }
        return new Stub.Invoke(this, connection, messagecontext, args);
    }

    /**
     * Invoke factory for queryUsers slot 8, the UIBean and field form.
     */
    private synchronized Stub.Invoke _getqueryUsersInvoke8(Object args[])
        throws WebServicesFault
    {
    	MessageContext messagecontext = super.messageContexts[_queryUsersIndex8];
        if(messagecontext == null)
        {
            messagecontext = new MessageContext(super.engine);
            // Binds descriptor 8, which sends queryUsersRequest4.
            messagecontext.setOperation(_queryUsersOperation8);
            messagecontext.setUseSOAPAction(true);
            messagecontext.setSOAPActionURI("");
            messagecontext.setEncodingStyle("");
            Boolean sendFlag = Boolean.FALSE;
            messagecontext.setProperty("send_type_attr", sendFlag);
            messagecontext.setProperty("sendMultiRefs", sendFlag);
            primeMessageContext(messagecontext);
            super.messageContexts[_queryUsersIndex8] = messagecontext;
        }
        try
        {
            // A per-call copy of the slot 8 template.
            messagecontext = (MessageContext)messagecontext.clone();
        }
        catch(CloneNotSupportedException e)
        {
            throw WebServicesFault.makeFault(e);
        }
        return new Stub.Invoke(this, connection, messagecontext, args);
    }

    /**
     * Invoke factory for queryUsers slot 9, the six-part UIBean form.
     */
    private synchronized Stub.Invoke _getqueryUsersInvoke9(Object args[])
        throws WebServicesFault
    {
    	MessageContext messagecontext = super.messageContexts[_queryUsersIndex9];
        if(messagecontext == null)
        {
            messagecontext = new MessageContext(super.engine);
            // Binds descriptor 9, which sends queryUsersRequest5.
            messagecontext.setOperation(_queryUsersOperation9);
            messagecontext.setUseSOAPAction(true);
            messagecontext.setSOAPActionURI("");
            messagecontext.setEncodingStyle("");
            Boolean sendFlag = Boolean.FALSE;
            messagecontext.setProperty("send_type_attr", sendFlag);
            messagecontext.setProperty("sendMultiRefs", sendFlag);
            primeMessageContext(messagecontext);
            super.messageContexts[_queryUsersIndex9] = messagecontext;
        }
        try
        {
            // A per-call copy of the slot 9 template.
            messagecontext = (MessageContext)messagecontext.clone();
        }
        catch(CloneNotSupportedException e)
        {
            throw WebServicesFault.makeFault(e);
        }
        return new Stub.Invoke(this, connection, messagecontext, args);
    }

    /**
     * Builds descriptor 10. Two QName locals, name and type, are reused for each part in turn;
     * each ParameterDesc keeps the QName objects it was given, so reassigning the locals later
     * does not change earlier parts.
     */
    private static OperationDesc _getqueryUsersOperation10()
    {
        // Five slots: filter, field, start, num and isGetTotalCount.
        ParameterDesc paramDescs[] = new ParameterDesc[5];
        QName paramName = QNameTable.createQName("", "filter");
        QName paramType = QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string");
        paramDescs[0] = new ParameterDesc(paramName, (byte)1, paramType, java.lang.String.class, false, false, false, false, true, false);
        paramName = QNameTable.createQName("", "field");
        paramType = QNameTable.createQName("http://util.ssows.it.huawei.com", "UMReturnField");
        // new String[0].getClass() yields String[].class, the array class the UMReturnField
        // mapping is registered for.
        paramDescs[1] = new ParameterDesc(paramName, (byte)1, paramType, new java.lang.String[0].getClass(), false, false, false, false, true, false);
        paramName = QNameTable.createQName("", "start");
        paramType = QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "int");
        // Integer.TYPE is the primitive int class, so start and num are primitive int parts that
        // callers box as Integer.
        paramDescs[2] = new ParameterDesc(paramName, (byte)1, paramType, Integer.TYPE, false, false, false, false, true, false);
        paramName = QNameTable.createQName("", "num");
        paramType = QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "int");
        paramDescs[3] = new ParameterDesc(paramName, (byte)1, paramType, Integer.TYPE, false, false, false, false, true, false);
        paramName = QNameTable.createQName("", "isGetTotalCount");
        paramType = QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "boolean");
        // Boolean.TYPE is primitive boolean; the public caller boxes isGetTotalCount as a Boolean.
        paramDescs[4] = new ParameterDesc(paramName, (byte)1, paramType, Boolean.TYPE, false, false, false, false, true, false);
        paramDescs[0].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        paramDescs[0].setOption("partName", "string");
        paramDescs[1].setOption("partQNameString", "{http://util.ssows.it.huawei.com}UMReturnField");
        paramDescs[1].setOption("partName", "UMReturnField");
        paramDescs[2].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}int");
        paramDescs[2].setOption("partName", "int");
        paramDescs[3].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}int");
        paramDescs[3].setOption("partName", "int");
        paramDescs[4].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}boolean");
        paramDescs[4].setOption("partName", "boolean");
        paramName = QNameTable.createQName("", "queryUsersReturn");
        paramType = QNameTable.createQName("http://service.ssows.it.huawei.com", "ArrayOfXSDAnyType");
        // The return part is ArrayOfXSDAnyType read as Object[]; new Object[0].getClass() is
        // Object[].class.
        ParameterDesc returnDesc = new ParameterDesc(paramName, (byte)2, paramType, new java.lang.Object[0].getClass(), 
        											    true, false, false, false, true, false);
        returnDesc.setOption("partQNameString", "{http://service.ssows.it.huawei.com}ArrayOfXSDAnyType");
        returnDesc.setOption("partName", "ArrayOfXSDAnyType");
        // The fault's QNames are built into named locals first and then passed to FaultDesc.
        FaultDesc faultDescs[] = new FaultDesc[1];
        QName faultQName = QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException");
        QName faultType = QNameTable.createQName("http://service.ssows.it.huawei.com", "UserManageException");
        QName faultElement = QNameTable.createQName("", "fault");
        QName faultDetailType = QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException");
        faultDescs[0] = new FaultDesc(faultQName, faultType, "com.huawei.it.support.usermanage.helper.UserManageException", faultElement, faultDetailType);
        QName operationName = QNameTable.createQName("http://service.ssows.it.huawei.com", "queryUsers");
        // Created and stored in one step.
        _queryUsersOperation10 = new OperationDesc("queryUsers", operationName, paramDescs, returnDesc, faultDescs, "");
        // queryUsersRequest6 is slot 10 minus four.
        _queryUsersOperation10.setOption("inputMessageQName", QNameTable.createQName("http://service.ssows.it.huawei.com", "queryUsersRequest6"));
        _queryUsersOperation10.setOption("ServiceQName", QNameTable.createQName("http://service.ssows.it.huawei.com", "UMServiceService"));
        _queryUsersOperation10.setOption("inputName", "queryUsersRequest6");
        _queryUsersOperation10.setOption("buildNum", "cf90721.10");
        _queryUsersOperation10.setOption("outputName", "queryUsersResponse6");
        _queryUsersOperation10.setOption("targetNamespace", "http://service.ssows.it.huawei.com");
        _queryUsersOperation10.setOption("outputMessageQName", QNameTable.createQName("http://service.ssows.it.huawei.com", "queryUsersResponse6"));
        _queryUsersOperation10.setOption("portTypeQName", QNameTable.createQName("http://service.ssows.it.huawei.com", "UMService"));
        _queryUsersOperation10.setUse(Use.LITERAL);
        _queryUsersOperation10.setStyle(Style.RPC);

        return _queryUsersOperation10;
    }

    /**
     * Builds descriptor 11: queryUsers with userType, scopeType, filter, field, start, num and
     * isGetTotalCount.
     */
    private static OperationDesc _getqueryUsersOperation11()
    {
        // Seven slots in wire order.
        ParameterDesc paramDescs[] = new ParameterDesc[7];
        QName paramName = QNameTable.createQName("", "userType");
        QName paramType = QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string");
        paramDescs[0] = new ParameterDesc(paramName, (byte)1, paramType, java.lang.String.class, false, false, false, false, true, false);
        paramName = QNameTable.createQName("", "scopeType");
        paramType = QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string");
        paramDescs[1] = new ParameterDesc(paramName, (byte)1, paramType, java.lang.String.class, false, false, false, false, true, false);
        paramName = QNameTable.createQName("", "filter");
        paramType = QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string");
        paramDescs[2] = new ParameterDesc(paramName, (byte)1, paramType, java.lang.String.class, false, false, false, false, true, false);
        paramName = QNameTable.createQName("", "field");
        paramType = QNameTable.createQName("http://util.ssows.it.huawei.com", "UMReturnField");
        // The field part is String[], matching the UMReturnField registration.
        paramDescs[3] = new ParameterDesc(paramName, (byte)1, paramType, new java.lang.String[0].getClass(), false, false, false, false, true, false);
        paramName = QNameTable.createQName("", "start");
        paramType = QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "int");
        paramDescs[4] = new ParameterDesc(paramName, (byte)1, paramType, Integer.TYPE, false, false, false, false, true, false);
        paramName = QNameTable.createQName("", "num");
        paramType = QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "int");
        paramDescs[5] = new ParameterDesc(paramName, (byte)1, paramType, Integer.TYPE, false, false, false, false, true, false);
        paramName = QNameTable.createQName("", "isGetTotalCount");
        paramType = QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "boolean");
        paramDescs[6] = new ParameterDesc(paramName, (byte)1, paramType, Boolean.TYPE, false, false, false, false, true, false);
        paramDescs[0].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        paramDescs[0].setOption("partName", "string");
        paramDescs[1].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        paramDescs[1].setOption("partName", "string");
        paramDescs[2].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        paramDescs[2].setOption("partName", "string");
        paramDescs[3].setOption("partQNameString", "{http://util.ssows.it.huawei.com}UMReturnField");
        paramDescs[3].setOption("partName", "UMReturnField");
        paramDescs[4].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}int");
        paramDescs[4].setOption("partName", "int");
        paramDescs[5].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}int");
        paramDescs[5].setOption("partName", "int");
        paramDescs[6].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}boolean");
        paramDescs[6].setOption("partName", "boolean");
        paramName = QNameTable.createQName("", "queryUsersReturn");
        paramType = QNameTable.createQName("http://service.ssows.it.huawei.com", "ArrayOfXSDAnyType");
        ParameterDesc returnDesc = new ParameterDesc(paramName, (byte)2, paramType, new java.lang.Object[0].getClass(), 
        											    true, false, false, false, true, false);
        returnDesc.setOption("partQNameString", "{http://service.ssows.it.huawei.com}ArrayOfXSDAnyType");
        returnDesc.setOption("partName", "ArrayOfXSDAnyType");
        FaultDesc faultDescs[] = new FaultDesc[1];
        QName faultQName = QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException");
        QName faultType = QNameTable.createQName("http://service.ssows.it.huawei.com", "UserManageException");
        QName faultElement = QNameTable.createQName("", "fault");
        QName faultDetailType = QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException");
        faultDescs[0] = new FaultDesc(faultQName, faultType, "com.huawei.it.support.usermanage.helper.UserManageException", 
        									faultElement, faultDetailType);
        QName operationName = QNameTable.createQName("http://service.ssows.it.huawei.com", "queryUsers");
        // Created and stored in one step.
        _queryUsersOperation11 = new OperationDesc("queryUsers", operationName, paramDescs, returnDesc, faultDescs, "");
        // queryUsersRequest7 is slot 11 minus four.
        _queryUsersOperation11.setOption("inputMessageQName", QNameTable.createQName("http://service.ssows.it.huawei.com", "queryUsersRequest7"));
        _queryUsersOperation11.setOption("ServiceQName", QNameTable.createQName("http://service.ssows.it.huawei.com", "UMServiceService"));
        _queryUsersOperation11.setOption("inputName", "queryUsersRequest7");
        _queryUsersOperation11.setOption("buildNum", "cf90721.10");
        _queryUsersOperation11.setOption("outputName", "queryUsersResponse7");
        _queryUsersOperation11.setOption("targetNamespace", "http://service.ssows.it.huawei.com");
        _queryUsersOperation11.setOption("outputMessageQName", QNameTable.createQName("http://service.ssows.it.huawei.com", "queryUsersResponse7"));
        _queryUsersOperation11.setOption("portTypeQName", QNameTable.createQName("http://service.ssows.it.huawei.com", "UMService"));
        _queryUsersOperation11.setUse(Use.LITERAL);
        _queryUsersOperation11.setStyle(Style.RPC);

        return _queryUsersOperation11;
    }

    /**
     * Builds descriptor 12: queryUsers with a UIBean, field, start, num and isGetTotalCount.
     */
    private static OperationDesc _getqueryUsersOperation12()
    {
        // Five slots, with the bean first.
        ParameterDesc paramDescs[] = new ParameterDesc[5];
        QName paramName = QNameTable.createQName("", "uiBean");
        QName paramType = QNameTable.createQName("http://util.ssows.it.huawei.com", "UIBean");
        // The uiBean part uses the UIBean bean mapping.
        paramDescs[0] = new ParameterDesc(paramName, (byte)1, paramType, UIBean.class, false, false, false, false, true, false);
        paramName = QNameTable.createQName("", "field");
        paramType = QNameTable.createQName("http://util.ssows.it.huawei.com", "UMReturnField");
        paramDescs[1] = new ParameterDesc(paramName, (byte)1, paramType, new java.lang.String[0].getClass(), false, false, false, false, true, false);
        paramName = QNameTable.createQName("", "start");
        paramType = QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "int");
        paramDescs[2] = new ParameterDesc(paramName, (byte)1, paramType, Integer.TYPE, false, false, false, false, true, false);
        paramName = QNameTable.createQName("", "num");
        paramType = QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "int");
        paramDescs[3] = new ParameterDesc(paramName, (byte)1, paramType, Integer.TYPE, false, false, false, false, true, false);
        paramName = QNameTable.createQName("", "isGetTotalCount");
        paramType = QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "boolean");
        paramDescs[4] = new ParameterDesc(paramName, (byte)1, paramType, Boolean.TYPE, false, false, false, false, true, false);
        paramDescs[0].setOption("partQNameString", "{http://util.ssows.it.huawei.com}UIBean");
        paramDescs[0].setOption("partName", "UIBean");
        paramDescs[1].setOption("partQNameString", "{http://util.ssows.it.huawei.com}UMReturnField");
        paramDescs[1].setOption("partName", "UMReturnField");
        paramDescs[2].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}int");
        paramDescs[2].setOption("partName", "int");
        paramDescs[3].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}int");
        paramDescs[3].setOption("partName", "int");
        paramDescs[4].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}boolean");
        paramDescs[4].setOption("partName", "boolean");
        paramName = QNameTable.createQName("", "queryUsersReturn");
        paramType = QNameTable.createQName("http://service.ssows.it.huawei.com", "ArrayOfXSDAnyType");
        ParameterDesc returnDesc = new ParameterDesc(paramName, (byte)2, paramType, new java.lang.Object[0].getClass(), 
        											    true, false, false, false, true, false);
        returnDesc.setOption("partQNameString", "{http://service.ssows.it.huawei.com}ArrayOfXSDAnyType");
        returnDesc.setOption("partName", "ArrayOfXSDAnyType");
        FaultDesc faultDescs[] = new FaultDesc[1];
        QName faultQName = QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException");
        QName faultType = QNameTable.createQName("http://service.ssows.it.huawei.com", "UserManageException");
        QName faultElement = QNameTable.createQName("", "fault");
        QName faultDetailType = QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException");
        faultDescs[0] = new FaultDesc(faultQName, faultType, "com.huawei.it.support.usermanage.helper.UserManageException", 
        									faultElement, faultDetailType);
        QName operationName = QNameTable.createQName("http://service.ssows.it.huawei.com", "queryUsers");
        // Created and stored in one step.
        _queryUsersOperation12 = new OperationDesc("queryUsers", operationName, paramDescs, returnDesc, faultDescs, "");
        // queryUsersRequest8 is slot 12 minus four.
        _queryUsersOperation12.setOption("inputMessageQName", QNameTable.createQName("http://service.ssows.it.huawei.com", "queryUsersRequest8"));
        _queryUsersOperation12.setOption("ServiceQName", QNameTable.createQName("http://service.ssows.it.huawei.com", "UMServiceService"));
        _queryUsersOperation12.setOption("inputName", "queryUsersRequest8");
        _queryUsersOperation12.setOption("buildNum", "cf90721.10");
        _queryUsersOperation12.setOption("outputName", "queryUsersResponse8");
        _queryUsersOperation12.setOption("targetNamespace", "http://service.ssows.it.huawei.com");
        _queryUsersOperation12.setOption("outputMessageQName", QNameTable.createQName("http://service.ssows.it.huawei.com", "queryUsersResponse8"));
        _queryUsersOperation12.setOption("portTypeQName", QNameTable.createQName("http://service.ssows.it.huawei.com", "UMService"));
        _queryUsersOperation12.setUse(Use.LITERAL);
        _queryUsersOperation12.setStyle(Style.RPC);

        return _queryUsersOperation12;
    }

    /**
     * Builds descriptor 13: queryUsers with filter, field, start and num.
     */
    private static OperationDesc _getqueryUsersOperation13() {
        // Four slots in wire order.
        ParameterDesc[] params = new ParameterDesc[4];
        params[0] = new ParameterDesc(QNameTable.createQName("", "filter"),
                (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"),
                String.class, false, false, false, false, true, false);
        params[1] = new ParameterDesc(QNameTable.createQName("", "field"),
                (byte) 1, QNameTable.createQName("http://util.ssows.it.huawei.com", "UMReturnField"),
                String[].class, false, false, false, false, true, false);
        // int.class is the same primitive class as Integer.TYPE used in the builders above.
        params[2] = new ParameterDesc(QNameTable.createQName("", "start"),
                (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "int"),
                int.class, false, false, false, false, true, false);
        params[3] = new ParameterDesc(QNameTable.createQName("", "num"),
                (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "int"),
                int.class, false, false, false, false, true, false);
        params[0].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        params[0].setOption("partName", "string");
        params[1].setOption("partQNameString", "{http://util.ssows.it.huawei.com}UMReturnField");
        params[1].setOption("partName", "UMReturnField");
        params[2].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}int");
        params[2].setOption("partName", "int");
        params[3].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}int");
        params[3].setOption("partName", "int");
        ParameterDesc param = new ParameterDesc(QNameTable.createQName("", "queryUsersReturn"),
                (byte) 2, QNameTable.createQName("http://service.ssows.it.huawei.com", "ArrayOfXSDAnyType"),
                Object[].class, true, false, false, false, true, false);
        param.setOption("partQNameString", "{http://service.ssows.it.huawei.com}ArrayOfXSDAnyType");
        param.setOption("partName", "ArrayOfXSDAnyType");
        FaultDesc[] faults = {new FaultDesc(
                QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"),
                QNameTable.createQName("http://service.ssows.it.huawei.com", "UserManageException"),
                "com.huawei.it.support.usermanage.helper.UserManageException",
                QNameTable.createQName("", "fault"),
                QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"))};
        // Built into a local first and stored in the field on the next line.
        OperationDesc oper = new OperationDesc("queryUsers",
                QNameTable.createQName("http://service.ssows.it.huawei.com", "queryUsers"), params, param, faults, "");
        // Stored before the options are set; the options go on the same object.
        _queryUsersOperation13 = oper;
        // The input message name set here is what separates this form from the other queryUsers
        // forms that share the operation name.
        oper.setOption("inputMessageQName",
                QNameTable.createQName("http://service.ssows.it.huawei.com", "queryUsersRequest9"));
        oper.setOption("ServiceQName",
                QNameTable.createQName("http://service.ssows.it.huawei.com", "UMServiceService"));
        oper.setOption("inputName", "queryUsersRequest9");
        oper.setOption("buildNum", "cf90721.10");
        oper.setOption("outputName", "queryUsersResponse9");
        oper.setOption("targetNamespace", "http://service.ssows.it.huawei.com");
        oper.setOption("outputMessageQName",
                QNameTable.createQName("http://service.ssows.it.huawei.com", "queryUsersResponse9"));
        oper.setOption("portTypeQName",
                QNameTable.createQName("http://service.ssows.it.huawei.com", "UMService"));
        oper.setUse(Use.LITERAL);
        oper.setStyle(Style.RPC);
        // Returns the field, which holds the same object as the local.
        return _queryUsersOperation13;
    }

    /**
     * Builds descriptor 14: queryUsers with userType, scopeType, filter, field, start and num.
     */
    private static OperationDesc _getqueryUsersOperation14() {
        // Six slots in wire order.
        ParameterDesc[] params = new ParameterDesc[6];
        params[0] = new ParameterDesc(QNameTable.createQName("", "userType"),
                (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"),
                String.class, false, false, false, false, true, false);
        params[1] = new ParameterDesc(QNameTable.createQName("", "scopeType"),
                (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"),
                String.class, false, false, false, false, true, false);
        params[2] = new ParameterDesc(QNameTable.createQName("", "filter"),
                (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"),
                String.class, false, false, false, false, true, false);
        params[3] = new ParameterDesc(QNameTable.createQName("", "field"),
                (byte) 1, QNameTable.createQName("http://util.ssows.it.huawei.com", "UMReturnField"),
                String[].class, false, false, false, false, true, false);
        params[4] = new ParameterDesc(QNameTable.createQName("", "start"),
                (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "int"),
                int.class, false, false, false, false, true, false);
        params[5] = new ParameterDesc(QNameTable.createQName("", "num"),
                (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "int"),
                int.class, false, false, false, false, true, false);
        params[0].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        params[0].setOption("partName", "string");
        params[1].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        params[1].setOption("partName", "string");
        params[2].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        params[2].setOption("partName", "string");
        params[3].setOption("partQNameString", "{http://util.ssows.it.huawei.com}UMReturnField");
        params[3].setOption("partName", "UMReturnField");
        params[4].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}int");
        params[4].setOption("partName", "int");
        params[5].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}int");
        params[5].setOption("partName", "int");
        ParameterDesc param = new ParameterDesc(QNameTable.createQName("", "queryUsersReturn"),
                (byte) 2, QNameTable.createQName("http://service.ssows.it.huawei.com", "ArrayOfXSDAnyType"),
                Object[].class, true, false, false, false, true, false);
        param.setOption("partQNameString", "{http://service.ssows.it.huawei.com}ArrayOfXSDAnyType");
        param.setOption("partName", "ArrayOfXSDAnyType");
        FaultDesc[] faults = {new FaultDesc(
                QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"),
                QNameTable.createQName("http://service.ssows.it.huawei.com", "UserManageException"),
                "com.huawei.it.support.usermanage.helper.UserManageException",
                QNameTable.createQName("", "fault"),
                QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"))};
        // Built into a local first and then stored in the field.
        OperationDesc oper = new OperationDesc("queryUsers",
                QNameTable.createQName("http://service.ssows.it.huawei.com", "queryUsers"), params, param, faults, "");
        _queryUsersOperation14 = oper;
        // The input message for this six-part form.
        oper.setOption("inputMessageQName",
                QNameTable.createQName("http://service.ssows.it.huawei.com", "queryUsersRequest10"));
        oper.setOption("ServiceQName",
                QNameTable.createQName("http://service.ssows.it.huawei.com", "UMServiceService"));
        oper.setOption("inputName", "queryUsersRequest10");
        oper.setOption("buildNum", "cf90721.10");
        oper.setOption("outputName", "queryUsersResponse10");
        oper.setOption("targetNamespace", "http://service.ssows.it.huawei.com");
        oper.setOption("outputMessageQName",
                QNameTable.createQName("http://service.ssows.it.huawei.com", "queryUsersResponse10"));
        oper.setOption("portTypeQName",
                QNameTable.createQName("http://service.ssows.it.huawei.com", "UMService"));
        oper.setUse(Use.LITERAL);
        oper.setStyle(Style.RPC);
        return _queryUsersOperation14;
    }

    /**
     * Builds descriptor 15: queryUsers with userType, scopeType, filter and field.
     */
    private static OperationDesc _getqueryUsersOperation15() {
        // Four slots in wire order.
        ParameterDesc[] params = new ParameterDesc[4];
        params[0] = new ParameterDesc(QNameTable.createQName("", "userType"),
                (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"),
                String.class, false, false, false, false, true, false);
        params[1] = new ParameterDesc(QNameTable.createQName("", "scopeType"),
                (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"),
                String.class, false, false, false, false, true, false);
        params[2] = new ParameterDesc(QNameTable.createQName("", "filter"),
                (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"),
                String.class, false, false, false, false, true, false);
        params[3] = new ParameterDesc(QNameTable.createQName("", "field"),
                (byte) 1, QNameTable.createQName("http://util.ssows.it.huawei.com", "UMReturnField"),
                String[].class, false, false, false, false, true, false);
        params[0].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        params[0].setOption("partName", "string");
        params[1].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        params[1].setOption("partName", "string");
        params[2].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        params[2].setOption("partName", "string");
        params[3].setOption("partQNameString", "{http://util.ssows.it.huawei.com}UMReturnField");
        params[3].setOption("partName", "UMReturnField");
        ParameterDesc param = new ParameterDesc(QNameTable.createQName("", "queryUsersReturn"),
                (byte) 2, QNameTable.createQName("http://service.ssows.it.huawei.com", "ArrayOfXSDAnyType"),
                Object[].class, true, false, false, false, true, false);
        param.setOption("partQNameString", "{http://service.ssows.it.huawei.com}ArrayOfXSDAnyType");
        param.setOption("partName", "ArrayOfXSDAnyType");
        FaultDesc[] faults = {new FaultDesc(
                QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"),
                QNameTable.createQName("http://service.ssows.it.huawei.com", "UserManageException"),
                "com.huawei.it.support.usermanage.helper.UserManageException",
                QNameTable.createQName("", "fault"),
                QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"))};
        // Built into a local first and then stored in the field.
        OperationDesc oper = new OperationDesc("queryUsers",
                QNameTable.createQName("http://service.ssows.it.huawei.com", "queryUsers"), params, param, faults, "");
        _queryUsersOperation15 = oper;
        // The input message for this four-part string form.
        oper.setOption("inputMessageQName",
                QNameTable.createQName("http://service.ssows.it.huawei.com", "queryUsersRequest11"));
        oper.setOption("ServiceQName",
                QNameTable.createQName("http://service.ssows.it.huawei.com", "UMServiceService"));
        oper.setOption("inputName", "queryUsersRequest11");
        oper.setOption("buildNum", "cf90721.10");
        oper.setOption("outputName", "queryUsersResponse11");
        oper.setOption("targetNamespace", "http://service.ssows.it.huawei.com");
        oper.setOption("outputMessageQName",
                QNameTable.createQName("http://service.ssows.it.huawei.com", "queryUsersResponse11"));
        oper.setOption("portTypeQName",
                QNameTable.createQName("http://service.ssows.it.huawei.com", "UMService"));
        oper.setUse(Use.LITERAL);
        oper.setStyle(Style.RPC);
        return _queryUsersOperation15;
    }

    /**
     * Builds descriptor 4: queryUsers with a UIBean, field, start and num.
     */
    private static OperationDesc _getqueryUsersOperation4() {
        // Four slots, with the bean first.
        ParameterDesc[] params = new ParameterDesc[4];
        // The uiBean part uses the UIBean bean mapping.
        params[0] = new ParameterDesc(QNameTable.createQName("", "uiBean"),
                (byte) 1, QNameTable.createQName("http://util.ssows.it.huawei.com", "UIBean"),
                UIBean.class, false, false, false, false, true, false);
        params[1] = new ParameterDesc(QNameTable.createQName("", "field"),
                (byte) 1, QNameTable.createQName("http://util.ssows.it.huawei.com", "UMReturnField"),
                String[].class, false, false, false, false, true, false);
        params[2] = new ParameterDesc(QNameTable.createQName("", "start"),
                (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "int"),
                int.class, false, false, false, false, true, false);
        params[3] = new ParameterDesc(QNameTable.createQName("", "num"),
                (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "int"),
                int.class, false, false, false, false, true, false);
        params[0].setOption("partQNameString", "{http://util.ssows.it.huawei.com}UIBean");
        params[0].setOption("partName", "UIBean");
        params[1].setOption("partQNameString", "{http://util.ssows.it.huawei.com}UMReturnField");
        params[1].setOption("partName", "UMReturnField");
        params[2].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}int");
        params[2].setOption("partName", "int");
        params[3].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}int");
        params[3].setOption("partName", "int");
        ParameterDesc param = new ParameterDesc(QNameTable.createQName("", "queryUsersReturn"),
                (byte) 2, QNameTable.createQName("http://service.ssows.it.huawei.com", "ArrayOfXSDAnyType"),
                Object[].class, true, false, false, false, true, false);
        param.setOption("partQNameString", "{http://service.ssows.it.huawei.com}ArrayOfXSDAnyType");
        param.setOption("partName", "ArrayOfXSDAnyType");
        FaultDesc[] faults = {new FaultDesc(
                QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"),
                QNameTable.createQName("http://service.ssows.it.huawei.com", "UserManageException"),
                "com.huawei.it.support.usermanage.helper.UserManageException",
                QNameTable.createQName("", "fault"),
                QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"))};
        // Built into a local first and then stored in the field.
        OperationDesc oper = new OperationDesc("queryUsers",
                QNameTable.createQName("http://service.ssows.it.huawei.com", "queryUsers"), params, param, faults, "");
        _queryUsersOperation4 = oper;
        // queryUsersRequest, with no suffix, marks this form.
        oper.setOption("inputMessageQName",
                QNameTable.createQName("http://service.ssows.it.huawei.com", "queryUsersRequest"));
        oper.setOption("ServiceQName",
                QNameTable.createQName("http://service.ssows.it.huawei.com", "UMServiceService"));
        oper.setOption("inputName", "queryUsersRequest");
        oper.setOption("buildNum", "cf90721.10");
        oper.setOption("outputName", "queryUsersResponse");
        oper.setOption("targetNamespace", "http://service.ssows.it.huawei.com");
        oper.setOption("outputMessageQName",
                QNameTable.createQName("http://service.ssows.it.huawei.com", "queryUsersResponse"));
        oper.setOption("portTypeQName",
                QNameTable.createQName("http://service.ssows.it.huawei.com", "UMService"));
        oper.setUse(Use.LITERAL);
        oper.setStyle(Style.RPC);
        return _queryUsersOperation4;
    }

    /**
     * Builds descriptor 5: queryUsers with filter and field.
     */
    private static OperationDesc _getqueryUsersOperation5() {
        // Two slots: filter, then field.
        ParameterDesc[] params = new ParameterDesc[2];
        params[0] = new ParameterDesc(QNameTable.createQName("", "filter"),
                (byte) 1, QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"),
                String.class, false, false, false, false, true, false);
        params[1] = new ParameterDesc(QNameTable.createQName("", "field"),
                (byte) 1, QNameTable.createQName("http://util.ssows.it.huawei.com", "UMReturnField"),
                String[].class, false, false, false, false, true, false);
        params[0].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        params[0].setOption("partName", "string");
        params[1].setOption("partQNameString", "{http://util.ssows.it.huawei.com}UMReturnField");
        params[1].setOption("partName", "UMReturnField");
        ParameterDesc param = new ParameterDesc(QNameTable.createQName("", "queryUsersReturn"),
                (byte) 2, QNameTable.createQName("http://service.ssows.it.huawei.com", "ArrayOfXSDAnyType"),
                Object[].class, true, false, false, false, true, false);
        param.setOption("partQNameString", "{http://service.ssows.it.huawei.com}ArrayOfXSDAnyType");
        param.setOption("partName", "ArrayOfXSDAnyType");
        FaultDesc[] faults = {new FaultDesc(
                QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"),
                QNameTable.createQName("http://service.ssows.it.huawei.com", "UserManageException"),
                "com.huawei.it.support.usermanage.helper.UserManageException",
                QNameTable.createQName("", "fault"),
                QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"))};
        // Built into a local first and then stored in the field.
        OperationDesc oper = new OperationDesc("queryUsers",
                QNameTable.createQName("http://service.ssows.it.huawei.com", "queryUsers"), params, param, faults, "");
        _queryUsersOperation5 = oper;
        // queryUsersRequest1 marks this two-part form.
        oper.setOption("inputMessageQName",
                QNameTable.createQName("http://service.ssows.it.huawei.com", "queryUsersRequest1"));
        oper.setOption("ServiceQName",
                QNameTable.createQName("http://service.ssows.it.huawei.com", "UMServiceService"));
        oper.setOption("inputName", "queryUsersRequest1");
        oper.setOption("buildNum", "cf90721.10");
        oper.setOption("outputName", "queryUsersResponse1");
        oper.setOption("targetNamespace", "http://service.ssows.it.huawei.com");
        oper.setOption("outputMessageQName",
                QNameTable.createQName("http://service.ssows.it.huawei.com", "queryUsersResponse1"));
        oper.setOption("portTypeQName",
                QNameTable.createQName("http://service.ssows.it.huawei.com", "UMService"));
        oper.setUse(Use.LITERAL);
        oper.setStyle(Style.RPC);
        return _queryUsersOperation5;
    }

    /**
     * Builds descriptor 6: queryUsers with userType, scopeType, a UIBean, field, start, num and
     * isGetTotalCount.
     */
    private static OperationDesc _getqueryUsersOperation6() {
        OperationDesc oper;
        ParameterDesc param;
        // Seven parts in wire order; the argument array must follow the same order.
        ParameterDesc[] params = new ParameterDesc[] {
                new ParameterDesc(QNameTable.createQName("", "userType"),
                        (byte) 1,
                        QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"),
                        java.lang.String.class,
                        false,
                        false,
                        false,
                        false,
                        true,
                        false),
                new ParameterDesc(QNameTable.createQName("", "scopeType"),
                        (byte) 1,
                        QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"),
                        java.lang.String.class,
                        false,
                        false,
                        false,
                        false,
                        true,
                        false),
                new ParameterDesc(QNameTable.createQName("", "uiBean"),
                        (byte) 1,
                        QNameTable.createQName("http://util.ssows.it.huawei.com", "UIBean"),
                        UIBean.class,
                        false,
                        false,
                        false,
                        false,
                        true,
                        false),
                new ParameterDesc(QNameTable.createQName("", "field"),
                        (byte) 1,
                        QNameTable.createQName("http://util.ssows.it.huawei.com", "UMReturnField"),
                        java.lang.String[].class,
                        false,
                        false,
                        false,
                        false,
                        true,
                        false),
                new ParameterDesc(QNameTable.createQName("", "start"),
                        (byte) 1,
                        QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "int"),
                        int.class,
                        false,
                        false,
                        false,
                        false,
                        true,
                        false),
                new ParameterDesc(QNameTable.createQName("", "num"),
                        (byte) 1,
                        QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "int"),
                        int.class,
                        false,
                        false,
                        false,
                        false,
                        true,
                        false),
                new ParameterDesc(QNameTable.createQName("", "isGetTotalCount"),
                        (byte) 1,
                        QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "boolean"),
                        boolean.class,
                        false,
                        false,
                        false,
                        false,
                        true,
                        false)
        };
        params[0].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        params[0].setOption("partName", "string");
        params[1].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        params[1].setOption("partName", "string");
        params[2].setOption("partQNameString", "{http://util.ssows.it.huawei.com}UIBean");
        params[2].setOption("partName", "UIBean");
        params[3].setOption("partQNameString", "{http://util.ssows.it.huawei.com}UMReturnField");
        params[3].setOption("partName", "UMReturnField");
        params[4].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}int");
        params[4].setOption("partName", "int");
        params[5].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}int");
        params[5].setOption("partName", "int");
        params[6].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}boolean");
        params[6].setOption("partName", "boolean");
        // The return part is ArrayOfXSDAnyType read as Object[].
        param = new ParameterDesc(QNameTable.createQName("", "queryUsersReturn"),
                (byte) 2,
                QNameTable.createQName("http://service.ssows.it.huawei.com", "ArrayOfXSDAnyType"), java.lang.Object[].class,
                true,
                false,
                false,
                false,
                true,
                false);
        param.setOption("partQNameString", "{http://service.ssows.it.huawei.com}ArrayOfXSDAnyType");
        param.setOption("partName", "ArrayOfXSDAnyType");
        // One fault entry, for UserManageException.
        FaultDesc[] fText = new FaultDesc[] {
                new FaultDesc(QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"),
                        QNameTable.createQName("http://service.ssows.it.huawei.com", "UserManageException"),
                        "com.huawei.it.support.usermanage.helper.UserManageException",
                        QNameTable.createQName("", "fault"),
                        QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"))};
        // Built into a local first and then stored in the field.
        oper = new OperationDesc("queryUsers", QNameTable.createQName("http://service.ssows.it.huawei.com", "queryUsers"), params,
                param, fText, "");
        _queryUsersOperation6 = oper;
        // queryUsersRequest2 is slot 6 minus four.
        oper.setOption("inputMessageQName",
                QNameTable.createQName("http://service.ssows.it.huawei.com", "queryUsersRequest2"));
        oper.setOption("ServiceQName", QNameTable.createQName("http://service.ssows.it.huawei.com", "UMServiceService"));
        oper.setOption("inputName", "queryUsersRequest2");
        oper.setOption("buildNum", "cf90721.10");
        oper.setOption("outputName", "queryUsersResponse2");
        oper.setOption("targetNamespace", "http://service.ssows.it.huawei.com");
        oper.setOption("outputMessageQName",
                QNameTable.createQName("http://service.ssows.it.huawei.com", "queryUsersResponse2"));
        oper.setOption("portTypeQName",
                QNameTable.createQName("http://service.ssows.it.huawei.com", "UMService"));
        oper.setUse(Use.LITERAL);
        oper.setStyle(Style.RPC);
        // Returns the local, the same object stored in the field.
        return oper;
    }

    /**
     * Builds descriptor 7: queryUsers with userType, scopeType, a UIBean and field.
     */
    private static OperationDesc _getqueryUsersOperation7() {
        OperationDesc oper;
        ParameterDesc param;
        // Four parts in wire order, with the bean third.
        ParameterDesc[] params = new ParameterDesc[] {
                new ParameterDesc(QNameTable.createQName("", "userType"),
                        (byte) 1,
                        QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"),
                        java.lang.String.class,
                        false,
                        false,
                        false,
                        false,
                        true,
                        false),
                new ParameterDesc(QNameTable.createQName("", "scopeType"),
                        (byte) 1,
                        QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"),
                        java.lang.String.class,
                        false,
                        false,
                        false,
                        false,
                        true,
                        false),
                new ParameterDesc(QNameTable.createQName("", "uiBean"),
                        (byte) 1,
                        QNameTable.createQName("http://util.ssows.it.huawei.com", "UIBean"),
                        UIBean.class,
                        false,
                        false,
                        false,
                        false,
                        true,
                        false),
                new ParameterDesc(QNameTable.createQName("", "field"),
                        (byte) 1,
                        QNameTable.createQName("http://util.ssows.it.huawei.com", "UMReturnField"),
                        java.lang.String[].class,
                        false,
                        false,
                        false,
                        false,
                        true,
                        false)
        };
        params[0].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        params[0].setOption("partName", "string");
        params[1].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        params[1].setOption("partName", "string");
        params[2].setOption("partQNameString", "{http://util.ssows.it.huawei.com}UIBean");
        params[2].setOption("partName", "UIBean");
        params[3].setOption("partQNameString", "{http://util.ssows.it.huawei.com}UMReturnField");
        params[3].setOption("partName", "UMReturnField");
        param = new ParameterDesc(QNameTable.createQName("", "queryUsersReturn"),
                (byte) 2,
                QNameTable.createQName("http://service.ssows.it.huawei.com", "ArrayOfXSDAnyType"), java.lang.Object[].class,
                true,
                false,
                false,
                false,
                true,
                false);
        param.setOption("partQNameString", "{http://service.ssows.it.huawei.com}ArrayOfXSDAnyType");
        param.setOption("partName", "ArrayOfXSDAnyType");
        FaultDesc[] fText = new FaultDesc[] {
                new FaultDesc(QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"),
                        QNameTable.createQName("http://service.ssows.it.huawei.com", "UserManageException"),
                        "com.huawei.it.support.usermanage.helper.UserManageException",
                        QNameTable.createQName("", "fault"),
                        QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"))};
        // Built into a local first and then stored in the field.
        oper = new OperationDesc("queryUsers", QNameTable.createQName("http://service.ssows.it.huawei.com", "queryUsers"), params,
                param, fText, "");
        _queryUsersOperation7 = oper;
        // queryUsersRequest3 is slot 7 minus four.
        oper.setOption("inputMessageQName",
                QNameTable.createQName("http://service.ssows.it.huawei.com", "queryUsersRequest3"));
        oper.setOption("ServiceQName", QNameTable.createQName("http://service.ssows.it.huawei.com", "UMServiceService"));
        oper.setOption("inputName", "queryUsersRequest3");
        oper.setOption("buildNum", "cf90721.10");
        oper.setOption("outputName", "queryUsersResponse3");
        oper.setOption("targetNamespace", "http://service.ssows.it.huawei.com");
        oper.setOption("outputMessageQName",
                QNameTable.createQName("http://service.ssows.it.huawei.com", "queryUsersResponse3"));
        oper.setOption("portTypeQName",
                QNameTable.createQName("http://service.ssows.it.huawei.com", "UMService"));
        oper.setUse(Use.LITERAL);
        oper.setStyle(Style.RPC);
        return oper;
    }

    /**
     * Builds descriptor 8: queryUsers with a UIBean and field.
     */
    private static OperationDesc _getqueryUsersOperation8() {
        OperationDesc oper;
        ParameterDesc param;
        // Two parts: the bean, then the field array.
        ParameterDesc[] params = new ParameterDesc[] {
                new ParameterDesc(QNameTable.createQName("", "uiBean"),
                        (byte) 1,
                        QNameTable.createQName("http://util.ssows.it.huawei.com", "UIBean"),
                        UIBean.class,
                        false,
                        false,
                        false,
                        false,
                        true,
                        false),
                new ParameterDesc(QNameTable.createQName("", "field"),
                        (byte) 1,
                        QNameTable.createQName("http://util.ssows.it.huawei.com", "UMReturnField"),
                        java.lang.String[].class,
                        false,
                        false,
                        false,
                        false,
                        true,
                        false)
        };
        params[0].setOption("partQNameString", "{http://util.ssows.it.huawei.com}UIBean");
        params[0].setOption("partName", "UIBean");
        params[1].setOption("partQNameString", "{http://util.ssows.it.huawei.com}UMReturnField");
        params[1].setOption("partName", "UMReturnField");
        param = new ParameterDesc(QNameTable.createQName("", "queryUsersReturn"),
                (byte) 2,
                QNameTable.createQName("http://service.ssows.it.huawei.com", "ArrayOfXSDAnyType"), java.lang.Object[].class,
                true,
                false,
                false,
                false,
                true,
                false);
        param.setOption("partQNameString", "{http://service.ssows.it.huawei.com}ArrayOfXSDAnyType");
        param.setOption("partName", "ArrayOfXSDAnyType");
        FaultDesc[] fText = new FaultDesc[] {
                new FaultDesc(QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"),
                        QNameTable.createQName("http://service.ssows.it.huawei.com", "UserManageException"),
                        "com.huawei.it.support.usermanage.helper.UserManageException",
                        QNameTable.createQName("", "fault"),
                        QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"))};
        // Built into a local first and then stored in the field.
        oper = new OperationDesc("queryUsers", QNameTable.createQName("http://service.ssows.it.huawei.com", "queryUsers"), params,
                param, fText, "");
        _queryUsersOperation8 = oper;
        // queryUsersRequest4 is slot 8 minus four.
        oper.setOption("inputMessageQName",
                QNameTable.createQName("http://service.ssows.it.huawei.com", "queryUsersRequest4"));
        oper.setOption("ServiceQName", QNameTable.createQName("http://service.ssows.it.huawei.com", "UMServiceService"));
        oper.setOption("inputName", "queryUsersRequest4");
        oper.setOption("buildNum", "cf90721.10");
        oper.setOption("outputName", "queryUsersResponse4");
        oper.setOption("targetNamespace", "http://service.ssows.it.huawei.com");
        oper.setOption("outputMessageQName",
                QNameTable.createQName("http://service.ssows.it.huawei.com", "queryUsersResponse4"));
        oper.setOption("portTypeQName",
                QNameTable.createQName("http://service.ssows.it.huawei.com", "UMService"));
        oper.setUse(Use.LITERAL);
        oper.setStyle(Style.RPC);
        return oper;
    }

    /**
     * Builds descriptor 9: queryUsers with userType, scopeType, a UIBean, field, start and num.
     */
    private static OperationDesc _getqueryUsersOperation9() {
        OperationDesc oper;
        ParameterDesc param;
        // Six parts in wire order.
        ParameterDesc[] params = new ParameterDesc[] {
                new ParameterDesc(QNameTable.createQName("", "userType"),
                        (byte) 1,
                        QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"),
                        java.lang.String.class,
                        false,
                        false,
                        false,
                        false,
                        true,
                        false),
                new ParameterDesc(QNameTable.createQName("", "scopeType"),
                        (byte) 1,
                        QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string"),
                        java.lang.String.class,
                        false,
                        false,
                        false,
                        false,
                        true,
                        false),
                new ParameterDesc(QNameTable.createQName("", "uiBean"),
                        (byte) 1,
                        QNameTable.createQName("http://util.ssows.it.huawei.com", "UIBean"),
                        UIBean.class,
                        false,
                        false,
                        false,
                        false,
                        true,
                        false),
                new ParameterDesc(QNameTable.createQName("", "field"),
                        (byte) 1,
                        QNameTable.createQName("http://util.ssows.it.huawei.com", "UMReturnField"),
                        java.lang.String[].class,
                        false,
                        false,
                        false,
                        false,
                        true,
                        false),
                new ParameterDesc(QNameTable.createQName("", "start"),
                        (byte) 1,
                        QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "int"),
                        int.class,
                        false,
                        false,
                        false,
                        false,
                        true,
                        false),
                new ParameterDesc(QNameTable.createQName("", "num"),
                        (byte) 1,
                        QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "int"),
                        int.class,
                        false,
                        false,
                        false,
                        false,
                        true,
                        false)
        };
        params[0].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        params[0].setOption("partName", "string");
        params[1].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}string");
        params[1].setOption("partName", "string");
        params[2].setOption("partQNameString", "{http://util.ssows.it.huawei.com}UIBean");
        params[2].setOption("partName", "UIBean");
        params[3].setOption("partQNameString", "{http://util.ssows.it.huawei.com}UMReturnField");
        params[3].setOption("partName", "UMReturnField");
        params[4].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}int");
        params[4].setOption("partName", "int");
        params[5].setOption("partQNameString", "{http://www.w3.org/2001/XMLSchema}int");
        params[5].setOption("partName", "int");
        param = new ParameterDesc(QNameTable.createQName("", "queryUsersReturn"),
                (byte) 2,
                QNameTable.createQName("http://service.ssows.it.huawei.com", "ArrayOfXSDAnyType"), java.lang.Object[].class,
                true,
                false,
                false,
                false,
                true,
                false);
        param.setOption("partQNameString", "{http://service.ssows.it.huawei.com}ArrayOfXSDAnyType");
        param.setOption("partName", "ArrayOfXSDAnyType");
        FaultDesc[] fText = new FaultDesc[] {
                new FaultDesc(QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"),
                        QNameTable.createQName("http://service.ssows.it.huawei.com", "UserManageException"),
                        "com.huawei.it.support.usermanage.helper.UserManageException",
                        QNameTable.createQName("", "fault"),
                        QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException"))};
        // Built into a local first and then stored in the field.
        oper = new OperationDesc("queryUsers", QNameTable.createQName("http://service.ssows.it.huawei.com", "queryUsers"), params,
                param, fText, "");
        _queryUsersOperation9 = oper;
        // queryUsersRequest5 is slot 9 minus four.
        oper.setOption("inputMessageQName",
                QNameTable.createQName("http://service.ssows.it.huawei.com", "queryUsersRequest5"));
        oper.setOption("ServiceQName", QNameTable.createQName("http://service.ssows.it.huawei.com", "UMServiceService"));
        oper.setOption("inputName", "queryUsersRequest5");
        oper.setOption("buildNum", "cf90721.10");
        oper.setOption("outputName", "queryUsersResponse5");
        oper.setOption("targetNamespace", "http://service.ssows.it.huawei.com");
        oper.setOption("outputMessageQName",
                QNameTable.createQName("http://service.ssows.it.huawei.com", "queryUsersResponse5"));
        oper.setOption("portTypeQName",
                QNameTable.createQName("http://service.ssows.it.huawei.com", "UMService"));
        oper.setUse(Use.LITERAL);
        oper.setStyle(Style.RPC);
        return oper;
    }

/**
   * Description: get groups of user.
   */
  public String[] getGroups(String key,String domainName,String userName) throws java.rmi.RemoteException, com.huawei.it.support.usermanage.helper.UserManageException
  {
      // Fails fast with NoEndPointException when the stub has no endpoint, before any context is
      // built or any template is cached. The three values then go, in order, into the three parts
      // of descriptor 20, and the returned array comes back as String[].
      if (super.cachedEndpoint == null) {
        throw new NoEndPointException();
      }
    // Holds the engine's output values; only element 0, the return part, is read.
    Vector _resp;
    try {

          // Building the Invoke sits inside the try, so a failure to clone the template is handled
          // by the same catch as a fault from the server.
          _resp = _getgetGroupsInvoke20(new Object [] {key,domainName,userName}).invoke();

      	} catch (WebServicesFault wsf) {
        	// Null when the fault carries no application exception; the fault itself is then
        	// rethrown below.
        	Exception _userException = wsf.getUserException();
        	if (_userException != null) {
            	// UserManageException is the only application exception unwrapped, the one this
            	// method declares; any other stays inside the fault.
            	if (_userException instanceof com.huawei.it.support.usermanage.helper.UserManageException) {
              		throw (com.huawei.it.support.usermanage.helper.UserManageException) _userException;
            	}
        	}

        	// Any other fault reaches the caller unchanged.
        	throw wsf;
    	} 

      try {
        	// Direct cast first. If the output Vector is empty, get(0) throws here and again in
        	// the fallback, so that second exception reaches the caller.
        	return (String[]) ((ParamValue)_resp.get(0)).getValue();
      } catch (Exception ex){
        	// The fallback for a value of another Java type: super.convert is asked for a
        	// String[], and its result is cast without a further check.
        	return (String[]) super.convert(((ParamValue)_resp.get(0)).getValue(),String[].class);
      }
  }

/**
   * Description: Judge if the user account is expired.
   */
  public boolean isAccoutExpired(String key) throws java.rmi.RemoteException, com.huawei.it.support.usermanage.helper.UserManageException
  {
      // Refuses the call at once without an endpoint. key fills the single uid part of descriptor
      // 18, and the boolean answer is returned.
      if (super.cachedEndpoint == null) {
        throw new NoEndPointException();
      }
    Vector _resp;
    try {

          // The slot 18 helper is used, so this call never touches the template for the three-part
          // form.
          _resp = _getisAccoutExpiredInvoke18(new Object [] {key}).invoke();

      	} catch (WebServicesFault wsf) {
        	// A fault without an application exception is rethrown as it is.
        	Exception _userException = wsf.getUserException();
        	if (_userException != null) {
            	if (_userException instanceof com.huawei.it.support.usermanage.helper.UserManageException) {
              		throw (com.huawei.it.support.usermanage.helper.UserManageException) _userException;
            	}
        	}

        	throw wsf;
    	} 

      try {
        	// The Boolean cast is unboxed for the boolean return. A null value throws in that
        	// unboxing, inside the try, and is routed to convert like a value of the wrong type.
        	return (Boolean) ((ParamValue)_resp.get(0)).getValue();
      } catch (Exception ex){
        	// convert is asked for primitive boolean; its result must be a Boolean for the cast
        	// and unboxing to succeed.
        	return (Boolean) super.convert(((ParamValue)_resp.get(0)).getValue(),boolean.class);
      }
  }

/**
   * Description: check user's password value.
   */
  public boolean checkPasswordValue(String key,String password) throws java.rmi.RemoteException, com.huawei.it.support.usermanage.helper.UserManageException
  {
      // Refuses the call without an endpoint. key and password fill the uid and password parts of
      // descriptor 40.
      if (super.cachedEndpoint == null) {
        throw new NoEndPointException();
      }
    Vector _resp;
    try {

          // Runs through slot 40; the four-part checkPasswordValue form uses slot 41 and is not
          // affected.
          _resp = _getcheckPasswordValueInvoke40(new Object [] {key,password}).invoke();

      	} catch (WebServicesFault wsf) {
        	// Only a UserManageException carried by the fault is unwrapped.
        	Exception _userException = wsf.getUserException();
        	if (_userException != null) {
            	if (_userException instanceof com.huawei.it.support.usermanage.helper.UserManageException) {
              		throw (com.huawei.it.support.usermanage.helper.UserManageException) _userException;
            	}
        	}

        	throw wsf;
    	} 

      try {
        	// Same Boolean cast and convert fallback as the other boolean calls.
        	return (Boolean) ((ParamValue)_resp.get(0)).getValue();
      } catch (Exception ex){
        	return (Boolean) super.convert(((ParamValue)_resp.get(0)).getValue(),boolean.class);
      }
  }

/**
   * Description: get user information.
   */
  public UIBean getUserInfo(String key,String username,String domainName,String[] returnField) throws java.rmi.RemoteException, com.huawei.it.support.usermanage.helper.UserManageException
  {
      // Refuses the call without an endpoint. The four values go by position into the userType,
      // scopeType, uid and field parts of descriptor 36, and the answer is a UIBean.
      if (super.cachedEndpoint == null) {
        throw new NoEndPointException();
      }
    Vector _resp;
    try {

          // returnField, a String[], fills the field part and is written with the UMReturnField
          // array mapping.
          _resp = _getgetUserInfoInvoke36(new Object [] {key,username,domainName,returnField}).invoke();

      	} catch (WebServicesFault wsf) {
        	// A fault without a UserManageException inside is rethrown unchanged.
        	Exception _userException = wsf.getUserException();
        	if (_userException != null) {
            	if (_userException instanceof com.huawei.it.support.usermanage.helper.UserManageException) {
              		throw (com.huawei.it.support.usermanage.helper.UserManageException) _userException;
            	}
        	}

        	throw wsf;
    	} 

      try {
        	// The UIBean cast is tried first; any exception, including an unexpected type, sends
        	// the value through convert.
        	return (UIBean) ((ParamValue)_resp.get(0)).getValue();
      } catch (Exception ex){
        	return (UIBean) super.convert(((ParamValue)_resp.get(0)).getValue(),UIBean.class);
      }
  }

/**
   * Description: query user information.
   */
  public Object[] queryUsers(UIBean userBean,String[] conditionType,int startIndex,int fetchRecordNum) throws java.rmi.RemoteException, com.huawei.it.support.usermanage.helper.UserManageException
  {
      // Refuses the call without an endpoint. The bean, the field array and the two paging numbers
      // go to descriptor 4, and the answer is an Object[].
      if (super.cachedEndpoint == null) {
        throw new NoEndPointException();
      }
    Vector _resp;
    try {

          // startIndex and fetchRecordNum are boxed as Integer because the argument array holds
          // objects; they fill the start and num parts.
          _resp = _getqueryUsersInvoke4(new Object [] {userBean,conditionType,new Integer(startIndex),new Integer(fetchRecordNum)}).invoke();

      	} catch (WebServicesFault wsf) {
        	// Unwraps a UserManageException from the fault when there is one.
        	Exception _userException = wsf.getUserException();
        	if (_userException != null) {
            	if (_userException instanceof com.huawei.it.support.usermanage.helper.UserManageException) {
              		throw (com.huawei.it.support.usermanage.helper.UserManageException) _userException;
            	}
        	}

        	throw wsf;
    	} 

      try {
        	// The ArrayOfXSDAnyType answer is cast straight to Object[] when the engine already
        	// produced one.
        	return (Object[]) ((ParamValue)_resp.get(0)).getValue();
      } catch (Exception ex){
        	return (Object[]) super.convert(((ParamValue)_resp.get(0)).getValue(),Object[].class);
      }
  }

/**
   * Description: force query user information.
   */
  public Object[] forceQueryUsers(UIBean userBean,String[] conditionType) throws java.rmi.RemoteException, com.huawei.it.support.usermanage.helper.UserManageException
  {
      // Refuses the call without an endpoint. The bean and field array go to descriptor 0 through
      // slot 0.
      if (super.cachedEndpoint == null) {
        throw new NoEndPointException();
      }
    Vector _resp;
    try {

          // The helper runs inside the try, so its own faults are handled below as well.
          _resp = _getforceQueryUsersInvoke0(new Object [] {userBean,conditionType}).invoke();

      	} catch (WebServicesFault wsf) {
        	// Only a UserManageException is lifted out of the fault.
        	Exception _userException = wsf.getUserException();
        	if (_userException != null) {
            	if (_userException instanceof com.huawei.it.support.usermanage.helper.UserManageException) {
              		throw (com.huawei.it.support.usermanage.helper.UserManageException) _userException;
            	}
        	}

        	throw wsf;
    	} 

      try {
        	// The Object[] answer is cast directly, with convert as the fallback.
        	return (Object[]) ((ParamValue)_resp.get(0)).getValue();
      } catch (Exception ex){
        	return (Object[]) super.convert(((ParamValue)_resp.get(0)).getValue(),Object[].class);
      }
  }

/**
   * Description: check whether a user exists.
   */
  public boolean isUserExist(String key,String appName,String userName) throws java.rmi.RemoteException, com.huawei.it.support.usermanage.helper.UserManageException
  {
      // Refuses the call without an endpoint. The three strings fill the userType, scopeType and
      // uid parts of descriptor 30.
      if (super.cachedEndpoint == null) {
        throw new NoEndPointException();
      }
    Vector _resp;
    try {

          // Runs through slot 30; the uid-only form uses slot 31.
          _resp = _getisUserExistInvoke30(new Object [] {key,appName,userName}).invoke();

      	} catch (WebServicesFault wsf) {
        	// A fault with no UserManageException inside is rethrown unchanged.
        	Exception _userException = wsf.getUserException();
        	if (_userException != null) {
            	if (_userException instanceof com.huawei.it.support.usermanage.helper.UserManageException) {
              		throw (com.huawei.it.support.usermanage.helper.UserManageException) _userException;
            	}
        	}

        	throw wsf;
    	} 

      try {
        	// Boolean cast with unboxing, falling back to convert on any exception.
        	return (Boolean) ((ParamValue)_resp.get(0)).getValue();
      } catch (Exception ex){
        	return (Boolean) super.convert(((ParamValue)_resp.get(0)).getValue(),boolean.class);
      }
  }

/**
   * Description: check user's email.
   */
  public boolean checkEmail(String key,String email,String userName,String domainName) throws java.rmi.RemoteException, com.huawei.it.support.usermanage.helper.UserManageException
  {
      // Refuses the call without an endpoint. The four strings go, in order, into the userType,
      // scopeType, uid and email parts of descriptor 32.
      if (super.cachedEndpoint == null) {
        throw new NoEndPointException();
      }
    Vector _resp;
    try {

          // Runs through slot 32, the four-part checkEmail template.
          _resp = _getcheckEmailInvoke32(new Object [] {key,email,userName,domainName}).invoke();

      	} catch (WebServicesFault wsf) {
        	// Unwraps a UserManageException from the fault when present.
        	Exception _userException = wsf.getUserException();
        	if (_userException != null) {
            	if (_userException instanceof com.huawei.it.support.usermanage.helper.UserManageException) {
              		throw (com.huawei.it.support.usermanage.helper.UserManageException) _userException;
            	}
        	}

        	throw wsf;
    	} 

      try {
        	// Boolean cast with the convert fallback.
        	return (Boolean) ((ParamValue)_resp.get(0)).getValue();
      } catch (Exception ex){
        	return (Boolean) super.convert(((ParamValue)_resp.get(0)).getValue(),boolean.class);
      }
  }

/**
   * Description: check user's password.
   */
  public boolean checkPassword(String key,String userName,String password,String domainName) throws java.rmi.RemoteException, com.huawei.it.support.usermanage.helper.UserManageException
  {
      // Refuses the call without an endpoint. The four strings go, in order, into the userType,
      // scopeType, uid and password parts of descriptor 34.
      if (super.cachedEndpoint == null) {
        throw new NoEndPointException();
      }
    Vector _resp;
    try {

          // Runs through slot 34, the four-part checkPassword template.
          _resp = _getcheckPasswordInvoke34(new Object [] {key,userName,password,domainName}).invoke();

      	} catch (WebServicesFault wsf) {
        	// Only a UserManageException is unwrapped; other faults pass through.
        	Exception _userException = wsf.getUserException();
        	if (_userException != null) {
            	if (_userException instanceof com.huawei.it.support.usermanage.helper.UserManageException) {
              		throw (com.huawei.it.support.usermanage.helper.UserManageException) _userException;
            	}
        	}

        	throw wsf;
    	} 

      try {
        	// Boolean cast with the convert fallback.
        	return (Boolean) ((ParamValue)_resp.get(0)).getValue();
      } catch (Exception ex){
        	return (Boolean) super.convert(((ParamValue)_resp.get(0)).getValue(),boolean.class);
      }
  }

/**
   * Description: authenticate a user.
   */
  public UIBean authenticate(String key,String appName,String userName,boolean skipPWDCheck) throws java.rmi.RemoteException, com.huawei.it.support.usermanage.helper.UserManageException
  {
      // Refuses the call without an endpoint. The four values go by position into the uid,
      // password, ip and isCheckIP parts of descriptor 16, and the answer is a UIBean.
      if (super.cachedEndpoint == null) {
        throw new NoEndPointException();
      }
    Vector _resp;
    try {

          // skipPWDCheck is boxed as a Boolean and fills the fourth part, declared as an xsd
          // boolean.
          _resp = _getauthenticateInvoke16(new Object [] {key,appName,userName,new Boolean(skipPWDCheck)}).invoke();

      	} catch (WebServicesFault wsf) {
        	// A UserManageException carried by the fault is rethrown as itself.
        	Exception _userException = wsf.getUserException();
        	if (_userException != null) {
            	if (_userException instanceof com.huawei.it.support.usermanage.helper.UserManageException) {
              		throw (com.huawei.it.support.usermanage.helper.UserManageException) _userException;
            	}
        	}

        	throw wsf;
    	} 

      try {
        	// UIBean cast first, with convert as the fallback.
        	return (UIBean) ((ParamValue)_resp.get(0)).getValue();
      } catch (Exception ex){
        	return (UIBean) super.convert(((ParamValue)_resp.get(0)).getValue(),UIBean.class);
      }
  }

/**
   * Description: authenticate a user.
   */
  public UIBean authenticate(String key,String appName,String authenMode,String userName,String password,boolean skipPWDCheck) throws java.rmi.RemoteException, com.huawei.it.support.usermanage.helper.UserManageException
  {
      // Refuses the call without an endpoint. The six values go by position into the six parts of
      // descriptor 17.
      if (super.cachedEndpoint == null) {
        throw new NoEndPointException();
      }
    Vector _resp;
    try {

          // skipPWDCheck is boxed as a Boolean and fills the sixth part.
          _resp = _getauthenticateInvoke17(new Object [] {key,appName,authenMode,userName,password,new Boolean(skipPWDCheck)}).invoke();

      	} catch (WebServicesFault wsf) {
        	// A UserManageException carried by the fault is rethrown as itself.
        	Exception _userException = wsf.getUserException();
        	if (_userException != null) {
            	if (_userException instanceof com.huawei.it.support.usermanage.helper.UserManageException) {
              		throw (com.huawei.it.support.usermanage.helper.UserManageException) _userException;
            	}
        	}

        	throw wsf;
    	} 

      try {
        	// UIBean cast first, with convert as the fallback.
        	return (UIBean) ((ParamValue)_resp.get(0)).getValue();
      } catch (Exception ex){
        	return (UIBean) super.convert(((ParamValue)_resp.get(0)).getValue(),UIBean.class);
      }
  }

/**
   * Description: get user's last password changed date.
   */
  public String getLastPasswordChangedDate(String key,String domainName,String userName) throws java.rmi.RemoteException, com.huawei.it.support.usermanage.helper.UserManageException
  {
      // Refuses the call without an endpoint. The three strings fill the userType, scopeType and
      // uid parts of descriptor 22, and the date comes back as a String.
      if (super.cachedEndpoint == null) {
        throw new NoEndPointException();
      }
    Vector _resp;
    try {

          // Runs through slot 22; the uid-only form uses slot 23.
          _resp = _getgetLastPasswordChangedDateInvoke22(new Object [] {key,domainName,userName}).invoke();

      	} catch (WebServicesFault wsf) {
        	// Only a UserManageException is unwrapped from the fault.
        	Exception _userException = wsf.getUserException();
        	if (_userException != null) {
            	if (_userException instanceof com.huawei.it.support.usermanage.helper.UserManageException) {
              		throw (com.huawei.it.support.usermanage.helper.UserManageException) _userException;
            	}
        	}

        	throw wsf;
    	} 

      try {
        	// String cast first, with convert as the fallback.
        	return (String) ((ParamValue)_resp.get(0)).getValue();
      } catch (Exception ex){
        	return (String) super.convert(((ParamValue)_resp.get(0)).getValue(),String.class);
      }
  }

/**
   * Description: judge whether the user is available.
   */
  public boolean isAccountValid(String key) throws java.rmi.RemoteException, com.huawei.it.support.usermanage.helper.UserManageException
  {
      // Refuses the call without an endpoint. key fills the single uid part of descriptor 24.
      if (super.cachedEndpoint == null) {
        throw new NoEndPointException();
      }
    Vector _resp;
    try {

          // Runs through slot 24, the uid-only isAccountValid template.
          _resp = _getisAccountValidInvoke24(new Object [] {key}).invoke();

      	} catch (WebServicesFault wsf) {
        	// A UserManageException inside the fault is rethrown as itself.
        	Exception _userException = wsf.getUserException();
        	if (_userException != null) {
            	if (_userException instanceof com.huawei.it.support.usermanage.helper.UserManageException) {
              		throw (com.huawei.it.support.usermanage.helper.UserManageException) _userException;
            	}
        	}

        	throw wsf;
    	} 

      try {
        	// Boolean cast with unboxing, falling back to convert on any exception.
        	return (Boolean) ((ParamValue)_resp.get(0)).getValue();
      } catch (Exception ex){
        	return (Boolean) super.convert(((ParamValue)_resp.get(0)).getValue(),boolean.class);
      }
  }

/**
   * Description: get user account expired date.
   */
  public String getAccountExpiredDate(String key,String domainName,String userName) throws java.rmi.RemoteException, com.huawei.it.support.usermanage.helper.UserManageException
  {
      // Refuses the call without an endpoint. The three strings fill the userType, scopeType and
      // uid parts of descriptor 26.
      if (super.cachedEndpoint == null) {
        throw new NoEndPointException();
      }
    Vector _resp;
    try {

          // Runs through slot 26, the three-part getAccountExpiredDate template.
          _resp = _getgetAccountExpiredDateInvoke26(new Object [] {key,domainName,userName}).invoke();

      	} catch (WebServicesFault wsf) {
        	// Only a UserManageException is unwrapped from the fault.
        	Exception _userException = wsf.getUserException();
        	if (_userException != null) {
            	if (_userException instanceof com.huawei.it.support.usermanage.helper.UserManageException) {
              		throw (com.huawei.it.support.usermanage.helper.UserManageException) _userException;
            	}
        	}

        	throw wsf;
    	} 

      try {
        	// String cast first, with convert as the fallback.
        	return (String) ((ParamValue)_resp.get(0)).getValue();
      } catch (Exception ex){
        	return (String) super.convert(((ParamValue)_resp.get(0)).getValue(),String.class);
      }
  }

/**
   * Description: judge whether the IP is available.
   */
  public boolean isIPValid(String key,String ipAddress) throws java.rmi.RemoteException, com.huawei.it.support.usermanage.helper.UserManageException
  {
      // Refuses the call without an endpoint. key and ipAddress fill the uid and ip parts of
      // descriptor 28.
      if (super.cachedEndpoint == null) {
        throw new NoEndPointException();
      }
    Vector _resp;
    try {

          // Runs through slot 28, the two-part isIPValid template.
          _resp = _getisIPValidInvoke28(new Object [] {key,ipAddress}).invoke();

      	} catch (WebServicesFault wsf) {
        	// A UserManageException inside the fault is rethrown as itself.
        	Exception _userException = wsf.getUserException();
        	if (_userException != null) {
            	if (_userException instanceof com.huawei.it.support.usermanage.helper.UserManageException) {
              		throw (com.huawei.it.support.usermanage.helper.UserManageException) _userException;
            	}
        	}

        	throw wsf;
    	} 

      try {
        	// Boolean cast with the convert fallback.
        	return (Boolean) ((ParamValue)_resp.get(0)).getValue();
      } catch (Exception ex){
        	return (Boolean) super.convert(((ParamValue)_resp.get(0)).getValue(),boolean.class);
      }
  }

    /**
     * Builds all 42 descriptors. Each builder already stores its result in the matching field, so
     * each assignment here stores the same object again. None of the builders reads another
     * descriptor, so the order of these calls does not change the result.
     */
    private static void _staticInit() {

        // The calls follow no numeric order. A new overload needs a line here as well as its
        // field, builder, index and invoke helper, or its invoke helper binds a null descriptor.
        _getGroupsOperation20 = _getgetGroupsOperation20();
        _getGroupsOperation21 = _getgetGroupsOperation21();
        _isAccoutExpiredOperation18 = _getisAccoutExpiredOperation18();
        _checkPasswordValueOperation40 = _getcheckPasswordValueOperation40();
        _getUserInfoOperation39 = _getgetUserInfoOperation39();
        _checkPasswordValueOperation41 = _getcheckPasswordValueOperation41();
        _getUserInfoOperation38 = _getgetUserInfoOperation38();
        _queryUsersOperation10 = _getqueryUsersOperation10();
        _isIPValidOperation28 = _getisIPValidOperation28();
        _forceQueryUsersOperation2 = _getforceQueryUsersOperation2();
        _forceQueryUsersOperation1 = _getforceQueryUsersOperation1();
        _getUserInfoOperation37 = _getgetUserInfoOperation37();
        _forceQueryUsersOperation0 = _getforceQueryUsersOperation0();
        _getUserInfoOperation36 = _getgetUserInfoOperation36();
        _isIPValidOperation29 = _getisIPValidOperation29();
        _isAccountValidOperation25 = _getisAccountValidOperation25();
        _queryUsersOperation15 = _getqueryUsersOperation15();
        _forceQueryUsersOperation3 = _getforceQueryUsersOperation3();
        _isAccountValidOperation24 = _getisAccountValidOperation24();
        _queryUsersOperation11 = _getqueryUsersOperation11();
        _queryUsersOperation12 = _getqueryUsersOperation12();
        _getAccountExpiredDateOperation26 = _getgetAccountExpiredDateOperation26();
        _queryUsersOperation8 = _getqueryUsersOperation8();
        _queryUsersOperation13 = _getqueryUsersOperation13();
        _getAccountExpiredDateOperation27 = _getgetAccountExpiredDateOperation27();
        _queryUsersOperation9 = _getqueryUsersOperation9();
        _queryUsersOperation14 = _getqueryUsersOperation14();
        _queryUsersOperation7 = _getqueryUsersOperation7();
        _isUserExistOperation31 = _getisUserExistOperation31();
        _queryUsersOperation6 = _getqueryUsersOperation6();
        _isUserExistOperation30 = _getisUserExistOperation30();
        _queryUsersOperation5 = _getqueryUsersOperation5();
        _checkEmailOperation32 = _getcheckEmailOperation32();
        _queryUsersOperation4 = _getqueryUsersOperation4();
        _checkEmailOperation33 = _getcheckEmailOperation33();
        // The authenticate descriptors are built near the end; they are not read until an instance
        // makes its first authenticate call, so their place in this list does not matter.
        _authenticateOperation16 = _getauthenticateOperation16();
        _authenticateOperation17 = _getauthenticateOperation17();
        _getLastPasswordChangedDateOperation22 = _getgetLastPasswordChangedDateOperation22();
        _getLastPasswordChangedDateOperation23 = _getgetLastPasswordChangedDateOperation23();
        _isAccoutExpiredOperation19 = _getisAccoutExpiredOperation19();
        _checkPasswordOperation34 = _getcheckPasswordOperation34();
        _checkPasswordOperation35 = _getcheckPasswordOperation35();
    }

    /**
     * Registers five serializer and deserializer pairs on the stub's type mapping: the UIBean
     * bean, two different XML array types both mapped to String[], the Object[] array of anyType
     * items, and the UserManageException bean.
     */
    private void initTypeMapping() {
        // Fetches the type mapping keyed by the empty encoding style, the same empty style the
        // invoke helpers set on their contexts.
        TypeMapping tm = super.getTypeMapping("");
        		Class cls = UIBean.class;
        	QName qName =
            QNameTable.createQName("http://util.ssows.it.huawei.com", "UIBean");
        		// The bean factories handle UIBean under the UIBean QName used by the descriptors'
        		// bean parts and results.
        		SerializerFactory sf = BaseSerializerFactory.createFactory(BeanSerializerFactory.class,cls,qName);
            DeserializerFactory df = BaseDeserializerFactory.createFactory(BeanDeserializerFactory.class,UIBean.class, qName);
		// Registers only when at least one factory was created; a pair of nulls is skipped rather
		// than registered.
		if (sf != null || df != null)
        tm.register(UIBean.class, qName, sf, df);
        		cls = String[].class;
        	// UMReturnField arrays carry their String items as unqualified returnField elements of
        	// xsd string type. The field parts of the query and getUserInfo descriptors use this
        	// type.
        	qName = QNameTable.createQName("http://util.ssows.it.huawei.com", "UMReturnField");
        	QName innerQName = QNameTable.createQName("","returnField");
        	QName innerType = QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string");
        		sf = BaseSerializerFactory.createFactory(ArraySerializerFactory.class,cls,qName,innerQName,innerType);
            df = BaseDeserializerFactory.createFactory(ArrayDeserializerFactory.class, String[].class, qName,innerQName,innerType);
		if (sf != null || df != null)
        tm.register(String[].class, qName, sf, df);
        		cls = Object[].class;
        	// Object[] results are ArrayOfXSDAnyType arrays with item elements of xsd anyType, so
        	// the component type is left open.
        	qName = QNameTable.createQName("http://service.ssows.it.huawei.com", "ArrayOfXSDAnyType");
        	innerQName = QNameTable.createQName("","item");
        	innerType = QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "anyType");
        		sf = BaseSerializerFactory.createFactory(ArraySerializerFactory.class,cls,qName,innerQName,innerType);
            df = BaseDeserializerFactory.createFactory(ArrayDeserializerFactory.class, Object[].class, qName,innerQName,innerType);
		if (sf != null || df != null)
        tm.register(Object[].class, qName, sf, df);
        		cls = String[].class;
        	// String[] is registered a second time under ArrayOf_xsd_string with item elements.
        	// The two registrations differ by QName and element name, which keeps getGroups
        	// results apart from field arguments.
        	qName = QNameTable.createQName("http://service.ssows.it.huawei.com", "ArrayOf_xsd_string");
        	innerQName = QNameTable.createQName("","item");
        	innerType = QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string");
        		sf = BaseSerializerFactory.createFactory(ArraySerializerFactory.class,cls,qName,innerQName,innerType);
            df = BaseDeserializerFactory.createFactory(ArrayDeserializerFactory.class, String[].class, qName,innerQName,innerType);
		if (sf != null || df != null)
        tm.register(String[].class, qName, sf, df);
        		cls = UserManageException.class;
        	// UserManageException is mapped as a bean under the QName the fault descriptions use
        	// for it, so a fault detail of that type has a deserializer.
        	qName =
            QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException");
        		sf = BaseSerializerFactory.createFactory(BeanSerializerFactory.class,cls,qName);
            df = BaseDeserializerFactory.createFactory(BeanDeserializerFactory.class,UserManageException.class, qName);
		if (sf != null || df != null)
        tm.register(UserManageException.class, qName, sf, df);
    }

    /**
     * Two-argument checkEmail through slot 33, with String_1 and String_2 filling the uid and
     * email parts in order. Unlike the methods above, it builds the Invoke before the try block,
     * so a fault while building the template propagates without the UserManageException
     * unwrapping.
     */
    public boolean checkEmail(String String_1, String String_2) throws RemoteException, UserManageException {
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
        Invoke _invoke = _getcheckEmailInvoke33(new Object[] {String_1, String_2});
        // Starts null only for definite assignment; invoke() sets it before it is read, unless
        // invoke() throws.
        Vector _output = null;
        try {
            _output = _invoke.invoke();
        }
        catch (WebServicesFault webServicesFault) {
            // Null when the fault carries no application exception; the fault is then rethrown
            // below.
            Exception exception = webServicesFault.getUserException();
            if (exception != null) {
                if (exception instanceof UserManageException) {
                    throw (UserManageException) exception;
                }
            }
            throw webServicesFault;
        }
        try {
            // booleanValue() is called on the cast result, so a null value also throws inside the
            // try and falls back to convert.
            return ((Boolean) ((com.ibm.ws.webservices.engine.xmlsoap.ext.ParamValue) _output.get(0)).getValue()).booleanValue();
        }
        catch (Exception ex) {
            // convert is asked for primitive boolean; its result must be a Boolean for the cast to
            // succeed.
            return ((Boolean) super.convert(((com.ibm.ws.webservices.engine.xmlsoap.ext.ParamValue) _output.get(0)).getValue(), boolean.class)).booleanValue();
        }
    }

    /**
     * Two-argument checkPassword through slot 35: String_1 and String_2 fill the uid and password
     * parts in order, and the Invoke is built before the try block.
     */
    public boolean checkPassword(String String_1, String String_2) throws RemoteException, UserManageException {
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
        // Uses the slot 35 template, separate from the four-part form's slot 34.
        Invoke _invoke = _getcheckPasswordInvoke35(new Object[] {String_1, String_2});
        Vector _output = null;
        try {
            _output = _invoke.invoke();
        }
        catch (WebServicesFault webServicesFault) {
            Exception exception = webServicesFault.getUserException();
            if (exception != null) {
                if (exception instanceof UserManageException) {
                    throw (UserManageException) exception;
                }
            }
            throw webServicesFault;
        }
        try {
            // Unboxing happens inside the try, so a null answer is sent through convert.
            return ((Boolean) ((com.ibm.ws.webservices.engine.xmlsoap.ext.ParamValue) _output.get(0)).getValue()).booleanValue();
        }
        catch (Exception ex) {
            return ((Boolean) super.convert(((com.ibm.ws.webservices.engine.xmlsoap.ext.ParamValue) _output.get(0)).getValue(), boolean.class)).booleanValue();
        }
    }

    /**
     * Four-argument checkPasswordValue through slot 41. The strings fill userType, scopeType, uid
     * and password in order, and the Invoke is built outside the try block.
     */
    public boolean checkPasswordValue(String String_1, String String_2, String String_3, String String_4) throws RemoteException, UserManageException {
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
        // Slot 41 is the highest slot, the last element of the 42-entry cache.
        Invoke _invoke = _getcheckPasswordValueInvoke41(new Object[] {String_1, String_2, String_3, String_4});
        Vector _output = null;
        try {
            _output = _invoke.invoke();
        }
        catch (WebServicesFault webServicesFault) {
            Exception exception = webServicesFault.getUserException();
            if (exception != null) {
                if (exception instanceof UserManageException) {
                    throw (UserManageException) exception;
                }
            }
            throw webServicesFault;
        }
        try {
            // A Boolean cast with booleanValue(); on any exception the raw value goes through
            // convert.
            return ((Boolean) ((com.ibm.ws.webservices.engine.xmlsoap.ext.ParamValue) _output.get(0)).getValue()).booleanValue();
        }
        catch (Exception ex) {
            return ((Boolean) super.convert(((com.ibm.ws.webservices.engine.xmlsoap.ext.ParamValue) _output.get(0)).getValue(), boolean.class)).booleanValue();
        }
    }

    /**
     * forceQueryUsers with three strings and a field array, through slot 1. The values fill
     * userType, scopeType, filter and field in order, and the answer is an Object[].
     */
    public Object[] forceQueryUsers(String String_1, String String_2, String String_3, String[] String_4) throws RemoteException, UserManageException {
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
        // Built outside the try block, so a clone fault here is not examined for a
        // UserManageException.
        Invoke _invoke = _getforceQueryUsersInvoke1(new Object[] {String_1, String_2, String_3, String_4});
        Vector _output = null;
        try {
            _output = _invoke.invoke();
        }
        catch (WebServicesFault webServicesFault) {
            Exception exception = webServicesFault.getUserException();
            if (exception != null) {
                if (exception instanceof UserManageException) {
                    throw (UserManageException) exception;
                }
            }
            throw webServicesFault;
        }
        try {
            // The Object[] cast is tried first; convert handles any other Java form of the answer.
            return (Object[]) ((com.ibm.ws.webservices.engine.xmlsoap.ext.ParamValue) _output.get(0)).getValue();
        }
        catch (Exception ex) {
            return (Object[]) super.convert(((com.ibm.ws.webservices.engine.xmlsoap.ext.ParamValue) _output.get(0)).getValue(), java.lang.Object[].class);
        }
    }

    /**
     * Uid-only getAccountExpiredDate through slot 27; the date comes back as a String.
     */
    public java.lang.String getAccountExpiredDate(java.lang.String String_1) throws java.rmi.RemoteException, UserManageException {
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
        // A one-element argument array for the single uid part.
        Invoke _invoke = _getgetAccountExpiredDateInvoke27(new Object[] {String_1});
        Vector _output = null;
        try {
            _output = _invoke.invoke();
        }
        catch (WebServicesFault webServicesFault) {
            Exception exception = webServicesFault.getUserException();
            if (exception != null) {
                if (exception instanceof UserManageException) {
                    throw (UserManageException) exception;
                }
            }
            throw webServicesFault;
        }
        try {
            // String cast first, with convert as the fallback.
            return (java.lang.String) ((com.ibm.ws.webservices.engine.xmlsoap.ext.ParamValue) _output.get(0)).getValue();
        }
        catch (Exception ex) {
            return (java.lang.String) super.convert(((com.ibm.ws.webservices.engine.xmlsoap.ext.ParamValue) _output.get(0)).getValue(), java.lang.String.class);
        }
    }

    /**
     * Uid-only getGroups through slot 21, returning the group names as String[].
     */
    public String[] getGroups(java.lang.String String_1) throws java.rmi.RemoteException, UserManageException {
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
        // A one-element argument array for the uid part of descriptor 21.
        Invoke _invoke = _getgetGroupsInvoke21(new Object[] {String_1});
        Vector _output = null;
        try {
            _output = _invoke.invoke();
        }
        catch (WebServicesFault webServicesFault) {
            Exception exception = webServicesFault.getUserException();
            if (exception != null) {
                if (exception instanceof UserManageException) {
                    throw (UserManageException) exception;
                }
            }
            throw webServicesFault;
        }
        try {
            // String[] cast first; convert is asked for a String[] if that cast throws.
            return (String[]) ((com.ibm.ws.webservices.engine.xmlsoap.ext.ParamValue) _output.get(0)).getValue();
        } catch (Exception ex) {
            return (String[]) super.convert(((com.ibm.ws.webservices.engine.xmlsoap.ext.ParamValue) _output.get(0)).getValue(), java.lang.String[].class);
        }
    }

    /**
     * Uid-only getLastPasswordChangedDate through slot 23, returning a String.
     */
    public String getLastPasswordChangedDate(java.lang.String String_1) throws java.rmi.RemoteException, UserManageException {
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
        // A one-element argument array for the uid part of descriptor 23.
        Invoke _invoke = _getgetLastPasswordChangedDateInvoke23(new Object[] {String_1});
        Vector _output = null;
        try {
            _output = _invoke.invoke();
        }
        catch (WebServicesFault webServicesFault) {
            Exception exception = webServicesFault.getUserException();
            if (exception != null) {
                if (exception instanceof UserManageException) {
                    throw (UserManageException) exception;
                }
            }
            throw webServicesFault;
        }
        try {
            // String cast first, with convert as the fallback.
            return (java.lang.String) ((com.ibm.ws.webservices.engine.xmlsoap.ext.ParamValue) _output.get(0)).getValue();
        }
        catch (Exception ex) {
            return (java.lang.String) super.convert(((com.ibm.ws.webservices.engine.xmlsoap.ext.ParamValue) _output.get(0)).getValue(), java.lang.String.class);
        }
    }

    /**
     * Uid-only getUserInfo through slot 37, returning a UIBean.
     */
    public UIBean getUserInfo(String String_1) throws java.rmi.RemoteException, UserManageException {
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
        // A one-element argument array for the uid part of descriptor 37.
        Invoke _invoke = _getgetUserInfoInvoke37(new Object[] {String_1});
        Vector _output = null;
        try {
            _output = _invoke.invoke();
        }
        catch (WebServicesFault webServicesFault) {
            Exception exception = webServicesFault.getUserException();
            if (exception != null) {
                if (exception instanceof UserManageException) {
                    throw (UserManageException) exception;
                }
            }
            throw webServicesFault;
        }
        try {
            // UIBean cast first; convert is asked for a UIBean if it throws.
            return (UIBean) ((com.ibm.ws.webservices.engine.xmlsoap.ext.ParamValue) _output.get(0)).getValue();
        } catch (Exception ex) {
            return (UIBean) super.convert(((com.ibm.ws.webservices.engine.xmlsoap.ext.ParamValue) _output.get(0)).getValue(),
                                          com.huawei.it.ssows.util.UIBean.class);
        }
    }

    /**
     * Three-argument isAccountValid through slot 25. The strings fill userType, scopeType and uid
     * in order.
     */
    public boolean isAccountValid(java.lang.String String_1, java.lang.String String_2, java.lang.String String_3) throws java.rmi.RemoteException, UserManageException {
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
        // Uses the slot 25 template, separate from the uid-only form's slot 24.
        Invoke _invoke = _getisAccountValidInvoke25(new Object[] {String_1, String_2, String_3});
        Vector _output = null;
        try {
            _output = _invoke.invoke();
        }
        catch (WebServicesFault webServicesFault) {
            Exception exception = webServicesFault.getUserException();
            if (exception != null) {
                if (exception instanceof UserManageException) {
                    throw (UserManageException) exception;
                }
            }
            throw webServicesFault;
        }
        try {
            // A Boolean cast with unboxing inside the try, with convert as the fallback.
            return ((Boolean) ((com.ibm.ws.webservices.engine.xmlsoap.ext.ParamValue) _output.get(0)).getValue()).booleanValue();
        }
        catch (Exception ex) {
            return ((Boolean) super.convert(((com.ibm.ws.webservices.engine.xmlsoap.ext.ParamValue) _output.get(0)).getValue(), boolean.class)).booleanValue();
        }
    }

    /**
     * Three-argument isAccoutExpired through slot 19. The strings fill userType, scopeType and uid
     * in order.
     */
    public boolean isAccoutExpired(java.lang.String String_1, java.lang.String String_2, java.lang.String String_3) throws java.rmi.RemoteException, UserManageException {
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }

        // Uses the slot 19 template, separate from the uid-only form's slot 18.
        Invoke _invoke = _getisAccoutExpiredInvoke19(new Object[] {String_1, String_2, String_3});
        Vector _output = null;
        try {
            _output = _invoke.invoke();
        }
        catch (WebServicesFault webServicesFault) {
            Exception exception = webServicesFault.getUserException();
            if (exception != null) {
                if (exception instanceof UserManageException) {
                    throw (UserManageException) exception;
                }
            }
            throw webServicesFault;
        }
        try {
            // A Boolean cast with unboxing inside the try, with convert as the fallback.
            return ((Boolean) ((com.ibm.ws.webservices.engine.xmlsoap.ext.ParamValue) _output.get(0)).getValue()).booleanValue();
        }
        catch (Exception ex) {
            return ((Boolean) super.convert(((com.ibm.ws.webservices.engine.xmlsoap.ext.ParamValue) _output.get(0)).getValue(), boolean.class)).booleanValue();
        }
    }

    /**
     * Four-argument isIPValid through slot 29. The strings fill userType, scopeType, uid and ip in
     * order.
     */
    public boolean isIPValid(java.lang.String String_1, java.lang.String String_2, java.lang.String String_3, java.lang.String String_4) throws java.rmi.RemoteException, UserManageException {
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
        // Uses the slot 29 template, separate from the two-part form's slot 28.
        Invoke _invoke = _getisIPValidInvoke29(new Object[] {String_1, String_2, String_3, String_4});
        Vector _output = null;
        try {
            _output = _invoke.invoke();
        }
        catch (WebServicesFault webServicesFault) {
            Exception exception = webServicesFault.getUserException();
            if (exception != null) {
                if (exception instanceof UserManageException) {
                    throw (UserManageException) exception;
                }
            }
            throw webServicesFault;
        }
        try {
            // A Boolean cast with unboxing inside the try, with convert as the fallback.
            return ((Boolean) ((com.ibm.ws.webservices.engine.xmlsoap.ext.ParamValue) _output.get(0)).getValue()).booleanValue();
        }
        catch (Exception ex) {
            return ((Boolean) super.convert(((com.ibm.ws.webservices.engine.xmlsoap.ext.ParamValue) _output.get(0)).getValue(), boolean.class)).booleanValue();
        }
    }

    /**
     * Uid-only isUserExist through slot 31, returning a boolean.
     */
    public boolean isUserExist(java.lang.String String_1) throws java.rmi.RemoteException, UserManageException {
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
        // A one-element argument array for the uid part of descriptor 31.
        Invoke _invoke = _getisUserExistInvoke31(new Object[] {String_1});
        Vector _output = null;
        try {
            _output = _invoke.invoke();
        }
        catch (WebServicesFault webServicesFault) {
            Exception exception = webServicesFault.getUserException();
            if (exception != null) {
                if (exception instanceof UserManageException) {
                    throw (UserManageException) exception;
                }
            }
            throw webServicesFault;
        }
        try {
            // A Boolean cast with unboxing inside the try, with convert as the fallback.
            return ((Boolean) ((com.ibm.ws.webservices.engine.xmlsoap.ext.ParamValue) _output.get(0)).getValue()).booleanValue();
        }
        catch (Exception ex) {
            return ((Boolean) super.convert(((com.ibm.ws.webservices.engine.xmlsoap.ext.ParamValue) _output.get(0)).getValue(), boolean.class)).booleanValue();
        }
    }

    /**
     * queryUsers with a filter string and a field array, through slot 5, returning an Object[].
     */
    public Object[] queryUsers(String String_1, String[] String_2) throws RemoteException, UserManageException {
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
        // A two-element argument array: the filter, then the field list.
        Invoke _invoke = _getqueryUsersInvoke5(new Object[] {String_1, String_2});
        Vector _output = null;
        try {
            _output = _invoke.invoke();
        }
        catch (WebServicesFault webServicesFault) {
            Exception exception = webServicesFault.getUserException();
            if (exception != null) {
                if (exception instanceof UserManageException) {
                    throw (UserManageException) exception;
                }
            }
            throw webServicesFault;
        }
        try {
            // The Object[] cast is tried first, with convert as the fallback.
            return (Object[]) ((com.ibm.ws.webservices.engine.xmlsoap.ext.ParamValue) _output.get(0)).getValue();
        } catch (Exception ex) {
            return (Object[]) super.convert(((com.ibm.ws.webservices.engine.xmlsoap.ext.ParamValue) _output.get(0)).getValue(), java.lang.Object[].class);
        }
    }

    /**
     * forceQueryUsers with userType, scopeType, a UIBean and a field array, through slot 2.
     */
    public Object[] forceQueryUsers(String String_1, String String_2, com.huawei.it.ssows.util.UIBean UIBean_3, String[] String_4) throws java.rmi.RemoteException, UserManageException {
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
        // Four arguments in descriptor 2's order, with the bean third.
        Invoke _invoke = _getforceQueryUsersInvoke2(new Object[] {String_1, String_2, UIBean_3, String_4});
        Vector _output = null;
        try {
            _output = _invoke.invoke();
        }
        catch (WebServicesFault webServicesFault) {
            Exception exception = webServicesFault.getUserException();
            if (exception != null) {
                if (exception instanceof UserManageException) {
                    throw (UserManageException) exception;
                }
            }
            throw webServicesFault;
        }
        try {
            // The Object[] cast is tried first, with convert as the fallback.
            return (java.lang.Object[]) ((com.ibm.ws.webservices.engine.xmlsoap.ext.ParamValue) _output.get(0)).getValue();
        }
        catch (Exception ex) {
            return (java.lang.Object[]) super.convert(((com.ibm.ws.webservices.engine.xmlsoap.ext.ParamValue) _output.get(0)).getValue(), java.lang.Object[].class);
        }
    }

    /**
     * getUserInfo with three strings through slot 38, filling userType, scopeType and uid, with no
     * field list.
     */
    public com.huawei.it.ssows.util.UIBean getUserInfo(java.lang.String String_1, java.lang.String String_2, java.lang.String String_3) throws java.rmi.RemoteException, UserManageException {
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
        // Uses the slot 38 template; each getUserInfo form has its own slot.
        Invoke _invoke = _getgetUserInfoInvoke38(new Object[] {String_1, String_2, String_3});
        Vector _output = null;
        try {
            _output = _invoke.invoke();
        }
        catch (WebServicesFault webServicesFault) {
            Exception exception = webServicesFault.getUserException();
            if (exception != null) {
                if (exception instanceof UserManageException) {
                    throw (UserManageException) exception;
                }
            }
            throw webServicesFault;
        }
        try {
            // UIBean cast first; convert is asked for a UIBean if it throws.
            return (UIBean) ((com.ibm.ws.webservices.engine.xmlsoap.ext.ParamValue) _output.get(0)).getValue();
        }
        catch (Exception ex) {
            return (UIBean) super.convert(((com.ibm.ws.webservices.engine.xmlsoap.ext.ParamValue) _output.get(0)).getValue(),
                                          com.huawei.it.ssows.util.UIBean.class);
        }
    }

    /**
     * The seven-argument queryUsers with a UIBean, through slot 6. The values fill userType,
     * scopeType, uiBean, field, start, num and isGetTotalCount in order.
     */
    public Object[] queryUsers(String String_1, String String_2, UIBean UIBean_3, String[] String_4, int int_5, int int_6, boolean boolean_7) throws RemoteException, UserManageException {
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
        // The two ints and the boolean are boxed, because the argument array holds only objects.
        Invoke _invoke = _getqueryUsersInvoke6(new Object[] {String_1, String_2, UIBean_3, String_4, new java.lang.Integer(int_5), new java.lang.Integer(int_6), new java.lang.Boolean(boolean_7)});
        Vector _output = null;
        try {
            _output = _invoke.invoke();
        }
        catch (WebServicesFault webServicesFault) {
            Exception exception = webServicesFault.getUserException();
            if (exception != null) {
                if (exception instanceof UserManageException) {
                    throw (UserManageException) exception;
                }
            }
            throw webServicesFault;
        }
        try {
            // The Object[] cast is tried first, with convert as the fallback.
            return (Object[]) ((com.ibm.ws.webservices.engine.xmlsoap.ext.ParamValue) _output.get(0)).getValue();
        }
        catch (Exception ex) {
            return (Object[]) super.convert(((com.ibm.ws.webservices.engine.xmlsoap.ext.ParamValue) _output.get(0)).getValue(), java.lang.Object[].class);
        }
    }

    /**
     * forceQueryUsers with a filter string and a field array, through slot 3.
     */
    public Object[] forceQueryUsers(java.lang.String String_1, java.lang.String[] String_2) throws java.rmi.RemoteException, UserManageException {
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
        // A two-element argument array: the filter, then the field list.
        Invoke _invoke = _getforceQueryUsersInvoke3(new Object[] {String_1, String_2});
        Vector _output = null;
        try {
            _output = _invoke.invoke();
        }
        catch (WebServicesFault webServicesFault) {
            Exception exception = webServicesFault.getUserException();
            if (exception != null) {
                if (exception instanceof UserManageException) {
                    throw (UserManageException) exception;
                }
            }
            throw webServicesFault;
        }
        try {
            // The Object[] cast is tried first, with convert as the fallback.
            return (java.lang.Object[]) ((com.ibm.ws.webservices.engine.xmlsoap.ext.ParamValue) _output.get(0)).getValue();
        }
        catch (Exception ex) {
            return (java.lang.Object[]) super.convert(((com.ibm.ws.webservices.engine.xmlsoap.ext.ParamValue) _output.get(0)).getValue(), java.lang.Object[].class);
        }
    }

    /**
     * getUserInfo with a uid and a field array, through slot 39, returning a UIBean.
     */
    public com.huawei.it.ssows.util.UIBean getUserInfo(java.lang.String String_1, java.lang.String[] String_2) throws java.rmi.RemoteException, UserManageException {
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
        // Two arguments for the uid and field parts of descriptor 39.
        Invoke _invoke = _getgetUserInfoInvoke39(new Object[] {String_1, String_2});
        Vector _output = null;
        try {
            _output = _invoke.invoke();
        }
        catch (WebServicesFault webServicesFault) {
            Exception exception = webServicesFault.getUserException();
            if (exception != null) {
                if (exception instanceof UserManageException) {
                    throw (UserManageException) exception;
                }
            }
            throw webServicesFault;
        }
        try {
            // UIBean cast first; convert is asked for a UIBean if it throws.
            return (UIBean) ((com.ibm.ws.webservices.engine.xmlsoap.ext.ParamValue) _output.get(0)).getValue();
        }
        catch (Exception ex) {
            return (UIBean) super.convert(((com.ibm.ws.webservices.engine.xmlsoap.ext.ParamValue) _output.get(0)).getValue(),
                                          com.huawei.it.ssows.util.UIBean.class);
        }
    }

    /**
     * queryUsers with userType, scopeType, a UIBean and a field array, through slot 7, without
     * paging.
     */
    public Object[] queryUsers(String String_1, String String_2, UIBean UIBean_3, String[] String_4) throws RemoteException, UserManageException {
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
        // Four arguments in descriptor 7's order, with the bean third.
        Invoke _invoke = _getqueryUsersInvoke7(new Object[] {String_1, String_2, UIBean_3, String_4});
        Vector _output = null;
        try {
            _output = _invoke.invoke();
        }
        catch (WebServicesFault webServicesFault) {
            Exception exception = webServicesFault.getUserException();
            if (exception != null) {
                if (exception instanceof UserManageException) {
                    throw (UserManageException) exception;
                }
            }
            throw webServicesFault;
        }
        try {
            // The Object[] cast is tried first, with convert as the fallback.
            return (Object[]) ((com.ibm.ws.webservices.engine.xmlsoap.ext.ParamValue) _output.get(0)).getValue();
        } catch (Exception ex) {
            return (Object[]) super.convert(((com.ibm.ws.webservices.engine.xmlsoap.ext.ParamValue) _output.get(0)).getValue(), java.lang.Object[].class);
        }
    }

    /**
     * queryUsers with a UIBean and a field array, through slot 8.
     */
    public Object[] queryUsers(UIBean UIBean_1, String[] String_2) throws RemoteException, UserManageException {
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
        // Two arguments: the bean, then the field list.
        Invoke _invoke = _getqueryUsersInvoke8(new Object[] {UIBean_1, String_2});
        Vector _output = null;
        try {
            _output = _invoke.invoke();
        }
        catch (WebServicesFault webServicesFault) {
            Exception exception = webServicesFault.getUserException();
            if (exception != null) {
                if (exception instanceof UserManageException) {
                    throw (UserManageException) exception;
                }
            }
            throw webServicesFault;
        }
        try {
            // The Object[] cast is tried first, with convert as the fallback.
            return (Object[]) ((com.ibm.ws.webservices.engine.xmlsoap.ext.ParamValue) _output.get(0)).getValue();
        } catch (Exception ex) {
            return (Object[]) super.convert(((com.ibm.ws.webservices.engine.xmlsoap.ext.ParamValue) _output.get(0)).getValue(), java.lang.Object[].class);
        }
    }

    /**
     * The six-argument queryUsers with a UIBean, through slot 9. The two ints fill the start and
     * num parts.
     */
    public Object[] queryUsers(String String_1, String String_2, UIBean UIBean_3, String[] String_4, int int_5, int int_6) throws RemoteException, UserManageException {
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
        // int_5 and int_6 are boxed as Integer for the object argument array.
        Invoke _invoke = _getqueryUsersInvoke9(new Object[] {String_1, String_2, UIBean_3, String_4, new java.lang.Integer(int_5), new java.lang.Integer(int_6)});
        Vector _output = null;
        try {
            _output = _invoke.invoke();
        }
        catch (WebServicesFault webServicesFault) {
            Exception exception = webServicesFault.getUserException();
            if (exception != null) {
                if (exception instanceof UserManageException) {
                    throw (UserManageException) exception;
                }
            }
            throw webServicesFault;
        }
        try {
            // The Object[] cast is tried first, with convert as the fallback.
            return (Object[]) ((com.ibm.ws.webservices.engine.xmlsoap.ext.ParamValue) _output.get(0)).getValue();
        } catch (Exception ex) {
            return (Object[]) super.convert(((com.ibm.ws.webservices.engine.xmlsoap.ext.ParamValue) _output.get(0)).getValue(), java.lang.Object[].class);
        }
    }

    /**
     * queryUsers with a filter, a field array, start, num and the total-count flag, through slot
     * 10, which sends queryUsersRequest6.
     */
    public Object[] queryUsers(String String_1, String[] String_2, int int_3, int int_4, boolean boolean_5) throws RemoteException, UserManageException {
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
        // The ints and the boolean are boxed; positions follow descriptor 10's five parts.
        Invoke _invoke = _getqueryUsersInvoke10(new Object[] {String_1, String_2, new java.lang.Integer(int_3), new java.lang.Integer(int_4), new java.lang.Boolean(boolean_5)});
        Vector _output = null;
        try {
            _output = _invoke.invoke();
        }
        catch (WebServicesFault webServicesFault) {
            Exception exception = webServicesFault.getUserException();
            if (exception != null) {
                if (exception instanceof UserManageException) {
                    throw (UserManageException) exception;
                }
            }
            throw webServicesFault;
        }
        try {
            // The Object[] cast is tried first, with convert as the fallback.
            return (Object[]) ((com.ibm.ws.webservices.engine.xmlsoap.ext.ParamValue) _output.get(0)).getValue();
        } catch (Exception ex) {
            return (Object[]) super.convert(((com.ibm.ws.webservices.engine.xmlsoap.ext.ParamValue) _output.get(0)).getValue(), java.lang.Object[].class);
        }
    }

    /**
     * The seven-argument queryUsers with three leading strings, through slot 11. The values fill
     * userType, scopeType, filter, field, start, num and isGetTotalCount.
     */
    public Object[] queryUsers(String String_1, String String_2, String String_3, String[] String_4, int int_5, int int_6, boolean boolean_7) throws RemoteException, UserManageException {
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
        // The ints and the boolean are boxed for the object argument array.
        Invoke _invoke = _getqueryUsersInvoke11(new Object[] {String_1, String_2, String_3, String_4, new java.lang.Integer(int_5), new java.lang.Integer(int_6), new java.lang.Boolean(boolean_7)});
        Vector _output = null;
        try {
            _output = _invoke.invoke();
        }
        catch (WebServicesFault webServicesFault) {
            Exception exception = webServicesFault.getUserException();
            if (exception != null) {
                if (exception instanceof UserManageException) {
                    throw (UserManageException) exception;
                }
            }
            throw webServicesFault;
        }
        try {
            // The Object[] cast is tried first, with convert as the fallback.
            return (Object[]) ((com.ibm.ws.webservices.engine.xmlsoap.ext.ParamValue) _output.get(0)).getValue();
        } catch (Exception ex) {
            return (Object[]) super.convert(((com.ibm.ws.webservices.engine.xmlsoap.ext.ParamValue) _output.get(0)).getValue(), java.lang.Object[].class);
        }
    }

    /**
     * queryUsers with a UIBean, a field array, start, num and the total-count flag, through slot
     * 12.
     */
    public Object[] queryUsers(UIBean UIBean_1, String[] String_2, int int_3, int int_4, boolean boolean_5) throws RemoteException, UserManageException {
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
        // The ints and the boolean are boxed; the bean fills the first part.
        Invoke _invoke = _getqueryUsersInvoke12(new Object[] {UIBean_1, String_2, new java.lang.Integer(int_3), new java.lang.Integer(int_4), new java.lang.Boolean(boolean_5)});
        Vector _output = null;
        try {
            _output = _invoke.invoke();
        }
        catch (WebServicesFault webServicesFault) {
            Exception exception = webServicesFault.getUserException();
            if (exception != null) {
                if (exception instanceof UserManageException) {
                    throw (UserManageException) exception;
                }
            }
            throw webServicesFault;
        }
        try {
            // The Object[] cast is tried first, with convert as the fallback.
            return (Object[]) ((com.ibm.ws.webservices.engine.xmlsoap.ext.ParamValue) _output.get(0)).getValue();
        } catch (Exception ex) {
            return (Object[]) super.convert(((com.ibm.ws.webservices.engine.xmlsoap.ext.ParamValue) _output.get(0)).getValue(), java.lang.Object[].class);
        }
    }

    /**
     * queryUsers with a filter, a field array, start and num, through slot 13.
     */
    public Object[] queryUsers(String String_1, String[] String_2, int int_3, int int_4) throws RemoteException, UserManageException {
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
        // Both ints are boxed as Integer for the start and num parts.
        Invoke _invoke = _getqueryUsersInvoke13(new Object[] {String_1, String_2, new java.lang.Integer(int_3), new java.lang.Integer(int_4)});
        Vector _output = null;
        try {
            _output = _invoke.invoke();
        }
        catch (WebServicesFault webServicesFault) {
            Exception exception = webServicesFault.getUserException();
            if (exception != null) {
                if (exception instanceof UserManageException) {
                    throw (UserManageException) exception;
                }
            }
            throw webServicesFault;
        }
        try {
            // The Object[] cast is tried first, with convert as the fallback.
            return (Object[]) ((com.ibm.ws.webservices.engine.xmlsoap.ext.ParamValue) _output.get(0)).getValue();
        } catch (Exception ex) {
            return (Object[]) super.convert(((com.ibm.ws.webservices.engine.xmlsoap.ext.ParamValue) _output.get(0)).getValue(), java.lang.Object[].class);
        }
    }

    /**
     * The six-argument queryUsers with three leading strings, through slot 14. The values fill
     * userType, scopeType, filter, field, start and num.
     */
    public Object[] queryUsers(String String_1, String String_2, String String_3, String[] String_4, int int_5, int int_6) throws RemoteException, UserManageException {
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
        // Both ints are boxed as Integer for the start and num parts.
        Invoke _invoke = _getqueryUsersInvoke14(new Object[] {String_1, String_2, String_3, String_4, new java.lang.Integer(int_5), new java.lang.Integer(int_6)});
        Vector _output = null;
        try {
            _output = _invoke.invoke();
        }
        catch (WebServicesFault webServicesFault) {
            Exception exception = webServicesFault.getUserException();
            if (exception != null) {
                if (exception instanceof UserManageException) {
                    throw (UserManageException) exception;
                }
            }
            throw webServicesFault;
        }
        try {
            // The Object[] cast is tried first, with convert as the fallback.
            return (Object[]) ((com.ibm.ws.webservices.engine.xmlsoap.ext.ParamValue) _output.get(0)).getValue();
        } catch (Exception ex) {
            return (Object[]) super.convert(((com.ibm.ws.webservices.engine.xmlsoap.ext.ParamValue) _output.get(0)).getValue(), java.lang.Object[].class);
        }
    }

    /**
     * queryUsers with three strings and a field array, through slot 15, filling userType,
     * scopeType, filter and field.
     */
    public Object[] queryUsers(String String_1, String String_2, String String_3, String[] String_4) throws RemoteException, UserManageException {
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
        // Four arguments in descriptor 15's order; no paging values are sent.
        Invoke _invoke = _getqueryUsersInvoke15(new Object[] {String_1, String_2, String_3, String_4});
        Vector _output = null;
        try {
            _output = _invoke.invoke();
        }
        catch (WebServicesFault webServicesFault) {
            Exception exception = webServicesFault.getUserException();
            if (exception != null) {
                if (exception instanceof UserManageException) {
                    throw (UserManageException) exception;
                }
            }
            throw webServicesFault;
        }
        try {
            // The Object[] cast is tried first. If the output Vector is empty, get(0) throws in
            // both branches and the second exception reaches the caller.
            return (Object[]) ((com.ibm.ws.webservices.engine.xmlsoap.ext.ParamValue) _output.get(0)).getValue();
        } catch (Exception ex) {
            return (Object[]) super.convert(((com.ibm.ws.webservices.engine.xmlsoap.ext.ParamValue) _output.get(0)).getValue(), java.lang.Object[].class);
        }
    }
}
