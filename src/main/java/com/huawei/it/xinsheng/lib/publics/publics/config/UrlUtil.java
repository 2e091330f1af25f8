package com.huawei.it.xinsheng.lib.publics.publics.config;

import java.util.HashMap;
import java.util.Map;

public class UrlUtil {
    /**
     * Null or blank input returns an entity whose fields are both null. params also stays null
     * when there is no query.
     */
    public static UrlEntity parse(String url) {
        UrlEntity urlEntity = new UrlEntity();
        if (url == null) {
            return urlEntity;
        }

        url = url.trim();

        if (url.equals("")) {
            return urlEntity;
        }

        // Any text after a second "?" is dropped.
        String[] split = url.split("\\?"); // ? is a regular expression metacharacter
        urlEntity.baseUrl = split[0];

        if (split.length == 1) {
            return urlEntity;
        }

        String[] params = split[1].split("&");
        urlEntity.params = new HashMap<>();

        for (String p : params) {
            // Values are not URL-decoded, text after a second "=" stays in the value, and a
            // repeated key keeps its last value.
            String[] keyValue = p.split("=", 2);
            // a parameter without "=" or value maps to an empty string
            urlEntity.params.put(keyValue[0], keyValue.length > 1 ? keyValue[1] : "");
        }

        return urlEntity;
    }

    public static class UrlEntity {
        public String baseUrl;
        public Map<String, String> params;
    }
}
