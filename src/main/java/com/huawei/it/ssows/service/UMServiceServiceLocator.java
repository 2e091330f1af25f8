/*
 * Builds JAX-RPC stubs for the UMService port on top of the web services engine's AgnosticService,
 * implementing both GeneratedService and UMServiceService. getUMService resolves the target
 * address: it prefers an entry in the context's overriding endpoint map and otherwise uses a
 * hard-coded default. It then asks getStub for an instance of the binding stub class and stamps it
 * with the current WSDD port name. The port-to-namespace map and the port set are built lazily and
 * cached in fields. getCalls and both getPort methods answer only for the UMService port or
 * interface and throw ServiceException otherwise.
 */
package com.huawei.it.ssows.service;

import com.ibm.ws.webservices.engine.client.Stub;
import com.ibm.ws.webservices.engine.utils.QNameTable;
import com.ibm.ws.webservices.multiprotocol.AgnosticService;
import com.ibm.ws.webservices.multiprotocol.GeneratedService;
import com.ibm.ws.webservices.multiprotocol.ServiceContext;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import javax.xml.namespace.QName;
import javax.xml.rpc.Call;
import javax.xml.rpc.ServiceException;

public class UMServiceServiceLocator extends AgnosticService implements GeneratedService, UMServiceService {
	private final String UMService_address = "http://um-server.example:80/umws4uniportal/services/UMService";

	/**
	 * Local port name, used as the key into the namespace map and as the stub's port; both
	 * constructors set it to UMService.
	 */
	private String UMServicePortName;

	/**
	 * WSDD port name stamped onto each new stub; changing it through the setters affects only
	 * stubs created afterwards.
	 */
	private String UMServiceWSDDPortName = "UMService";

	/**
	 * Filled on the first call to getPort2NamespaceMap.
	 */
	private Map port2NamespaceMap = null;

	/**
	 * Port QNames, built once by getPorts.
	 */
	private HashSet ports = null;

	/**
	 * Returns 42 Calls, one per request variant, each naming its operation and request element;
	 * overloaded operations appear several times with numbered request names.
	 */
	public Call[] getCalls(QName portName) throws ServiceException {
		if (portName == null) {
			throw new ServiceException("WSWS3062E: \u9519\u8bef\uff1aportName \u4e0d\u5e94\u4e3a null\u3002");
		}

		// Matching is on the local part only, so a UMService port in any namespace is accepted.
		if (portName.getLocalPart().equals("UMService")) {
			return new Call[] { createCall(portName, "forceQueryUsers", "forceQueryUsersRequest"),
					createCall(portName, "forceQueryUsers", "forceQueryUsersRequest1"), createCall(portName, "forceQueryUsers", "forceQueryUsersRequest2"),
					createCall(portName, "forceQueryUsers", "forceQueryUsersRequest3"), createCall(portName, "queryUsers", "queryUsersRequest"),
					createCall(portName, "queryUsers", "queryUsersRequest1"), createCall(portName, "queryUsers", "queryUsersRequest2"),
					createCall(portName, "queryUsers", "queryUsersRequest3"), createCall(portName, "queryUsers", "queryUsersRequest4"),
					createCall(portName, "queryUsers", "queryUsersRequest5"), createCall(portName, "queryUsers", "queryUsersRequest6"),
					createCall(portName, "queryUsers", "queryUsersRequest7"), createCall(portName, "queryUsers", "queryUsersRequest8"),
					createCall(portName, "queryUsers", "queryUsersRequest9"), createCall(portName, "queryUsers", "queryUsersRequest10"),
					createCall(portName, "queryUsers", "queryUsersRequest11"), createCall(portName, "authenticate", "authenticateRequest"),
					createCall(portName, "authenticate", "authenticateRequest1"), createCall(portName, "isAccoutExpired", "isAccoutExpiredRequest"),
					createCall(portName, "isAccoutExpired", "isAccoutExpiredRequest1"), createCall(portName, "getGroups", "getGroupsRequest"),
					createCall(portName, "getGroups", "getGroupsRequest1"), createCall(portName, "getLastPasswordChangedDate", "getLastPasswordChangedDateRequest"),
					createCall(portName, "getLastPasswordChangedDate", "getLastPasswordChangedDateRequest1"),
					createCall(portName, "isAccountValid", "isAccountValidRequest"), createCall(portName, "isAccountValid", "isAccountValidRequest1"),
					createCall(portName, "getAccountExpiredDate", "getAccountExpiredDateRequest"),
					createCall(portName, "getAccountExpiredDate", "getAccountExpiredDateRequest1"), createCall(portName, "isIPValid", "isIPValidRequest"),
					createCall(portName, "isIPValid", "isIPValidRequest1"), createCall(portName, "isUserExist", "isUserExistRequest"),
					createCall(portName, "isUserExist", "isUserExistRequest1"), createCall(portName, "checkEmail", "checkEmailRequest"),
					createCall(portName, "checkEmail", "checkEmailRequest1"), createCall(portName, "checkPassword", "checkPasswordRequest"),
					createCall(portName, "checkPassword", "checkPasswordRequest1"), createCall(portName, "getUserInfo", "getUserInfoRequest"),
					createCall(portName, "getUserInfo", "getUserInfoRequest1"), createCall(portName, "getUserInfo", "getUserInfoRequest2"),
					createCall(portName, "getUserInfo", "getUserInfoRequest3"), createCall(portName, "checkPasswordValue", "checkPasswordValueRequest"),
					createCall(portName, "checkPasswordValue", "checkPasswordValueRequest1") };
		}
		// Any other port name ends here with a ServiceException as well.
		throw new ServiceException("WSWS3062E: \u9519\u8bef\uff1aportName \u4e0d\u5e94\u4e3a null\u3002");
	}

