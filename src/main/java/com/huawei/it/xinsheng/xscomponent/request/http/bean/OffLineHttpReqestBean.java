package com.huawei.it.xinsheng.xscomponent.request.http.bean;

import java.io.Serializable;

/** A bean of the older version, as its callers read and fill it. */
public class OffLineHttpReqestBean implements Serializable {
    private String requestParam;
    private String requestServerParam;
    private String requestSubServer;
    private String requestType;
    private String requestUrl;

    public String getRequestParam() {
        return requestParam;
    }

    public void setRequestParam(String requestParam) {
        this.requestParam = requestParam;
    }

    public String getRequestServerParam() {
        return requestServerParam;
    }

    public void setRequestServerParam(String requestServerParam) {
        this.requestServerParam = requestServerParam;
    }

    public String getRequestSubServer() {
        return requestSubServer;
    }

    public void setRequestSubServer(String requestSubServer) {
        this.requestSubServer = requestSubServer;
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
}
