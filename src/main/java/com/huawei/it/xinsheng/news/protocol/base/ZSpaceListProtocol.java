package com.huawei.it.xinsheng.news.protocol.base;

import android.content.Context;

import com.android.volley.Request;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;

import org.json.JSONObject;

/**
 * A page of a user's space list (the forum's space/ACT of a mask id, as the current version asks
 * for it, or another MOD/ACT with its parameters), paged by p and limit.
 */
public class ZSpaceListProtocol extends ZJSONObjectProtocol {
    private final String mod;
    private final String act;
    private final String[] params;

    public ZSpaceListProtocol(Context context, String act, String maskId) {
        this(context, "space", act, "maskId", maskId);
    }

    public ZSpaceListProtocol(Context context, String mod, String act, String... params) {
        super(context);
        this.mod = mod;
        this.act = act;
        this.params = params;
    }

    @Override
    protected String getUrl() {
        return UrlManager.phpUrlMobile(mod, act, params);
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
