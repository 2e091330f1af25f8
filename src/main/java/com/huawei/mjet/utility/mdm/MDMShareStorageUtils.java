/*
 * Reads and writes account, password, device id, sync-flag and last-writer entries through the
 * IDeskService shared storage API. The entries are kept under a group name that depends on the
 * debug mode. Each method gets the IVpnApiService for the given context and calls
 * iDesk_shareStorage_SetGroupItem or iDesk_shareStorage_GetGroupItem with getGroup's result and a
 * fixed key. setValue and getValue accept any key. Boolean flags are stored as the strings "1" and
 * "0".
 */
package com.huawei.mjet.utility.mdm;

import android.content.Context;

import com.huawei.idesk.sdk.IDeskService;
import com.huawei.idesk.sdk.server.IVpnApiService;
import com.huawei.mjet.utility.Commons;

public class MDMShareStorageUtils {
	private static String KEY_SSO_GROUP = "HW_SSO_GROUP";
	private static String KEY_DEVICE_ID = "HW_DEVICE_ID";
	private static String KEY_ACCOUNT = "HW_W3_ACCOUNT";
	private static String KEY_PASSWORD = "HW_W3_MDM_PASSWORD";
	private static String KEY_RSA_PASSWORD = "HW_W3_RSA_MJET_PASSWORD";
	private static String KEY_RSA__MCLOUD_PASSWORD = "HW_W3_RSA_MCLOUD_PASSWORD";

	private static String KEY_PASSWORD_SYN = "HW_W3_MDM_MJET_PASSWORD_SYN";
	private static String KEY_MCLOUD_PASSWORD_SYN = "HW_W3_MDM_MCLOUD_PASSWORD_SYN";
	
	private static String KEY_AD_DOMAIN_PASSWORD = "HW_AD_MDM_PASSWORD";
	
	private static String KEY_LAST_WRITE_APP = "HW_LAST_WRITE_APP";

	// group name depends on debug mode: 11 uat, 12 sit, others release
	private static String getGroup(Context context) {
		// Starts from the plain group name, which is kept for mode 13 and for any mode without a
		// case. For example, mode 11 yields "uat_HW_SSO_GROUP" and mode 12 yields
		// "sit_HW_SSO_GROUP".
		String group = KEY_SSO_GROUP;
		switch (Commons.getDebugMode(context)) {
		case 11:
			group = "uat_" + KEY_SSO_GROUP;
			break;
		case 12:
			group = "sit_" + KEY_SSO_GROUP;
			break;
		case 13:
			group = KEY_SSO_GROUP;
			break;
		}
		return group;
	}
	
	
	/**
	 * Writes under any key in the same group as the named accessors, so passing one of their key
	 * strings replaces that entry.
	 */
	public static void setValue(Context context, String key, String value) {
		IVpnApiService idesk = IDeskService.iDeskVpnApi(context);
		// The group is computed again on each call, so a value written in one debug mode is found
		// only when reading under the same mode.
		idesk.iDesk_shareStorage_SetGroupItem(getGroup(context), key, value);
	}
	
	public static String getValue(Context context, String key) {
		IVpnApiService idesk = IDeskService.iDeskVpnApi(context);
		// Returns whatever the SDK returns for the item, with no default added here.
		String value = idesk.iDesk_shareStorage_GetGroupItem(getGroup(context), key);
		return value;
	}

	
	public static void setMDMAccount(Context context, String account) {
		IVpnApiService idesk = IDeskService.iDeskVpnApi(context);
		idesk.iDesk_shareStorage_SetGroupItem(getGroup(context), KEY_ACCOUNT, account);
	}

	public static String getMDMAccount(Context context) {
		IVpnApiService idesk = IDeskService.iDeskVpnApi(context);
		String account = idesk.iDesk_shareStorage_GetGroupItem(getGroup(context), KEY_ACCOUNT);
		return account;
	}

	public static void setMDMPassword(Context context, String password) {
		IVpnApiService idesk = IDeskService.iDeskVpnApi(context);
		idesk.iDesk_shareStorage_SetGroupItem(getGroup(context), KEY_PASSWORD, password);
	}

	public static String getMDMPassword(Context context) {
		IVpnApiService idesk = IDeskService.iDeskVpnApi(context);
		String password = idesk.iDesk_shareStorage_GetGroupItem(getGroup(context), KEY_PASSWORD);
		return password;
	}

	public static void setMDMRSAPassword(Context context, String rsaPassword) {
		IVpnApiService idesk = IDeskService.iDeskVpnApi(context);
		idesk.iDesk_shareStorage_SetGroupItem(getGroup(context), KEY_RSA_PASSWORD, rsaPassword);
	}

