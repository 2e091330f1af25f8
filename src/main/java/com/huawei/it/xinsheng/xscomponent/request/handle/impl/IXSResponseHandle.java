package com.huawei.it.xinsheng.xscomponent.request.handle.impl;

import org.json.JSONObject;

/**
 * 请求错误处理handle
 * 
 * 
 * 
 */
public interface IXSResponseHandle
{

    /**
     * 请求错误信息(服务器错误)处理
     * 
     * @param jsonObject
     *            : 错误信息Json数据
     * @return boolean: 处理是否成功
     */
    boolean handleErrorInfo(JSONObject jsonObject);

    /**
     * 错误请求返回处理
     * 
     * @param errorCode
     *            ：错误码
     * @param jsonErrorInfo
     *            ： 错误信息
     */
    void handleErrorCode(int errorCode,String jsonErrorInfo);

}
