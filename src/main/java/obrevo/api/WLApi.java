package obrevo.api;

import android.content.Intent;

import obrevo.api.base.WLBaseReq;

/**
 * <p>Description: obrevo api接口，提供接收和发送WLRequest的方法</p>
 */
public interface WLApi {
    /**
     * 发送消息给welink
     * @param req 发送的数据对象
     * @return 0 成功，其他值为失败
     */
    int sendRequest(WLBaseReq req);

    /**
     * 处理welink发来的intent，合法返回true，否则false
     * @param intent welink发来的intent
     * @param handler 处理结果回调
     */
    boolean handleIntent(Intent intent, WLEventHandler handler);

    /**
     * 刷新cookie
     * @param callback 回调，可以获取到cookie信息
     */
    void refreshCookie(RefreshCookieCallback callback);
}
