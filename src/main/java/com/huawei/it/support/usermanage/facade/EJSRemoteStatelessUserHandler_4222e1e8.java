/*
 * Exposes the UserHandler operations remotely by forwarding each call to a UserHandlerBean
 * instance that the EJB container supplies. Every method follows the same fixed sequence: borrow
 * an EJSDeployedSupport from the container, call preInvoke with a method number to get the bean,
 * call the matching bean method, then call postInvoke with that same number and hand the support
 * object back. Exceptions take one of three routes. UserManageException is recorded as checked and
 * rethrown, RemoteException is recorded as unchecked and not rethrown, and any other Throwable is
 * recorded and wrapped. The class keeps no state between calls; the only shared object is the
 * inherited container field.
 */
package com.huawei.it.support.usermanage.facade;

import com.huawei.it.support.usermanage.helper.LdapResultArrayList;
import com.ibm.ejs.container.EJSDeployedSupport;

/**
 * Remote wrapper that forwards each call to the stateless UserHandlerBean through the container.
 * A RemoteException raised by the bean is recorded and the method's default value is returned.
 */
public class EJSRemoteStatelessUserHandler_4222e1e8
   extends com.ibm.ejs.container.EJSWrapper
   implements UserHandler
{
   /**
    * The constructor does no setup beyond the superclass constructor; it declares RemoteException
    * so any failure from that call reaches whoever creates the wrapper.
    */
   public EJSRemoteStatelessUserHandler_4222e1e8() throws java.rmi.RemoteException
   {
      super();
   }

   /**
    * authenticate uses method number 15. The checkIp flag and the ipaddr string are passed through
    * untouched, so any IP decision is made inside the bean.
    */
   public com.huawei.it.support.usermanage.helper.UserInfoBean authenticate(java.lang.String accountName, byte[] password, java.lang.String domain, boolean checkIp, java.lang.String ipaddr )
      throws com.huawei.it.support.usermanage.helper.UserManageException, java.rmi.RemoteException
   {
      // beanRef is a local per call, so concurrent calls on one wrapper never share a bean
      // reference through this class; it stays null until preInvoke returns.
      UserHandlerBean beanRef = null;
      // retVal_ starts as null so that the swallowed-RemoteException path can fall through to the
      // return with a defined value.
      com.huawei.it.support.usermanage.helper.UserInfoBean retVal_ = null;

      // s is fetched before the try, so every path that enters the try reaches the finally block
      // with s already set; the same s is threaded through preInvoke, the exception setters and
      // postInvoke.
      EJSDeployedSupport s = container.getEJSDeployedSupport(this);

      try
      {
         // preInvoke returns the instance to call, cast to UserHandlerBean; if preInvoke itself
         // throws, the catch blocks below still classify that exception and postInvoke still runs
         // with number 15.
         beanRef = (UserHandlerBean) container.preInvoke( this, 15, s );

         // The only business step; arguments go to the bean in the order the wrapper received
         // them.
         retVal_ = beanRef.authenticate(accountName, password, domain, checkIp, ipaddr);
      } catch (com.huawei.it.support.usermanage.helper.UserManageException ex) {
         // Recording the exception as checked tells the container, through s, that the call ended
         // in a declared application exception; the same exception object is then rethrown
         // unchanged.
         s.setCheckedException(ex);
         throw ex;
      } catch (java.rmi.RemoteException ex) {
         // The exception is recorded as unchecked but not rethrown, so control runs the finally
         // block and returns retVal_, which is still null at this point.
         s.setUncheckedException(ex);
      } catch (Throwable ex) {
         s.setUncheckedException(ex);
         // Runtime exceptions and errors from preInvoke or the bean are recorded as unchecked and
         // then wrapped with the original as the cause, so from the bean call the caller sees only
         // the two declared exception types.
         throw new java.rmi.RemoteException("bean method raised unchecked exception", ex);
      } finally {
         try {
            // postInvoke runs on every exit path, normal or exceptional, and must receive the same
            // number and the same s that preInvoke got, so the container sees a matched pair for
            // this call.
            container.postInvoke(this, 15, s);
         } finally {
            // The nested finally returns s to the container even when postInvoke throws. In that
            // case, by Java rules, the exception from postInvoke replaces any exception already
            // leaving a catch block above.
            container.putEJSDeployedSupport(s);
         }
      }

      // Reached after a normal bean return or a swallowed RemoteException; in the second case the
      // caller gets null and cannot tell it apart from a bean that returned null.
      return retVal_;
   }

   /**
    * checkEmail uses method number 0. A swallowed RemoteException yields false, which reads the
    * same as a false answer from the bean.
    */
   public boolean checkEmail(java.lang.String accountName, java.lang.String email, java.lang.String domain )
      throws com.huawei.it.support.usermanage.helper.UserManageException, java.rmi.RemoteException
   {
      UserHandlerBean beanRef = null;
      // false is only the fall-through default; it is replaced only when the bean call returns
      // normally.
      boolean retVal_ = false;

      EJSDeployedSupport s = container.getEJSDeployedSupport(this);

      try
      {
         // Number 0 here and in postInvoke below must stay equal; each of the 21 methods in this
         // class uses its own distinct number in 0 through 20.
         beanRef = (UserHandlerBean) container.preInvoke( this, 0, s );

         retVal_ = beanRef.checkEmail(accountName, email, domain);
      } catch (com.huawei.it.support.usermanage.helper.UserManageException ex) {
         s.setCheckedException(ex);
         throw ex;
      } catch (java.rmi.RemoteException ex) {
         s.setUncheckedException(ex);
      } catch (Throwable ex) {
         s.setUncheckedException(ex);
         throw new java.rmi.RemoteException("bean method raised unchecked exception", ex);
      } finally {
         try {
            container.postInvoke(this, 0, s);
         } finally {
            container.putEJSDeployedSupport(s);
         }
      }

      return retVal_;
   }

   /**
    * checkPassword uses method number 1. The password byte array is handed to the bean as
    * received, with no conversion in this wrapper.
    */
   public boolean checkPassword(java.lang.String accountName, byte[] password, java.lang.String domain )
      throws com.huawei.it.support.usermanage.helper.UserManageException, java.rmi.RemoteException
   {
      UserHandlerBean beanRef = null;
      boolean retVal_ = false;

      EJSDeployedSupport s = container.getEJSDeployedSupport(this);

      try
      {
         beanRef = (UserHandlerBean) container.preInvoke( this, 1, s );

         // On normal return the bean's boolean is the result; on a swallowed RemoteException the
         // method returns false.
         retVal_ = beanRef.checkPassword(accountName, password, domain);
      } catch (com.huawei.it.support.usermanage.helper.UserManageException ex) {
         s.setCheckedException(ex);
         throw ex;
      } catch (java.rmi.RemoteException ex) {
         s.setUncheckedException(ex);
      } catch (Throwable ex) {
         s.setUncheckedException(ex);
         throw new java.rmi.RemoteException("bean method raised unchecked exception", ex);
      } finally {
         try {
            container.postInvoke(this, 1, s);
         } finally {
            container.putEJSDeployedSupport(s);
         }
      }

      return retVal_;
   }

   /**
    * checkPasswordValue takes the same three parameters as checkPassword but uses number 2. At
    * this level, the number passed to the container and the bean method called are all that
    * separate the two operations.
    */
   public boolean checkPasswordValue(java.lang.String accountName, byte[] password, java.lang.String domain )
      throws com.huawei.it.support.usermanage.helper.UserManageException, java.rmi.RemoteException
   {
      UserHandlerBean beanRef = null;
      boolean retVal_ = false;

      EJSDeployedSupport s = container.getEJSDeployedSupport(this);

      try
      {
         beanRef = (UserHandlerBean) container.preInvoke( this, 2, s );

         retVal_ = beanRef.checkPasswordValue(accountName, password, domain);
      } catch (com.huawei.it.support.usermanage.helper.UserManageException ex) {
         s.setCheckedException(ex);
         throw ex;
      } catch (java.rmi.RemoteException ex) {
         s.setUncheckedException(ex);
      } catch (Throwable ex) {
         s.setUncheckedException(ex);
         throw new java.rmi.RemoteException("bean method raised unchecked exception", ex);
      } finally {
         try {
            container.postInvoke(this, 2, s);
         } finally {
            container.putEJSDeployedSupport(s);
         }
      }

      return retVal_;
   }

   /**
    * This forceQueryUsers overload takes a UserInfoBean and uses number 7, while the overload that
    * takes an account name uses 8. preInvoke receives only the wrapper, the number and s, never
    * the parameter types, so each overload needs its own number.
    */
   public LdapResultArrayList forceQueryUsers(com.huawei.it.support.usermanage.helper.UserInfoBean userInfo, java.lang.String[] returnAttributes, java.lang.String domain )
      throws com.huawei.it.support.usermanage.helper.UserManageException, java.rmi.RemoteException
   {
      UserHandlerBean beanRef = null;
      // A swallowed RemoteException leaves this null, so the caller sees a null list rather than
      // an empty one.
      LdapResultArrayList retVal_ = null;

      EJSDeployedSupport s = container.getEJSDeployedSupport(this);

      try
      {
         beanRef = (UserHandlerBean) container.preInvoke( this, 7, s );

         // userInfo and returnAttributes are passed by reference as received; this wrapper neither
         // checks nor copies them.
         retVal_ = beanRef.forceQueryUsers(userInfo, returnAttributes, domain);
      } catch (com.huawei.it.support.usermanage.helper.UserManageException ex) {
         s.setCheckedException(ex);
         throw ex;
      } catch (java.rmi.RemoteException ex) {
         s.setUncheckedException(ex);
      } catch (Throwable ex) {
         s.setUncheckedException(ex);
         throw new java.rmi.RemoteException("bean method raised unchecked exception", ex);
      } finally {
         try {
            container.postInvoke(this, 7, s);
         } finally {
            container.putEJSDeployedSupport(s);
         }
      }

      return retVal_;
   }

   /**
    * getAccountExpiredDate uses method number 18 and returns the bean's String as is, or null
    * after a swallowed RemoteException.
    */
   public java.lang.String getAccountExpiredDate(java.lang.String accountName, java.lang.String domain )
      throws com.huawei.it.support.usermanage.helper.UserManageException, java.rmi.RemoteException
   {
      UserHandlerBean beanRef = null;
      java.lang.String retVal_ = null;

      EJSDeployedSupport s = container.getEJSDeployedSupport(this);

      try
      {
         beanRef = (UserHandlerBean) container.preInvoke( this, 18, s );

         retVal_ = beanRef.getAccountExpiredDate(accountName, domain);
      } catch (com.huawei.it.support.usermanage.helper.UserManageException ex) {
         s.setCheckedException(ex);
         throw ex;
      } catch (java.rmi.RemoteException ex) {
         s.setUncheckedException(ex);
      } catch (Throwable ex) {
         s.setUncheckedException(ex);
         throw new java.rmi.RemoteException("bean method raised unchecked exception", ex);
      } finally {
         try {
            // Same number 18 as the preInvoke call above, paired on every exit path.
            container.postInvoke(this, 18, s);
         } finally {
            container.putEJSDeployedSupport(s);
         }
      }

      return retVal_;
   }

   /**
    * getGroups uses method number 20, the highest number in this class. The array comes back
    * exactly as the bean returned it, or null after a swallowed RemoteException.
    */
   public java.lang.String[] getGroups(java.lang.String accountName, java.lang.String domain )
      throws com.huawei.it.support.usermanage.helper.UserManageException, java.rmi.RemoteException
   {
      UserHandlerBean beanRef = null;
      java.lang.String[] retVal_ = null;

      EJSDeployedSupport s = container.getEJSDeployedSupport(this);

      try
      {
         beanRef = (UserHandlerBean) container.preInvoke( this, 20, s );

         retVal_ = beanRef.getGroups(accountName, domain);
      } catch (com.huawei.it.support.usermanage.helper.UserManageException ex) {
         s.setCheckedException(ex);
         throw ex;
      } catch (java.rmi.RemoteException ex) {
         s.setUncheckedException(ex);
      } catch (Throwable ex) {
         s.setUncheckedException(ex);
         throw new java.rmi.RemoteException("bean method raised unchecked exception", ex);
      } finally {
         try {
            container.postInvoke(this, 20, s);
         } finally {
            container.putEJSDeployedSupport(s);
         }
      }

      return retVal_;
   }

   /**
    * getLastPasswordChangedDate uses method number 19; the result is a String from the bean, or
    * null after a swallowed RemoteException.
    */
   public java.lang.String getLastPasswordChangedDate(java.lang.String accountName, java.lang.String domain )
      throws com.huawei.it.support.usermanage.helper.UserManageException, java.rmi.RemoteException
   {
      UserHandlerBean beanRef = null;
      java.lang.String retVal_ = null;

      EJSDeployedSupport s = container.getEJSDeployedSupport(this);

      try
      {
         beanRef = (UserHandlerBean) container.preInvoke( this, 19, s );

         retVal_ = beanRef.getLastPasswordChangedDate(accountName, domain);
      } catch (com.huawei.it.support.usermanage.helper.UserManageException ex) {
         s.setCheckedException(ex);
         throw ex;
      } catch (java.rmi.RemoteException ex) {
         s.setUncheckedException(ex);
      } catch (Throwable ex) {
         s.setUncheckedException(ex);
         throw new java.rmi.RemoteException("bean method raised unchecked exception", ex);
      } finally {
         try {
            container.postInvoke(this, 19, s);
         } finally {
            container.putEJSDeployedSupport(s);
         }
      }

      return retVal_;
   }

   /**
    * This getUserInfo overload takes two arguments and uses number 16, while the overload that
    * also takes returnAttributes uses 17.
    */
   public com.huawei.it.support.usermanage.helper.UserInfoBean getUserInfo(java.lang.String accountName, java.lang.String domain )
      throws com.huawei.it.support.usermanage.helper.UserManageException, java.rmi.RemoteException
   {
      UserHandlerBean beanRef = null;
      com.huawei.it.support.usermanage.helper.UserInfoBean retVal_ = null;

      EJSDeployedSupport s = container.getEJSDeployedSupport(this);

      try
      {
         beanRef = (UserHandlerBean) container.preInvoke( this, 16, s );

         retVal_ = beanRef.getUserInfo(accountName, domain);
      } catch (com.huawei.it.support.usermanage.helper.UserManageException ex) {
         s.setCheckedException(ex);
         throw ex;
      } catch (java.rmi.RemoteException ex) {
         s.setUncheckedException(ex);
      } catch (Throwable ex) {
         s.setUncheckedException(ex);
         throw new java.rmi.RemoteException("bean method raised unchecked exception", ex);
      } finally {
         try {
            container.postInvoke(this, 16, s);
         } finally {
            container.putEJSDeployedSupport(s);
         }
      }

      return retVal_;
   }

   /**
    * isAccountValid uses method number 3; a swallowed RemoteException gives false.
    */
   public boolean isAccountValid(java.lang.String accountName, java.lang.String domain )
      throws com.huawei.it.support.usermanage.helper.UserManageException, java.rmi.RemoteException
   {
      UserHandlerBean beanRef = null;
      boolean retVal_ = false;

      EJSDeployedSupport s = container.getEJSDeployedSupport(this);

      try
      {
         beanRef = (UserHandlerBean) container.preInvoke( this, 3, s );

         retVal_ = beanRef.isAccountValid(accountName, domain);
      } catch (com.huawei.it.support.usermanage.helper.UserManageException ex) {
         s.setCheckedException(ex);
         throw ex;
      } catch (java.rmi.RemoteException ex) {
         s.setUncheckedException(ex);
      } catch (Throwable ex) {
         s.setUncheckedException(ex);
         throw new java.rmi.RemoteException("bean method raised unchecked exception", ex);
      } finally {
         try {
            container.postInvoke(this, 3, s);
         } finally {
            container.putEJSDeployedSupport(s);
         }
      }

      return retVal_;
   }

   /**
    * isAccoutExpired uses method number 4; a swallowed RemoteException gives false, the same value
    * as a normal false answer.
    */
   public boolean isAccoutExpired(java.lang.String accountName, java.lang.String domain )
      throws com.huawei.it.support.usermanage.helper.UserManageException, java.rmi.RemoteException
   {
      UserHandlerBean beanRef = null;
      boolean retVal_ = false;

      EJSDeployedSupport s = container.getEJSDeployedSupport(this);

      try
      {
         beanRef = (UserHandlerBean) container.preInvoke( this, 4, s );

         retVal_ = beanRef.isAccoutExpired(accountName, domain);
      } catch (com.huawei.it.support.usermanage.helper.UserManageException ex) {
         s.setCheckedException(ex);
         throw ex;
      } catch (java.rmi.RemoteException ex) {
         s.setUncheckedException(ex);
      } catch (Throwable ex) {
         s.setUncheckedException(ex);
         throw new java.rmi.RemoteException("bean method raised unchecked exception", ex);
      } finally {
         try {
            container.postInvoke(this, 4, s);
         } finally {
            container.putEJSDeployedSupport(s);
         }
      }

      return retVal_;
   }

   /**
    * isIPValid uses method number 5, with parameters ordered accountName, domain, ipaddr. In
    * authenticate, by contrast, ipaddr comes last after checkIp; both methods forward arguments in
    * the order received.
    */
   public boolean isIPValid(java.lang.String accountName, java.lang.String domain, java.lang.String ipaddr )
      throws com.huawei.it.support.usermanage.helper.UserManageException, java.rmi.RemoteException
   {
      UserHandlerBean beanRef = null;
      boolean retVal_ = false;

      EJSDeployedSupport s = container.getEJSDeployedSupport(this);

      try
      {
         beanRef = (UserHandlerBean) container.preInvoke( this, 5, s );

         retVal_ = beanRef.isIPValid(accountName, domain, ipaddr);
      } catch (com.huawei.it.support.usermanage.helper.UserManageException ex) {
         s.setCheckedException(ex);
         throw ex;
      } catch (java.rmi.RemoteException ex) {
         s.setUncheckedException(ex);
      } catch (Throwable ex) {
         s.setUncheckedException(ex);
         throw new java.rmi.RemoteException("bean method raised unchecked exception", ex);
      } finally {
         try {
            container.postInvoke(this, 5, s);
         } finally {
            container.putEJSDeployedSupport(s);
         }
      }

      return retVal_;
   }

   /**
    * isUserExist uses method number 6; false is returned both for a false answer from the bean and
    * for a swallowed RemoteException.
    */
   public boolean isUserExist(java.lang.String accountName, java.lang.String domain )
      throws com.huawei.it.support.usermanage.helper.UserManageException, java.rmi.RemoteException
   {
      UserHandlerBean beanRef = null;
      boolean retVal_ = false;

      EJSDeployedSupport s = container.getEJSDeployedSupport(this);

      try
      {
         beanRef = (UserHandlerBean) container.preInvoke( this, 6, s );

         retVal_ = beanRef.isUserExist(accountName, domain);
      } catch (com.huawei.it.support.usermanage.helper.UserManageException ex) {
         s.setCheckedException(ex);
         throw ex;
      } catch (java.rmi.RemoteException ex) {
         s.setUncheckedException(ex);
      } catch (Throwable ex) {
         s.setUncheckedException(ex);
         throw new java.rmi.RemoteException("bean method raised unchecked exception", ex);
      } finally {
         try {
            container.postInvoke(this, 6, s);
         } finally {
            container.putEJSDeployedSupport(s);
         }
      }

      return retVal_;
   }

   /**
    * This queryUsers overload filters by a UserInfoBean, takes paging values and the boolean and,
    * and uses number 9. start and size are not range-checked here, so zero or negative values
    * reach the bean unchanged.
    */
   public LdapResultArrayList queryUsers(com.huawei.it.support.usermanage.helper.UserInfoBean userInfo, java.lang.String[] returnAttributes, int start, int size, boolean and, java.lang.String domain )
      throws com.huawei.it.support.usermanage.helper.UserManageException, java.rmi.RemoteException
   {
      UserHandlerBean beanRef = null;
      LdapResultArrayList retVal_ = null;

      EJSDeployedSupport s = container.getEJSDeployedSupport(this);

      try
      {
         beanRef = (UserHandlerBean) container.preInvoke( this, 9, s );

         // The boolean named and is passed straight through; the wrapper gives it no meaning of
         // its own.
         retVal_ = beanRef.queryUsers(userInfo, returnAttributes, start, size, and, domain);
      } catch (com.huawei.it.support.usermanage.helper.UserManageException ex) {
         s.setCheckedException(ex);
         throw ex;
      } catch (java.rmi.RemoteException ex) {
         s.setUncheckedException(ex);
      } catch (Throwable ex) {
         s.setUncheckedException(ex);
         throw new java.rmi.RemoteException("bean method raised unchecked exception", ex);
      } finally {
         try {
            container.postInvoke(this, 9, s);
         } finally {
            container.putEJSDeployedSupport(s);
         }
      }

      return retVal_;
   }

   /**
    * This forceQueryUsers overload takes an account name and uses method number 8. It is the
    * counterpart of the UserInfoBean overload, which uses 7.
    */
   public LdapResultArrayList forceQueryUsers(java.lang.String accountName, java.lang.String[] returnAttributes, java.lang.String domain )
      throws com.huawei.it.support.usermanage.helper.UserManageException, java.rmi.RemoteException
   {
      UserHandlerBean beanRef = null;
      LdapResultArrayList retVal_ = null;

      EJSDeployedSupport s = container.getEJSDeployedSupport(this);

      try
      {
         beanRef = (UserHandlerBean) container.preInvoke( this, 8, s );

         retVal_ = beanRef.forceQueryUsers(accountName, returnAttributes, domain);
      } catch (com.huawei.it.support.usermanage.helper.UserManageException ex) {
         s.setCheckedException(ex);
         throw ex;
      } catch (java.rmi.RemoteException ex) {
         s.setUncheckedException(ex);
      } catch (Throwable ex) {
         s.setUncheckedException(ex);
         throw new java.rmi.RemoteException("bean method raised unchecked exception", ex);
      } finally {
         try {
            container.postInvoke(this, 8, s);
         } finally {
            container.putEJSDeployedSupport(s);
         }
      }

      return retVal_;
   }

   /**
    * This getUserInfo overload adds returnAttributes and uses number 17. The array is forwarded as
    * received, and the result is null after a swallowed RemoteException.
    */
   public com.huawei.it.support.usermanage.helper.UserInfoBean getUserInfo(java.lang.String accountName, java.lang.String[] returnAttributes, java.lang.String domain )
      throws com.huawei.it.support.usermanage.helper.UserManageException, java.rmi.RemoteException
   {
      UserHandlerBean beanRef = null;
      com.huawei.it.support.usermanage.helper.UserInfoBean retVal_ = null;

      EJSDeployedSupport s = container.getEJSDeployedSupport(this);

      try
      {
         beanRef = (UserHandlerBean) container.preInvoke( this, 17, s );

         retVal_ = beanRef.getUserInfo(accountName, returnAttributes, domain);
      } catch (com.huawei.it.support.usermanage.helper.UserManageException ex) {
         s.setCheckedException(ex);
         throw ex;
      } catch (java.rmi.RemoteException ex) {
         s.setUncheckedException(ex);
      } catch (Throwable ex) {
         s.setUncheckedException(ex);
         throw new java.rmi.RemoteException("bean method raised unchecked exception", ex);
      } finally {
         try {
            container.postInvoke(this, 17, s);
         } finally {
            container.putEJSDeployedSupport(s);
         }
      }

      return retVal_;
   }

   /**
    * This queryUsers overload takes a UserInfoBean with start and size but no and flag, and uses
    * number 10.
    */
   public LdapResultArrayList queryUsers(com.huawei.it.support.usermanage.helper.UserInfoBean userInfo, java.lang.String[] returnAttributes, int start, int size, java.lang.String domain )
      throws com.huawei.it.support.usermanage.helper.UserManageException, java.rmi.RemoteException
   {
      UserHandlerBean beanRef = null;
      LdapResultArrayList retVal_ = null;

      EJSDeployedSupport s = container.getEJSDeployedSupport(this);

      try
      {
         beanRef = (UserHandlerBean) container.preInvoke( this, 10, s );

         retVal_ = beanRef.queryUsers(userInfo, returnAttributes, start, size, domain);
      } catch (com.huawei.it.support.usermanage.helper.UserManageException ex) {
         s.setCheckedException(ex);
         throw ex;
      } catch (java.rmi.RemoteException ex) {
         s.setUncheckedException(ex);
      } catch (Throwable ex) {
         s.setUncheckedException(ex);
         throw new java.rmi.RemoteException("bean method raised unchecked exception", ex);
      } finally {
         try {
            container.postInvoke(this, 10, s);
         } finally {
            container.putEJSDeployedSupport(s);
         }
      }

      return retVal_;
   }

   /**
    * This queryUsers overload takes a UserInfoBean with neither paging values nor the and flag,
    * and uses number 11.
    */
   public LdapResultArrayList queryUsers(com.huawei.it.support.usermanage.helper.UserInfoBean userInfo, java.lang.String[] returnAttributes, java.lang.String domain )
      throws com.huawei.it.support.usermanage.helper.UserManageException, java.rmi.RemoteException
   {
      UserHandlerBean beanRef = null;
      LdapResultArrayList retVal_ = null;

      EJSDeployedSupport s = container.getEJSDeployedSupport(this);

      try
      {
         beanRef = (UserHandlerBean) container.preInvoke( this, 11, s );

         retVal_ = beanRef.queryUsers(userInfo, returnAttributes, domain);
      } catch (com.huawei.it.support.usermanage.helper.UserManageException ex) {
         s.setCheckedException(ex);
         throw ex;
      } catch (java.rmi.RemoteException ex) {
         s.setUncheckedException(ex);
      } catch (Throwable ex) {
         s.setUncheckedException(ex);
         throw new java.rmi.RemoteException("bean method raised unchecked exception", ex);
      } finally {
         try {
            container.postInvoke(this, 11, s);
         } finally {
            container.putEJSDeployedSupport(s);
         }
      }

      return retVal_;
   }

   /**
    * This queryUsers overload takes an account name with start, size and and, and uses number 12.
    * Like the UserInfoBean form, it applies no checks to these values.
    */
   public LdapResultArrayList queryUsers(java.lang.String accountName, java.lang.String[] returnAttributes, int start, int size, boolean and, java.lang.String domain )
      throws com.huawei.it.support.usermanage.helper.UserManageException, java.rmi.RemoteException
   {
      UserHandlerBean beanRef = null;
      LdapResultArrayList retVal_ = null;

      EJSDeployedSupport s = container.getEJSDeployedSupport(this);

      try
      {
         beanRef = (UserHandlerBean) container.preInvoke( this, 12, s );

         retVal_ = beanRef.queryUsers(accountName, returnAttributes, start, size, and, domain);
      } catch (com.huawei.it.support.usermanage.helper.UserManageException ex) {
         s.setCheckedException(ex);
         throw ex;
      } catch (java.rmi.RemoteException ex) {
         s.setUncheckedException(ex);
      } catch (Throwable ex) {
         s.setUncheckedException(ex);
         throw new java.rmi.RemoteException("bean method raised unchecked exception", ex);
      } finally {
         try {
            container.postInvoke(this, 12, s);
         } finally {
            container.putEJSDeployedSupport(s);
         }
      }

      return retVal_;
   }

   /**
    * This queryUsers overload takes an account name with start and size only, and uses number 13.
    */
   public LdapResultArrayList queryUsers(java.lang.String accountName, java.lang.String[] returnAttributes, int start, int size, java.lang.String domain )
      throws com.huawei.it.support.usermanage.helper.UserManageException, java.rmi.RemoteException
   {
      UserHandlerBean beanRef = null;
      LdapResultArrayList retVal_ = null;

      EJSDeployedSupport s = container.getEJSDeployedSupport(this);

      try
      {
         beanRef = (UserHandlerBean) container.preInvoke( this, 13, s );

         retVal_ = beanRef.queryUsers(accountName, returnAttributes, start, size, domain);
      } catch (com.huawei.it.support.usermanage.helper.UserManageException ex) {
         s.setCheckedException(ex);
         throw ex;
      } catch (java.rmi.RemoteException ex) {
         s.setUncheckedException(ex);
      } catch (Throwable ex) {
         s.setUncheckedException(ex);
         throw new java.rmi.RemoteException("bean method raised unchecked exception", ex);
      } finally {
         try {
            container.postInvoke(this, 13, s);
         } finally {
            container.putEJSDeployedSupport(s);
         }
      }

      return retVal_;
   }

   /**
    * This queryUsers overload takes an account name only and uses number 14. Across the six
    * queryUsers overloads, numbers 9 through 14 are set by the first parameter's type and by which
    * of start, size and and are present.
    */
   public LdapResultArrayList queryUsers(java.lang.String accountName, java.lang.String[] returnAttributes, java.lang.String domain )
      throws com.huawei.it.support.usermanage.helper.UserManageException, java.rmi.RemoteException
   {
      UserHandlerBean beanRef = null;
      LdapResultArrayList retVal_ = null;

      EJSDeployedSupport s = container.getEJSDeployedSupport(this);

      try
      {
         beanRef = (UserHandlerBean) container.preInvoke( this, 14, s );

         retVal_ = beanRef.queryUsers(accountName, returnAttributes, domain);
      } catch (com.huawei.it.support.usermanage.helper.UserManageException ex) {
         s.setCheckedException(ex);
         throw ex;
      } catch (java.rmi.RemoteException ex) {
         s.setUncheckedException(ex);
      } catch (Throwable ex) {
         s.setUncheckedException(ex);
         throw new java.rmi.RemoteException("bean method raised unchecked exception", ex);
      } finally {
         try {
            // The finally block again pairs number 14 with preInvoke and then returns s, even if
            // postInvoke throws.
            container.postInvoke(this, 14, s);
         } finally {
            container.putEJSDeployedSupport(s);
         }
      }

      // As in every method here, this returns the bean's result or, after a swallowed
      // RemoteException, the null default.
      return retVal_;
   }
}
