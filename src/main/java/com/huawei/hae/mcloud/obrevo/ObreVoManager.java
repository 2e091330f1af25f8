/*
 * Runs a ObreVo authorization login, keeps its tokens and cookies current, and reports each
 * outcome through the shared Callback. initObrevo stores the client id and secret and builds the
 * WLApi. auth sends the authorization request, and the reply comes back through handleIntent. On
 * success it saves the mToken, login type, cookies and user, then passes a result map to the
 * callback. getToken and refreshToken post form parameters with an encrypted client secret to one
 * token URL and turn the JSON reply into an accessToken/refreshToken map. refreshCookie reuses the
 * API to renew cookies, and isObrevoLogin reads back the login type that the success path writes.
 */
package com.huawei.hae.mcloud.obrevo;

import static com.huawei.hae.mcloud.obrevo.ObreVoConstant.*;

import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.huawei.hae.mcloud.bundle.base.common.Callback;
import com.huawei.hae.mcloud.bundle.base.login.LoginHelper;
import com.huawei.hae.mcloud.bundle.base.login.internal.MTokenManager;
import com.huawei.hae.mcloud.bundle.base.login.model.User;
import com.huawei.hae.mcloud.bundle.base.login.model.storage.StorageManager;
import com.huawei.hae.mcloud.bundle.base.network.Network;
import com.huawei.hae.mcloud.bundle.base.network.callback.StringCallback;
import com.huawei.hae.mcloud.bundle.base.util.AppUtils;
import com.huawei.hae.mcloud.bundle.base.util.CookieUtils;
import com.huawei.hae.mcloud.bundle.base.util.LogUtils;
import com.huawei.hae.mcloud.bundle.base.util.SPUtils;
import com.huawei.hae.mcloud.obrevo.entity.RefreshToken;
import com.huawei.hae.mcloud.obrevo.entity.RefreshTokenData;
import com.huawei.hae.mcloud.obrevo.entity.Token;
import com.huawei.hae.mcloud.obrevo.entity.TokenData;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import obrevo.api.model.WLRequest;
import obrevo.api.model.WLResponse;
import obrevo.api.base.WLBaseReq;
import obrevo.api.base.WLBaseResp;
import obrevo.api.RefreshCookieCallback;
import obrevo.api.WLApi;
import obrevo.api.WLApiFactory;
import obrevo.api.WLEventHandler;
import app.common.ClientSecretUtils;

/**
 * Singleton reached through getInstance. initObrevo must run first: it creates the API that auth,
 * handleIntent and refreshCookie need, and sets the client id and secret the token calls send.
 */
public class ObreVoManager implements IObrevo {
    public static final String REFRESH_TOKEN = "refreshToken";
    /**
     * Used as the method label in the log lines of the success paths.
     */
    public static final String SUCCESS = "success";

    /**
     * Stays null until initObrevo runs. Each method that needs it checks for null first: auth
     * throws, and handleIntent and refreshCookie report a failure code.
     */
    private WLApi mWLApi;
    /**
     * Sent as client_id and cut to 16 characters by getKey. If it is still null when getToken or
     * refreshToken runs, the resulting exception is caught there and reported as that call's
     * failure code.
     */
    private String mClientId;
    private String mClientSecret;

    /**
     * Private, so the holder's INSTANCE is the only instance.
     */
    private ObreVoManager() {}

    /**
     * The holder class loads on its first access, so the single instance is created lazily and the
     * JVM's class initialization makes that creation thread-safe.
     */
    public static final ObreVoManager getInstance() {
        return ObreVoManagerHolder.INSTANCE;
    }

    /**
     * 初始化Welink
     */
    @Override
    public void initObrevo(String clientId, String clientSecret) {
        mClientId = clientId;
        mClientSecret = clientSecret;

        // Calling initObrevo again replaces both the credentials and the API instance, so later
        // calls use the newest values.
        mWLApi = WLApiFactory.create(AppUtils.getContext(), clientId, clientSecret, getEnvironmentForObrevo());
    }

