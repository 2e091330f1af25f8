package http;

import java.util.Map;

import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import call.CallRetry;
import call.HttpRequest;
import network.ResponseBean;

/**
 * The app's hooks into every request: response decoding, token replacement, the cache key of a
 * request, re-login and the cookie-timeout check.
 */
public interface ReqConverter {
    <T> ResponseBean onResponse(HttpResponseCallback httpResponseCallback, Class<T> cls, RawResponse rawResponse, String url,
                                ProgressListener progressListener, CallRetry callRetry);

    void protReplaceToken(HttpRequest requestInfo);

    String url2Sole(String url, Map<String, String> headers, RequestParams requestParams);

    void reLogin(String url, CallRetry call);

    boolean isCookieTimeout(String url);
}
