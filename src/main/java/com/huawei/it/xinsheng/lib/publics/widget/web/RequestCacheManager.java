/*
 * Keeps a short-lived in-memory cache of JSON responses and merges identical in-flight requests,
 * so screens can pre-fetch data and read it later without a second network call. request() derives
 * a key from URL, method and body and answers from mRequestCache while the entry is unexpired.
 * Otherwise it queues the callback in mRequestCallbackListCache and, for the first caller of a
 * key, logs in through AutoLoginManager and sends the call. The callback from generateCallback
 * stores the result, passes it to every queued caller and clears the queue. PreRequest gives each
 * endpoint its shelf life, and the four lists group what each screen pre-fetches.
 */
package com.huawei.it.xinsheng.lib.publics.widget.web;

import android.content.Context;

import com.huawei.hae.mcloud.bundle.log.XLog;
import com.huawei.it.xinsheng.lib.publics.app.login.AutoLoginManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.request.Requester;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import crypto.HashUtils;

import org.json.JSONObject;

import http.MediaTypes;

import app.component.protocol.publics.callback.impl.HttpResponseCallback;

public class RequestCacheManager {

    private static final String TAG = "RequestCacheManager";

    /**
     * 缓存的有效时间（秒）
     */
    public static final int DEFAULT_SHELF_LIFE = 3;

    /**
     * 请求方式
     */
    private static final int METHOD_GET = 0;
    /**
     * These codes are what request() switches on; only GET (0) and POST (1) are actually sent,
     * while DELETE and PUT only produce distinct cache keys.
     */
    private static final int METHOD_POST = 1;
    private static final int METHOD_DELETE = 2;
    private static final int METHOD_PUT = 3;

    /**
     * 展示关注的对象、主题列表界面时请求的数据
     */
    public static final List<PreRequest> MY_FOLLOW_REQUEST_URL_LIST = new ArrayList<PreRequest>() {
        {
            // Entry order is the order in which requestCacheAbleList starts the calls for this
            // screen.
            add(PreRequest.USER_INFO);     // 用户信息
            add(PreRequest.CONFIG);    // 用户配置
            add(PreRequest.ATTENTION_PEOPLE); // 获取关注列表
        }
    };

    /**
     * 展示我的消息列表界面时请求的数据
     */
    public static final List<PreRequest> MY_MESSAGE_URL_LIST = new ArrayList<PreRequest>() {
        {
            add(PreRequest.USER_INFO);     // 用户信息
            add(PreRequest.CONFIG);    // 用户配置
            add(PreRequest.MESSAGE_INTERACTIVE_UNREAD); // 未读消息id列表
            add(PreRequest.MESSAGE_INTERACTIVE_READ_LIST); // 已读消息id列表
            add(PreRequest.MESSAGE_INTERACTIVE); // 消息数据
            add(PreRequest.MESSAGE_UNREAD_COUNT); // 未读消息总数
            add(PreRequest.MESSAGE_INTERACTIVE_READ); // 消息改为已读
        }
    };


    /**
     * 展示我的主题列表界面时请求的数据
     */
    public static final List<PreRequest> MY_POST_URL_LIST = new ArrayList<PreRequest>() {
        {
            add(PreRequest.USER_INFO);     // 用户信息
            add(PreRequest.CONFIG);    // 用户配置
            add(PreRequest.POST_LIST);    // 我的主题列表数据
            add(PreRequest.MASK_NAME_LIST);    // 马甲名列表
        }
    };

    /**
     * 展示我的回复列表界面时请求的数据
     */
    public static final List<PreRequest> MY_REPLY_URL_LIST = new ArrayList<PreRequest>() {
        {
            add(PreRequest.USER_INFO);     // 用户信息
            add(PreRequest.CONFIG);    // 用户配置
            add(PreRequest.COMMENT_LIST);    // 我的回复列表数据
            add(PreRequest.MASK_NAME_LIST);    // 马甲名列表
        }
    };

    /**
     * 提前请求的接口列表
     */
    public enum PreRequest {

        /**
         * 用户配置
         */
        CONFIG(UrlManager.getHost() + "/xsapi/app/user/v1/configuration", 60),

        /**
         * 用户信息
         */
        USER_INFO(UrlManager.getHost() + "/xsperson/app/user/v1/users/info", 86400),

