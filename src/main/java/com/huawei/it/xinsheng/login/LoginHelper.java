package com.huawei.it.xinsheng.login;

import android.app.Activity;
import android.text.TextUtils;

import com.huawei.mjet.login.multiform.intranet.MPDealIntranetLogin;
import com.huawei.mjet.login.multiform.intranet.MPIntranetLoginManager;
import com.huawei.mjet.login.multiform.model.MPLoginErrorInfo;
import com.huawei.mjet.login.multiform.model.MPLoginResult;
import com.huawei.mjet.login.multiform.model.MPLoginSetting;

/**
 * The older sign-in screen's login (bbs CustomerLoginActivity), through MJet's intranet login as
 * the older requests sign in again (HttpRequstData): an account that MJet keeps signs in again by
 * itself; a typed one signs in, and MJet keeps it when the user asks.
 */
public final class LoginHelper {
    private LoginHelper() {
    }

    /** What a sign-in comes to: success, or the reason it failed (null when nothing was tried). */
    public interface LoginListener {
        void onLoginResult(boolean success, String message);
    }

    /** Signs the kept account in again; with none kept, the listener hears (false, null) at once. */
    public static void checkLogin(Activity activity, boolean showProgress, LoginListener listener) {
        MPIntranetLoginManager manager = new MPIntranetLoginManager(activity, new ResultDealLogin(activity, listener));
        String name = manager.getSavedLoginName();
        String password = manager.getSavedUserPassword();
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(password)) {
            listener.onLoginResult(false, null);
            return;
        }
        manager.loginOnSubThread(name, password, setting(showProgress, true));
    }

    public static void login(Activity activity, boolean showProgress, String account, String password,
            boolean rememberPassword, LoginListener listener) {
        new MPIntranetLoginManager(activity, new ResultDealLogin(activity, listener))
                .loginOnSubThread(account, password, setting(showProgress, rememberPassword));
    }

    private static MPLoginSetting setting(boolean showProgress, boolean keep) {
        MPLoginSetting setting = new MPLoginSetting();
        setting.setShowProgressDialog(showProgress);
        setting.setAutoLogin(keep);
        setting.setSaveUserAndPassword(keep);
        return setting;
    }

    /** MJet's answer handed to the listener, after MJet keeps the user (and the password when asked). */
    static class ResultDealLogin extends MPDealIntranetLogin {
        private final LoginListener listener;

        ResultDealLogin(Activity activity, LoginListener listener) {
            super(activity);
            this.listener = listener;
        }

        @Override
        public void loginSuccess(MPLoginResult loginResult) {
            super.loginSuccess(loginResult);
            listener.onLoginResult(true, null);
        }

        @Override
        public void dealNameOrPasswordError(MPLoginErrorInfo loginErrorInfo) {
            String message = loginErrorInfo == null ? null : loginErrorInfo.getErrorMessage();
            // MJet's refusal (1090) carries no text of its own: its words for a wrong name or password
            listener.onLoginResult(false, TextUtils.isEmpty(message)
                    ? getContext().getString(com.huawei.it.xinsheng.R.string.mjet_login_toast_text_failed) : message);
        }

        @Override
        public void dealOtherError(MPLoginResult loginResult) {
            listener.onLoginResult(false, null);
        }
    }
}
