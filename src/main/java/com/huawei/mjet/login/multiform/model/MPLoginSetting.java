package com.huawei.mjet.login.multiform.model;

import java.io.Serializable;

/**
 * Client login policy settings
 *
 */
public class MPLoginSetting implements Serializable {
	/**
	 * Must stay Serializable because MPLoginParams is Serializable and holds this object as a
	 * field.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Whether to automatically manage user name and password
	 */
	private boolean isSaveUserAndPassword = true;
	
	/**
	 * Whether to automatically log in, the default values are: false
	 */
	private boolean isAutoLogin = false;
	
	/**
	 * Whether login or logout login on this configuration, the default value is false
	 */
	private boolean isLogout = false;
	
	/**
	 * Whether AES key handshake
	 */
	private boolean isNeedAESKey = false;
	
	/**
	 * Whether to display login progress dialog
	 */
	private boolean isShowProgressDialog = true;

	/**
	 * 登录地址
	 */
	private String loginUrl = null;
	
	/**
	 * Whether to use dynamic RSA public key encrypted passwords
	 */
	private boolean isRSAPassword = false;

	/**
	 * Null until set. No default URL is kept here.
	 */
	public String getLoginUrl() {
		return loginUrl;
	}

	public boolean isAutoLogin() {
		return isAutoLogin;
	}

	public boolean isLogout() {
		return isLogout;
	}
	
	public boolean isNeedAESKey() {
		return isNeedAESKey;
	}
	
	public boolean isRSAPassword() {
		return isRSAPassword;
	}

	public boolean isSaveUserAndPassword() {
		return isSaveUserAndPassword;
	}

	public boolean isShowProgressDialog() {
		return isShowProgressDialog;
	}

	public void setAutoLogin(boolean isAutoLogin) {
		this.isAutoLogin = isAutoLogin;
	}

	public void setLoginUrl(String loginUrl) {
		this.loginUrl = loginUrl;
	}

	public void setLogout(boolean isLogout) {
		this.isLogout = isLogout;
	}

	public void setNeedAESKey(boolean isNeedAESKey) {
		this.isNeedAESKey = isNeedAESKey;
	}

	public void setRSAPassword(boolean isRSAPassword) {
		this.isRSAPassword = isRSAPassword;
	}
	
	public void setSaveUserAndPassword(boolean isSaveUserAndPassword) {
		this.isSaveUserAndPassword = isSaveUserAndPassword;
	}
	
	public void setShowProgressDialog(boolean isShowProgressDialog) {
		this.isShowProgressDialog = isShowProgressDialog;
	}
}