        /**
         * 获取关注列表
         */
        ATTENTION_PEOPLE(UrlManager.getHost() + "/xsperson/app/user/v1/individual/myfollow/mask/list?lastFollowTime=&lastFollowMaskId=&limit=20"),

        /**
         * 未读消息id列表
         */
        MESSAGE_INTERACTIVE_UNREAD(UrlManager.getHost() + "/xsperson/app/user/v1/messages/interactive/unread/id?limit=200"),

        /**
         * 已读消息id列表
         */
        MESSAGE_INTERACTIVE_READ_LIST(UrlManager.getHost() + "/app/user/v1/messages/interactive/read/list/get", METHOD_POST, "{\"limit\":20,\"exclusiveIds\":[],\"maskId\":\"\"}"),

        /**
         * 消息数据
         */
        MESSAGE_INTERACTIVE(UrlManager.getHost() + "/xsperson/app/user/v1/messages/interactive/list/get", METHOD_POST, "{\"messageIds\":[]}"),

        /**
         * 未读消息总数
         */
        MESSAGE_UNREAD_COUNT(UrlManager.getHost() + "/xsperson/app/user/v1/messages/unread/count"),

        /**
         * 消息改为已读
         */
        MESSAGE_INTERACTIVE_READ(UrlManager.getHost() + "/xsperson/app/user/v1/messages/interactive/read", METHOD_POST, "{\"messageIds\":[]}"),

        /**
         * 我的主题列表数据
         */
        POST_LIST(UrlManager.getHost() + "/xsgw/app/user/v1/post/individual/list/get", METHOD_POST, "{\"lastCreatedTime\":\"\",\"lastPostId\":\"\",\"limit\":20}"),

        /**
         * 我的回复列表数据
         */
        COMMENT_LIST(UrlManager.getHost() + "/xsapi/app/user/v1/comment/individual/list/get", METHOD_POST, "{\"lastCreatedTime\":\"\",\"lastCommentId\":\"\",\"maskId\":null,\"limit\":20}"),

        /**
         * 马甲名列表
         */
        MASK_NAME_LIST(UrlManager.getHost() + "/xsperson/app/user/v1/maskname/list"),

        ;

        /**
         * url, method and body must equal request()'s arguments exactly for findPreRequest to
         * choose this constant and its shelf life; each URL is built from UrlManager.getHost()
         * once, when the enum class is initialized.
         */
        final String url;
        final int method;
        final String body;
        final long shelfLife; // 缓存有效时间（秒）

        /**
         * URL-only constants are GET requests with no body and the 3-second default shelf life.
         */
        PreRequest(String url) {
            this(url, DEFAULT_SHELF_LIFE);
        }

        /**
         * Method 0 is METHOD_GET; this form is used by CONFIG (60 s) and USER_INFO (86400 s, one
         * day).
         */
        PreRequest(String url, long shelfLife) {
            this(url, 0, null, shelfLife);
        }

        /**
         * POST constants carry a fixed JSON body and the default shelf life.
         */
        PreRequest(String url, int method, String body) {
            this(url, method, body, DEFAULT_SHELF_LIFE);
        }

        PreRequest(String url, int method, String body, long shelfLife) {
            this.url = url;
            this.method = method;
            this.body = body;
            this.shelfLife = shelfLife;
        }
    }

    /**
     * GET with no body.
     */
    public void request(Context context, String url, HttpResponseCallback callback) {
        request(context, url, 0, null, callback);
    }

