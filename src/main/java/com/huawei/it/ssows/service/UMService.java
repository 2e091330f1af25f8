package com.huawei.it.ssows.service;

import com.huawei.it.ssows.util.UIBean;
import com.huawei.it.support.usermanage.helper.UserManageException;
import java.rmi.Remote;
import java.rmi.RemoteException;

/** The user-management web service's port: one method a WSDL operation overload. */
public interface UMService extends Remote {
    String[] getGroups(String key, String domainName, String userName) throws RemoteException, UserManageException;

    boolean isAccoutExpired(String key) throws RemoteException, UserManageException;

    boolean checkPasswordValue(String key, String password) throws RemoteException, UserManageException;

    UIBean getUserInfo(String key, String username, String domainName, String[] returnField) throws RemoteException, UserManageException;

    Object[] queryUsers(UIBean userBean, String[] conditionType, int startIndex, int fetchRecordNum) throws RemoteException, UserManageException;

    Object[] forceQueryUsers(UIBean userBean, String[] conditionType) throws RemoteException, UserManageException;

    boolean isUserExist(String key, String appName, String userName) throws RemoteException, UserManageException;

    boolean checkEmail(String key, String email, String userName, String domainName) throws RemoteException, UserManageException;

    boolean checkPassword(String key, String userName, String password, String domainName) throws RemoteException, UserManageException;

    UIBean authenticate(String key, String appName, String userName, boolean skipPWDCheck) throws RemoteException, UserManageException;

    UIBean authenticate(String key, String appName, String authenMode, String userName, String password, boolean skipPWDCheck) throws RemoteException, UserManageException;

    String getLastPasswordChangedDate(String key, String domainName, String userName) throws RemoteException, UserManageException;

    boolean isAccountValid(String key) throws RemoteException, UserManageException;

    String getAccountExpiredDate(String key, String domainName, String userName) throws RemoteException, UserManageException;

    boolean isIPValid(String key, String ipAddress) throws RemoteException, UserManageException;

    boolean checkEmail(String String_1, String String_2) throws RemoteException, UserManageException;

    boolean checkPassword(String String_1, String String_2) throws RemoteException, UserManageException;

    boolean checkPasswordValue(String String_1, String String_2, String String_3, String String_4) throws RemoteException, UserManageException;

    Object[] forceQueryUsers(String String_1, String String_2, String String_3, String[] String_4) throws RemoteException, UserManageException;

    String getAccountExpiredDate(String String_1) throws RemoteException, UserManageException;

    String[] getGroups(String String_1) throws RemoteException, UserManageException;

    String getLastPasswordChangedDate(String String_1) throws RemoteException, UserManageException;

    UIBean getUserInfo(String String_1) throws RemoteException, UserManageException;

    boolean isAccountValid(String String_1, String String_2, String String_3) throws RemoteException, UserManageException;

    boolean isAccoutExpired(String String_1, String String_2, String String_3) throws RemoteException, UserManageException;

    boolean isIPValid(String String_1, String String_2, String String_3, String String_4) throws RemoteException, UserManageException;

    boolean isUserExist(String String_1) throws RemoteException, UserManageException;

    Object[] queryUsers(String String_1, String[] String_2) throws RemoteException, UserManageException;

    Object[] forceQueryUsers(String String_1, String String_2, UIBean UIBean_3, String[] String_4) throws RemoteException, UserManageException;

    UIBean getUserInfo(String String_1, String String_2, String String_3) throws RemoteException, UserManageException;

    Object[] queryUsers(String String_1, String String_2, UIBean UIBean_3, String[] String_4, int int_5, int int_6, boolean boolean_7) throws RemoteException, UserManageException;

    Object[] forceQueryUsers(String String_1, String[] String_2) throws RemoteException, UserManageException;

    UIBean getUserInfo(String String_1, String[] String_2) throws RemoteException, UserManageException;

    Object[] queryUsers(String String_1, String String_2, UIBean UIBean_3, String[] String_4) throws RemoteException, UserManageException;

    Object[] queryUsers(UIBean UIBean_1, String[] String_2) throws RemoteException, UserManageException;

    Object[] queryUsers(String String_1, String String_2, UIBean UIBean_3, String[] String_4, int int_5, int int_6) throws RemoteException, UserManageException;

    Object[] queryUsers(String String_1, String[] String_2, int int_3, int int_4, boolean boolean_5) throws RemoteException, UserManageException;

    Object[] queryUsers(String String_1, String String_2, String String_3, String[] String_4, int int_5, int int_6, boolean boolean_7) throws RemoteException, UserManageException;

    Object[] queryUsers(UIBean UIBean_1, String[] String_2, int int_3, int int_4, boolean boolean_5) throws RemoteException, UserManageException;

    Object[] queryUsers(String String_1, String[] String_2, int int_3, int int_4) throws RemoteException, UserManageException;

    Object[] queryUsers(String String_1, String String_2, String String_3, String[] String_4, int int_5, int int_6) throws RemoteException, UserManageException;

    Object[] queryUsers(String String_1, String String_2, String String_3, String[] String_4) throws RemoteException, UserManageException;
}
