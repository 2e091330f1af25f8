/*
 * Asynchronous login request sent to the proxy's LoginServlet URL, which is forced to https. The
 * result is parsed by MPIntranetLoginRequestParser and then completed with the user name and
 * password held by the base task. The task uses message code 1 when reporting to the handler.
 */
package com.huawei.mjet.login.multiform.intranet;

import android.content.Context;
import android.os.Handler;

import com.huawei.mjet.login.multiform.model.MPLoginResult;
import com.huawei.mjet.request.async.BaseAsyncTask;
import com.huawei.mjet.request.error.IHttpErrorHandler;
import com.huawei.mjet.request.receiver.MPHttpResult;
import com.huawei.mjet.utility.ServiceUrl;

import org.json.JSONObject;

/**
 * <p>Title: 内跑登录请求处理</p>
 * <p>Description: 内跑登录请求处理</p>
 */
public class MPIntranetLoginTask extends BaseAsyncTask<MPLoginResult> {

    public MPIntranetLoginTask(Context context, IHttpErrorHandler iHttpErrorHandler, Handler handler) {
        // The second argument is passed as null and the last as 0; the error handler and the
        // result handler come from the caller.
        super(context, null, iHttpErrorHandler, handler, 0);
        // The URL is built once, after super so that getContext() is available; a later change to
        // the proxy setting does not affect this task.
        setRequestUrl(reWriteUrl());
        // The handler can use code 1 to tell this task's messages apart from others.
        setMessageWhat(1);
    }

    @Override
    public MPLoginResult parseRequestResult(MPHttpResult mPHttpResult, JSONObject data) {
        /*
         * 增加密码和用户名的赋值操作
		 */
        MPLoginResult loginResult = MPIntranetLoginRequestParser.parseLoginRequestResult(getContext(), mPHttpResult, data);
        // loginName and loginPassword are fields of the base task; they are copied into the
        // result's user info so that later steps receive the credentials with the result.
        loginResult.getLoginUserInfo().setUserName(loginName);
        loginResult.getLoginUserInfo().setUserPassword(loginPassword);
        return loginResult;
    }

    /**
     * 重写URL,将http替换为https
     */
    private String reWriteUrl() {
        // 首先获取链接地址
        String stringUrl = ServiceUrl.getProxy(getContext())
                + "/m/Service/LoginServlet?";
        // 链接地址是否是已经是https
        if (!stringUrl.startsWith("https")) {
            stringUrl = stringUrl.replace("http", "https");
        }
        return stringUrl;
    }
}
