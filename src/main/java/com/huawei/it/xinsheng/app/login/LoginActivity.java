/*
 * The launch screen that signs the user in and moves on to the app home. onCreate reads the
 * jumpMain and authCode extras and decides whether app data must be fully reloaded. initViewData
 * then either exchanges authCode for an mtoken or goes straight to startLogin. startLogin sends
 * users with no saved user type to visitor login; otherwise requestMustData loads data through
 * LoginData. LoginData's LoginSuccessHandler sets loginSucceeded and calls doSkip. loginSucceeded
 * is the shared state that lets doSkip, back presses and results from request 1 navigate home.
 */
package com.huawei.it.xinsheng.app.login;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.hae.mcloud.bundle.base.login.LoginHelper;
import com.huawei.hae.mcloud.bundle.base.login.internal.MTokenManager;
import com.huawei.hae.mcloud.bundle.base.util.DeviceUtils;
import com.huawei.hae.mcloud.bundle.log.MLog;
import com.huawei.it.xinsheng.lib.publics.app.publics.HotspotInfoManager;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.config.LoginInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.StatusBarUtil;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsExternalIntentHelper;
import com.huawei.it.xinsheng.stub.AppConfigs;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import http.MediaTypes;
import http.RequestParams;

import app.utils.AndroidUtils;
import app.utils.FileUtil;
import app.utils.JsonUtils;
import app.utils.NetworkUtils;
import app.utils.ResourceUtils;

import com.huawei.it.xinsheng.app.login.controller.ILoginSuccess;
import app.login.LoginData;

import app.android.ThreadUtils;
import toast.ToastUtils;
import protocol.ProtocolFactory;

import z.td.component.constant.Broadcast;
import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import z.td.component.utils.Logger2;

public class LoginActivity extends AppBaseActivity {


    public TextView versionText;

    /**
     * Recorded from LoginSuccessHandler.onSuccess.
     */
    public int loginType;
    /**
     * Set only by LoginSuccessHandler. doSkip navigates home only when it is true.
     */
    public boolean loginSucceeded = false;

    public ImageView backgroundImage;
    public String authCode;
    /**
     * Computed in onCreate. It makes requestMustData force a full data request instead of
     * initLaunchData.
     */
    public boolean needInitData = false;
    /**
     * Comes from the jumpMain extra, default true. When false, startup work and home navigation
     * are skipped, but skipToAppHome still finishes the screen.
     */
    public boolean jumpToMain = true;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        setIsFinishLeft(false);
        versionText = findViewById(R.id.text_version);

