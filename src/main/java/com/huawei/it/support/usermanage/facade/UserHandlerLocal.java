package com.huawei.it.support.usermanage.facade;

import com.huawei.it.support.usermanage.helper.LdapResultArrayList;
import com.huawei.it.support.usermanage.helper.UserInfoBean;
import com.huawei.it.support.usermanage.helper.UserManageException;
import javax.ejb.EJBLocalObject;

/** The local business interface of the user-handler session bean. */
public interface UserHandlerLocal extends EJBLocalObject {
    UserInfoBean authenticate(String userId, byte password[], String ip, boolean checkIp, String appName) throws UserManageException;

    boolean checkEmail(String userId, String email, String appName) throws UserManageException;

    boolean checkPassword(String userId, byte password[], String appName) throws UserManageException;

    boolean checkPasswordValue(String userId, byte password[], String appName) throws UserManageException;

    LdapResultArrayList forceQueryUsers(UserInfoBean condition, String attributes[], String appName) throws UserManageException;

    String getAccountExpiredDate(String userId, String appName) throws UserManageException;

    String[] getGroups(String userId, String appName) throws UserManageException;

    String getLastPasswordChangedDate(String userId, String appName) throws UserManageException;

    UserInfoBean getUserInfo(String userId, String appName) throws UserManageException;

    boolean isAccountValid(String userId, String appName) throws UserManageException;

    boolean isAccoutExpired(String userId, String appName) throws UserManageException;

    boolean isIPValid(String userId, String ip, String appName) throws UserManageException;

    boolean isUserExist(String userId, String appName) throws UserManageException;

    LdapResultArrayList queryUsers(UserInfoBean condition, String attributes[], int start, int count, boolean option, String appName) throws UserManageException;

    LdapResultArrayList forceQueryUsers(String filter, String attributes[], String appName) throws UserManageException;

    UserInfoBean getUserInfo(String userId, String attributes[], String appName) throws UserManageException;

    LdapResultArrayList queryUsers(UserInfoBean condition, String attributes[], int start, int count, String appName) throws UserManageException;

    LdapResultArrayList queryUsers(UserInfoBean condition, String attributes[], String appName) throws UserManageException;

    LdapResultArrayList queryUsers(String filter, String attributes[], int start, int count, boolean option, String appName) throws UserManageException;

    LdapResultArrayList queryUsers(String filter, String attributes[], int start, int count, String appName) throws UserManageException;

    LdapResultArrayList queryUsers(String filter, String attributes[], String appName) throws UserManageException;
}
