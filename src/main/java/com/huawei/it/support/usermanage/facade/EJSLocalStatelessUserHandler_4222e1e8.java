/*
 * Every method here follows the same sequence. It borrows an EJSDeployedSupport from the container
 * and calls preInvoke with a per-method index to obtain the UserHandlerBean instance. It forwards
 * its arguments unchanged to the bean method of the same name, then calls postInvoke with the same
 * index and hands the support object back through putEJSDeployedSupport. A UserManageException is
 * recorded as checked and rethrown, while a RemoteException or any other Throwable is only
 * recorded on the support object and not rethrown by this code. Each call keeps its own
 * bookkeeping in its own support object, and the container field, which this class does not
 * declare, is the only thing the methods share; the indexes 0 to 20 are each used by exactly one
 * method.
 */
package com.huawei.it.support.usermanage.facade;

import com.huawei.it.support.usermanage.helper.LdapResultArrayList;
import com.huawei.it.support.usermanage.helper.UserInfoBean;
import com.huawei.it.support.usermanage.helper.UserManageException;
import com.ibm.ejs.container.EJSDeployedSupport;
import com.ibm.ejs.container.EJSLocalWrapper;

import java.rmi.RemoteException;

/**
 * Local wrapper that hands each UserHandlerLocal call to the UserHandlerBean
 * through the EJB container's preInvoke/postInvoke cycle.
 */
public class EJSLocalStatelessUserHandler_4222e1e8 extends EJSLocalWrapper implements UserHandlerLocal
{

    /**
     * Forwards userId, the password bytes, ip, the checkIp flag and appName to the bean and
     * returns its UserInfoBean. Every later method repeats this body, changing only the index, the
     * bean call and the result type, so a change to the error handling here must be made in all of
     * them.
     */
    @Override
    public UserInfoBean authenticate(String userId, byte password[], String ip, boolean checkIp, String appName)
        throws UserManageException
    {
        // Fetched before the try so the same support object can be seen by both finally blocks and
        // is handed back to the container whichever path the call takes.
        EJSDeployedSupport ejsdeployedsupport = container.getEJSDeployedSupport(this);
        // Starts as null so the variable is definitely assigned at the return. If the bean fails
        // with anything other than UserManageException and postInvoke then completes normally, the
        // caller receives this null.
        UserInfoBean userinfobean = null;
        try
        {
            // preInvoke supplies the bean instance for this call, cast to UserHandlerBean, and 15
            // must equal the index passed to postInvoke below. If preInvoke itself throws, the
            // bean method is never reached and the exception goes to the same catch clauses as a
            // failure inside the bean.
            UserHandlerBean userhandlerbean = (UserHandlerBean)container.preInvoke(this, 15, ejsdeployedsupport);
            userinfobean = userhandlerbean.authenticate(userId, password, ip, checkIp, appName);
        }
        catch(UserManageException usermanageexception)
        {
            // Marking the exception as checked before rethrowing lets the support object carry it
            // into postInvoke in the finally block. The same exception object reaches the caller
            // unless the finally block itself completes abruptly.
            ejsdeployedsupport.setCheckedException(usermanageexception);
            throw usermanageexception;
        }
        catch(RemoteException remoteexception)
        {
            // RemoteException is a checked exception and this method declares only
            // UserManageException, so it cannot be rethrown here; it is recorded as an unchecked
            // local failure instead.
            ejsdeployedsupport.setUncheckedLocalException(remoteexception);
        }
        catch(Throwable throwable)
        {
            // Catches runtime exceptions and errors not matched above. It must remain the last
            // clause, because Java rejects any catch clause placed after one that already covers
            // Throwable.
            ejsdeployedsupport.setUncheckedLocalException(throwable);
        }
        finally
        {
            try
            {
                // Runs on every path: after success, after a recorded failure, and while a
                // UserManageException is propagating. It uses the same index 15 that preInvoke
                // received.
                container.postInvoke(this, 15, ejsdeployedsupport);
            }
            catch(RemoteException remoteexception1)
            {
                // A RemoteException from postInvoke is recorded, not thrown, for the same
                // signature reason as above; the method then continues to the return.
                ejsdeployedsupport.setUncheckedLocalException(remoteexception1);
            }
            finally
            {
                // The nested finally hands the support object back to the container even if
                // postInvoke throws something other than RemoteException. Nothing after this line
                // uses the support object.
                container.putEJSDeployedSupport(ejsdeployedsupport);
            }
        }
        // Reached only when no exception propagates. The value is either the bean's result or the
        // initial null left by a recorded failure.
        return userinfobean;
    }

