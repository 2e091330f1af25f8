package protocol;

import android.net.Uri;
import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import http.RequestParams;
import listener.HttpListener;
import network.request.OkHttpRequest2;

/**
 * The network end of a request: builds an OkHttpRequest2 on each execute. Query parameters go on
 * the URL; a POST/PUT/DELETE without a body sends them as a form.
 */
public class OkHttpProtocol implements RequestHandle {
    private HttpListener listener;
    private String url;
    private int method;
    private RequestParams body;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final Map<String, String> params = new LinkedHashMap<>();
    private OkHttpRequest2 current;

    @Override
    public RequestHandle setListener(HttpListener httpListener) {
        this.listener = httpListener;
        return this;
    }

    @Override
    public HttpListener getListener() {
        return listener;
    }

    @Override
    public RequestHandle setUrl(String url) {
        this.url = url;
        if (current != null) {
            current.setUrl(fullUrl());   // set from the listener's onRequestPre while it is sent
        }
        return this;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public RequestHandle setMethod(int method) {
        this.method = method;
        return this;
    }

    @Override
    public RequestHandle addHeader(String name, String value) {
        headers.put(name, value);
        return this;
    }

    @Override
    public RequestHandle addParam(String name, String value) {
        params.put(name, value);
        return this;
    }

    @Override
    public RequestHandle setParams(RequestParams requestParams) {
        this.body = requestParams;
        if (current != null && requestParams != null) {
            current.setBody(requestParams);   // the listener's onRequestPre sets the body it sends
        }
        return this;
    }

    @Override
    public RequestHandle setCacheEnabled(boolean cacheEnabled) {
        return this;
    }

    private String fullUrl() {
        if (params.isEmpty() || TextUtils.isEmpty(url) || (method != 0 && body == null)) {
            return url;
        }
        Uri.Builder b = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> e : params.entrySet()) {
            b.appendQueryParameter(e.getKey(), e.getValue());
        }
        return b.build().toString();
    }

    @Override
    public RequestHandle execute() {
        OkHttpRequest2 request = new OkHttpRequest2();
        request.setUrl(fullUrl());
        request.setMethod(method);
        for (Map.Entry<String, String> e : headers.entrySet()) {
            request.addHeader(e.getKey(), e.getValue());
        }
        if (body != null) {
            request.setBody(body);
        } else if (method != 0 && !params.isEmpty()) {
            request.setBody(RequestParams.encode(params));
        }
        request.setCallback(listener);
        current = request;
        request.execute();
        return this;
    }

    @Override
    public RequestHandle executeFromCache() {
        return execute();
    }

    @Override
    public RequestHandle cancel() {
        if (current != null) {
            current.cancel();
        }
        return this;
    }
}
