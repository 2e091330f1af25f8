/*
 * Holds the status envelope the server wraps around responses and interprets it for
 * DataHandleUtil: success, login needed, wrong password, invalid cookie, a display message and a
 * disk log line. Because code starts at 1 and errorCode at -1, a body that sets none of these
 * fields counts as success.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.datahandle;

import android.text.TextUtils;

import com.huawei.it.xinsheng.lib.publics.login.XsCookieManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.DiskLogUtils;

import com.huawei.it.xinsheng.news.bean.BaseBean;

public class ServerStatusBean extends BaseBean {

    private static final long serialVersionUID = 6226915284626959381L;
    private static final int CODE_NO_LOGIN = 1000;
    private static final int CODE_SUCCESS = 1;
    private static final int CODE_ERROR = 0;

    public int code = CODE_SUCCESS;
    public String desc;

    public int errorCode = -1;
    public String errorInfo;

    //直接返回错误的
    public String errorMessage;

    /**
     * Returns the first non-empty value of desc, errorInfo and errorMessage, or an empty string
     * when all are empty.
     */
    public String getMessage() {
        if (!TextUtils.isEmpty(desc)) {
            return desc;
        }
        if (!TextUtils.isEmpty(errorInfo)) {
            return errorInfo;
        }
        if (!TextUtils.isEmpty(errorMessage)) {
            return errorMessage;
        }
        return "";
    }

    public boolean isCookieInvalid() {
        // The cookie is treated as invalid either when errorInfo contains the server's w3 login
        // text or when errorCode is 1000.
        return (errorInfo != null && errorInfo.contains("(1000) Please use w3 account login, try again.")) || errorCode == CODE_NO_LOGIN;
    }

    public boolean isNeedReLogin() {
        return code == CODE_ERROR && ("Certification failed.".equals(desc)
                || "认证失败".equals(desc)
                || "no cookie".equals(desc));
    }

    public boolean isPwdWrong() {
        return code == CODE_ERROR && "请登录".equals(desc);
    }

    public boolean isSuccess() {
        // Any errorInfo text or an errorCode of 1000 fails the status even when code is 1.
        return code == CODE_SUCCESS && TextUtils.isEmpty(errorInfo) && errorCode != CODE_NO_LOGIN;
    }

    /**
     * Writes a line such as "url: code=0&desc=x; errorCode=-1&errorMessage=null"; errorMessage
     * appears only when errorInfo is empty, and a cookie note is added on a new line for login or
     * cookie failures.
     */
    public void print(String url) {
        StringBuilder builder = new StringBuilder(url);
        builder.append(": code=");
        builder.append(code);
        builder.append("&desc=");
        builder.append(desc);
        builder.append("; errorCode=");
        builder.append(errorCode);
        if (!TextUtils.isEmpty(errorInfo)) {
            builder.append("&errorInfo=");
            builder.append(errorInfo);
        } else {
            builder.append("&errorMessage=");
            builder.append(errorMessage);
        }
        if (isNeedReLogin() || isCookieInvalid()) {
            builder.append(System.lineSeparator());
            // Only record whether a cookie exists, never its value
            builder.append("cookie=");
            builder.append(TextUtils.isEmpty(XsCookieManager.getCookie()) ? "empty" : "present");
        }
        DiskLogUtils.write(builder.toString());
    }

}
