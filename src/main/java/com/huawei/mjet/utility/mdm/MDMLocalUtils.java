/*
 * Saves and reads a device id, an account, an RSA-labelled password, a sync flag and a timestamp
 * in the "mjet_preferences" shared preferences file, with one setter and one getter per key. Each
 * setter writes its single entry with commit, which blocks until the write finishes. Each getter
 * returns a fixed default when its key has never been written.
 */
package com.huawei.mjet.utility.mdm;

import android.content.Context;
import android.content.SharedPreferences;

public class MDMLocalUtils {
	private static String KEY_MDM_MODIFY_TIMESTAP = "SP_MDM_MODIFY_TIMESTAP";
	private static String KEY_COPY_ACCOUNT = "SP_W3_ACCOUNT";
	private static String KEY_COPY_RSA_PASSWORD = "SP_RSA_MJET_PASSWORD";
	private static String KEY_COPY_PASSWORD_SYN = "SP_PASSWORD_SYN";
	private static String KEY_COPY_DEVICE_ID = "SP_DEVICE_ID";
	
	public static String ADDOMAIN_PASSWORD = "";
	public static String MDM_PASSWORD = "";
	public static boolean ISRSAPASSWORD = true;

	public static void setCopyDeviceID(Context context, String deviceId) {
		// Every method opens the same file name, so all five keys live in one preferences file. A
		// read sees whatever any setter here last committed.
		SharedPreferences sp = context.getSharedPreferences(
				"mjet_preferences", Context.MODE_APPEND);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(KEY_COPY_DEVICE_ID, deviceId);
		// commit writes synchronously and returns whether it succeeded. The setters here return
		// nothing, so that result does not reach callers.
		editor.commit();
	}

	public static String getCopyDeviceID(Context context) {
		SharedPreferences sp = context.getSharedPreferences(
				"mjet_preferences", Context.MODE_APPEND);
		// A key that was never set reads back as the empty string, so callers cannot tell an unset
		// id from one saved as empty.
		String deviceId = sp.getString(KEY_COPY_DEVICE_ID, "");
		return deviceId;
	}
	
	public static void setCopyPasswordSYN(Context context, boolean isSyn) {
		SharedPreferences sp = context.getSharedPreferences(
				"mjet_preferences", Context.MODE_APPEND);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(KEY_COPY_PASSWORD_SYN, isSyn);
		editor.commit();
	}

	public static boolean getCopyPasswordSYN(Context context) {
		SharedPreferences sp = context.getSharedPreferences(
				"mjet_preferences", Context.MODE_APPEND);
		// Defaults to false when the flag has never been saved.
		boolean isSyn = sp.getBoolean(KEY_COPY_PASSWORD_SYN, false);
		return isSyn;
	}
	public static void setTimestap(Context context, String timestap) {
		SharedPreferences sp = context.getSharedPreferences(
				"mjet_preferences", Context.MODE_APPEND);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(KEY_MDM_MODIFY_TIMESTAP, timestap);
		editor.commit();
	}

	public static String getTimestap(Context context) {
		SharedPreferences sp = context.getSharedPreferences(
				"mjet_preferences", Context.MODE_APPEND);
		// The timestamp is stored and returned as an opaque string, with no parsing or format
		// check.
		String timestap = sp.getString(KEY_MDM_MODIFY_TIMESTAP, "");
		return timestap;
	}

	public static void setCopyAccount(Context context, String account) {
		SharedPreferences sp = context.getSharedPreferences(
				"mjet_preferences", Context.MODE_APPEND);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(KEY_COPY_ACCOUNT, account);
		editor.commit();
	}

	public static String getCopyAccount(Context context) {
		SharedPreferences sp = context.getSharedPreferences(
				"mjet_preferences", Context.MODE_APPEND);
		String account = sp.getString(KEY_COPY_ACCOUNT, "");
		return account;
	}

	public static void setCopyRSAPassword(Context context, String rsaPassword) {
		SharedPreferences sp = context.getSharedPreferences(
				"mjet_preferences", Context.MODE_APPEND);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(KEY_COPY_RSA_PASSWORD, rsaPassword);
		editor.commit();
	}

	public static String getCopyRSAPassword(Context context) {
		SharedPreferences sp = context.getSharedPreferences(
				"mjet_preferences", Context.MODE_APPEND);
		String rsaPassword = sp.getString(KEY_COPY_RSA_PASSWORD, "");
		return rsaPassword;
	}
}
