/*
 * Decides when the WeAccess token is stale and logs in again, reusing the last login options.
 * checkWeaccessToken treats the token as expired 30 minutes after the update time kept by
 * WeaccessTokenManager. It then asks the host app's ExtraTokenCallback for a cookie and calls
 * Weaccess.login. Elapsed time is reported to Weaccess's result callback. The needFreshSSO flag is
 * passed to that callback, so it can decide whether to fetch a new cookie. setExtraTokenCallback
 * has to be called before a refresh; otherwise the login is sent with a null cookie.
 */
package com.huawei.mobile.weaccess.token;

import com.huawei.mobile.weaccess.log.WeaccessLog;
import com.huawei.mobile.weaccess.login.LoginOption;
import com.huawei.mobile.weaccess.sdk.MAConstants;
import com.huawei.mobile.weaccess.sdk.Weaccess;

import java.util.concurrent.atomic.AtomicBoolean;

public class TokenManager {
    public static final String TAG = "TokenManager";
    private static TokenManager instance = null;
    private long lastUpdateTime;
    private int updateCount;
    /**
     * Atomic because it is set and read outside any lock. Its value is handed to the callback as
     * getNewCookie.
     */
    private AtomicBoolean needFreshSSO = new AtomicBoolean(false);
    private String mUrl = null;
    ExtraTokenCallback extraTokenCallback = null;

    private TokenManager() {
    }

    /**
     * Synchronized, so concurrent first calls still create a single instance.
     */
    public synchronized static TokenManager getInstance() {
        if (null == instance) {
            instance = new TokenManager();
        }
        return instance;
    }

    public void setExtraTokenCallback(ExtraTokenCallback extraTokenCallback) {
        this.extraTokenCallback = extraTokenCallback;
    }

    public interface ExtraTokenCallback {
        String getW3Cookie(boolean getNewCookie);
    }

    public void loadUrl(String url) {
        // The "http" prefix also matches "https" URLs, and other schemes are ignored. url must be
        // non-null, since startsWith is called on it directly.
        if (url.startsWith(MAConstants.HTTP_SCHEME)) {
            mUrl = url;
        }
    }

    public String getW3Cookie() {
        String w3Cookie = null;
        if (extraTokenCallback != null) {
            // Returns null when no callback is registered, and the login then proceeds without a
            // cookie.
            w3Cookie = extraTokenCallback.getW3Cookie(needFreshSSO.get());
        } else {
            WeaccessLog.e(TAG, "getW3Cookie callback is null.");
        }
        return w3Cookie;
    }

    public void setNeedFreshSSO(boolean value) {
        needFreshSSO.set(value);
        WeaccessLog.i(TAG, "setNeedFreshSSO " + value);
    }

    /**
     * Synchronized, so at most one staleness check and re-login runs at a time.
     */
    public synchronized void checkWeaccessToken(String url) {
        WeaccessLog.d(TAG, "checkWeaccessToken");
        if (isTonkenInvalid()) {
            LoginOption lastLoginOption = Weaccess.getLastLoginOption();
            if (lastLoginOption == null) {
                WeaccessLog.e(TAG, "lastLoginOption is null");
                return;
            }
            // The start time is taken before the cookie is fetched, so the reported cost includes
            // the callback's time as well as the login.
            long loginStart = System.currentTimeMillis();
            long loginCost = 0;
            try {
                String authToken = null;
                String ssoCookie = null;
                // The cookie fills exactly one slot: the SSO cookie when the flag is true,
                // otherwise the auth token. The other slot stays null.
                if (Weaccess.isHuaweiIT()) {
                    ssoCookie = getW3Cookie();
                } else {
                    authToken = getW3Cookie();
                }

                Weaccess.login(new LoginOption.Builder()
                        .buildUser(lastLoginOption.getUserName())
                        .buildGUID(lastLoginOption.getGuid())
                        .buildDeviceId(lastLoginOption.getDeviceId())
                        .buildSSOCookie(ssoCookie)
                        .buildAutoRoute(lastLoginOption.isAutoRoute())
                        .buildAuthToken(authToken)
                        .buildLoginUrl(lastLoginOption.getLoginUrl())
                        .buildAppSec(lastLoginOption.getAppSec())
                        .buildAuthGateway(lastLoginOption.isAuthGateway())
                        .buildAppKey(lastLoginOption.getAppKey())
                        .build());

                loginCost = System.currentTimeMillis() - loginStart;
                if (Weaccess.weaccessLoginResultCallback != null) {
                    Weaccess.weaccessLoginResultCallback.onSuccess(loginCost);
                }
            }  catch (Exception e) {
                e.printStackTrace();
                loginCost = System.currentTimeMillis() - loginStart;
                if (Weaccess.weaccessLoginResultCallback != null) {
                    Weaccess.weaccessLoginResultCallback.onFail(loginCost, e.getMessage());
                }
            }
        } else {
            WeaccessLog.d(TAG, "no need checkWeaccessToken");
        }
    }

    private boolean isTonkenInvalid() {
        boolean isTimeout = false;
        long nowTime = System.currentTimeMillis();
        // 30 * 60 * 1000 is 1,800,000 ms, or 30 minutes. Example: a token saved at time t and
        // checked at t + 31 min is stale. An update time of 0, meaning never saved or cleared, is
        // always stale.
        if (nowTime - WeaccessTokenManager.getTokenUpdateTime() > 30 * 60 * 1000) {
            WeaccessLog.e(TAG, "WeAccess token is invalid");
            isTimeout = true;
        }
        return isTimeout;
    }

    /**
     * Returns true only for a non-null URL containing one of the three login path fragments. A
     * null URL gives false.
     */
    private boolean isLoginRequest(String url) {
        return null != url
                && (url.contains("/strategy/api/v2/login") || url.contains("/login/login.do")
                        || url.contains("/v3/login"));
    }

    public boolean isNeedFreshSSO() {
        return needFreshSSO.get();
    }
}