    /**
     * checkEmail passes userId, email and appName straight through and uses index 0 for both
     * container calls. Its result starts as false, so a recorded failure followed by a normal
     * postInvoke yields false rather than an exception from this code.
     */
    @Override
    public boolean checkEmail(String userId, String email, String appName)
        throws UserManageException
    {
        EJSDeployedSupport ejsdeployedsupport = container.getEJSDeployedSupport(this);
        boolean result = false;
        try
        {
            UserHandlerBean userhandlerbean = (UserHandlerBean)container.preInvoke(this, 0, ejsdeployedsupport);
            result = userhandlerbean.checkEmail(userId, email, appName);
        }
        catch(UserManageException usermanageexception)
        {
            // Recorded as checked so postInvoke can tell a declared business failure apart from
            // the unchecked failures handled below.
            ejsdeployedsupport.setCheckedException(usermanageexception);
            throw usermanageexception;
        }
        catch(RemoteException remoteexception)
        {
            ejsdeployedsupport.setUncheckedLocalException(remoteexception);
        }
        catch(Throwable throwable)
        {
            ejsdeployedsupport.setUncheckedLocalException(throwable);
        }
        finally
        {
            try
            {
                // Same index 0 as the preInvoke call above; changing one literal without the other
                // would give the container mismatched numbers for the two halves of one call.
                container.postInvoke(this, 0, ejsdeployedsupport);
            }
            catch(RemoteException remoteexception1)
            {
                ejsdeployedsupport.setUncheckedLocalException(remoteexception1);
            }
            finally
            {
                container.putEJSDeployedSupport(ejsdeployedsupport);
            }
        }
        return result;
    }

    /**
     * checkPassword uses index 1. The password array reference is passed directly to the bean, so
     * any change the bean makes to its contents is also visible to the caller's array.
     */
    @Override
    public boolean checkPassword(String userId, byte password[], String appName)
        throws UserManageException
    {
        EJSDeployedSupport ejsdeployedsupport = container.getEJSDeployedSupport(this);
        boolean result = false;
        try
        {
            // The cast assumes preInvoke hands back a UserHandlerBean; any other instance would
            // raise ClassCastException, which the Throwable clause records.
            UserHandlerBean userhandlerbean = (UserHandlerBean)container.preInvoke(this, 1, ejsdeployedsupport);
            result = userhandlerbean.checkPassword(userId, password, appName);
        }
        catch(UserManageException usermanageexception)
        {
            ejsdeployedsupport.setCheckedException(usermanageexception);
            throw usermanageexception;
        }
        catch(RemoteException remoteexception)
        {
            ejsdeployedsupport.setUncheckedLocalException(remoteexception);
        }
        catch(Throwable throwable)
        {
            ejsdeployedsupport.setUncheckedLocalException(throwable);
        }
        finally
        {
            try
            {
                container.postInvoke(this, 1, ejsdeployedsupport);
            }
            catch(RemoteException remoteexception1)
            {
                ejsdeployedsupport.setUncheckedLocalException(remoteexception1);
            }
            finally
            {
                container.putEJSDeployedSupport(ejsdeployedsupport);
            }
        }
        return result;
    }

    /**
     * checkPasswordValue uses index 2. Its parameter list is identical to checkPassword's, yet the
     * two keep separate indexes, so copying one body into the other also requires changing both
     * index literals.
     */
    @Override
    public boolean checkPasswordValue(String userId, byte password[], String appName)
        throws UserManageException
    {
        EJSDeployedSupport ejsdeployedsupport = container.getEJSDeployedSupport(this);
        boolean result = false;
        try
        {
            UserHandlerBean userhandlerbean = (UserHandlerBean)container.preInvoke(this, 2, ejsdeployedsupport);
            result = userhandlerbean.checkPasswordValue(userId, password, appName);
        }
        catch(UserManageException usermanageexception)
        {
            // The exception is rethrown after being recorded, so the caller sees the bean's
            // UserManageException rather than a false result.
            ejsdeployedsupport.setCheckedException(usermanageexception);
            throw usermanageexception;
        }
        catch(RemoteException remoteexception)
        {
            ejsdeployedsupport.setUncheckedLocalException(remoteexception);
        }
        catch(Throwable throwable)
        {
            ejsdeployedsupport.setUncheckedLocalException(throwable);
        }
        finally
        {
            try
            {
                container.postInvoke(this, 2, ejsdeployedsupport);
            }
            catch(RemoteException remoteexception1)
            {
                ejsdeployedsupport.setUncheckedLocalException(remoteexception1);
            }
            finally
            {
                container.putEJSDeployedSupport(ejsdeployedsupport);
            }
        }
        return result;
    }

