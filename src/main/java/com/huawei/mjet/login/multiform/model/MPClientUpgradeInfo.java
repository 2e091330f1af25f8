package com.huawei.mjet.login.multiform.model;

import java.io.Serializable;

/**
 * Client Upgrade Information
 *
 */
public class MPClientUpgradeInfo implements Serializable {
	/**
	 * No client upgrade
	 */
	public static final int CLIENT_UPGRADE_TYPE_NONE = 0;
	
	/**
	 * If the client is a normal upgrade, you can skip
	 */
	public static final int CLIENT_UPGRADE_TYPE_NORMAL = 1;
	
	/**
	 * If the client forced to upgrade, does not allow skip
	 */
	public static final int CLIENT_UPGRADE_TYPE_FORCE = 2;
	
	/**
	 * Off-line client upgrade
	 */
	public static final int CLIENT_UPGRADE_TYPE_OFF_LINE = 2;

	/**
	 * Kept fixed because this object is written into MPLoginResult parcels with writeSerializable
	 * and read back by cast.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Whether the need to upgrade client
	 */
	private int upgradeType = CLIENT_UPGRADE_TYPE_NONE;
	
	/**
	 * The latest client version
	 */
	private String latestVersion;
	
	/**
	 * The latest version of client code name
	 */
	private String latestVersionCode;
	
	/**
	 * Upgrade information
	 */
	private String upgradeInfo = null;
	
	/**
	 * Whether you need to verify the client version is valid
	 */
	private boolean needCheckValid = false;
	
	/**
	 * Client MD5 checksum
	 */
	private String clientMD5 = null;

	/**
	 * Null until set. needCheckValid defaults to false.
	 */
	public String getClientMD5() {
		return clientMD5;
	}

	public String getLatestVersion() {
		return latestVersion;
	}

	public String getLatestVersionCode() {
		return latestVersionCode;
	}

	public String getUpgradeInfo() {
		return upgradeInfo;
	}

	/**
	 * Defaults to CLIENT_UPGRADE_TYPE_NONE (0). MPLoginResult reports a normal upgrade only for 1
	 * and a forced one only for 2.
	 */
	public int getUpgradeType() {
		return upgradeType;
	}
	
	public boolean isNeedCheckValid() {
		return needCheckValid;
	}

	public void setClientMD5(String clientMD5) {
		this.clientMD5 = clientMD5;
	}

	public void setLatestVersion(String latestVersion) {
		this.latestVersion = latestVersion;
	}

	public void setLatestVersionCode(String latestVersionCode) {
		this.latestVersionCode = latestVersionCode;
	}

	public void setNeedCheckValid(boolean needCheckValid) {
		this.needCheckValid = needCheckValid;
	}

	public void setUpgradeInfo(String upgradeInfo) {
		this.upgradeInfo = upgradeInfo;
	}

	/**
	 * The value is not range-checked. Anything other than 1 or 2 makes both MPLoginResult upgrade
	 * checks return false, the same as 0.
	 */
	public void setUpgradeType(int upgradeType) {
		this.upgradeType = upgradeType;
	}
}
