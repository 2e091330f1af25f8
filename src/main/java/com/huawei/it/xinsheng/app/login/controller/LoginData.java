/*
 * Runs the login flow and reports its outcome through the ILoginSuccess callback. A non-visitor
 * goes through SSO auto-login and then a user-info request. A visitor gets guest info, whose login
 * and setting data are stored. Both success paths record the login, initialize app data and then
 * call doLoginComplete. Every failure callback goes to doFailure, which redirects to the
 * visitor-error screen and finishes the activity.
 */
package com.huawei.it.xinsheng.app.login.controller;

import android.app.Activity;

import com.huawei.hae.mcloud.bundle.base.login.model.User;
import com.huawei.it.xinsheng.app.login.R;
import com.huawei.it.xinsheng.lib.publics.app.login.AutoLoginManager;
import com.huawei.it.xinsheng.lib.publics.app.login.Trace;
import com.huawei.it.xinsheng.lib.publics.app.login.XsLoginManager;
import com.huawei.it.xinsheng.lib.publics.app.publics.AppInfoManager;
import com.huawei.it.xinsheng.lib.publics.login.SsoLoginManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.LoginInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.SettingInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.VersionInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.sensors.SensorsHelper;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;

import org.json.JSONObject;

import app.android.ThreadUtils;
import toast.ToastUtils;
import app.utils.AndroidUtils;
import app.utils.ResourceUtils;

/**
 * 业务类，所有登录成功的处理在这里
 */
public class LoginData {
    /**
     * Set once in the constructor and used by all the anonymous callbacks below, so they must stay
     * valid until the async requests finish.
     */
    private Activity activity;
    private ILoginSuccess loginSuccess;

    public LoginData(Activity activity, ILoginSuccess loginSuccess) {
        this.activity = activity;
        this.loginSuccess = loginSuccess;
    }

    /**
     * 发送请求，获取用户信息
     */
    public void doRequestData() {
        // The employee branch passes the same trace value to both the SSO call and the user-info
        // call, so both requests carry one trace.
        if (!UserInfo.isVisitor()) {    //员工
            final String trace = Trace.INIT.value();
            SsoLoginManager.autoLogin(activity, trace, new SsoLoginManager.OnLoginListener() {
                @Override
                public void onSucceed(String loginName) {
                    XsLoginManager.reqUserInfo(activity, trace, new XsLoginManager.OnLoginListener() {
                        @Override
                        public void onSucceed(JSONObject respJsonObj) {
                            AutoLoginManager.onLoginSucceed(activity, trace, respJsonObj);
                            doAuthSuccess(activity, ResourceUtils.getString(R.string.employee_login_success));
                        }

                        @Override
                        public void onFail(String errorMsg) {
                            doFailure(errorMsg);
                        }
                    });
                }

                @Override
                public void onFail(int errorCode, String errorMsg) {
                    doFailure(errorMsg);
                }

                @Override
                public void onVerify(User user) {
                    // A verified user continues the same way as a successful SSO login, using the
                    // user's login name.
                    onSucceed(user.getLoginName());
                }
            });
        } else { //游客
            XsLoginManager.reqGuestInfo(activity, new XsLoginManager.OnLoginListener() {
                @Override
                public void onSucceed(JSONObject respJsonObj) {
                    // optJSONObject gives null when a key is missing or is not an object; those
                    // nulls are passed on to the handlers unchanged.
                    final JSONObject loginData = respJsonObj.optJSONObject("loginData");
                    final JSONObject settingData = respJsonObj.optJSONObject("settingData");
                    UserInfo.handLoginData(loginData);
                    SettingInfo.handleSettingData(settingData);
                    // A guest login stores an empty cached username.
                    LoginInfo.putNowCacheDataUsername("");
                    doAuthSuccess(activity, ResourceUtils.getString(R.string.guest_login_success));
                }

                @Override
                public void onFail(String errorMsg) {
                    doFailure(errorMsg);
                }
            });
        }
    }

    /**
     * 不发送请求，直接完成登录流程
     */
    public void doRequestDataNoForce() {
        // Sends no requests and does no auth or data initialization; it goes straight to the
        // version check.
        doLoginComplete();
    }

    /**
     * 验证用户信息成功，进一步处理逻辑：初始化应用数据
     *
     * @param context activity的上下文
     * @param msg     操作消息，登入成功or提示消息
     */
    private void doAuthSuccess(Activity context, String msg) {
        //记录登录成功
        XsLoginManager.setLoginCount(context, msg, true);

        // The completion step runs only after app data initializes; an init error takes the
        // failure path.
        AppInfoManager.initAllData(context, new AppInfoManager.IInitAppDataListener() {
            @Override
            public void onSuccess() {
                doLoginComplete();
            }

            @Override
            public void onError(String errorMsg) {
                doFailure(errorMsg);
            }
        });
    }

    /**
     * 登录失败，统一返回访客登录，并提示用户不能登录的原因
     *
     * @param errMsg 错误的原因
     */
    private void doFailure(final String errMsg) {
        ToastUtils.showToast(errMsg);

        // The failure is reported to analytics and to the login counter with success set to false.
        SensorsHelper.Companion.login(false, errMsg);
        XsLoginManager.setLoginCount(activity, errMsg, false);
        // The redirect and finish run 1333 ms later, after the toast is shown.
        ThreadUtils.runDelayed(new Runnable() {
            @Override
            public void run() {
                ActivitySkipUtils.customerLoginSkipVisitorError(activity);
                activity.finish();
            }
        }, 1333);
    }


    /**
     * 所有的的登录工作执行完毕，处理下一步的逻辑
     */
    private void doLoginComplete() {
        final int versionCode = AndroidUtils.getVersionCode();
        // For example, an installed version code of 120 against a saved 118 reports 1; equal or
        // lower codes report 2.
        if (versionCode > VersionInfo.getCurrentSaveVersionCode()) {
            loginSuccess.onSuccess(1);
        } else {
            loginSuccess.onSuccess(2);
        }
    }
}
