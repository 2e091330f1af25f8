/*
 * Runs the start-up login on an Activity and reports through ILoginSuccess. It has two paths.
 * doRequestData authenticates a member or a visitor, loads app data and runs the privacy check.
 * initLaunchData starts the privacy check and the app config fetch together, then waits on the
 * latch in the background. Both paths end in doLoginComplete, and failures end in onLoginFailed.
 * In the launch path, privacyChecked and launchWaitDone are read and set together under this
 * instance's lock, so whichever side finishes second posts doLoginComplete to the UI thread.
 */
package app.login;

import android.app.Activity;

import com.huawei.hae.mcloud.bundle.base.login.model.User;
import com.huawei.hae.mcloud.bundle.base.util.DeviceUtils;
import com.huawei.hae.mcloud.bundle.log.XLog;
import com.huawei.it.xinsheng.app.login.R;
import com.huawei.it.xinsheng.app.login.controller.ILoginSuccess;
import com.huawei.it.xinsheng.lib.publics.app.login.AutoLoginManager;
import com.huawei.it.xinsheng.lib.publics.app.login.IPrivacyCheck;
import com.huawei.it.xinsheng.lib.publics.app.login.Trace;
import com.huawei.it.xinsheng.lib.publics.app.login.XsLoginManager;
import com.huawei.it.xinsheng.lib.publics.app.publics.AppInfoManager;
import com.huawei.it.xinsheng.lib.publics.login.SsoLoginManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.LoginInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.VersionInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.sensors.SensorsHelper;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.thread.ThreadPool;

import org.json.JSONObject;

import app.android.ThreadUtils;
import app.utils.AndroidUtils;
import app.utils.ResourceUtils;
import toast.ToastUtils;

public class LoginData {

    private static final String TAG = "LoginData";

    /**
     * Receives onSuccess(1) or onSuccess(2) from doLoginComplete.
     */
    private ILoginSuccess callback;
    /**
     * Used for every toast string, the privacy check, the data loads, runOnUiThread and the final
     * finish() on failure.
     */
    private Activity activity;

    /**
     * Static and never reset, so once it reaches zero every later await returns at once. The privacy
     * callback below counts it down, and so does LaunchActivity once its mode-2 set-up is done;
     * until zero, normalLaunchComplete waits up to 500 ms.
     */
    public static final CountDownLatch launchLatch = new CountDownLatch(2);
    /**
     * Set only by the privacy callback in initLaunchData, inside the same lock that reads
     * launchWaitDone.
     */
    private volatile boolean privacyChecked = false;
    /**
     * Set by normalLaunchComplete after the latch wait, also when the wait times out.
     */
    private boolean launchWaitDone = false;

