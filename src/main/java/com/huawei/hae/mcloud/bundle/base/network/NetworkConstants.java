/*
 * Shared keys, header names, messages, result codes, timeouts and cache limits for the network
 * layer, all static constants on a class that cannot be instantiated. NetworkSync reads
 * HEADER_GROUP and HEADER_NEED_COOKIE from caller headers to decide whether a cookie must exist
 * before sending. When a request is refused before it goes out, NetworkSync builds its
 * NetworkResponse from CODE_NO_NETWORK or CODE_COOKIE_EXPIRED with the matching message. TAG
 * labels every log line the layer writes.
 */
package com.huawei.hae.mcloud.bundle.base.network;

import okhttp3.CacheControl;

public class NetworkConstants {
    public static final String TAG = "Network";
    public static final String PROTOCOL_HTTP = "http:";
    public static final String PROTOCOL_HTTPS = "https:";
    public static final String HTTP_2 = "2.0";
    public static final String FREE_URL = "/FreeProxyFor";
    public static final String CONTEXT_ROOT_MAG = "/mcloud/mag/";
    public static final String CONTEXT_ROOT_UMAG = "/mcloud/umag/";
    public static final String LANG = "lang";
    public static final String COOKIE = "cookie";
    public static final String OS_TARGET = "osTarget";
    public static final String DEVICE_NAME = "deviceName";
    public static final String APP_NAME = "appName";
    public static final String APP_ALIAS = "appAlias";
    public static final String APP_VERSION = "appVersion";
    public static final String BUILD_CODE = "buildCode";
    public static final String OID = "larkOid";
    public static final String UUID = "uuid";
    public static final String SUID = "suid";
    public static final String TRACE_ID = "traceId";

    public static final String HEADER_UPLOAD_OFFSET = "offset";
    public static final String HEADER_UPLOAD_LENGTH = "length";
    public static final String HEADER_LARK_START_TIME = "larkStartTime";
    public static final String HEADER_RETRY_NUMBER = "retryNumber";

    /**
     * 请求header头
     */
    public static final String HEADER_READ_TIMEOUT = "readTimeout";
    public static final String HEADER_WRITE_TIMEOUT = "writeTimeout";
    public static final String HEADER_CONNECT_TIMEOUT = "connectTimeout";
    /**
     * In NetworkSync.check, a missing key or the exact lowercase text "true" means a cookie must
     * be present; any other value, such as "false" or "TRUE", skips the cookie test.
     */
    public static final String HEADER_NEED_COOKIE = "needCookie";
    /**
     * Only the presence of this key matters to NetworkSync.check: any value, even an empty one,
     * lets the request go out without the cookie test.
     */
    public static final String HEADER_GROUP = "group";
    public static final String HEADER_TAG = "tag";
    public static final String HEADER_ACCEPT_ENCODING = "Accept-Encoding";
    public static final String HEADER_CONTENT_TYPE = "Content-Type";

    /**
     * 响应header头
     */
    public static final String HEADER_LARK_ENCODING = "Lark-Encoding";
    public static final String HEADER_CONTENT_ENCODING = "Content-Encoding";
    public static final String HEADER_CACHE_CONTROL = "Cache-Control";
    /**
     * These hold the header-value text of OkHttp's preset CacheControl directives, built once when
     * the class loads, so they can be written into or compared with a Cache-Control header.
     */
    public static final String CACHE_CONTROL_FORCE_CACHE = CacheControl.FORCE_CACHE.toString();
    public static final String CACHE_CONTROL_FORCE_NETWORK = CacheControl.FORCE_NETWORK.toString();
    public static final String SET_COOKIE = "Set-Cookie";
    public static final String HOST_RESERVE = "reserve.example";
    public static final String HOST_RESERVE_TEST = "reserve-test.example";
    /**
     * 超时时间
     */
    public static final long DEFAULT_CONNECT_TIMEOUT = 2100L;
    public static final long DEFAULT_READ_TIMEOUT = 2100L;
    public static final long DEFAULT_WRITE_TIMEOUT = 2100L;
    /**
     * cookie过期相关
     */
    public static final String COOKIE_EXPIRED = "magRequestStatus";
    public static final String MESSAGE_NO_NETWORK = "no network.";
    public static final String MESSAGE_COOKIE_EXPIRED = "cookie expired.";
    public static final String MESSAGE_MODIFIED_PASSWORD = "You may be modified password.";
    /**
     * The quoted key in this text must stay in step with HEADER_NEED_COOKIE if either is renamed.
     */
    public static final String MESSAGE_NEED_COOKIE_PARAM_ERROR = "this url need cookies,please set 'needCookie' to true.";
    /**
     * cookie过期返回码
     */
    public static final int DEFAULT_RESPONSE_CODE = -1;
    /**
     * Negative, so it cannot clash with an HTTP status code, which is always positive.
     */
    public static final int CODE_CANCELED = -2;
    /**
     * This code and CODE_NO_NETWORK lie above the HTTP status range, so a NetworkResponse carrying
     * one of them marks a request that was never sent.
     */
    public static final int CODE_COOKIE_EXPIRED = 1000;
    public static final int CODE_NO_NETWORK = 10001;
    public static final int COOKIE_EXPIRED_DATE_TIME = 13;
    public static final int AUTO_LOGIN_WAIT_TIME = 6000;
    public static final String KEY_COOKIE_EXPIRED_DATE_TIME = "_cookieExpiredDateTime";
    /**
     * 缓存
     */
    public static final String CACHE_DIR = "networkCache";
    /**
     * 10 × 1024 × 1024 = 10,485,760, computed in long arithmetic because of the 10L operand.
     */
    public static final long CACHE_SIZE = 10L * 1024 * 1024;
    /**
     * 重试
     */
    public static final int MAX_RETRY_COUNT = 1;


    /**
     * Private so the class holds constants only and has no instances.
     */
    private NetworkConstants() {
    }
}
