package com.huawei.it.ssows.service;

import com.huawei.it.ssows.util.UIBean;
import com.huawei.it.support.usermanage.helper.UserManageException;
import com.ibm.ws.webservices.engine.NoEndPointException;
import com.ibm.ws.webservices.engine.WebServicesFault;
import com.ibm.ws.webservices.engine.client.Stub;
import com.ibm.ws.webservices.engine.description.OperationDesc;
import com.ibm.ws.webservices.engine.encoding.DeserializerFactory;
import com.ibm.ws.webservices.engine.encoding.SerializerFactory;
import com.ibm.ws.webservices.engine.encoding.ser.ArrayDeserializerFactory;
import com.ibm.ws.webservices.engine.encoding.ser.ArraySerializerFactory;
import com.ibm.ws.webservices.engine.encoding.ser.BaseDeserializerFactory;
import com.ibm.ws.webservices.engine.encoding.ser.BaseSerializerFactory;
import com.ibm.ws.webservices.engine.encoding.ser.BeanDeserializerFactory;
import com.ibm.ws.webservices.engine.encoding.ser.BeanSerializerFactory;
import com.ibm.ws.webservices.engine.utils.QNameTable;
import com.ibm.ws.webservices.engine.xmlsoap.ext.ParamValue;
import java.util.Vector;

import javax.xml.namespace.QName;
import javax.xml.rpc.encoding.TypeMapping;

/**
 * SOAP binding stub of the user management web service.
 */
public class UMServiceSoapBindingStub extends Stub implements UMService
{
  /**
   * Description: get groups of user.
   */
  public String[] getGroups(String key,String domainName,String userName) throws java.rmi.RemoteException, com.huawei.it.support.usermanage.helper.UserManageException
  {
      // Every operation starts with this check, so a stub without an endpoint fails before any
      // argument is built or serialized.
      if (super.cachedEndpoint == null) {
        throw new NoEndPointException();
      }
    Vector _resp;
    try {

          // Arguments are matched to the operation's parameters by position. Reordering this array
          // sends each value under another parameter's name.
          _resp = _getgetGroupsInvoke20(new Object [] {key,domainName,userName}).invoke();

      	} catch (WebServicesFault wsf) {
        	// Only a UserManageException carried by the fault is rethrown as itself, which matches
        	// the declared throws clause. Any other user exception, or none, falls through and the
        	// fault itself is rethrown unchanged.
        	Exception _userException = wsf.getUserException();
        	if (_userException != null) {
            	if (_userException instanceof com.huawei.it.support.usermanage.helper.UserManageException) {
              		throw (com.huawei.it.support.usermanage.helper.UserManageException) _userException;
            	}
        	}

        	throw wsf;
    	} 

      try {
        	// The return value is the first ParamValue in the response Vector. A direct cast is
        	// tried first. If the value is of another class, the ClassCastException is caught and
        	// the same value goes to convert with the expected type. An empty response throws in
        	// both branches and reaches the caller.
        	return (String[]) ((ParamValue)_resp.get(0)).getValue();
      } catch (Exception ex){
        	return (String[]) super.convert(((ParamValue)_resp.get(0)).getValue(),String[].class);
      }
  }

  /**
   * Description: Judge if the user account is expired.
   */
  public boolean isAccoutExpired(String key) throws java.rmi.RemoteException, com.huawei.it.support.usermanage.helper.UserManageException
  {
      // Same endpoint check as in getGroups; without an endpoint, no request is made.
      if (super.cachedEndpoint == null) {
        throw new NoEndPointException();
      }
    Vector _resp;
    try {

          // The single key is the only argument, wrapped in a one-element array.
          _resp = _getisAccoutExpiredInvoke18(new Object [] {key}).invoke();

      	} catch (WebServicesFault wsf) {
        	Exception _userException = wsf.getUserException();
        	if (_userException != null) {
            	if (_userException instanceof com.huawei.it.support.usermanage.helper.UserManageException) {
              		throw (com.huawei.it.support.usermanage.helper.UserManageException) _userException;
            	}
        	}

        	throw wsf;
    	} 

      try {
        	// The Boolean cast is unboxed on return. A null value therefore throws inside this try
        	// and goes to the convert branch. A null from convert is unboxed outside any catch and
        	// reaches the caller as a NullPointerException.
        	return (Boolean) ((ParamValue)_resp.get(0)).getValue();
      } catch (Exception ex){
        	// convert is given the primitive boolean class. Its result is cast to Boolean and then
        	// unboxed.
        	return (Boolean) super.convert(((ParamValue)_resp.get(0)).getValue(),boolean.class);
      }
  }

