/*
 * Wraps a group-management web service behind typed Java calls for one group type and one network
 * scope. The first call to any query method goes through getService, which tries the configured
 * endpoint addresses for the current scope in order and keeps the first stub it builds. Every
 * later call reuses that stub. Each public method forwards groupType and scopeType plus its own
 * arguments to the stub. It converts a GroupInfoBean into the service's bean form on the way in,
 * and an Object[] reply into an LdapResultArrayList on the way out. The scope must be set before
 * the first call, because the cached stub is not rebuilt when scopeType changes.
 */
package com.huawei.it.support.usermanage.helper;

import com.huawei.it.sso.base.SsoConfigConstants;
import com.huawei.it.sso.filter.util.SsoConstants;
import com.huawei.it.ssows.service.GMService;
import com.huawei.it.ssows.service.GMServiceServiceLocator;
import com.huawei.it.ssows.util.UMUtil;

import java.net.URL;

public class GroupManageDelegateCommon {
		
	/**
	 * Lazily built stub, null until getService succeeds; once set, it is reused for every call on
	 * this instance.
	 */
	private GMService service = null;
	
	/**
	 * Passed unchanged as the first argument of every service call.
	 */
	public String groupType;
	
	/**
	 * The match is case-insensitive: only "intra" selects the intranet address list, and any other
	 * value, null included, selects the other list.
	 */
	public String scopeType = "intra"; //intra 内网，inter外网
	
	/**
	 * Walks the address list in order and returns at the first address whose URL parses and whose
	 * stub the locator builds. With two addresses where the first fails, the first failure is
	 * logged and the second one's stub is kept. If every address fails, the messages gathered in
	 * sb go into an exception that is caught just below and logged, and the method returns the
	 * service field still null. A missing or empty list throws IllegalArgumentException instead.
	 */
	private GMService getService() {
		if (service == null) {
			String[] gmwsAddresses = null;
			if ("intra".equalsIgnoreCase(scopeType)) {
				gmwsAddresses = SsoConfigConstants.GMWS_ADDRESSES_INTRA;
			} else {
				gmwsAddresses = SsoConfigConstants.GMWS_ADDRESSES_INTER;
			}	
			if (gmwsAddresses == null || gmwsAddresses.length < 1) {
				throw new IllegalArgumentException("[GM Service] ERROR: Failed to get parameters of user webservice server.");
			}
			StringBuffer sb = new StringBuffer();
			try {
				int i = 0;
				for (i = 0; i < gmwsAddresses.length; i++) {
					try {
						// Assigning the field before returning is what caches the stub for later
						// calls.
						service = new GMServiceServiceLocator().getGMService(new URL(gmwsAddresses[i]));
						return service;
					} catch (Exception e) {
						System.out.println("[GM Service] ERROR: Failed to find service: \"" + gmwsAddresses[i] + "\".");
						e.printStackTrace();
						sb.append(" Failed to find service: " + gmwsAddresses[i] + " ." + e.getMessage());
					}
				}
				// The loop only ends without returning when every address failed, so i equals the
				// length here.
				if (i >= gmwsAddresses.length) {
					throw new Exception("[GM Service] ERROR: Failed to get services: " + sb.toString());
				}
			} catch (Exception ex) {
				System.out.println("[GM Service] ERROR: Failed to get services" + ex.getMessage());
				ex.printStackTrace();
			}
		}
		return service;
	}
    
    /**
     * Takes the scope as given, with no check; null or any value other than "intra" ends up on the
     * external address list in getService.
     */
    public GroupManageDelegateCommon(String sType, String sScopeType) {
        groupType = sType;
        scopeType = sScopeType;
    }
    
    /**
     * The scope comes from the server-wide default when that default is "intra" or "inter".
     * Otherwise group type INTERNET_GROUP picks "inter", and any other group type keeps the field
     * default "intra". For example, a default of "both" with type INTERNET_GROUP gives "inter".
     */
    public GroupManageDelegateCommon(String grpType) {
    	groupType = grpType;
		 if ("intra".equalsIgnoreCase(SsoConstants.SERVER_SCOPE_TYPE_DEFAULT)|| "inter".equalsIgnoreCase(SsoConstants.SERVER_SCOPE_TYPE_DEFAULT)){
			 scopeType = SsoConstants.SERVER_SCOPE_TYPE_DEFAULT;
	     }else if ("INTERNET_GROUP".equalsIgnoreCase(groupType)){
	    	 scopeType = "inter";
	     }
    }
        
    /**
     * Calls the service's forceQueryGroups operation rather than queryGroups; the bean is
     * converted before sending, and the raw Object[] reply becomes an LdapResultArrayList.
     */
    public final LdapResultArrayList forceQueryGroups(GroupInfoBean group, String[] attrs)
            throws java.rmi.RemoteException, UserManageException {
    	
        Object[] ret = getService().forceQueryGroups(groupType, scopeType,
                UMUtil.GroupInfoBean2GIBean(group), attrs);
        
        LdapResultArrayList list = UMUtil.ObjectArray2LdapResultArrayList(ret);
        
        return list;
    }

    public final GroupInfoBean getGroupInfo(String name) 
            throws java.rmi.RemoteException, UserManageException {
    	
        GroupInfoBean retBean = UMUtil.GIBean2GroupInfoBean(getService().getGroupInfo(groupType, scopeType, name));
        
        return retBean;
    }

