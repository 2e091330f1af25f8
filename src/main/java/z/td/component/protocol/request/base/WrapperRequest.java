package z.td.component.protocol.request.base;

import android.content.Context;

import z.td.component.protocol.http.request.ProtocolRequest;

/**
 * A model's request. executeNow and enqueue both send it now: the protocol queues the call.
 */
public class WrapperRequest<T> extends ProtocolRequest<T> {

    public WrapperRequest(Context context) {
        super(context);
    }

    public void executeNow() {
        execute();
    }

    public void enqueue() {
        execute();
    }
}
