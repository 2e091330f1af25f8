package com.huawei.it.xinsheng.lib.publics.video.model;

/**
 * Gets the answers of a model's requests: the request's tag, the body (JSON text; on failure a
 * JSON object with code "-400" and desc) and an error code (0 when the request went through).
 */
public interface BussMessageResponse {

    void onMessageResponse(String tag, String response, int errcode);
}