    @Override
    public int auth() {
        // Unlike the callback-based methods, auth reports a missing init by throwing, because it
        // has no callback to use.
        if (mWLApi == null) {
            throw new IllegalStateException(MESSAGE_NEED_INIT);
        }

        // welink申请授权
        WLRequest mWLRequest = new WLRequest();
        mWLRequest.scope = DEFAULT_AUTH_SCOPE;
        mWLRequest.state = DEFAULT_AUTH_STATE;
        mWLRequest.clientSecret = mClientSecret;

        // Returns whatever the SDK's sendRequest returns. The authorization result itself arrives
        // later through handleIntent.
        return mWLApi.sendRequest(mWLRequest);
    }

    @Override
    public void handleIntent(Intent intent, final Callback callback) {
        if (mWLApi != null) {
            // onReq is left empty, so only responses are acted on.
            mWLApi.handleIntent(intent, new WLEventHandler() {
                @Override
                public void onReq(WLBaseReq wlBaseReq) {
                }

                @Override
                public void onResp(WLBaseResp wlBaseResp) {
                    // A null or non-WLResponse reply is reported as CODE_OBREVO_BEAN_NULL; the
                    // cast to WLResponse below relies on this check.
                    if (wlBaseResp == null || !(wlBaseResp instanceof WLResponse)) {
                        callback.onFailure(CODE_OBREVO_BEAN_NULL, MESSAGE_OBREVO_BEAN_NULL);
                        return;
                    }
                    LogUtils.p(TAG, ObreVoManager.class, "handleIntent", "obrevo errCode = " + wlBaseResp.errCode);
                    int errCode = wlBaseResp.errCode;
                    if (errCode == 0) {
                        // errCode 0 is the only success. The qualified call reaches the outer
                        // private overload that takes a WLResponse.
                        ObreVoManager.this.success(callback, (WLResponse) wlBaseResp);
                    } else {
                        // The SDK's own errCode is passed through as the failure code, with a
                        // fixed message.
                        callback.onFailure(errCode, MESSAGE_OBREVO_AUTH_FAILED);
                    }
                }
            });
        } else {
            callback.onFailure(CODE_NEED_INIT, MESSAGE_NEED_INIT);
        }
    }

    /**
     * 获取Token
     * @param code 获取到的code
     */
    @Override
    public void getToken(String code, final Callback callback) {
        // Every exception raised while building the request is turned into a CODE_GET_TOKEN_FAIL
        // callback instead of propagating. Such exceptions include a null or too-short client id
        // in getKey, or a failure in encryption or encoding.
        try {
            Map<String, String> headerParams = new HashMap<>();
            // 需要获取cookie
            headerParams.put("needCookie", "true");

            Map<String, String> params = new HashMap<>();
            params.put(KEY_CLIENT_ID, mClientId);
            params.put(KEY_GRANT_TYPE, GRANT_TYPE_GET_TOKEN);
            // The client secret is encrypted with a key taken from the first 16 characters of the
            // client id, then URL-encoded before it goes into the form parameters.
            String encryptClientSecret = ClientSecretUtils.encryptClientSecret(getKey(), mClientSecret);
            params.put(KEY_CLIENT_SECRET, URLEncoder.encode(encryptClientSecret, StandardCharsets.UTF_8.toString()));
            params.put(KEY_CODE, code);

            // The same token URL serves both this call and refreshToken. The grant_type parameter
            // tells the two requests apart.
            Network.post(getTokenUrl(), headerParams, params, new StringCallback() {
                @Override
                public void onSuccess(Map<String, String> headers, String body) {
                    // An empty body, a body that does not parse, and a reply without data all map
                    // to CODE_GET_TOKEN_FAIL. Only the parsed case can carry the server's message;
                    // the other two send an empty string.
                    if (!TextUtils.isEmpty(body)) {
                        Token token = parseReply(body, Token.class, "getToken");
                        if (token != null && token.getData() != null) {
                            ObreVoManager.this.success(callback, token);
                        } else {
                            callback.onFailure(CODE_GET_TOKEN_FAIL, token != null ? token.getMessage() : "");
                        }
                    } else {
                        callback.onFailure(CODE_GET_TOKEN_FAIL, "");
                    }
                }

                @Override
                public void onFailure(int code, String message) {
                    // Transport-level failures keep the network layer's own code and message
                    // rather than CODE_GET_TOKEN_FAIL.
                    callback.onFailure(code, message);
                }
            });
        }
        catch (Exception e) {
            LogUtils.w(TAG, ObreVoManager.class, "getToken", e);
            callback.onFailure(CODE_GET_TOKEN_FAIL, e.getMessage());
        }
    }