    /**
     * 主动请求接口，缓存未过期时直接使用缓存的内容。
     */
    public void request(Context context, String url, int method, String body, HttpResponseCallback callback) {
        // The same URL, method and body always give the same key, so repeated calls share one
        // cache entry and one in-flight request.
        String cacheKey = generateCacheKey(url, method, body);
        // 判断缓存内是否有内容
        Cache cache = mRequestCache.get(cacheKey);
        // An entry counts as fresh up to and including its expire time; a hit is answered
        // synchronously, with no login or network call.
        if (cache != null && cache.expire >= System.currentTimeMillis()) {
            XLog.i(TAG, url + " hit cache");
            callback.onResponseClass(cache.data);
            return;
        }

        // 判断是否已经在请求中
        List<HttpResponseCallback> callbacks = mRequestCallbackListCache.get(cacheKey);
        // A non-null list means a request for this key is already in flight; the caller is only
        // queued and is answered by that request's callback.
        if (callbacks != null) {
            callbacks.add(callback);
            return;
        } else {
            callbacks = new ArrayList<>();
            callbacks.add(callback);
            // Registering the list before login starts makes calls that arrive during login join
            // this request instead of starting another.
            mRequestCallbackListCache.put(cacheKey, callbacks);
        }

        AutoLoginManager.login(context, () -> {
            // A null PreRequest (no matching enum constant) still works; the result is then cached
            // with DEFAULT_SHELF_LIFE.
            PreRequest preRequest = findPreRequest(url, method, body);
            HttpResponseCallback httpResponseCallback = generateCallback(cacheKey, preRequest);
            switch (method) {
                case METHOD_GET:
                    Requester.reqJson(context, url, httpResponseCallback);
                    break;
                case METHOD_POST:
                    Requester.reqJson(context, url, MediaTypes.JSON, body, httpResponseCallback);
                    break;
                // For DELETE, PUT or any other code nothing is sent and the pending list is
                // dropped, so the next call for this key starts afresh.
                default:
                    XLog.w(TAG, "Unsupported method " + method);
                    mRequestCallbackListCache.remove(cacheKey);
                    break;
            }
        });
    }

    /**
     * Marker annotation kept only in source; it has no effect at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER, ElementType.LOCAL_VARIABLE, ElementType.TYPE_USE})
    public @interface Method {
    }


    /**
     * mRequestCache 缓存的内容
     */
    private final Map<String, Cache> mRequestCache = new HashMap<>();

    /**
     * 正在请求中
     */
    private final Map<String, List<HttpResponseCallback>> mRequestCallbackListCache = new HashMap<>();

    /**
     * 可以使用缓存的url
     */
    private final List<PreRequest> mCacheableUrlList = new ArrayList<>();

    /**
     * 添加数据到缓存中
     */
    private void addResultToCache(String cacheKey, PreRequest preRequest, JSONObject data) {
        // Falls back to 3 seconds when no constant matches; for example, USER_INFO's 86400 gives
        // an entry valid for one day.
        long shelfLife = preRequest != null ? preRequest.shelfLife : DEFAULT_SHELF_LIFE;
        // Replaces any older entry for the same key and restarts its lifetime.
        mRequestCache.put(cacheKey, new Cache(cacheKey, data, shelfLife));
    }

    /**
     * 根据url找Request对象
     */
    private PreRequest findPreRequest(String url, int method, String body) {
        // Linear scan over all constants; the first whose URL, method and body all match wins.
        for (PreRequest item : PreRequest.values()) {
            // A null body only matches a constant without a body, and a non-null body must equal
            // the constant's JSON string character for character.
            if (item.url.equals(url) && item.method == method &&
                    ((body == null && item.body == null) || (body != null && body.equals(item.body)))) {
                return item;
            }
        }
        return null;
    }

    /**
     * 生成缓存key
     */
    private String generateCacheKey(String url, int method, String body) {
        String type;
        switch (method) {
            case METHOD_GET:
                type = "get";
                break;
            case METHOD_POST:
                type = "post";
                break;
            case METHOD_DELETE:
                type = "delete";
                break;
            case METHOD_PUT:
                type = "put";
                break;
            // Unknown codes add an empty string, so such a request gets the same key as URL plus
            // body alone.
            default:
                type = "";
        }
        // The key is the hash of URL, method word and body joined together; for example, a GET of
        // U with no body hashes U followed by get.
        return HashUtils.hash(url + type + (body == null ? "" : body));
    }

