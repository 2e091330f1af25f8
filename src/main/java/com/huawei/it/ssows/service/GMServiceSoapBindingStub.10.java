package com.huawei.it.ssows.service;

import com.huawei.it.ssows.util.GIBean;
import com.huawei.it.support.usermanage.helper.UserManageException;
import com.ibm.ws.webservices.engine.NoEndPointException;
import com.ibm.ws.webservices.engine.WebServicesFault;
import com.ibm.ws.webservices.engine.client.Stub;
import com.ibm.ws.webservices.engine.xmlsoap.ext.ParamValue;
import java.rmi.RemoteException;
import java.util.Vector;

/**
 * Client stub for GMService. Every method keeps the same order: check the endpoint, send the
 * arguments positionally, unwrap a UserManageException from the fault, then read the first element
 * of the response. A change to that handling in one method usually belongs in all of them.
 */
public class GMServiceSoapBindingStub extends Stub implements GMService {

    public boolean isGroupExist(String groupDN) throws RemoteException,
            UserManageException {
        // Fails before any argument array is built or invoked when no endpoint is cached.
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
        Vector _resp;
        try {
            // Arguments are positional, so the array order must match the parameter order of the
            // operation behind this numbered getter.
            _resp = (_getisGroupExistInvoke13(new Object[] { groupDN }))
                    .invoke();
        } catch (WebServicesFault webservicesfault) {
            Exception exception = webservicesfault.getUserException();
            // Only a UserManageException carried inside the fault is rethrown as itself, so
            // callers can catch the declared checked type instead of a transport fault. A null
            // user exception also fails the instanceof test. Any other cause leaves the fault
            // rethrown unchanged, with its own details.
            if (exception != null && exception instanceof UserManageException) {
                throw (UserManageException) exception;
            } else {
                throw webservicesfault;
            }
        }
        try {
            // The result is the value of the first ParamValue in the response. A value that is not
            // a Boolean fails the cast, and the catch below retries through convert. A null value
            // fails here too, because unboxing null throws NullPointerException.
            return ((java.lang.Boolean) ((ParamValue) _resp.get(0)).getValue())
                    .booleanValue();
        } catch (Exception exception1) {
            // The fallback asks the stub to coerce the raw value to the primitive boolean type. If
            // convert returns null, unboxing still throws NullPointerException. An empty response
            // makes get(0) throw again here, and that error reaches the caller.
            return ((java.lang.Boolean) super.convert(((ParamValue) _resp
                    .get(0)).getValue(), java.lang.Boolean.TYPE));
        }
    }

    /**
     * Same pattern as isGroupExist with two arguments. groupDN must stay ahead of userId in the
     * array.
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
            // Same boolean fallback as in isGroupExist, with the same behaviour on a null value or
            // an empty response.
            return ((java.lang.Boolean) super.convert(((ParamValue) _resp
                    .get(0)).getValue(), java.lang.Boolean.TYPE));
        }
    }

    public Object[] listGroupDynamicUsers(String groupDN, String type,
            String filter, int offset, int number) throws RemoteException,
            UserManageException {
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
        Vector _resp;
        try {
            // The int paging values are boxed because the argument array holds only objects.
            // offset and number are sent as given. Negative or zero values are not checked here.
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
            // A null value casts without error and is returned to the caller as null, so convert
            // runs only for a non-null value of some other type. A String[] also passes this cast,
            // so callers cannot rely on the element type of the returned array.
            return (Object[]) ((ParamValue) _resp.get(0)).getValue();
        } catch (Exception exception1) {
            return (Object[]) super.convert(
                    ((ParamValue) _resp.get(0)).getValue(), Object[].class);
        }
    }

    /**
     * This four-argument form has no filter and uses a different getter from the six-argument
     * listGroupStaticUsers. It returns Object[], while the single-argument form returns String[].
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
     * Returns String[]. If the value is some other array type, the direct cast fails and convert
     * is asked for String[] instead.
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
     * Each queryGroups overload calls its own numbered invoke getter. Swapping a getter between
     * overloads would send an argument list that does not match the operation's parameters.
     */
    public Object[] queryGroups(String domain, String[] attributes,
            int offset, int number, boolean flag) throws RemoteException,
            UserManageException {
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
        Vector _resp;
        try {
            // The flag is boxed as a Boolean for the same reason as the paging values, and it sits
            // last, after number.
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
     * The GIBean is sent as a positional argument ahead of attributes, with no domain or DN,
     * unlike the four-argument forceQueryGroups.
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
     * Single-argument overload returning String[], unlike the five-argument paged form, which
     * returns Object[].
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
     * sort is sent between filter and offset. Reordering these Strings still compiles but sends
     * each value in the wrong position.
     */
    public Object[] listGroupStaticUsers(String groupDN, String type,
            String filter, String sort, int offset, int number)
            throws RemoteException, UserManageException {
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
        Vector _resp;
        try {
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
     * emptyAttributes is sent exactly as passed. Nothing here checks that it is empty or non-null.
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
     * domain and DN come before the GIBean here. Keep this order in step with the other
     * forceQueryGroups overload when either one changes.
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
     * This overload and the one taking a GIBean third argument differ only in that position. A
     * call passing a bare null literal there does not compile without a cast that picks one of the
     * two.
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
     * Same argument layout as the seven-argument GIBean overload, with filter in the third
     * position instead.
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
     * Paged form without the trailing flag. It uses a different getter from the five-argument
     * overload that includes the flag.
     */
    public Object[] queryGroups(String domain, String[] attributes,
            int offset, int number) throws RemoteException,
            UserManageException {
        if (super.cachedEndpoint == null) {
            throw new NoEndPointException();
        }
        Vector _resp;
        try {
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
