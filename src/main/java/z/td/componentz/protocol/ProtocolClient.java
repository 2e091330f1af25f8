package z.td.componentz.protocol;

import android.content.Context;

import listener.HttpListener;
import protocol.ProtocolFactory;
import protocol.RequestHandle;
import z.td.componentz.protocol.publics.api.ApiParams;

/**
 * A one-off request set up step by step (context, method, address and body, callback) and run
 * through the app's ProtocolFactory.
 */
public final class ProtocolClient {
    private Context context;
    private int mode;
    private ApiParams params;
    private HttpListener callback;

    private ProtocolClient() {
    }

    public static ProtocolClient newRequest() {
        return new ProtocolClient();
    }

    public ProtocolClient context(Context context) {
        this.context = context;
        return this;
    }

    /** The method: 0 GET, 1 POST, 2 DELETE, 3 PUT (as RequestHandle.setMethod). */
    public ProtocolClient mode(int mode) {
        this.mode = mode;
        return this;
    }

    public ProtocolClient params(ApiParams params) {
        this.params = params;
        return this;
    }

    public ProtocolClient callback(HttpListener callback) {
        this.callback = callback;
        return this;
    }

    public RequestHandle execute() {
        RequestHandle request = ProtocolFactory.getInstance().createProtocol(context)
                .setUrl(params.getUrl())
                .setMethod(mode);
        if (params.getBody() != null) {
            request.setParams(params.getBody());
        }
        return request.setListener(callback).execute();
    }
}