    /**
     * This forceQueryUsers overload takes a UserInfoBean condition and uses index 7, while the
     * String-filter overload further down uses 8. Its result starts as null, which is returned
     * when a non-UserManageException failure is only recorded.
     */
    @Override
    public LdapResultArrayList forceQueryUsers(UserInfoBean condition, String attributes[], String appName)
        throws UserManageException
    {
        EJSDeployedSupport ejsdeployedsupport = container.getEJSDeployedSupport(this);
        LdapResultArrayList ldapresultarraylist = null;
        try
        {
            UserHandlerBean userhandlerbean = (UserHandlerBean)container.preInvoke(this, 7, ejsdeployedsupport);
            // condition and the attributes array are handed to the bean as the same references the
            // caller passed in.
            ldapresultarraylist = userhandlerbean.forceQueryUsers(condition, attributes, appName);
        }
        catch(UserManageException usermanageexception)
        {
            ejsdeployedsupport.setCheckedException(usermanageexception);
            throw usermanageexception;
        }
        catch(RemoteException remoteexception)
        {
            ejsdeployedsupport.setUncheckedLocalException(remoteexception);
        }
        catch(Throwable throwable)
        {
            ejsdeployedsupport.setUncheckedLocalException(throwable);
        }
        finally
        {
            try
            {
                container.postInvoke(this, 7, ejsdeployedsupport);
            }
            catch(RemoteException remoteexception1)
            {
                ejsdeployedsupport.setUncheckedLocalException(remoteexception1);
            }
            finally
            {
                container.putEJSDeployedSupport(ejsdeployedsupport);
            }
        }
        return ldapresultarraylist;
    }

    /**
     * getAccountExpiredDate uses index 18 and returns the bean's String unchanged; no parsing or
     * formatting of the date happens in this layer.
     */
    @Override
    public String getAccountExpiredDate(String userId, String appName)
        throws UserManageException
    {
        EJSDeployedSupport ejsdeployedsupport = container.getEJSDeployedSupport(this);
        String date = null;
        try
        {
            UserHandlerBean userhandlerbean = (UserHandlerBean)container.preInvoke(this, 18, ejsdeployedsupport);
            // A null result from the bean and a recorded failure both reach the caller as null
            // when postInvoke completes normally.
            date = userhandlerbean.getAccountExpiredDate(userId, appName);
        }
        catch(UserManageException usermanageexception)
        {
            ejsdeployedsupport.setCheckedException(usermanageexception);
            throw usermanageexception;
        }
        catch(RemoteException remoteexception)
        {
            ejsdeployedsupport.setUncheckedLocalException(remoteexception);
        }
        catch(Throwable throwable)
        {
            ejsdeployedsupport.setUncheckedLocalException(throwable);
        }
        finally
        {
            try
            {
                container.postInvoke(this, 18, ejsdeployedsupport);
            }
            catch(RemoteException remoteexception1)
            {
                ejsdeployedsupport.setUncheckedLocalException(remoteexception1);
            }
            finally
            {
                container.putEJSDeployedSupport(ejsdeployedsupport);
            }
        }
        return date;
    }

