/*
 * Executes an MPHttpMethod with retries and error mapping, then handles an expired session by
 * auto-login and a single replay of the request. executeHttpMethod first waits while another
 * request's auto-login holds login state 1. It then runs the method under a trace id and retries
 * on a -1 code or a timeout, up to the method's maximum try count. Each exception type maps to an
 * MPErrorMsgEnum code and message. processResult passes the outcome through the receiver. When the
 * JSON body is a lone errorInfo with code 1000, it starts or reuses an auto-login and re-executes
 * the request. The volatile isRetry flag and the login state and success time kept in Commons are
 * shared by the login callbacks, the polling loops and concurrent requests.
 */
package com.huawei.mjet.request.client;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.mjet.login.multiform.MPLoginManager;
import com.huawei.mjet.login.multiform.internet.MPDealInternetAutoLogin;
import com.huawei.mjet.login.multiform.internet.MPInternetLoginManager;
import com.huawei.mjet.login.multiform.intranet.MPDealIntranetAutoLogin;
import com.huawei.mjet.login.multiform.intranet.MPIntranetLoginManager;
import com.huawei.mjet.login.multiform.model.MPLoginResult;
import com.huawei.mjet.login.multiform.model.MPLoginSetting;
import com.huawei.mjet.request.error.MPErrorMsgEnum;
import com.huawei.mjet.request.method.MPHttpMethod;
import com.huawei.mjet.request.receiver.MPHttpReceiver;
import com.huawei.mjet.request.receiver.MPHttpResult;
import com.huawei.mjet.system.AppConfiguration;
import com.huawei.mjet.utility.CR;
import com.huawei.mjet.utility.Commons;
import com.huawei.mjet.utility.LogTools;
import com.huawei.mjet.utility.MPUtils;
import com.huawei.mjet.utility.NetworkUtils;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 默认的Http客户端
 * 
 */
public class DefaultHttpClient extends MPHttpClient {

    /**
     * Every assignment in this class sets it to true: from a login callback, or from isNeedRetry
     * when a recent login exists. It is volatile so the polling loop in processResult sees writes
     * made by the login callbacks.
     */
    private volatile boolean isRetry = false;

    /**
     * 进行自动登录
     */
    private void doLogin(Context context) {
        //统一认证登录
        if (Commons.isAppIntranet(context)) {
            // All three callbacks set isRetry and record the success time that isNeedRetry checks.
            // passwordExpired and upgradeClient do this without calling super, yet still lead
            // processResult to replay the request.
            MPDealIntranetAutoLogin intranetDealer = new MPDealIntranetAutoLogin(context) {

                @Override
                public void loginSuccess(MPLoginResult loginResult) {
                    super.loginSuccess(loginResult);
                    isRetry = true;
                    Commons.setAutoLoginSuccessTime(context, System.currentTimeMillis());
                }

                @Override
                public void passwordExpired(MPLoginResult loginResult) {
                    isRetry = true;
                    Commons.setAutoLoginSuccessTime(context, System.currentTimeMillis());
                }

                @Override
                public void upgradeClient(MPLoginResult loginResult) {
                    isRetry = true;
                    Commons.setAutoLoginSuccessTime(context, System.currentTimeMillis());
                }

            };

            // Logs in with the saved name and password, with auto-login on and credentials saved;
            // the loop in processResult polls isRetry until a callback fires.
            MPIntranetLoginManager intranetLoginManager = new MPIntranetLoginManager(context, intranetDealer, null);
            MPLoginSetting intraRequestSetting = new MPLoginSetting();
            intraRequestSetting.setAutoLogin(true);
            intraRequestSetting.setSaveUserAndPassword(true);
            intranetLoginManager.loginOnSubThread(intranetLoginManager.getSavedLoginName(),
                    intranetLoginManager.getSavedUserPassword(), intraRequestSetting);

        } else if (Commons.isAppUniportal(context)) {
            // Same flow for the uniportal login. If the app is neither intranet nor uniportal, no
            // login starts, and processResult waits until its 6-second limit or a failure state.
            MPDealInternetAutoLogin internetDealer = new MPDealInternetAutoLogin(context) {

                @Override
                public void loginSuccess(MPLoginResult loginResult) {
                    super.loginSuccess(loginResult);
                    isRetry = true;
                    Commons.setAutoLoginSuccessTime(context, System.currentTimeMillis());

                }

                @Override
                public void passwordExpired(MPLoginResult loginResult) {
                    isRetry = true;
                    Commons.setAutoLoginSuccessTime(context, System.currentTimeMillis());
                }

                @Override
                public void upgradeClient(MPLoginResult loginResult) {
                    isRetry = true;
                    Commons.setAutoLoginSuccessTime(context, System.currentTimeMillis());
                }

            };

            MPInternetLoginManager loginManager = new MPInternetLoginManager(context, internetDealer, null);
            MPLoginSetting internetRequestSetting = new MPLoginSetting();
            internetRequestSetting.setAutoLogin(true);
            internetRequestSetting.setSaveUserAndPassword(true);
            loginManager.loginOnSubThread(loginManager.getSavedLoginName(), loginManager.getSavedUserPassword(),
                    internetRequestSetting);

        }
    }

