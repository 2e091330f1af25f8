package com.huawei.it.sso.validate;

import com.huawei.it.sso.exception.SsoException;
import com.huawei.it.support.usermanage.helper.UserInfoBean;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/** Checks an SSO login (from a parameter map or a request's cookies) and returns the user it belongs to. */
public interface SsoValidable {
    boolean isFlgOfPrint();

    void setFlgOfPrint(boolean flgOfPrint);

    UserInfoBean validate(Map hm, String loginUid, String appName, String appId) throws SsoException;

    UserInfoBean validate(HttpServletRequest req, String loginUid, String appName, String appId) throws SsoException;
}
