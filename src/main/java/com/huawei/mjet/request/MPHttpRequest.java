/*
 * Static helpers that build a GET, POST, PUT or DELETE method object, set its encryption status
 * and optional header properties, and run it through a new DefaultHttpClient with a
 * DefaultHttpReceiver that wraps the caller's error handler. Each four-argument overload passes
 * null headers and encryption status 0 to its six-argument form. A response whose "encrypt" header
 * is "Encrypted 1.0" can be decrypted with the AES key kept by Commons. When that fails,
 * parseEncoded fetches a fresh key through requestAESKey, saves it and retries once. parseResult
 * then turns the text into a JSONObject, with an errorInfo object as a fallback.
 */
package com.huawei.mjet.request;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.mjet.core.encode.MPEncode;
import com.huawei.mjet.request.client.DefaultHttpClient;
import com.huawei.mjet.request.client.MPHttpClient;
import com.huawei.mjet.request.error.IHttpErrorHandler;
import com.huawei.mjet.request.method.MPDeleteMethod;
import com.huawei.mjet.request.method.MPGetMethod;
import com.huawei.mjet.request.method.MPHttpMethod;
import com.huawei.mjet.request.method.MPPostMethod;
import com.huawei.mjet.request.method.MPPutMethod;
import com.huawei.mjet.request.receiver.DefaultHttpReceiver;
import com.huawei.mjet.request.receiver.MPHttpResult;
import com.huawei.mjet.utility.CR;
import com.huawei.mjet.utility.Commons;
import com.huawei.hae.mcloud.bundle.log.LogTools;
import com.huawei.mjet.utility.MPUtils;
import com.huawei.mjet.utility.ServiceUrl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: MPHttpRequest
 * @Description: http请求接口
 */
public class MPHttpRequest {
    /**
     * Same text as MPHttpRequest.class.getSimpleName(), so MPHttpConnectionRequest, which uses
     * that expression, logs under this tag too.
     */
    public static final String LOG_TAG = "MPHttpRequest";
    
    /**
     * 使用AES密钥解密内容
     * @param aesKey
     * @param content
     * @return 解密后的UTF-8字符串
     * @throws Exception
     */
    public static String decryptResult(String aesKey, String content) throws Exception {
        // Any decryption failure is thrown to the caller; parseEncoded relies on this exception to
        // start its key refresh.
        byte[] decrypted = MPEncode.getAESDecrypt(aesKey, content, true);
        return new String(decrypted, "UTF-8");
    }
    
    /**
     * 根据Header判断是否为加密的数据
     * @param headers
     * @return
     */
    public static boolean isResponseEncoded(Map<String, List<String>> headers) {
        // A null map or a missing "encrypt" entry means the response is treated as plain text.
        if (headers != null && headers.containsKey("encrypt")) {
            List<String> encodeHeaders = headers.get("encrypt");
            // Only the first header value is checked, with an exact, case-sensitive match:
            // ["Encrypted 1.0", "x"] gives true, and ["encrypted 1.0"] gives false.
            if (encodeHeaders != null && encodeHeaders.size() >= 1 && encodeHeaders.get(0).equals("Encrypted 1.0")) {
                return true;
            }
        }
        return false;
    }

    /**
     * 解析MEAP返回结果的结果JSON串
     * @param context
     * @param result	MEAP返回的结果 电文体内容
     * @return
     */
    public static String parseEncoded(Context context, String result) {

        LogTools.p(LOG_TAG, "[Nethod:parseEncoded]");
        // The key is read from storage on every call; nothing is cached in this class.
        String aesKey = Commons.getAESKey(context);
        // Stays empty if both decryption attempts fail or no new key arrives, and the caller then
        // receives "".
        String jsonStr = "";
        try {
            // 首先用保存的密钥进行解密
            jsonStr = decryptResult(aesKey, result);

        } catch (Exception e) {
            // 解密不成功，可能是key过期了
            LogTools.e(LOG_TAG, "[Method:parseEncoded]decrypt with old key failed");
            LogTools.e(LOG_TAG, "[Method:parseEncoded]result:" + result);
            LogTools.e(LOG_TAG, "", e);
            // 重新请求aes key
            String newAesKey = requestAESKey(context, null);
            // An empty string is requestAESKey's failure value, so in that case no retry happens
            // and jsonStr remains "".
            if (!TextUtils.isEmpty(newAesKey)) {
                LogTools.p(LOG_TAG, "[Method:parseEncoded] new key received");
                // The key is saved before the retry, so it persists even if decrypting with it
                // also fails.
                Commons.saveAESKey(context, newAesKey);
                try {
                    jsonStr = decryptResult(newAesKey, result);

                } catch (Exception e1) {
                    LogTools.e(LOG_TAG, "[Method:parseEncoded]decrypt with new key failed");
                    LogTools.e(LOG_TAG, "", e1);
                }
            }
        }
        
        return jsonStr;
    }
    