        backgroundImage = findViewById(R.id.iv_loginbg);
    }


    @Override
    public boolean initSysStatusBar(boolean isStatusBarDarkFont) {
        StatusBarUtil.setWindowMode(this, 0);
        return true;
    }

    @Override
    public void initViewData() {
        //设置版本号
        versionText.setText(ResourceUtils.getFormattedString(R.string.login_show_version, AndroidUtils.getVersionName(this)));
        TextView aboutText = findViewById(R.id.tv_about_text);
        aboutText.setText(new StringBuilder(getString(R.string.about_company_begin))
                .append(new Date().getYear() + 1900)
                .append(getString(R.string.about_company_end)));
        // Logs only whether an auth code was passed, never its value.
        Logger2.debug("--Login--", "LoginActivity--authCode = " + (authCode == null ? null : "***"));
        if (authCode == null) {
            startLogin();
        } else {
            requestSsoToken(authCode);
        }
    }

    @Override
    public boolean isShowActionBar() {
        return false;
    }


    @Override
    public void onBackPressed() {
        // Once login has succeeded, back opens the home screen instead of leaving. Before that,
        // back behaves normally.
        if (doSkip()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void initViewListener() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 0 (the platform's canceled code) and result 2 both fall back to visitor login and
        // close this screen. Result 1 calls doSkip, which navigates only if login has already
        // succeeded.
        if (1 == requestCode) {
            switch (resultCode) {
                case 2:
                case 0: {
                    ActivitySkipUtils.customerLoginSkipVisitorNotBackNoCleanData(this, true, true);
                    finish();
                    break;
                }
                case 1: {
                    doSkip();
                    break;
                }
            }
        }
    }

    //需要在Activity 的setContentView之前
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger2.info("preSetUp", "LoginActivity.onCreate： ");
        // The locale, extras and needInitData are all set before super.onCreate is called, as the
        // comment above requires.
        AndroidUtils.setChineseLocale(this);
        Intent intent = getIntent();
        jumpToMain = intent.getBooleanExtra("jumpMain", true);
        //此处传入的是string类型的code需要到sso获取token
        authCode = intent.getStringExtra("authCode");
        if (jumpToMain) {
            // The second argument tells whether this is a fresh start rather than a recreation
            // from saved state.
            UserInfo.doSomeOnAppStart(this, savedInstanceState == null);
            // Handling of an external launch target waits 500 ms after start.
            ThreadUtils.runDelayed(new Runnable() {
                @Override
                public void run() {
                    XsExternalIntentHelper.handleExternalSkip(LoginActivity.this);
                }
            }, 500);
        }

        boolean isInitData = LoginInfo.getIsInitAppData(false);
        // For example, initialized data with an empty user key still gives true, so both
        // conditions must hold to skip the full reload.
        needInitData = !isInitData || TextUtils.isEmpty(UserInfo.getUserKey());
        // After an APK update or a language change, data is force-reloaded. The language flag is
        // reset so this happens once, and the cache directory and H5 caches are cleared.
        if (intent.getBooleanExtra("from_update_apk", false)
                || LoginInfo.isChangeLangMode()) {
            needInitData = true;
            LoginInfo.setChangeLangMode(false);
            FileUtil.deleteDirectory(getCacheDir().getAbsolutePath());
            Broadcast.CLEAR_H5_CACHE.send();
        }
        super.onCreate(savedInstanceState);
        MLog.p("LoginActivity", "onCreate end: ");
    }

    @Override
    public void onDestroy() {
        // Drops every drawable reference the background image holds before the activity is
        // destroyed.
        if (backgroundImage != null) {
            backgroundImage.setBackgroundDrawable(null);
            backgroundImage.setBackgroundResource(0);
            backgroundImage.setImageDrawable(null);
            backgroundImage.setImageResource(0);
            backgroundImage.destroyDrawingCache();
        }
        super.onDestroy();
    }


    /**
     * @return true表示已跳转界面，
     * false表示未跳转界面
     */
    public final boolean doSkip() {
        // Returns false and does nothing until LoginSuccessHandler has run. This is why a back
        // press or result 1 before then has no effect here.
        if (loginSucceeded) {
            Logger2.debug("--Login--", "LoginActivity doSkip 请求用户结束-->skipAppHome");
            Logger2.info("logintime", "请求用户结束");
            skipToAppHome();
            return true;
        }
        return false;
    }

    /**
     * 根据返回的code请求token
     */
    public final void requestSsoToken(String code) {
        // Builds the JSON body with the auth code, the device ID, the Android ID (sent as state)
        // and the client ID.
        Map<String, String> param = new HashMap<>();
        param.put("code", code);
        param.put("deviceId", DeviceUtils.getDeviceId(ThreadUtils.getContext()));
        param.put("state", DeviceUtils.getAndroidId(ThreadUtils.getContext()));
        param.put("clientId", AppConfigs.getClientId());
        String ip = NetworkUtils.getIpAddress(ThreadUtils.getContext());
        Logger2.debug("--Login--", "LoginActivity reqSsoToken url = " + UrlManager.getSsoTokenUrl());
        // A copy with the code masked is logged, so the real code appears only in the request
        // body.
        Map<String, String> logParam = new HashMap<>(param);
        logParam.put("code", "***");
        Logger2.debug("--Login--", "LoginActivity reqSsoToken param = " + logParam);
        ProtocolFactory.getInstance().createProtocol(ThreadUtils.getContext())
                .setMethod(1)
                .addHeader("x-tracerid", DeviceUtils.getAndroidId(ThreadUtils.getContext()))
                .addHeader("x-sdk-version", String.valueOf(Build.VERSION.SDK_INT))
                .addHeader("x-code-source", "obrevo")
                .addHeader("x-client-ip", ip)
                .addHeader("x-deviceinfo", "")
                .addHeader("x-signature", "")
                .setParams(RequestParams.create(MediaTypes.parse(
                        "application/json; charset=utf-8"), JsonUtils.toJsonGson(param)))
                .setUrl(UrlManager.getSsoTokenUrl())
                .setListener(new HttpResponseCallback(SsoTokenBean.class) {
                    public void handleSsoToken(SsoTokenBean ssoBean) {
                        super.onResponseClass(ssoBean);
                        Logger2.debug("--Login--", "LoginActivity reqSsoToken Status = "
                                + ssoBean.getStatus() + ",Message = " + ssoBean.getMessage());
                        // Success needs both data and an mtoken. The token is saved and login and
                        // user type are set to 1, which startLogin's log labels as employee.
                        // startLogin then finds user type 1 and requests user data.
                        if (ssoBean.getData() != null && ssoBean.getData().getMtoken() != null) {
                            MTokenManager.saveMToken(ssoBean.getData().getMtoken());
                            LoginHelper.saveLoginType(1);
                            UserInfo.putUserType(1);
                            startLogin();
                        } else {
                            // A missing token shows the server message tagged "--ssotoken" and
                            // falls back to visitor login, the same as a transport error below.
                            ToastUtils.showToast(ssoBean.getMessage() + "--ssotoken");
                            ActivitySkipUtils.customerLoginSkipVisitorNotBackNoCleanData(LoginActivity.this, true, true);
                        }
                    }

                    @Override
                    public void onErrorResponse(int statusCode, String strMsg) {
                        Logger2.debug("--Login--", "reqSsoToken err msg = " + strMsg);
                        ToastUtils.showToast(strMsg + "--ssotoken");
                        ActivitySkipUtils.customerLoginSkipVisitorNotBackNoCleanData(LoginActivity.this, true, true);
                    }

                    // The callback hands over the parsed object, which is cast to SsoTokenBean and
                    // passed to handleSsoToken. That method forwards it to the base
                    // onResponseClass first.
                    @Override
                    public void onResponseClass(Object response) {
                        handleSsoToken((SsoTokenBean) response);
                    }
                }).execute();
    }

    public final void requestMustData() {
        MLog.p("LoginActivity", "requestMustData start: ");
        LoginData loginData = new LoginData(this, new LoginSuccessHandler());

        // There are three outcomes. needInitData or an unavailable hotspot each force
        // doRequestData; only when neither applies is the lighter initLaunchData used.
        if (needInitData) {
            Logger2.debug("--Login--", "LoginActivity doRequestData");
            loginData.doRequestData();
            return;
        }
        if (!HotspotInfoManager.isHotSpotAvailable()) {
            Logger2.debug("--Login--", "LoginActivity hotSpot is empty or error,doRequestData");
            loginData.doRequestData();
            return;
        }
        Logger2.debug("--Login--", "LoginActivity hotSpot right, doRequestDataNoForce");
        loginData.initLaunchData();

    }


    /**
     * 根据保存的token信息进行自动登录
     */
    public final void startLogin() {
        // -100 is the default for "never logged in". Per the log, 1 means employee and 0 means
        // visitor.
        int userType = UserInfo.getUserType(-100);
        Logger2.debug("--Login--", "LoginActivity startLogin（1--员工，0--游客）userType= " + userType);
        if (userType == -100) {
            Logger2.debug("--Login--", "没有登录过，则跳转到登录界面");
            ActivitySkipUtils.customerLoginSkipVisitorNotBackNoCleanData(LoginActivity.this, true, true);
        } else {
            Logger2.info("logintime", "登录过，开始请求用户数据");
            Logger2.debug("--Login--", "LoginActivity startLogin--登录过，开始请求用户数据");
            requestMustData();
        }
    }

    /**
     * 用户信息初始化成功之后，跳转APP首页
     */
    public final void skipToAppHome() {
        Logger2.info("preSetUp", "appHomeSkip(LoginActivity.this： ");
        // Mode 1 opens the base-mode home and any other mode opens the app home. Without
        // jumpToMain, no screen is opened.
        if (jumpToMain) {
            if (AppConfigs.getMode(this) == 1) {
                ActivitySkipUtils.appBaseModeSkip(this);
            } else {
                ActivitySkipUtils.appHomeSkip(this);
            }
        }
        // Finishing is delayed 100 ms after the next screen is started.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
                MLog.p("LoginActivity", "finish end: ");
            }
        }, 100);
    }


    /**
     * Passed to LoginData in requestMustData. onSuccess records the login type, sets
     * loginSucceeded, and then calls doSkip, which now navigates home.
     */
    public class LoginSuccessHandler implements ILoginSuccess {
        //登录类型 是否登录成功接口调用
        @Override
        public void onSuccess(int loginType) {
            Logger2.debug("--Login--", "LoginActivity LoginSuccessHandler onSuccess");
            LoginActivity.this.loginType = loginType;
            loginSucceeded = true;
            doSkip();
        }
    }
}
