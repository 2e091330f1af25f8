package com.huawei.it.xinsheng.app.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.text.method.SingleLineTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.huawei.hae.mcloud.bundle.base.login.internal.LoginByToken;
import com.huawei.hae.mcloud.bundle.base.login.model.User;
import com.huawei.his.uem.sdk.UemTracker;
import com.huawei.it.xinsheng.app.login.view.CheckDialog;
import com.huawei.it.xinsheng.lib.publics.app.login.XsLoginManager;
import com.huawei.it.xinsheng.lib.publics.app.publics.ConfigInfoManager;
import com.huawei.it.xinsheng.lib.publics.login.SsoLoginManager;
import com.huawei.it.xinsheng.lib.publics.login.ObrevoLoginListener;
import com.huawei.it.xinsheng.lib.publics.login.XsCookieManager;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppPublicsManager;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.simple.PromptDialog;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.simple.QueryDialog;
import com.huawei.it.xinsheng.lib.publics.publics.config.LoginInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.sensors.SensorsHelper;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.StatusBarUtil;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsMdmHelper;
import com.huawei.it.xinsheng.lib.publics.widget.web.ShowWebActivity;
import com.huawei.it.xinsheng.stub.AppConfigs;
import com.huawei.mjet.system.AppConfiguration;
import com.huawei.mobile.idesk.SDK;

import java.util.Date;

import obrevo.ObreVoAuthApi;
import obrevo.ObreVoAuthApiFactory;

import app.android.ThreadUtils;
import toast.ToastUtils;
import tracker.EventTracker;
import app.utils.AndroidUtils;
import app.utils.NetworkUtils;
import app.utils.ResourceUtils;
import app.utils.SoftKeyboardUtil;
import app.obrevo.auth.ObrevoAuthUtils;

import z.td.component.utils.Logger2;

/**
 * 登录页
 */
@SuppressLint("WrongConstant")
public class CustomerLoginActivity extends AppBaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, View.OnFocusChangeListener {

    public LinearLayout agreeContainerLayout;

    /** 是否同意用户协议 */
    public CheckBox agreeCheckBox;

    /** 密码可见 */
    public CheckBox passwordHideCheckBox;

    /** 清空用户名 */
    public ImageView clearUserIcon;

    /** 清空密码 */
    public ImageView clearPasswordIcon;

    /** 忘记密码控件 */
    public TextView forgetPasswordView;

    public EditText usernameInput;

    public EditText passwordInput;

    public TextView usernamePrompt;

    public TextView passwordPrompt;

    public TextView privacyView;

    /** 用户协议容器 */
    public LinearLayout agreeContainer;

    public View usernameUnderline;

    public View passwordUnderline;

    /** Login by obrevo SDK */
    public ObreVoAuthApi sdkClient;

    /** 登录账号 */
    public String account = "";

    /** 登录密码 */
    public String password = "";

    /** 访客模式 */
    public String guestStatus = "0";

    /** 登录状态 */
    public String loginStatus = "0";

    /**
     * Only set to false here, by the text watcher when the username changes or the password is
     * cleared. While it is true, accountLogin skips the SSO request and goes straight to
     * LoginActivity without an auth code.
     */
    public boolean accountChanged = false;
    public View topLayout;

    /**
     * Receives the ObreVo auth result. It is registered in initViewListener and unregistered in
     * onDestroy. On success it records a login for the current account and hands the auth code to
     * LoginActivity.
     */
    public ObrevoLoginListener obrevoListener = new ObrevoLoginListener() {
        @Override
        public void onSuccess(String code, String message) {
            Logger2.info("--Login--", "CustomerLoginActivity receiver--authCode received");
            onLoginSuccess(account);
            startLoginActivity(code);
        }
    };