    /**
     * getGroups uses index 20, the highest index in this class, and returns the bean's array
     * reference directly, without copying it.
     */
    @Override
    public String[] getGroups(String userId, String appName)
        throws UserManageException
    {
        EJSDeployedSupport ejsdeployedsupport = container.getEJSDeployedSupport(this);
        String groups[] = null;
        try
        {
            UserHandlerBean userhandlerbean = (UserHandlerBean)container.preInvoke(this, 20, ejsdeployedsupport);
            // An empty array and a null from the bean are passed through unchanged, so callers see
            // exactly what the bean produced.
            groups = userhandlerbean.getGroups(userId, appName);
        }
        catch(UserManageException usermanageexception)
        {
            ejsdeployedsupport.setCheckedException(usermanageexception);
            throw usermanageexception;
        }
        catch(RemoteException remoteexception)
        {
            ejsdeployedsupport.setUncheckedLocalException(remoteexception);
        }
        catch(Throwable throwable)
        {
            ejsdeployedsupport.setUncheckedLocalException(throwable);
        }
        finally
        {
            try
            {
                container.postInvoke(this, 20, ejsdeployedsupport);
            }
            catch(RemoteException remoteexception1)
            {
                ejsdeployedsupport.setUncheckedLocalException(remoteexception1);
            }
            finally
            {
                container.putEJSDeployedSupport(ejsdeployedsupport);
            }
        }
        return groups;
    }

    /**
     * getLastPasswordChangedDate uses index 19 and, like getAccountExpiredDate, returns the bean's
     * date String as is, or null after a recorded failure.
     */
    @Override
    public String getLastPasswordChangedDate(String userId, String appName)
        throws UserManageException
    {
        EJSDeployedSupport ejsdeployedsupport = container.getEJSDeployedSupport(this);
        String date = null;
        try
        {
            UserHandlerBean userhandlerbean = (UserHandlerBean)container.preInvoke(this, 19, ejsdeployedsupport);
            date = userhandlerbean.getLastPasswordChangedDate(userId, appName);
        }
        catch(UserManageException usermanageexception)
        {
            ejsdeployedsupport.setCheckedException(usermanageexception);
            throw usermanageexception;
        }
        catch(RemoteException remoteexception)
        {
            ejsdeployedsupport.setUncheckedLocalException(remoteexception);
        }
        catch(Throwable throwable)
        {
            ejsdeployedsupport.setUncheckedLocalException(throwable);
        }
        finally
        {
            try
            {
                container.postInvoke(this, 19, ejsdeployedsupport);
            }
            catch(RemoteException remoteexception1)
            {
                ejsdeployedsupport.setUncheckedLocalException(remoteexception1);
            }
            finally
            {
                container.putEJSDeployedSupport(ejsdeployedsupport);
            }
        }
        return date;
    }

    /**
     * This two-argument getUserInfo uses index 16; the overload that also takes an attributes
     * array uses 17. The overloads must keep separate indexes even though they call bean methods
     * with the same name.
     */
    @Override
    public UserInfoBean getUserInfo(String userId, String appName)
        throws UserManageException
    {
        EJSDeployedSupport ejsdeployedsupport = container.getEJSDeployedSupport(this);
        UserInfoBean userinfobean = null;
        try
        {
            UserHandlerBean userhandlerbean = (UserHandlerBean)container.preInvoke(this, 16, ejsdeployedsupport);
            userinfobean = userhandlerbean.getUserInfo(userId, appName);
        }
        catch(UserManageException usermanageexception)
        {
            ejsdeployedsupport.setCheckedException(usermanageexception);
            throw usermanageexception;
        }
        catch(RemoteException remoteexception)
        {
            ejsdeployedsupport.setUncheckedLocalException(remoteexception);
        }
        catch(Throwable throwable)
        {
            ejsdeployedsupport.setUncheckedLocalException(throwable);
        }
        finally
        {
            try
            {
                container.postInvoke(this, 16, ejsdeployedsupport);
            }
            catch(RemoteException remoteexception1)
            {
                ejsdeployedsupport.setUncheckedLocalException(remoteexception1);
            }
            finally
            {
                container.putEJSDeployedSupport(ejsdeployedsupport);
            }
        }
        return userinfobean;
    }

