/*
 * Exposes the group operations of GroupHandler to remote callers by passing each call through the
 * EJB container to a GroupHandlerBean and back. Every public method follows one sequence: take an
 * EJSDeployedSupport from the container, call preInvoke with that method's fixed index to get the
 * bean, forward the arguments unchanged, then call postInvoke and hand the support object back in
 * nested finally blocks. The class declares no fields of its own; the only state used is the
 * container inherited from EJSWrapper, and each call works on its own support object. Exceptions
 * are sorted three ways: UserManageException passes through as a checked application error,
 * RemoteException is recorded and yields a default result, and any other throwable is wrapped in a
 * new RemoteException.
 */
package com.huawei.it.support.usermanage.facade;

import com.huawei.it.support.usermanage.helper.GroupInfoBean;
import com.huawei.it.support.usermanage.helper.LdapResultArrayList;
import com.huawei.it.support.usermanage.helper.UserManageException;
import com.ibm.ejs.container.EJSDeployedSupport;
import com.ibm.ejs.container.EJSWrapper;

import java.rmi.RemoteException;

/**
 * Implements GroupHandler by delegation only, with no logic beyond the container protocol. A
 * change to behaviour belongs in GroupHandlerBean. A change to a signature has to match both the
 * interface this class implements and the bean method it forwards to.
 */