    /**
     * 生成监听器
     */
    private HttpResponseCallback generateCallback(String cacheKey, PreRequest preRequest) {
        return new HttpResponseCallback<JSONObject>() {
            @Override
            public void onResponseClass(JSONObject response) {
                // A missing list means this key was already settled or dropped; the response is
                // then neither cached nor delivered.
                List<HttpResponseCallback> httpResponseCallbackList = mRequestCallbackListCache.get(cacheKey);
                if (httpResponseCallbackList == null) {
                    return;
                }

                // Caching happens before the callbacks run, so a queued callback that asks for the
                // same data again gets a cache hit.
                addResultToCache(cacheKey, preRequest, response);

                for (HttpResponseCallback httpResponseCallback : httpResponseCallbackList) {
                    httpResponseCallback.onResponseClass(response);
                }

                // Removing the pending list last lets the next call after expiry start a new
                // request.
                mRequestCallbackListCache.remove(cacheKey);
            }

            @Override
            public void onErrorResponse(int httpCode, String errorMsg) {
                // Errors go to every waiting caller but are not cached, so the next call for this
                // key goes to the network again.
                List<HttpResponseCallback> httpResponseCallbackList = mRequestCallbackListCache.get(cacheKey);
                if (httpResponseCallbackList == null) {
                    return;
                }

                for (HttpResponseCallback httpResponseCallback : httpResponseCallbackList) {
                    httpResponseCallback.onErrorResponse(httpCode, errorMsg);
                }

                mRequestCallbackListCache.remove(cacheKey);
            }
        };
    }

    private static volatile RequestCacheManager instance;

    /**
     * Double-checked locking on the volatile field creates the single instance lazily.
     */
    public static RequestCacheManager getInstance() {
        if (instance == null) {
            synchronized (RequestCacheManager.class) {
                if (instance == null) {
                    instance = new RequestCacheManager();
                }
            }
        }
        return instance;
    }

    private RequestCacheManager() {
        // Merges all four screen lists; shared endpoints such as USER_INFO and CONFIG appear more
        // than once, which canUseCache tolerates because it stops at the first match.
        mCacheableUrlList.addAll(MY_FOLLOW_REQUEST_URL_LIST);
        mCacheableUrlList.addAll(MY_MESSAGE_URL_LIST);
        mCacheableUrlList.addAll(MY_POST_URL_LIST);
        mCacheableUrlList.addAll(MY_REPLY_URL_LIST);
    }

    /**
     * 主动请求指定接口
     */
    private void requestCacheAbleList(Context context, List<PreRequest> preRequests) {
        for (PreRequest preRequest : preRequests) {
            // The callback only logs success; the call exists to fill the cache, so the screen's
            // later request() calls hit it within the shelf life.
            request(context, preRequest.url, preRequest.method, preRequest.body, new HttpResponseCallback<JSONObject>() {
                @Override
                public void onResponseClass(JSONObject response) {
                    XLog.v(TAG, "success cache " + preRequest.url + "; response: " + response);
                }
            });
        }
    }

    /**
     * 主动添加缓存到缓存中
     */
    public void addCache(Context context, String url, int method, String body, JSONObject data) {
        // Seeds the cache with data the caller already holds; key and shelf life are derived as in
        // request(), so a later matching request() is answered from it.
        String cacheKey = generateCacheKey(url, method, body);
        PreRequest preRequest = findPreRequest(url, method, body);
        addResultToCache(cacheKey, preRequest, data);
    }

    /**
     * 此url是否可以使用缓存
     */
    public boolean canUseCache(String url) {
        // Matches on URL alone, ignoring method and body, and only covers endpoints in the four
        // screen lists.
        for (PreRequest request : mCacheableUrlList) {
            if (request.url.equals(url)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 请求我的关注列表数据
     */
    public void requestFollowList(Context context) {
        // Each of these starts every request of one screen list; keys already cached or in flight
        // are not sent again.
        requestCacheAbleList(context, MY_FOLLOW_REQUEST_URL_LIST);
    }

    /**
     * 请求我的消息列表数据
     */
    public void requestMyMessageList(Context context) {
        requestCacheAbleList(context, MY_MESSAGE_URL_LIST);
    }

    /**
     * 请求我的主题列表数据
     */
    public void requestMyPostList(Context context) {
        requestCacheAbleList(context, MY_POST_URL_LIST);
    }

    /**
     * 请求我的回复列表数据
     */
    public void requestMyReplyList(Context context) {
        requestCacheAbleList(context, MY_REPLY_URL_LIST);
    }

    /**
     * expire is an absolute wall-clock time in milliseconds, compared against
     * System.currentTimeMillis() in request().
     */
    public static class Cache {
        String key;
        long expire;
        JSONObject data;

        public Cache(String key, JSONObject data, long shelfLife) {
            this.key = key;
            // Converts seconds to milliseconds: a shelf life of 60 gives now plus 60000.
            this.expire = System.currentTimeMillis() + shelfLife * 1000;
            this.data = data;
        }
    }
}
