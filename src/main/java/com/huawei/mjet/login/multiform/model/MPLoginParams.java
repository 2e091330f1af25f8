/*
 * Holds one login request's user name, password and MPLoginSetting, and is Serializable. It gives
 * a validity check on the two credentials and a toString that joins all three fields.
 */
package com.huawei.mjet.login.multiform.model;

import java.io.Serializable;

/**
 * Object class Field Description -> login parameter field description
 *
 */
public class MPLoginParams implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * 用户名
	 */
	private String userName;
	
	/**
	 * User Password
	 */
	private String password;

	/**
	 * Login policy settings
	 */
	private MPLoginSetting loginSetting;
	
	public MPLoginParams() {
		super();
	}
	
	/**
	 * Instantiate object
	 */
	public MPLoginParams(String userName, String password, MPLoginSetting loginSetting) {
		this();
		
		this.userName = userName;
		this.password = password;
		this.loginSetting = loginSetting;
	}

	public MPLoginSetting getLoginSetting() {
		return loginSetting;
	}

	public String getPassword() {
		return password;
	}

	public String getUserName() {
		return userName;
	}

	/**
	 * Whether the parameter is correct
	 */
	public boolean isValid() {
		// False if either credential is null or ""; a whitespace-only value such as " " still
		// counts as valid.
		if (userName == null || password == null ||
			"".equals(userName) || "".equals(password)) {
			return false;
		} else {
			return true;
		}
	}
	
	public void setLoginSetting(MPLoginSetting loginSetting) {
		this.loginSetting = loginSetting;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	@Override
	public String toString() {
		return "MPLoginParams [userName=" + userName + ", password=" + password + ", loginSetting=" + loginSetting
				+ "]";
	}
}
