package com.huawei.it.ssows.service;

import com.huawei.it.ssows.util.UIBean;
import com.huawei.it.support.usermanage.helper.UserManageException;
import com.ibm.ws.webservices.engine.NoEndPointException;
import com.ibm.ws.webservices.engine.WebServicesFault;
import com.ibm.ws.webservices.engine.client.Stub;
import java.rmi.RemoteException;
import java.util.Vector;

/**
 * Client stub for the user-management SOAP service. Each call fails fast when no
 * endpoint is set, rethrows a UserManageException carried inside a fault, and
 * converts the first returned value when it is not already of the expected type.
 */
public class UMServiceSoapBindingStub extends Stub implements UMService {

    /**
     * Sends both strings to the operation, in the order given, and returns its first output value
     * as a boolean. The other methods follow the same steps, and only their argument arrays and
     * result types differ.
     */
    public boolean checkEmail(String String_1, String String_2) throws RemoteException, UserManageException {
        // The check runs before the Invoke is built. A stub with no endpoint never creates a
        // request and fails with NoEndPointException instead.
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
        Invoke _invoke = _getcheckEmailInvoke33(new Object[] {String_1, String_2});
        Vector _output = null;
        try {
            _output = _invoke.invoke();
        }
        catch (WebServicesFault webServicesFault) {
            // Only a UserManageException is taken out of the fault. Any other user exception, or
            // none at all, leaves the original fault to be rethrown with its details intact.
            Exception exception = webServicesFault.getUserException();
            if (exception != null) {
                if (exception instanceof UserManageException) {
                    throw (UserManageException) exception;
                }
            }
            throw webServicesFault;
        }
        try {
            // The direct cast is tried first. Any Exception here falls through to convert,
            // including the ClassCastException raised when the deserialized value is not a
            // Boolean. A null value passes the cast but throws on booleanValue(), so it goes to
            // convert as well.
            return ((Boolean) ((com.ibm.ws.webservices.engine.xmlsoap.ext.ParamValue) _output.get(0)).getValue()).booleanValue();
        }
        catch (Exception ex) {
            // get(0) is evaluated again here. An empty result vector therefore throws
            // ArrayIndexOutOfBoundsException from this branch too, and that exception leaves the
            // method. The converted value is cast to Boolean, so convert must hand back a boxed
            // value for boolean.class.
            return ((Boolean) super.convert(((com.ibm.ws.webservices.engine.xmlsoap.ext.ParamValue) _output.get(0)).getValue(), boolean.class)).booleanValue();
        }
    }

