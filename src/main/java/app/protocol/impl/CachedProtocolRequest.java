/*
 * Wraps another request handle and adds a local response cache, keyed by the hash of a string the
 * protocol factory builds from the URL, headers and params. setListener adds an interceptor, so
 * that while the cache is on, each raw response body is written in the background to an in-memory
 * cache manager and to a store. execute and executeFromCache choose between running the wrapped
 * request and reading stored bytes back. Cache hits reach the listener through onResponse with
 * false, and a miss reports error code -100002.
 */
package app.protocol.impl;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import http.CallIntercept2;
import http.RawResponse;
import http.RequestParams;
import listener.HttpListener;
import protocol.ProtocolFactory;
import network.RequestBuilder;
import protocol.RequestHandle;
import app.utils.AppHelper;

import cachedb.CacheStoreFactory;
import data.cache.LocalCacheStore;
import memcache.LocalCacheManager;

import z.td.R;
import z.td.component.utils.Logger2;
import z.td.zpublic.bean.LocalCacheBean;

public class CachedProtocolRequest implements RequestBuilder {
    public static final String TAG = "a";
    /**
     * Holds the cache-read task once one has started; only the offline read paths set it.
     */
    public AsyncTask task;
    public Context context;
    /**
     * The wrapped handle that does the network work. Most methods check it for null, but
     * setParams, addHeader, setMethod and addParam call it directly.
     */
    public RequestHandle listener;
    public HttpListener callback;
    public RequestParams params;
    public String url;
    /**
     * Kept here as well as on the wrapped handle because url2Sole needs the headers to build the
     * cache key.
     */
    public Map headers;
    /** With the cache off, responses are neither stored nor read from it. */
    public boolean cacheEnabled = true;

    public CachedProtocolRequest(Context context, RequestHandle listener) {
        this.context = context;
        this.listener = listener;
        this.headers = new HashMap();
    }

    @Override
    public RequestHandle setListener(HttpListener httpListener) {
        AppHelper.checkSupportedBeanType(httpListener.getResponseClazz());
        this.callback = httpListener;
        // The interceptor and the forwarding are added only when a wrapped handle exists;
        // otherwise the listener is stored but never attached.
        if (this.listener != null) {
            httpListener.addCallIntercept(new CallIntercept2() {
                @Override
                public void intercept(RawResponse rawResponse) {
                    if (!CachedProtocolRequest.this.cacheEnabled) {
                        return;
                    }
                    try {
                        // url, headers and params are read when the response arrives, not when
                        // setListener runs, so later setters change the key it is saved under.
                        // Each response starts its own write task on the shared executor.
                        new CacheWriteTask(CachedProtocolRequest.this.context, CachedProtocolRequest.this.url, CachedProtocolRequest.this.headers, CachedProtocolRequest.this.params).executeOnExecutor(AppHelper.getExecutor(), new byte[][]{rawResponse.getBody()});
                    } catch (Exception e) {
                        Logger2.error(CachedProtocolRequest.TAG, "---setListener Exception---" + e.getMessage());
                    }

                }
            });
            this.listener.setListener(httpListener);
        }

        return this;
    }

    @Override
    public HttpListener getListener() {
        return this.callback;
    }

    @Override
    public RequestHandle cancel() {
        // onRequestCancel is sent from here only when a cache read was started; otherwise
        // reporting the cancel is left to the wrapped handle.
        if (this.task != null) {
            this.task.cancel(true);
            if (this.callback != null) {
                this.callback.onRequestCancel();
            }
        }

        if (this.listener != null) {
            this.listener.cancel();
        }

        return this;
    }

    @Override
    public RequestHandle setUrl(String url) {
        this.url = url;
        if (this.listener != null) {
            this.listener.setUrl(url);
        }

        return this;
    }

    @Override
    public String getUrl() {
        return this.url;
    }

    @Override
    public RequestHandle execute() {
        // Both a non-empty URL and a listener are required, or this throws with a localized
        // message.
        if (!TextUtils.isEmpty(this.url) && this.callback != null) {
            // The network is used when connected, or when the cache is off even while offline.
            // Only offline with the cache on reads the store.
            if (AppHelper.isNetworkConnected() || !this.cacheEnabled) {
                if (this.listener != null) {
                    this.listener.execute();
                }
            } else {
                if (this.callback != null) {
                    // onRequestPre is sent here because the wrapped request, which would normally
                    // send it, does not run.
                    this.callback.onRequestPre();
                }

                this.task = (new CacheReadTask(this.context, this.listener, this.callback)).executeOnExecutor(AppHelper.getExecutor(), new String[]{ProtocolFactory.getInstance().url2Sole(this.url, this.headers, this.params)});
            }

            return this;
        } else {
            throw new IllegalArgumentException(AppHelper.getStringById(R.string.my_main_protocol_params_empty));
        }
    }

