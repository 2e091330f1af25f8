/*
 * Drives the automatic sign-in chain and the privacy and regulation agreement checks around it. A
 * call to login records its retry and callback. Unless a login is already running, it then goes
 * through SSO auto-login, the SVN login and the user-info request. When that last step succeeds,
 * the queued callbacks are notified, the counter is reset, onLoginSucceed runs and every queued
 * retry is replayed. The static fields isLogining, retryCount and the two queues are shared by all
 * callers, so the entry points lock on the class and the callback list has its own lock.
 * toAgreePrivacy and toAgreeRegulation upload an agreement for an account not yet flagged, then
 * query its signed state.
 */
package com.huawei.it.xinsheng.lib.publics.app.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.huawei.hae.mcloud.bundle.base.common.Callback;
import com.huawei.hae.mcloud.bundle.base.login.model.User;
import com.huawei.hae.mcloud.bundle.base.util.DeviceUtils;
import com.huawei.hae.mcloud.bundle.log.MLog;
import com.huawei.hae.mcloud.bundle.log.XLog;
import com.huawei.his.uem.sdk.UemTracker;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.publics.AppInfoManager;
import com.huawei.it.xinsheng.lib.publics.bbs.newPost.postData.BbsPostDataManger;
import com.huawei.it.xinsheng.lib.publics.login.SsoLoginManager;
import com.huawei.it.xinsheng.lib.publics.login.XsCookieManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.DiskLogUtils;
import com.huawei.it.xinsheng.lib.publics.publics.config.SettingInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.DBService;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;
import com.huawei.it.xinsheng.lib.publics.publics.manager.sensors.SensorsHelper;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.IntegralManager;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsMdmHelper;
import com.huawei.it.xinsheng.lib.publics.request.Requester;
import com.huawei.it.xinsheng.stub.AppConfigs;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import call.CallRetry;
import http.MediaTypes;

import app.utils.JsonUtils;
import app.utils.ResourceUtils;

import app.android.ThreadUtils;
import toast.ToastUtils;
import z.td.component.constant.Broadcast;
import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import z.td.component.utils.Logger2;

/**
 * 登录
 */
public final class AutoLoginManager {
    private static final String TAG = "AutoLoginManager";
    /**
     * Callbacks waiting for the running login; reqUserInfo's success path calls each with an empty
     * string and clears the list, and removeLoginCallback drops one early. Guarded by its own
     * monitor because those paths do not hold the class lock.
     */
    private static final List<Callback<String>> loginCallbackList = new ArrayList<>();

    /**
     * Retries waiting for the next successful login; performRetry replays and clears them, and
     * resetState clears them without running them.
     */
    private static List<CallRetry> iCallRetryList = new ArrayList<>(3);

    /**
     * Set when a login chain starts and cleared on SSO failure, on user-info failure or success,
     * or by resetState; while it is set, further login calls only queue their retry and callback.
     */
    private static volatile boolean isLogining;

    // 登录尝试次数，见 canRetry()
    private static volatile int retryCount = 0;

    public synchronized static void login(Context context, String trace, CallRetry iCallRetry) {
        login(context, trace, iCallRetry, null);
    }

