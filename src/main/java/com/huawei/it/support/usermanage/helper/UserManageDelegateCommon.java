/*
 * Calls a remote user-management web service for one user type and scope. It covers
 * authentication, password and email checks, account, expiry and IP status, user attributes,
 * groups and directory searches. The constructors choose the scope, and each public operation goes
 * through getService, which on first use tries the configured addresses for that scope in order
 * and caches the first stub obtained. userType and scopeType are public and read on each call, but
 * the address list is fixed by the scope seen on the first getService call. Public operations are
 * final, so subclasses can add methods but cannot change these calls.
 */
package com.huawei.it.support.usermanage.helper;

import com.huawei.it.sso.base.SsoConfigConstants;
import com.huawei.it.sso.filter.util.SsoConstants;
import com.huawei.it.ssows.service.UMService;
import com.huawei.it.ssows.service.UMServiceServiceLocator;
import com.huawei.it.ssows.util.UMUtil;

import java.net.URL;
import java.rmi.RemoteException;
import java.text.SimpleDateFormat;
import java.util.HashMap;

/**
 * <p>Title: 用户管理接口</p>
 *
 * <p>Description: 通过WebService方式调用用户管理服务</p>
 */
public class UserManageDelegateCommon {

	/**
	 * Public and mutable: a later assignment changes the scope sent with subsequent calls, but
	 * once a stub is cached it no longer changes the address list.
	 */
	public String scopeType = "intra";
	/**
	 * Stub cached by getService; it stays null until an address succeeds, and remains null if all
	 * fail.
	 */
	private UMService service = null;
	/**
	 * Public and read on every call, so an assignment takes effect on the next request.
	 */
	public String userType;

	/**
	 * <p>初始化用户管理delegate接口</p>
	 * @param userType 用户类型；未配置默认用户域类型时，用户域类型根据userType判断
	 */
	public UserManageDelegateCommon(final String userType) {
		this.userType = userType;
		// A configured default scope of "intra" or "inter", in any case, wins and is stored as
		// configured; the user type is only consulted when that setting holds something else.
		if("intra".equalsIgnoreCase(SsoConstants.SERVER_SCOPE_TYPE_DEFAULT) || 
				"inter".equalsIgnoreCase(SsoConstants.SERVER_SCOPE_TYPE_DEFAULT)){
			this.scopeType = SsoConstants.SERVER_SCOPE_TYPE_DEFAULT;
		}
		else if("INTERNET_USER".equalsIgnoreCase(this.userType) || 
				"INTERNET_INTER_USER".equalsIgnoreCase(this.userType)	||
				"INTERNET_CORP_USER".equalsIgnoreCase(this.userType)){
			// Example: with no usable default scope, user type "INTERNET_USER" gives "inter"; any
			// other type, null included, keeps "intra".
			this.scopeType = "inter";
		}
	}
	
	/**
	 * <p>初始化用户管理delegate接口，显式指定用户类型和用户域类型</p>
	 * @param userType 用户类型
	 * @param scopeType 用户域类型
	 */
	public UserManageDelegateCommon(final String userType, final String scopeType) {
		this.userType = userType;
		// No check is made; any scope other than "intra", ignoring case, makes getService use the
		// inter addresses.
		this.scopeType = scopeType;
	}

