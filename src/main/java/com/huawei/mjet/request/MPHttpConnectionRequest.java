package com.huawei.mjet.request;

import android.content.Context;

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

import java.util.Map;

/**
 * @ClassName: MPHttpConnectionRequest
 * @Description: http请求接口
 */
public class MPHttpConnectionRequest {
    /**
     * (skip)
     */
    public static final String LOG_TAG = MPHttpRequest.class.getSimpleName();

    /**
     * 
     * @param context
     *            上下文
     * @param httpMethod
     *            Http请求
     * @param httpErrorHandler
     *            http请求错误处理
     * @param maxTryCount
     *            请求尝试次数
     * @param readTimeout
     *            读超时
     * @param connectTimeout
     *            连接超时
     * @return 返回请求结果
     */
    public static MPHttpResult executeRequest(Context context, MPHttpMethod httpMethod, IHttpErrorHandler httpErrorHandler, int maxTryCount, int readTimeout, int connectTimeout) {
        // Every call goes out unencrypted: any encrypt status set on httpMethod beforehand is
        // overwritten with 0, and the caller cannot change that through this overload.
        MPHttpResult result = null;

        // 不加密请求
        httpMethod.setRequestEncryptStatus(0);

        // Retry count and timeouts are passed through without range checks and must be set before
        // executeHttpMethod, the call that sends the request.
        httpMethod.setMaxTryCount(maxTryCount);
        httpMethod.setReadTimeout(readTimeout);
        httpMethod.setConnectTimeout(connectTimeout);

        // A new receiver and client are built on every call, so no handler or client state is
        // shared between requests.
        DefaultHttpReceiver receiver = new DefaultHttpReceiver(context, httpErrorHandler);
        MPHttpClient httpClient = new DefaultHttpClient(context);
        result = httpClient.executeHttpMethod(httpMethod, receiver);
        return result;
    }
    
    /**
     * 
     * @param context
     *            上下文
     * @param httpMethod
     *            Http请求
     * @param httpErrorHandler
     *            http请求错误处理
     * @param propMap
     *            自定义请求header头
     * @param encrypt
     *            加密选项
     * @param maxTryCount
     *            请求尝试次数
     * @param readTimeout
     *            读超时
     * @param connectTimeout
     *            连接超时
     * @return 返回请求结果
     */
    public static MPHttpResult executeRequest(Context context, MPHttpMethod httpMethod, IHttpErrorHandler httpErrorHandler, Map<String, String> propMap,
			int encrypt, int maxTryCount, int readTimeout, int connectTimeout) {
    	// Unlike the overload above, the caller picks the encrypt mode; 0 matches the unencrypted
    	// path used by the short overloads.
    	MPHttpResult result = null;
    	
    	httpMethod.setRequestEncryptStatus(encrypt);
    	
    	httpMethod.setMaxTryCount(maxTryCount);
    	httpMethod.setReadTimeout(readTimeout);
    	httpMethod.setConnectTimeout(connectTimeout);
    	
    	// A null or empty map leaves the method's existing properties as they are rather than
    	// clearing them.
    	if (propMap != null && propMap.size() > 0) {
    		httpMethod.setProperties(propMap);
    	}
    	
    	DefaultHttpReceiver receiver = new DefaultHttpReceiver(context, httpErrorHandler);
    	MPHttpClient httpClient = new DefaultHttpClient(context);
    	result = httpClient.executeHttpMethod(httpMethod, receiver);
    	return result;
	}
    
    /**
     * 用于提交添加数据的请求
     * 
     * @param context
     *            上下文
     * @param url
     *            请求URL
     * @param param
     *            请求的参数
     * @param httpErrorHandler
     *            http协议级别的异常处理
     * @param maxTryCount
     *            请求尝试次数
     * @param readTimeout
     *            读超时
     * @param connectTimeout
     *            连接超时
     * @return 返回请求结果
     */
    public static MPHttpResult requestPost(Context context, String url, Object param, IHttpErrorHandler httpErrorHandler, int maxTryCount, int readTimeout, int connectTimeout) {

        // Delegates with no custom headers and encrypt 0, the same settings as the first
        // executeRequest overload.
        return requestPost(context, url, param, httpErrorHandler, null, 0, maxTryCount, readTimeout, connectTimeout);
    }
    
