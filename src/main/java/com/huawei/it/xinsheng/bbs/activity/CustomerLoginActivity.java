/*
 * Runs the sign-in screen: it first checks the kept login, then lets the user type an account,
 * enter as a guest or leave. initLayout shows a progress dialog and asks LoginHelper to check the
 * kept login; on success the user goes on to StartActivity. Otherwise the form, laid out in
 * initContent and slid in by a delayed animation, takes input. validateInput fills the shared
 * account and password fields, which the login call and LoginResultListener then use. The
 * session's login type and state, read in onCreate, decide whether a guest or back button shows
 * and whether the last account and a saved password are filled in.
 */
package com.huawei.it.xinsheng.bbs.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.text.method.SingleLineTransformationMethod;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.login.LoginHelper;
import com.huawei.it.xinsheng.main.base.BaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.manager.hwa.HwaTracker;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.main.util.AdvRouter;
import com.huawei.it.xinsheng.main.util.AppConfig;
import com.huawei.it.xinsheng.news.util.ToastUtil;
import com.huawei.it.xinsheng.news.util.UserSession;
import com.huawei.it.xinsheng.ui.UploadProgressDialog;
import com.huawei.mjet.utility.Commons;
import com.huawei.mjet.widget.dialog.IDialogContext;
import com.huawei.mjet.widget.dialog.MPDialogFactory;

/**
 * 自定义登陆界面，客户登录界面
 */
