package z.td.component.protocol;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.request.Requester;

import org.json.JSONObject;

import listener.HttpListener;
import z.td.component.protocol.request.base.PagedRequest;
import z.td.component.protocol.request.base.ParserRequest;
import z.td.component.protocol.request.base.WrapperRequest;

/**
 * The older screens' requests: a chain of context, address and callback that sends a GET whose
 * JSON answer goes to the callback (create().with(context).url(url).callback(callback).execute()),
 * and the factories of the models' requests.
 */
public final class ProtocolChain {
    private static final ProtocolChain FACTORY = new ProtocolChain();
    private Context context;
    private String url;
    private HttpListener callback;

    /** The callback of the requests that name none (ProtocolRequestBuilder). */
    private static HttpListener defaultCallback;

    private ProtocolChain() {
    }

    /** The application's context, for the requests that name none. */
    public static void init(Context context) {
        FACTORY.context = context.getApplicationContext();
    }

    /** Sets the callback that the requests naming none report to. */
    public static final class ProtocolRequestBuilder {
        private HttpListener callback;

        public ProtocolRequestBuilder setCallback(HttpListener callback) {
            this.callback = callback;
            return this;
        }

        public void build() {
            defaultCallback = callback;
        }
    }

    /** The factory of the models' requests. */
    public static ProtocolChain getInstance() {
        return FACTORY;
    }

    /** A new request. */
    public static ProtocolChain create() {
        return new ProtocolChain();
    }

    public ProtocolChain with(Context context) {
        this.context = context;
        return this;
    }

    public ProtocolChain url(String url) {
        this.url = url;
        return this;
    }

    public ProtocolChain callback(HttpListener callback) {
        this.callback = callback;
        return this;
    }

    public void execute() {
        Requester.req(context != null ? context : FACTORY.context, url, JSONObject.class,
                callback != null ? callback : defaultCallback);
    }

    public WrapperRequest<String> createWrapperRequest(Context context) {
        return new WrapperRequest<>(context);
    }

    public ParserRequest<String> createParserRequest(Context context) {
        return new ParserRequest<>(context);
    }

    /** A parsing request of the wrapped request's address. */
    public ParserRequest<String> wrapRequest(Context context, WrapperRequest<String> request) {
        ParserRequest<String> parser = new ParserRequest<>(context);
        parser.setUrl(request.getUrl());
        return parser;
    }

    public PagedRequest<String> createPagedRequest(Context context, ParserRequest<String> request) {
        PagedRequest<String> paged = new PagedRequest<>(context);
        paged.setUrl(request.getUrl());
        return paged;
    }
}
