package com.huawei.it.xinsheng.lib.publics.bbs.util;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.publics.config.SystemInfo;

import java.util.HashMap;
import java.util.Map;

import lib.app.core.util.AppUtils;

/**
 * Builds the form fields for a post or reply; every value is a String, and "attachId" is always
 * sent empty.
 */
public class RequestParameter {
	public static Map<String, String> getParamJson(String content,
			String relateInfo, String maskId, String maskName,Context context) {
		Map<String, String> paramJson = new HashMap<String, String>();
		paramJson.put("content", content);
		paramJson.put("tid", relateInfo);
		paramJson.put("attachId", "");
		paramJson.put("maskId", maskId);
		paramJson.put("maskName", maskName);
		paramJson.put("device", "4");
		// The "" + prefix keeps this a String even when the version name is null, which then
		// becomes "null".
		paramJson.put("version",
				"" + AppUtils.getVersionName());
		paramJson.put("mModel", SystemInfo.getDeviceName(maskId));
		return paramJson;
	}
}
