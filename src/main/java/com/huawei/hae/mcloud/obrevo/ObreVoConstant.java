package com.huawei.hae.mcloud.obrevo;

public class ObreVoConstant {
    /**
     * Log tag shared by every log line in ObreVoManager.
     */
    public static final String TAG = "ObrevoLogin";

    // 使用的接入方式：授权码模式
    public static final String GRANT_TYPE_GET_TOKEN = "authorizationCode";
    // refresh token
    public static final String GRANT_TYPE_REFRESH_TOKEN = "refreshToken";

    // 需要申请的授权类型
    public static final String DEFAULT_AUTH_SCOPE = "snsapi_userinfo";
    // 授权请求携带的state
    public static final String DEFAULT_AUTH_STATE = "none";

    // 获取token，refresh token的的相对url
    public static final String URL_GET_TOKEN = "/ProxyForText/kprofile/oauth/token?low=1";
    /**
     * Same path as URL_GET_TOKEN, so token and refresh requests reach the same endpoint;
     * ObreVoManager posts both through getTokenUrl.
     */
    public static final String URL_REFRESH_TOKEN = "/ProxyForText/kprofile/oauth/token?low=1";

    // clientId：appID
    public static final String KEY_CLIENT_ID = "client_id";
    // clientSecret：appSecret
    public static final String KEY_CLIENT_SECRET = "client_secret";
    // 获取Token的授权类型
    public static final String KEY_GRANT_TYPE = "grant_type";
    // refresh token
    public static final String KEY_REFRESH_TOKEN = "refresh_token";
    // 授权获取到的code
    public static final String KEY_CODE = "code";
    // 设备id
    public static final String KEY_DEVICE_ID = "deviceId";

    public static final String KEY_OBREVO_USER_INFO = "obrevo_user_info";

    // 回调结果数据
    public static final String KEY_RESULT = "result";

    /**
     * Failure codes passed to Callback.onFailure. handleIntent also forwards ObreVo's own nonzero
     * errCode unchanged, so callers can see codes outside this range.
     */
    public static final int CODE_GET_TOKEN_FAIL = 11007; // 获取token失败
    public static final int CODE_OBREVO_AUTH_FAILED = 11008; // 授权失败
    public static final int CODE_OBREVO_BEAN_NULL = 11009;
    public static final int CODE_NEED_INIT = 11010; // 需要初始化
    public static final int CODE_REFRESH_TOKEN_FAIL = 11011; // 刷新失败
    public static final int CODE_REFRESH_COOKIE_FAIL = 11012; // 刷新cookie失败
    public static final int CODE_LOGIN_FAIL = 11013;

    public static final String MESSAGE_OBREVO_AUTH_FAILED = "obrevo authorization failed";
    public static final String MESSAGE_OBREVO_BEAN_NULL = "obrevo return bean is null.";
    public static final String MESSAGE_NEED_INIT = "Please call the initObrevo method.";
    /**
     * Used by refreshCookie when the stored login type marks a ObreVo login but initObrevo has not
     * run.
     */
    public static final String MESSAGE_OBREVO_AUTO_LOGIN_FAILED = "obrevo auto login failed, pls call initObrevo method.";
}
