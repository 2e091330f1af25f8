/*
 * Builds live video request URLs from a base address followed by the servlet, method, app keys and
 * the system, user and uid parameters. The base comes from a key-to-address table built once in
 * the static initializer, which picks the "java_video_pro" entry, unless UrlManager reports a
 * debug server.
 */
package com.huawei.it.xinsheng.lib.publics.publics.config;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public final class LiveVideoUrlManager {
    private static String sVideoUrl;

    static {
        initUrl();
    }

    public static String videoUrl(String method, String... appKeys) {
        // Every public call goes to the IntegrationVideoServlet servlet.
        return videoUrl("IntegrationVideoServlet", method, appKeys);
    }


    private static String videoUrl(String url, String method, String... appKeys) {
        return videoBase() + new ReqParams(url, method).put(appKeys).putSystemInfo2().putUserInfo().putUid().toString();
    }

    /**
     * The debug settings' server address, when one is set, takes the place of the built-in one: the
     * video servlets under "cn/", as UrlManager's sVideoUrl.
     */
    private static String videoBase() {
        String server = UrlManager.debugServer();
        return TextUtils.isEmpty(server) ? sVideoUrl : server + "cn/";
    }

    private static String find(Map<String, String> map, String... keys) {
        // Joins the keys with underscores, so ("java", "video", "pro") looks up "java_video_pro";
        // at least one key is needed because keys[0] is read first, and a key missing from the map
        // returns null.
        StringBuilder key = new StringBuilder();
        key.append(keys[0]);
        for (int idx = 1; idx < keys.length; idx++) {
            key.append("_").append(keys[idx]);
        }

        String url = map.get(key.toString());
        "java_video_pro".equals(key.toString());
        return url;
    }

    private static void initUrl() {
        Map<String, String> map = new HashMap<>(32);
        map.put("java_video_uat", "https://forum-beta.example/xinshengvideo/");
        map.put("java_video_train", "https://forum-stress.example/xinshengvideo/");
        map.put("java_video_pro", "https://app.example/video/");

        sVideoUrl = find(map, "java", "video", "pro");
    }
}
