package obrevo.api;

/**
 * <p>Description: 刷新cookie信息结果回调</p>
 */
public interface RefreshCookieCallback {
    /** 刷新cookie成功 */
    void onResponse(String cookie);

    /** 刷新cookie失败 */
    void onFailure(int errCode);

}
