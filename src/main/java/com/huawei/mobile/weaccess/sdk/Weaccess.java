/*
 * Static entry point of the SDK, with all of its state held in static fields shared by every
 * method. init sets up logging, certificates and host filter lists, and chooses how the gateway is
 * picked. It also pre-creates a WebView, loads the saved login record, and starts a local MITM
 * proxy whose SSLContext and trust manager are kept for the getters. login posts a JSON login
 * request to a gateway tried in order (saved, old, main), follows gateway redirects, and on
 * success stores the token, policy lists and login record. setProxyKitKat points Java system proxy
 * properties and the WebView at the local proxy, reaching WebView's proxy receivers through
 * reflection. login depends on the context that init stores, so init has to run first.
 */
package com.huawei.mobile.weaccess.sdk;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.text.TextUtils;
import android.webkit.WebView;

import com.google.common.net.HostAndPort;
import com.huawei.mobile.weaccess.certificate.WeaccessCertificateUtils;
import com.huawei.mobile.weaccess.http.SslSocketClient;
import com.huawei.mobile.weaccess.http.WeAccessHostNameVerifier;
import com.huawei.mobile.weaccess.littleproxy.LittleProxyProvider;
import com.huawei.mobile.weaccess.log.WeaccessLog;
import com.huawei.mobile.weaccess.login.BaseException;
import com.huawei.mobile.weaccess.login.BlackWhiteListInfo;
import com.huawei.mobile.weaccess.login.ExtData;
import com.huawei.mobile.weaccess.login.LoginOption;
import com.huawei.mobile.weaccess.login.LoginUserInfo;
import com.huawei.mobile.weaccess.policy.WeaccessFilter;
import com.huawei.mobile.weaccess.token.TokenManager;
import com.huawei.mobile.weaccess.token.WeaccessTokenManager;
import com.huawei.mobile.weaccess.utils.DeviceUtil;
import com.huawei.mobile.weaccess.utils.SharedPreferencesUtil;
import com.huawei.mobile.weaccess.utils.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.net.UnknownHostException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.X509TrustManager;

import okhttp3.Dns;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.littleshoot.proxy.mitm.CertificateSniffingMitmManager;

public class Weaccess {

    /**
     * When non-empty, loginV3 installs a DNS override that resolves every host to the host part of
     * this value; a port after the host is dropped by HostAndPort before lookup.
     */
    public static String fixGatewayIP;

    /**
     * Callback type the host app registers through setWeaccessLoginResultCallback; the instance is
     * kept in the public static field below.
     */
    public interface WeaccessLoginResultCallback {
        void onSuccess(long result);

        void onFail(long fooErrorCode, String errorInfo);
    }

    /**
     * Returns the option passed to the latest login call. It is assigned before login's null
     * check, so a login(null) call leaves it null.
     */
    public static LoginOption getLastLoginOption() {
        return lastLoginOption;
    }

    private static LoginOption lastLoginOption;

    public static WeaccessLoginResultCallback weaccessLoginResultCallback;

    public static void setWeaccessLoginResultCallback(WeaccessLoginResultCallback callback) {
        weaccessLoginResultCallback = callback;
    }

    /**
     * Preferences file and key behind the first-use flag; a missing key reads as true.
     */
    private static final String CONFIG_FILE = "weaccess";
    private static final String KEY_FIRST_USE = "first_use";

    private static final String TAG = "Weaccess";
    /**
     * One of the gateway values that init compares against to switch isUseInTestEnvironment on.
     */
    private static final String GATEWAY_TEST = "203.0.113.64";
    private static final String GATEWAY = "weaccess.corp.example";
    private static final String HTTPS_SCHEMA = "https";
    /**
     * Taken from the MITM manager's SSL engine source during init and read under INIT_LOCK by
     * getSslContext and getTrustManager.
     */
    private static X509TrustManager trustManager;
    private static SSLContext sslContext;
    /**
     * Extra non-proxy hosts from InitOption. setSystemProxy appends them after the policy's proxy
     * black list with a "|" separator.
     */
    private static String localNonProxyHosts;
    /**
     * Set only at the end of a successful init. It blocks a second init and gates the abort, stop
     * and restart proxy methods.
     */
    private static boolean isInited;
    private static boolean isUseInTestEnvironment;
    private static boolean isHuaweiIT;
    private static boolean isV3Login;
    private static Context applicationContext;
    /**
     * Gateways from InitOption. When auto-routing or the saved gateway fails, tryLoginWithMainHost
     * tries oldGateWay first and mainGateWay last.
     */
    private static String mainGateWay;
    private static String oldGateWay;
    /**
     * Gateway that loginV3 builds its URL from. It is changed by tryLogin, by a redirect, and by a
     * different gateway in a successful login reply.
     */
    private static String currentGateWay;
    /**
     * Resolved address of the current gateway. It is cleared to null each time the gateway changes
     * and filled through setCurrentGateWayIP.
     */
    private static String currentGateWayIP;
    private static InetAddress currentGateWayInetAddress;
    private static UserInfo userInfo;
    private static HostnameVerifier hostnameVerifier;
    private static boolean autoRoute;
    /**
     * Starts true, so the first setProxyKitKat call applies the WebView proxy twice, once at once
     * and once 200 ms later, and then clears it.
     */
    private static boolean isNeedSetBrowserProxyAgain = true;
    /**
     * Copied from the login option on every loginV3 call; when false, SslSocketClient configures
     * the login client's socket factory.
     */
    private static boolean isAuthGateway;
    public static KeyStore keyStore;

    /**
     * Separate locks, so init and login serialize only against themselves and not against each
     * other.
     */
    private static final Object INIT_LOCK = new Object();
    private static final Object LOGIN_LOCK = new Object();

