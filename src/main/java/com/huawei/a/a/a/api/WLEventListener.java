/*
 * Receives the parsed auth request or response that WLAPIImpl.handleIntent builds.
 */
package com.huawei.a.a.a.api;

import com.huawei.a.a.a.base.BaseRequest;
import com.huawei.a.a.a.base.BaseResponse;

public interface WLEventListener {

    public void onReq(BaseRequest req);


    public void onResp(BaseResponse resp);

}