    @Override
    public RequestHandle executeFromCache() {
        if (!TextUtils.isEmpty(this.url) && this.callback != null) {
            Logger2.debug("url___local", "url:" + this.url + ",isNetworkConnected:" + AppHelper.isNetworkConnected());
            // With the cache off, this behaves exactly like execute.
            if (!this.cacheEnabled) {
                return execute();
            }
            if (AppHelper.isNetworkConnected()) {
                // While online, the in-memory cache is checked first under the same hashed key
                // that CacheWriteTask uses. A hit answers at once on the calling thread; a miss
                // hands over to the wrapped handle's executeFromCache.
                LocalCacheBean bean = LocalCacheManager.getInstance().getBean(ProtocolFactory.getInstance().url2Sole(this.url, this.headers, this.params).hashCode());
                if (bean != null && bean.cacheContent != null) {
                    if (this.callback != null) {
                        this.callback.onRequestPre();
                        this.callback.onResponse(RawResponse.of((Map)null, bean.cacheContent), false);
                    }
                } else if (this.listener != null) {
                    this.listener.executeFromCache();
                }
            } else {
                if (this.callback != null) {
                    this.callback.onRequestPre();
                }

                // Unlike execute, this offline read runs on the AsyncTask default executor rather
                // than the shared one.
                this.task = (new CacheReadTask(this.context, this.listener, this.callback)).execute(new String[]{ProtocolFactory.getInstance().url2Sole(this.url, this.headers, this.params)});
            }

            return this;
        } else {
            throw new IllegalArgumentException(AppHelper.getStringById(R.string.my_main_protocol_params_empty));
        }
    }

    @Override
    public RequestHandle setParams(RequestParams params) {
        this.params = params;
        // params is kept here as well, because it is part of the cache key.
        this.listener.setParams(params);
        return this;
    }

    @Override
    public RequestHandle addHeader(String name, String value) {
        this.headers.put(name, value);
        this.listener.addHeader(name, value);
        return this;
    }

    @Override
    public RequestHandle setMethod(int method) {
        this.listener.setMethod(method);
        return this;
    }

    @Override
    public RequestHandle addParam(String name, String value) {
        // Values added this way go only to the wrapped handle, so the key built from the params
        // field does not include them.
        this.listener.addParam(name, value);
        return this;
    }

    @Override
    public RequestHandle setCacheEnabled(boolean cacheEnabled) {
        // Only this object's flag changes; the wrapped handle is not told.
        this.cacheEnabled = cacheEnabled;
        return this;
    }

    /**
     * Saves one response body under the hashed key of url, headers and params, first in the
     * in-memory manager and then in the store.
     */
    public static class CacheWriteTask extends AsyncTask<byte[], Void, Void> {
        public Context context;
        public String url;
        public Map headers;
        public RequestParams params;

        public CacheWriteTask(Context context, String url, Map headers, RequestParams params) {
            this.context = context;
            this.url = url;
            this.headers = headers;
            this.params = params;
        }

        @Override
        public Void doInBackground(byte[]... bytes) {
            LocalCacheStore localCacheStore = CacheStoreFactory.create(this.context);
            LocalCacheBean localCache = new LocalCacheBean();
            // The uuid and the manager key are both the hashCode of the same url2Sole string, so a
            // read that hashes that string finds this entry.
            localCache.uuid =  ProtocolFactory.getInstance().url2Sole(this.url, this.headers, this.params).hashCode();
            localCache.cacheContent = bytes[0];
            LocalCacheManager.getInstance().putBean(ProtocolFactory.getInstance().url2Sole(this.url, this.headers, this.params).hashCode(),localCache);
            localCacheStore.saveCache(localCache);
            return null;
        }
    }

    /**
     * Loads stored bytes for one key string off the main thread, then delivers them or an error to
     * the listener.
     */
    public static class CacheReadTask extends AsyncTask<String, Void, byte[]> {
        public Context context;
        public HttpListener callback;

        public CacheReadTask(Context context, RequestHandle listener, HttpListener callback) {
            this.context = context;
            this.callback = callback;
        }

        @Override
        public byte[] doInBackground(String... sign) {
            byte[] bytes = null;

            try {
                Logger2.debug("url___local",sign[0]);
                // sign[0] is the url2Sole string, and its hashCode matches the uuid that
                // CacheWriteTask saved.
                LocalCacheBean localCache = CacheStoreFactory.create(this.context).getCache(sign[0].hashCode());
                if (localCache != null) {
                    bytes = localCache.cacheContent;
                }
            } catch (Exception e) {
                // a failed read is reported as missing local data
            }

            return bytes;
        }

        @Override
        public void onPostExecute(byte[] bytes) {
            if (this.callback != null) {
                if (bytes != null) {
                    this.callback.onResponse(RawResponse.of((Map)null,bytes), false);
                } else {
                    // A missing entry and a failed read both end here with code -100002.
                    this.callback.onErrorResponseZ(-100002, AppHelper.getStringById(R.string.my_main_local_data_exception));
                }
            }

        }
    }
}
