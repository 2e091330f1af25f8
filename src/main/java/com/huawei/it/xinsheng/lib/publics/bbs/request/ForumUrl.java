/*
 * Builds request URLs for the forum module's "add" and "reply" actions by passing the module name
 * "forum" and an action name to UrlManager.phpUrlMobile. Each action has an overload that takes a
 * parameter map and forwards it unchanged to the three-argument phpUrlMobile.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.request;

import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;

import java.util.Map;

public class ForumUrl {

    public static String add() {
        return reqUrl("add");
    }

    public static String reply() {
        return reqUrl("reply");
    }

    private static String reqUrl(String action) {
        return UrlManager.phpUrlMobile("forum", action);
    }

    public static String add(Map<String, String> param) {
        return reqUrl("add", param);
    }

    public static String reply(Map<String, String> param) {
        return reqUrl("reply", param);
    }

    private static String reqUrl(String action, Map<String, String> param) {
        return UrlManager.phpUrlMobile("forum", action, param);
    }
}