    public LoginData(Activity activity, ILoginSuccess callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * Loads app data and then runs the privacy check for userKey. Login completes whatever the
     * user answered, and a data-load error goes to onLoginFailed with code 0.
     */
    private void doAuthSuccess(Activity activity, String resultMessage, String userKey) {
        XLog.i(TAG, "LoginData doAuthSuccess reqUserInfo AppInfoManager.initAllData()");
        AppInfoManager.initAllData(activity, new AppInfoManager.IInitAppDataListener() {
            @Override
            public void onSuccess() {
                XLog.i(TAG, "LoginData doAuthSuccess reqUserInfo AppInfoManager.initAllData()--onSuccess");
                AutoLoginManager.toAgreePrivacy(activity, userKey, new IPrivacyCheck() {
                    @Override
                    public void onCheckResult(boolean isAgreePermission) {
                        doLoginComplete();
                    }
                });
            }

            @Override
            public void onError(String msg) {
                XLog.w(TAG, "LoginData doAuthSuccess reqUserInfo AppInfoManager.initAllData()--onError: " + msg);
                // Code 0 is not -1 or -2, so the raw error text is what gets toasted.
                onLoginFailed(0, msg);
            }
        });
    }

    /**
     * Codes -1 and -2 show the no-connection string and any other code shows message unchanged, so
     * error 0 with message "timeout" toasts "timeout". The string concatenation turns a null
     * message into "null" for the analytics call.
     */
    private void onLoginFailed(int error, String message) {
        SensorsHelper.Companion.login(false, "" + message);
        ToastUtils.showToast((error == -2 || error == -1) ? ResourceUtils.getString(activity, R.string.no_connection_prompt) : message);
        // The redirect and finish() happen 1333 ms later, so the activity stays open while the
        // toast is shown.
        ThreadUtils.runDelayed(new Runnable() {
            @Override
            public void run() {
                ActivitySkipUtils.customerLoginSkipVisitorError(activity);
                activity.finish();
            }
        }, 1333);
    }

    /**
     * Picks the mode from version codes. With a running code of 120 and a saved code of 110 the
     * result is 1; with equal codes it is 2.
     */
    private void doLoginComplete() {
        XLog.d(TAG, "doLoginComplete");

        if (AndroidUtils.getVersionCode() > VersionInfo.getCurrentSaveVersionCode()) {
            callback.onSuccess(1);
        } else {
            callback.onSuccess(2);
        }
    }

    /**
     * Members go through SSO auto-login and then reqUserInfo, sharing one trace key. Visitors call
     * reqUserInfo with an empty trace key. Both paths continue to doAuthSuccess.
     */
    public void doRequestData() {
        if (!UserInfo.isVisitor()) {
            final String traceKey = Trace.INIT.value();
            XLog.i(TAG, "doRequestData start: ");
            XLog.i(TAG, "LoginData doRequestData start ---autoLogin");
            SsoLoginManager.autoLogin(activity, traceKey, new SsoLoginManager.OnLoginListener() {
                @Override
                public void onVerify(User user) {
                    // A verify result is treated like a success, using the user's login name.
                    onSucceed(user.getLoginName());
                }

                @Override
                public void onSucceed(String userName) {
                    XLog.i(TAG, "LoginData doRequestData autoLogin onSucceed userName = " + userName);
                    XsLoginManager.reqUserInfo(activity, traceKey, new XsLoginManager.OnLoginListener() {

                        @Override
                        public void onSucceed(JSONObject jsonObject) {
                            XLog.i(TAG, "LoginData doRequestData reqUserInfo onSucceed-->doAuthSuccess");
                            AutoLoginManager.onLoginSucceed(activity, traceKey, jsonObject);
                            doAuthSuccess(activity, ResourceUtils.getString(R.string.employee_login_success), UserInfo.getUserKey());
                        }

                        @Override
                        public void onFail(String resultMessage) {
                            onLoginFailed(0, resultMessage);
                        }
                    });
                }

                @Override
                public void onFail(int resultCode, String resultMessage) {
                    // The SSO result code is passed on, so -1 and -2 produce the no-connection
                    // toast.
                    onLoginFailed(resultCode, resultMessage);
                }
            });
        } else {
            XsLoginManager.reqUserInfo(activity, "", new XsLoginManager.OnLoginListener() {
                @Override
                public void onSucceed(JSONObject jsonObject) {
                    // For a visitor, the response is stored, the cached username is cleared and
                    // the Android ID becomes the privacy-check key.
                    UserInfo.handLoginData(jsonObject);
                    LoginInfo.putNowCacheDataUsername("");
                    doAuthSuccess(activity, ResourceUtils.getString(R.string.guest_login_success), DeviceUtils.getAndroidId(activity));
                }

                @Override
                public void onFail(String resultMessage) {
                    onLoginFailed(0, resultMessage);
                }
            });
        }
    }

    /**
     * Both requests start without waiting on each other. Config success and config error both
     * reach the background latch wait; an error only adds a toast. The privacy key is the Android
     * ID for visitors and the user key otherwise.
     */
    public void initLaunchData() {
        // 检查用户隐私，并初始化App配置信息
        AutoLoginManager.toAgreePrivacy(activity, UserInfo.isVisitor() ? DeviceUtils.getAndroidId(activity) : UserInfo.getUserKey(), new IPrivacyCheck() {
            @Override
            public void onCheckResult(boolean isAgreePermission) {
                boolean complete;
                // Pairs with the block in normalLaunchComplete: only the side that sets its flag
                // second sees both flags true.
                synchronized (LoginData.this) {
                    privacyChecked = true;
                    complete = launchWaitDone;
                }
                // Counted down outside the lock, so a waiting normalLaunchComplete is released
                // without holding this monitor.
                launchLatch.countDown();
                if (complete) {
                    // doLoginComplete runs on the UI thread here, as in normalLaunchComplete,
                    // whichever thread delivered this result.
                    activity.runOnUiThread(() -> doLoginComplete());
                }
            }
        });

        // 获取XSApp配置数据
        AppInfoManager.initAllData(activity, new AppInfoManager.IInitAppDataListener() {
            @Override
            public void onSuccess() {
                XLog.i(TAG, "LoginData doAuthSuccess reqUserInfo AppInfoManager.initAllData()--onSuccess");
                runNormalLaunchInBackground();
            }

            @Override
            public void onError(String msg) {
                XLog.e(TAG, "Fetch app config failure, msg: " + msg);
                // The toast is the only effect of the error; start-up goes on as after a success.
                ToastUtils.showToast(R.string.get_app_config_info_failure);
                runNormalLaunchInBackground();
            }
        });
    }

    /**
     * Blocking, so it must run off the UI thread. On timeout it only logs and goes on. If the
     * privacy check has not returned by then, its callback completes login when it returns.
     */
    private void normalLaunchComplete() {
        try {
            // 最多等待 500 毫秒
            if (!launchLatch.await(500, TimeUnit.MILLISECONDS)) {
                XLog.e(TAG, "启动时等待其余任务完成超时");
            }
            boolean complete;
            // Same lock as the privacy callback; if privacyChecked is still false, the callback
            // will see launchWaitDone and complete login itself.
            synchronized (this) {
                launchWaitDone = true;
                complete = privacyChecked;
            }
            if (complete) {
                activity.runOnUiThread(() -> doLoginComplete());
            }
        } catch (InterruptedException e) {
            XLog.e(TAG, "normalLaunchComplete thread error", e);
        }
    }

    private void runNormalLaunchInBackground() {
        // Hands the blocking latch wait to the shared pool executor.
        ThreadPool.getInstance().getExecutor().execute(() -> normalLaunchComplete());
    }
}
