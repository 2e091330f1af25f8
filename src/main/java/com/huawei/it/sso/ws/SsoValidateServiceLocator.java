/*
 * Creates client stubs for the SsoValidate port of SsoValidateService. The address comes from the
 * service context's override map when it has an entry for the port, and otherwise from the
 * built-in default. getSsoValidate turns the address into a URL, asks the base service for a stub
 * of the named stub class, then sets the stub's deployment port name. The port set and the
 * port-to-namespace map are built on first use and cached in fields. The generic getPort and
 * getCalls entry points accept only the SsoValidate port and throw ServiceException for anything
 * else.
 */
package com.huawei.it.sso.ws;

import com.ibm.ws.webservices.engine.client.Stub;
import com.ibm.ws.webservices.engine.utils.QNameTable;
import com.ibm.ws.webservices.multiprotocol.AgnosticService;
import com.ibm.ws.webservices.multiprotocol.GeneratedService;
import com.ibm.ws.webservices.multiprotocol.ServiceContext;

import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.Remote;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import javax.xml.namespace.QName;
import javax.xml.rpc.Call;
import javax.xml.rpc.ServiceException;

/**
 * SsoValidate SOAP/HTTP服务Service Data Object定位器类
 */
public class SsoValidateServiceLocator extends AgnosticService implements
        com.huawei.it.sso.ws.SsoValidateService, GeneratedService
{
    /**
     * Cached QNames of the service's ports, filled by the first getPorts call.
     */
    private HashSet ports = null;
    // USE THIS AS THE PORT ADDRESS
    private final String ssoValidate_address = "http://sso-validate.example:80/univws/vws/services/SsoValidate";
    private String ssoValidatePortName = "SsoValidate";
    /**
     * Deployment port name set on each stub; setPortNamePrefix or setSsoValidateWSDDPortName
     * change it, and only stubs created afterwards get the new value.
     */
    private String ssoValidateWSDDPortName = "SsoValidate";
    //到SsoValidate SOAP/HTTP服务命名空间映射
    private Map port2NamespaceMap = null;

    public SsoValidateServiceLocator()
    {
        super(QNameTable.createQName("http://ws.sso.it.huawei.com","SsoValidateService"));
        // Both constructors record the same locator name in the context.
        this.context.setLocatorName("com.huawei.it.sso.ws.SsoValidateServiceLocator");
    }

    public SsoValidateServiceLocator(ServiceContext context)
    {
        super(context);
        this.context.setLocatorName("com.huawei.it.sso.ws.SsoValidateServiceLocator");
    }

    public synchronized java.util.Map getPort2NamespaceMap()
    {
        if (port2NamespaceMap == null)
        {
            port2NamespaceMap = new HashMap();
            // One port, mapped to the SOAP binding namespace; getSsoValidate passes this value to
            // getStub.
            port2NamespaceMap.put("SsoValidate", "http://schemas.xmlsoap.org/wsdl/soap/");
        }
        return port2NamespaceMap;
    }

    public java.util.Iterator getPorts()
    {
        if (ports == null)
        {
            ports = new HashSet();
            // Each port key is qualified with the service namespace, giving one QName for
            // SsoValidate.
            String ns = getServiceName().getNamespaceURI();
            Iterator i = getPort2NamespaceMap().keySet().iterator();
            while (i.hasNext())
            {
                ports.add(QNameTable.createQName(ns, (String) i.next()));
            }
        }
        return ports.iterator();
    }

    public QName getServiceName()
    {
        return QNameTable.createQName("http://ws.sso.it.huawei.com","SsoValidateService");
    }

    /**
     * 获取访问SsoValidate的java.rmi.Remote端口对象方法
     * @return SsoValidate Remotable端口对象
     * @throws ServiceException
     */
    public SsoValidate getSsoValidate() throws ServiceException
    {
        URL endpoint;
        try
        {
            endpoint = new URL(getSsoValidateAddress());
        }
        catch (MalformedURLException e)
        {
            // A malformed address, for example one taken from the override map, surfaces as a
            // ServiceException wrapping the URL error.
            throw new ServiceException(e); // 端点地址格式错误
        }
        return getSsoValidate(endpoint);
    }

    /**
     * 获取SOAP/HTTP端点URL映射
     * @return java.lang.String端点URL映射值
     */
    public String getSsoValidateAddress()
    {
        // Without an override map, or with no entry under SsoValidate, the default address is
        // used; an entry there takes precedence.
        if (this.context.getOverriddingEndpointURIs() == null)
            return ssoValidate_address;

        String val = (String) context.getOverriddingEndpointURIs().get(ssoValidatePortName);

        if (val != null)
            return val;
        else
            return ssoValidate_address;
    }

    public String getSsoValidateWSDDPortName() 
    {
        return ssoValidateWSDDPortName;
    }

    /**
     * 获取SsoValidate SOAP/HTTP服务对java.rmi.Remote端口方法
     * @param portAddress 由getSsoValidateAddress()方法获取的SOAP/HTTP服务的URL。
     * @return SsoValidate Remotable端口对象
     * @throws ServiceException 端口对象建立失败异常
     */
    public SsoValidate getSsoValidate(URL portAddress) throws ServiceException
    {
        SsoValidate _portClient = null;
        // The stub class is named as a string for the base service to load, and the URL is passed
        // on as text.
        _portClient = (SsoValidate) getStub(ssoValidatePortName,(String) getPort2NamespaceMap().get(ssoValidatePortName),
                    com.huawei.it.sso.ws.SsoValidate.class,"com.huawei.it.sso.ws.SsoValidateSoapBindingStub",portAddress.toString());
        // Only engine stubs get the port name; any other client object is returned unchanged.
        if (_portClient instanceof Stub)
            ((Stub)_portClient).setPortName(ssoValidateWSDDPortName);
        return _portClient;
    }

    public void setPortNamePrefix(String prefix)
    {
        // For example, prefix "app" gives "app/SsoValidate". The prefix replaces any name set
        // earlier rather than stacking onto it.
        ssoValidateWSDDPortName = prefix + "/" + ssoValidatePortName;
    }

    /**
     * com.huawei.it.sso.ws.SsoValidate类型值赋给ssoValidateWSDDPortName
     * @param portName java.lang.String类型的SsoValidate接口名
     */
    public void setSsoValidateWSDDPortName(String portName)
    {
        ssoValidateWSDDPortName = portName;
    }

    /**
     * 获取SsoValidate Remotable端口对象方法
     * @param portName 由qname定义的SsoValidateService对象中的端口名
     * @param serviceEndpointInterface java.lang.Class类型的对象
     * @return java.rmi.Remote端口对象
     * @throws ServiceException 端口对象建立失败抛出异常
     */
    public Remote getPort(QName portName, Class serviceEndpointInterface) throws ServiceException
    {
        // Only the local part is compared, so the namespace of portName is ignored.
        if (("SsoValidate".equals(portName.getLocalPart())))
        {
            return getSsoValidate();
        }
        throw new ServiceException();
    }

    public Call[] getCalls(QName portName) throws ServiceException
    {
        if (portName == null)
        {
            throw new ServiceException("WSWS3062E: 错误：portName 不应为 null。");
        }
        Call call = null;

        if ("SsoValidate".equals(portName.getLocalPart()))
        {
            // Builds one call, for the validate operation with its validateRequest input message.
            call = this.createCall(portName, "validate", "validateRequest");
            return new Call[] { call };
        }
        else
        {
            // Unknown ports get the same message as a null port.
            throw new ServiceException("WSWS3062E: 错误：portName 不应为 null。");
        }
    }

    public Remote getPort(Class serviceEndpointInterface) throws ServiceException
    {
        try
        {
            // Accepts SsoValidate itself or any subtype of it.
            if (com.huawei.it.sso.ws.SsoValidate.class.isAssignableFrom(serviceEndpointInterface))
                return getSsoValidate();
        }
        catch (Throwable t)
        {
            // Any failure, including one from stub creation, is rethrown wrapped in
            // ServiceException.
            throw new ServiceException(t);
        }

        throw new ServiceException ("WSWS3273E: 错误：接口没有存根实现：  " + 
        (serviceEndpointInterface == null ? "null" : serviceEndpointInterface.getName()));
    }
}
