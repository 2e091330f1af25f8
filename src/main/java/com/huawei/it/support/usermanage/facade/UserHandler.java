package com.huawei.it.support.usermanage.facade;

import com.huawei.it.support.usermanage.helper.LdapResultArrayList;
import com.huawei.it.support.usermanage.helper.UserInfoBean;
import com.huawei.it.support.usermanage.helper.UserManageException;
import java.rmi.RemoteException;
import javax.ejb.EJBObject;

/** The remote business interface of the user-handler session bean. */
public interface UserHandler extends EJBObject {
    UserInfoBean authenticate(String accountName, byte[] password, String domain, boolean checkIp, String ipaddr) throws UserManageException, RemoteException;

    boolean checkEmail(String accountName, String email, String domain) throws UserManageException, RemoteException;

    boolean checkPassword(String accountName, byte[] password, String domain) throws UserManageException, RemoteException;

    boolean checkPasswordValue(String accountName, byte[] password, String domain) throws UserManageException, RemoteException;

    LdapResultArrayList forceQueryUsers(UserInfoBean userInfo, String[] returnAttributes, String domain) throws UserManageException, RemoteException;

    String getAccountExpiredDate(String accountName, String domain) throws UserManageException, RemoteException;

    String[] getGroups(String accountName, String domain) throws UserManageException, RemoteException;

    String getLastPasswordChangedDate(String accountName, String domain) throws UserManageException, RemoteException;

    UserInfoBean getUserInfo(String accountName, String domain) throws UserManageException, RemoteException;

    boolean isAccountValid(String accountName, String domain) throws UserManageException, RemoteException;

    boolean isAccoutExpired(String accountName, String domain) throws UserManageException, RemoteException;

    boolean isIPValid(String accountName, String domain, String ipaddr) throws UserManageException, RemoteException;

    boolean isUserExist(String accountName, String domain) throws UserManageException, RemoteException;

    LdapResultArrayList queryUsers(UserInfoBean userInfo, String[] returnAttributes, int start, int size, boolean and, String domain) throws UserManageException, RemoteException;

    LdapResultArrayList forceQueryUsers(String accountName, String[] returnAttributes, String domain) throws UserManageException, RemoteException;

    UserInfoBean getUserInfo(String accountName, String[] returnAttributes, String domain) throws UserManageException, RemoteException;

    LdapResultArrayList queryUsers(UserInfoBean userInfo, String[] returnAttributes, int start, int size, String domain) throws UserManageException, RemoteException;

    LdapResultArrayList queryUsers(UserInfoBean userInfo, String[] returnAttributes, String domain) throws UserManageException, RemoteException;

    LdapResultArrayList queryUsers(String accountName, String[] returnAttributes, int start, int size, boolean and, String domain) throws UserManageException, RemoteException;

    LdapResultArrayList queryUsers(String accountName, String[] returnAttributes, int start, int size, String domain) throws UserManageException, RemoteException;

    LdapResultArrayList queryUsers(String accountName, String[] returnAttributes, String domain) throws UserManageException, RemoteException;
}