	/**
	 * 获取UserManage WebService服务，依次尝试配置的地址
	 */
	private UMService getService() {
		// The lookup runs only while nothing is cached, so the first call's scope picks the
		// address list for the life of the instance.
		if (this.service == null) {
				String[] urlList = null;
				if("intra".equalsIgnoreCase(this.scopeType))
					urlList = SsoConfigConstants.UMWS_ADDRESSES_INTRA;
				else 
					urlList = SsoConfigConstants.UMWS_ADDRESSES_INTER;
				// A missing or empty address list throws IllegalArgumentException rather than
				// leaving the stub null.
				if (urlList==null || urlList.length < 1) 
					throw new IllegalArgumentException("[UM Service] ERROR: Failed to get parameters of user webservice server.");

				int index = 0;
				StringBuffer errMsg = new StringBuffer();
				try {
					// Addresses are tried in order, and the first that yields a stub is cached and
					// returned. Each failure is logged and its message added to errMsg before the
					// next address is tried.
					for (; index < urlList.length; index++) {
						try {
							UMServiceServiceLocator loc = new UMServiceServiceLocator();
							this.service = loc.getUMService(new URL(urlList[index]));
							return service;
						} catch (Exception e) {
							System.out.println("[UM Service] ERROR: Failed to find service: \"" + urlList[index] + "\".");
							e.printStackTrace();
							errMsg.append(" Failed to find service: " + urlList[index] + " ." + e.getMessage());
						}
					}
					// Reached only after every address failed; the outer catch just below logs
					// this combined message, and the method then returns the still-null field.
					if(index >= urlList.length)
						throw new Exception("[UM Service] ERROR: Failed to get services: " + errMsg.toString());
				} catch (Exception e) {
					System.out.println("[UM Service] ERROR: Failed to get services" + e.getMessage());
					e.printStackTrace();
				}
			
		}

		// Cached stub, or null when every address failed.
		return this.service;
	}

