/*
 * A session bean facade that forwards user lookups, credential checks, user queries and
 * authentication to the user manager returned by UserManagerFactory. The per-user methods first
 * resolve a user object with getUser(dn, scopeType) and then call one method on it. isUserExist,
 * the query methods and authenticate call the manager directly. Every forwarding method catches
 * any Exception, including an existing UserManageException, and rethrows it wrapped in a new
 * UserManageException. authenticate differs in two ways: it rethrows five specific exception types
 * unwrapped, and it always hands an authentication record to AuthenticationLogFactory.log.
 */
package com.huawei.it.support.usermanage.facade;

import com.huawei.it.support.usermanage.helper.AccountExpiredException;
import com.huawei.it.support.usermanage.helper.AccountStatusInvalidException;
import com.huawei.it.support.usermanage.helper.AuthenticationLogFactory;
import com.huawei.it.support.usermanage.helper.AuthenticationLogInfoBean;
import com.huawei.it.support.usermanage.helper.IPPolicyInvalidException;
import com.huawei.it.support.usermanage.helper.LdapResultArrayList;
import com.huawei.it.support.usermanage.helper.PasswordExpiredException;
import com.huawei.it.support.usermanage.helper.PasswordInvalidException;
import com.huawei.it.support.usermanage.helper.UserInfoBean;
import com.huawei.it.support.usermanage.helper.UserManageException;
import com.huawei.it.support.usermanage.service.UserManagerFactory;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;


public class UserHandlerBean implements SessionBean{
	
	/**
	 * The container supplies this through setSessionContext, and getSessionContext returns it;
	 * nothing else in the class reads it.
	 */
	private SessionContext mySessionCtx;
	
	/**
	 * Accepts only the four listed type names and returns the counterpart of the one given.
	 * INTRANET_CORP_USER and INTERNET_CORP_USER swap, while INTRANET_PARTNER_USER and
	 * INTERNET_INTER_USER come back unchanged; for example, INTERNET_CORP_USER yields
	 * INTRANET_CORP_USER.
	 */
	private String getSymmetryUserType(String userType){
		// The accepted branch is empty on purpose: a null or any other string falls to the else
		// and throws before the mapping below runs.
		if("INTRANET_CORP_USER".equals(userType) ||
				"INTRANET_PARTNER_USER".equals(userType)||
				"INTERNET_CORP_USER".equals(userType)||
				"INTERNET_INTER_USER".equals(userType))
		{

		}else{
			throw new IllegalArgumentException("create User error. invalid userType. userType must be " +
					"UserInfoBean.INTRANET_CORP_USER, UserInfoBean.INTRANET_PARTNER_USER, UserInfoBean.INTERNET_CORP_USER, UserInfoBean.INTERNET_INTER_USER");
		}
		if ("INTRANET_CORP_USER".equals(userType)) {
			return "INTERNET_CORP_USER";
		}
		else if ("INTERNET_CORP_USER".equals(userType)) {
			return "INTRANET_CORP_USER";
		}
		else {
			return userType;
		}
	}

	/**
	 * The email comparison is done by the resolved user object. A failure anywhere, including
	 * inside getUser, reaches the caller as a UserManageException that wraps the cause.
	 */
	public boolean checkEmail(String dn, String email, String scopeType) throws UserManageException {
		try {
			return UserManagerFactory.getUserManager().getUser(dn, scopeType).checkEmail(email);
		}
		catch (Exception e) {
			throw new UserManageException(e);
		}
	}

	/**
	 * The container lifecycle callbacks are empty, so the bean holds no state beyond the session
	 * context.
	 */
	public void ejbCreate() throws CreateException {
	}

	/**
	 * The password bytes are passed through untouched; the check itself happens in the user
	 * object.
	 */
	public boolean checkPassword(String dn, byte[] ucode, String scopeType) throws UserManageException {
		try {
			return UserManagerFactory.getUserManager().getUser(dn, scopeType).checkPassword(ucode);
		}
		catch (Exception e) {
			throw new UserManageException(e);
		}
	}

