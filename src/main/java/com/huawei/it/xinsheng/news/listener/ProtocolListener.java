package com.huawei.it.xinsheng.news.listener;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * What a BaseProtocol tells its listener: the start of a request, the answer (remote or local) and
 * an error (onErrorResponse is onError under Volley's name).
 */
public interface ProtocolListener<T> extends Response.Listener<T>, Response.ErrorListener {
    void onCancelled();

    void onError(VolleyError error);

    void onStart();

    @Override
    default void onErrorResponse(VolleyError error) {
        onError(error);
    }
}
