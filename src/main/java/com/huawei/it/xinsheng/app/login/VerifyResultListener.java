/*
 * Handles the verification dialog's result: cancel logs out of SSO, while a passed check runs the
 * SVN login, which LoginSvnCallback then finishes.
 */
package com.huawei.it.xinsheng.app.login;

import com.huawei.hae.mcloud.bundle.base.login.model.User;
import com.huawei.it.xinsheng.lib.publics.login.SsoLoginManager;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsMdmHelper;

public class VerifyResultListener implements VerifyDialog.OnVerifyListener {

    public final CustomerLoginActivity activity;
    public final User user;

    public VerifyResultListener(CustomerLoginActivity activity, User user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public void onCancel() {
        SsoLoginManager.logout(activity);
    }

    @Override
    public void onVerify() {
        // Reuses the activity's account and password, which validateInput set before the SSO login
        // that led here.
        XsMdmHelper.loginSvn(activity,
                activity.account,
                activity.password,
                new LoginSvnCallback(VerifyResultListener.this));
    }
}