    /**
     * isAccountValid uses index 3. The initial false is returned both when the bean answers false
     * and when a failure is recorded but postInvoke returns normally.
     */
    @Override
    public boolean isAccountValid(String userId, String appName)
        throws UserManageException
    {
        EJSDeployedSupport ejsdeployedsupport = container.getEJSDeployedSupport(this);
        boolean result = false;
        try
        {
            UserHandlerBean userhandlerbean = (UserHandlerBean)container.preInvoke(this, 3, ejsdeployedsupport);
            result = userhandlerbean.isAccountValid(userId, appName);
        }
        catch(UserManageException usermanageexception)
        {
            ejsdeployedsupport.setCheckedException(usermanageexception);
            throw usermanageexception;
        }
        catch(RemoteException remoteexception)
        {
            ejsdeployedsupport.setUncheckedLocalException(remoteexception);
        }
        catch(Throwable throwable)
        {
            ejsdeployedsupport.setUncheckedLocalException(throwable);
        }
        finally
        {
            try
            {
                // postInvoke receives index 3 here, matching the preInvoke call for
                // isAccountValid.
                container.postInvoke(this, 3, ejsdeployedsupport);
            }
            catch(RemoteException remoteexception1)
            {
                ejsdeployedsupport.setUncheckedLocalException(remoteexception1);
            }
            finally
            {
                container.putEJSDeployedSupport(ejsdeployedsupport);
            }
        }
        return result;
    }

    @Override
    public boolean isAccoutExpired(String userId, String appName)
        throws UserManageException
    {
        EJSDeployedSupport ejsdeployedsupport = container.getEJSDeployedSupport(this);
        boolean result = false;
        try
        {
            UserHandlerBean userhandlerbean = (UserHandlerBean)container.preInvoke(this, 4, ejsdeployedsupport);
            // The same misspelled name is used on the bean, so a rename has to cover the
            // interface, this wrapper and the bean together.
            result = userhandlerbean.isAccoutExpired(userId, appName);
        }
        catch(UserManageException usermanageexception)
        {
            ejsdeployedsupport.setCheckedException(usermanageexception);
            throw usermanageexception;
        }
        catch(RemoteException remoteexception)
        {
            ejsdeployedsupport.setUncheckedLocalException(remoteexception);
        }
        catch(Throwable throwable)
        {
            ejsdeployedsupport.setUncheckedLocalException(throwable);
        }
        finally
        {
            try
            {
                container.postInvoke(this, 4, ejsdeployedsupport);
            }
            catch(RemoteException remoteexception1)
            {
                ejsdeployedsupport.setUncheckedLocalException(remoteexception1);
            }
            finally
            {
                container.putEJSDeployedSupport(ejsdeployedsupport);
            }
        }
        return result;
    }

    /**
     * isIPValid uses index 5 and forwards ip exactly as received. Any validation of its format is
     * left to the bean.
     */
    @Override
    public boolean isIPValid(String userId, String ip, String appName)
        throws UserManageException
    {
        EJSDeployedSupport ejsdeployedsupport = container.getEJSDeployedSupport(this);
        boolean result = false;
        try
        {
            UserHandlerBean userhandlerbean = (UserHandlerBean)container.preInvoke(this, 5, ejsdeployedsupport);
            // A null or empty ip string goes through unchanged, because this layer performs no
            // checks of its own.
            result = userhandlerbean.isIPValid(userId, ip, appName);
        }
        catch(UserManageException usermanageexception)
        {
            ejsdeployedsupport.setCheckedException(usermanageexception);
            throw usermanageexception;
        }
        catch(RemoteException remoteexception)
        {
            ejsdeployedsupport.setUncheckedLocalException(remoteexception);
        }
        catch(Throwable throwable)
        {
            ejsdeployedsupport.setUncheckedLocalException(throwable);
        }
        finally
        {
            try
            {
                container.postInvoke(this, 5, ejsdeployedsupport);
            }
            catch(RemoteException remoteexception1)
            {
                ejsdeployedsupport.setUncheckedLocalException(remoteexception1);
            }
            finally
            {
                container.putEJSDeployedSupport(ejsdeployedsupport);
            }
        }
        return result;
    }

    /**
     * isUserExist uses index 6. As elsewhere, the false default means a recorded
     * non-UserManageException failure and a normal postInvoke give the same answer as a user the
     * bean reports absent.
     */
    @Override
    public boolean isUserExist(String userId, String appName)
        throws UserManageException
    {
        EJSDeployedSupport ejsdeployedsupport = container.getEJSDeployedSupport(this);
        boolean result = false;
        try
        {
            UserHandlerBean userhandlerbean = (UserHandlerBean)container.preInvoke(this, 6, ejsdeployedsupport);
            result = userhandlerbean.isUserExist(userId, appName);
        }
        catch(UserManageException usermanageexception)
        {
            ejsdeployedsupport.setCheckedException(usermanageexception);
            throw usermanageexception;
        }
        catch(RemoteException remoteexception)
        {
            ejsdeployedsupport.setUncheckedLocalException(remoteexception);
        }
        catch(Throwable throwable)
        {
            ejsdeployedsupport.setUncheckedLocalException(throwable);
        }
        finally
        {
            try
            {
                container.postInvoke(this, 6, ejsdeployedsupport);
            }
            catch(RemoteException remoteexception1)
            {
                ejsdeployedsupport.setUncheckedLocalException(remoteexception1);
            }
            finally
            {
                container.putEJSDeployedSupport(ejsdeployedsupport);
            }
        }
        return result;
    }