    /**
     * 
     * @param context
     * @param result	返回报文
     * @param encoded	是否为加密数据
     * @return
     */
    public static JSONObject parseResult(Context context, String result, boolean encoded) {
        // The caller decides whether the text is encrypted, for example from isResponseEncoded on
        // the response headers.
        if (encoded) {
            result = parseEncoded(context, result);
        }

        JSONObject resultObj = null;
        try {
            // Text that is not valid JSON, including the "" that parseEncoded returns on failure,
            // throws here and leads to the fallback below.
            resultObj = new JSONObject(result);
        } catch (Exception e) {			
			LogTools.e(LOG_TAG, e.getMessage(), e);
			

            // 错误信息，如非json等情况
            String defErrorInfo = "{\"errorInfo\":\"(4936)"
                    + context.getString(CR.getStringsId(context, "mjet_alertdialog_str_un")) + "\"}";

            try {
                // The method returns null only if this fallback text also fails to parse.
                resultObj = new JSONObject(defErrorInfo);
            } catch (JSONException e1) {

                LogTools.e(LOG_TAG, e.getMessage(), e1);
            }
        }
        return resultObj;
    }
    
    /**
     * 向服务器请求AES密钥
     * 
     * @param context
     *            上下文
     * @param httpErrorHandler
     *            http协议级别的异常处理
     * @return 密钥，失败时为空字符串
     */
    public static String requestAESKey(Context context, IHttpErrorHandler httpErrorHandler) {
        // Returned unchanged on a null result, a non-200 code, a missing "key" field or a JSON
        // error.
        String key = "";
                
        Map<String, Object> params = new HashMap<String, Object>();
        // The server receives the current user and the device uid in the POST body.
        params.put("uid", MPUtils.getCurrentUser(context));
        params.put("uuid", Commons.getPhoneUid(context));

        /** 请求AES密钥，加密,post方式 */
        MPHttpResult result = MPHttpRequest.requestPost(context, ServiceUrl.getRequestAESUrl(context), params, httpErrorHandler, null, 2);

        // Only HTTP 200 is accepted; for example, a 500 response returns "" even if it has a body.
        if (result != null && result.getResponseCode() == 200) {
            JSONObject jsonObj = result.getJSONResult();

            if (jsonObj != null) {
                try {
                    LogTools.d(LOG_TAG, "[Method:requestAESKey] result received");

                    // Without a "key" field the result stays "", which parseEncoded treats as no
                    // new key.
                    if (jsonObj.has("key")) {
                        key = jsonObj.getString("key");
                    } 
                } catch (JSONException e) {
                	LogTools.e(LOG_TAG, e.getMessage(), e);
                }
            }
  
        }
        return key;
    }
    
    /**
     * 用于提交添加数据的请求
     * @param context	上下文
     * @param url		请求URL
     * @param param		请求的参数
     * @param httpErrorHandler	http协议级别的异常处理
     * 
     * @return 返回请求结果
     */
    public static MPHttpResult requestPost(Context context, String url, Object param, IHttpErrorHandler httpErrorHandler) {
    	
    	// Sends no extra headers and uses encryption status 0.
    	return MPHttpRequest.requestPost(context, url, param, httpErrorHandler, null, 0);
    }

    /**
     * @param context	上下文
     * @param url		请求URL
     * @param param		请求的参数
     * @param httpErrorHandler	http协议级别的异常处理
     * @Title: requestPut
     * @Description:用于提交添加数据的请求
     * @return 返回请求结果 MPHttpResult
     */
    public static MPHttpResult requestPut(Context context, String url, Object param, IHttpErrorHandler httpErrorHandler) {

    	// Sends no extra headers and uses encryption status 0.
    	return requestPut(context, url, param, httpErrorHandler, null, 0);
    }

    /**
     * 
     * @Title: requestGet
     * @Description:用于提交相关参数，获取JSON数据
     * @param context	上下文
     * @param url		请求URL
     * @param param		请求的参数
     * @param httpErrorHandler	http协议级别的异常处理
     * 
     * @return 返回请求结果 MPHttpResult
     */
    public static MPHttpResult requestGet(Context context, String url, Object param, IHttpErrorHandler httpErrorHandler) {

    	// Sends no extra headers and uses encryption status 0.
    	return requestGet(context, url, param, httpErrorHandler, null, 0);
    }
    