    @Override
    public void refreshCookie(final Callback callback) {
        if (mWLApi != null) {
            // On success, the new cookies are stored before the callback runs, so the caller sees
            // them already in place. The success map holds only code 0 and no result entry.
            mWLApi.refreshCookie(new RefreshCookieCallback() {
                @Override
                public void onFailure(int statusCode) {
                    LogUtils.p(TAG, ObreVoManager.class, "refreshCookie ", " failure:" + statusCode);
                    // The SDK status code goes out as the message text, for example "401", under
                    // the fixed code CODE_REFRESH_COOKIE_FAIL.
                    callback.onFailure(CODE_REFRESH_COOKIE_FAIL, String.valueOf(statusCode));
                }

                @Override
                public void onResponse(String cookies) {
                    ObreVoManager.this.saveCookie(cookies);
                    LogUtils.p(TAG, ObreVoManager.class, "refreshCookie ", " response received");
                    Map<String, Object> data = new HashMap<>(16);
                    data.put("code", 0);
                    callback.onSuccess(data);
                }
            });
        } else {
            // With no API instance, a stored ObreVo login type means an earlier ObreVo login
            // cannot be resumed silently. That case gets CODE_LOGIN_FAIL instead of
            // CODE_NEED_INIT.
            if (isObrevoLogin()) {
                callback.onFailure(CODE_LOGIN_FAIL, MESSAGE_OBREVO_AUTO_LOGIN_FAILED);
            } else {
                callback.onFailure(CODE_NEED_INIT, MESSAGE_NEED_INIT);
            }
        }
    }

    /**
     * 使用refresh token换票
     */
    @Override
    public void refreshToken(String refreshToken, final Callback callback) {
        // Mirrors getToken step for step, except for the refreshToken grant type, the
        // refresh_token parameter, RefreshToken parsing and CODE_REFRESH_TOKEN_FAIL.
        try {
            Map<String, String> headerParams = new HashMap<>();
            // 需要获取cookie
            headerParams.put("needCookie", "true");

            Map<String, String> params = new HashMap<>();
            params.put(KEY_CLIENT_ID, mClientId);
            params.put(KEY_GRANT_TYPE, GRANT_TYPE_REFRESH_TOKEN);
            String encryptClientSecret = ClientSecretUtils.encryptClientSecret(getKey(), mClientSecret);
            params.put(KEY_CLIENT_SECRET, URLEncoder.encode(encryptClientSecret, StandardCharsets.UTF_8.toString()));
            params.put(KEY_REFRESH_TOKEN, refreshToken);

            Network.post(getTokenUrl(), headerParams, params, new StringCallback() {
                @Override
                public void onSuccess(Map<String, String> headers, String body) {
                    if (!TextUtils.isEmpty(body)) {
                        RefreshToken token = parseReply(body, RefreshToken.class, "refreshToken");
                        if (token != null && token.getData() != null) {
                            ObreVoManager.this.success(callback, token);
                        } else {
                            callback.onFailure(CODE_REFRESH_TOKEN_FAIL, token != null ? token.getMessage() : "");
                        }
                    } else {
                        callback.onFailure(CODE_REFRESH_TOKEN_FAIL, "");
                    }
                }

                @Override
                public void onFailure(int code, String message) {
                    // Network failures are forwarded unchanged, as in getToken.
                    callback.onFailure(code, message);
                }
            });
        }
        catch (Exception e) {
            LogUtils.w(TAG, ObreVoManager.class, "refreshToken", e);
            callback.onFailure(CODE_REFRESH_TOKEN_FAIL, e.getMessage());
        }
    }

    /**
     * Reads the login_type preference that LoginHelper.saveLoginType(1) is expected to fill after
     * a ObreVo login succeeds. Only a stored value of 1 counts.
     */
    public boolean isObrevoLogin() {
        boolean loginByObrevo = false;
        try {
            // A missing value reads as 0, which is not a ObreVo login. Any read error, such as a
            // stored value that is not an Integer, also yields false.
            int type = (Integer) SPUtils.get("login_type", Integer.valueOf(0));
            loginByObrevo = (1 == type);
        } catch (Exception e) {
            LogUtils.p(TAG, ObreVoManager.class, "isObrevoLogin", e.getMessage());
        }
        LogUtils.p(TAG, ObreVoManager.class, "isObrevoLogin", ": " + loginByObrevo);
        return loginByObrevo;
    }

