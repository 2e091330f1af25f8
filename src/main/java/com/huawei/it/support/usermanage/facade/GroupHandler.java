package com.huawei.it.support.usermanage.facade;

import com.huawei.it.support.usermanage.helper.GroupInfoBean;
import com.huawei.it.support.usermanage.helper.LdapResultArrayList;
import com.huawei.it.support.usermanage.helper.UserManageException;
import java.rmi.RemoteException;
import javax.ejb.EJBObject;

/** The remote business interface of the group-handler session bean. */
public interface GroupHandler extends EJBObject {
    LdapResultArrayList forceQueryGroups(GroupInfoBean groupInfoBean, String attrs[], String requestPageInfo) throws UserManageException, RemoteException;

    GroupInfoBean getGroupInfo(String groupName, String domain) throws UserManageException, RemoteException;

    boolean isGroupExist(String name, String domain) throws UserManageException, RemoteException;

    boolean isGroupMember(String name, String dn, String domain) throws UserManageException, RemoteException;

    LdapResultArrayList listGroupDynamicUsers(String groupName, int pageSize, int pageStartID, String domain) throws UserManageException, RemoteException;

    LdapResultArrayList listGroupStaticUsers(String groupName, String filter, String domain, int pageSize, int pageStartID) throws UserManageException, RemoteException;

    String[] listGroupUsers(String groupName, String domain) throws UserManageException, RemoteException;

    LdapResultArrayList queryGroups(GroupInfoBean groupInfoBean, String[] attrs, int pageSize, int pageStartID, boolean sortRequest, String requestPageInfo) throws UserManageException, RemoteException;

    LdapResultArrayList forceQueryGroups(String searchExpression, String attrs[], String requestPageInfo) throws UserManageException, RemoteException;

    String[] listGroupDynamicUsers(String groupName, String domain) throws UserManageException, RemoteException;

    String[] listGroupStaticUsers(String groupName, String domain) throws UserManageException, RemoteException;

    LdapResultArrayList queryGroups(GroupInfoBean groupInfoBean, String[] attrs, int pageSize, int pageStartID, String requestPageInfo) throws UserManageException, RemoteException;

    LdapResultArrayList queryGroups(GroupInfoBean groupInfoBean, String[] attrs, String requestPageInfo) throws UserManageException, RemoteException;

    LdapResultArrayList queryGroups(String searchExpression, String[] attrs, int pageSize, int pageStartID, boolean sortRequest, String requestPageInfo) throws UserManageException, RemoteException;

    LdapResultArrayList queryGroups(String searchExpression, String[] attrs, int pageSize, int pageStartID, String requestPageInfo) throws UserManageException, RemoteException;

    LdapResultArrayList queryGroups(String searchExpression, String[] attrs, String requestPageInfo) throws UserManageException, RemoteException;
}