	/**
	 * 转义LDAP过滤器值中的特殊字符
	 */
	private static String escapeFilterValue(String value) {
		// Filter-special characters become a backslash plus two hex digits and other characters
		// are copied; for example (x)\ becomes \28x\29\5c.
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
				case '\\': sb.append("\\5c"); break;
				case '*': sb.append("\\2a"); break;
				case '(': sb.append("\\28"); break;
				case ')': sb.append("\\29"); break;
				case '\0': sb.append("\\00"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Demo entry point that queries uid u00001 and prints the first displayname value.
	 */
	public static void main(String[] args) {
		String[] aAttributes = {"uid", "cn", "displayname", "departmentname", "isaccountenabled","mail"};
		try {
			UserInfoBean ui = new UserInfoBean("INTRANET_USER");
			ui.setUid("u00001");
	    	UserManageDelegateCommon md = new UserManageDelegateCommon("INTERNET_CORP_USER");
	    	LdapResultArrayList llist = md.queryUsers(ui, aAttributes);
	    	// The casts expect each row to be a HashMap from attribute name to an Object[] of
	    	// values.
	    	System.out.println(((Object[])(((HashMap<String, Object>)llist.get(0)).get("displayname")))[0]);
    	} catch (RemoteException e) {
    		e.printStackTrace();
		} catch (UserManageException e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * 验证用户的登录信息。
	 * <p>根据用户名、密码和客户端IP地址验证用户的有效性，并返回用户的基本信息。
	 * @param uid 用户uid。作为用户的唯一标识。
	 * @param password 密码
	 * @param ip 请求用户的IP地址。
	 * @param activeLogin 是否主动登录
	 * @return 用户基本信息
	 * @throws UserManageException 业务异常
	 * @throws RemoteException 远程访问异常
	 */
	final public UserInfoBean authenticate(String uid, byte[] password, String ip, boolean activeLogin)
			throws UserManageException, RemoteException {
		// The password bytes become a String in the platform default charset, and the service's
		// bean is converted to this package's UserInfoBean.
		return UMUtil.UIBean2UserInfoBean(getService().authenticate(userType, this.scopeType, uid, new String(password), ip, activeLogin));		
	}

	/**
	 * 检验Email地址是否与该uid用户相符合。
	 * @param uid 用户帐号
	 * @param emailAddress Email地址
	 * @return 检验结果
	 * @throws UserManageException
	 * @throws RemoteException
	 */
	public final boolean checkEmail(String uid, String emailAddress)
			throws UserManageException, RemoteException {
		return getService().checkEmail(userType, this.scopeType, uid, emailAddress);
	}

	/**
	 * 检查用户密码。
	 * @param uid 用户帐号
	 * @param password 密码
	 * @return 检查结果
	 * @throws UserManageException
	 * @throws RemoteException
	 */
	public final boolean checkPassword(String uid, byte[] password)
			throws UserManageException, RemoteException {
		// Same default-charset conversion of the password as in authenticate.
		return getService().checkPassword(userType, this.scopeType, uid, new String(password));
	}

	/**
	 * 检查用户密码，与 {@link #checkPassword(String, byte[])} 调用同一服务接口。
	 * @param uid 用户帐号
	 * @param password 密码
	 * @return 检查结果
	 * @throws UserManageException 用户管理异常
	 * @throws RemoteException Web Service远程方法调用异常
	 */
	public final boolean checkPasswordValue(String uid, byte[] password)
			throws UserManageException, RemoteException {
		return getService().checkPassword(userType, this.scopeType, uid, new String(password));
	}

	/**
	 * 获取此用户的账号失效期。
	 * @param uid 用户帐号
	 * @return 账号失效期
	 * @throws UserManageException 用户管理异常
	 * @throws RemoteException Web Service远程方法调用异常
	 */
	public final String getAccountExpiredDate(String uid) throws UserManageException,
			RemoteException {
		return getService().getAccountExpiredDate(userType, this.scopeType, uid);
	}

	/**
	 * 获取用户所在的用户组。
	 * @param uid 用户帐号
	 * @return 用户组
	 * @throws UserManageException 用户管理异常
	 * @throws RemoteException Web Service远程方法调用异常
	 */
	public final String[] getGroups(String uid) throws UserManageException,
			RemoteException {
		// Only the uid is sent; the user type and scope play no part beyond getService's choice of
		// address list.
		return getService().getGroups(uid);
	}

	/**
	 * 获取用户最后一次修改密码时间。
	 * @param uid 用户帐号
	 * @return 最后一次修改密码时间
	 * @throws UserManageException 用户管理异常
	 * @throws RemoteException Web Service远程方法调用异常
	 */
	public final String getLastPasswordChangedDate(String uid)
			throws UserManageException, RemoteException {
		return getService().getLastPasswordChangedDate(userType, this.scopeType, uid);
	}

	/**
	 * Lists PortalPerson entries created within a day range, optionally of one employee type, by
	 * building an LDAP filter and sending it through forceQueryUsers with this instance's user
	 * type and scope.
	 */
	public final LdapResultArrayList getLastestCreateUser(String[] attributes, String strEmpType,
			String createTimeFrom, String createTimeEnd) throws UserManageException,
			RemoteException {
		String createTimeFromPara = null;
		String createTimeToPara = null;
		try {
			SimpleDateFormat sdfIn = new SimpleDateFormat("yyyy-MM-dd");
			SimpleDateFormat sdfOut = new SimpleDateFormat("yyyyMMdd");
		
			// The start day must parse as yyyy-MM-dd; an empty or malformed value becomes
			// UserManageException in the catch below. The value is rewritten as yyyyMMdd followed
			// by a midnight time suffix, making an inclusive lower bound.
			createTimeFromPara = sdfOut.format(sdfIn.parse(createTimeFrom)) + "000000.000000Z";
			// A blank end day means no upper bound.
			if(createTimeEnd != null && createTimeEnd.trim().length() > 0)
				createTimeToPara = sdfOut.format(sdfIn.parse(createTimeEnd)) + "000000.000000Z";
			else
				createTimeToPara = null;
		} catch (Exception e) {
			throw new UserManageException("Invalid Parameter Valud in UserManageDelegate.getLastestCreateUser modifyTime format error");
		}

		String sfilter = "(&(objectclass=PortalPerson)";
		if(strEmpType != null && strEmpType.trim().length() > 0){
			// Escaping makes characters such as * or ) match literally in the employee type.
			sfilter = "(&(objectclass=PortalPerson)(employeetype=" + escapeFilterValue(strEmpType) + ")";
		}
		if(createTimeFrom != null && createTimeFrom.trim().length() > 0)
			sfilter = sfilter + "(createtimestamp>=" + createTimeFromPara + ")";
		// This bound is midnight at the start of the end day, so later times on that day are
		// excluded.
		if(createTimeEnd != null && createTimeEnd.trim().length() > 0)
			sfilter = sfilter + "(createtimestamp<=" + createTimeToPara + ")";

		// Example: no type with both days gives
		// (&(objectclass=PortalPerson)(createtimestamp>=<from>000000.000000Z)(createtimestamp<=<end>000000.000000Z)).
		sfilter = sfilter + ")"; 
		return UMUtil.ObjectArray2LdapResultArrayList(getService().forceQueryUsers(userType, this.scopeType, sfilter, attributes));
	}

	/**
	 * Uses the same filter construction as getLastestCreateUser, applied to modifytimestamp to
	 * find entries changed within the day range.
	 */
	public final LdapResultArrayList getLastestModifiedUser(String[] attributes, String strEmpType,
			String modifyTimeFrom, String modifyTimeEnd) throws UserManageException,
			RemoteException {
		String modifyTimeFromPara = null;
		String modifyTimeToPara = null;
		try {
			SimpleDateFormat sdfIn = new SimpleDateFormat("yyyy-MM-dd");
			SimpleDateFormat sdfOut = new SimpleDateFormat("yyyyMMdd");
		
			// A required start day; failure to parse it ends in UserManageException.
			modifyTimeFromPara = sdfOut.format(sdfIn.parse(modifyTimeFrom)) + "000000.000000Z";
			if(modifyTimeEnd != null && modifyTimeEnd.trim().length() > 0)
				modifyTimeToPara = sdfOut.format(sdfIn.parse(modifyTimeEnd)) + "000000.000000Z";
			else
				modifyTimeToPara = null;
		} catch (Exception e) {
			throw new UserManageException("Invalid Parameter Valud in UserManageDelegate.getLastestModifiedUser modifyTime format error");
		}
		
		String sfilter = "(&(objectclass=PortalPerson)";
		if(strEmpType != null && strEmpType.trim().length() > 0){
			sfilter = "(&(objectclass=PortalPerson)(employeetype=" + escapeFilterValue(strEmpType) + ")";
		}
		if(modifyTimeFrom != null && modifyTimeFrom.trim().length() > 0)
			sfilter = sfilter + "(modifytimestamp>=" + modifyTimeFromPara + ")";
		// Upper bound at midnight starting the end day, so later changes that day are not matched.
		if(modifyTimeEnd != null && modifyTimeEnd.trim().length() > 0)
			sfilter = sfilter + "(modifytimestamp<=" + modifyTimeToPara + ")";

		sfilter = sfilter + ")"; 
		return UMUtil.ObjectArray2LdapResultArrayList(getService().forceQueryUsers(userType, this.scopeType, sfilter, attributes));
	}

	/**
	 * 获取用户信息。
	 * @param uid 用户帐号
	 * @return 用户信息
	 * @throws UserManageException 用户管理异常
	 * @throws RemoteException Web Service远程方法调用异常
	 */
	public final UserInfoBean getUserInfo(String uid) throws UserManageException,
			RemoteException {
		return UMUtil.UIBean2UserInfoBean(getService().getUserInfo(userType, this.scopeType, uid));
	}

	/**
	 * 判断用户的账号是否有效。
	 * @param uid 用户帐号
	 * @return 用户账号是否有效
	 * @throws UserManageException 用户管理异常
	 * @throws RemoteException Web Service远程方法调用异常
	 */
	public final boolean isAccountValid(String uid) throws UserManageException,
			RemoteException {
		return getService().isAccountValid(userType, this.scopeType, uid);
	}

	/**
	 * 判断用户是否过期。
	 * @param uid 用户帐号
	 * @return 是否过期
	 * @throws UserManageException 用户管理异常
	 * @throws RemoteException Web Service远程方法调用异常
	 */
	public final boolean isAccoutExpired(String uid) throws UserManageException,
			RemoteException {
		return getService().isAccoutExpired(userType, this.scopeType, uid);
	}

	/**
	 * 判断用户IP是否可用。
	 * <p>该接口用于验证用户登录客户端IP地址的有效性。
	 * @param uid 用户帐号
	 * @return 用户IP是否可用
	 * @throws UserManageException 用户管理异常
	 * @throws RemoteException Web Service远程方法调用异常
	 */
	public final boolean isIPValid(String uid, String memo)
			throws UserManageException, RemoteException {
		// memo is forwarded unchanged to the service.
		return getService().isIPValid(userType, this.scopeType, uid, memo);
	}

	/**
	 * 判断用户是否存在。
	 * @param uid 用户帐号
	 * @return 用户是否存在
	 * @throws UserManageException 用户管理异常
	 * @throws RemoteException Web Service远程方法调用异常
	 */
	public final boolean isUserExist(String uid) throws UserManageException,
			RemoteException {
		return getService().isUserExist(userType, this.scopeType, uid);
	}

	/**
	 * 根据用户提供的属性，查询用户的其它属性。
	 * @param userinfo 查询条件
	 * @param attributes 要返回的属性
	 * @return 用户查询信息
	 * @throws UserManageException 用户管理异常
	 * @throws RemoteException Web Service远程方法调用异常
	 */
	public final LdapResultArrayList queryUsers(UserInfoBean userinfo,
			String[] attributes) throws UserManageException, RemoteException {
		// UMUtil converts the query bean into the service's form and turns the returned object
		// array into an LdapResultArrayList.
		return UMUtil.ObjectArray2LdapResultArrayList(getService().queryUsers(
			userType, this.scopeType, UMUtil.UserInfoBean2UIBean(userinfo), attributes));
	}
	
	/**
	 * 获取用户的指定属性信息。
	 * @param uid 用户帐号
	 * @param userArray 要返回的属性
	 * @return 用户信息
	 * @throws UserManageException 用户管理异常
	 * @throws RemoteException Web Service远程方法调用异常
	 */
	public final UserInfoBean getUserInfo(String uid, String[] userArray)
			throws UserManageException, RemoteException {
		return UMUtil.UIBean2UserInfoBean(getService().getUserInfo(userType, this.scopeType,uid, userArray));
	}

	/**
	 * pageIndex, pageSize and isEncoded pass straight to the service, which sets their base and
	 * limits.
	 */
	public final LdapResultArrayList queryUsers(UserInfoBean userinfo,
			String[] aAttributes, int pageIndex, int pageSize,
			boolean isEncoded) throws UserManageException, RemoteException {
		return UMUtil.ObjectArray2LdapResultArrayList(getService().queryUsers(
			userType, this.scopeType, UMUtil.UserInfoBean2UIBean(userinfo),
				aAttributes, pageIndex, pageSize, isEncoded));
	}

	public final LdapResultArrayList queryUsers(UserInfoBean userinfo,
			String[] aAttributes, int pageIndex, int pageSize)
			throws UserManageException, RemoteException {
		return UMUtil.ObjectArray2LdapResultArrayList(getService().queryUsers(
			userType, this.scopeType, UMUtil.UserInfoBean2UIBean(userinfo),
				aAttributes, pageIndex, pageSize));
	}

	/**
	 * The filter is sent exactly as given, with no escaping and without the user type or scope;
	 * only the address list depends on the scope.
	 */
	public final LdapResultArrayList queryUsers(String filter, String[] aAttributes)
			throws UserManageException, RemoteException {
		return UMUtil.ObjectArray2LdapResultArrayList(getService().queryUsers(filter, aAttributes));
	}

	public final LdapResultArrayList queryUsers(String filter, String[] aAttributes,
			int pageIndex, int pageSize) throws UserManageException,
			RemoteException {
		return UMUtil.ObjectArray2LdapResultArrayList(getService().queryUsers(filter, aAttributes, pageIndex,
				pageSize));
	}

	/**
	 * Paged raw-filter form that also passes isEncoded through unchanged.
	 */
	public final LdapResultArrayList queryUsers(String filter, String[] aAttributes,
			int pageIndex, int pageSize, boolean isEncoded)
			throws UserManageException, RemoteException {
		return UMUtil.ObjectArray2LdapResultArrayList(getService().queryUsers(filter, aAttributes, pageIndex,
				pageSize, isEncoded));
	}
}
