package com.huawei.mjet.login.multiform.logininterface;

import com.huawei.mjet.login.multiform.model.MPBindDeviceInfo;
import com.huawei.mjet.login.multiform.model.MPLoginErrorInfo;
import com.huawei.mjet.login.multiform.model.MPLoginResult;
import com.huawei.mjet.login.multiform.model.MPLoginSetting;

/**
 * What MPLoginManager does with each outcome of a login: MPDealIntranetLogin and its internet,
 * multi-role and auto-login variants.
 */
public interface IDealLogin {

    void setLoginSetting(MPLoginSetting loginSetting);

    void setLoginResult(MPLoginResult loginResult);

    void saveLoginSetting(MPLoginSetting loginSetting);

    void saveUserAndPassword(MPLoginResult loginResult);

    void loginSuccess(MPLoginResult loginResult);

    void passwordExpired(MPLoginResult loginResult);

    void upgradeClient(MPLoginResult loginResult);

    void dealNameOrPasswordError(MPLoginErrorInfo loginErrorInfo);

    void dealOtherError(MPLoginResult loginResult);

    void binderExchangeSuccess(MPBindDeviceInfo bindDeviceInfo);

    void bindDeviceSuccess(MPBindDeviceInfo bindDeviceInfo);

    void bindDeviceFailed(MPBindDeviceInfo bindDeviceInfo);
}
