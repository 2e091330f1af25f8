/*
 * Prefetches post details for a list of ids and keeps them in memory for later lookup.
 * requestDetailByTids posts the ids as a JSON body to the sections-list URL. On success,
 * addToCache splits the response's "data" array by "uuid" into one of two caches, chosen by
 * whether the native or the web entry point made the request. getCacheById reads the caches back,
 * native first. Both caches are static, so every caller in the process shares them.
 */
package com.huawei.it.xinsheng.lib.publics.publics.xsutils;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.hae.mcloud.bundle.log.XLog;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;

import cache.BitmapMemoryCache;

import java.nio.charset.Charset;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import protocol.ProtocolFactory;

import http.MediaTypes;
import http.RequestParams;

import app.utils.AndroidUtils;

import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import z.td.component.utils.Logger2;

/**
 * 请求板块帖子列表接口返回的帖子详情，按需缓存在内存中
 */
public class DetailCacheUtil {
    private static final String TAG = DetailCacheUtil.class.getSimpleName();
    private static final int TYPE_WEB = 1;
    private static final int TYPE_NATIVE = 0;
    /**
     * The budget is one eighth of the heap's current total size, clamped into int range. For
     * example, a 67,108,864-byte heap gives 8,388,608.
     */
    private static final int MAX_SIZE = (int) Math.min(Integer.MAX_VALUE, Math.max(Integer.MIN_VALUE, Runtime.getRuntime().totalMemory() / 8));
    /**
     * Each entry is weighed by the byte length of its JSON value in the default charset, so
     * MAX_SIZE acts as a byte budget.
     */
    private static final BitmapMemoryCache<String, String> NATIVE_DETAIL_CACHE = new BitmapMemoryCache<String, String>(MAX_SIZE) {
        @Override
        public int sizeOf(String key, String value) {
            return value.getBytes(Charset.defaultCharset()).length;
        }
    };
    /**
     * Sized the same way as the native cache, but filled only through
     * requestDetailByTidListFromWeb.
     */
    private static final BitmapMemoryCache<String, String> WEB_DETAIL_CACHE = new BitmapMemoryCache<String, String>(MAX_SIZE) {
        @Override
        public int sizeOf(String key, String value) {
            return value.getBytes(Charset.defaultCharset()).length;
        }
    };

    /**
     * 请求帖子详情
     *
     * @param tids 需要请求帖子详情的帖子id
     */
    public static void requestDetailByTids(Context context, String tids) {
        // Entry point for the native cache. tids is sent unchanged as the request body, so it must
        // already be the JSON the endpoint expects.
        requestDetailByTids(context, TYPE_NATIVE, tids);
    }

    /**
     * 请求帖子详情
     *
     * @param type 缓存类型，TYPE_NATIVE 或 TYPE_WEB
     * @param tids 需要请求帖子详情的帖子id
     */
    private static void requestDetailByTids(Context context, final int type, String tids) {
        String url = UrlManager.sectionsListInfoUrl();
        // A JSONException from a malformed body is logged. Items stored before the failure stay
        // cached.
        HttpResponseCallback<String> httpResponseCallback = new HttpResponseCallback<String>() {
            @Override
            public void onResponseClass(@NotNull String response) {
                super.onResponseClass(response);
                try {
                    addToCache(type, response);
                } catch (JSONException mE) {
                    Logger2.error(TAG, "requestDetailByTids JSONException:" + mE.getMessage());
                }
            }

            @Override
            public void onErrorResponse(int code, @NotNull String msg) {
                super.onErrorResponse(code, msg);
            }
        };

        // The version parameter carries the app version code, and tids becomes the body with a
        // UTF-8 JSON media type.
        ProtocolFactory.getInstance().createProtocol(context).setUrl(url).setMethod(1)
                .addParam("device", String.valueOf(4))
                .addParam("version", String.valueOf(AndroidUtils.getVersionCode()))
                .setParams(RequestParams.create(MediaTypes.parse("application/json; charset=utf-8"), tids))
                .setListener(httpResponseCallback)
                .execute();
    }

    /**
     * 将帖子详情JSON字符串，按帖子id存入内存中
     *
     * @param jsonStr 帖子详情JSON字符串
     */
    private static void addToCache(int type, String jsonStr) throws JSONException {
        // Throws if the body has no "data" array, before anything is cached.
        JSONArray arrays = new JSONObject(jsonStr).getJSONArray("data");
        BitmapMemoryCache<String, String> cache;
        if (type == TYPE_NATIVE) {
            cache = NATIVE_DETAIL_CACHE;
        } else {
            cache = WEB_DETAIL_CACHE;
        }
        for (int i = 0; i < arrays.length(); i++) {
            JSONObject jsonObject = arrays.getJSONObject(i);
            // An item without "uuid" throws here and stops the loop. Items already put stay in the
            // cache.
            String uuid = jsonObject.getString("uuid");
            // Each stored object gains a "code" field set to "1" before it is serialized.
            jsonObject.put("code", "1");
            cache.put(uuid, jsonObject.toString());
        }
        XLog.v(TAG, String.format(Locale.getDefault(), "Add %,d to %s, Cache, Used %,d, avaiable %,d", jsonStr.getBytes(Charset.defaultCharset()).length, cache == NATIVE_DETAIL_CACHE ? "native" : "web", cache.size(), MAX_SIZE - cache.size()));
    }

    /**
     * 获取缓存的帖子详情
     *
     * @param uuid 详情所对应的帖子ID
     * @return 帖子详情字符串
     */
    public static String getCacheById(String uuid) {
        String native_ = NATIVE_DETAIL_CACHE.get(uuid);
        // A null or empty native entry falls back to the web cache, which may also return null.
        if (TextUtils.isEmpty(native_)) {
            return WEB_DETAIL_CACHE.get(uuid);
        }
        return native_;
    }

    /**
     * 离线详情
     *
     * @param type 板块类型
     * @return true 是离线详情
     */
    public static boolean isOfflineType(String type) {
        // Accepts ids 1 to 21 except 14 and 16. Comparison is exact string equality, so "01" or "
        // 1" gives false.
        String[] arr = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "15", "17", "18", "19", "20", "21"};
        if (type == null) {
            return false;
        }
        for (String it : arr) {
            if (it.equals(type)) {
                return true;
            }
        }
        return false;
    }

    public static void requestDetailByTidListFromWeb(Context context, String tids) {
        // Same request as the native entry point, but the results go into the web cache.
        requestDetailByTids(context, TYPE_WEB, tids);
    }
}
