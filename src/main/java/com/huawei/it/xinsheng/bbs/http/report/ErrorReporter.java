package com.huawei.it.xinsheng.bbs.http.report;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.publics.xsutils.CrashHandlerUtils;

import org.json.JSONObject;

import app.component.protocol.publics.callback.impl.HttpResponseCallback;

/**
 * Reports an error of the older start (type "2": the login failed) to the app's log server, with
 * the user and session it happened to.
 */
public final class ErrorReporter {

	private ErrorReporter() {
	}

	public static void report(Context context, String userName, String sessionKey, String type, String detail) {
		String content = "type=" + type + " user=" + userName + " session=" + sessionKey + " " + detail;
		CrashHandlerUtils.sendCrashMsg(context, content, new HttpResponseCallback<JSONObject>());
	}
}
