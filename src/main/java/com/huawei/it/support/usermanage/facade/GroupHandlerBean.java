/*
 * Serves group lookups as a session bean by forwarding every business call to the group manager,
 * which it obtains from UserManagerFactory.getGroupManager() on each call, so the bean keeps no
 * group state of its own. Calls that name a single group first resolve it with
 * getGroup(domainName, groupName) and then ask that object for info, membership or user lists.
 * Searches go straight to the manager's queryGroups or forceQueryGroups. Any Exception, checked or
 * runtime, is wrapped in a UserManageException, which is the only exception the business methods
 * declare. The lifecycle callbacks do nothing, and the session context is only stored and
 * returned.
 */
package com.huawei.it.support.usermanage.facade;

import com.huawei.it.support.usermanage.helper.GroupInfoBean;
import com.huawei.it.support.usermanage.helper.LdapResultArrayList;
import com.huawei.it.support.usermanage.helper.UserManageException;
import com.huawei.it.support.usermanage.service.UserManagerFactory;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

public class GroupHandlerBean
  implements SessionBean
{
  /**
   * Set by the container through setSessionContext and only read back by getSessionContext; no
   * business method uses it.
   */
  private SessionContext mySessionCtx;

  public void ejbActivate()
  {
  }

  /**
   * Creation needs no set-up because each call fetches the group manager afresh.
   */
  public void ejbCreate()
    throws CreateException
  {
  }

  public void ejbPassivate()
  {
  }

  public void ejbRemove()
  {
  }

  /**
   * Takes the same arguments as the matching queryGroups overload but is routed to the manager's
   * forceQueryGroups; searchScope is passed through untouched.
   */
  public LdapResultArrayList forceQueryGroups(GroupInfoBean gib, String[] retAttrs, String searchScope) throws UserManageException
  {
    try {
      return UserManagerFactory.getGroupManager().forceQueryGroups(gib, retAttrs, searchScope);
    }
    catch (Exception e)
    {
      throw new UserManageException(e);
    }
  }

  public LdapResultArrayList forceQueryGroups(String domainName, String[] retAttrs, String searchScope)
    throws UserManageException
  {
    try
    {
      return UserManagerFactory.getGroupManager().forceQueryGroups(domainName, retAttrs, searchScope);
    }
    catch (Exception e)
    {
      throw new UserManageException(e);
    }
  }

  /**
   * Makes two chained calls. A failure in either the group lookup or the getGroupInfo call on its
   * result, including a runtime exception, is caught below and wrapped.
   */
  public GroupInfoBean getGroupInfo(String domainName, String groupName)
    throws UserManageException
  {
    try
    {
      return UserManagerFactory.getGroupManager().getGroup(domainName, groupName).getGroupInfo();
    }
    catch (Exception e)
    {
      throw new UserManageException(e);
    }
  }

  public SessionContext getSessionContext()
  {
    return this.mySessionCtx;
  }

  public boolean isGroupExist(String domainName, String groupName)
    throws UserManageException
  {
    try
    {
      return UserManagerFactory.getGroupManager().isGroupExist(domainName, groupName);
    }
    catch (Exception e)
    {
      throw new UserManageException(e);
    }
  }

  /**
   * userDn is passed to the group object as given: the group is looked up by name, while the
   * member is checked by its DN.
   */
  public boolean isGroupMember(String domainName, String userDn, String groupName)
    throws UserManageException
  {
    try
    {
      return UserManagerFactory.getGroupManager().getGroup(domainName, groupName).isGroupMember(userDn);
    }
    catch (Exception e)
    {
      throw new UserManageException(e);
    }
  }

  /**
   * Returns a plain String array, while the overload below with maxReturn and simpleReturn returns
   * an LdapResultArrayList.
   */
  public String[] listGroupDynamicUsers(String domainName, String groupName)
    throws UserManageException
  {
    try
    {
      return UserManagerFactory.getGroupManager().getGroup(domainName, groupName).listGroupDynamicUsers();
    }
    catch (Exception e)
    {
      throw new UserManageException(e);
    }
  }

  public LdapResultArrayList listGroupDynamicUsers(String domainName, int maxReturn, int simpleReturn, String groupName)
    throws UserManageException
  {
    try
    {
      return UserManagerFactory.getGroupManager().getGroup(domainName, groupName).listGroupDynamicUsers(maxReturn, simpleReturn);
    }
    catch (Exception e)
    {
      throw new UserManageException(e);
    }
  }

  /**
   * attrName, maxReturn and simpleReturn are forwarded in that order to the group's
   * listGroupStaticUsers.
   */
  public LdapResultArrayList listGroupStaticUsers(String domainName, String groupName, String attrName, int maxReturn, int simpleReturn)
    throws UserManageException
  {
    try
    {
      return UserManagerFactory.getGroupManager().getGroup(domainName, groupName).listGroupStaticUsers(attrName, maxReturn, simpleReturn);
    }
    catch (Exception e)
    {
      throw new UserManageException(e);
    }
  }

  public String[] listGroupStaticUsers(String domainName, String groupName)
    throws UserManageException
  {
    try
    {
      return UserManagerFactory.getGroupManager().getGroup(domainName, groupName).listGroupStaticUsers();
    }
    catch (Exception e)
    {
      throw new UserManageException(e);
    }
  }

  /**
   * Unlike the dynamic and static variants, this calls the group's listGroupUsers with no limits.
   */
  public String[] listGroupUsers(String domainName, String groupName)
    throws UserManageException
  {
    try
    {
      return UserManagerFactory.getGroupManager().getGroup(domainName, groupName).listGroupUsers();
    }
    catch (Exception e)
    {
      throw new UserManageException(e);
    }
  }

  public LdapResultArrayList queryGroups(GroupInfoBean gib, String[] retAttrs, String searchScope)
    throws UserManageException
  {
    try
    {
      return UserManagerFactory.getGroupManager().queryGroups(gib, retAttrs, searchScope);
    }
    catch (Exception e)
    {
      throw new UserManageException(e);
    }
  }

  /**
   * This overload takes simpleReturn before maxReturn, whereas the domainName overloads take
   * maxReturn first. Each overload passes its arguments on in the order received, so callers must
   * match the order for each overload.
   */
  public LdapResultArrayList queryGroups(GroupInfoBean gib, String[] retAttrs, int simpleReturn, int maxReturn, boolean includeAll, String searchScope)
    throws UserManageException
  {
    try
    {
      return UserManagerFactory.getGroupManager().queryGroups(gib, retAttrs, simpleReturn, maxReturn, includeAll, searchScope);
    }
    catch (Exception e)
    {
      throw new UserManageException(e);
    }
  }

  public LdapResultArrayList queryGroups(GroupInfoBean gib, String[] retAttrs, int simpleReturn, int maxReturn, String searchScope)
    throws UserManageException
  {
    try
    {
      return UserManagerFactory.getGroupManager().queryGroups(gib, retAttrs, simpleReturn, maxReturn, searchScope);
    }
    catch (Exception e)
    {
      throw new UserManageException(e);
    }
  }

  public LdapResultArrayList queryGroups(String domainName, String[] retAttrs, String searchScope)
    throws UserManageException
  {
    try
    {
      return UserManagerFactory.getGroupManager().queryGroups(domainName, retAttrs, searchScope);
    }
    catch (Exception e)
    {
      throw new UserManageException(e);
    }
  }

  /**
   * Takes maxReturn before simpleReturn, the reverse of the GroupInfoBean overload with the same
   * counts.
   */
  public LdapResultArrayList queryGroups(String domainName, String[] retAttrs, int maxReturn, int simpleReturn, boolean includeAll, String searchScope)
    throws UserManageException
  {
    try
    {
      return UserManagerFactory.getGroupManager().queryGroups(domainName, retAttrs, maxReturn, simpleReturn, includeAll, searchScope);
    }
    catch (Exception e)
    {
      throw new UserManageException(e);
    }
  }

  public LdapResultArrayList queryGroups(String domainName, String[] retAttrs, int maxReturn, int simpleReturn, String searchScope)
    throws UserManageException
  {
    try
    {
      return UserManagerFactory.getGroupManager().queryGroups(domainName, retAttrs, maxReturn, simpleReturn, searchScope);
    }
    catch (Exception e)
    {
      throw new UserManageException(e);
    }
  }

  /**
   * Called by the container with the bean's context; the value is kept only for getSessionContext.
   */
  public void setSessionContext(SessionContext ctx)
  {
    this.mySessionCtx = ctx;
  }
}