    /**
     * Queues the retry and callback first, so a caller that arrives during a running login still
     * gets replayed or notified when that login finishes.
     */
    public synchronized static void login(Context context, String trace, CallRetry iCallRetry,
                                          Callback<String> loginCallback) {
        if (iCallRetry != null) {
            iCallRetryList.add(iCallRetry);
        }

        if (loginCallback != null) {
            synchronized (loginCallbackList) {
                loginCallbackList.add(loginCallback);
                // With a callback, the in-progress check happens under the list lock right after
                // queueing, so the callback is never added after the running login has already
                // drained the list.
                if (isLogining) {
                    return;
                }
            }
        }

        // Same guard for calls without a callback, which skip the block above.
        if (isLogining) {
            return;
        }

        isLogining = true;
        // Counts started attempts; canRetry compares it with 5, and only a successful user-info
        // response or resetState sets it back to 0.
        retryCount = retryCount + 1;

        DiskLogUtils.write(TAG,"login(): " + trace);
        Logger2.info("--Login--", "1---AutoLoginManager start SsoLoginManager.autoLogin----");
        // The application context is passed on so the long-running login chain does not hold the
        // caller's Activity.
        SsoLoginManager.autoLogin(context.getApplicationContext(), trace, new SsoLoginManager.OnLoginListener() {
            @Override
            public void onFail(int errCode, final String errMsg) {
                XLog.e(TAG, "onFail(): " + errCode + " : " + errMsg);
                DiskLogUtils.write(TAG,"onFail(): " + errCode + " : " + errMsg);
                
                String message = errMsg;

                if (TextUtils.isEmpty(message)) {
                    message = ResourceUtils.getString(R.string.app_login_failure);
                }

                isLogining = false;
                // errCode 10001 or a message containing "no network." is reported to the caller's
                // retry through onError; the retry stays queued in iCallRetryList. Other failures
                // send the user to the visitor login screen and show the no-connection toast.
                if (errCode == 10001 || message.contains("no network.")) {
                    if (iCallRetry != null) {
                        iCallRetry.onError(errCode, message);
                    }
                } else {
                    ActivitySkipUtils.customerLoginSkipVisitorNotBack(context.getApplicationContext());
                    ToastUtils.showToast(R.string.no_connection_prompt);
                }

            }

            @Override
            public void onSucceed(String account) {
                XLog.v(TAG, "1---AutoLoginManager  SsoLoginManager.autoLogin onSucceed----"
                        + "userName = " + account);
                Logger2.info("--Login--", "1---AutoLoginManager  SsoLoginManager.autoLogin onSucceed----"
                        + "userName = " + account);
                // The SVN login must finish before the user profile is requested; only its
                // callback continues the chain.
                XsMdmHelper.loginSvn(context.getApplicationContext(), account, "", new XsMdmHelper.OnLoginSvnCallback() {
                    @Override
                    public void onLoginSvn() {
                        XLog.d(TAG, "1---AutoLoginManager  loginSvn onLoginSvn 回调");
                        // The callback of the call that started this login gets the account name
                        // here; it is also still in loginCallbackList, so it receives
                        // onSuccess("") later unless removed with removeLoginCallback.
                        if (loginCallback != null) {
                            loginCallback.onSuccess(account);
                        }

                        // An empty account keeps the username already stored; login status "0"
                        // marks the user as signed in.
                        UserInfo.putUsername(TextUtils.isEmpty(account) ? UserInfo.getUserName() : account);
                        // 0表示已登录
                        // 1标识未登录
                        UserInfo.putLoginStaus("0");
                        UserInfo.putUserType(1);

                        reqUserInfo(trace, context);
                    }
                });
            }

            @Override
            public void onVerify(User user) {
                // A verified user follows the same path as a success, using the user's login name
                // as the account.
                onSucceed(user.getLoginName());
            }
        });
    }

    public synchronized static void login(Context context, Runnable runnable) {
        login(context, false, runnable);
    }

    public synchronized static void login(Context context, boolean ignoreTimeout,
                                          Runnable runnable) {
        // While the cookie is still valid and the timeout is not ignored, the runnable runs at
        // once on the calling thread and no login starts.
        if (!ignoreTimeout && !XsCookieManager.isCookieTimeout()) {
            runnable.run();
            return;
        }

        // The runnable becomes a queued retry that is posted to the main thread when a later
        // user-info success replays the queue.
        login(context, Trace.WEB_VIEW.value(), new CallRetry() {
            @Override
            public void performRetry() {
                ThreadUtils.runOnMainThread(runnable);
            }
        });

    }

    /**
     * True while fewer than 5 login attempts have started since the last reset; for example, after
     * five failed starts retryCount is 5 and this returns false.
     */
    public static boolean canRetry() {
        return retryCount < 5;
    }

