/*
 * Turns a login HTTP response into an MPLoginResult; MPIntranetLoginTask calls it and then adds
 * the user name and password to the result.
 */
package com.huawei.mjet.login.multiform.intranet;

import android.content.Context;

import com.huawei.mjet.login.multiform.model.MPLoginResult;
import com.huawei.mjet.request.receiver.MPHttpResult;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>Title: 登录工具解析器</p>
 * <p>Description: 登录工具解析器</p>
 */
public class MPIntranetLoginRequestParser {

    /**
     * 内跑登录结果解析
     */
    public static MPLoginResult parseLoginRequestResult(Context context, MPHttpResult pageResponse, JSONObject data) {
    	// Only the HTTP result reaches the constructor; the context and the JSON data are not read
    	// here.
    	return new MPLoginResult(pageResponse);
    }
    
    private static boolean getLoginUserInfo(MPLoginResult rsp, JSONObject data) throws JSONException{
    	return true;
    }
    
    private static void getExpireInfo(MPLoginResult rsp, JSONObject json) throws JSONException{
    }
    
    private static void dealResponseHeaders(Context context, Map<String, List<String>> replyHeaders,
                                            MPLoginResult rsp, JSONObject loginJSONObject) throws JSONException {
    }
}
