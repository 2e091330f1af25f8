package protocol;

import http.RequestParams;
import listener.HttpListener;

/**
 * A request that can be set up and run: URL, method, headers, query parameters, body, cache use
 * and its callback.
 */
public interface RequestHandle {
    RequestHandle setListener(HttpListener httpListener);

    HttpListener getListener();

    RequestHandle setUrl(String url);

    String getUrl();

    /** 0 GET, 1 POST, 2 DELETE, 3 PUT. */
    RequestHandle setMethod(int method);

    RequestHandle addHeader(String name, String value);

    RequestHandle addParam(String name, String value);

    RequestHandle setParams(RequestParams requestParams);

    /** Whether responses are stored in and, without network, read from the local cache. */
    RequestHandle setCacheEnabled(boolean cacheEnabled);

    RequestHandle execute();

    RequestHandle executeFromCache();

    RequestHandle cancel();
}