    /**
     * 判断返回结果是否为错误信息 eg：{"errorInfo":"errMsg(errcode)"}
     * 
     */
    private boolean hasErrorInfo(JSONObject jsonResult) throws JSONException {
        // Matches only an object whose single key is errorInfo, with a string of at least 6
        // characters. {"errorInfo":"errMsg(1000)"} matches; {"errorInfo":"(1)"} is too short, and
        // any second key fails the length check.
        if (jsonResult.has("errorInfo") && jsonResult.length() == 1 && jsonResult.getString("errorInfo") != null
                && jsonResult.getString("errorInfo").length() >= 6) {
            return true;
        }
        return false;
    }

    private MPHttpResult initHttpResult() {
        // Default response: code 4936 with the try-later text. executeHttpMethod overwrites the
        // code before returning, but this text remains unless an error branch replaces it. The
        // null-method path returns it unchanged.
        MPHttpResult result = new MPHttpResult();
        result.setResponseCode(4936);
        result.setResult(getContext().getText(CR.getStringsId(getContext(), "mjet_try_later")).toString());
        return result;
    }

    /**
     * 判断是否需要重试：自动登录成功后6秒内直接重试，否则重新进行自动登录
     */
    private void isNeedRetry(Context context) {
        long currentTime = System.currentTimeMillis();
        long autoLoginSuceessTime = Commons.getAutoLoginSuceessTime(context);

        // Example: a success recorded 2000 ms ago gives duration 2000, so isRetry is set without a
        // new login. A duration of 7000 ms, or of 0 or less, leads to a fresh login instead.
        long duration = currentTime - autoLoginSuceessTime;

        LogTools.p(LOG_TAG, "[Method:isNeedRetry] currentTime = " + currentTime + "; autoLoginSuceessTime = "
                + autoLoginSuceessTime + ";duration = " + duration);
        // 登陆成功后6秒内重试
        if (duration < 6000L && duration > 0) {
            isRetry = true;
        } else {
            // Setting state 1 before starting the login makes wait() in other requests hold off
            // until the state changes or 6 s pass.
            Commons.setLoginState(context, 1);
            doLogin(context);
        }
    }

