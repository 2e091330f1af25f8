/*
 * A client-side delegate that forwards group queries and membership checks to a remote group web
 * service, adding this instance's groupType and scopeType to every call. The scope decides which
 * address list the service stub is built from. The stub is created lazily on first use and then
 * reused by the instance. Object-array results are converted with
 * UMUtil.ObjectArray2LdapResultArrayList, and GroupInfoBean criteria are converted with
 * UMUtil.GroupInfoBean2GIBean before being sent.
 */
package com.huawei.it.support.usermanage.helper;

import com.huawei.it.sso.base.SsoConfigConstants;
import com.huawei.it.sso.filter.util.SsoConstants;
import com.huawei.it.ssows.service.GMService;
import com.huawei.it.ssows.service.GMServiceServiceLocator;
import com.huawei.it.ssows.util.UMUtil;

import java.net.URL;
import java.rmi.RemoteException;

public class GroupManageDelegate {
	/**
	 * Starts as intra; the one-argument constructor may change it, and the two-argument
	 * constructor replaces it outright.
	 */
	private String scopeType = "intra";
	/**
	 * The cached stub; it stays null until getService first succeeds.
	 */
	private GMService service = null;
	private String groupType;

	/**
	 * A server default of intra or inter, in any letter case, wins. Otherwise an INTERNET_GROUP
	 * type, compared ignoring case, gives inter, and any other type keeps intra. For example, a
	 * default of x with groupType internet_group yields inter.
	 */
	public GroupManageDelegate(String groupType) {
		this.groupType = groupType;
		//SERVER_SCOPE_TYPE_DEFAULT为系统所在域类型，如果SERVER_SCOPE_TYPE_DEFAULT为inter,则scopeType为inter
		if ("intra".equalsIgnoreCase(SsoConstants.SERVER_SCOPE_TYPE_DEFAULT) || "inter".equalsIgnoreCase(SsoConstants.SERVER_SCOPE_TYPE_DEFAULT)) {
			scopeType = SsoConstants.SERVER_SCOPE_TYPE_DEFAULT;
		}else{
			if (GroupInfoBean.INTERNET_GROUP.equalsIgnoreCase(this.groupType)) {
				scopeType = "inter";
			}
		}
	}

	/**
	 * Takes scopeType as given, without checks. In getService only intra, ignoring case, selects
	 * the intranet list; any other value, null included, selects the internet list.
	 */
	public GroupManageDelegate(String groupType, String scopeType) {
		this.groupType = groupType;
		this.scopeType = scopeType;
	}

	/**
	 * On the first call, tries each address in order and keeps the first one for which the URL
	 * parses and the locator returns a stub. Later calls return the cached stub without checking
	 * it.
	 */
	private GMService getService() {
		if (this.service == null) {
			String[] gmAddrs;
			if ("intra".equalsIgnoreCase(scopeType)){
				gmAddrs = SsoConfigConstants.GMWS_ADDRESSES_INTRA;
			}
			else {
				gmAddrs = SsoConfigConstants.GMWS_ADDRESSES_INTER;
			}
			// A null or empty list throws IllegalArgumentException straight to the caller, because
			// this check sits outside the try.
			if (gmAddrs == null || gmAddrs.length < 1) {
				IllegalArgumentException e = new IllegalArgumentException("[GM Service] ERROR: Failed to get parameters of user webservice server.");
				throw e;
			}
			StringBuffer 	sb = new StringBuffer();
			try {
				for (int i=0; i<gmAddrs.length; i++) {
					try {
						GMServiceServiceLocator ls = new GMServiceServiceLocator();
						URL url = new URL(gmAddrs[i]);
						service = ls.getGMService(url);
						return service;
					}
					catch (Exception e) {
						System.out.println("[GM Service] ERROR: Failed to find service: \"" + gmAddrs[i] + "\".");
						e.printStackTrace();
						// Collects each address's failure message so that the combined exception
						// below reports all of them.
						sb.append(" Failed to find service: "+ gmAddrs[i] + " ." + e.getMessage());
					}
				}

				// Reached only when every address has failed. It is thrown into the catch just
				// below, which prints it, so the method then returns the still-null field.
				Exception	e = new Exception("[GM Service] ERROR: Failed to get services: " + sb.toString());
				throw e;
			}
			catch (Exception e) {
				System.out.println("[GM Service] ERROR: Failed to get services" + e.getMessage());
				e.printStackTrace();
			}
		}
		return service;
	}

	public LdapResultArrayList forceQueryGroups(GroupInfoBean group, String[] attrs) throws RemoteException, UserManageException {
		return UMUtil.ObjectArray2LdapResultArrayList(getService().forceQueryGroups(groupType, scopeType, UMUtil.GroupInfoBean2GIBean(group), attrs));
	}

