package com.huawei.it.xinsheng.bbs.http.model.base;

/** Hears a model's answer: which request (what), the response text and an error code. */
public interface HttpResponseListener {
    void onResponse(String what, String responseResult, int errorCode);
}
