package com.huawei.mjet.request.async;

import com.huawei.mjet.request.error.IHttpErrorHandler;
import com.huawei.mjet.request.receiver.MPHttpResult;

/**
 * Sends the request of an async task. requestType indexes REQUEST_TYPE.
 */
public interface IHttpAsyncRequest {

    String[] REQUEST_TYPE = {"POST", "GET", "DELETE", "PUT"};

    MPHttpResult executeRequest(String url, IHttpErrorHandler errorHandler, int requestType, Object httpParams);
}
