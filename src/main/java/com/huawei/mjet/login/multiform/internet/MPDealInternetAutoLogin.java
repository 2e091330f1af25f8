/*
 * Reacts to the outcome of a login that runs without the user typing credentials. A wrong name or
 * password, an expired password or any other error sends the user to the login activity, using the
 * current login option, so they can sign in by hand. On success it sends the crash log and then
 * tells the hosting activity that login succeeded. Saving credentials is inherited unchanged from
 * MPDealInternetLogin.
 */
package com.huawei.mjet.login.multiform.internet;

import android.content.Context;

import com.huawei.mjet.activity.MPActivity;
import com.huawei.mjet.activity.MPFragmentActivity;
import com.huawei.mjet.login.multiform.model.MPLoginErrorInfo;
import com.huawei.mjet.login.multiform.model.MPLoginResult;
import com.huawei.hae.mcloud.bundle.log.LogTools;
import com.huawei.mjet.utility.MPUtils;

public class MPDealInternetAutoLogin extends MPDealInternetLogin {

    public MPDealInternetAutoLogin(Context context) {
        super(context);
    }


    @Override
    public void dealNameOrPasswordError(MPLoginErrorInfo errorInfo) {
        LogTools.p(LOG_TAG, "[Method:dealNameOrPasswordError]");
        MPUtils.openLoginActivity(getContext(), MPUtils.getLoginOption()); // 重新进行登录
    }

    @Override
    public void dealOtherError(MPLoginResult errorResult) {
        LogTools.p(LOG_TAG, "[Method:dealOtherError]");
        MPUtils.openLoginActivity(getContext(), MPUtils.getLoginOption());
    }

    @Override
    public void loginSuccess(MPLoginResult loginResult) {
        LogTools.p(LOG_TAG, "[Method:loginSuccess]");
        // Crash logs go out only on this success path, before the activity is notified.
        sendCrashLog();

        // Only contexts based on MPActivity or MPFragmentActivity get setCookieTimeOut(true) and
        // loginSucceed. Any other context receives just the crash-log send.
        if (getContext() instanceof MPActivity) {
            ((MPActivity) getContext()).setCookieTimeOut(true);
            ((MPActivity) getContext()).loginSucceed();
        }
        if (getContext() instanceof MPFragmentActivity) {
            ((MPFragmentActivity) getContext()).setCookieTimeOut(true);
            ((MPFragmentActivity) getContext()).loginSucceed();
        }
    }

    @Override
    public void passwordExpired(MPLoginResult errorResult) {
        LogTools.p(LOG_TAG, "[Method:passwordExpired]");
        MPUtils.openLoginActivity(getContext(), MPUtils.getLoginOption());
    }

    @Override
    public void upgradeClient(MPLoginResult errorResult) {
        LogTools.p(LOG_TAG, "[Method:upgradeClient]");
    }

}