    /**
     * 检测返回结果，判断是否需要重新登陆后重试请求 以及登录失败后是否重试
     */
    private MPHttpResult processResult(MPHttpMethod httpMethod, MPHttpReceiver httpReceiver, MPHttpResult httpResult) {

        // The receiver processes the response first. The checks below read the JSON of the raw
        // httpResult, and the receiver's output is returned unless the request is replayed.
        MPHttpResult reuslt = httpReceiver.receiveHttpResult(httpMethod, httpResult);
        Context context = getContext();

        //如果不支持自动登录或者自动登录功能被开发人员关闭
        if (!AppConfiguration.getInstance().isSupportAutoLogin()
                || !Commons.getIsAutoLogin(context)
                || Commons.isLoginAndFroceWithW3()) {
            return reuslt;
        }

        try {
            final String ERRORINFO1 = "1000";
            final String ERRORINFO2 = "1090";
            final String ERRORINFO3 = "1093";
            String errorCode = "";

            JSONObject jsonResult = httpResult.getJSONResult();
            if (jsonResult == null) {
                //结果不是JSON格式则不处理
                LogTools.p(LOG_TAG, "[Method:processResult] The response result is not json format.");
                return reuslt;
            }

            // 根据errorInfo中括号内的错误码决定是否重新登录
            if (hasErrorInfo(jsonResult)) {
                String errorInfo = jsonResult.getString("errorInfo");
                // "errMsg(1000)" yields "1000" from between the parentheses. Without both
                // parentheses, substring throws; the catch below logs this and returns the
                // receiver's result.
                errorCode = errorInfo.substring(errorInfo.indexOf("(") + 1, errorInfo.indexOf(")"));

                // 1090 and 1093 only clear the static flag; there is no login and no replay, and
                // the result comes from the final return.
                if (ERRORINFO2.equals(errorCode) || ERRORINFO3.equals(errorCode)) {
                    LogTools.p(LOG_TAG, "[Method:processResult] MPLoginManager.LOGIN1090 = false errorCode = "
                            + errorCode);
                    MPLoginManager.LOGIN1090 = false;
                } else if (ERRORINFO1.equals(errorCode)) {
                    // isRetry is already true, so a login has happened and the server still
                    // answers 1000. This also covers a replayed request that gets 1000 again,
                    // which limits replays to one per call chain.
                    if (isRetry) {
                        LogTools.p(LOG_TAG, "[Method:processResult] retry retrun 1000");
                        Commons.setLoginState(context, 3);
                        if ("true".equals(AppConfiguration.getInstance().getAutoLoginFail())) {
                         // 跳转到登录页面
                            MPUtils.openLoginActivity(context, MPUtils.getLoginOption());
                        } else {
                            LogTools.i(LOG_TAG, "[Method:processResult] auto login fail");
                        }
                    } else {
                        // The class-level lock serializes this sequence across all client
                        // instances. A thread that enters soon after another's login finds the
                        // success time within 6 s, so isNeedRetry sets its own isRetry without
                        // logging in again.
                        synchronized (DefaultHttpClient.class) {
                            Commons.setLoginState(context, 0);
                            isNeedRetry(context);
                            // 等待后台自动登录完成，最长等待6S
                            // dealLoginResult sets state 2 before the callbacks set isRetry, so state 2 keeps waiting.
                            long loginStartTime = System.currentTimeMillis();
                            // Exits when isRetry becomes true, when 6000 ms have passed or when
                            // the state equals LOGINSTATE_FAIL. It checks every 100 ms, and an
                            // interrupt is logged without ending the loop.
                            while (!isRetry && System.currentTimeMillis() - loginStartTime < 6000L
                                    && MPLoginManager.LOGINSTATE_FAIL != Commons.getLoginState(context)) {
                                try {
                                    Thread.sleep(100);
                                } catch (InterruptedException e) {
                                    LogTools.e(LOG_TAG, "[Method:processResult]", e);
                                }
                            }
                        }
                        if (isRetry) {
                            LogTools.p(LOG_TAG, "[Method:processResult] isRetry is true");
                            // The replay goes back through executeHttpMethod, so its result is
                            // retried, mapped and checked again by processResult.
                            Commons.setLoginState(context, 2);
                            reuslt = executeHttpMethod(httpMethod, httpReceiver);
                        } else {
                            LogTools.p(LOG_TAG, "[Method:processResult] isRetry is false");
                            // Reached on timeout or login failure; the receiver's original result
                            // is returned.
                            Commons.setLoginState(context, 3);
                        }
                    }
                    return reuslt;
                }
            }
        } catch (Exception e) {
            // JSON errors, a malformed errorInfo or failures in login or replay all end here, and
            // the receiver's result from the start is returned.
            LogTools.e(LOG_TAG, "[Method:processResult]", e);
        }

        return reuslt;
    }

