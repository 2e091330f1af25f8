package app.circle.request;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.request.Requester;

import listener.HttpListener;

/**
 * The circles' categories and their global posting settings ("global": attachment limits), php
 * Group/getTypeList.
 */
public final class CircleTypeLoader {

    private CircleTypeLoader() {
    }

    public static void load(Context context, HttpListener listener) {
        Requester.reqJson(context, UrlManager.phpUrlMobile("Group", "getTypeList"), listener);
    }
}
