package com.huawei.a.a.a.api;

import android.content.Intent;

import com.huawei.a.a.a.base.BaseRequest;

public interface WLAPI {
    /**
     * 向welink发送请求
     *
     * @param req 请求数据
     * @return 0 表示成功，否则为错误码
     */
    public int sendReq(BaseRequest req);

    /**
     * 處理WeLink傳來的結果
     *
     * @param intent 结果数据
     * @param eventListener 事件回调
     * @return true 表示已处理
     */
    public boolean handleIntent(Intent intent , WLEventListener eventListener);

    /**
     * 刷新cookie
     */
    void refreshCookie(AuthCallback callback);
}