    /**
     * Same steps as checkEmail with its own operation getter. The two strings are sent in the
     * order given.
     */
    public boolean checkPassword(String String_1, String String_2) throws RemoteException, UserManageException {
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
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
            return ((Boolean) ((com.ibm.ws.webservices.engine.xmlsoap.ext.ParamValue) _output.get(0)).getValue()).booleanValue();
        }
        catch (Exception ex) {
            return ((Boolean) super.convert(((com.ibm.ws.webservices.engine.xmlsoap.ext.ParamValue) _output.get(0)).getValue(), boolean.class)).booleanValue();
        }
    }

    /**
     * Four strings are sent positionally, so swapping arguments at a call site changes their
     * meaning on the wire.
     */
    public boolean checkPasswordValue(String String_1, String String_2, String String_3, String String_4) throws RemoteException, UserManageException {
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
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
            return ((Boolean) ((com.ibm.ws.webservices.engine.xmlsoap.ext.ParamValue) _output.get(0)).getValue()).booleanValue();
        }
        catch (Exception ex) {
            return ((Boolean) super.convert(((com.ibm.ws.webservices.engine.xmlsoap.ext.ParamValue) _output.get(0)).getValue(), boolean.class)).booleanValue();
        }
    }

    /**
     * The String_4 array travels as one element of the argument array; it is not spread into
     * separate parameters. This overload differs from the one taking a UIBean third argument only
     * by that type. A call passing a literal null there does not compile until the null is cast to
     * one of the two types.
     */
    public Object[] forceQueryUsers(String String_1, String String_2, String String_3, String[] String_4) throws RemoteException, UserManageException {
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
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
            // A null value casts to Object[] without error and is returned as null. convert runs
            // only when the value has some other type.
            return (Object[]) ((com.ibm.ws.webservices.engine.xmlsoap.ext.ParamValue) _output.get(0)).getValue();
        }
        catch (Exception ex) {
            return (Object[]) super.convert(((com.ibm.ws.webservices.engine.xmlsoap.ext.ParamValue) _output.get(0)).getValue(), java.lang.Object[].class);
        }
    }

    /**
     * Returns the first output value as a String. A null value is returned as null without going
     * through convert.
     */
    public java.lang.String getAccountExpiredDate(java.lang.String String_1) throws java.rmi.RemoteException, UserManageException {
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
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
            // Any non-String value, for example a Date or Calendar produced by deserialization,
            // fails this cast and is handed to convert.
            return (java.lang.String) ((com.ibm.ws.webservices.engine.xmlsoap.ext.ParamValue) _output.get(0)).getValue();
        }
        catch (Exception ex) {
            return (java.lang.String) super.convert(((com.ibm.ws.webservices.engine.xmlsoap.ext.ParamValue) _output.get(0)).getValue(), java.lang.String.class);
        }
    }

    /**
     * Returns the first output value as a String[].
     */
    public String[] getGroups(java.lang.String String_1) throws java.rmi.RemoteException, UserManageException {
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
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
            // Array casts check the runtime array type. An Object[] whose elements are all Strings
            // still fails here and is handed to convert.
            return (String[]) ((com.ibm.ws.webservices.engine.xmlsoap.ext.ParamValue) _output.get(0)).getValue();
        } catch (Exception ex) {
            return (String[]) super.convert(((com.ibm.ws.webservices.engine.xmlsoap.ext.ParamValue) _output.get(0)).getValue(), java.lang.String[].class);
        }
    }

    /**
     * Same result handling as getAccountExpiredDate, bound to its own operation getter.
     */
    public String getLastPasswordChangedDate(java.lang.String String_1) throws java.rmi.RemoteException, UserManageException {
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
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
            return (java.lang.String) ((com.ibm.ws.webservices.engine.xmlsoap.ext.ParamValue) _output.get(0)).getValue();
        }
        catch (Exception ex) {
            return (java.lang.String) super.convert(((com.ibm.ws.webservices.engine.xmlsoap.ext.ParamValue) _output.get(0)).getValue(), java.lang.String.class);
        }
    }

    /**
     * The single-argument getUserInfo is bound to getter 37. The three-string and
     * string-plus-array overloads use getters 38 and 39, so each overload must keep its own
     * getter.
     */
    public UIBean getUserInfo(String String_1) throws java.rmi.RemoteException, UserManageException {
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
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
            // A null value is returned as null. Only a value of another type goes through convert
            // to UIBean.
            return (UIBean) ((com.ibm.ws.webservices.engine.xmlsoap.ext.ParamValue) _output.get(0)).getValue();
        } catch (Exception ex) {
            return (UIBean) super.convert(((com.ibm.ws.webservices.engine.xmlsoap.ext.ParamValue) _output.get(0)).getValue(),
                                          com.huawei.it.ssows.util.UIBean.class);
        }
    }

    /**
     * Three strings are sent positionally and the first output value is read as a boolean, with
     * the same null and conversion handling as checkEmail.
     */
    public boolean isAccountValid(java.lang.String String_1, java.lang.String String_2, java.lang.String String_3) throws java.rmi.RemoteException, UserManageException {
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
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
            return ((Boolean) ((com.ibm.ws.webservices.engine.xmlsoap.ext.ParamValue) _output.get(0)).getValue()).booleanValue();
        }
        catch (Exception ex) {
            return ((Boolean) super.convert(((com.ibm.ws.webservices.engine.xmlsoap.ext.ParamValue) _output.get(0)).getValue(), boolean.class)).booleanValue();
        }
    }

    /**
     * The method name is kept exactly as declared in UMService, since the stub implements that
     * interface.
     */
    public boolean isAccoutExpired(java.lang.String String_1, java.lang.String String_2, java.lang.String String_3) throws java.rmi.RemoteException, UserManageException {
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }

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
            return ((Boolean) ((com.ibm.ws.webservices.engine.xmlsoap.ext.ParamValue) _output.get(0)).getValue()).booleanValue();
        }
        catch (Exception ex) {
            return ((Boolean) super.convert(((com.ibm.ws.webservices.engine.xmlsoap.ext.ParamValue) _output.get(0)).getValue(), boolean.class)).booleanValue();
        }
    }

    /**
     * Four strings are sent positionally and the result is read as a boolean.
     */
    public boolean isIPValid(java.lang.String String_1, java.lang.String String_2, java.lang.String String_3, java.lang.String String_4) throws java.rmi.RemoteException, UserManageException {
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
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
            return ((Boolean) ((com.ibm.ws.webservices.engine.xmlsoap.ext.ParamValue) _output.get(0)).getValue()).booleanValue();
        }
        catch (Exception ex) {
            return ((Boolean) super.convert(((com.ibm.ws.webservices.engine.xmlsoap.ext.ParamValue) _output.get(0)).getValue(), boolean.class)).booleanValue();
        }
    }

    /**
     * A single string is sent and the first output value is read as a boolean.
     */
    public boolean isUserExist(java.lang.String String_1) throws java.rmi.RemoteException, UserManageException {
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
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
            return ((Boolean) ((com.ibm.ws.webservices.engine.xmlsoap.ext.ParamValue) _output.get(0)).getValue()).booleanValue();
        }
        catch (Exception ex) {
            return ((Boolean) super.convert(((com.ibm.ws.webservices.engine.xmlsoap.ext.ParamValue) _output.get(0)).getValue(), boolean.class)).booleanValue();
        }
    }

    /**
     * This is the shortest queryUsers overload. Every queryUsers overload calls its own numbered
     * getter, and calls that resolve to a different overload reach a different operation.
     */
    public Object[] queryUsers(String String_1, String[] String_2) throws RemoteException, UserManageException {
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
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
            return (Object[]) ((com.ibm.ws.webservices.engine.xmlsoap.ext.ParamValue) _output.get(0)).getValue();
        } catch (Exception ex) {
            return (Object[]) super.convert(((com.ibm.ws.webservices.engine.xmlsoap.ext.ParamValue) _output.get(0)).getValue(), java.lang.Object[].class);
        }
    }

    /**
     * This overload shares its arity and its first, second and fourth parameter types with the
     * forceQueryUsers taking a String third argument. It calls getter 2 rather than getter 1, so
     * the static type of the third argument decides which operation is invoked.
     */
    public Object[] forceQueryUsers(String String_1, String String_2, com.huawei.it.ssows.util.UIBean UIBean_3, String[] String_4) throws java.rmi.RemoteException, UserManageException {
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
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
            return (java.lang.Object[]) ((com.ibm.ws.webservices.engine.xmlsoap.ext.ParamValue) _output.get(0)).getValue();
        }
        catch (Exception ex) {
            return (java.lang.Object[]) super.convert(((com.ibm.ws.webservices.engine.xmlsoap.ext.ParamValue) _output.get(0)).getValue(), java.lang.Object[].class);
        }
    }

    /**
     * Three strings are sent, and the call goes through getter 38 rather than the single-argument
     * getter 37.
     */
    public com.huawei.it.ssows.util.UIBean getUserInfo(java.lang.String String_1, java.lang.String String_2, java.lang.String String_3) throws java.rmi.RemoteException, UserManageException {
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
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
            return (UIBean) ((com.ibm.ws.webservices.engine.xmlsoap.ext.ParamValue) _output.get(0)).getValue();
        }
        catch (Exception ex) {
            return (UIBean) super.convert(((com.ibm.ws.webservices.engine.xmlsoap.ext.ParamValue) _output.get(0)).getValue(),
                                          com.huawei.it.ssows.util.UIBean.class);
        }
    }

    /**
     * The primitives are boxed because the argument array holds Objects. Their positions after the
     * String_4 array must stay in this order, int_5, int_6 and then boolean_7.
     */
    public Object[] queryUsers(String String_1, String String_2, UIBean UIBean_3, String[] String_4, int int_5, int int_6, boolean boolean_7) throws RemoteException, UserManageException {
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
        // Example: queryUsers(a, b, bean, attrs, 0, 20, true) sends {a, b, bean, attrs, Integer 0,
        // Integer 20, Boolean TRUE}.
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
            return (Object[]) ((com.ibm.ws.webservices.engine.xmlsoap.ext.ParamValue) _output.get(0)).getValue();
        }
        catch (Exception ex) {
            return (Object[]) super.convert(((com.ibm.ws.webservices.engine.xmlsoap.ext.ParamValue) _output.get(0)).getValue(), java.lang.Object[].class);
        }
    }

    /**
     * This two-argument forceQueryUsers is bound to getter 3. It is distinct from the
     * four-argument forms above, which use getters 1 and 2.
     */
    public Object[] forceQueryUsers(java.lang.String String_1, java.lang.String[] String_2) throws java.rmi.RemoteException, UserManageException {
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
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
            return (java.lang.Object[]) ((com.ibm.ws.webservices.engine.xmlsoap.ext.ParamValue) _output.get(0)).getValue();
        }
        catch (Exception ex) {
            return (java.lang.Object[]) super.convert(((com.ibm.ws.webservices.engine.xmlsoap.ext.ParamValue) _output.get(0)).getValue(), java.lang.Object[].class);
        }
    }

    /**
     * The string array is passed as one argument element, and this overload is bound to getter 39.
     */
    public com.huawei.it.ssows.util.UIBean getUserInfo(java.lang.String String_1, java.lang.String[] String_2) throws java.rmi.RemoteException, UserManageException {
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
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
            return (UIBean) ((com.ibm.ws.webservices.engine.xmlsoap.ext.ParamValue) _output.get(0)).getValue();
        }
        catch (Exception ex) {
            return (UIBean) super.convert(((com.ibm.ws.webservices.engine.xmlsoap.ext.ParamValue) _output.get(0)).getValue(),
                                          com.huawei.it.ssows.util.UIBean.class);
        }
    }

    /**
     * This overload differs from the queryUsers at the end of the class only in the third
     * parameter type. A null third argument there is ambiguous at compile time unless it is cast.
     */
    public Object[] queryUsers(String String_1, String String_2, UIBean UIBean_3, String[] String_4) throws RemoteException, UserManageException {
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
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
            return (Object[]) ((com.ibm.ws.webservices.engine.xmlsoap.ext.ParamValue) _output.get(0)).getValue();
        } catch (Exception ex) {
            return (Object[]) super.convert(((com.ibm.ws.webservices.engine.xmlsoap.ext.ParamValue) _output.get(0)).getValue(), java.lang.Object[].class);
        }
    }

    /**
     * A UIBean alone identifies the query here, with no leading strings. The String_2 array
     * follows it as the second element.
     */
    public Object[] queryUsers(UIBean UIBean_1, String[] String_2) throws RemoteException, UserManageException {
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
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
            return (Object[]) ((com.ibm.ws.webservices.engine.xmlsoap.ext.ParamValue) _output.get(0)).getValue();
        } catch (Exception ex) {
            return (Object[]) super.convert(((com.ibm.ws.webservices.engine.xmlsoap.ext.ParamValue) _output.get(0)).getValue(), java.lang.Object[].class);
        }
    }

    /**
     * This overload has the same leading four arguments as the seven-argument form with a UIBean,
     * but sends only the two boxed ints and no boolean. It is bound to getter 9.
     */
    public Object[] queryUsers(String String_1, String String_2, UIBean UIBean_3, String[] String_4, int int_5, int int_6) throws RemoteException, UserManageException {
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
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
            return (Object[]) ((com.ibm.ws.webservices.engine.xmlsoap.ext.ParamValue) _output.get(0)).getValue();
        } catch (Exception ex) {
            return (Object[]) super.convert(((com.ibm.ws.webservices.engine.xmlsoap.ext.ParamValue) _output.get(0)).getValue(), java.lang.Object[].class);
        }
    }

    /**
     * The boxed values follow the array in this order: Integer int_3, Integer int_4, Boolean
     * boolean_5.
     */
    public Object[] queryUsers(String String_1, String[] String_2, int int_3, int int_4, boolean boolean_5) throws RemoteException, UserManageException {
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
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
            return (Object[]) ((com.ibm.ws.webservices.engine.xmlsoap.ext.ParamValue) _output.get(0)).getValue();
        } catch (Exception ex) {
            return (Object[]) super.convert(((com.ibm.ws.webservices.engine.xmlsoap.ext.ParamValue) _output.get(0)).getValue(), java.lang.Object[].class);
        }
    }

    /**
     * This overload has the seven-argument shape with a String third argument instead of a UIBean,
     * and it is bound to getter 11 rather than getter 6.
     */
    public Object[] queryUsers(String String_1, String String_2, String String_3, String[] String_4, int int_5, int int_6, boolean boolean_7) throws RemoteException, UserManageException {
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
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
            return (Object[]) ((com.ibm.ws.webservices.engine.xmlsoap.ext.ParamValue) _output.get(0)).getValue();
        } catch (Exception ex) {
            return (Object[]) super.convert(((com.ibm.ws.webservices.engine.xmlsoap.ext.ParamValue) _output.get(0)).getValue(), java.lang.Object[].class);
        }
    }

    /**
     * This overload takes a UIBean first with paging-style ints and a boolean after the array, and
     * is bound to getter 12.
     */
    public Object[] queryUsers(UIBean UIBean_1, String[] String_2, int int_3, int int_4, boolean boolean_5) throws RemoteException, UserManageException {
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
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
            return (Object[]) ((com.ibm.ws.webservices.engine.xmlsoap.ext.ParamValue) _output.get(0)).getValue();
        } catch (Exception ex) {
            return (Object[]) super.convert(((com.ibm.ws.webservices.engine.xmlsoap.ext.ParamValue) _output.get(0)).getValue(), java.lang.Object[].class);
        }
    }

    /**
     * This is the form of the five-argument string overload without the trailing boolean, so only
     * two boxed Integers follow the array.
     */
    public Object[] queryUsers(String String_1, String[] String_2, int int_3, int int_4) throws RemoteException, UserManageException {
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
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
            return (Object[]) ((com.ibm.ws.webservices.engine.xmlsoap.ext.ParamValue) _output.get(0)).getValue();
        } catch (Exception ex) {
            return (Object[]) super.convert(((com.ibm.ws.webservices.engine.xmlsoap.ext.ParamValue) _output.get(0)).getValue(), java.lang.Object[].class);
        }
    }

    /**
     * This overload takes three strings and an array, then two boxed Integers, and is bound to
     * getter 14.
     */
    public Object[] queryUsers(String String_1, String String_2, String String_3, String[] String_4, int int_5, int int_6) throws RemoteException, UserManageException {
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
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
            return (Object[]) ((com.ibm.ws.webservices.engine.xmlsoap.ext.ParamValue) _output.get(0)).getValue();
        } catch (Exception ex) {
            return (Object[]) super.convert(((com.ibm.ws.webservices.engine.xmlsoap.ext.ParamValue) _output.get(0)).getValue(), java.lang.Object[].class);
        }
    }

    /**
     * This overload is the String-third counterpart of the UIBean form bound to getter 7, and it
     * uses getter 15.
     */
    public Object[] queryUsers(String String_1, String String_2, String String_3, String[] String_4) throws RemoteException, UserManageException {
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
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
            return (Object[]) ((com.ibm.ws.webservices.engine.xmlsoap.ext.ParamValue) _output.get(0)).getValue();
        } catch (Exception ex) {
            return (Object[]) super.convert(((com.ibm.ws.webservices.engine.xmlsoap.ext.ParamValue) _output.get(0)).getValue(), java.lang.Object[].class);
        }
    }
}