    public final boolean isGroupExist(String name) 
    		throws java.rmi.RemoteException, UserManageException {
    	
        boolean ok = getService().isGroupExist(groupType, scopeType, name);
        
        return ok;
    }

    public final boolean isGroupMember(String name, String userName)
            throws java.rmi.RemoteException, UserManageException {
    	
        boolean ok = getService().isGroupMember(groupType, scopeType, name, userName);
        
        return ok;
    }

    /**
     * Returns the service's String[] as is, with no conversion, unlike the paged overload that
     * returns an LdapResultArrayList.
     */
    public final String[] listGroupDynamicUsers(String name)
            throws java.rmi.RemoteException, UserManageException {
    	
        String[] ret = getService().listGroupDynamicUsers(groupType, scopeType, name);
        
        return ret;
    }

    public final String[] listGroupStaticUsers(String name)
            throws java.rmi.RemoteException, UserManageException {
    	
        String[] ret = getService().listGroupStaticUsers(groupType, scopeType, name);
        
        return ret;
    }

    public final String[] listGroupUsers(String name) 
            throws java.rmi.RemoteException, UserManageException {
    	
        String[] ret = getService().listGroupUsers(groupType, scopeType, name);
        
        return ret;
    }

    public final LdapResultArrayList queryGroups(GroupInfoBean group, String[] attrs) 
            throws java.rmi.RemoteException, UserManageException {
    	
        Object[] ret = getService().queryGroups(
        		groupType, scopeType, UMUtil.GroupInfoBean2GIBean(group), attrs);
        
        LdapResultArrayList list = UMUtil.ObjectArray2LdapResultArrayList(ret);
        
        return list;
    }

	/**
	 * Filter-string variant: the filter goes to the service as given, without any bean conversion.
	 */
	public final LdapResultArrayList forceQueryGroups(String filter, String[] attrs) 
			throws java.rmi.RemoteException, UserManageException {
		
		Object[] ret = getService().forceQueryGroups(groupType, scopeType, filter, attrs);
		
		LdapResultArrayList list = UMUtil.ObjectArray2LdapResultArrayList(ret);
        
        return list;
	}

    /**
     * Paged variant: start and count are passed through without range checks, and the reply is
     * converted like the query results.
     */
    public final LdapResultArrayList listGroupDynamicUsers(String name, int start, int count) 
    		throws java.rmi.RemoteException, UserManageException {
    	
        Object[] ret = getService().listGroupDynamicUsers(
        		groupType, scopeType, name, start, count);
        
        LdapResultArrayList list = UMUtil.ObjectArray2LdapResultArrayList(ret);
        
        return list;
    }

	/**
	 * Here attrs is a single String, not an array, and is forwarded as is.
	 */
	public final LdapResultArrayList listGroupStaticUsers(String name, String attrs, int start, int count) 
			throws java.rmi.RemoteException, UserManageException {
    	
        Object[] ret = getService().listGroupStaticUsers(
        		groupType, scopeType, name, attrs, start, count);
        
        LdapResultArrayList list = UMUtil.ObjectArray2LdapResultArrayList(ret);
        
        return list;
    }

    public final LdapResultArrayList queryGroups(GroupInfoBean group, String[] attrs, int start, int count) 
    		throws java.rmi.RemoteException, UserManageException {
    	
        Object[] ret = getService().queryGroups(
        		groupType, scopeType, UMUtil.GroupInfoBean2GIBean(group), attrs, start, count);
        
        LdapResultArrayList list = UMUtil.ObjectArray2LdapResultArrayList(ret);
        
        return list;
    }
    
    

    /**
     * includeUserInfo is forwarded as the last service argument; the other arguments match the
     * paged bean overload.
     */
    public final LdapResultArrayList queryGroups(GroupInfoBean group, String[] attrs, int start, int count, boolean includeUserInfo) 
    		throws java.rmi.RemoteException, UserManageException {
    	
        Object[] ret = getService().queryGroups(
        		groupType, scopeType, UMUtil.GroupInfoBean2GIBean(group), attrs, start, count, includeUserInfo);
        
        LdapResultArrayList list = UMUtil.ObjectArray2LdapResultArrayList(ret);
        
        return list;
    }

    public final LdapResultArrayList queryGroups(String filter, String[] attrs) 
    		throws java.rmi.RemoteException, UserManageException {
    	
        Object[] ret = getService().queryGroups(
        		groupType, scopeType, filter, attrs);
        
        LdapResultArrayList list = UMUtil.ObjectArray2LdapResultArrayList(ret);
        
        return list;
    }

    public final LdapResultArrayList queryGroups(String filter, String[] attrs, int start, int count) 
    		throws java.rmi.RemoteException, UserManageException {
    	
        Object[] ret = getService().queryGroups(groupType, scopeType,
                filter, attrs, start, count);
        
        LdapResultArrayList list = UMUtil.ObjectArray2LdapResultArrayList(ret);
        
        return list;
    }

    /**
     * Same as the paged filter overload, with includeUserInfo appended as the last service
     * argument.
     */
    public final LdapResultArrayList queryGroups(String filter, String[] attrs, int start, int count, boolean includeUserInfo) 
    		throws java.rmi.RemoteException, UserManageException {
    	
        Object[] ret = getService().queryGroups(groupType, scopeType,
                filter, attrs, start, count, includeUserInfo);
        
        LdapResultArrayList list = UMUtil.ObjectArray2LdapResultArrayList(ret);
        
        return list;
    }
}
