/*
 * Lets local callers reach a stateless session bean's group operations by routing each call
 * through the EJB container. Each method follows the same sequence. It borrows a support object
 * from the container and calls preInvoke with a fixed method index to get a GroupHandlerBean. It
 * forwards its arguments unchanged, then in finally blocks calls postInvoke with the same index
 * and returns the support object. UserManageException is recorded as a checked exception and
 * rethrown, while any other Throwable is recorded as an unchecked local exception and not rethrown
 * by this code.
 */
package com.huawei.it.support.usermanage.facade;

import com.huawei.it.support.usermanage.helper.GroupInfoBean;
import com.huawei.it.support.usermanage.helper.LdapResultArrayList;
import com.huawei.it.support.usermanage.helper.UserManageException;
import com.ibm.ejs.container.EJSDeployedSupport;
import com.ibm.ejs.container.EJSLocalWrapper;

import java.rmi.RemoteException;

/**
 * Local wrapper whose methods hold no state of their own; the shared container field inherited
 * from EJSLocalWrapper does all bean lookup and call bracketing, keyed by a per-method integer
 * index that runs from 0 to 15 across the sixteen methods below.
 */
public class EJSLocalStatelessGroupHandler_e1315ada
  extends EJSLocalWrapper
  implements GroupHandlerLocal
{
  /**
   * Template for every method in this class: obtain support object, preInvoke with index 0,
   * delegate to the bean, record any failure on the support object, then postInvoke with index 0
   * and release the support object.
   */
  public boolean isGroupExist(String groupName, String domainName)
    throws UserManageException
  {
    // The borrowed support object is handed back by putEJSDeployedSupport in the innermost finally
    // block, so it is released even when the bean call or postInvoke fails.
    EJSDeployedSupport s = this.container.getEJSDeployedSupport(this);
    // If a non-checked failure is recorded and control still reaches the return, the caller gets
    // this default false rather than a bean answer.
    boolean result = false;
    try
    {
      // preInvoke supplies the bean instance for this call; index 0 here must match the index
      // given to postInvoke below, or the container brackets the call under a different method.
      GroupHandlerBean ejb = (GroupHandlerBean)this.container.preInvoke(this, 0, s);
      
      result = ejb.isGroupExist(groupName, domainName);
    }
    catch (UserManageException ex)
    {
      // The checked exception is stored on the support object before being rethrown, so it is
      // present when postInvoke runs in the finally block.
      s.setCheckedException(ex);
      throw ex;
    }
    catch (RemoteException ex)
    {
      // RemoteException is caught ahead of Throwable and handled identically, by recording it as
      // an unchecked local exception instead of propagating it from here.
      s.setUncheckedLocalException(ex);
    }
    catch (Throwable ex)
    {
      // Catches everything else, including runtime exceptions and errors raised by preInvoke or
      // the bean method.
      s.setUncheckedLocalException(ex);
    }
    finally
    {
      try
      {
        // Runs on every exit path, including after the checked exception is rethrown, so each
        // successful preInvoke is paired with a postInvoke.
        this.container.postInvoke(this, 0, s);
      }
      catch (RemoteException ex)
      {
        // A RemoteException from postInvoke is recorded on the same support object and not
        // rethrown by this code.
        s.setUncheckedLocalException(ex);
      }
      finally
      {
        this.container.putEJSDeployedSupport(s);
      }
    }
    // Returns the bean's answer, or false if the bean call did not complete.
    return result;
  }
  
  /**
   * Same bracketing as isGroupExist with method index 1; all three arguments go to the bean as
   * given.
   */
  public boolean isGroupMember(String groupName, String userID, String domainName)
    throws UserManageException
  {
    EJSDeployedSupport s = this.container.getEJSDeployedSupport(this);
    // Default false returned if the bean call is cut short by an unchecked failure and control
    // reaches the return.
    boolean result = false;
    try
    {
      GroupHandlerBean ejb = (GroupHandlerBean)this.container.preInvoke(this, 1, s);
      
      result = ejb.isGroupMember(groupName, userID, domainName);
    }
    catch (UserManageException ex)
    {
      s.setCheckedException(ex);
      throw ex;
    }
    catch (RemoteException ex)
    {
      s.setUncheckedLocalException(ex);
    }
    catch (Throwable ex)
    {
      s.setUncheckedLocalException(ex);
    }
    finally
    {
      try
      {
        // Index 1 must stay equal to the one given to preInvoke in this method.
        this.container.postInvoke(this, 1, s);
      }
      catch (RemoteException ex)
      {
        s.setUncheckedLocalException(ex);
      }
      finally
      {
        this.container.putEJSDeployedSupport(s);
      }
    }
    return result;
  }
  
  /**
   * Same bracketing with method index 2; the result is an object reference, so its default is
   * null.
   */
  public GroupInfoBean getGroupInfo(String groupName, String domainName)
    throws UserManageException
  {
    EJSDeployedSupport s = this.container.getEJSDeployedSupport(this);
    // Null stays the result when the bean call does not complete and execution continues to the
    // return.
    GroupInfoBean result = null;
    try
    {
      GroupHandlerBean ejb = (GroupHandlerBean)this.container.preInvoke(this, 2, s);
      
      result = ejb.getGroupInfo(groupName, domainName);
    }
    catch (UserManageException ex)
    {
      s.setCheckedException(ex);
      throw ex;
    }
    catch (RemoteException ex)
    {
      s.setUncheckedLocalException(ex);
    }
    catch (Throwable ex)
    {
      s.setUncheckedLocalException(ex);
    }
    finally
    {
      try
      {
        this.container.postInvoke(this, 2, s);
      }
      catch (RemoteException ex)
      {
        s.setUncheckedLocalException(ex);
      }
      finally
      {
        this.container.putEJSDeployedSupport(s);
      }
    }
    return result;
  }
  
  /**
   * Method index 4 is used here, while the GroupInfoBean overload below uses 3, so indices do not
   * follow the order of declaration; keep each pair unchanged when editing.
   */
  public LdapResultArrayList forceQueryGroups(String domianName, String[] requiredAttributes, String search_filter)
    throws UserManageException
  {
    EJSDeployedSupport s = this.container.getEJSDeployedSupport(this);
    LdapResultArrayList result = null;
    try
    {
      GroupHandlerBean ejb = (GroupHandlerBean)this.container.preInvoke(this, 4, s);
      
      // The domain argument is passed to the bean under its parameter name as it stands;
      // requiredAttributes and search_filter are forwarded without checks.
      result = ejb.forceQueryGroups(domianName, requiredAttributes, search_filter);
    }
    catch (UserManageException ex)
    {
      s.setCheckedException(ex);
      throw ex;
    }
    catch (RemoteException ex)
    {
      s.setUncheckedLocalException(ex);
    }
    catch (Throwable ex)
    {
      s.setUncheckedLocalException(ex);
    }
    finally
    {
      try
      {
        // Index 4 matches the preInvoke call in this method.
        this.container.postInvoke(this, 4, s);
      }
      catch (RemoteException ex)
      {
        s.setUncheckedLocalException(ex);
      }
      finally
      {
        this.container.putEJSDeployedSupport(s);
      }
    }
    return result;
  }
  
  /**
   * Overload taking a GroupInfoBean, bracketed under method index 3; argument order differs from
   * the other overload, with the domain last.
   */
  public LdapResultArrayList forceQueryGroups(GroupInfoBean groupInfo, String[] attributesToReturn, String domianName)
    throws UserManageException
  {
    EJSDeployedSupport s = this.container.getEJSDeployedSupport(this);
    LdapResultArrayList result = null;
    try
    {
      GroupHandlerBean ejb = (GroupHandlerBean)this.container.preInvoke(this, 3, s);
      
      result = ejb.forceQueryGroups(groupInfo, attributesToReturn, domianName);
    }
    catch (UserManageException ex)
    {
      s.setCheckedException(ex);
      throw ex;
    }
    catch (RemoteException ex)
    {
      s.setUncheckedLocalException(ex);
    }
    catch (Throwable ex)
    {
      s.setUncheckedLocalException(ex);
    }
    finally
    {
      try
      {
        // Index 3 matches the preInvoke call in this method.
        this.container.postInvoke(this, 3, s);
      }
      catch (RemoteException ex)
      {
        s.setUncheckedLocalException(ex);
      }
      finally
      {
        this.container.putEJSDeployedSupport(s);
      }
    }
    return result;
  }
  
  /**
   * Bracketed under method index 15, the highest index in this class.
   */
  public String[] listGroupUsers(String groupName, String domainName)
    throws UserManageException
  {
    EJSDeployedSupport s = this.container.getEJSDeployedSupport(this);
    // Null is returned if the bean call is cut short by an unchecked failure and control reaches
    // the return.
    String[] result = null;
    try
    {
      GroupHandlerBean ejb = (GroupHandlerBean)this.container.preInvoke(this, 15, s);
      
      result = ejb.listGroupUsers(groupName, domainName);
    }
    catch (UserManageException ex)
    {
      s.setCheckedException(ex);
      throw ex;
    }
    catch (RemoteException ex)
    {
      s.setUncheckedLocalException(ex);
    }
    catch (Throwable ex)
    {
      s.setUncheckedLocalException(ex);
    }
    finally
    {
      try
      {
        this.container.postInvoke(this, 15, s);
      }
      catch (RemoteException ex)
      {
        s.setUncheckedLocalException(ex);
      }
      finally
      {
        this.container.putEJSDeployedSupport(s);
      }
    }
    return result;
  }
  
  /**
   * Two-argument form bracketed under index 14; the paged overload with the same name uses index
   * 6.
   */
  public String[] listGroupStaticUsers(String groupDn, String searchDomain)
    throws UserManageException
  {
    EJSDeployedSupport s = this.container.getEJSDeployedSupport(this);
    String[] result = null;
    try
    {
      GroupHandlerBean ejb = (GroupHandlerBean)this.container.preInvoke(this, 14, s);
      
      result = ejb.listGroupStaticUsers(groupDn, searchDomain);
    }
    catch (UserManageException ex)
    {
      s.setCheckedException(ex);
      throw ex;
    }
    catch (RemoteException ex)
    {
      s.setUncheckedLocalException(ex);
    }
    catch (Throwable ex)
    {
      s.setUncheckedLocalException(ex);
    }
    finally
    {
      try
      {
        // Index 14 matches the preInvoke call in this method.
        this.container.postInvoke(this, 14, s);
      }
      catch (RemoteException ex)
      {
        s.setUncheckedLocalException(ex);
      }
      finally
      {
        this.container.putEJSDeployedSupport(s);
      }
    }
    return result;
  }
  
  /**
   * Two-argument form bracketed under index 13; the paged overload with the same name uses index
   * 5.
   */
  public String[] listGroupDynamicUsers(String groupDn, String searchDomain)
    throws UserManageException
  {
    EJSDeployedSupport s = this.container.getEJSDeployedSupport(this);
    String[] result = null;
    try
    {
      GroupHandlerBean ejb = (GroupHandlerBean)this.container.preInvoke(this, 13, s);
      
      result = ejb.listGroupDynamicUsers(groupDn, searchDomain);
    }
    catch (UserManageException ex)
    {
      s.setCheckedException(ex);
      throw ex;
    }
    catch (RemoteException ex)
    {
      s.setUncheckedLocalException(ex);
    }
    catch (Throwable ex)
    {
      s.setUncheckedLocalException(ex);
    }
    finally
    {
      try
      {
        // Index 13 matches the preInvoke call in this method.
        this.container.postInvoke(this, 13, s);
      }
      catch (RemoteException ex)
      {
        s.setUncheckedLocalException(ex);
      }
      finally
      {
        this.container.putEJSDeployedSupport(s);
      }
    }
    return result;
  }
  
  /**
   * Paged overload under index 6; totalRequested and limitCount are forwarded as plain ints, with
   * no range check in this wrapper.
   */
  public LdapResultArrayList listGroupStaticUsers(String groupDn, String filter, String searchDomain, int totalRequested, int limitCount)
    throws UserManageException
  {
    EJSDeployedSupport s = this.container.getEJSDeployedSupport(this);
    LdapResultArrayList result = null;
    try
    {
      GroupHandlerBean ejb = (GroupHandlerBean)this.container.preInvoke(this, 6, s);
      
      // All five arguments go to the bean in the same order they were received.
      result = ejb.listGroupStaticUsers(groupDn, filter, searchDomain, totalRequested, limitCount);
    }
    catch (UserManageException ex)
    {
      s.setCheckedException(ex);
      throw ex;
    }
    catch (RemoteException ex)
    {
      s.setUncheckedLocalException(ex);
    }
    catch (Throwable ex)
    {
      s.setUncheckedLocalException(ex);
    }
    finally
    {
      try
      {
        // Index 6 matches the preInvoke call in this method.
        this.container.postInvoke(this, 6, s);
      }
      catch (RemoteException ex)
      {
        s.setUncheckedLocalException(ex);
      }
      finally
      {
        this.container.putEJSDeployedSupport(s);
      }
    }
    return result;
  }
  
  /**
   * Paged overload under index 5; here the two counts come before searchDomain, unlike the
   * static-user overload where the domain precedes them.
   */
  public LdapResultArrayList listGroupDynamicUsers(String groupDn, int totalRequested, int limitCount, String searchDomain)
    throws UserManageException
  {
    EJSDeployedSupport s = this.container.getEJSDeployedSupport(this);
    LdapResultArrayList result = null;
    try
    {
      GroupHandlerBean ejb = (GroupHandlerBean)this.container.preInvoke(this, 5, s);
      
      result = ejb.listGroupDynamicUsers(groupDn, totalRequested, limitCount, searchDomain);
    }
    catch (UserManageException ex)
    {
      s.setCheckedException(ex);
      throw ex;
    }
    catch (RemoteException ex)
    {
      s.setUncheckedLocalException(ex);
    }
    catch (Throwable ex)
    {
      s.setUncheckedLocalException(ex);
    }
    finally
    {
      try
      {
        // Index 5 matches the preInvoke call in this method.
        this.container.postInvoke(this, 5, s);
      }
      catch (RemoteException ex)
      {
        s.setUncheckedLocalException(ex);
      }
      finally
      {
        this.container.putEJSDeployedSupport(s);
      }
    }
    return result;
  }
  
  /**
   * Three-argument domain form of queryGroups, bracketed under index 12; the five overloads of
   * this name each use their own index: 12, 9, 8, 7, 10 and 11 in the order declared.
   */
  public LdapResultArrayList queryGroups(String searchDomain, String[] requiredAttributes, String search_filter)
    throws UserManageException
  {
    EJSDeployedSupport s = this.container.getEJSDeployedSupport(this);
    LdapResultArrayList result = null;
    try
    {
      GroupHandlerBean ejb = (GroupHandlerBean)this.container.preInvoke(this, 12, s);
      
      result = ejb.queryGroups(searchDomain, requiredAttributes, search_filter);
    }
    catch (UserManageException ex)
    {
      s.setCheckedException(ex);
      throw ex;
    }
    catch (RemoteException ex)
    {
      s.setUncheckedLocalException(ex);
    }
    catch (Throwable ex)
    {
      s.setUncheckedLocalException(ex);
    }
    finally
    {
      try
      {
        // Index 12 matches the preInvoke call in this method.
        this.container.postInvoke(this, 12, s);
      }
      catch (RemoteException ex)
      {
        s.setUncheckedLocalException(ex);
      }
      finally
      {
        this.container.putEJSDeployedSupport(s);
      }
    }
    return result;
  }
  
  /**
   * GroupInfoBean form under index 9; overload resolution on the first argument type chooses
   * between this and the domain form above.
   */
  public LdapResultArrayList queryGroups(GroupInfoBean groupInfo, String[] requiredAttributes, String search_filter)
    throws UserManageException
  {
    EJSDeployedSupport s = this.container.getEJSDeployedSupport(this);
    LdapResultArrayList result = null;
    try
    {
      GroupHandlerBean ejb = (GroupHandlerBean)this.container.preInvoke(this, 9, s);
      
      result = ejb.queryGroups(groupInfo, requiredAttributes, search_filter);
    }
    catch (UserManageException ex)
    {
      s.setCheckedException(ex);
      throw ex;
    }
    catch (RemoteException ex)
    {
      s.setUncheckedLocalException(ex);
    }
    catch (Throwable ex)
    {
      s.setUncheckedLocalException(ex);
    }
    finally
    {
      try
      {
        // Index 9 matches the preInvoke call in this method.
        this.container.postInvoke(this, 9, s);
      }
      catch (RemoteException ex)
      {
        s.setUncheckedLocalException(ex);
      }
      finally
      {
        this.container.putEJSDeployedSupport(s);
      }
    }
    return result;
  }
  
  /**
   * GroupInfoBean form with counts, under index 8; total_count_issued and limitCount pass through
   * unchanged.
   */
  public LdapResultArrayList queryGroups(GroupInfoBean groupInfo, String[] requiredAttributes, int total_count_issued, int limitCount, String search_filter)
    throws UserManageException
  {
    EJSDeployedSupport s = this.container.getEJSDeployedSupport(this);
    LdapResultArrayList result = null;
    try
    {
      GroupHandlerBean ejb = (GroupHandlerBean)this.container.preInvoke(this, 8, s);
      
      result = ejb.queryGroups(groupInfo, requiredAttributes, total_count_issued, limitCount, search_filter);
    }
    catch (UserManageException ex)
    {
      s.setCheckedException(ex);
      throw ex;
    }
    catch (RemoteException ex)
    {
      s.setUncheckedLocalException(ex);
    }
    catch (Throwable ex)
    {
      s.setUncheckedLocalException(ex);
    }
    finally
    {
      try
      {
        // Index 8 matches the preInvoke call in this method.
        this.container.postInvoke(this, 8, s);
      }
      catch (RemoteException ex)
      {
        s.setUncheckedLocalException(ex);
      }
      finally
      {
        this.container.putEJSDeployedSupport(s);
      }
    }
    return result;
  }
  
  /**
   * GroupInfoBean form with counts and the to_do_recursive flag, under index 7; the flag is passed
   * straight to the bean.
   */
  public LdapResultArrayList queryGroups(GroupInfoBean groupInfo, String[] requiredAttributes, int total_count_issued, int limitCount, boolean to_do_recursive, String search_filter)
    throws UserManageException
  {
    EJSDeployedSupport s = this.container.getEJSDeployedSupport(this);
    LdapResultArrayList result = null;
    try
    {
      GroupHandlerBean ejb = (GroupHandlerBean)this.container.preInvoke(this, 7, s);
      
      result = ejb.queryGroups(groupInfo, requiredAttributes, total_count_issued, limitCount, to_do_recursive, search_filter);
    }
    catch (UserManageException ex)
    {
      s.setCheckedException(ex);
      throw ex;
    }
    catch (RemoteException ex)
    {
      s.setUncheckedLocalException(ex);
    }
    catch (Throwable ex)
    {
      s.setUncheckedLocalException(ex);
    }
    finally
    {
      try
      {
        // Index 7 matches the preInvoke call in this method.
        this.container.postInvoke(this, 7, s);
      }
      catch (RemoteException ex)
      {
        s.setUncheckedLocalException(ex);
      }
      finally
      {
        this.container.putEJSDeployedSupport(s);
      }
    }
    return result;
  }
  
  /**
   * Domain form with counts and the to_do_recursive flag, under index 10.
   */
  public LdapResultArrayList queryGroups(String searchDomain, String[] requiredAttributes, int total_count_issued, int limitCount, boolean to_do_recursive, String search_filter)
    throws UserManageException
  {
    EJSDeployedSupport s = this.container.getEJSDeployedSupport(this);
    LdapResultArrayList result = null;
    try
    {
      GroupHandlerBean ejb = (GroupHandlerBean)this.container.preInvoke(this, 10, s);
      
      result = ejb.queryGroups(searchDomain, requiredAttributes, total_count_issued, limitCount, to_do_recursive, search_filter);
    }
    catch (UserManageException ex)
    {
      s.setCheckedException(ex);
      throw ex;
    }
    catch (RemoteException ex)
    {
      s.setUncheckedLocalException(ex);
    }
    catch (Throwable ex)
    {
      s.setUncheckedLocalException(ex);
    }
    finally
    {
      try
      {
        // Index 10 matches the preInvoke call in this method.
        this.container.postInvoke(this, 10, s);
      }
      catch (RemoteException ex)
      {
        s.setUncheckedLocalException(ex);
      }
      finally
      {
        this.container.putEJSDeployedSupport(s);
      }
    }
    return result;
  }
  
  /**
   * Domain form with counts but no flag, under index 11.
   */
  public LdapResultArrayList queryGroups(String searchDomain, String[] requiredAttributes, int total_count_issued, int limitCount, String search_filter)
    throws UserManageException
  {
    EJSDeployedSupport s = this.container.getEJSDeployedSupport(this);
    LdapResultArrayList result = null;
    try
    {
      GroupHandlerBean ejb = (GroupHandlerBean)this.container.preInvoke(this, 11, s);
      
      result = ejb.queryGroups(searchDomain, requiredAttributes, total_count_issued, limitCount, search_filter);
    }
    catch (UserManageException ex)
    {
      s.setCheckedException(ex);
      throw ex;
    }
    catch (RemoteException ex)
    {
      s.setUncheckedLocalException(ex);
    }
    catch (Throwable ex)
    {
      s.setUncheckedLocalException(ex);
    }
    finally
    {
      try
      {
        // Index 11 matches the preInvoke call in this method.
        this.container.postInvoke(this, 11, s);
      }
      catch (RemoteException ex)
      {
        s.setUncheckedLocalException(ex);
      }
      finally
      {
        this.container.putEJSDeployedSupport(s);
      }
    }
    // Returns the bean's list, or null if the call did not complete.
    return result;
  }
}
