/*
 * Holds one user's login data (name forms, passwords, cookie, keys, type and scope) as a
 * Serializable bean. Each String field starts as "" and the length as 0, so getters return ""
 * unless a setter stored null. MPLoginResult parcels it with writeSerializable, and the intranet
 * manager reads its name, type and scope fields from the shared store.
 */
package com.huawei.mjet.login.multiform.model;

import java.io.Serializable;

/**
 * Login result information field description
 *
 */
public class MPLoginUserInfo implements Serializable {
	/**
	 * Serialized copies carry this ID; changing it makes copies written earlier fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Username
	 */
	private String userName = "";
	
	/**
	 * User Password
	 */
	private String userPassword = "";
	
	/**
	 * Exchange password
	 */
	private String userLoginPassword = "";
	
	/**
	 * Dual password
	 */
	private String userDualPassword = "";
	
	/**
	 * Exchange password Length
	 */
	private int userLoginPasswordLength = 0;
	
	/**
	 * One-time login, the server of the RSA public key
	 */
	private String dynamicPublicRSAKey = "";
	
	/**
	 * Client Cookie value
	 */
	private String userCookie = "";
	
	/**
	 * Terminals and the server secret issued
	 */
	private String userAESKey = "";
	
	/**
	 * User Types
	 */
	private String userType = "";
	
	/**
	 * User Permissions
	 */
	private String userScope = "";
	
	/**
	 * User Name in English
	 */
	private String userNameEN = "";
	
	/**
	 * User Name in Chinese
	 */
	private String userNameZH = "";
	
	/**
	 * Back to full Common Name
	 */
	private String userCN = "";
	
	public String getDynamicPublicRSAKey() {
		return dynamicPublicRSAKey;
	}
	
	public String getUserAESKey() {
		return userAESKey;
	}
	
	public String getUserCN() {
		return userCN;
	}
	
	public String getUserCookie() {
		return userCookie;
	}
	
	public String getUserDualPassword() {
		return userDualPassword;
	}
	
	public String getUserLoginPassword() {
		return userLoginPassword;
	}
	
	public int getUserLoginPasswordLength() {
		return userLoginPasswordLength;
	}
	
	public String getUserName() {
		return userName;
	}
	
	public String getUserNameEN() {
		return userNameEN;
	}
	
	public String getUserNameZH() {
		return userNameZH;
	}
	
	public String getUserPassword() {
		return userPassword;
	}
	
	public String getUserScope() {
		return userScope;
	}
	
	public String getUserType() {
		return userType;
	}
	
	public void setDynamicPublicRSAKey(String dynamicPublicRSAKey) {
		this.dynamicPublicRSAKey = dynamicPublicRSAKey;
	}
	
	public void setUserAESKey(String userAESKey) {
		this.userAESKey = userAESKey;
	}
	
	public void setUserCN(String userCN) {
		this.userCN = userCN;
	}
	
	public void setUserCookie(String userCookie) {
		this.userCookie = userCookie;
	}
	
	public void setUserDualPassword(String userDualPassword) {
		this.userDualPassword = userDualPassword;
	}
	
	public void setUserLoginPassword(String userLoginPassword) {
		this.userLoginPassword = userLoginPassword;
	}
	
	/**
	 * Kept separately from the password string and not derived from it here.
	 */
	public void setUserLoginPasswordLength(int userLoginPasswordLength) {
		this.userLoginPasswordLength = userLoginPasswordLength;
	}
	
	public void setUserName(String userName) {
		this.userName = userName;
	}
	
	public void setUserNameEN(String userNameEN) {
		this.userNameEN = userNameEN;
	}
	
	public void setUserNameZH(String userNameZH) {
		this.userNameZH = userNameZH;
	}
	
	public void setUserPassword(String userPassword) {
		this.userPassword = userPassword;
	}
	
	public void setUserScope(String userScope) {
		this.userScope = userScope;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	@Override
	public String toString() {
		// Lists most fields but leaves out the dual password, the password length and the dynamic
		// RSA key.
		return "MPLoginUserInfo [userName=" + userName + ", userPassword=" + userPassword + ", userLoginPassword="
				+ userLoginPassword + ", userCookie=" + userCookie + ", userAESKey=" + userAESKey + ", userType="
				+ userType + ", userScope=" + userScope + ", userNameEN=" + userNameEN + ", userNameZH=" + userNameZH
				+ ", userCN=" + userCN + "]";
	}
}