    /**
     * 用于提交添加数据的请求
     * @param context	上下文
     * @param url		请求URL
     * @param param		请求的参数
     * @param httpErrorHandler	http协议级别的异常处理
     * 
     * @return 返回请求结果
     */
    public static MPHttpResult requestPost(Context context, String url, Object param, IHttpErrorHandler httpErrorHandler, Map<String, String> propMap, int encrypt) {
    	
        // Unlike MPHttpConnectionRequest, no try count or timeouts are set here, so the method
        // object's own settings apply.
        MPHttpMethod postMethod = new MPPostMethod(context, url, param);
        postMethod.setRequestEncryptStatus(encrypt);
        DefaultHttpReceiver receiver = new DefaultHttpReceiver(context, httpErrorHandler);
        MPHttpClient httpClient = new DefaultHttpClient(context);
        // A null or empty map skips setProperties. Headers only need to be set before
        // executeHttpMethod, so creating the client first has no effect on them.
        if (propMap != null && propMap.size() > 0) {
    		postMethod.setProperties(propMap);
    	}
        // The receiver gets the caller's error handler, and the client's result is returned as-is,
        // null included.
        MPHttpResult result = httpClient.executeHttpMethod(postMethod, receiver);
        return result;
    }

    /**
     * @param context	上下文
     * @param url		请求URL
     * @param param		请求的参数
     * @param httpErrorHandler	http协议级别的异常处理
     * @Title: requestPut
     * @Description:用于提交添加数据的请求
     * @return 返回请求结果 MPHttpResult
     */
    public static MPHttpResult requestPut(Context context, String url, Object param, IHttpErrorHandler httpErrorHandler, Map<String, String> propMap, int encrypt) {

    	// Follows the same steps as the six-argument requestPost, with a PUT method object.
    	MPHttpMethod putMethod = new MPPutMethod(context, url, param);
        putMethod.setRequestEncryptStatus(encrypt);
        DefaultHttpReceiver receiver = new DefaultHttpReceiver(context, httpErrorHandler);
        MPHttpClient httpClient = new DefaultHttpClient(context);
        if (propMap != null && propMap.size() > 0) {
    		putMethod.setProperties(propMap);
    	}
        MPHttpResult result = httpClient.executeHttpMethod(putMethod, receiver);
        return result;
    }

    /**
     * 
     * @Title: requestGet
     * @Description:用于提交相关参数，获取JSON数据
     * @param context	上下文
     * @param url		请求URL
     * @param param		请求的参数
     * @param httpErrorHandler	http协议级别的异常处理
     * 
     * @return 返回请求结果 MPHttpResult
     */
    public static MPHttpResult requestGet(Context context, String url, Object param, IHttpErrorHandler httpErrorHandler, Map<String, String> propMap, int encrypt) {

    	// Follows the same steps as the six-argument requestPost, with a GET method object.
    	MPHttpMethod getMethod = new MPGetMethod(context, url, param);
        getMethod.setRequestEncryptStatus(encrypt);
        DefaultHttpReceiver receiver = new DefaultHttpReceiver(context, httpErrorHandler);
        MPHttpClient httpClient = new DefaultHttpClient(context);
        if (propMap != null && propMap.size() > 0) {
        	getMethod.setProperties(propMap);
    	}
        MPHttpResult result = httpClient.executeHttpMethod(getMethod, receiver);
        return result;
    }

    /**
     * 用于提交添加删除的请求
     * @param context 上下文
     * @param url	请求URL
     * @param param	请求的参数
     * @param httpErrorHandler	http协议级别的异常处理
     * @return 返回请求结果
     */
    public static MPHttpResult requestDelete(Context context, String url, Object param, IHttpErrorHandler httpErrorHandler) {
    	
        // Sends no extra headers and uses encryption status 0.
        return MPHttpRequest.requestDelete(context, url, param, httpErrorHandler, null, 0);

    }
    
    /**
     * 
     * @Title: requestDelete
     * @Description:用于提交添加删除的请求
     * @param context	上下文
     * @param httpErrorHandler	http协议级别的异常处理
     * @param url		请求URL
     * @param param		请求的参数
     * 
     * @return 返回请求结果 MPHttpResult
     */
    public static MPHttpResult requestDelete(Context context, String url, Object param, IHttpErrorHandler httpErrorHandler, Map<String, String> propMap, int encrypt) {

    	// Follows the same steps as the six-argument requestPost, with a DELETE method object.
    	MPHttpMethod deleteMethod = new MPDeleteMethod(context, url, param);
        deleteMethod.setRequestEncryptStatus(encrypt);
        DefaultHttpReceiver receiver = new DefaultHttpReceiver(context, httpErrorHandler);
        MPHttpClient httpClient = new DefaultHttpClient(context);
        if (propMap != null && propMap.size() > 0) {
        	deleteMethod.setProperties(propMap);
    	}
        MPHttpResult result = httpClient.executeHttpMethod(deleteMethod, receiver);
        return result;
    }

    /**
     *	解析JSONOBject
     * @param context
     * @param result
     * @return
     */
    public static JSONObject parseResult(Context context, String result) {
        // Parses the text as it is, without decryption. Invalid JSON still yields the errorInfo
        // fallback.
        return parseResult(context, result, false);
    }

}
