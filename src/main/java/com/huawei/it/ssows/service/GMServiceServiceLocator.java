package com.huawei.it.ssows.service;

import com.ibm.ws.webservices.engine.client.Stub;
import com.ibm.ws.webservices.engine.utils.QNameTable;
import com.ibm.ws.webservices.multiprotocol.AgnosticService;
import com.ibm.ws.webservices.multiprotocol.GeneratedService;

import java.util.HashMap;
import java.util.Map;

import javax.xml.namespace.QName;
import javax.xml.rpc.ServiceException;

/** Locator of the group-management web service: makes GMServiceSoapBindingStub clients of its GMService port. */
public class GMServiceServiceLocator extends AgnosticService implements GeneratedService {
	private String GMServicePortName = "GMService";

	private String GMServiceWSDDPortName = "GMService";

	private Map port2NamespaceMap = null;

	public GMServiceServiceLocator() {
		super(QNameTable.createQName("http://service.ssows.it.huawei.com", "GMServiceService"));
		context.setLocatorName("com.huawei.it.ssows.service.GMServiceServiceLocator");
	}

	public QName getServiceName() {
		return QNameTable.createQName("http://service.ssows.it.huawei.com", "GMServiceService");
	}

	public synchronized Map getPort2NamespaceMap() {
		if (port2NamespaceMap == null) {
			port2NamespaceMap = new HashMap();
			port2NamespaceMap.put("GMService", "http://schemas.xmlsoap.org/wsdl/soap/");
		}
		return port2NamespaceMap;
	}

	public String getGMServiceAddress() {
		String value = null;
		if (context.getOverriddingEndpointURIs() != null) {
			value = (String) context.getOverriddingEndpointURIs().get("GMService");
		}
		return value != null ? value : "http://um-server.example:80/umws4uniportal/services/GMService";
	}

	public GMService getGMService() throws ServiceException {
		try {
			return getGMService(new java.net.URL(getGMServiceAddress()));
		} catch (java.net.MalformedURLException e) {
			throw new ServiceException(e);
		}
	}

	public GMService getGMService(java.net.URL portAddress) throws ServiceException {
		GMService _stub = (GMService) getStub(this.GMServicePortName, (String) getPort2NamespaceMap().get(this.GMServicePortName), GMService.class,
				"com.huawei.it.ssows.service.GMServiceSoapBindingStub", portAddress.toString());
		if (_stub instanceof Stub) {
			((Stub) _stub).setPortName(this.GMServiceWSDDPortName);
		}
		return _stub;
	}

	public java.rmi.Remote getPort(Class serviceEndpointInterface) throws ServiceException {
		if (serviceEndpointInterface != null && GMService.class.isAssignableFrom(serviceEndpointInterface)) {
			return getGMService();
		}
		throw new ServiceException("no stub for " + (serviceEndpointInterface == null ? "null" : serviceEndpointInterface.getName()));
	}

	public java.rmi.Remote getPort(QName portName, Class serviceEndpointInterface) throws ServiceException {
		if ("GMService".equals(portName.getLocalPart())) {
			return getGMService();
		}
		throw new ServiceException();
	}
}
