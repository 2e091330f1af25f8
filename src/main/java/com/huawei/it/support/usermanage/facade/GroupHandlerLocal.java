package com.huawei.it.support.usermanage.facade;

import com.huawei.it.support.usermanage.helper.GroupInfoBean;
import com.huawei.it.support.usermanage.helper.LdapResultArrayList;
import com.huawei.it.support.usermanage.helper.UserManageException;
import javax.ejb.EJBLocalObject;

/** The local business interface of the group-handler session bean. */
public interface GroupHandlerLocal extends EJBLocalObject {
    boolean isGroupExist(String groupName, String domainName) throws UserManageException;

    boolean isGroupMember(String groupName, String userID, String domainName) throws UserManageException;

    GroupInfoBean getGroupInfo(String groupName, String domainName) throws UserManageException;

    LdapResultArrayList forceQueryGroups(String domianName, String[] requiredAttributes, String search_filter) throws UserManageException;

    LdapResultArrayList forceQueryGroups(GroupInfoBean groupInfo, String[] attributesToReturn, String domianName) throws UserManageException;

    String[] listGroupUsers(String groupName, String domainName) throws UserManageException;

    String[] listGroupStaticUsers(String groupDn, String searchDomain) throws UserManageException;

    String[] listGroupDynamicUsers(String groupDn, String searchDomain) throws UserManageException;

    LdapResultArrayList listGroupStaticUsers(String groupDn, String filter, String searchDomain, int totalRequested, int limitCount) throws UserManageException;

    LdapResultArrayList listGroupDynamicUsers(String groupDn, int totalRequested, int limitCount, String searchDomain) throws UserManageException;

    LdapResultArrayList queryGroups(String searchDomain, String[] requiredAttributes, String search_filter) throws UserManageException;

    LdapResultArrayList queryGroups(GroupInfoBean groupInfo, String[] requiredAttributes, String search_filter) throws UserManageException;

    LdapResultArrayList queryGroups(GroupInfoBean groupInfo, String[] requiredAttributes, int total_count_issued, int limitCount, String search_filter) throws UserManageException;

    LdapResultArrayList queryGroups(GroupInfoBean groupInfo, String[] requiredAttributes, int total_count_issued, int limitCount, boolean to_do_recursive, String search_filter) throws UserManageException;

    LdapResultArrayList queryGroups(String searchDomain, String[] requiredAttributes, int total_count_issued, int limitCount, boolean to_do_recursive, String search_filter) throws UserManageException;

    LdapResultArrayList queryGroups(String searchDomain, String[] requiredAttributes, int total_count_issued, int limitCount, String search_filter) throws UserManageException;
}
