package call;

import java.util.Map;

import http.RequestParams;
import listener.HttpListener;

/**
 * One HTTP request on the shared OkHttp client: method (0 GET, 1 POST, 2 DELETE, 3 PUT), URL,
 * headers, body and the callback that receives the result.
 */
public interface HttpRequest {
    HttpRequest setCallback(HttpListener callback);

    HttpListener getCallback();

    HttpRequest setUrl(String url);

    String getUrl();

    HttpRequest addHeader(String key, String value);

    Map getHeaders();

    HttpRequest setMethod(int method);

    HttpRequest setBody(RequestParams params);

    void setCallRetry(CallRetry callRetry);

    HttpRequest get();

    HttpRequest post();

    void execute();

    HttpRequest cancel();
}
