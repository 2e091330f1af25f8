package com.huawei.it.xinsheng.news.listener;

import com.android.volley.VolleyError;

/** What the older screens call back on ProtocolListener: the methods its implementers answer. */
public interface ProtocolListener {
    void onCancelled();

    void onError(VolleyError error);

    void onResponse(Object response);

    void onStart();
}
