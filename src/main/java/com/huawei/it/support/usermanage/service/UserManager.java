package com.huawei.it.support.usermanage.service;

import com.huawei.it.support.usermanage.helper.LdapResultArrayList;
import com.huawei.it.support.usermanage.helper.UserInfoBean;
import com.huawei.it.support.usermanage.helper.UserManageException;

/**
 * The directory back end of user management; its class is named by the setting pub.usermanager
 * (see UserManagerFactory). scopeType picks the user directory; paged queries take the first
 * entry and the page size.
 */
public interface UserManager {

	/** One user of the directory, for the calls about that user. */
	interface User {
		boolean checkEmail(String email) throws UserManageException;

		boolean checkPassword(byte[] ucode) throws UserManageException;

		boolean checkPasswordValue(byte[] ucodePattern) throws UserManageException;

		String getAccountExpiredDate() throws UserManageException;

		String[] getGroups() throws UserManageException;

		String getLastPasswordChangedDate() throws UserManageException;

		UserInfoBean getUserInfo() throws UserManageException;

		UserInfoBean getUserInfo(String[] attrs) throws UserManageException;

		boolean isAccountValid() throws UserManageException;

		boolean isAccoutExpired() throws UserManageException;

		boolean isIPValid(String ip) throws UserManageException;
	}

	User getUser(String dn, String scopeType) throws UserManageException;

	boolean isUserExist(String dn, String scopeType) throws UserManageException;

	/** Fails with PasswordInvalidException, PasswordExpiredException and the other account exceptions. */
	UserInfoBean authenticate(String dn, byte[] ucode, String ip, boolean portal, String scopeType) throws UserManageException;

	LdapResultArrayList forceQueryUsers(UserInfoBean user, String[] attrs, String scopeType) throws UserManageException;

	LdapResultArrayList forceQueryUsers(String filter, String[] attrs, String scopeType) throws UserManageException;

	LdapResultArrayList queryUsers(UserInfoBean user, String[] attrs, String scopeType) throws UserManageException;

	LdapResultArrayList queryUsers(UserInfoBean user, String[] attrs, int pagebegin, int maxpagesize, String scopeType) throws UserManageException;

	LdapResultArrayList queryUsers(UserInfoBean user, String[] attrs, int pagebegin, int maxpagesize, boolean isContinue, String scopeType) throws UserManageException;

	LdapResultArrayList queryUsers(String filter, String[] attrs, String scopeType) throws UserManageException;

	LdapResultArrayList queryUsers(String filter, String[] attrs, int pagebegin, int maxpagesize, String scopeType) throws UserManageException;

	LdapResultArrayList queryUsers(String filter, String[] attrs, int pagebegin, int maxpagesize, boolean isContinue, String scopeType) throws UserManageException;
}