    /**
     * This queryUsers overload uses index 9 and takes a condition bean, paging values start and
     * count, and the option flag. They are forwarded as given with no range checks, so zero or
     * negative numbers reach the bean unchanged.
     */
    @Override
    public LdapResultArrayList queryUsers(UserInfoBean condition, String attributes[], int start, int count, boolean option, String appName)
        throws UserManageException
    {
        EJSDeployedSupport ejsdeployedsupport = container.getEJSDeployedSupport(this);
        LdapResultArrayList ldapresultarraylist = null;
        try
        {
            UserHandlerBean userhandlerbean = (UserHandlerBean)container.preInvoke(this, 9, ejsdeployedsupport);
            // The six arguments keep the interface's order; swapping start and count here would
            // still compile, since both are int.
            ldapresultarraylist = userhandlerbean.queryUsers(condition, attributes, start, count, option, appName);
        }
        catch(UserManageException usermanageexception)
        {
            ejsdeployedsupport.setCheckedException(usermanageexception);
            throw usermanageexception;
        }
        catch(RemoteException remoteexception)
        {
            ejsdeployedsupport.setUncheckedLocalException(remoteexception);
        }
        catch(Throwable throwable)
        {
            ejsdeployedsupport.setUncheckedLocalException(throwable);
        }
        finally
        {
            try
            {
                container.postInvoke(this, 9, ejsdeployedsupport);
            }
            catch(RemoteException remoteexception1)
            {
                ejsdeployedsupport.setUncheckedLocalException(remoteexception1);
            }
            finally
            {
                container.putEJSDeployedSupport(ejsdeployedsupport);
            }
        }
        return ldapresultarraylist;
    }

    /**
     * This forceQueryUsers overload takes a raw filter String instead of a condition bean and uses
     * index 8, one after its bean-condition sibling.
     */
    @Override
    public LdapResultArrayList forceQueryUsers(String filter, String attributes[], String appName)
        throws UserManageException
    {
        EJSDeployedSupport ejsdeployedsupport = container.getEJSDeployedSupport(this);
        LdapResultArrayList ldapresultarraylist = null;
        try
        {
            UserHandlerBean userhandlerbean = (UserHandlerBean)container.preInvoke(this, 8, ejsdeployedsupport);
            // The filter string is handed to the bean without inspection or escaping in this
            // layer.
            ldapresultarraylist = userhandlerbean.forceQueryUsers(filter, attributes, appName);
        }
        catch(UserManageException usermanageexception)
        {
            ejsdeployedsupport.setCheckedException(usermanageexception);
            throw usermanageexception;
        }
        catch(RemoteException remoteexception)
        {
            ejsdeployedsupport.setUncheckedLocalException(remoteexception);
        }
        catch(Throwable throwable)
        {
            ejsdeployedsupport.setUncheckedLocalException(throwable);
        }
        finally
        {
            try
            {
                container.postInvoke(this, 8, ejsdeployedsupport);
            }
            catch(RemoteException remoteexception1)
            {
                ejsdeployedsupport.setUncheckedLocalException(remoteexception1);
            }
            finally
            {
                container.putEJSDeployedSupport(ejsdeployedsupport);
            }
        }
        return ldapresultarraylist;
    }

