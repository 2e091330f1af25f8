package com.huawei.mjet.login.multiform.model;

import java.io.Serializable;

/**
 * Information about the user password expired
 *
 */
public class MPAccountExpiredInfo implements Serializable {
	/**
	 * Kept fixed because this object is written into MPLoginResult parcels with writeSerializable
	 * and read back by cast.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Whether the user password is expired
	 */
	private boolean isExpired = false;

	/**
	 * Specific information expires
	 */
	private String expiredInfo = null;

	public String getExpiredInfo() {
		return expiredInfo;
	}

	public boolean isExpired() {
		return isExpired;
	}

	public void setExpired(boolean isExpired) {
		this.isExpired = isExpired;
	}

	public void setExpiredInfo(String expiredInfo) {
		this.expiredInfo = expiredInfo;
	}
}
