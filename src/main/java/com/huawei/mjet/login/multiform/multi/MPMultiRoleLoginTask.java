/*
 * Async login task that posts to the proxy's login servlet and hands the reply to
 * MPMultiRoleLoginRequestParser, keeping the parsed result in a field. The user name and password
 * setters write into that stored result, so they need parseRequestResult to have run first.
 */
package com.huawei.mjet.login.multiform.multi;

import android.content.Context;
import android.os.Handler;

import com.huawei.mjet.login.multiform.model.MPLoginResult;
import com.huawei.mjet.request.async.BaseAsyncTask;
import com.huawei.mjet.request.error.IHttpErrorHandler;
import com.huawei.mjet.request.receiver.MPHttpResult;
import com.huawei.mjet.utility.ServiceUrl;

import org.json.JSONObject;

/**
 * 多角色登录任务类 拼凑登录请求路径以及解析请求结果
 */
public class MPMultiRoleLoginTask extends BaseAsyncTask<MPLoginResult> {
	private MPLoginResult loginResult;

	public MPMultiRoleLoginTask(Context context, IHttpErrorHandler httpErrorHandler,
			Handler handler) {
		super(context, null, httpErrorHandler, handler, 0);
		// The request URL is fixed once, in the constructor, from the proxy address.
		setRequestUrl(getRequestUrl());
		setMessageWhat(2);
	}

	@Override
	public String getRequestUrl() {
		return ServiceUrl.getProxy(getContext()) + "/m/Service/LoginServlet?";
	}

	@Override
	public void setUserName(String username) {
		loginResult.getLoginUserInfo().setUserName(username);
	}

	@Override
	public void setUserPassword(String password) {
		loginResult.getLoginUserInfo().setUserPassword(password);
	}

	@Override
	public MPLoginResult parseRequestResult(MPHttpResult httpResult, JSONObject dataJSON) {
		// The parser receives this task's context, which it uses to save the AES key and read the
		// SSO cookie.
		loginResult = MPMultiRoleLoginRequestParser.parseRequestResult(getContext(), httpResult, dataJSON);
		return loginResult;
	}
}
