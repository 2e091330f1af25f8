/*
 * A serializable record of one login attempt, sent as a JMS object message body and rendered by
 * toString as one comma-separated line.
 */
package com.huawei.it.support.usermanage.helper;

import java.io.Serializable;
import java.util.Date;

public class AuthenticationLogInfoBean implements Serializable {
	private String uid;
	private String loginTime;
	private String ip;
	private boolean isSuccess;
	private String msg;

	/**
	 * The login time defaults to the moment of construction, as Date.toString text; setLoginTime
	 * can replace it.
	 */
	public AuthenticationLogInfoBean() {
		loginTime = new Date().toString();
	}

	public String getIp() {
		return ip;
	}

	public String getLoginTime() {
		return loginTime;
	}

	public String getMsg() {
		return msg;
	}

	public String getUid() {
		return uid;
	}

	public boolean isSuccess() {
		return isSuccess;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public void setLoginTime(String loginTime) {
		this.loginTime = loginTime;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setSuccess(boolean isSuccess) {
		this.isSuccess = isSuccess;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	/**
	 * Produces uid, "from" ip, "at" time, and then "login success" or, on failure, msg. For
	 * example, uid u and ip h give "u,from h,at <time>,login success". A null msg prints as the
	 * text "null".
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer(200);
		sb.append(uid);
		sb.append(",");
		sb.append("from ");
		sb.append(ip);
		sb.append(",");
		sb.append("at ");
		sb.append(loginTime);
		sb.append(",");
		if (isSuccess) {
			sb.append("login success");
		} else {
			sb.append(msg);
		}
		return sb.toString();
	}

}
