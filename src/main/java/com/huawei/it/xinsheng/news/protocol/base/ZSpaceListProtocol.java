package com.huawei.it.xinsheng.news.protocol.base;

import android.content.Context;

import com.android.volley.Request;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;

import org.json.JSONObject;

/**
 * A page of a user's space list (the forum's space/ACT of a mask id, as the current version asks
 * for it), paged by p and limit.
 */
public class ZSpaceListProtocol extends ZJSONObjectProtocol {
    private final String act;
    private final String maskId;

    public ZSpaceListProtocol(Context context, String act, String maskId) {
        super(context);
        this.act = act;
        this.maskId = maskId;
    }

    @Override
    protected String getUrl() {
        return UrlManager.phpUrlMobile("space", act, "maskId", maskId);
    }

    @Override
    public JSONObject buildParams() {
        return null;
    }

    @Override
    public int getMethod() {
        return Request.Method.GET;
    }
}
