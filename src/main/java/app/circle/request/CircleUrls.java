package app.circle.request;

import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;

import java.util.Map;

/**
 * Addresses of a circle post's reply screen: the circle's info (members, permissions) and the
 * reply itself (php Group/reply, its form in the query).
 */
public final class CircleUrls {

    private CircleUrls() {
    }

    public static String groupInfoUrl(String gid) {
        return UrlManager.groupInfoUrl("gid", gid);
    }

    public static String replyUrl(Map<String, String> params) {
        return UrlManager.phpUrlMobile("Group", "reply", params);
    }
}
