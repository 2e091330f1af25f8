package z.td.component.protocol.http.request;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.request.Requester;

import listener.HttpListener;

/** One GET of the older screens, whose answer text goes to its callback (through the current Requester). */
public class ProtocolRequest<T> {
    protected final Context context;
    protected String url;
    protected HttpListener callback;

    public ProtocolRequest(Context context) {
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

    public void execute() {
        Requester.reqStr(context, url, callback);
    }
}
