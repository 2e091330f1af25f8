/*
 * Holds one app's update details from the store reply and classifies its status code. parse copies
 * each known key as a string, with missing keys becoming empty, and then derives sizeLong from
 * size. isShouldUpate and isMustUpdate test status against the constants below. Only the update
 * URL, tips, size and MD5 have getters.
 */
package com.huawei.mobile.idesk.appstore;

import android.text.TextUtils;

import org.json.JSONObject;

public class StoreApp {

	private static final String KEY_MD5 = "md5";
	private static final String KEY_SIZE = "size";
	private static final String KEY_STATUS = "status";
	private static final String KEY_NEW_VER_NAME = "newVerName";
	private static final String KEY_NEW_VER = "newVer";
	private static final String KEY_TIPZH = "tipZH";
	private static final String KEY_TIPEN = "tipEN";
	private static final String KEY_UPDATE_URL = "updateUrl";
	private static final String KEY_ISTIP = "isTip";
	private String md5;
	private String size;
	/**
	 * The numeric form of size; it stays 0 when size is empty or not a whole number, such as
	 * "1.5MB".
	 */
	private long sizeLong;
	private String status;
	private String newVerName;
	private String newVer;
	private String tipZH;
	private String tipEN;
	private String updateUrl;

	/**
	 * Status codes kept as strings. optString turns a numeric JSON status like 2 into "2", so
	 * equals still matches it.
	 */
	public static final String STATUS_APP_OFF_LINE = "-1";
	public static final String STATUS_APP_NOT_REGISTERED = "-2";
	public static final String STATUS_APP_NO_PERMISSION = "0";
	public static final String STATUS_APP_NO_UPDATE = "1";
	public static final String STATUS_APP_NEED_UPDATE = "2";
	public static final String STATUS_APP_NEED_UPDATE_NONE_PERMISSION = "3";
	public static final String STATUS_APP_NEED_UPDATE_INVALID = "4";
	public static final String STATUS_APP_NO_UPDATE_REGISTERED = "5";
	public static final String STATUS_APP_NEED_UPDATE_NOT_REGISTERED = "8";
	public static final String STATUS_APP_NO_UPDATE_NOT_REGISTERED = "9";
	private String isTip;

	/**
	 * Returns null for empty input and throws on malformed JSON.
	 */
	public static StoreApp parse(String result) throws Exception {

		StoreApp app = null;
		if (TextUtils.isEmpty(result)) {
			return null;
		}
		JSONObject json = new JSONObject(result);
		app = new StoreApp();
		app.size = json.optString(KEY_SIZE);
		app.status = json.optString(KEY_STATUS);
		app.tipZH = json.optString(KEY_TIPZH);
		app.tipEN = json.optString(KEY_TIPEN);
		app.isTip = json.optString(KEY_ISTIP);
		app.md5 = json.optString(KEY_MD5);
		app.newVer = json.optString(KEY_NEW_VER);
		app.newVerName = json.optString(KEY_NEW_VER_NAME);
		app.updateUrl = json.optString(KEY_UPDATE_URL);
		// A failed number parse is swallowed, so the app is still returned with sizeLong left at
		// 0.
		try {
			app.sizeLong = Long.parseLong(app.size);
		} catch (Exception e) {
			e.getMessage();
		}
		return app;
	}

	public boolean isShouldUpate() {
		// True only for "2", which is not one of the must-update codes, so this test and
		// isMustUpdate never both hold.
		return STATUS_APP_NEED_UPDATE.equals(status);
	}

	public boolean isMustUpdate() {
		// True for "3", "4" and "8"; any other value, including an empty status, gives false.
		return STATUS_APP_NEED_UPDATE_NONE_PERMISSION.equals(status)
		        || STATUS_APP_NEED_UPDATE_INVALID.equals(status) || STATUS_APP_NEED_UPDATE_NOT_REGISTERED.equals(status);
	}

	public String getUpateUrl() {
		return updateUrl;
	}

	public String getTipZH() {
		return tipZH;
	}

	public String getTipEN() {
		return tipEN;
	}

	public long getSize() {
		return sizeLong;
	}

	public String getMd5() {
		return md5;
	}
}
