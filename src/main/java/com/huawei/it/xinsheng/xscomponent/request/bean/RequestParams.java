/*
 * Carries one request's settings: network type, request type, URL, IP, three free-form parameter
 * objects and an offline flag. The string fields start as empty strings, and the parameter getters
 * turn null into an empty string. toString builds a readable summary and renders the parameters
 * through strToServerParam.
 */
package com.huawei.it.xinsheng.xscomponent.request.bean;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Iterator;
import java.util.Map;

/**
 * 请求参数:包含请求类型、网络类型、URL、IP
 * 
 * 
 */
@SuppressLint("ParcelCreator")
public class RequestParams implements Parcelable{

    /* 网络类型 HTTP SOAP SOCKET */
    private String networkType = "";
    
    /* 请求类型 */
    private String requestType = "";
    
    /* 请求的URL */
    private String requestUrl = "";
    
    /* 请求的IP地址 */
    private String requstIP = "";
    
    /* HTTP请求url后面的参数 */
    private Object requestParam = null;
    
    /* 子请求url的参数*/
    private Object requestSubParam = null;
    
    /* 服务端请求参数 */
    private Object requestServerParam = null;
    
    /* 是否是离线消息*/
    private boolean isOffCache = false;
    
    public String getNetworkType() {
        return networkType;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public String getRequestType() {
        return requestType;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public String getRequstIP() {
        return requstIP;
    }

    public void setRequstIP(String requstIP) {
        this.requstIP = requstIP;
    }

    /**
     * Returns an empty string instead of null; any non-null object is returned as stored. The sub
     * and server parameter getters below follow the same rule.
     */
    public Object getRequestParam() {
        return requestParam==null?"":requestParam;
    }

    public void setRequestParam(Object requestParam) {
        this.requestParam = requestParam;
    }

    public Object getRequestSubParam() {
        return requestSubParam==null?"":requestSubParam;
    }

    public void setRequestSubParam(Object requestSubParam) {
        this.requestSubParam = requestSubParam;
    }

    public Object getRequestServerParam() {
        return requestServerParam==null?"":requestServerParam;
    }
    
    
    /**
     * Turns a parameter into text for toString. Null and unsupported types give "", and a String
     * is returned as it is. A Map is written as its class name followed by each entry with no
     * separator, so a HashMap holding id=7 yields "HashMap:{key:idvalue:7}".
     */
    private String strToServerParam(Object obj){
        if(obj==null){
            return "";
        }
        
        if(obj instanceof String){
            return (String)obj;
        }
        
        if(obj instanceof Map<?,?>){
            StringBuilder params = new StringBuilder(obj.getClass().getSimpleName() + ":{");
            @SuppressWarnings("unchecked")
            Map<String,String> mapParams = (Map<String,String>)obj;
            // Keys are read as String, so a map with non-String keys throws ClassCastException
            // here. Values of any type go through String.valueOf.
            for (Iterator<String> iterator = mapParams.keySet().iterator(); iterator.hasNext();) {
                String key = iterator.next();
                params.append("key:").append(key).append("value:").append(String.valueOf(mapParams.get(key)));
            }
            params.append("}");
            return params.toString();
        }
        return "";
    }

    public void setRequestServerParam(Object requestServerParam) {
        this.requestServerParam = requestServerParam;
    }

    public boolean isOffCache() {
        return isOffCache;
    }

    public void setOffCache(boolean isOffCache) {
        this.isOffCache = isOffCache;
    }

    
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
    
    @Override
    public String toString() {
        // Uses the raw parameter fields rather than the getters and leaves strToServerParam to
        // handle nulls.
        StringBuilder params = new StringBuilder();
        params.append("RequestParams:{")
        .append("networkType:"+this.getNetworkType())
        .append(",requestType:"+this.getRequestType())
        .append(",requestUrl:"+this.getRequestUrl())
        .append(",requstIP:"+this.getRequstIP())
        .append(",RequestParam:"+strToServerParam(requestParam))
        .append(",RequestServerParam:"+strToServerParam(requestServerParam))
        .append(",RequestSubParam:"+strToServerParam(requestSubParam))
        .append("}");
        return params.toString();
    }
    
  
}
