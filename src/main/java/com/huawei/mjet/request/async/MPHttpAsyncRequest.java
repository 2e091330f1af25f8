/*
 * Maps the numeric request type from MPAsyncTask onto the matching static MPHttpRequest call. Each
 * call passes along the context, header properties and encryption status captured at construction.
 * It runs synchronously on the caller's thread, normally the AsyncTask worker, and returns
 * whatever MPHttpRequest produces.
 */
package com.huawei.mjet.request.async;

import android.content.Context;

import com.huawei.mjet.request.MPHttpRequest;
import com.huawei.mjet.request.error.IHttpErrorHandler;
import com.huawei.mjet.request.receiver.MPHttpResult;
import com.huawei.hae.mcloud.bundle.log.LogTools;

import java.util.HashMap;
import java.util.Map;

/**
 * 同步Http Request接口 默认实现类 该类在MPAsyncTask会被实例化默认同步请求接口，发送HTTP请求时，调用的是该类中相应的同步方法。
 * 
 */
public class MPHttpAsyncRequest implements IHttpAsyncRequest {
    public final String LOG_TAG = this.getClass().getSimpleName();

    private Context context;

    /**
     * HTTP Request属性 默认为null
     */
    private Map<String, String> properties = null;

    /**
     * HTTP Request数据加密状态 默认为不加密
     */
    private int httpRequestStatus = 0;

    /**
     * Description:使用自定义属性构造
     * 
     * @param context
     *            context
     * @param properties
     *            Map类型，方便外部传入Meta数据
     * @param encrypt
     *            Http请求是否进行加密 1加密 0不加密
     */
    public MPHttpAsyncRequest(Context context, Map<String, String> properties, int encrypt) {
        // Keeps the given map as is; MPAsyncTask passes in its own copy.
        this.context = context;
        this.properties = properties;
        this.httpRequestStatus = encrypt;
    }

    @Override
    public MPHttpResult executeRequest(String url, IHttpErrorHandler errorHandler, int requestType, Object httpParams) {

        // The label for the log line is looked up by requestType before the switch below checks
        // the value.
        LogTools.p(LOG_TAG, "[Method: executeRequest]" + "request type: " + IHttpAsyncRequest.REQUEST_TYPE[requestType]
                + "  url: " + url);

        MPHttpResult result = null;

        // 请求方式：0.POST、1.GET、2.DELETE、3.PUT
        switch (requestType) {
        case 1:
            result = MPHttpRequest.requestGet(context, url, httpParams == null ? new HashMap<String, Object>()
                    : httpParams, errorHandler, properties, httpRequestStatus);
            break;
        case 0:
            result = MPHttpRequest.requestPost(context, url, httpParams == null ? new HashMap<String, Object>()
                    : httpParams, errorHandler, properties, httpRequestStatus);
            break;
        case 3:
            result = MPHttpRequest.requestPut(context, url, httpParams == null ? new HashMap<String, Object>()
                    : httpParams, errorHandler, properties, httpRequestStatus);
            break;
        case 2:
            result = MPHttpRequest.requestDelete(context, url, httpParams == null ? new HashMap<String, Object>()
                    : httpParams, errorHandler, properties, httpRequestStatus);
            break;

        default:
            // Any value other than 0 to 3, such as 4, throws an unchecked exception, which
            // propagates out of doInBackground.
            throw new RuntimeException("Your requestType is invalid!");
        }
        return result;
    }

}
