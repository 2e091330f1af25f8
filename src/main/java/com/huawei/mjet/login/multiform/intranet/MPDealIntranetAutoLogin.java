/*
 * Handles the outcomes of an automatic intranet login by overriding the callbacks of
 * MPDealIntranetLogin. An expired password is treated as a success. A success notifies the hosting
 * activity that login succeeded. A name/password error or any other error goes to
 * openLoginActivity, which opens the manual login screen only when the auto-login-fail setting in
 * AppConfiguration allows it. An upgrade request is only logged.
 */
package com.huawei.mjet.login.multiform.intranet;

import android.content.Context;

import com.huawei.mjet.activity.MPActivity;
import com.huawei.mjet.activity.MPFragmentActivity;
import com.huawei.mjet.login.multiform.model.MPLoginErrorInfo;
import com.huawei.mjet.login.multiform.model.MPLoginResult;
import com.huawei.mjet.system.AppConfiguration;
import com.huawei.hae.mcloud.bundle.log.LogTools;
import com.huawei.mjet.utility.MPUtils;

/**
 * [内网自动登录结果处理类]
 */
public class MPDealIntranetAutoLogin extends MPDealIntranetLogin {

    public MPDealIntranetAutoLogin(Context context) {
        super(context);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.huawei.mjet.login.multiform.intranet.MPDealIntranetLogin#passwordExpired(com.huawei.mjet.login.multiform
     * .model.MPLoginResult)
     */
    @Override
    public void passwordExpired(MPLoginResult loginResult) {
        LogTools.p(LOG_TAG, "[Method:passwordExpired]");
        // An expired password does not interrupt an automatic login; the result is handled exactly
        // as a success.
        loginSuccess(loginResult);

    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.huawei.mjet.login.multiform.intranet.MPDealIntranetLogin#dealNameOrPasswordError(com.huawei.mjet.login.multiform
     * .model.MPLoginErrorInfo)
     */
    @Override
    public void dealNameOrPasswordError(MPLoginErrorInfo errorInfo) {
        LogTools.p(LOG_TAG, "[Method:dealNameOrPasswordError]");
        // Wrong credentials fall back to the manual login screen, subject to the configuration
        // check in openLoginActivity.
        openLoginActivity();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.huawei.mjet.login.multiform.intranet.MPDealIntranetLogin#dealOtherError(com.huawei.mjet.login.multiform
     * .model.MPLoginResult)
     */
    @Override
    public void dealOtherError(MPLoginResult loginResult) {
        LogTools.p(LOG_TAG, "[Method:dealOtherError]");
        openLoginActivity();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.huawei.mjet.login.multiform.intranet.MPDealIntranetLogin#loginSuccess(com.huawei.mjet.login.multiform
     * .model.MPLoginResult)
     */
    @Override
    public void loginSuccess(MPLoginResult loginResult) {
        LogTools.p(LOG_TAG, "[Method:loginSuccess]");
        // 通知当前界面登录成功
        if (getContext() instanceof MPActivity) {
            ((MPActivity)getContext()).setCookieTimeOut(true);
            ((MPActivity)getContext()).loginSucceed();
        }

        // The two checks are independent. A context of either activity type gets its
        // cookie-timeout flag set and loginSucceed called. Any other context gets no notification,
        // and the method only logs.
        if (getContext() instanceof MPFragmentActivity) {
            ((MPFragmentActivity)getContext()).setCookieTimeOut(true);
            ((MPFragmentActivity)getContext()).loginSucceed();
        }
    }

    
    /* (non-Javadoc)
     * @see com.huawei.mjet.login.multiform.intranet.MPDealIntranetLogin#upgradeClient(com.huawei.mjet.login.multiform.model.MPLoginResult)
     */
    @Override
    public void upgradeClient(MPLoginResult loginResult) {
        // Only logs; an upgrade request during automatic login triggers no further action here.
        LogTools.p(LOG_TAG, "[Method:upgradeClient]");
        
    }
    
    /**
     * [自动登录失败打开登录界面]
     */
    public void openLoginActivity() {
        // The comparison is literal and case-sensitive, with the constant first so a null setting
        // is safe. A missing setting or a value such as "TRUE" suppresses the login screen, and
        // the method only logs.
        if ("true".equals(AppConfiguration.getInstance().getAutoLoginFail())) {
            MPUtils.openLoginActivity(getContext(), MPUtils.getLoginOption());
        } else {
            LogTools.p(LOG_TAG, "[Method:openLoginActivity] set autoLogin not openLoginActivity");
        }
    }

}
