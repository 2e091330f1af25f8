/*
 * Handles the outcome of an automatic multi-role login. A wrong name or password, any other error
 * and an expired password all reopen the login screen with the stored login option. An upgrade
 * request is ignored. On success it sends the crash log and tells the hosting activity that login
 * succeeded.
 */
package com.huawei.mjet.login.multiform.multi;

import android.content.Context;

import com.huawei.mjet.activity.MPActivity;
import com.huawei.mjet.activity.MPFragmentActivity;
import com.huawei.mjet.login.multiform.model.MPLoginErrorInfo;
import com.huawei.mjet.login.multiform.model.MPLoginResult;
import com.huawei.hae.mcloud.bundle.log.LogTools;
import com.huawei.mjet.utility.MPUtils;

public class MPDealMultiRoleAutoLogin extends MPDealMultiRoleLogin{
	public MPDealMultiRoleAutoLogin(Context context) {
		super(context);
	}

	@Override
	public void dealOtherError(MPLoginResult loginResult) {
		MPUtils.openLoginActivity(getContext(), MPUtils.getLoginOption());
	}

	@Override
	public void dealNameOrPasswordError(MPLoginErrorInfo loginErrorInfo) {
			MPUtils.openLoginActivity(getContext(), MPUtils.getLoginOption());
	}

	/**
	 * An upgrade request takes no action during automatic login.
	 */
	@Override
	public void upgradeClient(MPLoginResult loginResult) {
	}

	@Override
	public void passwordExpired(MPLoginResult loginResult) {
		MPUtils.openLoginActivity(getContext(), MPUtils.getLoginOption());
	}

	@Override
	public void loginSuccess(MPLoginResult loginResult) {
		LogTools.p(LOG_TAG,"[Method:loginSuccess]");
        sendCrashLog();
		// On whichever activity type the context is, the cookie-timeout flag is set before
		// loginSucceed is called. Any other context gets neither call.
		if(getContext() instanceof MPFragmentActivity){
			((MPFragmentActivity)getContext()).setCookieTimeOut(true);
			((MPFragmentActivity)getContext()).loginSucceed();
		}
		if(getContext() instanceof MPActivity){
			((MPActivity)getContext()).setCookieTimeOut(true);
			((MPActivity)getContext()).loginSucceed();
		}
	}

}
