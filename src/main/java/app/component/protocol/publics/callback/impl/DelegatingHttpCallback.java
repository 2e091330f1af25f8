package app.component.protocol.publics.callback.impl;

import call.CallRetry;

import listener.HttpListener;

/**
 * Mirrors calls to the wrapped listener, and the getters read from the listener. onResponse and
 * onErrorResponseZ in the parent read the mCallRetry field directly, so a retry set only on the
 * listener is not used there.
 */
public abstract class DelegatingHttpCallback extends HttpResponseCallback {
    private HttpListener listener;

    public DelegatingHttpCallback(HttpListener listener) {
        // The listener must be assigned before the calls below, because the overridden setters
        // dereference it.
        this.listener = listener;
        listener.setResponseClazz(listener.getResponseClazz());
        setResponseClazz(listener.getResponseClazz());
        setExpandData(listener.getExpandData());
    }

    @Override
    public void onErrorResponse(int code, String msg) {
        // The parent forwards to onErrorResponse(String), which is overridden below, so the
        // listener receives both the one- and two-argument error calls.
        super.onErrorResponse(code, msg);
        listener.onErrorResponse(code, msg);
    }

    @Override
    public HttpResponseCallback setResponseClazz(Class clz) {
        listener.setResponseClazz(clz);
        return super.setResponseClazz(clz);
    }

    @Override
    public void onErrorResponse(String msg) {
        super.onErrorResponse(msg);
        listener.onErrorResponse(msg);
    }

    public DelegatingHttpCallback(HttpListener listener, Class clz) {
        // super(clz) sets the parent field without going through the override, so the class is
        // pushed to the listener here.
        super(clz);
        this.listener = listener;
        listener.setResponseClazz(clz);
        setExpandData(listener.getExpandData());
    }

    @Override
    public CallRetry getCallRetry() {
        return listener.getCallRetry();
    }

    @Override
    public int getCurLoadState() {
        return listener.getCurLoadState();
    }

    @Override
    public String getExpandData() {
        return listener.getExpandData();
    }

    @Override
    public Class<Object> getResponseClazz() {
        return listener.getResponseClazz();
    }

    @Override
    public void onRequestAfter() {
        super.onRequestAfter();
        listener.onRequestAfter();
    }

    @Override
    public void onRequestCancel() {
        // The parent's onRequestCancel calls the overridden onRequestAfter, so the listener sees
        // onRequestAfter before onRequestCancel.
        super.onRequestCancel();
        listener.onRequestCancel();
    }

    @Override
    public void onRequestPre() {
        super.onRequestPre();
        listener.onRequestPre();
    }

    @Override
    public void onRequestProgress(long currentSize, long totalSize) {
        super.onRequestProgress(currentSize, totalSize);
        listener.onRequestProgress(currentSize, totalSize);
    }

    @Override
    public void onResponseClass(Object data) {
        super.onResponseClass(data);
        listener.onResponseClass(data);
    }

    @Override
    public void onResponseProgress(long currentSize, long totalSize) {
        super.onResponseProgress(currentSize, totalSize);
        listener.onResponseProgress(currentSize, totalSize);
    }

    @Override
    public HttpListener setExpandData(String exp) {
        listener.setExpandData(exp);
        return super.setExpandData(exp);
    }
}
