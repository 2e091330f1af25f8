/*
 * Base class for network requests. Each request keeps the Context it was built with, and
 * subclasses supply connect and disConnect. The nested classes hold the network-type strings that
 * XSRequestDao compares against RequestParams.getNetworkType.
 */
package com.huawei.it.xinsheng.xscomponent.request;

import android.content.Context;

import java.io.IOException;

/**
 * NetWork Request define respone
 * 
 *
 */
public abstract class XSRequest {
    
    
    protected final String LOG_TAG = getClass().getSimpleName();

    private Context context = null;
   
    
    public XSRequest(Context context){
        this.context = context;
    }
    
    public Context getContext(){
        return this.context;
    }
    
    public abstract void connect() throws IOException;
    
    public abstract void disConnect();
    
    /**
     * The default returns 0 without doing any work; subclasses that run a request override it.
     */
    public int excute() throws IOException{
        return 0;
    }
    
    public static class HttpRequest{
        
        public static final String GET_METHOD = "GET";
        
        public static final String POST_METHOD = "POST";
        
        public static final String HTTP_REQUEST = "http";
    }
    
    public static class SocketRequst{
        
        
        public static final String SOCKET_REQUEST = "socket";
    }
    
    public static class SoapRequest{
        
        public static final String SOAP_REQUEST = "soap";
    }
   
}