    /**
     * init weaccess-sdk .
     *
     * @param initOption
     * @throws BaseException 参数错误
     */
    public static void init(InitOption initOption) throws Exception {
        synchronized (INIT_LOCK) {
            // These steps run before the isInited check, so a repeated init still replaces
            // localNonProxyHosts and re-runs log and certificate setup before returning.
            localNonProxyHosts = initOption.getLocalNonProxyHosts();

            WeaccessLog.init(initOption.getLogPath());
            WeaccessCertificateUtils.init(initOption.getApplicationContext(), initOption.getWeaccessPath());
            WeaccessLog.w(TAG, "begin init " + WeAccessVersion.getVersionInfo());

            if (isInited) {
                WeaccessLog.e(TAG, "SDK init again!");
                return;
            }

            //判断入参
            if (TextUtils.isEmpty(initOption.getGateway())) {
                if (initOption.isHuaweiIT()) {
                    WeaccessLog.e(TAG, "Init fail, gateway param error");
                    throw new BaseException("Gateway param error");
                }
            }
            mainGateWay = initOption.getGateway();
            oldGateWay = initOption.getOldGateway();
            //內网特殊处理
            if (initOption.isHuaweiIT()) {
                // With isHuaweiIT the gateway from the option is used directly; otherwise it is
                // set only after LoginUserInfo has been loaded.
                setCurrentGateWay(initOption.getGateway());
            }

            isHuaweiIT = initOption.isHuaweiIT();

            if (isHuaweiIT) {
                // The call with false gets a fixed pattern list. The call with true gets a list
                // that depends on whether the gateway matches one of the three test values.
                WeaccessFilter.getInstance().setExceptionAddressList(false,
                        "10.*;172.*;*.corp.example; *w3-survey; w3-survey*; *.static.example");
                if (GATEWAY_TEST.equals(initOption.getGateway()) || "203.0.113.71".equals(initOption.getGateway()) || "weaccess-uat-cn.corp.example".equals(initOption.getGateway())) {
                    isUseInTestEnvironment = true;
                    WeaccessFilter.getInstance().setExceptionAddressList(true,
                            "works-live-*.corp.example;w3m-beta.corp.example");
                } else {
                    isUseInTestEnvironment = false;
                    WeaccessFilter.getInstance().setExceptionAddressList(true,
                            "www.corp.example;ecs.corp.example;w3m.corp.example;xinsheng.corp.example;appstore.corp.example;"
                                    + "cloud.corp.example;club.corp.example;developer.corp.example;easy.corp.example;echannel.corp.example;"
                                    + "emui.corp.example;esdk.corp.example;services.corp.example;trip.corp.example;itravel.corp.example;"
                                    + "learning.corp.example;mobile.corp.example;scs.corp.example;sec.corp.example;"
                                    + "support.corp.example;terminal.corp.example;uniportal.corp.example;error.corp.example;pr.corp.example;consumer.corp.example;"
                                    + "m.corp.example;works-live.corp.example;works-live-*.corp.example;itravel-new.corp.example;xinsheng-image.corp.example;medcs.corp.example;"
                                    + "onebox.corp.example;cd.corp.example;debug.corp.example;clouddrive.corp.example;clouddrive-*.corp.example;vportal.corp.example;cbm-wemeeting.corp.example;"
                                    + "wemeeting.corp.example;szxrtd*.corp.example;jnbrtd*.corp.example;lhrrtd*.corp.example;bahrtd*.corp.example;mexrtd*.corp.example;"
                                    + "mscrtd*.corp.example;brartd*.corp.example;hkgrtd*.corp.example;yyzrtd*.corp.example;wx.partner.example;badge.corp.example;web-test.corp.example;"
                                    + "consumer.corp.example;imss-video.corp.example;nshelp.corp.example;finance.corp.example;ecardpay.corp.example;vod.corp.example;api.cloudlink-alpha.corp.example");
                }
            } else {
                // Without isHuaweiIT only the false list is set, to a single fixed pattern, and no
                // call with true is made.
                WeaccessFilter.getInstance().setExceptionAddressList(false, "a.b");
            }

            // This check comes after the filters and WeaccessCertificateUtils have already been
            // set up. Throwing here leaves isInited false, so init can be called again.
            if (initOption.getApplicationContext() == null) {
                WeaccessLog.e(TAG, "Init fail, context param error");
                throw new BaseException("Context param error");
            }

            //保存context
            applicationContext = initOption.getApplicationContext();
            //创建时预初始化Webview
            createWebview(applicationContext);
            //读取本地保存的用户数据。
            LoginUserInfo.getInstance().init(applicationContext);
            // The saved policy lists are applied now, so filtering works before any login; a null
            // policy is only logged.
            setWhiteBlackList(LoginUserInfo.getInstance().getBlackWhiteListInfo());
            if (!initOption.isHuaweiIT()) {
                setCurrentGateWay(LoginUserInfo.getInstance().getLoginGateway());
            }

            // One MITM manager serves both as the source of the kept SSLContext and trust manager
            // and as the local proxy's certificate handler.
            CertificateSniffingMitmManager certificateSniffingMitmManager = new CertificateSniffingMitmManager(
                    applicationContext);

            sslContext = certificateSniffingMitmManager.getSslEngineSource().getSslContext();
            trustManager = (X509TrustManager)
                    certificateSniffingMitmManager.getSslEngineSource().getTrustManager();
            // Replaces the process-wide default verifier used by every HttpsURLConnection, not
            // only SDK requests.
            HttpsURLConnection.setDefaultHostnameVerifier(new WeAccessHostNameVerifier());

            //init little proxy
            new LittleProxyProvider(applicationContext, certificateSniffingMitmManager).initLittleProxy();

            // Reached only if every step above succeeded; any exception earlier leaves the flag
            // false.
            isInited = true;
            WeaccessLog.w(TAG, "weaccess init success.");
        }
    }