public class EJSRemoteStatelessGroupHandler_e1315ada
    extends EJSWrapper
    implements GroupHandler
{

    /**
     * The body is empty, so all setup comes from the implicitly called EJSWrapper constructor. The
     * throws clause lets that path fail with a remote error.
     */
    public EJSRemoteStatelessGroupHandler_e1315ada()
        throws RemoteException
    {
    }

    /**
     * Forwards a group query described by a GroupInfoBean, together with the attributes to return
     * and the page token, to the bean under container index 3. The other forceQueryGroups overload
     * takes a raw search expression and uses index 4.
     */
    public LdapResultArrayList forceQueryGroups(GroupInfoBean groupInfoBean, String attrs[], String requestPageInfo)
        throws UserManageException, RemoteException
    {
        // The outer try exists so that its catch can hand any throwable to rethrow, which throws
        // it unchanged. By then the inner handlers have already decided what escapes.
        try
        {
            // Taken before the inner try. If this call fails, preInvoke and postInvoke never run
            // and there is nothing to give back, and the failure reaches the outer catch
            // untouched.
            EJSDeployedSupport ejsdeployedsupport = container.getEJSDeployedSupport(this);
            // Stays null unless the bean call completes.
            LdapResultArrayList ldapresultarraylist = null;
            try
            {
                // preInvoke sits inside the inner try, so its failures are handled by the same
                // catches, and postInvoke still runs. That includes a ClassCastException from the
                // cast, which reaches the Throwable catch. The index 3 here is the same one passed
                // to postInvoke below.
                GroupHandlerBean groupHandlerBean = (GroupHandlerBean)container.preInvoke(this, 3, ejsdeployedsupport);
                ldapresultarraylist = groupHandlerBean.forceQueryGroups(groupInfoBean, attrs, requestPageInfo);
            }
            catch (UserManageException ex)
            {
                // Recorded on the support object as checked, then rethrown as is. The caller
                // receives the original UserManageException, not a RemoteException wrapper.
                ejsdeployedsupport.setCheckedException(ex);
                throw ex;
            }
            catch (RemoteException ex)
            {
                // A RemoteException from the bean is recorded as unchecked but not rethrown. The
                // result is reset to null, and if postInvoke returns normally, the caller gets
                // null.
                ejsdeployedsupport.setUncheckedException(ex);
                ldapresultarraylist = null;
            }
            catch (Throwable ex)
            {
                // Catches everything else, RuntimeException and Error included. The original
                // becomes the cause of the new RemoteException, so a caller that handles only the
                // declared exceptions still reaches the underlying failure.
                ejsdeployedsupport.setUncheckedException(ex);
                throw new RemoteException("bean method raised unchecked exception", ex);
            }
            finally
            {
                // The nested finally makes putEJSDeployedSupport run even when postInvoke itself
                // throws. The support object taken at the start therefore goes back to the
                // container on every path that obtained one.
                try
                {
                    // Runs after success and after each catch branch, including the ones that are
                    // rethrowing.
                    container.postInvoke(this, 3, ejsdeployedsupport);
                }
                finally
                {
                    container.putEJSDeployedSupport(ejsdeployedsupport);
                }
            }
            // Reached only when no exception escaped. It returns the bean's list on success, or
            // null after a recorded RemoteException.
            return ldapresultarraylist;
        }
        catch (Throwable throwable) { throw rethrow(throwable); }
    }

    /**
     * Fetches one group's details by name within a domain, under container index 2. Apart from
     * that, it follows the same protocol as the first forceQueryGroups.
     */
    public GroupInfoBean getGroupInfo(String groupName, String domain)
        throws UserManageException, RemoteException
    {
        try
        {
            EJSDeployedSupport ejsdeployedsupport = container.getEJSDeployedSupport(this);
            GroupInfoBean groupinfobean = null;
            try
            {
                // Index 2 appears here and in the postInvoke call below. No other method in this
                // class uses it; across all methods the indices run 0 through 15 without repeats.
                GroupHandlerBean groupHandlerBean = (GroupHandlerBean)container.preInvoke(this, 2, ejsdeployedsupport);
                groupinfobean = groupHandlerBean.getGroupInfo(groupName, domain);
            }
            catch (UserManageException ex)
            {
                // The checked path again: the exception is recorded first, so the container sees
                // it during postInvoke, and then it is rethrown unchanged.
                ejsdeployedsupport.setCheckedException(ex);
                throw ex;
            }
            catch (RemoteException ex)
            {
                ejsdeployedsupport.setUncheckedException(ex);
                // On a recorded RemoteException the caller gets a null GroupInfoBean instead of an
                // exception, as long as postInvoke returns normally. Callers of getGroupInfo
                // therefore have to handle null.
                groupinfobean = null;
            }
            catch (Throwable ex)
            {
                ejsdeployedsupport.setUncheckedException(ex);
                throw new RemoteException("bean method raised unchecked exception", ex);
            }
            finally
            {
                try
                {
                    container.postInvoke(this, 2, ejsdeployedsupport);
                }
                finally
                {
                    // The support object is returned here whether postInvoke succeeded or not.
                    container.putEJSDeployedSupport(ejsdeployedsupport);
                }
            }
            return groupinfobean;
        }
        catch (Throwable throwable) { throw rethrow(throwable); }
    }

    /**
     * Asks the bean whether a named group exists in a domain, under container index 0.
     */
    public boolean isGroupExist(String name, String domain)
        throws UserManageException, RemoteException
    {
        try
        {
            EJSDeployedSupport ejsdeployedsupport = container.getEJSDeployedSupport(this);
            // A primitive result cannot be null, so false is the default. From the return value
            // alone, a caller cannot tell a missing group from a recorded RemoteException.
            boolean groupExist = false;
            try
            {
                GroupHandlerBean groupHandlerBean = (GroupHandlerBean)container.preInvoke(this, 0, ejsdeployedsupport);
                // Index 0 in the preInvoke above must match the postInvoke call in the finally
                // block below.
                groupExist = groupHandlerBean.isGroupExist(name, domain);
            }
            catch (UserManageException ex)
            {
                ejsdeployedsupport.setCheckedException(ex);
                throw ex;
            }
            catch (RemoteException ex)
            {
                ejsdeployedsupport.setUncheckedException(ex);
                // Reset to false, so after a recorded RemoteException the method reports that the
                // group does not exist.
                groupExist = false;
            }
            catch (Throwable ex)
            {
                ejsdeployedsupport.setUncheckedException(ex);
                // Wrapping keeps the throws clause to the two declared exceptions, whatever the
                // bean raised.
                throw new RemoteException("bean method raised unchecked exception", ex);
            }
            finally
            {
                try
                {
                    container.postInvoke(this, 0, ejsdeployedsupport);
                }
                finally
                {
                    container.putEJSDeployedSupport(ejsdeployedsupport);
                }
            }
            return groupExist;
        }
        catch (Throwable throwable) { throw rethrow(throwable); }
    }

    /**
     * Checks, under container index 1, whether the entry given by name and dn belongs to a group
     * in a domain. The three strings are forwarded in the same order they arrive.
     */
    public boolean isGroupMember(String name, String dn, String domain)
        throws UserManageException, RemoteException
    {
        try
        {
            EJSDeployedSupport ejsdeployedsupport = container.getEJSDeployedSupport(this);
            boolean groupMember = false;
            try
            {
                GroupHandlerBean groupHandlerBean = (GroupHandlerBean)container.preInvoke(this, 1, ejsdeployedsupport);
                // No validation happens here: null or empty strings reach the bean as given, and
                // any checks are left to it.
                groupMember = groupHandlerBean.isGroupMember(name, dn, domain);
            }
            catch (UserManageException ex)
            {
                ejsdeployedsupport.setCheckedException(ex);
                throw ex;
            }
            catch (RemoteException ex)
            {
                ejsdeployedsupport.setUncheckedException(ex);
                // As with isGroupExist, a recorded RemoteException turns into false. For this
                // method, false reads the same as "not a member".
                groupMember = false;
            }
            catch (Throwable ex)
            {
                ejsdeployedsupport.setUncheckedException(ex);
                throw new RemoteException("bean method raised unchecked exception", ex);
            }
            finally
            {
                try
                {
                    container.postInvoke(this, 1, ejsdeployedsupport);
                }
                finally
                {
                    container.putEJSDeployedSupport(ejsdeployedsupport);
                }
            }
            // False after a recorded RemoteException, otherwise the bean's answer.
            return groupMember;
        }
        catch (Throwable throwable) { throw rethrow(throwable); }
    }

    /**
     * Paged listing of a group's dynamic members under container index 5. It returns an
     * LdapResultArrayList, while the two-argument overload returns a String array.
     */
    public LdapResultArrayList listGroupDynamicUsers(String groupName, int pageSize, int pageStartID, String domain)
        throws UserManageException, RemoteException
    {
        try
        {
            EJSDeployedSupport ejsdeployedsupport = container.getEJSDeployedSupport(this);
            LdapResultArrayList ldapresultarraylist = null;
            try
            {
                GroupHandlerBean groupHandlerBean = (GroupHandlerBean)container.preInvoke(this, 5, ejsdeployedsupport);
                // Arguments are forwarded in declared order, with domain last after the paging
                // values. The paged listGroupStaticUsers puts domain before them, so a positional
                // call copied from one to the other would be wrong.
                ldapresultarraylist = groupHandlerBean.listGroupDynamicUsers(groupName, pageSize, pageStartID, domain);
            }
            catch (UserManageException ex)
            {
                ejsdeployedsupport.setCheckedException(ex);
                throw ex;
            }
            catch (RemoteException ex)
            {
                ejsdeployedsupport.setUncheckedException(ex);
                // Null rather than an empty list after a recorded RemoteException, so callers must
                // check for null before iterating.
                ldapresultarraylist = null;
            }
            catch (Throwable ex)
            {
                ejsdeployedsupport.setUncheckedException(ex);
                throw new RemoteException("bean method raised unchecked exception", ex);
            }
            finally
            {
                try
                {
                    // Index 5 again, matching the preInvoke above.
                    container.postInvoke(this, 5, ejsdeployedsupport);
                }
                finally
                {
                    container.putEJSDeployedSupport(ejsdeployedsupport);
                }
            }
            return ldapresultarraylist;
        }
        catch (Throwable throwable) { throw rethrow(throwable); }
    }

    /**
     * Paged listing of a group's static members under container index 6. It also takes a filter
     * string, which the dynamic-member variant does not.
     */
    public LdapResultArrayList listGroupStaticUsers(String groupName, String filter, String domain, int pageSize, int pageStartID)
        throws UserManageException, RemoteException
    {
        try
        {
            EJSDeployedSupport ejsdeployedsupport = container.getEJSDeployedSupport(this);
            LdapResultArrayList ldapresultarraylist = null;
            try
            {
                GroupHandlerBean groupHandlerBean = (GroupHandlerBean)container.preInvoke(this, 6, ejsdeployedsupport);
                // The filter and the paging values go to the bean untouched. Any meaning of zero
                // or negative page values is decided there, not here.
                ldapresultarraylist = groupHandlerBean.listGroupStaticUsers(groupName, filter, domain, pageSize, pageStartID);
            }
            catch (UserManageException ex)
            {
                ejsdeployedsupport.setCheckedException(ex);
                throw ex;
            }
            catch (RemoteException ex)
            {
                ejsdeployedsupport.setUncheckedException(ex);
                // Null after a recorded RemoteException, as in the other list-returning methods.
                ldapresultarraylist = null;
            }
            catch (Throwable ex)
            {
                ejsdeployedsupport.setUncheckedException(ex);
                throw new RemoteException("bean method raised unchecked exception", ex);
            }
            finally
            {
                try
                {
                    // Index 6, the same value passed to preInvoke for this method.
                    container.postInvoke(this, 6, ejsdeployedsupport);
                }
                finally
                {
                    container.putEJSDeployedSupport(ejsdeployedsupport);
                }
            }
            return ldapresultarraylist;
        }
        catch (Throwable throwable) { throw rethrow(throwable); }
    }

    /**
     * Returns a group's users as a plain String array under container index 15, the highest index
     * used in this class. No paging arguments are taken.
     */
    public String[] listGroupUsers(String groupName, String domain)
        throws UserManageException, RemoteException
    {
        try
        {
            EJSDeployedSupport ejsdeployedsupport = container.getEJSDeployedSupport(this);
            String users[] = null;
            try
            {
                GroupHandlerBean groupHandlerBean = (GroupHandlerBean)container.preInvoke(this, 15, ejsdeployedsupport);
                // The array is returned as the bean produced it, with no copy or filtering here.
                users = groupHandlerBean.listGroupUsers(groupName, domain);
            }
            catch (UserManageException ex)
            {
                ejsdeployedsupport.setCheckedException(ex);
                throw ex;
            }
            catch (RemoteException ex)
            {
                ejsdeployedsupport.setUncheckedException(ex);
                // A recorded RemoteException yields a null array, not an empty one.
                users = null;
            }
            catch (Throwable ex)
            {
                ejsdeployedsupport.setUncheckedException(ex);
                throw new RemoteException("bean method raised unchecked exception", ex);
            }
            finally
            {
                try
                {
                    // Index 15 is paired with the preInvoke call above.
                    container.postInvoke(this, 15, ejsdeployedsupport);
                }
                finally
                {
                    container.putEJSDeployedSupport(ejsdeployedsupport);
                }
            }
            return users;
        }
        catch (Throwable throwable) { throw rethrow(throwable); }
    }

    /**
     * The fullest of the six queryGroups overloads: GroupInfoBean criteria, attributes, page size,
     * start ID, a sort flag and the page token, under container index 7. The overloads use indices
     * 7 through 12, one each.
     */
    public LdapResultArrayList queryGroups(GroupInfoBean groupInfoBean, String[] attrs, int pageSize, int pageStartID, boolean sortRequest, String requestPageInfo)
        throws UserManageException, RemoteException
    {
        try
        {
            EJSDeployedSupport ejsdeployedsupport = container.getEJSDeployedSupport(this);
            LdapResultArrayList ldapresultarraylist = null;
            try
            {
                GroupHandlerBean groupHandlerBean = (GroupHandlerBean)container.preInvoke(this, 7, ejsdeployedsupport);
                // Java picks the bean overload from the static argument types, so these parameters
                // select the matching six-argument bean method.
                ldapresultarraylist = groupHandlerBean.queryGroups(groupInfoBean, attrs, pageSize, pageStartID, sortRequest, requestPageInfo);
            }
            catch (UserManageException ex)
            {
                ejsdeployedsupport.setCheckedException(ex);
                throw ex;
            }
            catch (RemoteException ex)
            {
                ejsdeployedsupport.setUncheckedException(ex);
                // Null on a recorded RemoteException, matching the initial value.
                ldapresultarraylist = null;
            }
            catch (Throwable ex)
            {
                ejsdeployedsupport.setUncheckedException(ex);
                throw new RemoteException("bean method raised unchecked exception", ex);
            }
            finally
            {
                try
                {
                    // Index 7 is used for both the pre- and post-invoke calls of this overload.
                    container.postInvoke(this, 7, ejsdeployedsupport);
                }
                finally
                {
                    container.putEJSDeployedSupport(ejsdeployedsupport);
                }
            }
            return ldapresultarraylist;
        }
        catch (Throwable throwable) { throw rethrow(throwable); }
    }

    /**
     * Runs a group query from a raw search expression rather than a GroupInfoBean, under container
     * index 4. It takes attributes and a page token but no page size or start ID.
     */
    public LdapResultArrayList forceQueryGroups(String searchExpression, String attrs[], String requestPageInfo)
        throws UserManageException, RemoteException
    {
        try
        {
            EJSDeployedSupport ejsdeployedsupport = container.getEJSDeployedSupport(this);
            LdapResultArrayList ldapresultarraylist = null;
            try
            {
                GroupHandlerBean groupHandlerBean = (GroupHandlerBean)container.preInvoke(this, 4, ejsdeployedsupport);
                // The search expression reaches the bean exactly as the caller passed it.
                ldapresultarraylist = groupHandlerBean.forceQueryGroups(searchExpression, attrs, requestPageInfo);
            }
            catch (UserManageException ex)
            {
                ejsdeployedsupport.setCheckedException(ex);
                throw ex;
            }
            catch (RemoteException ex)
            {
                ejsdeployedsupport.setUncheckedException(ex);
                // Null after a recorded RemoteException.
                ldapresultarraylist = null;
            }
            catch (Throwable ex)
            {
                ejsdeployedsupport.setUncheckedException(ex);
                throw new RemoteException("bean method raised unchecked exception", ex);
            }
            finally
            {
                try
                {
                    // Index 4 is the same value passed to preInvoke for this overload.
                    container.postInvoke(this, 4, ejsdeployedsupport);
                }
                finally
                {
                    container.putEJSDeployedSupport(ejsdeployedsupport);
                }
            }
            return ldapresultarraylist;
        }
        catch (Throwable throwable) { throw rethrow(throwable); }
    }

    /**
     * Unpaged listing of a group's dynamic members as a String array under container index 13.
     * Compare the paged overload under index 5.
     */
    public String[] listGroupDynamicUsers(String groupName, String domain)
        throws UserManageException, RemoteException
    {
        try
        {
            EJSDeployedSupport ejsdeployedsupport = container.getEJSDeployedSupport(this);
            String users[] = null;
            try
            {
                GroupHandlerBean groupHandlerBean = (GroupHandlerBean)container.preInvoke(this, 13, ejsdeployedsupport);
                // Only the group name and domain are forwarded; there is no filter or paging.
                users = groupHandlerBean.listGroupDynamicUsers(groupName, domain);
            }
            catch (UserManageException ex)
            {
                ejsdeployedsupport.setCheckedException(ex);
                throw ex;
            }
            catch (RemoteException ex)
            {
                ejsdeployedsupport.setUncheckedException(ex);
                // A recorded RemoteException yields a null array.
                users = null;
            }
            catch (Throwable ex)
            {
                ejsdeployedsupport.setUncheckedException(ex);
                throw new RemoteException("bean method raised unchecked exception", ex);
            }
            finally
            {
                try
                {
                    // Index 13 is paired with the preInvoke above.
                    container.postInvoke(this, 13, ejsdeployedsupport);
                }
                finally
                {
                    container.putEJSDeployedSupport(ejsdeployedsupport);
                }
            }
            return users;
        }
        catch (Throwable throwable) { throw rethrow(throwable); }
    }

    /**
     * Unpaged listing of a group's static members as a String array under container index 14.
     * Unlike the paged overload under index 6, it takes no filter.
     */
    public String[] listGroupStaticUsers(String groupName, String domain)
        throws UserManageException, RemoteException
    {
        try
        {
            EJSDeployedSupport ejsdeployedsupport = container.getEJSDeployedSupport(this);
            String users[] = null;
            try
            {
                GroupHandlerBean groupHandlerBean = (GroupHandlerBean)container.preInvoke(this, 14, ejsdeployedsupport);
                // The two arguments pass straight through to the bean's two-argument overload.
                users = groupHandlerBean.listGroupStaticUsers(groupName, domain);
            }
            catch (UserManageException ex)
            {
                ejsdeployedsupport.setCheckedException(ex);
                throw ex;
            }
            catch (RemoteException ex)
            {
                ejsdeployedsupport.setUncheckedException(ex);
                // A recorded RemoteException yields a null array.
                users = null;
            }
            catch (Throwable ex)
            {
                ejsdeployedsupport.setUncheckedException(ex);
                throw new RemoteException("bean method raised unchecked exception", ex);
            }
            finally
            {
                try
                {
                    // Index 14 is paired with the preInvoke above.
                    container.postInvoke(this, 14, ejsdeployedsupport);
                }
                finally
                {
                    container.putEJSDeployedSupport(ejsdeployedsupport);
                }
            }
            return users;
        }
        catch (Throwable throwable) { throw rethrow(throwable); }
    }

    /**
     * queryGroups with GroupInfoBean criteria and paging but no sort flag, under container index
     * 8.
     */
    public LdapResultArrayList queryGroups(GroupInfoBean groupInfoBean, String[] attrs, int pageSize, int pageStartID, String requestPageInfo)
        throws UserManageException, RemoteException
    {
        try
        {
            EJSDeployedSupport ejsdeployedsupport = container.getEJSDeployedSupport(this);
            LdapResultArrayList ldapresultarraylist = null;
            try
            {
                GroupHandlerBean groupHandlerBean = (GroupHandlerBean)container.preInvoke(this, 8, ejsdeployedsupport);
                // Resolves to the bean's five-argument overload that takes a GroupInfoBean first.
                ldapresultarraylist = groupHandlerBean.queryGroups(groupInfoBean, attrs, pageSize, pageStartID, requestPageInfo);
            }
            catch (UserManageException ex)
            {
                ejsdeployedsupport.setCheckedException(ex);
                throw ex;
            }
            catch (RemoteException ex)
            {
                ejsdeployedsupport.setUncheckedException(ex);
                // Null after a recorded RemoteException.
                ldapresultarraylist = null;
            }
            catch (Throwable ex)
            {
                ejsdeployedsupport.setUncheckedException(ex);
                throw new RemoteException("bean method raised unchecked exception", ex);
            }
            finally
            {
                try
                {
                    container.postInvoke(this, 8, ejsdeployedsupport);
                }
                finally
                {
                    container.putEJSDeployedSupport(ejsdeployedsupport);
                }
            }
            return ldapresultarraylist;
        }
        catch (Throwable throwable) { throw rethrow(throwable); }
    }

    /**
     * queryGroups with GroupInfoBean criteria, attributes and a page token only, under container
     * index 9.
     */
    public LdapResultArrayList queryGroups(GroupInfoBean groupInfoBean, String[] attrs, String requestPageInfo)
        throws UserManageException, RemoteException
    {
        try
        {
            EJSDeployedSupport ejsdeployedsupport = container.getEJSDeployedSupport(this);
            LdapResultArrayList ldapresultarraylist = null;
            try
            {
                GroupHandlerBean groupHandlerBean = (GroupHandlerBean)container.preInvoke(this, 9, ejsdeployedsupport);
                // No page size or start ID is sent, so any paging comes from the bean and the page
                // token.
                ldapresultarraylist = groupHandlerBean.queryGroups(groupInfoBean, attrs, requestPageInfo);
            }
            catch (UserManageException ex)
            {
                ejsdeployedsupport.setCheckedException(ex);
                throw ex;
            }
            catch (RemoteException ex)
            {
                ejsdeployedsupport.setUncheckedException(ex);
                // Null after a recorded RemoteException.
                ldapresultarraylist = null;
            }
            catch (Throwable ex)
            {
                ejsdeployedsupport.setUncheckedException(ex);
                throw new RemoteException("bean method raised unchecked exception", ex);
            }
            finally
            {
                try
                {
                    container.postInvoke(this, 9, ejsdeployedsupport);
                }
                finally
                {
                    container.putEJSDeployedSupport(ejsdeployedsupport);
                }
            }
            return ldapresultarraylist;
        }
        catch (Throwable throwable) { throw rethrow(throwable); }
    }

    /**
     * Search-expression counterpart of the index-7 overload, with paging and a sort flag, under
     * container index 10.
     */
    public LdapResultArrayList queryGroups(String searchExpression, String[] attrs, int pageSize, int pageStartID, boolean sortRequest, String requestPageInfo)
        throws UserManageException, RemoteException
    {
        try
        {
            EJSDeployedSupport ejsdeployedsupport = container.getEJSDeployedSupport(this);
            LdapResultArrayList ldapresultarraylist = null;
            try
            {
                GroupHandlerBean groupHandlerBean = (GroupHandlerBean)container.preInvoke(this, 10, ejsdeployedsupport);
                // The sort flag is passed through as given; nothing here interprets it.
                ldapresultarraylist = groupHandlerBean.queryGroups(searchExpression, attrs, pageSize, pageStartID, sortRequest, requestPageInfo);
            }
            catch (UserManageException ex)
            {
                ejsdeployedsupport.setCheckedException(ex);
                throw ex;
            }
            catch (RemoteException ex)
            {
                ejsdeployedsupport.setUncheckedException(ex);
                // Null after a recorded RemoteException.
                ldapresultarraylist = null;
            }
            catch (Throwable ex)
            {
                ejsdeployedsupport.setUncheckedException(ex);
                throw new RemoteException("bean method raised unchecked exception", ex);
            }
            finally
            {
                try
                {
                    container.postInvoke(this, 10, ejsdeployedsupport);
                }
                finally
                {
                    container.putEJSDeployedSupport(ejsdeployedsupport);
                }
            }
            return ldapresultarraylist;
        }
        catch (Throwable throwable) { throw rethrow(throwable); }
    }

    /**
     * Search-expression queryGroups with paging but no sort flag, under container index 11.
     */
    public LdapResultArrayList queryGroups(String searchExpression, String[] attrs, int pageSize, int pageStartID, String requestPageInfo)
        throws UserManageException, RemoteException
    {
        try
        {
            EJSDeployedSupport ejsdeployedsupport = container.getEJSDeployedSupport(this);
            LdapResultArrayList ldapresultarraylist = null;
            try
            {
                GroupHandlerBean groupHandlerBean = (GroupHandlerBean)container.preInvoke(this, 11, ejsdeployedsupport);
                // Resolves to the bean's five-argument overload whose first parameter is a String.
                ldapresultarraylist = groupHandlerBean.queryGroups(searchExpression, attrs, pageSize, pageStartID, requestPageInfo);
            }
            catch (UserManageException ex)
            {
                ejsdeployedsupport.setCheckedException(ex);
                throw ex;
            }
            catch (RemoteException ex)
            {
                ejsdeployedsupport.setUncheckedException(ex);
                // Null after a recorded RemoteException.
                ldapresultarraylist = null;
            }
            catch (Throwable ex)
            {
                ejsdeployedsupport.setUncheckedException(ex);
                throw new RemoteException("bean method raised unchecked exception", ex);
            }
            finally
            {
                try
                {
                    container.postInvoke(this, 11, ejsdeployedsupport);
                }
                finally
                {
                    container.putEJSDeployedSupport(ejsdeployedsupport);
                }
            }
            return ldapresultarraylist;
        }
        catch (Throwable throwable) { throw rethrow(throwable); }
    }

    /**
     * The shortest queryGroups overload: a search expression, attributes and a page token, under
     * container index 12.
     */
    public LdapResultArrayList queryGroups(String searchExpression, String[] attrs, String requestPageInfo)
        throws UserManageException, RemoteException
    {
        try
        {
            EJSDeployedSupport ejsdeployedsupport = container.getEJSDeployedSupport(this);
            LdapResultArrayList ldapresultarraylist = null;
            try
            {
                GroupHandlerBean groupHandlerBean = (GroupHandlerBean)container.preInvoke(this, 12, ejsdeployedsupport);
                // Forwards to the bean's three-argument String overload. The GroupInfoBean version
                // of this call uses index 9.
                ldapresultarraylist = groupHandlerBean.queryGroups(searchExpression, attrs, requestPageInfo);
            }
            catch (UserManageException ex)
            {
                ejsdeployedsupport.setCheckedException(ex);
                throw ex;
            }
            catch (RemoteException ex)
            {
                ejsdeployedsupport.setUncheckedException(ex);
                // Null after a recorded RemoteException.
                ldapresultarraylist = null;
            }
            catch (Throwable ex)
            {
                ejsdeployedsupport.setUncheckedException(ex);
                throw new RemoteException("bean method raised unchecked exception", ex);
            }
            finally
            {
                try
                {
                    // Index 12, the last of the queryGroups indices, is paired with the preInvoke
                    // above.
                    container.postInvoke(this, 12, ejsdeployedsupport);
                }
                finally
                {
                    container.putEJSDeployedSupport(ejsdeployedsupport);
                }
            }
            return ldapresultarraylist;
        }
        catch (Throwable throwable) { throw rethrow(throwable); }
    }

    // Rethrows any throwable unchanged, bypassing checked-exception declarations.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable)
        throws T
    {
        // At each call site T is inferred as RuntimeException, and because the cast is erased, the
        // original throwable is thrown with no wrapping, whether checked or not. The method never
        // returns, so the throw written in front of each call only satisfies the compiler's flow
        // analysis.
        throw (T)throwable;
    }
}
