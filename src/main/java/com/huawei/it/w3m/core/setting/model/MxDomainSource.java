/*
 * Gson-mapped micro-app entry with an app id, a domain and its web sources; type() is fixed at 0,
 * while MxWebSource offers the same accessors with type 1.
 */
package com.huawei.it.w3m.core.setting.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 微应用数据结构
 */
public class MxDomainSource implements Serializable {

    @SerializedName("mdaAppId")
    public String mdaAppId;

    @SerializedName("mdaDomain")
    public String mdaDomain;

    @SerializedName("webSrc")
    public List<MxWebSource> webSrc;

    public int type() {
        return 0;
    }

    public String mxAppId() {
        return mdaAppId;
    }

    public String mxUrl() {
        return mdaDomain;
    }
}
