package com.huawei.mjet.login.multiform.internet;

import android.content.Context;

import com.huawei.mjet.login.multiform.model.MPLoginResult;
import com.huawei.mjet.request.receiver.MPHttpResult;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * [外网 手机Portal登录解析类]
 */
public class MPInternetLoginRequestParser {

    
    /**
     * [登录请求解析]<BR>
     * [标准请求解析]
     * 
     * @param mContext
     *            上下文
     * @param result
     *            Http返回结果
     * @param jsonObject
     *            返回字符串解析，本身可能null
     * @return MPLoginResult
     */
    public static MPLoginResult parseLoginRequestResult(Context mContext, MPHttpResult result, JSONObject jsonObject) {

        // Only the HTTP result feeds the returned object. A null jsonObject is accepted because it
        // is never dereferenced here, and mContext is not read either.
        MPLoginResult loginResult = new MPLoginResult(result);

        return loginResult;   
    }
    
    /**
     * [获取过期信息]
     * @param loginResult MPLoginResult
     * @param jsonObject json对象
     * @throws JSONException 异常 
     */
    private static void getExpireInfo(MPLoginResult loginResult, JSONObject jsonObject) throws JSONException {
        
    }
    /**
     * [解析User Info数据]
     * @param loginResult MPLoginResult
     * @param jsonObject json对象
     * @return 是否成功
     * @throws JSONException 异常 
     */
    private static boolean getLoginUserInfo(MPLoginResult loginResult, JSONObject jsonObject) throws JSONException {
        return true;
    }
  
    /**
     * [处理响应包头]
     * 
     * @param mContext
     *            上下文
     * @param loginResult
     *            MPLoginResult
     * @param headers
     *            响应包头
     * @param jsonObject
     *            返回字符串解析，本身可能null
     * @throws JSONException
     *             异常
     */
    private static void dealResponseHeaders(Context mContext, MPLoginResult loginResult,
            Map<String, List<String>> headers, JSONObject jsonObject) throws JSONException {

    }
}
