/*
 * Final step after verification and SVN login: records the verified user's login on the activity,
 * then leaves for LoginActivity.
 */
package com.huawei.it.xinsheng.app.login;

import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsMdmHelper;

public class LoginSvnCallback implements XsMdmHelper.OnLoginSvnCallback {

    public final VerifyResultListener listener;

    public LoginSvnCallback(VerifyResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onLoginSvn() {
        listener.activity.onLoginSuccess(listener.user.getLoginName());
        listener.activity.doSkipLoginActivity();
    }
}