public class CustomerLoginActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener,
        OnCheckedChangeListener, IDialogContext {

    EditText usernameEdit, passwordEdit;

    private ImageView clearUserView, clearPwdView;

    private CheckBox showPwdCheck;

    View topLayout;

    TextView forgetView;

    /**
     * Set by validateInput from the form or the session, then read by the login call and saved by
     * LoginResultListener on success; clearLoginInfo also reads account.
     */
    String account = "", password = "";

    /**
     * Read from the session in onCreate. Type "2" shows a back button instead of the guest entry
     * and makes back leave the screen; state "-1" refills the last account and the saved password.
     */
    private String loginType = "0", loginState = "0";

    /**
     * True while the password field shows the placeholder for a stored password; validateInput
     * then uses the stored password instead of the field's text.
     */
    boolean rememberPassword = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        loginType = UserSession.getLoginType(this);
        // 清除用户cookie
        Commons.clearCookies(this);
        loginState = UserSession.getLoginState(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.login);

        topLayout = findViewById(R.id.lly_top);

        Button loginButton = (Button) findViewById(R.id.mjet_login_submit);
        TextView aboutText = (TextView) findViewById(R.id.mjet_about_text);

        usernameEdit = (EditText) findViewById(R.id.username);
        passwordEdit = (EditText) findViewById(R.id.password);
        showPwdCheck = (CheckBox) findViewById(R.id.mjet_password_hide);
        showPwdCheck.setOnCheckedChangeListener(this);
        clearUserView = (ImageView) findViewById(R.id.mjet_user_cancel);
        clearPwdView = (ImageView) findViewById(R.id.login_clear_pwd_iv);
        clearUserView.setOnClickListener(this);
        clearPwdView.setOnClickListener(this);

        loginButton.setBackgroundResource(skinManager.getSkinDrawableId("login_button_selector_orange"));

        // Padding is 10 density-independent pixels: at density 3.0 this is 30 pixels on every
        // side.
        final float scale = getResources().getDisplayMetrics().density;
        int padding = (int) (10 * scale);
        loginButton.setPadding(padding, padding, padding, padding);

        loginButton.setText(getResources().getString(R.string.login));

        loginButton.setOnClickListener(this);
        usernameEdit.setOnFocusChangeListener(this);
        passwordEdit.setOnFocusChangeListener(this);
        // The watchers are added before the fields are filled below, so the filling itself already
        // runs them, setting the icons and rememberPassword.
        usernameEdit.addTextChangedListener(new InputWatcher(R.id.username));
        passwordEdit.addTextChangedListener(new InputWatcher(R.id.password));
        Button guestButton = (Button) findViewById(R.id.mjet_guest_submit);

        if (loginType.equals("2")) {
            guestButton.setVisibility(View.GONE);
            View backView = findViewById(R.id.iv_back);
            backView.setVisibility(View.VISIBLE);
            backView.setOnClickListener(this);
        }
        guestButton.setOnClickListener(this);

        if (loginState.equals("-1")) {
            account = UserSession.getAccount(this);
            password = UserSession.getPassword(this);
            usernameEdit.setText(account);
            // A stored password is never put in the field: eight asterisks stand in for it, and
            // rememberPassword marks that the stored one is to be sent.
            if (!TextUtils.isEmpty(password)) {
                rememberPassword = true;
                passwordEdit.setText("********");
            }
        } else {
            usernameEdit.setText(UserSession.getAccount(this));
            passwordEdit.setText("");
        }
        // In debug builds fixed test values replace what was filled above; the password change
        // runs the watcher, which clears rememberPassword.
        if (AppConfig.debug) {
            usernameEdit.setText("test");
            passwordEdit.setText("TEST_PASSWORD");
        }
        forgetView = (TextView) findViewById(R.id.mjet_froget_submit);
        forgetView.setOnClickListener(this);

        String forgetTextStr = ToastUtil.getString(R.string.forget_password);
        SpannableStringBuilder sb = new SpannableStringBuilder(forgetTextStr);
        sb.setSpan(new UnderlineSpan(), 0, forgetTextStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        forgetView.setText(sb);

        scheduleEntrance();
    }

    @Override
    protected void initViewsExtra() {
        HwaTracker.getInstance().onPageShow(R.id.login_u_tok, new String[0]);
    }

    /**
     * Hides the form and the link, then posts EntranceRunnable on the window's view with a 100 ms
     * delay; the form reappears when it runs, and the link only when the slide ends.
     */
    private void scheduleEntrance() {
        topLayout.setVisibility(View.INVISIBLE);
        forgetView.setVisibility(View.INVISIBLE);
        getWindow().getDecorView().postDelayed(new EntranceRunnable(this), 100);
    }

    @Override
    protected void initLayout() {
        UploadProgressDialog dialog = ToastUtil.createProgressDialog(this, 0);
        dialog.show();
        // The dialog covers the form until the kept login has been checked; LoginCallback
        // dismisses it on either outcome.
        LoginHelper.checkLogin(this, true, new LoginCallback(this, dialog));
    }

    /**
     * 进入页面效果
     */
    final void playEntranceAnimation() {
        // The form moves from one of its own heights below its place up to its place over 800 ms,
        // slowing down; setFillAfter keeps it at the end position.
        TranslateAnimation ta = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        ta.setFillAfter(true);
        ta.setDuration(800);
        ta.setInterpolator(new DecelerateInterpolator());
        topLayout.startAnimation(ta);
        ta.setAnimationListener(new AnimationEndListener(this));
    }

    private String getUsername() {
        return usernameEdit.getText().toString();
    }

    private String getPassword() {
        return passwordEdit.getText().toString();
    }

    /**
     * Writes the account and password fields as a side effect, also when it returns false; trimmed
     * input of only spaces counts as empty.
     */
    private boolean validateInput() {
        account = usernameEdit.getText().toString().trim();

        password = rememberPassword ? UserSession.getPassword(this) : passwordEdit.getText().toString().trim();
        if (account == null || "".equals(account)) {
            ToastUtil.showToast(R.string.account_null);
            return false;
        }
        if (password == null || "".equals(password)) {
            ToastUtil.showToast(R.string.pwd_null);
            return false;
        }
        return true;
    }

    /**
     * 清除用户名和密码
     * 
     * @param state
     *            0:清除用户名和密码 1:清除密码
     */
    private void clearLoginInfo(int state) {
        // For type "2" the whole session is cleared first, then the values below are written
        // again.
        if (loginType.equals("2")) {
            UserSession.clearSession(this);
        }
        // Only state 0 is passed, from the guest entry, so there the account is blanked; any other
        // state would keep the account last validated.
        if (state == 0) {
            UserSession.setAccount(this, "");
        } else {
            UserSession.setAccount(this, account);
        }
        // 设置登陆状态

        UserSession.setLoginState(this, "0");

        UserSession.setClearState(this, state);
        UserSession.setUserInfo(this, "");
        UserSession.setUserFlag(this, 0);
    }

    /**
     * Keeps the clear and show-password icons in step with whether a field has text; viewId tells
     * which field it watches.
     */
    public class InputWatcher implements TextWatcher {
        private int viewId;

        public InputWatcher(int viewId) {
            this.viewId = viewId;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            switch (viewId) {
            case R.id.username:
                clearUserView.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
                break;
            case R.id.password:
                showPwdCheck.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
                clearPwdView.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
                // Any change that leaves something other than the placeholder means a new password
                // is being typed. For example, deleting one asterisk leaves seven,
                // rememberPassword turns false, and those seven characters would be sent as typed.
                if (!"********".equals(passwordEdit.getText().toString())) {
                    rememberPassword = false;
                }
                break;
            default:
                break;
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed: type "2" resets the session's state and type to "0" and closes
        // the screen, and any other type opens the leave dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (loginType.equals("2")) {
                UserSession.setLoginState(this, "0");
                UserSession.setLoginType(this, "0");
                finish();
            } else {
                showLogoutDialog();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showLogoutDialog() {
        final Dialog dialog = new Dialog(CustomerLoginActivity.this, R.style.setting_dialog_style);
        dialog.setContentView(R.layout.clear_cache_dialog_layout);
        TextView contentText = (TextView) dialog.findViewById(R.id.clear_cache_content);
        contentText.setText(getResources().getString(R.string.confirm_log_out));
        Button confirm = (Button) dialog.findViewById(R.id.clear_cache_confirm);
        confirm.setOnClickListener(new LogoutConfirmListener(this, dialog));
        Button cancel = (Button) dialog.findViewById(R.id.clear_cache_cancel);
        cancel.setOnClickListener(new LogoutCancelListener(this, dialog));
        dialog.show();
    }

    /**
     * Swipe-back is off, so the screen cannot be swiped away and back goes through onKeyDown.
     */
    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected void initListeners() {
    }

    /**
     * Only the focused field shows its icons: focusing the username hides the show-password box,
     * and focusing the password hides the username's clear icon.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
        case R.id.username:
            if (hasFocus && !TextUtils.isEmpty(getUsername())) {
                clearUserView.setVisibility(View.VISIBLE);
                showPwdCheck.setVisibility(View.GONE);
            } else {
                clearUserView.setVisibility(View.GONE);
            }
            break;
        case R.id.password:

            if (hasFocus && !TextUtils.isEmpty(getPassword())) {
                clearUserView.setVisibility(View.GONE);
                showPwdCheck.setVisibility(View.VISIBLE);
                clearPwdView.setVisibility(View.VISIBLE);
            } else {
                showPwdCheck.setVisibility(View.GONE);
                clearPwdView.setVisibility(View.GONE);
            }
            break;
        default:
            break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
        case R.id.iv_back:
            // Same reset as the back key for type "2"; this button only shows for that type.
            UserSession.setLoginState(this, "0");
            UserSession.setLoginType(this, "0");
            finish();
            HwaTracker.getInstance().onEvent(R.id.login_u_tok, R.string.cback, "1", new String[0]);
            break;
        case R.id.mjet_user_cancel:
            // Clearing the username clears the password too; the watchers then hide both icons,
            // and rememberPassword becomes false.
            usernameEdit.setText("");
            passwordEdit.setText("");
            break;
        case R.id.login_clear_pwd_iv:
            passwordEdit.setText("");
            break;
        case R.id.mjet_login_submit:
            /**
             * 登陆
             */
            HwaTracker.getInstance().onEvent(R.id.login_u_tok, R.string.clogin, account, new String[0]);
            if (validateInput()) {
                ToastUtil.hideKeyboard(this, v);
                // rememberPassword is passed along and is true only while the stored password is
                // the one being sent.
                LoginHelper.login(this, true, account, password, rememberPassword, new LoginResultListener(this));
            }
            break;
        case R.id.mjet_guest_submit:
            /**
             * 游客入口
             */
            ToastUtil.hideKeyboard(this, v);
            // The session's account is blanked and its login state and user flag set to zero
            // before StartActivity opens.
            clearLoginInfo(0);
            Intent intent = new Intent(this, StartActivity.class);
            intent.putExtra("loginType", "login");
            startActivity(intent);
            HwaTracker.getInstance().onEvent(R.id.login_u_tok, R.string.cvisitin, "1", new String[0]);
            finish();
            break;
        case R.id.mjet_froget_submit:
            AdvRouter.openWebPage(this, "https://sso.example/uniportal/modifyInfo.do?actionFlag=toGetPassword&getPwdMethod=byUid", "找回密码");
            HwaTracker.getInstance().onEvent(R.id.login_u_tok, R.string.cforget, "1", new String[0]);
            break;
        default:
            break;
        }
    }

    @Override
    public MPDialogFactory getDialogFactory() {
        return new MPDialogFactory();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            HwaTracker.getInstance().onEvent(R.id.login_u_tok, R.string.cshowpasswod, "1", new String[0]);
        }
        // The text shows plainly only when the box is checked and no stored password is in use, so
        // the placeholder always stays masked; the cursor is then put at the end.
        passwordEdit.setTransformationMethod((rememberPassword || !isChecked) ? PasswordTransformationMethod.getInstance()
                : SingleLineTransformationMethod.getInstance());
        passwordEdit.setSelection(passwordEdit.length());
    }

    /** Shortly after the page opens, the login form slides in. */
    class EntranceRunnable implements Runnable {
        /**
         * The activity argument is not kept; the runnable reaches the form through its enclosing
         * instance.
         */
        EntranceRunnable(CustomerLoginActivity activity) {
        }

        @Override
        public void run() {
            topLayout.setVisibility(View.VISIBLE);
            playEntranceAnimation();
        }
    }

    /** Once the form is in place, the forgotten-password link shows. */
    class AnimationEndListener implements Animation.AnimationListener {
        AnimationEndListener(CustomerLoginActivity activity) {
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            forgetView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    /** The leave dialog's confirm: the app's screens close. */
    class LogoutConfirmListener implements View.OnClickListener {
        private final Dialog dialog;

        LogoutConfirmListener(CustomerLoginActivity activity, Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            dialog.dismiss();
            xinshengApp.getInstance_2().exit();
            finish();
        }
    }

    /** The leave dialog's cancel: the login stays. */
    class LogoutCancelListener implements View.OnClickListener {
        private final Dialog dialog;

        LogoutCancelListener(CustomerLoginActivity activity, Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }
    }

    /** The signed-in user goes on through the start screen, which fetches the user's key. */
    final void enterStart() {
        Intent intent = new Intent(this, StartActivity.class);
        intent.putExtra("loginType", "login");
        startActivity(intent);
        finish();
    }

    /** The kept account's sign-in at the page's opening: on success the start goes on, else the form stays. */
    class LoginCallback implements LoginHelper.LoginListener {
        private final UploadProgressDialog dialog;

        LoginCallback(CustomerLoginActivity activity, UploadProgressDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onLoginResult(boolean success, String message) {
            dialog.dismiss();
            if (success) {
                enterStart();
            }
        }
    }

    /** The typed account's sign-in: it is kept as a signed-in user (type 1), or the reason shows. */
    class LoginResultListener implements LoginHelper.LoginListener {
        LoginResultListener(CustomerLoginActivity activity) {
        }

        @Override
        public void onLoginResult(boolean success, String message) {
            if (!success) {
                // An empty message falls back to the server-connection error text.
                ToastUtil.showToast((CharSequence) (TextUtils.isEmpty(message)
                        ? getString(R.string.connect_server_error) : message));
                return;
            }
            // The account, login state "1" and user flag 1 are saved before moving on, so later
            // readers of the session see a signed-in user.
            UserSession.setAccount(CustomerLoginActivity.this, account);
            UserSession.setLoginState(CustomerLoginActivity.this, "1");
            UserSession.setUserFlag(CustomerLoginActivity.this, 1);
            UserInfo.putUserType(1);
            enterStart();
        }
    }
}
