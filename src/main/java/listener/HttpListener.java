package listener;

import call.CallIntercept;
import call.CallRetry;
import http.RawResponse;

/**
 * Callback of one HTTP request: lifecycle (pre, progress, after, cancel), the raw response, the
 * parsed result of the response class, and errors.
 */
public interface HttpListener<T> {
    void addCallIntercept(CallIntercept callIntercept);

    CallRetry getCallRetry();

    void setCallRetry(CallRetry callRetry);

    int getCurLoadState();

    String getExpandData();

    HttpListener setExpandData(String exp);

    Class<Object> getResponseClazz();

    HttpListener setResponseClazz(Class<?> clz);

    void onErrorResponse(String msg);

    void onErrorResponse(int code, String msg);

    void onErrorResponseZ(int code, String msg);

    void onRequestAfter();

    void onRequestCancel();

    void onRequestPre();

    void onRequestProgress(long currentSize, long totalSize);

    void onResponseProgress(long currentSize, long totalSize);

    void onResponse(RawResponse rawResponse, boolean offerResource);

    void onResponseClass(T data);
}
