package z.td.component.protocol.request.base;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.request.Requester;

import listener.HttpListener;

/**
 * One GET of the older screens, whose answer text goes to its callback (through the current
 * version's Requester). executeNow and enqueue both send it now: the protocol queues the call.
 */
public class WrapperRequest<T> {
    protected final Context context;
    protected String url;
    protected HttpListener callback;

    public WrapperRequest(Context context) {
        this.context = context;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setCallback(HttpListener callback) {
        this.callback = callback;
    }

    public void executeNow() {
        Requester.reqStr(context, url, callback);
    }

    public void enqueue() {
        executeNow();
    }
}