    @Override
    public boolean initSysStatusBar(boolean isDark) {
        // Top padding is always 0 so the layout runs under the transparent status bar. iv_back
        // instead gets the status bar height as its top margin in initContentView.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets bars = insets.f(WindowInsetsCompat.Type.e());
            v.setPadding(bars.a, 0, bars.c, bars.d);
            return insets;
        });
        StatusBarUtil.setStatusBarColor(this, Color.TRANSPARENT);
        StatusBarUtil.setAppearanceLightStatusBars(this, true);
        return true;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_customerlogin;
    }

    @Override
    public boolean isShowActionBar() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both statuses are read before super.onCreate. If the base class runs view setup from
        // there, that setup branches on the stored values rather than the "0" defaults. Cookies
        // are cleared before any login attempt on this screen.
        guestStatus = UserInfo.getGuestStaus();
        XsCookieManager.clearCookies();
        loginStatus = UserInfo.getLoginStaus();
        super.onCreate(savedInstanceState);
        // Created after super.onCreate and used only from startObrevoAuth, which is reached by a
        // click.
        sdkClient = ObreVoAuthApiFactory.create(this, 1);
    }

    @Override
    public void initViewListener() {
        privacyView.setOnClickListener(this);
        obrevoListener.registerReceiver();
    }

    /**
     * Config reload failures, including Errors, are caught so the receiver is still unregistered
     * and super.onDestroy still runs.
     */
    @Override
    public void onDestroy() {
        try {
            AppConfiguration.getInstance().loadSystemConfig(getApplicationContext());
        } catch (Throwable throwable) {
            Logger2.error(TAG, "onDestroy exception:" + throwable.getMessage());
        }
        obrevoListener.unregisterReceiver();
        super.onDestroy();
    }

    /**
     * Only one field's clear icon is shown at a time. A field that loses focus or is empty hides
     * its own icons. The password visibility toggle follows the password clear icon.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        int id = v.getId();
        if (id == R.id.username) {
            if (!hasFocus || TextUtils.isEmpty(getUsernameText())) {
                clearUserIcon.setVisibility(View.GONE);
            } else {
                clearUserIcon.setVisibility(View.VISIBLE);
                clearPasswordIcon.setVisibility(View.GONE);
            }
        } else if (id == R.id.password) {
            if (!hasFocus || TextUtils.isEmpty(getPasswordText())) {
                passwordHideCheckBox.setVisibility(View.GONE);
                clearPasswordIcon.setVisibility(View.GONE);
            } else {
                clearUserIcon.setVisibility(View.GONE);
                passwordHideCheckBox.setVisibility(View.VISIBLE);
                clearPasswordIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * With guestStatus "2", back resets login and guest status to "0" and closes only this screen.
     * Otherwise it asks before exiting every activity. The back key is always consumed here.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (guestStatus.equals("2")) {
                UserInfo.putLoginStaus("0");
                UserInfo.putGuestStaus("0");
                finish();
            } else {
                showDialog();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applied on every resume, including the return from the privacy page, whose click
        // changes the screenshot setting first.
        XsMdmHelper.disableScreenShot(this);
    }

    private void showDialog() {
        if (isPerformOnDestroy()) {
            return;
        }
        QueryDialog.Companion.show(this, R.string.confirm_log_out, new QueryDialog.OnQueryListener() {
            @Override
            public void onConfirm() {
                ThreadUtils.runDelayed(new Runnable() {
                    public void run() {
                        AppPublicsManager.get().exitAllActivity();
                    }
                }, 50L);
            }
        });
    }

    /**
     * Expects validateInput to have stored the trimmed account and password, since the SSO and SVN
     * logins both read these fields.
     */
    public final void accountLogin() {
        Logger2.info("--Login--", "CustomerLoginActivity--accountLogin---");
        if (accountChanged) {
            onLoginSuccess(account);
            doSkipLoginActivity();
        } else {
            startLoading(R.string.in_operation);
            Logger2.info("--Login--", "CustomerLoginActivity--SsoLoginManager.login---cellNo = " + account);
            SsoLoginManager.login(account, password, new SsoLoginManager.OnLoginListener() {
                @Override
                public void onFail(int code, String message) {
                    onLoginFail(message);
                    // Error codes -1 and -2 show the no-connection text instead of the server
                    // message.
                    String text = (code == -2 || code == -1) ? ResourceUtils.getString(CustomerLoginActivity.this, R.string.no_connection_prompt) : message;
                    PromptDialog.Companion.show(CustomerLoginActivity.this, text, true);
                }

                @Override
                public void onSucceed(String token) {
                    onLoginSuccess(account);
                    Logger2.info("--Login--", "CustomerLoginActivity SsoLoginManager.login--onSucceed->XsMdmHelper.loginSvn");
                    // The SVN login runs with the same credentials, and LoginActivity opens only
                    // from its callback, so a missing callback leaves the loading state on.
                    XsMdmHelper.loginSvn(CustomerLoginActivity.this,
                        account,
                        password,
                        new XsMdmHelper.OnLoginSvnCallback() {
                        @Override
                        public void onLoginSvn() {
                            Logger2.info("--Login--",
                                "CustomerLoginActivity--XsMdmHelper.loginSvn onLoginSvn-> doSkipLoginActivity");
                            doSkipLoginActivity();
                            Logger2.debug("logintime", "cookie请求结束");
                        }
                    });
                }

                @Override
                public void onVerify(User user) {
                    // Loading ends here because the flow now waits on VerifyDialog;
                    // VerifyResultListener continues it.
                    endLoading();
                    showVerifyDialog(user);
                }
            });
        }
    }

    public final void doSkipLoginActivity() {
        startLoginActivity(null);
    }

    /**
     * Shared exit to LoginActivity for the account, guest and ObreVo logins; authCode is null
     * except for ObreVo. jumpMain is forwarded from this activity's intent and is true when
     * absent. This activity finishes, so nothing after this call should touch its views.
     */
    public final void startLoginActivity(String authCode) {
        endLoading();
        Intent intent = new Intent(CustomerLoginActivity.this, LoginActivity.class);
        boolean isJumpMainTag = getIntent().getBooleanExtra("jumpMain", true);

        intent.putExtra("jumpMain", isJumpMainTag);
        intent.putExtra("authCode", authCode);
        startActivity(intent);
        this.finish();
    }

    /**
     * 设置登录页进场动画.
     */
    public final void showLoginAnimation() {
        // TranslateAnimation 这里表示 x轴从0到0  y轴从1到0
        Animation animation =
                new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
        // true表示执行完动画后停在最后一帧
        animation.setFillAfter(true);
        // 动画持续800ms
        animation.setDuration(800);
        // 动画曲线是一个DecelerateInterpolator
        animation.setInterpolator(new DecelerateInterpolator());
        // The slide starts one own height below the final position. For example, a 600 px tall
        // topLayout starts 600 px lower and eases up over 800 ms. The listener is attached
        // afterwards, but the start callback comes on a later frame, so it is still delivered.
        topLayout.startAnimation(animation);

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // topLayout was made INVISIBLE in prepareEntryAnimation and is shown only once the
                // slide begins.
                findViewById(R.id.svTodoList).setBackground(getResources().getDrawable(R.drawable.bg_login));
                topLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                findViewById(R.id.svTodoList).setBackground(getResources().getDrawable(R.drawable.bg_login));
                // The forgot-password link stays hidden until the slide ends.
                forgetPasswordView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /** 用户名 */
    public final String getUsernameText() {
        return usernameInput.getText().toString();
    }

    /** 密码 */
    public final String getPasswordText() {
        return passwordInput.getText().toString();
    }

    /** 访客登录 */
    public final void guestLogin(View view) {
        // 判断网络
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showToast(com.huawei.it.xinsheng.lib.publics.R.string.network_error);
            return;
        }
        // Guest path: network is checked before anything is saved. It then stores login type 0
        // with an empty username and opens LoginActivity without an auth code.
        SoftKeyboardUtil.hideSoftKeyboard(this, view);
        saveLoginState(0);
        doSkipLoginActivity();
    }

    public final void onLoginFail(String message) {
        // The message is not used here; the SSO failure callback shows it in a PromptDialog.
        endLoading();
    }

    /** 账号登录 */
    public final void submitLogin(View view) {
        // validateInput also stores the trimmed account and password that accountLogin and
        // VerifyResultListener read later. It fails on the first empty field or on an unchecked
        // agreement box.
        if (!validateInput()) {
            return;
        }
        // 判断网络
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showToast(com.huawei.it.xinsheng.lib.publics.R.string.network_error);
            return;
        }
        Logger2.debug("logintime", "开始请求cookie");
        SoftKeyboardUtil.hideSoftKeyboard(this, view);
        accountLogin();
    }

    /** ObrevoAuth 授权 */
    public final void obrevoLogin() {
        // 判断网络
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showToast(com.huawei.it.xinsheng.lib.publics.R.string.network_error);
            return;
        }
        // Clears the failed flag before each new ObreVo attempt.
        LoginByToken.setFailed(false);
        startObrevoAuth();
    }

    public final void onLoginSuccess(String authCode) {
        EventTracker.onEvent(this, "AndroidLogin", "AndroidLogin", true);
        // Stores the account field, not the argument; callers pass either account or the verified
        // user's login name.
        saveLoginState(1);
        SensorsHelper.Companion.track("");
    }

    /** 设置登录页进场动画 */
    public final void prepareEntryAnimation() {
        // Both views are hidden first so they do not show at their final position during the 100
        // ms before the slide starts.
        topLayout.setVisibility(View.INVISIBLE);
        forgetPasswordView.setVisibility(View.INVISIBLE);
        getWindow().getDecorView().postDelayed(new Runnable() {
            public void run() {
                showLoginAnimation();
            }
        }, 100L);
    }

    /**
     * When agree is true, prompts, hints and underlines return to normal and the other flags are
     * ignored. Otherwise the hints are cleared and the account error takes priority over the
     * password error. With both false, the agreement dialog opens with the submit id, so agreeing
     * retries the login.
     */
    public final void updateInputHint(boolean agree, boolean account, boolean password) {
        if (agree) {
            usernamePrompt.setVisibility(View.INVISIBLE);
            passwordPrompt.setVisibility(View.INVISIBLE);
            usernameInput.setHint(ResourceUtils.getString(R.string.account_hint));
            passwordInput.setHint(ResourceUtils.getString(R.string.password_hint));
            usernameUnderline.setBackgroundColor(ResourceUtils.getColor(R.color.login_subline_color));
            passwordUnderline.setBackgroundColor(ResourceUtils.getColor(R.color.login_subline_color));
            return;
        }
        usernameInput.setHint(null);
        passwordInput.setHint(null);
        if (account) {
            usernameInput.requestFocus();
            usernamePrompt.setVisibility(View.VISIBLE);
            passwordPrompt.setVisibility(View.INVISIBLE);
            usernameUnderline.setBackgroundColor(ResourceUtils.getColor(R.color.login_subline_color_red));
            passwordUnderline.setBackgroundColor(ResourceUtils.getColor(R.color.login_subline_color));
        } else if (password) {
            passwordInput.requestFocus();
            usernamePrompt.setVisibility(View.INVISIBLE);
            passwordPrompt.setVisibility(View.VISIBLE);
            usernameUnderline.setBackgroundColor(ResourceUtils.getColor(R.color.login_subline_color));
            passwordUnderline.setBackgroundColor(ResourceUtils.getColor(R.color.login_subline_color_red));
        } else {
            usernamePrompt.setVisibility(View.INVISIBLE);
            passwordPrompt.setVisibility(View.INVISIBLE);
            usernameUnderline.setBackgroundColor(ResourceUtils.getColor(R.color.login_subline_color));
            passwordUnderline.setBackgroundColor(ResourceUtils.getColor(R.color.login_subline_color));
            // 显示协议（其实就是点了登录，还没同意协议，所以只要账号密码都输入了，执行show操作）
            showAgreementDialog(R.id.mjet_login_submit);
        }
    }

    /**
     * 协议弹窗
     *
     * @param viewId 点击的控件ID
     */
    public final void showAgreementDialog(final int viewId) {
        if (isPerformOnDestroy()) {
            return;
        }
        // On agree the box is checked before the action is retried, so submitLogin's validation
        // passes the agreement check. Any id other than submit or ObreVo falls through to guest
        // login. Disagreeing unchecks the box.
        CheckDialog.Companion.show(this, new CheckDialog.OnAgreeListener() {
            @Override
            public void onAgree() {
                agreeCheckBox.setChecked(true);
                if (viewId == R.id.mjet_login_submit) {
                    submitLogin(agreeCheckBox);
                    Logger2.info(TAG, "CheckDialog loginSubmit:");
                } else if (viewId == R.id.mjet_login_obrevo) {
                    obrevoLogin();
                    Logger2.info(TAG, "CheckDialog loginObrevo:");
                } else {
                    guestLogin(agreeCheckBox);
                    Logger2.info(TAG, "CheckDialog guestSubmit:");
                }
            }
        },
                new CheckDialog.OnDisAgreeListener() {
                    @Override
                    public void onDisagree() {
                        agreeCheckBox.setChecked(false);
                        Logger2.info(TAG, "CheckDialog onDisagree:");
                    }
                });
    }

    /** 输入校验 */
    public final boolean validateInput() {
        // Whitespace-only input counts as empty. Checks run in the order account, password,
        // agreement, and only the first failure is highlighted.
        account = usernameInput.getText().toString().trim();
        password = passwordInput.getText().toString().trim();
        if (account == null || "".equals(account)) {
            updateInputHint(false, true, false);
            return false;
        }
        if (password == null || "".equals(password)) {
            updateInputHint(false, false, true);
            return false;
        }
        if (!this.agreeCheckBox.isChecked()) {
            updateInputHint(false, false, false);
            return false;
        }
        updateInputHint(true, false, false);
        return true;
    }

    public final void showVerifyDialog(User user) {
        // VerifyResultListener reads account and password from this activity at the moment
        // verification succeeds.
        VerifyDialog verifyDialog = new VerifyDialog(this,
                user.getPhoneNumber(),
                user.getMailAddr(),
                new VerifyResultListener(this, user));
        verifyDialog.show();
    }

    public final void startObrevoAuth() {
        ObrevoAuthUtils.ClientAuthRequest request = new ObrevoAuthUtils.ClientAuthRequest();
        request.clientId = AppConfigs.getClientId();
        Logger2.info("--Login--", "CustomerLoginActivity--ObreVoAuth--start--clientId = " + request.clientId);
        // Any non-zero status shows a toast, and 1 and 2 have their own text. A successful
        // authorization comes back through obrevoListener.
        int status = sdkClient.authorize(request);
        String alertMsg = "";
        if (status != 0) {
            if (status == 1) {
                alertMsg = "您没有安装Welink";
            } else if (status == 2) {
                alertMsg = "welink版本太旧，不支持.";
            }
            ToastUtils.showToast(alertMsg);
            Logger2.info("--Login--", "CustomerLoginActivity--ObreVoAuth--alertMsg = " + alertMsg);
        }
    }

    /** loginType 0:访客 1:账号登录 */
    public final void saveLoginState(int loginType) {
        // With guestStatus "2", all stored user info is cleared before the new values are written.
        if (guestStatus.equals("2")) {
            UserInfo.clearSp();
        }
        if (loginType == 0) {
            UserInfo.putUsername("");
        } else {
            UserInfo.putUsername(account);
        }
        // Login status is always stored as "0" and the user key emptied, for both login types.
        UserInfo.putLoginStaus("0");
        UserInfo.putUserType(loginType);
        UserInfo.putUserKey("");
        // Runs after putUsername, so for an account login it compares the cached username with the
        // one just stored. The user id is reset to "0" for guests or for a different account, and
        // kept for the same account.
        if ((loginType != 1) || (!LoginInfo.getNowCacheDataUsername("").equals(UserInfo.getUserName()))) {
            UserInfo.putUserId("0");
        }
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        setIsFinishLeft(false);
        TextView version = findViewById(R.id.mjet_version);
        version.setText(ResourceUtils.getFormattedString(R.string.login_show_version, AndroidUtils.getVersionName(this)));

        TextView tvAboutTxt = findViewById(R.id.tv_about_text);
        Date date = new Date();
        int yearNow = date.getYear() + 1900;
        tvAboutTxt.setText(new StringBuilder("©").append(String.valueOf(yearNow)).append(getString(R.string.about_company_end)).append(" ").append(getString(R.string.about_company_begin)));

        topLayout = findViewById(R.id.lly_top);
        TextView loginSubmit = (TextView) findViewById(R.id.mjet_login_submit);
        // 用户
        usernameInput = (EditText) findViewById(R.id.username);
        agreeCheckBox = (CheckBox) findViewById(R.id.checkBox);
        agreeContainerLayout = (LinearLayout) findViewById(R.id.llCheckBox);
        agreeContainerLayout.setOnClickListener(this);
        // 密码
        passwordInput = (EditText) findViewById(R.id.password);
        // 是否明码
        passwordHideCheckBox = (CheckBox) findViewById(R.id.mjet_password_hide);
        passwordHideCheckBox.setOnCheckedChangeListener(this);

        clearUserIcon = (ImageView) findViewById(R.id.mjet_user_cancel);
        clearPasswordIcon = (ImageView) findViewById(R.id.login_clear_pwd_iv);
        usernamePrompt = (TextView) findViewById(R.id.username_prompted);
        passwordPrompt = (TextView) findViewById(R.id.password_prompted);
        privacyView = findViewById(R.id.tv_privacy);
        agreeContainer = findViewById(R.id.is_agree_contain);
        agreeContainer.setOrientation(LinearLayout.HORIZONTAL);

        usernameUnderline = findViewById(R.id.line2);
        passwordUnderline = findViewById(R.id.line3);
        clearUserIcon.setOnClickListener(this);
        clearPasswordIcon.setOnClickListener(this);
        loginSubmit.setBackgroundResource(R.drawable.selector_btn_orange);
        loginSubmit.setText(getResources().getString(R.string.login));
        loginSubmit.setOnClickListener(this);

        // The ObreVo button is shown and clickable only when configuration enables it and the
        // package name is not the excluded one. Otherwise it keeps its layout visibility and has
        // no listener.
        if (ConfigInfoManager.Companion.isObrevoLogin() && !"com.huawei.it.xinshengEN".equals(getPackageName())) {
            View obrevoLoginContainer = findViewById(R.id.mjet_login_obrevo);
            View obrevoLoginLayout = findViewById(R.id.mjet_login_obrevo_contain);
            obrevoLoginLayout.setVisibility(View.VISIBLE);
            obrevoLoginContainer.setOnClickListener(this);
        }
        // 设置是否展示明码
        passwordInput.setTypeface(Typeface.DEFAULT);
        // Starts masked; onCheckedChanged switches between this and plain single-line text.
        passwordInput.setTransformationMethod(new PasswordTransformationMethod());

        usernameInput.setOnFocusChangeListener(this);
        passwordInput.setOnFocusChangeListener(this);

        // 输入观察者
        usernameInput.addTextChangedListener(new FieldTextWatcher(R.id.username));
        passwordInput.addTextChangedListener(new FieldTextWatcher(R.id.password));

        TextView guestLogin = (TextView) findViewById(R.id.mjet_guest_submit);
        // With guestStatus "2", the guest button is hidden and a back icon shown. The icon's top
        // margin equals the status bar height because the insets listener leaves top padding at 0.
        // The cast requires iv_back to sit in a LinearLayout.
        if (guestStatus.equals("2")) {
            guestLogin.setVisibility(View.GONE);
            findViewById(R.id.iv_back).setVisibility(View.VISIBLE);
            findViewById(R.id.iv_back).setOnClickListener(this);

            // 动态设置marginTop
            View ivBack = (View) findViewById(R.id.iv_back);
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) ivBack.getLayoutParams();
            linearParams.topMargin = StatusBarUtil.getStatusBarHeight(this);
            ivBack.setLayoutParams(linearParams);
        }
        guestLogin.setOnClickListener(this);

        // Both branches prefill the stored username and an empty password; only "-1" also copies
        // the username into the account field.
        if (loginStatus.equals("-1")) {
            account = UserInfo.getUserName();
            password = "";
            usernameInput.setText(account);
            passwordInput.setText(password);
        } else {
            usernameInput.setText(UserInfo.getUserName());
            passwordInput.setText("");
        }

        forgetPasswordView = (TextView) findViewById(R.id.mjet_froget_submit);
        forgetPasswordView.setOnClickListener(this);
        String marked = ResourceUtils.getString(R.string.forget_password);
        forgetPasswordView.setText(marked);
        prepareEntryAnimation();
    }

    /**
     * Checked shows the password as plain text. Switching the transformation method moves the
     * cursor, so it is put back at the end.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        UemTracker.trackEvent(compoundButton, checked);
        if (checked) {
            passwordInput.setTransformationMethod(SingleLineTransformationMethod.getInstance());
        } else {
            passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }

        passwordInput.setSelection(passwordInput.length());

    }

    /**
     * Submit always goes through validateInput, which checks the agreement itself. ObreVo and
     * guest check the box here, and otherwise open the agreement dialog with their own id.
     */
    @Override
    public void onClick(View v) {
        UemTracker.trackEvent(v);
        String tag = "";
        int viewId = v.getId();
        if (viewId == R.id.mjet_login_submit) {
            submitLogin(v);
            tag = "mjet_login_submit";
        } else if (viewId == R.id.llCheckBox) {
            agreeCheckBox.setChecked(!agreeCheckBox.isChecked());
            tag = "llCheckBox";
        } else if (viewId == R.id.mjet_login_obrevo) {
            if (agreeCheckBox.isChecked()) {
                obrevoLogin();
            } else {
                showAgreementDialog(viewId);
            }
            tag = "mjet_login_obrevo";
        } else if (viewId == R.id.mjet_guest_submit) {
            if (agreeCheckBox.isChecked()) {
                guestLogin(v);
            } else {
                showAgreementDialog(viewId);
            }
            tag = "mjet_guest_submit";
        } else if (viewId == R.id.login_clear_pwd_iv) {
            passwordInput.setText("");
            tag = "login_clear_pwd_iv";
        } else if (viewId == R.id.mjet_user_cancel) {
            usernameInput.setText("");
            tag = "mjet_user_cancel";
        } else if (viewId == R.id.mjet_froget_submit) {
            // 跳转html页面
            ActivitySkipUtils.openXsWebView(this, XsLoginManager.getHwGetPWDUrl(), ResourceUtils.getString(R.string.get_pwd));
            tag = "mjet_froget_submit";
        } else if (viewId == R.id.iv_back) {
            // Same reset as the back key with guestStatus "2".
            UserInfo.putLoginStaus("0");
            UserInfo.putGuestStaus("0");
            finish();
            tag = "iv_back";
        } else if (viewId == R.id.tv_privacy) {
            SDK.setScreenShot(this, false);
            ShowWebActivity.start(this, UrlManager.privacyStatementUrl());
            tag = "tv_privacy";
        }
        Logger2.info(TAG, "View onClick: " + tag);
    }

    /**
     * Keeps the clear icons and the password toggle in step with the text regardless of focus, so
     * the programmatic setText in initContentView updates them too. Editing the username, or
     * emptying the password, resets accountChanged.
     */
    public class FieldTextWatcher implements TextWatcher {
        public int fieldId;

        public FieldTextWatcher(int id) {
            super();
            fieldId = id;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (fieldId == R.id.username) {
                clearUserIcon.setVisibility((TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE));
                accountChanged = false;
            } else if (fieldId == R.id.password) {
                passwordHideCheckBox.setVisibility((TextUtils.isEmpty(s)) ? View.GONE : View.VISIBLE);
                clearPasswordIcon.setVisibility((TextUtils.isEmpty(s)) ? View.GONE : View.VISIBLE);
                if (TextUtils.isEmpty(passwordInput.getText().toString())) {
                    accountChanged = false;
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