    /**
     * 从assets读取代理配置并写入系统属性.
     *
     * @param context the context
     */
    private static void initProxyProperty(Context context) {
        // Copies every key in the asset file into JVM system properties. An IOException is printed
        // and ignored, and the stream is closed in finally either way.
        InputStream inputStream = null;
        try {
            inputStream = context.getResources().getAssets().open("weaccess/proxy.properties");
            Properties properties = new Properties();
            properties.load(inputStream);
            for (String key : properties.stringPropertyNames()) {
                System.setProperty(key, properties.getProperty(key));
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 判断是否为主进程.
     *
     * @param context the context
     * @return true, 主进程
     */
    private static boolean isMainProcess(Context context) {
        // Compares the package name, which is the default main process name, with the name found
        // for this pid. An empty name from getCurrentProcessName gives false.
        if (context == null) {
            return false;
        }

        String mainProcessName = context.getApplicationContext().getPackageName();
        String currentProcess = getCurrentProcessName(context);

        if (mainProcessName.equals(currentProcess)) {
            WeaccessLog.i(TAG, currentProcess + " is main process");
            return true;
        } else {
            WeaccessLog.i(TAG, currentProcess + " is not main process");
        }

        return false;
    }

    /**
     * 创建webview
     *
     * @param context the context
     */
    private static void createWebview(Context context) {
        // Only in the main process. Construction is posted to the main looper so the WebView is
        // built on the UI thread whatever thread init runs on; the instance itself is discarded
        // after DeviceUtil checks its context.
        if (isMainProcess(applicationContext)) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    WeaccessLog.w(TAG, "init webivew start.");
                    WebView webView = new WebView(applicationContext);
                    WeaccessLog.w(TAG, "new webivew finish.");
                    DeviceUtil.checkSystemWebview(webView.getContext());
                    WeaccessLog.w(TAG, "init webivew success.");
                }
            });
        }
    }

    /**
     * 获取当前进程名.
     *
     * @param context the context
     * @return traffic service process name
     */
    private static String getCurrentProcessName(Context context) {
        // Scans the running processes for this pid. It returns "" when the service or the list is
        // null or no entry matches, and the last matching entry wins.
        int pid = android.os.Process.myPid();
        Context applicationContext = context.getApplicationContext();
        ActivityManager mActivityManager =
                (ActivityManager) applicationContext.getSystemService(Context.ACTIVITY_SERVICE);
        String currentProcessName = "";
        if (mActivityManager != null && mActivityManager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo appProcess :
                    mActivityManager.getRunningAppProcesses()) {
                if (appProcess.pid == pid) {
                    currentProcessName = appProcess.processName;
                }
            }
        }
        return currentProcessName;
    }

    /**
     * is first time use weaccess.
     *
     * @param context current application context
     * @return true:first time use; false:not first time
     * use.
     */
    private static boolean isFirstUseWeaccess(Context context) {
        // Returns true until setFirstUseWeaccess stores another value; commitBoolean writes it
        // synchronously.
        SharedPreferencesUtil.Preference sp = SharedPreferencesUtil.getInstance(context, CONFIG_FILE);
        return sp.getBoolean(KEY_FIRST_USE, true);
    }

    /**
     * set first use.
     *
     * @param context the context
     * @param isFirst isFirst
     */
    private static void setFirstUseWeaccess(Context context, boolean isFirst) {
        SharedPreferencesUtil.Preference sp = SharedPreferencesUtil.getInstance(context, CONFIG_FILE);
        sp.commitBoolean(KEY_FIRST_USE, isFirst);
    }

    /**
     * Weaccess, LogIn .
     *
     * @param loginOption
     * @throws BaseException 登录失败
     */
    public static void login(LoginOption loginOption) throws Exception {
        // LOGIN_LOCK serializes concurrent logins, and since loginV3 blocks on the network, a
        // second caller waits for the whole attempt chain.
        synchronized (LOGIN_LOCK) {
            WeaccessLog.w(TAG, "begin login weaccess");
            lastLoginOption = loginOption;

            if (loginOption == null) {
                WeaccessLog.e(TAG, "Login fail, param is null");
                throw new BaseException("Login param error");
            }
            // userInfo is created lazily and reused. Its name and guid are overwritten before the
            // network attempt, so they change even when login fails.
            if (userInfo == null) {
                userInfo = new UserInfo();
            }
            userInfo.setUserName(loginOption.getUserName());
            userInfo.setGuid(loginOption.getGuid());

            if (isHuaweiIT) {
                loginHuawei(loginOption);
            } else {
                loginCloud(loginOption);
            }
        }
    }

    private static void loginCloud(LoginOption loginOption) throws Exception {
        // Passes a null gateway, which clears currentGateWay; without isHuaweiIT, loginV3 takes
        // the URL from loginOption.getLoginUrl instead.
        tryLogin(loginOption, null);
    }

    private static void loginHuawei(LoginOption loginOption) throws Exception {
        LoginUserInfo userInfo = LoginUserInfo.getInstance();
        // With auto-routing the saved gateway is skipped. Otherwise the saved gateway is tried
        // first and any exception falls back, for example saved fails, then old, then main.
        if (userInfo.isAutoRoute()) {
            tryLoginWithMainHost(loginOption);
        } else {
            try {
                tryLogin(loginOption, userInfo.getLoginGateway());
            } catch (Exception e) {
                tryLoginWithMainHost(loginOption);
            }
        }
    }

    private static void tryLoginWithMainHost(LoginOption loginOption) throws Exception {
        // Without an old gateway only the main one is tried. An exception from the main attempt
        // always reaches the caller, while one from the old attempt is only logged.
        if (TextUtils.isEmpty(oldGateWay)) {
            tryLogin(loginOption, mainGateWay);
        } else {
            try {
                tryLogin(loginOption, oldGateWay);
            } catch (Exception e) {
                WeaccessLog.e(TAG, "tryLoginWithMainHost fail " + e.toString());
                tryLogin(loginOption, mainGateWay);
            }
        }
    }

    private static void tryLogin(LoginOption loginOption, String gateWay) throws Exception {
        // The cached IP is cleared along with the gateway, so a value resolved for the previous
        // gateway is not reused.
        setCurrentGateWay(gateWay);
        setCurrentGateWayIP(null, null);
        loginV3(loginOption);
    }


    private static void loginV3(LoginOption loginOption) throws Exception {
        // Set before the request, so isUseV3Login reports true after the first attempt even if it
        // fails.
        isV3Login = true;

        JSONObject json = new JSONObject();
        if (TextUtils.isEmpty(loginOption.getDeviceId())) {
            json.put("device_id", DeviceUtil.getDeviceId(applicationContext));
        } else {
            json.put("device_id", loginOption.getDeviceId());
        }

        // Both null and empty app keys fall back to the package name.
        String appKey = loginOption.getAppKey();
        if (appKey == null || "".equals(appKey)) {
            appKey = applicationContext.getPackageName();
        }
        json.put("app_key", appKey);
        json.put("sdk_ver", "1.0.0001");
        json.put("os_type", "Android");
        json.put("os_version", DeviceUtil.getSystemVersion());
        json.put("lang", "cn");
        if (!TextUtils.isEmpty(loginOption.getAppSec())) {
            json.put("app_sec", loginOption.getAppSec());
        }
        // A stored policy version of -1 is treated as no version, and client_policy_ver is then
        // left out of the body.
        BlackWhiteListInfo policy = LoginUserInfo.getInstance().getBlackWhiteListInfo();
        if (policy != null) {
            if (policy.getVersion() != -1) {
                json.put("client_policy_ver", policy.getVersion());
            }
        }

        // Only isHuaweiIT mode needs a gateway here; the other mode relies on the login URL
        // checked below.
        if (TextUtils.isEmpty(currentGateWay) && isHuaweiIT) {
            WeaccessLog.e(TAG, "login error,gateway is empty.");
            throw new BaseException("login error,gateway is empty.");
        }

        String SSOCookie = loginOption.getSSOCookie();
        String authToken = loginOption.getAuthToken();
        String url;
        if (isHuaweiIT) {
            // The URL is https with the current gateway as authority and the path /v3/login.
            url = HTTPS_SCHEMA + "://" + currentGateWay + "/v3/login";
        } else {
            url = loginOption.getLoginUrl();
        }

        if (TextUtils.isEmpty(url)) {
            WeaccessLog.e(TAG, "Login url is empty.");
            throw new BaseException("Login url is empty.");
        }
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        // The SSO cookie and the auth token headers are each added only when present.
        if (!TextUtils.isEmpty(SSOCookie)) {
            requestBuilder.addHeader("cookie", SSOCookie);
        }
        if (!TextUtils.isEmpty(authToken)) {
            requestBuilder.addHeader("X-Weaccess-Authorization", authToken);
        }
        requestBuilder.post(RequestBody.create(mediaType, json.toString()));
        Request request = requestBuilder.build();

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // 客户端直接设置不使用代理
        builder.proxy(Proxy.NO_PROXY);
        isAuthGateway = loginOption.isAuthGateway();
        if (!isAuthGateway) {
            SslSocketClient.sslSocketFactory(builder);
        }

        builder.hostnameVerifier(new WeAccessHostNameVerifier()).build();
        if (!TextUtils.isEmpty(fixGatewayIP)) {
            // The override ignores the requested host. IPv4 results are inserted at the front, so
            // lookup results [v6a, v4a, v4b] become [v4b, v4a, v6a], with IPv4 in reverse order
            // ahead of IPv6.
            builder.dns(new Dns() {
                @Override
                public List<InetAddress> lookup(String host) throws UnknownHostException {
                    String hostname = HostAndPort.fromString(fixGatewayIP).getHost();
                    if (hostname == null) { throw new UnknownHostException();}

                    List<InetAddress> publicAddresses = new ArrayList<>();
                    InetAddress[] addresses = InetAddress.getAllByName(hostname);
                    for (InetAddress address : addresses) {
                        if (address instanceof Inet4Address) {
                            // Decrease the likelihood of IPv6.
                            publicAddresses.add(0, address);
                        } else {
                            publicAddresses.add(address);
                        }
                    }
                    return publicAddresses;
                }
            });
        }
        OkHttpClient mOkHttpClient = builder.build();

        // Synchronous call on the caller's thread; network IOExceptions propagate out of login
        // unchanged.
        Response response = mOkHttpClient.newCall(request).execute();

        if (response.code() == 200) {
            JSONObject resp = null;
            String errorInfo = "";
            try {
                String respStr = response.body().string();
                resp = new JSONObject(respStr);
                // A missing "code" reads as -2. On 0, the "data" member holds the payload, which
                // is parsed again as its own JSON object.
                int errorCode = resp.optInt("code", -2);
                if (errorCode == 0) {
                    resp = new JSONObject(resp.optString("data"));
                    // The token is saved with the current time only when parse reports success;
                    // the policy and record below are applied either way.
                    if(LoginUserInfo.getInstance().parse(resp, false)){
                        //解析V3登录返回信息
                        WeaccessTokenManager.saveToken(LoginUserInfo.getInstance().getToken(),System.currentTimeMillis());
                    }
                    // Policy lists are applied, then the record is persisted, then the SSO refresh
                    // flag is cleared; all of this happens before the gateway switch below.
                    setWhiteBlackList(LoginUserInfo.getInstance().getBlackWhiteListInfo());
                    // 保存用户登录信息到文件
                    LoginUserInfo.getInstance().saveToFile(getApplicationContext());
                    //cookie过期标识
                    TokenManager.getInstance().setNeedFreshSSO(false);

                    WeaccessLog.w(TAG, "login success");
                    // If the reply names a different gateway, later calls use it and its cached IP
                    // is cleared; an empty value leaves the current gateway.
                    if (!TextUtils.isEmpty(LoginUserInfo.getInstance().getLoginGateway()) && !LoginUserInfo.getInstance().getLoginGateway().equals(currentGateWay)) {
                        if (isHuaweiIT()) {
                            WeaccessLog.w(TAG, "Current gateway change to " + LoginUserInfo.getInstance().getLoginGateway());
                        }
                        setCurrentGateWay(LoginUserInfo.getInstance().getLoginGateway());
                        setCurrentGateWayIP(null, null);
                    }
                    return;
                } else if (-1 == errorCode) {
                    //cookie过期标识
                    TokenManager.getInstance().setNeedFreshSSO(true);
                }
            } catch (JSONException e) {
                errorInfo = e.getMessage();
                e.printStackTrace();
            }
            // The message is the JSON parse error if there was one, otherwise the full response
            // JSON. An unparseable body leaves resp null, so the parse message is used.
            errorInfo = TextUtils.isEmpty(errorInfo) && resp != null ? resp.toString(): errorInfo;

            WeaccessLog.e(TAG, "login failed," + errorInfo);
            throw new BaseException(errorInfo);
        } else if (response.code() == 403) {
            JSONObject resp = null;
            String errorInfo = "";
            try {
                String respStr = response.body().string();
                resp = new JSONObject(respStr);
                int errorCode = resp.optInt("code", -2);
                // Codes 101 and 102 only pick a log line; the exception still carries the response
                // JSON or the parse error.
                if (errorCode == 101) {
                    WeaccessLog.e(TAG, "login failed,APP is not allow to access.");
                } else if (errorCode == 102) {
                    WeaccessLog.e(TAG, "login failed,Device is not allow to access.");
                }
            } catch (JSONException e) {
                errorInfo = e.getMessage();
                e.printStackTrace();
            }

            errorInfo = TextUtils.isEmpty(errorInfo) && resp != null ? resp.toString() : errorInfo;
            WeaccessLog.e(TAG, "login failed," + errorInfo);
            throw new BaseException(errorInfo);
        } else if (response.code() == 491) {
            // 491 carries the next gateway in X-Weaccess-Location. An empty value, or one equal to
            // the current gateway, is refused, which stops a redirect back to the same gateway.
            String location = response.header("X-Weaccess-Location");
            response.close();
            WeaccessLog.w(TAG, "login redirect to " + location);
            if (TextUtils.isEmpty(location) || location.equals(currentGateWay)) {
                WeaccessLog.e(TAG, "login failed,invalid redirect location:" + location);
                throw new BaseException("login redirect fail, location is " + location);
            }
            setCurrentGateWay(location);
            setCurrentGateWayIP(null, null);
            // Recursion retries with the new gateway and the same option and lock, so the caller
            // sees the outcome of the final gateway.
            loginV3(loginOption);
        } else {
            // Any other status closes the response and throws with the numeric code.
            WeaccessLog.e(TAG, "login failed,http response code:" + response.code() + " "
                    + response.message());
            response.close();
            throw new BaseException("request fail error code is " + response.code());
        }
    }

    /**
     * Joins each JSON array with ";", for example ["a","b"] becomes "a;b". A null or empty array
     * still passes an empty string to the filter, and the version is always updated.
     */
    private static void setWhiteBlackList(BlackWhiteListInfo policy) {
        if (policy == null) {
            WeaccessLog.e(TAG, "setWhiteBlackList fail, BlackWhiteListInfo is null.");
            return;
        }
        JSONArray whiteListJsonArray = policy.getWhiteList();
        StringBuilder whiteListBuild = new StringBuilder();
        if (whiteListJsonArray != null && whiteListJsonArray.length() > 0) {
            for (int j = 0; j < whiteListJsonArray.length(); j++) {
                whiteListBuild.append(whiteListJsonArray.optString(j));
                if (j != (whiteListJsonArray.length() - 1)) {
                    whiteListBuild.append(";");
                }
            }
        }
        WeaccessFilter.updateWhiteListByPolicy(whiteListBuild.toString());
        // 更新黑名单
        JSONArray blackListJsonArray = policy.getBlackList();
        StringBuilder blackListBuild = new StringBuilder();
        if (blackListJsonArray != null && blackListJsonArray.length() > 0) {
            for (int j = 0; j < blackListJsonArray.length(); j++) {
                blackListBuild.append(blackListJsonArray.optString(j));
                if (j != (blackListJsonArray.length() - 1)) {
                    blackListBuild.append(";");
                }
            }
        }
        WeaccessFilter.updateBlackListByPolicy(blackListBuild.toString());

        WeaccessFilter.updateBlackWhiteListVersion(policy.getVersion());
        if (isHuaweiIT()) {
            WeaccessLog.w(TAG, "setWhiteBlackList success, version is " + policy.getVersion());
        }
    }

    /**
     * Unlike the overload above, empty arrays skip the update, a version of -1 is skipped, and the
     * raw JSON is saved. A missing key makes optString return "", which JSONArray rejects, so the
     * method ends in the catch and nothing is saved.
     */
    private static void setWhiteBlackList(String jsonStr) {

        if (jsonStr == null) {
            WeaccessLog.e(TAG, "setWhiteBlackList fail, data is null.");
            return;
        }
        try {
            JSONObject json = new JSONObject(jsonStr);
            String whiteList = json.optString("whilelist");
            String blackList = json.optString("blacklist");
            int version = json.optInt("version", -1);

            //白名单时，合并白名单地址，更新白名单列表
            if (whiteList != null) {
                JSONArray whiteListJsonArray = new JSONArray(whiteList);
                if (whiteListJsonArray.length() > 0) {
                    StringBuilder whiteListBuild = new StringBuilder();
                    for (int j = 0; j < whiteListJsonArray.length(); j++) {
                        whiteListBuild.append(whiteListJsonArray.getString(j));
                        if (j != (whiteListJsonArray.length() - 1)) {
                            whiteListBuild.append(";");
                        }
                    }
                    WeaccessFilter.updateWhiteListByPolicy(whiteListBuild.toString());
                }
            }

            //更新黑名单
            if (blackList != null) {
                JSONArray blackListJsonArray = new JSONArray(blackList);
                if (blackListJsonArray.length() > 0) {
                    StringBuilder blackListBuild = new StringBuilder();
                    for (int j = 0; j < blackListJsonArray.length(); j++) {
                        blackListBuild.append(blackListJsonArray.getString(j));
                        if (j != (blackListJsonArray.length() - 1)) {
                            blackListBuild.append(";");
                        }
                    }
                    WeaccessFilter.updateBlackListByPolicy(blackListBuild.toString());
                }
            }

            if (-1 != version) {
                WeaccessFilter.updateBlackWhiteListVersion(version);
            }
            WeaccessFilter.savePolicyWhiteBlackList(getApplicationContext(), jsonStr);

        } catch (JSONException e) {
            WeaccessLog.e(TAG, "setWhiteBlackList fail, exception:" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Accepts null, which tryLogin passes for the login-URL mode; logging happens only in
     * isHuaweiIT mode.
     */
    private static void setCurrentGateWay(String gateWay) {
        currentGateWay = gateWay;
        if (isHuaweiIT) {
            WeaccessLog.i(TAG, "set current gateway : " + currentGateWay);
        }
    }

    private static void setAccessTokenFromHeader(Map<String, List<String>> header) {
        if (header == null) {
            return;
        }
        // Looks up the exact lower-case key "set-cookie" and hands its values to the token
        // manager.
        WeaccessTokenManager.setTokenFromCookie(header.get("set-cookie"));
    }

    /**
     * 接口检测用，禁止调用.
     */
    public static void abortProxyServer() {
        // Marks the proxy as aborted after abort; stopProxyServer clears the mark after a normal
        // stop.
        if (isInited) {
            LittleProxyProvider.getProxyServer().abort();
            LittleProxyProvider.setIsAborted(true);
            WeaccessLog.i(TAG, "abortProxyServer success");
        } else {
            WeaccessLog.e(TAG, "sdk is not inited,abortProxyServer fail");
        }
    }

    /**
     * 接口检测用，禁止调用.
     */
    public static void stopProxyServer() {
        if (isInited) {
            LittleProxyProvider.getProxyServer().stop();
            LittleProxyProvider.setIsAborted(false);
            WeaccessLog.i(TAG, "stopProxyServer success");
        } else {
            WeaccessLog.e(TAG, "sdk is not inited,stopProxyServer fail");
        }
    }

    /**
     * 接口检测用，禁止调用.
     */
    public static void restartProxyServer() {
        if (isInited) {
            // Rebuilds the proxy and reinstalls the SDK verifier as the HttpsURLConnection default
            // if something replaced it since init.
            LittleProxyProvider.setLittleProxy(getApplicationContext());
            LittleProxyProvider.setIsAborted(false);
            if (!(HttpsURLConnection.getDefaultHostnameVerifier() instanceof WeAccessHostNameVerifier)) {
                WeaccessLog.i(TAG, "getDefaultHostnameVerifier is not WeAccessHostNameVerifier");
                HttpsURLConnection.setDefaultHostnameVerifier(new WeAccessHostNameVerifier());
            }

            WeaccessLog.i(TAG, "restartProxyServer success");

        } else {
            WeaccessLog.e(TAG, "sdk is not inited,retartProxyServer fail");
        }
    }

    /**
     * Get Weaccess Server Address.
     *
     * @return server address
     */
    public static String getWeAccessServer() {
        // Returns the gateway stored in the login record, which can differ from currentGateWay
        // during a login attempt chain.
        return LoginUserInfo.getInstance().getLoginGateway();
    }

    /**
     * Get Token.
     *
     * @return String Token string
     */
    public static String getWeAccessToken() {
        return WeaccessTokenManager.getToken();
    }

    /**
     * Get WeAccessMailVpn.
     *
     * @return boolean true or false
     */
    public static boolean getWeAccessMailVpn() {
        // With no ext data the result is false; the mail and protocol getters below return null in
        // that case.
        ExtData data = LoginUserInfo.getInstance().getExtData();
        if (data != null) {
            return data.isVpn();
        } else {
            return false;
        }
    }

    /**
     * Get Login User's mail address .
     *
     * @return String
     */
    public static String getMailAddress() {
        ExtData data = LoginUserInfo.getInstance().getExtData();
        if (data != null) {
            return data.getEmail();
        } else {
            return null;
        }
    }

    /**
     * Get WeAccessProtocol.
     *
     * @return result
     */
    public static String getWeAccessProtocol() {
        ExtData data = LoginUserInfo.getInstance().getExtData();
        if (data != null) {
            return data.getProtocol();
        } else {
            return null;
        }
    }


    /**
     * set Proxy kitKat.
     */
    public static void setProxyKitKat(final Context context) {
        // System properties are set at once on the caller's thread. On the first call the WebView
        // proxy is applied on the main thread, then again 200 ms later, after which the flag is
        // cleared. Later calls apply it directly on the caller's thread.
        final String mProxyHost = LittleProxyProvider.getProxyHost();
        final int mProxyPort = LittleProxyProvider.getmProxyPort();

        // 设置系统代理
        setSystemProxy(mProxyHost, mProxyPort);
        if (isNeedSetBrowserProxyAgain) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setWebviewProxy(context, mProxyHost, mProxyPort);
                            isNeedSetBrowserProxyAgain = false;
                        }
                    }, 200);
                    setWebviewProxy(context, mProxyHost, mProxyPort);
                }
            });
        } else {
            setWebviewProxy(context, mProxyHost, mProxyPort);
        }
    }

    private static void setSystemProxy(String host, int port) {
        // Both the http and https properties point at the local proxy; the port is stored as its
        // decimal string.
        System.setProperty("http.proxyHost", host);
        System.setProperty("http.proxyPort", port + "");
        System.setProperty("https.proxyHost", host);
        System.setProperty("https.proxyPort", port + "");
        LoginUserInfo loginUserInfo = LoginUserInfo.getInstance();
        String noProxyHost = "";
        if (loginUserInfo.getBlackWhiteListInfo() != null
                && loginUserInfo.getBlackWhiteListInfo().getProxyBlackList() != null) {
            String list = loginUserInfo.getBlackWhiteListInfo().getProxyBlackList();
            noProxyHost = list;
        }
        // Non-proxy hosts are set only when the policy list is non-empty; local hosts are
        // appended, so "a|b" plus "c" gives "a|b|c".
        if (!TextUtils.isEmpty(noProxyHost)) {
            if (!TextUtils.isEmpty(localNonProxyHosts)) {
                noProxyHost = noProxyHost + "|" + localNonProxyHosts;
            }
            System.setProperty("http.nonProxyHosts", noProxyHost);
            System.setProperty("https.nonProxyHosts", noProxyHost);
        }
    }

    /**
     * Uses the current Application found through reflection rather than the context argument. It
     * walks each registered receiver and feeds matching ones a proxy change; any failure is logged
     * and gives false.
     */
    private static boolean setWebviewProxy(Context context, String mProxyHost, int mProxyPort) {
        try {
            Context proxyContext = Weaccess.getInvokeContext();
            Map mReceivers = getApplicationReceivers(proxyContext);
            if (mReceivers != null && mReceivers.size() == 0) {
                WeaccessLog.e(TAG, "no receivers found");
            }
            Iterator iter = mReceivers.values().iterator();
            while (iter.hasNext()) {
                // Each value of mReceivers is itself a map whose keys are the receiver instances.
                Map receiverMap = (Map) iter.next();
                for (Object receiver : receiverMap.keySet()) {
                    if (receiver == null) {
                        continue;
                    }
                    Class clazz = receiver.getClass();

                    if (isTargetReceiverFound(clazz)) {
                        invokeProxy(clazz, receiver, proxyContext, mProxyHost, mProxyPort);
                    }
                }
            }

            return true;
        } catch (RuntimeException e) {
            WeaccessLog.e(TAG, "setProxyKitKat : " + e.getMessage());
            return false;
        } catch (ClassNotFoundException e) {
            WeaccessLog.e(TAG, "setProxyKitKat : " + e.getMessage());
            return false;
        } catch (NoSuchMethodException e) {
            WeaccessLog.e(TAG, "setProxyKitKat : " + e.getMessage());
            return false;
        } catch (InstantiationException e) {
            WeaccessLog.e(TAG, "setProxyKitKat : " + e.getMessage());
            return false;
        } catch (IllegalAccessException e) {
            WeaccessLog.e(TAG, "setProxyKitKat : " + e.getMessage());
            return false;
        } catch (InvocationTargetException e) {
            WeaccessLog.e(TAG, "setProxyKitKat : " + e.getMessage());
            return false;
        } catch (NoSuchFieldException e) {
            WeaccessLog.e(TAG, "setProxyKitKat : " + e.getMessage());
            return false;
        } catch (Exception e) {
            WeaccessLog.e(TAG, "setProxyKitKat : " + e.getMessage());
            return false;
        }
    }

    private static boolean isTargetReceiverFound(Class clazz) {
        // On the lower WebView version path the receiver wraps the listener, so its field types
        // are checked; otherwise the receiver class name itself must contain ProxyChangeListener.
        if (DeviceUtil.isLowerWebviewVersion()) {
            Field[] fields = clazz.getDeclaredFields();
            for (Field field : fields) {
                if (field.getType().getName().contains("ProxyChangeListener")) {
                    return true;
                }
            }
        } else {
            if ((clazz.getName().contains("ProxyChangeListener"))) {
                return true;
            }
        }

        return false;
    }

    private static void invokeProxy(Class clazz, Object receiver, Context proxyContext, String mProxyHost, int mProxyPort) throws NoSuchMethodException, ClassNotFoundException, IllegalAccessException, InvocationTargetException, InstantiationException {
        Method onReceiveMethod = clazz.getDeclaredMethod("onReceive",
                Context.class, Intent.class);
        // Builds the same PROXY_CHANGE intent the system would send, with an android.net.ProxyInfo
        // created through its (host, port, exclusion list) constructor.
        Intent intent = new Intent("android.intent.action.PROXY_CHANGE");
        Class proxyInfo = Class.forName("android.net.ProxyInfo");
        Constructor proxyInfoCons = proxyInfo.getConstructor(String.class,
                int.class, String.class);
        proxyInfoCons.setAccessible(true);
        String mExclusionList = "";
        LoginUserInfo loginUserInfo = LoginUserInfo.getInstance();
        if (loginUserInfo.getBlackWhiteListInfo() != null
                && loginUserInfo.getBlackWhiteListInfo().getProxyBlackList() != null) {
            // ProxyInfo takes a comma-separated exclusion list, so "A.x|B.y" becomes "a.x,b.y".
            mExclusionList = loginUserInfo.getBlackWhiteListInfo().getProxyBlackList().toLowerCase(
                    Locale.ROOT).replaceAll("\\|", ",");
        }
        Object proxyInfoObj = proxyInfoCons.newInstance(mProxyHost, mProxyPort,
                mExclusionList);
        intent.putExtra("proxy", (Parcelable) proxyInfoObj);
        // onReceive is called directly on the receiver instance, so no system broadcast or
        // permission is involved.
        onReceiveMethod.invoke(receiver, proxyContext, intent);
        WeaccessLog.w(TAG, clazz.getName() + " contains ProxyChangeListener：set success");
    }

    private static Context getInvokeContext() {
        Context result = null;
        try {
            // Static ActivityThread.currentApplication gives the running Application; any
            // reflection failure is logged and null is returned.
            result = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null, (Object[]) null);
        } catch (ClassNotFoundException e) {
            WeaccessLog.i(TAG, "getInvokeContext ClassNotFoundException" + e.getMessage());
        } catch (NoSuchMethodException e) {
            WeaccessLog.i(TAG, "getInvokeContext NoSuchMethodException" + e.getMessage());
        } catch (IllegalAccessException e) {
            WeaccessLog.i(TAG, "getInvokeContext IllegalAccessException" + e.getMessage());
        } catch (InvocationTargetException e) {
            WeaccessLog.i(TAG, "getInvokeContext InvocationTargetException" + e.getMessage());
        }

        return result;
    }

    private static Map getApplicationReceivers(Context proxyContext) throws ClassNotFoundException, NoSuchFieldException, IllegalAccessException {
        Object mLoadedApk = "";
        Field mLoadedApkField;
        // Reads Application.mLoadedApk, then that LoadedApk's mReceivers map of registered
        // broadcast receivers.
        mLoadedApkField = Class.forName("android.app.Application").getField("mLoadedApk");
        mLoadedApkField.setAccessible(true);
        mLoadedApk = mLoadedApkField.get(proxyContext);

        Field mReceiversField = Class.forName("android.app.LoadedApk").getDeclaredField("mReceivers");
        mReceiversField.setAccessible(true);

        Map mReceivers = (Map) mReceiversField.get(mLoadedApk);
        return mReceivers;
    }


    /**
     * Get Current gateway's ip address.
     */

    public static String getCurrentGateWayIP() {
        return currentGateWayIP;
    }

    /**
     * Synchronized so the name and the address change together; passing nulls clears both.
     */
    public static synchronized void setCurrentGateWayIP(String gateWayIP, InetAddress inetAddress) {
        currentGateWayIP = gateWayIP;
        currentGateWayInetAddress = inetAddress;
    }

    public static InetAddress getCurrentGateWayInetAddress() {
        return currentGateWayInetAddress;
    }

    public static String getMainGateWay() {
        return mainGateWay;
    }

    /**
     * 获取userInfo（可能为null)
     */
    public static UserInfo getUserInfo() {
        // Null until the first login call creates it.
        return userInfo;
    }

    /**
     * Get sslContext .
     *
     * @return SSLContext
     */
    public static SSLContext getSslContext() {
        // Guarded by INIT_LOCK, so a caller waits for an init in progress; the value is null
        // before init.
        synchronized (INIT_LOCK) {
            return sslContext;
        }
    }

    /**
     * trustManager TrustManager.
     */
    public static X509TrustManager getTrustManager() {
        synchronized (INIT_LOCK) {
            return trustManager;
        }
    }


    /**
     * A null URI leaves the builder untouched. Hosts the filter accepts keep the builder's proxy
     * settings and get the SDK verifier for https; all other hosts are forced onto a direct
     * connection.
     */
    public static void setWeAccessOkHttpProxy(OkHttpClient.Builder builder, URI uri) {
        if (uri == null) {
            return;
        }
        String host = Utils.getHostFromUrlWithoutPort(uri.toString());
        if (WeaccessFilter.getInstance().isWeAccess(host)) {
            if (HTTPS_SCHEMA.equalsIgnoreCase(uri.getScheme())) {
                builder.hostnameVerifier(new WeAccessHostNameVerifier());
            }
        } else {
            builder.proxySelector(new ProxySelector() {
                @Override
                public List<Proxy> select(URI uri) {
                    // The selector throws on a null URI, while connectFailed ignores failures.
                    if (uri == null) {
                        throw new IllegalArgumentException("uri must not be null");
                    }
                    return Collections.singletonList(Proxy.NO_PROXY);
                }

                @Override
                public void connectFailed(URI uri, SocketAddress sa, IOException ioException) {

                }
            });
        }
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }

    public static boolean isAuthGateway() {
        return isAuthGateway;
    }

    public static boolean isHuaweiIT() {
        return isHuaweiIT;
    }

    public static boolean isTestEnvironment() {
        return isUseInTestEnvironment;
    }

    public static boolean isUseV3Login() {
        return isV3Login;
    }

    public static String getCurrentGateWay() {
        return currentGateWay;
    }

    public static boolean isIsNeedSetBrowserProxyAgain() {
        return isNeedSetBrowserProxyAgain;
    }

    /**
     * Setting true makes the next setProxyKitKat apply the WebView proxy twice again.
     */
    public static void setIsNeedSetBrowserProxyAgain(boolean isNeedSetBrowserProxyAgain) {
        Weaccess.isNeedSetBrowserProxyAgain = isNeedSetBrowserProxyAgain;
    }
}