    private void wait(String url, Context context) {
        // Login-related URLs, empty URLs and apps without auto-login go straight through with no
        // waiting.
        if (AppConfiguration.getInstance().isSupportAutoLogin() && !Commons.isLoginAndFroceWithW3() && !TextUtils.isEmpty(url)
                && !url.contains("/LoginServlet") && !url.contains("meapLoginCheck=false")
                && !url.contains("MEAPRESTFreeServlet")
                && Commons.getIsAutoLogin(context)) {
            //自动登录状态下会先等待登录完成。这里轮询，最长等待6S
            LogTools.p(LOG_TAG, "[Method:wait] LoginState:" + Commons.getLoginState(context));
            long startTime = System.currentTimeMillis();
            // Blocks only while the state is 1, which isNeedRetry sets before starting a login. It
            // polls every 100 ms for up to 6 s, then continues whatever the state.
            while (System.currentTimeMillis() - startTime < 6000L
                    && 1 == Commons.getLoginState(context)) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    LogTools.e(LOG_TAG, "[Method:wait]", e);
                }
            }
        }
    }

    /**
     * Description:继承父类的构造函数
     * 
     * @param context
     *            context
     */
    public DefaultHttpClient(Context context) {
        super(context);
    }

    @Override
    public MPHttpResult executeHttpMethod(MPHttpMethod httpMethod, MPHttpReceiver httpReceiver) {
        LogTools.p(LOG_TAG, "[Method:executeHttpMethod] connect-->start ,isSupportAutoLogin = "
                + AppConfiguration.getInstance().isSupportAutoLogin());
        MPHttpResult result = initHttpResult();

        if (httpMethod == null) {
            // A null method skips the wait, the attempts and processResult; the receiver gets the
            // try-later default.
            return httpReceiver.receiveHttpResult(httpMethod, result);
        }

        wait(httpMethod.getUrl(), getContext());

        int code = 0;

        // One trace id covers every attempt and each error log for this call.
        String traceId = Commons.getTraceId();

        httpMethod.setTranceId(traceId);

        int retryTime = 0;

        int timeoutRetryTime = 0;

        // Every branch ends in break, except a -1 code or a timeout still under the try limit,
        // which continue.
        while (true) {
            try {
                // Without connectivity, no attempt is made and the result carries NO_NETWORK with
                // the network alert text.
                if (NetworkUtils.isConnectivityAvailable(getContext())) {

                    long beginTime = System.currentTimeMillis();
                    if (httpMethod != null) {
                        code = httpMethod.excute();
                    }

                    LogTools.p(LOG_TAG, "[Method:executeHttpMethod] use time:"
                            + (System.currentTimeMillis() - beginTime) + "ms");

                    // 返回-1时重试请求
                    if (code != -1) {
                        break;
                    } else {
                        retryTime++;
                        LogTools.p(LOG_TAG, "[Method:executeHttpMethod]connect-->retry--->" + retryTime);
                        httpMethod.disconnect();
                        if (retryTime < httpMethod.getMaxTryCount()) {
                            continue;
                        } else {
                            break;
                        }
                    }

                } else {
                    code = MPErrorMsgEnum.NO_NETWORK.code;
                    result.setResult(getContext().getText(CR.getStringsId(getContext(), "mjet_network_alert"))
                            .toString());
                    break;
                }

            } catch (UnknownHostException e) {
                // UnknownHostException, InterruptedIOException and SSLException are subclasses of
                // IOException, so Java requires their clauses before the IOException clause. An
                // unknown host fails at once, without retry.
                httpMethod.disconnect();

                LogTools.e(LOG_TAG, "[Method:executeHttpMethod]" + e.getClass().getSimpleName() + ":"
                        + httpMethod.getUrl() + e.getMessage(), e, traceId);
                code = MPErrorMsgEnum.UNKNOWHOST_EXCEPTION.code;
                result.setResult(MPErrorMsgEnum.getErrorMsg(getContext(), MPErrorMsgEnum.UNKNOWHOST_EXCEPTION));

                break;
            } catch (InterruptedIOException e) {
                httpMethod.disconnect();
                // Timeouts have their own counter, so -1 retries do not use up the timeout budget,
                // and the reverse holds too.
                timeoutRetryTime++;
                LogTools.p(LOG_TAG, "[Method:executeHttpMethod]connect-->retry--->" + timeoutRetryTime);
                LogTools.e(LOG_TAG, "[Method:executeHttpMethod]" + e.getClass().getSimpleName() + ":"
                        + httpMethod.getUrl() + e.getMessage(), e, traceId);
                httpMethod.disconnect();
                if (timeoutRetryTime < httpMethod.getMaxTryCount()) {
                    continue;
                } else {
                    // Only after the last allowed timeout does the result get SOCKET_TIMEOUT;
                    // earlier timeouts retry.
                    code = MPErrorMsgEnum.SOCKET_TIMEOUT.code;
                    result.setResult(MPErrorMsgEnum.getErrorMsg(getContext(), MPErrorMsgEnum.SOCKET_TIMEOUT));
                }
                break;
            } catch (SSLException e) {
                // SSL failures are not retried.
                httpMethod.disconnect();
                LogTools.e(LOG_TAG, "[Method:executeHttpMethod]" + e.getClass().getSimpleName() + ":"
                        + httpMethod.getUrl() + e.getMessage(), e, traceId);
                code = MPErrorMsgEnum.SSL_EXCEPTION.code;
                result.setResult(MPErrorMsgEnum.getErrorMsg(getContext(), MPErrorMsgEnum.SSL_EXCEPTION));
                break;
            } catch (IOException e) {
                httpMethod.disconnect();
                LogTools.e(LOG_TAG, "[Method:executeHttpMethod]" + e.getClass().getSimpleName() + ":"
                        + httpMethod.getUrl() + e.getMessage(), e, traceId);

                code = MPErrorMsgEnum.IOEXCEPTION.code;
                result.setResult(MPErrorMsgEnum.getErrorMsg(getContext(), MPErrorMsgEnum.IOEXCEPTION));
                break;
            } catch (Exception e) {
                // Any other exception, including runtime ones from excute, becomes
                // UNKNOW_EXCEPTION and ends the loop.
                httpMethod.disconnect();
                LogTools.e(LOG_TAG, "[Method:executeHttpMethod]" + e.getClass().getSimpleName() + ":"
                        + httpMethod.getUrl() + e.getMessage(), e, traceId);
                code = MPErrorMsgEnum.UNKNOW_EXCEPTION.code;
                result.setResult(MPErrorMsgEnum.getErrorMsg(getContext(), MPErrorMsgEnum.UNKNOW_EXCEPTION));
                break;
            }
        }
        // Replaces the 4936 default. For a completed response, this is whatever excute returned,
        // including -1 after the retries run out.
        result.setResponseCode(code);
        // Every path with a non-null method ends in processResult, including replays after
        // auto-login.
        return processResult(httpMethod, httpReceiver, result);
    }
}