    /**
     * @param iPrivacyCheck 非Activity时回调false；已签署或请求失败时回调true；未签署时跳转隐私协议页
     */
    private static void checkIsAgreePrivacy(Context context, String account, final IPrivacyCheck iPrivacyCheck) {
        // Without an Activity the privacy page cannot be opened, so the check reports false and
        // sends no request.
        if (!(context instanceof Activity)) {
            if (iPrivacyCheck != null) {
                iPrivacyCheck.onCheckResult(false);
            }
            return;
        }
        HttpResponseCallback responseCallback = new HttpResponseCallback<JSONObject>(JSONObject.class) {
            @Override
            public void onResponseClass(JSONObject jsonObject) {
                super.onResponseClass(jsonObject);
                JSONObject jsonData = jsonObject.optJSONObject("data");
                // An unsigned state opens the privacy page and does not invoke the callback; a
                // signed state or a missing data object reports true.
                if (jsonData != null && !jsonData.optBoolean("signed", false)) {
                    MLog.p(TAG, "checkIsAgreePrivacy to sign");
                    ActivitySkipUtils.privacyActivitySkip((Activity) context, 1, "check", account);
                } else {
                    if (iPrivacyCheck != null) {
                        iPrivacyCheck.onCheckResult(true);
                    }
                }
            }

            // A failed query shows the message and still reports true, so the caller's flow
            // continues.
            @Override
            public void onErrorResponse(int errorCode, String msg) {
                super.onErrorResponse(errorCode, msg);
                ToastUtils.showToast(msg);
                if (iPrivacyCheck != null) {
                    iPrivacyCheck.onCheckResult(true);
                }
            }
        };
        // If building the body throws, no request is sent and the callback is never invoked.
        try {
            JSONObject param = new JSONObject();
            param.put("deviceCode", DeviceUtils.getAndroidId(context));
            Requester.reqJson(context, UrlManager.checkIsAgreePrivacyUrl(), MediaTypes.JSON, param.toString(), responseCallback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 不影响流程，仅仅设置本地一次标记
     */
    private static void checkIsAgreeRegulation(Context context, String account) {
        // Skipped entirely for non-Activity contexts.
        if (!(context instanceof Activity)) {
            return;
        }
        HttpResponseCallback responseCallback = new HttpResponseCallback<JSONObject>(JSONObject.class) {
            @Override
            public void onResponseClass(JSONObject jsonObject) {
                super.onResponseClass(jsonObject);
                JSONObject jsonData = jsonObject.optJSONObject("data");
                // An expired regulation clears the per-account upload flag, so the next
                // toAgreeRegulation call uploads the agreement again instead of only querying.
                if (jsonData != null && !jsonData.optBoolean("signed", false)) {//法规处于过期状态
                    UserInfo.putRegulationAccount(account, false);
                }
            }
        };
        Requester.reqJson(context, UrlManager.checkAgreeRegulationUrl(), responseCallback);
    }

    /**
     * 获取用户当前可用掩码数及最大掩码数
     */
    private static void getMaskList(Context context) {
        // Stores the available mask count, the maximum mask length and the maximum mask total in
        // SettingInfo; each missing key is stored as 0, and nothing is stored when data is absent.
        Requester.reqJson(context, UrlManager.limitMaskUrl(), new HttpResponseCallback<JSONObject>() {
            @Override
            public void onResponseClass(JSONObject jsonObject) {
                JSONObject data = jsonObject.optJSONObject("data");
                if (null != data) {
                    //当前可用的掩码数
                    int actualNicknameCount = data.optInt("actualNicknameCount", 0);
                    //掩码最大可输入的长度
                    int maskMaxLength = data.optInt("maskMaxLength", 0);
                    //用户最大可拥有的掩码总数
                    int maxNicknameCount = data.optInt("maxNicknameCount", 0);
                    //存用户当前可用的掩码数
                    SettingInfo.putNickNum(actualNicknameCount);
                    //存掩码可输入的最大长度
                    SettingInfo.putNickCharNum(maskMaxLength);
                    //存用户最大可拥有的掩码总数
                    SettingInfo.putNickMaxNum(maxNicknameCount);

                }
            }
        });
    }

    /**
     * Applies the login response to local state: analytics, user info, the current mask, tracking
     * IDs, the regulation check, the chat service, and, after a cookie expiry, session keep-alive
     * calls.
     */
    public static void onLoginSucceed(Context context, String trace, JSONObject jsonObject) {
        // 登录解析

        SensorsHelper.Companion.login(true, "");
        UserInfo.handLoginData(jsonObject);
        //把服务端当前的掩码信息保存到本地
        try {
            // The table is emptied before currentMask is read, so a response without currentMask
            // throws after the delete and leaves no stored mask.
            DBService.get().deleteAll(Nick.class);
            JSONObject currentMaskJsonObject = jsonObject.getJSONObject("currentMask");
            Nick mask = JsonUtils.parseObject(currentMaskJsonObject.toString(), Nick.class);
            // The single stored mask is flagged as the most recently used one.
            mask.setRecentlyUsed(true);
            List<Nick> maskList = new ArrayList<>();
            maskList.add(mask);
            DBService.get().insertInTx(Nick.class, maskList);
        } catch (JSONException e) {
            Logger2.error("AutoLoginManager", "reqUserInfo exception:" + e.getMessage());
        }
        final String userId = UserInfo.getUserId();
        final String cookies = XsCookieManager.getCookie();
        // The tracker gets the user id and SSO cookie only when both are non-empty.
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(cookies)) {
            UemTracker.setUserId(userId);
            UemTracker.setSSOCookie(cookies);
        }
        SensorsHelper.Companion.login(jsonObject.optString("sensors_distinct_id"));
        // 数字勋章
        IntegralManager.toast();

        // The regulation check uses userAccount from the response; an empty value makes
        // toAgreeRegulation return at once.
        toAgreeRegulation(context, jsonObject.optString("userAccount", ""));
        // the chat session of the signed-in user (StartActivity, DialogActivity and XsExceptionHandler sign it out)
        context.startService(new Intent(context, com.huawei.it.xinsheng.lib.publics.news.im.IMService.class));

        // Uses contains rather than equality, so a suffixed trace such as "CookieExpired(Home)"
        // also triggers the keep-alive calls.
        if (!TextUtils.isEmpty(trace) && trace.contains(Trace.COOKIE_EXPIRED.value())) {
            //cookie过期时需要重新保活接口
            MLog.p(TAG, "doRequestData onLoginSucceed reqSessionKeep: ");
            reqSessionKeep(context, UrlManager.keepUserSessionUrl());
            reqSessionKeep(context, UrlManager.keepContentSessionUrl());
            reqSessionKeep(context, UrlManager.keepRecommendSessionUrl());
            reqSessionKeep(context, UrlManager.keepMediaSessionUrl());
            // The management session is kept alive only for admin users.
            if (UserInfo.isAdmin(false)) {
                reqSessionKeep(context, UrlManager.keepMngSessionUrl());
            }

        }
        MLog.p(TAG, "doRequestData onLoginSucceed end: ");
        Logger2.info("--Login--", "AutoLoginManager  onLoginSucceed--登陆完成");


    }

    /**
     * Holds the class lock, so login cannot queue a new retry while the queue is being replayed
     * and cleared.
     */
    private synchronized static void performRetry() {
        List<CallRetry> list = new ArrayList(iCallRetryList.size());
        list.addAll(iCallRetryList);
        for (int i = 0; i < list.size(); i++) {
            CallRetry iCallRetry = iCallRetryList.get(i);
            if (iCallRetry != null) {
                // Each retry is forced before it runs and is cleared from the queue afterwards, so
                // it runs once per successful login.
                iCallRetry.setForceRetry(true);
                iCallRetry.performRetry();
            }
        }
        iCallRetryList.clear();
        list.clear();
    }

    /**
     * Lets a caller stop waiting; a callback removed before the user-info success is not called
     * with the empty string.
     */
    public static void removeLoginCallback(Callback<String> loginCallback) {
        synchronized (loginCallbackList) {
            loginCallbackList.remove(loginCallback);
        }
    }

    /**
     * Sends a keep-alive request to one session URL; both response handlers only pass the result
     * on to the base callback.
     */
    private static void reqSessionKeep(Context context, String url) {
        HttpResponseCallback callback = new HttpResponseCallback<JSONObject>(JSONObject.class) {
            @Override
            public void onResponseClass(JSONObject jsonObject) {
                super.onResponseClass(jsonObject);

            }

            @Override
            public void onErrorResponse(int errorCode, String msg) {
                super.onErrorResponse(errorCode, msg);
            }
        };
        Requester.reqJson(context,url,callback);
    }

    /**
     * Final step of the chain; it clears isLogining on every failure, and on success it drains the
     * queues.
     */
    public static void reqUserInfo(String trace, Context context) {
        Logger2.info("--Login--", "3--AutoLoginManager reqUserInfo");
        XsLoginManager.reqUserInfo(context, trace, new XsLoginManager.OnLoginListener() {

            @Override
            public void onFail(String errMsg) {
                // The queued callbacks and retries stay in place after a failure; only the "用户被禁用"
                // message also shows a toast and opens the visitor error screen.
                isLogining = false;
                SensorsHelper.Companion.login(false, errMsg);
                //用户被禁用，弹框提示用户禁用
                if (errMsg.equals("用户被禁用")) {
                    ToastUtils.showToast(errMsg);
                    ActivitySkipUtils.customerLoginSkipVisitorError(context);
                }

            }

            @Override
            public void onSucceed(JSONObject jsonObject) {
                Logger2.info("--Login--", "3--AutoLoginManager onSucceed " + jsonObject.toString());
                String status = jsonObject.optString("status", "");
                // With status "0", an empty data or userName clears isLogining and returns, leaving
                // the callbacks and retries queued.
                if (status.equals("0")) {
                    // Any status other than "0" skips these checks and goes straight to the
                    // success handling below.
                    isLogining = false;
                    JSONObject jsonData = jsonObject.optJSONObject("data");
                    if (jsonData != null) {
                        String userName = jsonData.optString("userName");
                        //userName为空时不继续处理
                        if (!TextUtils.isEmpty(userName)) {

                        } else {
                            return;
                        }
                    } else {
                        return;
                    }

                }

                // Every queued callback is called with an empty string rather than the account,
                // then the list is emptied under its lock.
                if (!loginCallbackList.isEmpty()) {
                    synchronized (loginCallbackList) {
                        loginCallbackList.forEach(callback -> callback.onSuccess(""));
                        loginCallbackList.clear();
                        AutoLoginManager.isLogining = false;
                    }
                }
                // Resets the counter so canRetry is true again after a success.
                retryCount = 0;
                isLogining = false;
                // Local login state is applied before the queued retries replay, so they run with
                // the new session data.
                onLoginSucceed(context, trace, jsonObject);
                performRetry();

                // After the retries, the nickname-changed broadcast, the nick list and app data
                // reloads and the mask limits query run.
                Broadcast.NICK_CHANGED.send();

                BbsPostDataManger.reqMyNickList(context.getApplicationContext());
                AppInfoManager.initAllData(context, null);

                //查询用户掩码数
                getMaskList(context);
            }

        });
    }

    /**
     * 重置登录的状态，用于清空缓存
     */
    public synchronized static void resetState() {
        // Does not touch loginCallbackList, so waiting callbacks remain queued.
        retryCount = 0;
        isLogining = false;
        iCallRetryList.clear();
    }

    public static void toAgreePrivacy(Context context, String account, final IPrivacyCheck iPrivacyCheck) {
        // Runs only once per app restart: the flag is consumed at the next step, so later calls
        // report false without any request.
        if (!AppConfigs.isIsAppRestart()) {//只有重启时
            XLog.i(TAG, "agree privacy back-----------");
            if (iPrivacyCheck != null) {
                iPrivacyCheck.onCheckResult(false);
            }
            return;
        }
        AppConfigs.setIsAppRestart(false);
        XLog.i(TAG, "agree privacy start-----------");
        // An empty account reports false with no request.
        if (TextUtils.isEmpty(account)) {
            if (iPrivacyCheck != null) {
                iPrivacyCheck.onCheckResult(false);
            }
            return;
        }
        // For an account already flagged as uploaded, the upload is skipped and only the signed
        // state is queried.
        if (UserInfo.getPrivacyAccount(account)) {//已经上传Privacy协议。则查询状态
            checkIsAgreePrivacy(context, account, iPrivacyCheck);
            return;
        }
        HttpResponseCallback responseCallback = new HttpResponseCallback<JSONObject>(JSONObject.class) {
            @Override
            public void onResponseClass(JSONObject jsonObject) {
                super.onResponseClass(jsonObject);
                String status = jsonObject.optString("status");
                // Status "0" flags the account as uploaded and continues to the signed-state
                // query; any other status shows the server message and reports true.
                if ("0".equals(status)) {
                    XLog.i(TAG, "agree privacy ok");
                    UserInfo.putPrivacyAccount(account, true);
                    checkIsAgreePrivacy(context, account, iPrivacyCheck);
                } else {
                    XLog.e(TAG, "toAgreePrivacy onResponseClass not ok");
                    ToastUtils.showToast(jsonObject.optString("message"));
                    if (iPrivacyCheck != null) {
                        iPrivacyCheck.onCheckResult(true);
                    }
                }
            }

            @Override
            public void onErrorResponse(int errorCode, String msg) {
                super.onErrorResponse(errorCode, msg);
                XLog.e(TAG, "toAgreePrivacy onErrorResponse msg:" + msg);
                // The error message is shown only when no callback is given; with a callback, true
                // is reported instead so the caller's flow continues.
                if (iPrivacyCheck == null) {
                    ToastUtils.showToast(msg);
                }
                if (iPrivacyCheck != null) {
                    iPrivacyCheck.onCheckResult(true);
                }
            }
        };
        try {
            JSONObject param = new JSONObject();
            // The upload body carries the platform name and the Android ID of the device.
            param.put("type", "Android");
            param.put("deviceCode", DeviceUtils.getAndroidId(context));

            Requester.reqJson(context, UrlManager.agreePrivacyUrl(), MediaTypes.JSON, param.toString(), responseCallback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void toAgreeRegulation(Context context, String account) {
        // An empty account sends nothing.
        if (TextUtils.isEmpty(account)) {
            return;
        }
        // 已经上传，则查询状态
        if (UserInfo.getRegulationAccount(account)) {
            // For an account already flagged as uploaded, only the signed state is queried; that
            // query can clear the flag again.
            checkIsAgreeRegulation(context, account);
            return;
        }
        // 未进行上传
        HttpResponseCallback responseCallback = new HttpResponseCallback<JSONObject>(JSONObject.class) {
            @Override
            public void onResponseClass(JSONObject jsonObject) {
                super.onResponseClass(jsonObject);
                String status = jsonObject.optString("status");
                // Status "0" flags the account as uploaded; any other status shows the server
                // message, and network errors fall to the base handler.
                if ("0".equals(status)) {
                    UserInfo.putRegulationAccount(account, true);
                } else {
                    ToastUtils.showToast(jsonObject.optString("message"));
                }
            }
        };
        // Sent as a PUT request with no body.
        Requester.reqJsonPut(context, UrlManager.agreeRegulationUrl(), null, responseCallback);
    }
}
