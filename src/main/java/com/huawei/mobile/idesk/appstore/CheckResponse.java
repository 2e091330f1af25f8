/*
 * Parses the store's check reply into its status and message, and turns the nested result into a
 * StoreApp.
 */
package com.huawei.mobile.idesk.appstore;

import android.text.TextUtils;

import org.json.JSONObject;

public class CheckResponse {
	private String status;
	private String msg;
	private StoreApp app;
	private static final String KEY_STATUS = "status";
	private static final String KEY_MSG = "msg";
	private static final String KEY_RESULT = "result";

	/**
	 * Returns null for empty input and throws on malformed JSON. Missing keys become empty
	 * strings, and a bad result only leaves app null.
	 */
	public static CheckResponse parse(String data) throws Exception {
		CheckResponse checkResponse = null;
		if (TextUtils.isEmpty(data)) {
			return null;
		}
		JSONObject json = new JSONObject(data);
		checkResponse = new CheckResponse();
		checkResponse.status = json.optString(KEY_STATUS);
		checkResponse.msg = json.optString(KEY_MSG);
		try {
			// optString turns a nested result object into its JSON text, which StoreApp.parse then
			// reads again.
			checkResponse.app = StoreApp.parse(json.optString(KEY_RESULT));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return checkResponse;
	}

	public boolean isCheckSuccess() {
		// Only the text "1" means success; a missing status gives an empty string and therefore
		// false.
		return "1".equals(status);
	}

	public String getStatus() {
		return status;
	}

	public String getMsg() {
		return msg;
	}

	public StoreApp getApp() {
		return app;
	}
}
