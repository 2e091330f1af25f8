package z.td.componentz.protocol.publics.api;

import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;

import http.MediaTypes;
import http.RequestParams;

/** The address of a request and its JSON body. A path without a scheme is taken under the server's address. */
public final class ApiParams {
    private final String url;
    private final RequestParams body;

    private ApiParams(String url, RequestParams body) {
        this.url = url;
        this.body = body;
    }

    public static ApiParams build(String path, String json) {
        String url = path.contains("://") || UrlManager.javaUrl == null ? path : UrlManager.javaUrl + path;
        return new ApiParams(url, json == null ? null : RequestParams.create(MediaTypes.JSON, json));
    }

    public String getUrl() {
        return url;
    }

    public RequestParams getBody() {
        return body;
    }
}
