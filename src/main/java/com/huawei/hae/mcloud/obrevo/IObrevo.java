package com.huawei.hae.mcloud.obrevo;

import android.content.Intent;

import com.huawei.hae.mcloud.bundle.base.common.Callback;

/**
 * welink接口
 * 
 * 
 */
public interface IObrevo {

	/**
     * 初始化
     * 
     * 
     * @param clientId
     *            clientId
     * @param clientSecret
     *            clientSecret
     */
    void initObrevo(String clientId, String clientSecret);

    /**
     * 发起认证
     * 
     * 
     * @return int
     */
    int auth();

    /**
     * 处理认证接口回调
     * 
     * 
     * @param data
     *            Intent
     * @param callback
     *            回调接口
     */
    void handleIntent(Intent data, Callback callback);

    /**
     * <pre>
     * 获取AccessToken
     * </pre>
     * 
     * 
     * @param code
     *            授权码
     * @param callback
     *            回调接口
     */
    void getToken(String code, Callback callback);

    /**
     * <pre>
     * 刷新AccessToken
     * </pre>
     * 
     * 
     * @param refreshToken
     *            刷新令牌
     * @param callback
     *            回调接口
     */
    void refreshToken(String refreshToken, Callback callback);
    
    
    
   /**
    * 
    * <pre>刷新cookie	</pre>	
    *		 
    * @param callback 回调接口
    */
    void refreshCookie(Callback callback);

}