  /**
   * Description: check user's password value.
   */
  public boolean checkPasswordValue(String key,String password) throws java.rmi.RemoteException, com.huawei.it.support.usermanage.helper.UserManageException
  {
      if (super.cachedEndpoint == null) {
        throw new NoEndPointException();
      }
    Vector _resp;
    try {

          _resp = _getcheckPasswordValueInvoke40(new Object [] {key,password}).invoke();

      	} catch (WebServicesFault wsf) {
        	Exception _userException = wsf.getUserException();
        	if (_userException != null) {
            	if (_userException instanceof com.huawei.it.support.usermanage.helper.UserManageException) {
              		throw (com.huawei.it.support.usermanage.helper.UserManageException) _userException;
            	}
        	}

        	throw wsf;
    	} 

      try {
        	// Same cast-then-convert handling and the same null rule as in isAccoutExpired.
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
      if (super.cachedEndpoint == null) {
        throw new NoEndPointException();
      }
    Vector _resp;
    try {

          // returnField is sent as a String[], which initTypeMapping maps to the UMReturnField
          // array type.
          _resp = _getgetUserInfoInvoke36(new Object [] {key,username,domainName,returnField}).invoke();

      	} catch (WebServicesFault wsf) {
        	Exception _userException = wsf.getUserException();
        	if (_userException != null) {
            	if (_userException instanceof com.huawei.it.support.usermanage.helper.UserManageException) {
              		throw (com.huawei.it.support.usermanage.helper.UserManageException) _userException;
            	}
        	}

        	throw wsf;
    	} 

      try {
        	// The value can arrive as a UIBean only because initTypeMapping registers a bean
        	// deserializer for the UIBean XML type.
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
      if (super.cachedEndpoint == null) {
        throw new NoEndPointException();
      }
    Vector _resp;
    try {

          // Both int arguments are boxed to fit the object array. startIndex and fetchRecordNum
          // are passed through with no range check here.
          _resp = _getqueryUsersInvoke4(new Object [] {userBean,conditionType,new Integer(startIndex),new Integer(fetchRecordNum)}).invoke();

      	} catch (WebServicesFault wsf) {
        	Exception _userException = wsf.getUserException();
        	if (_userException != null) {
            	if (_userException instanceof com.huawei.it.support.usermanage.helper.UserManageException) {
              		throw (com.huawei.it.support.usermanage.helper.UserManageException) _userException;
            	}
        	}

        	throw wsf;
    	} 

      try {
        	// The result array's items are mapped as XML anyType, so the class of each element
        	// depends on what the service sends. Callers check each item before casting it.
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
      if (super.cachedEndpoint == null) {
        throw new NoEndPointException();
      }
    Vector _resp;
    try {

          _resp = _getforceQueryUsersInvoke0(new Object [] {userBean,conditionType}).invoke();

      	} catch (WebServicesFault wsf) {
        	Exception _userException = wsf.getUserException();
        	if (_userException != null) {
            	if (_userException instanceof com.huawei.it.support.usermanage.helper.UserManageException) {
              		throw (com.huawei.it.support.usermanage.helper.UserManageException) _userException;
            	}
        	}

        	throw wsf;
    	} 

      try {
        	// Same result handling as queryUsers; only the paging arguments are absent from this
        	// call.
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
      if (super.cachedEndpoint == null) {
        throw new NoEndPointException();
      }
    Vector _resp;
    try {

          _resp = _getisUserExistInvoke30(new Object [] {key,appName,userName}).invoke();

      	} catch (WebServicesFault wsf) {
        	Exception _userException = wsf.getUserException();
        	if (_userException != null) {
            	if (_userException instanceof com.huawei.it.support.usermanage.helper.UserManageException) {
              		throw (com.huawei.it.support.usermanage.helper.UserManageException) _userException;
            	}
        	}

        	throw wsf;
    	} 

      try {
        	// The existence flag is unboxed from the first response value, the same way as the
        	// other boolean operations.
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
      if (super.cachedEndpoint == null) {
        throw new NoEndPointException();
      }
    Vector _resp;
    try {

          _resp = _getcheckEmailInvoke32(new Object [] {key,email,userName,domainName}).invoke();

      	} catch (WebServicesFault wsf) {
        	Exception _userException = wsf.getUserException();
        	if (_userException != null) {
            	if (_userException instanceof com.huawei.it.support.usermanage.helper.UserManageException) {
              		throw (com.huawei.it.support.usermanage.helper.UserManageException) _userException;
            	}
        	}

        	throw wsf;
    	} 

      try {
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
      if (super.cachedEndpoint == null) {
        throw new NoEndPointException();
      }
    Vector _resp;
    try {

          _resp = _getcheckPasswordInvoke34(new Object [] {key,userName,password,domainName}).invoke();

      	} catch (WebServicesFault wsf) {
        	Exception _userException = wsf.getUserException();
        	if (_userException != null) {
            	if (_userException instanceof com.huawei.it.support.usermanage.helper.UserManageException) {
              		throw (com.huawei.it.support.usermanage.helper.UserManageException) _userException;
            	}
        	}

        	throw wsf;
    	} 

      try {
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
      if (super.cachedEndpoint == null) {
        throw new NoEndPointException();
      }
    Vector _resp;
    try {

          // skipPWDCheck is boxed because the argument array holds only objects. The flag is sent
          // as given and nothing here looks at a password.
          _resp = _getauthenticateInvoke16(new Object [] {key,appName,userName,new Boolean(skipPWDCheck)}).invoke();

      	} catch (WebServicesFault wsf) {
        	Exception _userException = wsf.getUserException();
        	if (_userException != null) {
            	if (_userException instanceof com.huawei.it.support.usermanage.helper.UserManageException) {
              		throw (com.huawei.it.support.usermanage.helper.UserManageException) _userException;
            	}
        	}

        	throw wsf;
    	} 

      try {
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
      if (super.cachedEndpoint == null) {
        throw new NoEndPointException();
      }
    Vector _resp;
    try {

          // This overload takes six arguments, with authenMode between appName and userName. The
          // two authenticate overloads therefore cannot share an argument array.
          _resp = _getauthenticateInvoke17(new Object [] {key,appName,authenMode,userName,password,new Boolean(skipPWDCheck)}).invoke();

      	} catch (WebServicesFault wsf) {
        	Exception _userException = wsf.getUserException();
        	if (_userException != null) {
            	if (_userException instanceof com.huawei.it.support.usermanage.helper.UserManageException) {
              		throw (com.huawei.it.support.usermanage.helper.UserManageException) _userException;
            	}
        	}

        	throw wsf;
    	} 

      try {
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
      if (super.cachedEndpoint == null) {
        throw new NoEndPointException();
      }
    Vector _resp;
    try {

          _resp = _getgetLastPasswordChangedDateInvoke22(new Object [] {key,domainName,userName}).invoke();

      	} catch (WebServicesFault wsf) {
        	Exception _userException = wsf.getUserException();
        	if (_userException != null) {
            	if (_userException instanceof com.huawei.it.support.usermanage.helper.UserManageException) {
              		throw (com.huawei.it.support.usermanage.helper.UserManageException) _userException;
            	}
        	}

        	throw wsf;
    	} 

      try {
        	// The date comes back as the String the service sends and is not parsed here, so its
        	// format is whatever the service produces.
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
      if (super.cachedEndpoint == null) {
        throw new NoEndPointException();
      }
    Vector _resp;
    try {

          // The single key is wrapped in a one-element array, the same way as in isAccoutExpired.
          _resp = _getisAccountValidInvoke24(new Object [] {key}).invoke();

      	} catch (WebServicesFault wsf) {
        	Exception _userException = wsf.getUserException();
        	if (_userException != null) {
            	if (_userException instanceof com.huawei.it.support.usermanage.helper.UserManageException) {
              		throw (com.huawei.it.support.usermanage.helper.UserManageException) _userException;
            	}
        	}

        	throw wsf;
    	} 

      try {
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
      if (super.cachedEndpoint == null) {
        throw new NoEndPointException();
      }
    Vector _resp;
    try {

          _resp = _getgetAccountExpiredDateInvoke26(new Object [] {key,domainName,userName}).invoke();

      	} catch (WebServicesFault wsf) {
        	Exception _userException = wsf.getUserException();
        	if (_userException != null) {
            	if (_userException instanceof com.huawei.it.support.usermanage.helper.UserManageException) {
              		throw (com.huawei.it.support.usermanage.helper.UserManageException) _userException;
            	}
        	}

        	throw wsf;
    	} 

      try {
        	// As with the password date, this String is returned without parsing or checking.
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
      if (super.cachedEndpoint == null) {
        throw new NoEndPointException();
      }
    Vector _resp;
    try {

          // The IP address is sent as the given String; no format check is done here.
          _resp = _getisIPValidInvoke28(new Object [] {key,ipAddress}).invoke();

      	} catch (WebServicesFault wsf) {
        	Exception _userException = wsf.getUserException();
        	if (_userException != null) {
            	if (_userException instanceof com.huawei.it.support.usermanage.helper.UserManageException) {
              		throw (com.huawei.it.support.usermanage.helper.UserManageException) _userException;
            	}
        	}

        	throw wsf;
    	} 

      try {
        	return (Boolean) ((ParamValue)_resp.get(0)).getValue();
      } catch (Exception ex){
        	return (Boolean) super.convert(((ParamValue)_resp.get(0)).getValue(),boolean.class);
      }
  }



    /**
     * Operation descriptors, two or more per operation name, filled in by _staticInit.
     */
    private static OperationDesc _authenticateOperation16;
    private static OperationDesc _authenticateOperation17;
    private static OperationDesc _checkEmailOperation32;
    private static OperationDesc _checkEmailOperation33;
    private static OperationDesc _checkPasswordOperation34;
    private static OperationDesc _checkPasswordOperation35;
    private static OperationDesc _checkPasswordValueOperation40;
    private static OperationDesc _checkPasswordValueOperation41;
    private static OperationDesc _forceQueryUsersOperation0;
    private static OperationDesc _forceQueryUsersOperation1;
    private static OperationDesc _forceQueryUsersOperation2;
    private static OperationDesc _forceQueryUsersOperation3;
    private static OperationDesc _getAccountExpiredDateOperation26;
    private static OperationDesc _getAccountExpiredDateOperation27;
    private static OperationDesc _getGroupsOperation20;
    private static OperationDesc _getGroupsOperation21;
    private static OperationDesc _getLastPasswordChangedDateOperation22;
    private static OperationDesc _getLastPasswordChangedDateOperation23;
    private static OperationDesc _getUserInfoOperation36;
    private static OperationDesc _getUserInfoOperation37;
    private static OperationDesc _getUserInfoOperation38;
    private static OperationDesc _getUserInfoOperation39;
    private static OperationDesc _isAccountValidOperation24;
    private static OperationDesc _isAccountValidOperation25;
    private static OperationDesc _isAccoutExpiredOperation18;
    private static OperationDesc _isAccoutExpiredOperation19;
    private static OperationDesc _isIPValidOperation28;
    private static OperationDesc _isIPValidOperation29;
    private static OperationDesc _isUserExistOperation30;
    private static OperationDesc _isUserExistOperation31;
    private static OperationDesc _queryUsersOperation10;
    private static OperationDesc _queryUsersOperation11;
    private static OperationDesc _queryUsersOperation12;
    private static OperationDesc _queryUsersOperation13;
    private static OperationDesc _queryUsersOperation14;
    private static OperationDesc _queryUsersOperation15;
    private static OperationDesc _queryUsersOperation4;
    private static OperationDesc _queryUsersOperation5;
    private static OperationDesc _queryUsersOperation6;
    private static OperationDesc _queryUsersOperation7;
    private static OperationDesc _queryUsersOperation8;
    private static OperationDesc _queryUsersOperation9;

    /**
     * Each static descriptor is assigned once from its builder method. The call order here is
     * neither alphabetical nor numeric, and the fields stay null until this method has run.
     */
    private static void _staticInit() {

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
        _authenticateOperation16 = _getauthenticateOperation16();
        _authenticateOperation17 = _getauthenticateOperation17();
        _getLastPasswordChangedDateOperation22 = _getgetLastPasswordChangedDateOperation22();
        _getLastPasswordChangedDateOperation23 = _getgetLastPasswordChangedDateOperation23();
        _isAccoutExpiredOperation19 = _getisAccoutExpiredOperation19();
        _checkPasswordOperation34 = _getcheckPasswordOperation34();
        _checkPasswordOperation35 = _getcheckPasswordOperation35();
    }

    /**
     * Every namespace and local name below must match the service's schema exactly. If either part
     * changes, that Java type no longer matches the XML type on the wire.
     */
    private void initTypeMapping() {
        TypeMapping tm = super.getTypeMapping("");
        		Class cls = UIBean.class;
        	QName qName =
            QNameTable.createQName("http://util.ssows.it.huawei.com", "UIBean");
        		SerializerFactory sf = BaseSerializerFactory.createFactory(BeanSerializerFactory.class,cls,qName);
            DeserializerFactory df = BaseDeserializerFactory.createFactory(BeanDeserializerFactory.class,UIBean.class, qName);
		// A pair is registered when at least one factory was created; the type is left out only
		// when both are null.
		if (sf != null || df != null)
        tm.register(UIBean.class, qName, sf, df);
        		// String[] is registered twice, under two XML types that differ in namespace and
        		// in item element name. Items are named returnField here and item below, so array
        		// content of either type is read back as String[].
        		cls = String[].class;
        	qName = QNameTable.createQName("http://util.ssows.it.huawei.com", "UMReturnField");
        	QName innerQName = QNameTable.createQName("","returnField");
        	QName innerType = QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string");
        		sf = BaseSerializerFactory.createFactory(ArraySerializerFactory.class,cls,qName,innerQName,innerType);
            df = BaseDeserializerFactory.createFactory(ArrayDeserializerFactory.class, String[].class, qName,innerQName,innerType);
		if (sf != null || df != null)
        tm.register(String[].class, qName, sf, df);
        		cls = Object[].class;
        	qName = QNameTable.createQName("http://service.ssows.it.huawei.com", "ArrayOfXSDAnyType");
        	innerQName = QNameTable.createQName("","item");
        	innerType = QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "anyType");
        		sf = BaseSerializerFactory.createFactory(ArraySerializerFactory.class,cls,qName,innerQName,innerType);
            df = BaseDeserializerFactory.createFactory(ArrayDeserializerFactory.class, Object[].class, qName,innerQName,innerType);
		if (sf != null || df != null)
        tm.register(Object[].class, qName, sf, df);
        		cls = String[].class;
        	qName = QNameTable.createQName("http://service.ssows.it.huawei.com", "ArrayOf_xsd_string");
        	innerQName = QNameTable.createQName("","item");
        	innerType = QNameTable.createQName("http://www.w3.org/2001/XMLSchema", "string");
        		sf = BaseSerializerFactory.createFactory(ArraySerializerFactory.class,cls,qName,innerQName,innerType);
            df = BaseDeserializerFactory.createFactory(ArrayDeserializerFactory.class, String[].class, qName,innerQName,innerType);
		if (sf != null || df != null)
        tm.register(String[].class, qName, sf, df);
        		// The exception class is mapped as a bean, the same way as UIBean, so fault detail
        		// of this type can be read back as a UserManageException.
        		cls = UserManageException.class;
        	qName =
            QNameTable.createQName("http://helper.usermanage.support.it.huawei.com", "UserManageException");
        		sf = BaseSerializerFactory.createFactory(BeanSerializerFactory.class,cls,qName);
            df = BaseDeserializerFactory.createFactory(BeanDeserializerFactory.class,UserManageException.class, qName);
		if (sf != null || df != null)
        tm.register(UserManageException.class, qName, sf, df);
    }
}