    /**
     * 用于提交添加数据的请求
     * 
     * @param context
     *            上下文
     * @param url
     *            请求URL
     * @param param
     *            请求的参数
     * @param httpErrorHandler
     *            http协议级别的异常处理
     * @param maxTryCount
     *            请求尝试次数
     * @param readTimeout
     *            读超时
     * @param connectTimeout
     *            连接超时
     * @return 返回请求结果
     */
    public static MPHttpResult requestPost(Context context, String url, Object param, IHttpErrorHandler httpErrorHandler, Map<String, String> propMap, int encrypt, int maxTryCount, int readTimeout, int connectTimeout) {
        
        // All four verbs share one path. Build the method object, then hand it to executeRequest,
        // which applies encryption, retries, timeouts and headers before sending.
        MPHttpMethod postMethod = new MPPostMethod(context, url, param);
        
        return executeRequest(context, postMethod, httpErrorHandler, propMap, encrypt, maxTryCount, readTimeout, connectTimeout);
    }

    /**
     * 
     * @Title: requestPut
     * @Description:用于提交添加数据的请求
     * @param context
     *            上下文
     * @param httpErrorHandler
     *            http协议级别的异常处理
     * @param url
     *            请求URL
     * @param param
     *            请求的参数
     * @return 返回请求结果 MPHttpResult
     */
    public static MPHttpResult requestPut(Context context, String url, Object param, IHttpErrorHandler httpErrorHandler, Map<String, String> propMap, int encrypt, int maxTryCount, int readTimeout, int connectTimeout) {

        MPHttpMethod putMethod = new MPPutMethod(context, url, param);

        return executeRequest(context, putMethod, httpErrorHandler, propMap, encrypt, maxTryCount, readTimeout, connectTimeout);
    }

    /**
     * 
     * @Title: requestGet
     * @Description:用于提交相关参数，获取JSON数据
     * @param context
     *            上下文
     * @param httpErrorHandler
     *            http协议级别的异常处理
     * @param url
     *            请求URL
     * @param param
     *            请求的参数
     * @return 返回请求结果 MPHttpResult
     */
    public static MPHttpResult requestGet(Context context, String url, Object param, IHttpErrorHandler httpErrorHandler, int maxTryCount, int readTimeout, int connectTimeout) {

        // Same defaults as the short requestPost: no custom headers, encrypt 0.
        return requestGet(context, url, param, httpErrorHandler, null, 0, maxTryCount, readTimeout, connectTimeout);
    }

    /**
     * 
     * @Title: requestGet
     * @Description:用于提交相关参数，获取JSON数据
     * @param context
     *            上下文
     * @param httpErrorHandler
     *            http协议级别的异常处理
     * @param url
     *            请求URL
     * @param param
     *            请求的参数
     * @return 返回请求结果 MPHttpResult
     */
    public static MPHttpResult requestGet(Context context, String url, Object param, IHttpErrorHandler httpErrorHandler, Map<String, String> propMap, int encrypt, int maxTryCount, int readTimeout, int connectTimeout) {

        MPHttpMethod getMethod = new MPGetMethod(context, url, param);

        return executeRequest(context, getMethod, httpErrorHandler, propMap, encrypt, maxTryCount, readTimeout, connectTimeout);
    }

    /**
     * 
     * @Title: requestDelete
     * @Description:用于提交添加删除的请求
     * @param context
     *            上下文
     * @param httpErrorHandler
     *            http协议级别的异常处理
     * @param url
     *            请求URL
     * @param param
     *            请求的参数
     * @return 返回请求结果 MPHttpResult
     */
    public static MPHttpResult requestDelete(Context context, String url, Object param, IHttpErrorHandler httpErrorHandler, Map<String, String> propMap, int encrypt, int maxTryCount, int readTimeout, int connectTimeout) {

        MPHttpMethod deleteMethod = new MPDeleteMethod(context, url, param);

        return executeRequest(context, deleteMethod, httpErrorHandler, propMap, encrypt, maxTryCount, readTimeout, connectTimeout);
    }

}
