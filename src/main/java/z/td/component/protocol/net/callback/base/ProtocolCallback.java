package z.td.component.protocol.net.callback.base;

import android.content.Context;

import app.component.protocol.publics.callback.impl.HttpResponseCallback;

/**
 * The older screens' request callback: the current version's HttpResponseCallback, whose parsed
 * answer comes to onSuccess and whose error (code, message) comes to onFailure.
 */
public class ProtocolCallback<T> extends HttpResponseCallback<T> {
    protected Context context;

    public ProtocolCallback() {
    }

    public ProtocolCallback(Context context) {
        this.context = context;
    }

    public ProtocolCallback(Class<T> clz) {
        super(clz);
    }

    @Override
    public void onResponseClass(T data) {
        onSuccess(data);
    }

    @Override
    public void onErrorResponse(int code, String msg) {
        onFailure(code, msg);
    }

    /** The answer, parsed as the class that the request asked for. */
    public void onSuccess(T result) {
    }

    public void onFailure(int code, String errMsg) {
    }
}