	public java.rmi.Remote getPort(Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
		try {
			// Matches UMService itself or any subtype of it, because the test is whether the
			// argument can be assigned to UMService.
			if (UMService.class.isAssignableFrom(serviceEndpointInterface)) {
				return getUMService();
			}
		} catch (Throwable t) {
			// Any failure is rewrapped as ServiceException, including stub-creation errors and the
			// NullPointerException that isAssignableFrom throws for a null interface.
			throw new ServiceException(t);
		}
		throw new ServiceException("WSWS3273E: \u9519\u8bef\uff1a\u63a5\u53e3\u6ca1\u6709\u5b58\u6839\u5b9e\u73b0\uff1a  "
				+ (serviceEndpointInterface == null ? "null" : serviceEndpointInterface.getName()));
	}

	/**
	 * Synchronized so concurrent first calls share one map; it maps the UMService port to the SOAP
	 * binding namespace that getUMService(URL) passes to getStub.
	 */
	public synchronized Map getPort2NamespaceMap() {
		if (port2NamespaceMap == null) {
			port2NamespaceMap = new HashMap();
			port2NamespaceMap.put("UMService", "http://schemas.xmlsoap.org/wsdl/soap/");
		}

		return port2NamespaceMap;
	}

	/**
	 * Each map key is qualified with the service namespace, not with the binding namespace stored
	 * as its value, which yields the single QName UMService.
	 */
	public Iterator getPorts() {
		if (ports == null) {
			ports = new HashSet();

			String namespace = this.getServiceName().getNamespaceURI();
			java.util.Iterator i = this.getPort2NamespaceMap().keySet().iterator();
			while (i.hasNext()) {
				String element = (String) i.next();
				ports.add(QNameTable.createQName(namespace, element));
			}
		}
		return ports.iterator();
	}

	/**
	 * Registers the service QName with the superclass and records this class as the locator name
	 * on the inherited context.
	 */
	public UMServiceServiceLocator() {
		super(QNameTable.createQName("http://service.ssows.it.huawei.com", "UMServiceService"));
		this.UMServicePortName = "UMService";
		context.setLocatorName("com.huawei.it.ssows.service.UMServiceServiceLocator");
	}

	public QName getServiceName() {
		return QNameTable.createQName("http://service.ssows.it.huawei.com", "UMServiceService");
	}

	/**
	 * A malformed address, such as a bad override entry, surfaces as a ServiceException wrapping
	 * MalformedURLException.
	 */
	public UMService getUMService() throws ServiceException {
		java.net.URL endpoint;
		try {
			endpoint = new java.net.URL(getUMServiceAddress());
		} catch (java.net.MalformedURLException e) {
			throw new ServiceException(e);
		}
		return getUMService(endpoint);
	}

	/**
	 * Lookup order: with no override map the default is used, with a map lacking a UMService entry
	 * the default is used too, and otherwise the mapped value is returned unchanged.
	 */
	public String getUMServiceAddress() {
		String value = null;
		if (context.getOverriddingEndpointURIs() == null) {
			return "http://um-server.example:80/umws4uniportal/services/UMService";
		}
		value = (String) context.getOverriddingEndpointURIs().get("UMService");
		if (value != null) {
			return value;
		}

		return "http://um-server.example:80/umws4uniportal/services/UMService";
	}

	public String getUMServiceWSDDPortName() {
		return this.UMServiceWSDDPortName;
	}

	public void setPortNamePrefix(String portNamePrefix) {
		// Gives prefix/UMService, e.g. a becomes a/UMService; a null prefix becomes the text null
		// through String.valueOf.
		this.UMServiceWSDDPortName = (String.valueOf(portNamePrefix) + "/" + this.UMServicePortName);
	}

	public void setUMServiceWSDDPortName(String name) {
		this.UMServiceWSDDPortName = name;
	}

	public UMService getUMService(java.net.URL portAddress) throws ServiceException {
		// getStub receives the stub class by name plus the address string; the port name is set
		// only when the result is the engine's Stub type.
		UMService _stub = (UMService) getStub(this.UMServicePortName, (String) getPort2NamespaceMap().get(this.UMServicePortName), UMService.class,
				"com.huawei.it.ssows.service.UMServiceSoapBindingStub", portAddress.toString());
		if ((_stub instanceof Stub)) {
			((Stub) _stub).setPortName(this.UMServiceWSDDPortName);
		}
		return _stub;
	}

	public java.rmi.Remote getPort(QName portName, Class serviceEndpointInterface) throws ServiceException {
		// Ignores the requested interface and decides on the port's local part alone.
		if ("UMService".equals(portName.getLocalPart())) {
			return getUMService();
		}
		throw new ServiceException();
	}

	/**
	 * Same setup as the default constructor but with a caller-supplied context, so that context's
	 * overriding endpoints feed getUMServiceAddress.
	 */
	public UMServiceServiceLocator(ServiceContext context) {
		super(context);
		this.UMServicePortName = "UMService";
		this.context.setLocatorName("com.huawei.it.ssows.service.UMServiceServiceLocator");
	}
}