	public GroupInfoBean getGroupInfo(String dn) throws RemoteException, UserManageException {
		return UMUtil.GIBean2GroupInfoBean(getService().getGroupInfo(groupType, scopeType, dn));
	}


	public boolean isGroupExist(String dn) throws RemoteException, UserManageException {
		return getService().isGroupExist(groupType, scopeType, dn);
	}

	/**
	 * Passes dn and groupDN to the service in that order, after the type and scope.
	 */
	public boolean isGroupMember(String dn, String groupDN) throws RemoteException, UserManageException {
		return getService().isGroupMember(groupType, scopeType, dn, groupDN);
	}

	/**
	 * The three plain listing methods return the service's String arrays directly, without
	 * conversion.
	 */
	public String[] listGroupDynamicUsers(String groupDN) throws RemoteException, UserManageException {
		return getService().listGroupDynamicUsers(groupType, scopeType, groupDN);
	}

	public String[] listGroupStaticUsers(String groupDN) throws RemoteException, UserManageException {
		return getService().listGroupStaticUsers(groupType, scopeType, groupDN);
	}

	public String[] listGroupUsers(String groupDN) throws RemoteException, UserManageException {
		return getService().listGroupUsers(groupType, scopeType, groupDN);
	}
	
	public LdapResultArrayList queryGroups(GroupInfoBean group, String[] attrs) throws RemoteException, UserManageException {
		return UMUtil.ObjectArray2LdapResultArrayList(getService().queryGroups(groupType, scopeType, UMUtil.GroupInfoBean2GIBean(group), attrs));
	}

	/**
	 * The filter overloads send the filter string unchanged, with no bean conversion.
	 */
	public LdapResultArrayList forceQueryGroups(String filter, String[] attrs) throws RemoteException, UserManageException {
		return UMUtil.ObjectArray2LdapResultArrayList(getService().forceQueryGroups(groupType, scopeType, filter, attrs));
	}

	/**
	 * The paged overloads pass pagebegin and maxpagesize straight to the service, which interprets
	 * them.
	 */
	public LdapResultArrayList listGroupDynamicUsers(String groupDN, int pagebegin, int maxpagesize) throws RemoteException, UserManageException {
		return UMUtil.ObjectArray2LdapResultArrayList(getService().listGroupDynamicUsers(groupType, scopeType, groupDN, pagebegin, maxpagesize));
	}

	public LdapResultArrayList listGroupStaticUsers(String groupDN, String filter, int pagebegin, int maxpagesize) throws RemoteException, UserManageException {
		return UMUtil.ObjectArray2LdapResultArrayList(getService().listGroupStaticUsers(groupType, scopeType, groupDN, filter, pagebegin, maxpagesize));
	}

	public LdapResultArrayList queryGroups(GroupInfoBean group, String[] attrs, int pagebegin, int maxpagesize) throws RemoteException, UserManageException {
		return UMUtil.ObjectArray2LdapResultArrayList(getService().queryGroups(groupType, scopeType, UMUtil.GroupInfoBean2GIBean(group), attrs, pagebegin, maxpagesize));
	}

	/**
	 * isContinue is forwarded unchanged; what it does is decided by the service.
	 */
	public LdapResultArrayList queryGroups(GroupInfoBean group, String[] attrs, int pagebegin, int maxpagesize, boolean isContinue) throws RemoteException, UserManageException {
		return UMUtil.ObjectArray2LdapResultArrayList(getService().queryGroups(groupType, scopeType, UMUtil.GroupInfoBean2GIBean(group), attrs, pagebegin, maxpagesize, isContinue));
	}

	public LdapResultArrayList queryGroups(String filter, String[] attrs) throws RemoteException, UserManageException {
		return UMUtil.ObjectArray2LdapResultArrayList(getService().queryGroups(groupType, scopeType, filter, attrs));
	}

	public LdapResultArrayList queryGroups(String filter, String[] attrs, int pagebegin, int maxpagesize) throws RemoteException, UserManageException {
		return UMUtil.ObjectArray2LdapResultArrayList(getService().queryGroups(groupType, scopeType, filter, attrs, pagebegin, maxpagesize));
	}

	public LdapResultArrayList queryGroups(String filter, String[] attrs, int pagebegin, int maxpagesize, boolean isContinue) throws RemoteException, UserManageException {
		return UMUtil.ObjectArray2LdapResultArrayList(getService().queryGroups(groupType, scopeType, filter, attrs, pagebegin, maxpagesize, isContinue));
	}
}