    /**
     * True when a non-empty mToken is stored, whatever login route saved it.
     */
    public boolean hasMTokenLogin() {
        boolean isLogin = !TextUtils.isEmpty(MTokenManager.getMToken());
        LogUtils.p(TAG, ObreVoManager.class, "hasMTokenLogin", ": " + isLogin);
        return isLogin;
    }

    /**
     * Maps the runtime environment name, ignoring case, to the ObreVo SDK environment number:
     * "sit" 3, "uat" 2, "pro" 1. Any other name, or null, falls back to 3, the same as "sit".
     */
    private static int getEnvironmentForObrevo() {
        String environment = AppUtils.getRuntimeEnvironment();
        if ("sit".equalsIgnoreCase(environment)) {
            return 3;
        } else if ("uat".equalsIgnoreCase(environment)) {
            return 2;
        } else if ("pro".equalsIgnoreCase(environment)) {
            return 1;
        }
        return 3;
    }

    /**
     * The reply as the given type, or null (logged) when it is not that JSON.
     */
    private static <T> T parseReply(String body, Class<T> type, String method) {
        try {
            // A new Gson is built for each parse. Fields missing from the JSON stay null, which
            // the callers catch through their getData null check.
            return new Gson().fromJson(body, type);
        } catch (Exception e) {
            LogUtils.w(TAG, ObreVoManager.class, method, e);
            return null;
        }
    }

    /**
     * Persists login state before notifying, in this order: access token (only when non-empty, so
     * an earlier one is kept), login type 1 (the value isObrevoLogin checks for), cookies, then
     * the user. If a step throws, the earlier steps stay saved and the caller gets
     * CODE_OBREVO_AUTH_FAILED.
     */
    private void success(Callback callback, WLResponse wlResponse) {
        // With a null callback nothing is persisted either, because the whole save sequence sits
        // inside this check.
        if (null != callback) {
            try {
                String accessToken = wlResponse.mToken;
                if (!TextUtils.isEmpty(accessToken)) {
                    MTokenManager.saveMToken(accessToken);
                }

                // Saving type 1 makes a later refreshCookie without init report CODE_LOGIN_FAIL
                // rather than CODE_NEED_INIT.
                LoginHelper.saveLoginType(1);

                // 保存cookie
                saveCookie(wlResponse.cookie);

                User user = resp2User(wlResponse);
                // The user is set in memory first, and saveUser then writes it to storage. Both
                // calls are needed for the user to survive a restart.
                StorageManager.getInstance().setUser(user, null);
                StorageManager.getInstance().saveUser();

                // 执行成功回调
                Map<String, Object> body = resp2Map(wlResponse);
                Map<String, Object> data = new HashMap<>(16);
                data.put("code", 0);
                data.put(ObreVoConstant.KEY_RESULT, body);
                LogUtils.p(TAG, ObreVoManager.class, SUCCESS, "ObreVoManager handleIntent success.");
                callback.onSuccess(data);
            } catch (Exception e) {
                callback.onFailure(CODE_OBREVO_AUTH_FAILED, e.getMessage());
                LogUtils.p(TAG, ObreVoManager.class, SUCCESS, "ObreVoManager handleIntent exception:" + e.getMessage());
            }
        }
    }

    /**
     * Stores nothing and only builds the result map. getToken has already checked that data is
     * non-null, so the inner check passes on that path; a null token or null data would call
     * neither callback method.
     */
    private void success(Callback callback, Token token) {
        if (null != callback) {
            if (token != null && token.getData() != null) {
                Map<String, Object> tokenMap = token2Map(token);
                LogUtils.p(TAG, ObreVoManager.class, "getToken success", "token received");

                Map<String, Object> data = new HashMap<>(16);
                data.put("code", 0);
                data.put(ObreVoConstant.KEY_RESULT, tokenMap);
                callback.onSuccess(data);
            }
        }
    }