    /**
     * The three-argument getUserInfo uses index 17 and passes the caller's attributes array
     * through, so the bean decides which attributes to fill in.
     */
    @Override
    public UserInfoBean getUserInfo(String userId, String attributes[], String appName)
        throws UserManageException
    {
        EJSDeployedSupport ejsdeployedsupport = container.getEJSDeployedSupport(this);
        UserInfoBean userinfobean = null;
        try
        {
            UserHandlerBean userhandlerbean = (UserHandlerBean)container.preInvoke(this, 17, ejsdeployedsupport);
            userinfobean = userhandlerbean.getUserInfo(userId, attributes, appName);
        }
        catch(UserManageException usermanageexception)
        {
            ejsdeployedsupport.setCheckedException(usermanageexception);
            throw usermanageexception;
        }
        catch(RemoteException remoteexception)
        {
            ejsdeployedsupport.setUncheckedLocalException(remoteexception);
        }
        catch(Throwable throwable)
        {
            ejsdeployedsupport.setUncheckedLocalException(throwable);
        }
        finally
        {
            try
            {
                container.postInvoke(this, 17, ejsdeployedsupport);
            }
            catch(RemoteException remoteexception1)
            {
                ejsdeployedsupport.setUncheckedLocalException(remoteexception1);
            }
            finally
            {
                container.putEJSDeployedSupport(ejsdeployedsupport);
            }
        }
        return userinfobean;
    }

    /**
     * This queryUsers overload with a condition bean, start and count but no option flag uses
     * index 10. Apart from that index, its body matches the six-argument version.
     */
    @Override
    public LdapResultArrayList queryUsers(UserInfoBean condition, String attributes[], int start, int count, String appName)
        throws UserManageException
    {
        EJSDeployedSupport ejsdeployedsupport = container.getEJSDeployedSupport(this);
        LdapResultArrayList ldapresultarraylist = null;
        try
        {
            UserHandlerBean userhandlerbean = (UserHandlerBean)container.preInvoke(this, 10, ejsdeployedsupport);
            ldapresultarraylist = userhandlerbean.queryUsers(condition, attributes, start, count, appName);
        }
        catch(UserManageException usermanageexception)
        {
            ejsdeployedsupport.setCheckedException(usermanageexception);
            throw usermanageexception;
        }
        catch(RemoteException remoteexception)
        {
            ejsdeployedsupport.setUncheckedLocalException(remoteexception);
        }
        catch(Throwable throwable)
        {
            ejsdeployedsupport.setUncheckedLocalException(throwable);
        }
        finally
        {
            try
            {
                container.postInvoke(this, 10, ejsdeployedsupport);
            }
            catch(RemoteException remoteexception1)
            {
                ejsdeployedsupport.setUncheckedLocalException(remoteexception1);
            }
            finally
            {
                container.putEJSDeployedSupport(ejsdeployedsupport);
            }
        }
        return ldapresultarraylist;
    }

    /**
     * The condition-bean queryUsers without paging arguments uses index 11, and its result
     * defaults to null like the other list-returning methods.
     */
    @Override
    public LdapResultArrayList queryUsers(UserInfoBean condition, String attributes[], String appName)
        throws UserManageException
    {
        EJSDeployedSupport ejsdeployedsupport = container.getEJSDeployedSupport(this);
        LdapResultArrayList ldapresultarraylist = null;
        try
        {
            UserHandlerBean userhandlerbean = (UserHandlerBean)container.preInvoke(this, 11, ejsdeployedsupport);
            ldapresultarraylist = userhandlerbean.queryUsers(condition, attributes, appName);
        }
        catch(UserManageException usermanageexception)
        {
            ejsdeployedsupport.setCheckedException(usermanageexception);
            throw usermanageexception;
        }
        catch(RemoteException remoteexception)
        {
            ejsdeployedsupport.setUncheckedLocalException(remoteexception);
        }
        catch(Throwable throwable)
        {
            ejsdeployedsupport.setUncheckedLocalException(throwable);
        }
        finally
        {
            try
            {
                container.postInvoke(this, 11, ejsdeployedsupport);
            }
            catch(RemoteException remoteexception1)
            {
                ejsdeployedsupport.setUncheckedLocalException(remoteexception1);
            }
            finally
            {
                container.putEJSDeployedSupport(ejsdeployedsupport);
            }
        }
        return ldapresultarraylist;
    }

