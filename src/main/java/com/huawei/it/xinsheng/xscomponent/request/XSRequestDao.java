/*
 * Picks the executor for a request from its network-type string, and hands the context, response
 * handler and status Handler to the new executor.
 */
package com.huawei.it.xinsheng.xscomponent.request;

import android.content.Context;
import android.os.Handler;

import com.huawei.it.xinsheng.xscomponent.request.bean.RequestParams;
import com.huawei.it.xinsheng.xscomponent.request.handle.impl.IXSResponseHandle;
import com.huawei.it.xinsheng.xscomponent.request.http.XSHttpExcute;

/**
 * 请求的工厂类
 * 
 * */
public class XSRequestDao {
    
    /**
     * requestParams and its network type must be non-null, because equals is called on the type.
     * "http" and any unknown type, including the default empty string, give an XSHttpExcute, while
     * "soap" and "socket" return null.
     */
    public static XSRequestExcute getRequest(Context context, IXSResponseHandle responseHandler, Handler onExcuteStatusListener, RequestParams requestParams){
        XSRequestExcute oRequestExcute = null;
        if(requestParams.getNetworkType().equals(XSRequest.HttpRequest.HTTP_REQUEST)){
            oRequestExcute = new XSHttpExcute(context, responseHandler, onExcuteStatusListener);
        }else if(requestParams.getNetworkType().equals(XSRequest.SoapRequest.SOAP_REQUEST)){
            
        }else if(requestParams.getNetworkType().equals(XSRequest.SocketRequst.SOCKET_REQUEST)){
            
        }else{
            oRequestExcute = new XSHttpExcute(context, responseHandler, onExcuteStatusListener);
        }
        return oRequestExcute;
    }

}
