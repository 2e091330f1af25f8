package com.huawei.mjet.request.error;

import com.huawei.mjet.request.receiver.MPHttpResult;

import org.json.JSONObject;

/**
 * Shows the user what went wrong with a request: by HTTP or mjet error code, or by the errorInfo
 * that the server puts in its JSON. MPHttpErrorHandler is the default.
 */
public interface IHttpErrorHandler {

    void handleErrorCode(int errorcode, String errorinfo);

    void handleErrorCodeForMcloud(int errorcode, String errorInfo);

    boolean handleErrorInfo(JSONObject obj);

    boolean handleErrorInfo(MPHttpResult result);
}
