package obrevo.api;

import obrevo.api.base.WLBaseReq;
import obrevo.api.base.WLBaseResp;

/**
 * <p>Description: 结果回调接口，处理来自WeLink的请求和响应</p>
 */
public interface WLEventHandler {
    /** welink发起请求时回调 */
    void onReq(WLBaseReq req);

    /** welink返回请求结果时回调 */
    void onResp(WLBaseResp resp);
}
