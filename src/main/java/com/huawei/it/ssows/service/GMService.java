package com.huawei.it.ssows.service;

import com.huawei.it.ssows.util.GIBean;
import com.huawei.it.support.usermanage.helper.UserManageException;
import java.rmi.Remote;
import java.rmi.RemoteException;

/** The group-management web service's port: one method a WSDL operation overload. */
public interface GMService extends Remote {
    Object[] forceQueryGroups(String filter, String name, String string, String[] field) throws RemoteException, UserManageException;

    GIBean getGroupInfo(String filter, String name, String string) throws RemoteException, UserManageException;

    boolean isGroupExist(String name, String string, String filter) throws RemoteException, UserManageException;

    boolean isGroupMember(String name, String string, String user, String string1) throws RemoteException, UserManageException;

    Object[] listGroupDynamicUsers(String string, int start, int num) throws RemoteException, UserManageException;

    String[] listGroupStaticUsers(String name, String string, String string1) throws RemoteException, UserManageException;

    String[] listGroupUsers(String string) throws RemoteException, UserManageException;

    Object[] queryGroups(GIBean filter, String[] field, int start, int num) throws RemoteException, UserManageException;

    Object[] forceQueryGroups(String string, String[] field) throws RemoteException, UserManageException;

    GIBean getGroupInfo(String name) throws RemoteException, UserManageException;

    boolean isGroupExist(String groupDN) throws RemoteException, UserManageException;

    boolean isGroupMember(String groupDN, String userId) throws RemoteException, UserManageException;

    Object[] listGroupDynamicUsers(String groupDN, String type, String filter, int offset, int number) throws RemoteException, UserManageException;

    Object[] listGroupStaticUsers(String groupDN, String type, int offset, int number) throws RemoteException, UserManageException;

    String[] listGroupUsers(String groupDN, String type, String filter) throws RemoteException, UserManageException;

    Object[] queryGroups(String domain, String[] attributes, int offset, int number, boolean flag) throws RemoteException, UserManageException;

    Object[] forceQueryGroups(GIBean gibean, String[] attributes) throws RemoteException, UserManageException;

    String[] listGroupDynamicUsers(String groupDN) throws RemoteException, UserManageException;

    Object[] listGroupStaticUsers(String groupDN, String type, String filter, String sort, int offset, int number) throws RemoteException, UserManageException;

    Object[] queryGroups(GIBean gibean, String[] emptyAttributes, int offset, int number, boolean flag) throws RemoteException, UserManageException;

    Object[] forceQueryGroups(String domain, String DN, GIBean gibean, String[] attributes) throws RemoteException, UserManageException;

    String[] listGroupDynamicUsers(String groupDN, String type, String filter) throws RemoteException, UserManageException;

    String[] listGroupStaticUsers(String groupDN) throws RemoteException, UserManageException;

    Object[] queryGroups(String domain, String DN, String filter, String[] attributes) throws RemoteException, UserManageException;

    Object[] queryGroups(String domain, String[] attributes) throws RemoteException, UserManageException;

    Object[] queryGroups(String domain, String DN, GIBean gibean, String[] attributes) throws RemoteException, UserManageException;

    Object[] queryGroups(String domain, String DN, GIBean gibean, String[] attributes, int offset, int number, boolean flag) throws RemoteException, UserManageException;

    Object[] queryGroups(GIBean gibean, String[] attributes) throws RemoteException, UserManageException;

    Object[] queryGroups(String domain, String DN, String filter, String[] attributes, int offset, int number, boolean flag) throws RemoteException, UserManageException;

    Object[] queryGroups(String domain, String[] attributes, int offset, int number) throws RemoteException, UserManageException;

    Object[] queryGroups(String domain, String DN, GIBean gibean, String[] attributes, int offset, int number) throws RemoteException, UserManageException;

    Object[] queryGroups(String domain, String DN, String filter, String[] attributes, int offset, int number) throws RemoteException, UserManageException;
}
