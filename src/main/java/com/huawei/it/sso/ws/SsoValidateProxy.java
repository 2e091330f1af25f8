/*
 * Lazily obtains a SsoValidate client and forwards validate calls to it. The client comes from a
 * JNDI lookup of the service when that is enabled, and otherwise, or on failure, from
 * SsoValidateServiceLocator. Lookup errors are swallowed, so the field stays null when both
 * sources fail. The endpoint field and the client's endpoint property are kept in step: a set
 * endpoint is pushed to the client, and with none set the client's own address is read back.
 */
package com.huawei.it.sso.ws;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.xml.rpc.ServiceException;

public class SsoValidateProxy implements com.huawei.it.sso.ws.SsoValidate {
  /**
   * Read only during initialisation; changing it through useJNDI also drops the current client, so
   * the next call looks it up again.
   */
  private boolean _useJNDI = true;
  private String _endpoint = null;
  private com.huawei.it.sso.ws.SsoValidate __ssoValidate = null;
  
  public SsoValidateProxy() {
    _initSsoValidateProxy();
  }
  
  private void _initSsoValidateProxy() {
    //Scenario 1: check to see that the proxy wants to use JNDI
    if (_useJNDI) {
      try {
        InitialContext ctx = new InitialContext();
        __ssoValidate = ((com.huawei.it.sso.ws.SsoValidateService)ctx.lookup("java:comp/env/service/SsoValidateService")).getSsoValidate();
      }
      catch (javax.xml.rpc.ServiceException serviceException) { }
      catch(NamingException e){ }
    }
    
    //Scenario 2a: fall back to the generated service locator
    if(__ssoValidate == null) {
      try {
        __ssoValidate = (new com.huawei.it.sso.ws.SsoValidateServiceLocator()).getSsoValidate();
      }
      catch (ServiceException serviceException) { }
    }
    
    //Scenario 2b: apply the configured endpoint or read the stub's default one
    if (__ssoValidate != null) {
      // A value from setEndpoint given before the client existed is applied here.
      String ep = _endpoint;
      if (ep != null) {
        ((javax.xml.rpc.Stub)__ssoValidate)._setProperty("javax.xml.rpc.service.endpoint.address", ep);
      }
      else {
        _endpoint = (String)((javax.xml.rpc.Stub)__ssoValidate)._getProperty("javax.xml.rpc.service.endpoint.address");
      }
    }
  }

  public String getEndpoint() {
    return _endpoint;
  }

  public com.huawei.it.sso.ws.SsoValidate getSsoValidate() {
    // Initialisation is retried on each call while no client exists, so a failed lookup can
    // succeed later.
    if (__ssoValidate == null)
      _initSsoValidateProxy();
    return __ssoValidate;
  }
 
  public void setEndpoint(String endpoint) {
    _endpoint = endpoint;
    // With no client yet, the endpoint is only stored and gets applied when initialisation runs.
    if (__ssoValidate != null)
      ((javax.xml.rpc.Stub)__ssoValidate)._setProperty("javax.xml.rpc.service.endpoint.address", endpoint);
  }

  public void useJNDI(boolean jndi){
    _useJNDI = jndi;
    __ssoValidate = null;
  }

  public com.huawei.it.sso.ws.validate.UserInfoBean4Validate validate(java.util.HashMap parameters,java.lang.String userType) throws java.rmi.RemoteException {
    if (__ssoValidate == null)
      _initSsoValidateProxy();
    return __ssoValidate.validate(parameters,userType);
  }
  
}