	public boolean checkPasswordValue(String dn, byte[] ucodePattern, String scopeType) throws UserManageException {
		try {
			return UserManagerFactory.getUserManager().getUser(dn, scopeType).checkPasswordValue(ucodePattern);
		}
		catch (Exception e) {
			throw new UserManageException(e);
		}
	}

	public void ejbActivate() {
	}

	public void ejbPassivate() {
	}

	/**
	 * The forceQueryUsers and queryUsers overloads differ only in which manager method they reach,
	 * and each passes its arguments on as given.
	 */
	public LdapResultArrayList forceQueryUsers(UserInfoBean user, String[] attrs, String scopeType) throws UserManageException {
		try {
			return UserManagerFactory.getUserManager().forceQueryUsers(user, attrs, scopeType);
		}
		catch (Exception e) {
			throw new UserManageException(e);
		}
	}

	public String getAccountExpiredDate(String dn, String scopeType) throws UserManageException {
		try {
			return UserManagerFactory.getUserManager().getUser(dn, scopeType).getAccountExpiredDate();
		}
		catch (Exception e) {
			throw new UserManageException(e);
		}
	}

	public String[] getGroups(String dn, String scopeType) throws UserManageException {
		try {
			return UserManagerFactory.getUserManager().getUser(dn, scopeType).getGroups();
		}
		catch (Exception e) {
			throw new UserManageException(e);
		}
	}

	public void ejbRemove() {
	}

	public String getLastPasswordChangedDate(String dn, String scopeType) throws UserManageException {
		try {
			return UserManagerFactory.getUserManager().getUser(dn, scopeType).getLastPasswordChangedDate();
		}
		catch (Exception e) {
			throw new UserManageException(e);
		}
	}

	public SessionContext getSessionContext() {
		return mySessionCtx;
	}

	public UserInfoBean getUserInfo(String dn, String scopeType) throws UserManageException {
		try {
			return UserManagerFactory.getUserManager().getUser(dn, scopeType).getUserInfo();
		}
		catch (Exception e) {
			throw new UserManageException(e);
		}
	}

	public boolean isAccountValid(String dn, String scopeType) throws UserManageException {
		try {
			return UserManagerFactory.getUserManager().getUser(dn, scopeType).isAccountValid();
		}
		catch (Exception e) {
			throw new UserManageException(e);
		}
	}

	public boolean isAccoutExpired(String dn, String scopeType) throws UserManageException {
		try {
			return UserManagerFactory.getUserManager().getUser(dn, scopeType).isAccoutExpired();
		}
		catch (Exception e) {
			throw new UserManageException(e);
		}
	}

	public boolean isIPValid(String dn, String usri, String scopeType) throws UserManageException {
		try {
			return UserManagerFactory.getUserManager().getUser(dn, scopeType).isIPValid(usri);
		}
		catch (Exception e) {
			throw new UserManageException(e);
		}
	}

	/**
	 * Asks the manager directly instead of resolving a user object first.
	 */
	public boolean isUserExist(String dn, String scopeType) throws UserManageException {
		try {
			return UserManagerFactory.getUserManager().isUserExist(dn, scopeType);
		}
		catch (Exception e) {
			throw new UserManageException(e);
		}
	}

	public LdapResultArrayList queryUsers(UserInfoBean user, String[] attrs, String scopeType) throws UserManageException {
		try {
			return UserManagerFactory.getUserManager().queryUsers(user, attrs, scopeType);
		}
		catch (Exception e) {
			throw new UserManageException(e);
		}
	}

	public void setSessionContext(SessionContext newSessionCtx) {
		mySessionCtx = newSessionCtx;
	}