	public static String getMDMRSAPassword(Context context) {
		IVpnApiService idesk = IDeskService.iDeskVpnApi(context);
		String rsaPassword = idesk.iDesk_shareStorage_GetGroupItem(getGroup(context), KEY_RSA_PASSWORD);
		return rsaPassword;
	}
	/**
	 * Uses its own key, so this value is stored apart from the one written by setMDMRSAPassword.
	 */
	public static void setMDMMcloudRSAPassword(Context context, String rsaPassword) {
		IVpnApiService idesk = IDeskService.iDeskVpnApi(context);
		idesk.iDesk_shareStorage_SetGroupItem(getGroup(context), KEY_RSA__MCLOUD_PASSWORD, rsaPassword);
	}

	public static String getMDMMcloudRSAPassword(Context context) {
		IVpnApiService idesk = IDeskService.iDeskVpnApi(context);
		String rsaPassword = idesk.iDesk_shareStorage_GetGroupItem(getGroup(context), KEY_RSA__MCLOUD_PASSWORD);
		return rsaPassword;
	}
	public static void setMDMDeviceId(Context context, String deviceId) {
		IVpnApiService idesk = IDeskService.iDeskVpnApi(context);
		idesk.iDesk_shareStorage_SetGroupItem(getGroup(context), KEY_DEVICE_ID, deviceId);
	}

	public static String getMDMDeviceId(Context context) {
		IVpnApiService idesk = IDeskService.iDeskVpnApi(context);
		String deviceId = idesk.iDesk_shareStorage_GetGroupItem(getGroup(context), KEY_DEVICE_ID);
		return deviceId;
	}
	
	public static void setMDMPasswordSYN(Context context, boolean isSyn) {
		IVpnApiService idesk = IDeskService.iDeskVpnApi(context);
		// True is stored as "1" and false as "0".
		idesk.iDesk_shareStorage_SetGroupItem(getGroup(context), KEY_PASSWORD_SYN, isSyn ? "1" : "0");
	}

	public static boolean getMDMPasswordSYN(Context context) {
		IVpnApiService idesk = IDeskService.iDeskVpnApi(context);
		// Only a stored "0" reads as false. "1", any other text and a null result all read as
		// true, because "0".equals(null) is false. This differs from the local preference flag,
		// which defaults to false.
		boolean isSyn = !"0".equals(idesk.iDesk_shareStorage_GetGroupItem(getGroup(context), KEY_PASSWORD_SYN));
		return isSyn;
	}
	
	public static void setMDMMCloudPasswordSYN(Context context, boolean isSyn) {
		IVpnApiService idesk = IDeskService.iDeskVpnApi(context);
		idesk.iDesk_shareStorage_SetGroupItem(getGroup(context), KEY_MCLOUD_PASSWORD_SYN, isSyn ? "1" : "0");
	}

	public static boolean getMDMMCloudPasswordSYN(Context context) {
		IVpnApiService idesk = IDeskService.iDeskVpnApi(context);
		// Uses the same rule as getMDMPasswordSYN, applied to the separate MCloud key.
		boolean isSyn = !"0".equals(idesk.iDesk_shareStorage_GetGroupItem(getGroup(context), KEY_MCLOUD_PASSWORD_SYN));
		return isSyn;
	}
	
	public static void setMDMAdDomainPassword(Context context, String adPassword) {
		IVpnApiService idesk = IDeskService.iDeskVpnApi(context);
		idesk.iDesk_shareStorage_SetGroupItem(getGroup(context), KEY_AD_DOMAIN_PASSWORD, adPassword);
	}

	public static String getMDMAdDomainPassword(Context context) {
		IVpnApiService idesk = IDeskService.iDeskVpnApi(context);
		String adPassword = idesk.iDesk_shareStorage_GetGroupItem(getGroup(context), KEY_AD_DOMAIN_PASSWORD);
		return adPassword;
	}
	
	/**
	 * Records the given app string under one shared key, so each write replaces the previous
	 * value.
	 */
	public static void setMDMLastWriteApp(Context context, String app) {
		IVpnApiService idesk = IDeskService.iDeskVpnApi(context);
		idesk.iDesk_shareStorage_SetGroupItem(getGroup(context), KEY_LAST_WRITE_APP, app);
	}

	public static String getMDMLastWriteApp(Context context) {
		IVpnApiService idesk = IDeskService.iDeskVpnApi(context);
		String adPassword = idesk.iDesk_shareStorage_GetGroupItem(getGroup(context), KEY_LAST_WRITE_APP);
		return adPassword;
	}
}
