package protocol;

import android.content.Context;

import java.util.Map;

import app.android.ThreadUtils;
import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import app.protocol.impl.CachedProtocolRequest;
import app.protocol.impl.MultiRequestSet;
import app.protocol.impl.PagedRequest;
import app.utils.AppHelper;
import call.CallRetry;
import call.HttpRequest;
import http.ProgressListener;
import http.RawResponse;
import http.ReqConverter;
import http.RequestParams;
import network.ResponseBean;

/**
 * Makes the app's requests: a paged request over the local cache over OkHttp, or a batch of
 * requests. The converter installed by Builder decodes responses and handles tokens and re-login;
 * without one, responses are parsed by their response class alone.
 */
public class ProtocolFactory {
    private static volatile ProtocolFactory instance;
    private static volatile Context appContext;
    private static volatile ReqConverter converter;

    public static ProtocolFactory getInstance() {
        if (instance == null) {
            synchronized (ProtocolFactory.class) {
                if (instance == null) {
                    instance = new ProtocolFactory();
                }
            }
        }
        return instance;
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    private static Context context(Context context) {
        if (context != null) {
            return context;
        }
        return appContext != null ? appContext : ThreadUtils.getContext();
    }

    public static CallRetry createCallRetry() {
        return new CallRetry();
    }

    /** The installed converter, which also knows the login state (cookie timeout, re-login). */
    public static ReqConverter getLoginManager() {
        ReqConverter c = converter;
        return c != null ? c : DefaultConverter.INSTANCE;
    }

    /** A paged request whose responses are cached. */
    public DataProtocol createProtocol(Context context) {
        Context ctx = context(context);
        return new PagedRequest(ctx, new CachedProtocolRequest(ctx, new OkHttpProtocol()));
    }

    /** A paged request on the application context. */
    public DataProtocol createProtocol() {
        return createProtocol(null);
    }

    public BatchRequestBuilder createBatchRequest(Context context) {
        return new MultiRequestSet();
    }

    /** The key under which a request's response is cached. */
    public String url2Sole(String url, Map headers, RequestParams params) {
        return getLoginManager().url2Sole(url, headers, params);
    }

    public ResponseBean onResponse(HttpResponseCallback callback, Class clz, RawResponse rawResponse, String expand,
                                   ProgressListener progressListener, CallRetry callRetry) {
        return getLoginManager().onResponse(callback, clz, rawResponse, expand, progressListener, callRetry);
    }

    public static class Builder {
        private ReqConvertFactory reqConvertFactory;

        public Builder setReqConvertFactory(ReqConvertFactory reqConvertFactory) {
            this.reqConvertFactory = reqConvertFactory;
            return this;
        }

        public ProtocolFactory build() {
            if (reqConvertFactory != null) {
                converter = reqConvertFactory.createReqConvert();
            }
            return getInstance();
        }
    }

    /** Parses by response class, keys the cache by URL, and knows no login. */
    private static final class DefaultConverter implements ReqConverter {
        static final DefaultConverter INSTANCE = new DefaultConverter();

        @Override
        public <T> ResponseBean onResponse(HttpResponseCallback httpResponseCallback, Class<T> cls, RawResponse rawResponse,
                                           String url, ProgressListener progressListener, CallRetry callRetry) {
            return AppHelper.executeRequest(cls, rawResponse, url, progressListener, callRetry);
        }

        @Override
        public void protReplaceToken(HttpRequest requestInfo) {
        }

        @Override
        public String url2Sole(String url, Map<String, String> headers, RequestParams requestParams) {
            return AppHelper.toSoloUrl(url, headers, requestParams);
        }

        @Override
        public void reLogin(String url, CallRetry call) {
        }

        @Override
        public boolean isCookieTimeout(String url) {
            return false;
        }
    }
}