    private void success(Callback callback, RefreshToken refreshToken) {
        if (null != callback) {
            if (refreshToken != null && refreshToken.getData() != null) {
                Map<String, Object> refreshTokenMap = refreshToken2Map(refreshToken);
                LogUtils.p(TAG, ObreVoManager.class, SUCCESS, "token refreshed");

                Map<String, Object> data = new HashMap<>(16);
                data.put("code", 0);
                data.put(ObreVoConstant.KEY_RESULT, refreshTokenMap);
                callback.onSuccess(data);
            }
        }
    }

    /**
     * Returns null for a null response. success only passes the WLResponse it has already checked,
     * so the map is filled there.
     */
    private Map<String, Object> resp2Map(WLResponse resp) {
        Map<String, Object> map = null;
        if (resp != null) {
            map = new HashMap<>(16);
            map.put("account", resp.account);
            map.put("errCode", resp.errCode);
            map.put("code", resp.code);
            map.put("cookie", resp.cookie);
            map.put("userType", resp.userType);
            map.put("magUserType", resp.magUserType);
            map.put("state", resp.state);
            map.put("uuid", resp.uuid);
            map.put("email", resp.email);
            map.put("employeeNumber", resp.employeeNumber);
            map.put("userCn", resp.userCn);
            map.put("userNameEn", resp.userNameEn);
            map.put("userNameZh", resp.userNameZh);
        }
        return map;
    }

    /**
     * A null response yields an empty User rather than null, so setUser always gets an object.
     */
    private User resp2User(WLResponse resp) {
        User user = new User();
        if (resp != null) {
            user.setUid(resp.account);
            user.setErrorCode(resp.errCode);
            user.setUserType(resp.userType);
            user.setMagUserType(resp.magUserType);
            user.setEmail(resp.email);
            user.setEmployeeNumber(resp.employeeNumber);
            user.setUserCN(resp.userCn);
            user.setUserNameEN(resp.userNameEn);
            user.setUserNameZH(resp.userNameZh);
        }
        return user;
    }

    /**
     * Both token overloads expose the same two keys, accessToken and refreshToken, so callers can
     * read either result the same way.
     */
    private Map<String, Object> token2Map(Token token) {
        Map<String, Object> map = null;
        if (token != null && token.getData() != null) {
            TokenData data = token.getData();
            map = new HashMap<>(16);
            map.put("accessToken", data.getAccessToken());
            map.put("refreshToken", data.getRefreshToken());
        }
        return map;
    }

    private Map<String, Object> refreshToken2Map(RefreshToken refreshToken) {
        Map<String, Object> map = null;
        if (refreshToken != null && refreshToken.getData() != null) {
            RefreshTokenData data = refreshToken.getData();
            map = new HashMap<>(16);
            map.put("accessToken", data.getAccessToken());
            map.put("refreshToken", data.getRefreshToken());
        }
        return map;
    }

    private void saveCookie(String cookieString) {
        List<String> formatCookies = new ArrayList<>();
        // A string with no semicolon, whether a single cookie or empty or null, is ignored and the
        // existing cookies stay. For example, "a=1;b=2;" splits into "a=1" and "b=2" because split
        // drops trailing empty parts. Any space after a semicolon stays at the start of the next
        // entry, so "a=1; b=2" gives " b=2".
        if (cookieString != null && cookieString.contains(";")) {
            String[] cookies = cookieString.split("[;]");
            for (String cookie : cookies) {
                // Each entry gets a fixed Path and Domain attribute so it is stored as a complete
                // cookie.
                formatCookies.add(cookie + "; Path=/; Domain=.company.example");
            }
            // All existing cookies are cleared before the new set is saved, so the stored cookies
            // match this response exactly.
            CookieUtils.removeAllCookie();
            CookieUtils.saveCookie(AppUtils.getHostUrl(), formatCookies);
        }
    }

    private String getKey() {
        // Requires a client id of at least 16 characters. A shorter one throws
        // StringIndexOutOfBoundsException, which the token methods catch and report as their
        // failure code.
        return mClientId.substring(0, 16);
    }

    private String getTokenUrl() {
        // The path is added to the host that AppUtils reports at call time, so a change of
        // environment takes effect on the next request.
        return AppUtils.getHostUrl() + URL_GET_TOKEN;
    }

    /**
     * Holder idiom: INSTANCE is built only when getInstance first touches this class.
     */
    public static class ObreVoManagerHolder {
        private static final ObreVoManager INSTANCE = new ObreVoManager();

        private ObreVoManagerHolder() {}
    }
}
