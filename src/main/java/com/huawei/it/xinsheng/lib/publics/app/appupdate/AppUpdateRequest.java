/*
 * Builds the update check's version request and sends it through Requester, which parses the reply
 * as VersionInfoBean.VersionInfoWapper and reports to the given listener. The URL carries the
 * lowercased user name and the URL-encoded app name. Visitors get extra visitor parameters
 * appended. The /cn/ or /en/ path segment is then picked from the running package name.
 */
package com.huawei.it.xinsheng.lib.publics.app.appupdate;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.app.appupdate.bean.VersionInfoBean;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.request.Requester;

import java.util.Locale;

import app.utils.AndroidUtils;
import app.utils.StringUtils2;

import listener.HttpListener;

/**
 * 检查APP更新
 */
public final class AppUpdateRequest {

    private final static String APP_NAME = "心声社区";

    public static void reqAppVersionInfo(Context context, HttpListener httpListener) {
        httpListener.setResponseClazz(VersionInfoBean.VersionInfoWapper.class);
        String url = UrlManager.phpUrlMobile("Public","version","uname",UserInfo.getUserName().toLowerCase(Locale.getDefault()),"appname",StringUtils2.encodeUrl(APP_NAME));
        if(UserInfo.isVisitor()){
            url += UrlManager.visitorUserInfo();
        }
        String pkg = AndroidUtils.getPackageName2(context);
        // Only this one package name switches the URL to /en/. Every other package is forced to
        // /cn/, whichever segment the base URL had.
        if ("com.huawei.it.xinshengEN".equals(pkg)) {
            url = url.replace("/cn/", "/en/");
        } else {
            url = url.replace("/en/", "/cn/");
        }
        Requester.req(context, url, VersionInfoBean.VersionInfoWapper.class, httpListener);
    }
}
