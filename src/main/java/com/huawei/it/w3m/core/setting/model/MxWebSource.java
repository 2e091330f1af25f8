/*
 * One web source entry read by Gson from the keys "appId" and "url"; type() is fixed at 1, against
 * MxDomainSource's 0.
 */
package com.huawei.it.w3m.core.setting.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * MxWebSource
 *
 */
public class MxWebSource implements Serializable {

    public int type() {
        return 1;
    }

    @SerializedName("appId")
    public String appId;

    @SerializedName("url")
    public String url;

    public String mxAppId() {
        return appId;
    }

    public String mxUrl() {
        return url;
    }
}