    /**
     * The filter-string queryUsers with start, count and option uses index 12. It is the String
     * counterpart of the overload that uses index 9.
     */
    @Override
    public LdapResultArrayList queryUsers(String filter, String attributes[], int start, int count, boolean option, String appName)
        throws UserManageException
    {
        EJSDeployedSupport ejsdeployedsupport = container.getEJSDeployedSupport(this);
        LdapResultArrayList ldapresultarraylist = null;
        try
        {
            UserHandlerBean userhandlerbean = (UserHandlerBean)container.preInvoke(this, 12, ejsdeployedsupport);
            // Overload resolution on the bean picks the String-filter variant here because filter
            // is declared as String, not UserInfoBean.
            ldapresultarraylist = userhandlerbean.queryUsers(filter, attributes, start, count, option, appName);
        }
        catch(UserManageException usermanageexception)
        {
            ejsdeployedsupport.setCheckedException(usermanageexception);
            throw usermanageexception;
        }
        catch(RemoteException remoteexception)
        {
            ejsdeployedsupport.setUncheckedLocalException(remoteexception);
        }
        catch(Throwable throwable)
        {
            ejsdeployedsupport.setUncheckedLocalException(throwable);
        }
        finally
        {
            try
            {
                container.postInvoke(this, 12, ejsdeployedsupport);
            }
            catch(RemoteException remoteexception1)
            {
                ejsdeployedsupport.setUncheckedLocalException(remoteexception1);
            }
            finally
            {
                container.putEJSDeployedSupport(ejsdeployedsupport);
            }
        }
        return ldapresultarraylist;
    }

    /**
     * The filter-string queryUsers with start and count only uses index 13, pairing with the
     * bean-condition variant at index 10.
     */
    @Override
    public LdapResultArrayList queryUsers(String filter, String attributes[], int start, int count, String appName)
        throws UserManageException
    {
        EJSDeployedSupport ejsdeployedsupport = container.getEJSDeployedSupport(this);
        LdapResultArrayList ldapresultarraylist = null;
        try
        {
            UserHandlerBean userhandlerbean = (UserHandlerBean)container.preInvoke(this, 13, ejsdeployedsupport);
            ldapresultarraylist = userhandlerbean.queryUsers(filter, attributes, start, count, appName);
        }
        catch(UserManageException usermanageexception)
        {
            ejsdeployedsupport.setCheckedException(usermanageexception);
            throw usermanageexception;
        }
        catch(RemoteException remoteexception)
        {
            ejsdeployedsupport.setUncheckedLocalException(remoteexception);
        }
        catch(Throwable throwable)
        {
            ejsdeployedsupport.setUncheckedLocalException(throwable);
        }
        finally
        {
            try
            {
                container.postInvoke(this, 13, ejsdeployedsupport);
            }
            catch(RemoteException remoteexception1)
            {
                ejsdeployedsupport.setUncheckedLocalException(remoteexception1);
            }
            finally
            {
                container.putEJSDeployedSupport(ejsdeployedsupport);
            }
        }
        return ldapresultarraylist;
    }

    /**
     * The filter-string queryUsers with just attributes and appName uses index 14, the last of the
     * queryUsers indexes, which run from 9 to 14.
     */
    @Override
    public LdapResultArrayList queryUsers(String filter, String attributes[], String appName)
        throws UserManageException
    {
        EJSDeployedSupport ejsdeployedsupport = container.getEJSDeployedSupport(this);
        LdapResultArrayList ldapresultarraylist = null;
        try
        {
            UserHandlerBean userhandlerbean = (UserHandlerBean)container.preInvoke(this, 14, ejsdeployedsupport);
            ldapresultarraylist = userhandlerbean.queryUsers(filter, attributes, appName);
        }
        catch(UserManageException usermanageexception)
        {
            ejsdeployedsupport.setCheckedException(usermanageexception);
            throw usermanageexception;
        }
        catch(RemoteException remoteexception)
        {
            ejsdeployedsupport.setUncheckedLocalException(remoteexception);
        }
        catch(Throwable throwable)
        {
            ejsdeployedsupport.setUncheckedLocalException(throwable);
        }
        finally
        {
            try
            {
                // Index 14 again, matching the preInvoke call above, so both halves of this call
                // carry the same number.
                container.postInvoke(this, 14, ejsdeployedsupport);
            }
            catch(RemoteException remoteexception1)
            {
                ejsdeployedsupport.setUncheckedLocalException(remoteexception1);
            }
            finally
            {
                // As in every method, the support object goes back to the container last, after
                // postInvoke, whatever happened before.
                container.putEJSDeployedSupport(ejsdeployedsupport);
            }
        }
        // Returns the bean's list, or null if a failure was only recorded and postInvoke returned
        // normally.
        return ldapresultarraylist;
    }

}
