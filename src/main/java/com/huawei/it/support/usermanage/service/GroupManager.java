package com.huawei.it.support.usermanage.service;

import com.huawei.it.support.usermanage.helper.GroupInfoBean;
import com.huawei.it.support.usermanage.helper.LdapResultArrayList;
import com.huawei.it.support.usermanage.helper.UserManageException;

/**
 * The directory back end of group management; its class is named by the setting pub.groupmanager
 * (see UserManagerFactory). searchScope picks the group directory.
 */
public interface GroupManager {

	/** One group of the directory, for the calls about that group. */
	interface Group {
		GroupInfoBean getGroupInfo() throws UserManageException;

		boolean isGroupMember(String userDn) throws UserManageException;

		String[] listGroupUsers() throws UserManageException;

		String[] listGroupStaticUsers() throws UserManageException;

		LdapResultArrayList listGroupStaticUsers(String attrName, int maxReturn, int simpleReturn) throws UserManageException;

		String[] listGroupDynamicUsers() throws UserManageException;

		LdapResultArrayList listGroupDynamicUsers(int maxReturn, int simpleReturn) throws UserManageException;
	}

	Group getGroup(String domainName, String groupName) throws UserManageException;

	boolean isGroupExist(String domainName, String groupName) throws UserManageException;

	LdapResultArrayList forceQueryGroups(GroupInfoBean gib, String[] retAttrs, String searchScope) throws UserManageException;

	LdapResultArrayList forceQueryGroups(String domainName, String[] retAttrs, String searchScope) throws UserManageException;

	LdapResultArrayList queryGroups(GroupInfoBean gib, String[] retAttrs, String searchScope) throws UserManageException;

	LdapResultArrayList queryGroups(GroupInfoBean gib, String[] retAttrs, int simpleReturn, int maxReturn, String searchScope) throws UserManageException;

	LdapResultArrayList queryGroups(GroupInfoBean gib, String[] retAttrs, int simpleReturn, int maxReturn, boolean includeAll, String searchScope) throws UserManageException;

	LdapResultArrayList queryGroups(String domainName, String[] retAttrs, String searchScope) throws UserManageException;

	LdapResultArrayList queryGroups(String domainName, String[] retAttrs, int maxReturn, int simpleReturn, String searchScope) throws UserManageException;

	LdapResultArrayList queryGroups(String domainName, String[] retAttrs, int maxReturn, int simpleReturn, boolean includeAll, String searchScope) throws UserManageException;
}