	/**
	 * The log record is built before the call with success set to false, so any path that does not
	 * reach the return is recorded as a failure.
	 */
	public UserInfoBean authenticate(String dn, byte[] ucode, String ip, boolean portal, String scopeType) throws UserManageException {
		AuthenticationLogInfoBean log = new AuthenticationLogInfoBean();
		log.setUid(dn);
		log.setIp(ip);
		log.setSuccess(false);
		try {
			UserInfoBean rtn = UserManagerFactory.getUserManager().authenticate(dn, ucode, ip, portal, scopeType);
			// Set only after the manager returns, so the finally block records success exactly
			// when a user object is returned.
			log.setSuccess(true);
			return rtn;
		}
		catch (PasswordInvalidException e) {
			log.setMsg(e.getMessage());
			throw e;
		}
		catch (AccountStatusInvalidException e) {
			log.setMsg(e.getMessage());
			throw e;
		}
		catch (AccountExpiredException e) {
			log.setMsg(e.getMessage());
			throw e;
		}
		catch (PasswordExpiredException e) {
			log.setMsg(e.getMessage());
			throw e;
		}
		catch (IPPolicyInvalidException e) {
			log.setMsg(e.getMessage());
			throw e;
		}
		catch (Exception e) {
			log.setMsg(e.getMessage());
			throw new UserManageException(e);
		}
		finally {
			// Runs on success and on every caught exception. log catches its own exceptions, so it
			// does not replace the exception or the return value.
			AuthenticationLogFactory.log(log);
		}
	}

	public LdapResultArrayList forceQueryUsers(String filter, String[] attrs, String scopeType) throws UserManageException {
		try {
			return UserManagerFactory.getUserManager().forceQueryUsers(filter, attrs, scopeType);
		}
		catch (Exception e) {
			throw new UserManageException(e);
		}
	}

	/**
	 * pagebegin and maxpagesize are forwarded without checks; their meaning is up to the manager.
	 */
	public LdapResultArrayList queryUsers(UserInfoBean user, String[] attrs, int pagebegin, int maxpagesize, String scopeType) throws UserManageException {
		try {
			return UserManagerFactory.getUserManager().queryUsers(user, attrs, pagebegin, maxpagesize, scopeType);
		}
		catch (Exception e) {
			throw new UserManageException(e);
		}
	}

	/**
	 * Same as getUserInfo(dn, scopeType), except that attrs is passed to the user object's
	 * getUserInfo.
	 */
	public UserInfoBean getUserInfo(String dn, String[] attrs, String scopeType) throws UserManageException {
		try {
			return UserManagerFactory.getUserManager().getUser(dn, scopeType).getUserInfo(attrs);
		}
		catch (Exception e) {
			throw new UserManageException(e);
		}
	}

	public LdapResultArrayList queryUsers(UserInfoBean user, String[] attrs, int pagebegin, int maxpagesize, boolean isContinue, String scopeType) throws UserManageException {
		try {
			return UserManagerFactory.getUserManager().queryUsers(user, attrs, pagebegin, maxpagesize, isContinue, scopeType);
		}
		catch (Exception e) {
			throw new UserManageException(e);
		}
	}

	public LdapResultArrayList queryUsers(String filter, String[] attrs, String scopeType) throws UserManageException {
		try {
			return UserManagerFactory.getUserManager().queryUsers(filter, attrs, scopeType);
		}
		catch (Exception e) {
			throw new UserManageException(e);
		}
	}

	public LdapResultArrayList queryUsers(String filter, String[] attrs, int pagebegin, int maxpagesize, String scopeType) throws UserManageException {
		try {
			return UserManagerFactory.getUserManager().queryUsers(filter, attrs, pagebegin, maxpagesize, scopeType);
		}
		catch (Exception e) {
			throw new UserManageException(e);
		}
	}

	public LdapResultArrayList queryUsers(String filter, String[] attrs, int pagebegin, int maxpagesize, boolean isContinue, String scopeType) throws UserManageException {
		try {
			return UserManagerFactory.getUserManager().queryUsers(filter, attrs, pagebegin, maxpagesize, isContinue, scopeType);
		}
		catch (Exception e) {
			throw new UserManageException(e);
		}
	}
}
