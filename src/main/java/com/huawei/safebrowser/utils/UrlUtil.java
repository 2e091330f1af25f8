package com.huawei.safebrowser.utils;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Used for parsing and decoding url map.
 */
public class UrlUtil {
    /**
     * Packaging of class URL
     */
    public static class UrlEntity {
        public String baseUrl;
        public Map<String, String> params;
    }

    /**
     * UrlEntity parser
     *
     * @param url address
     * @return UrlEntity
     */
    public static UrlEntity parseAndDecode(String url) {
        UrlEntity mUrlEntity = new UrlEntity();
        // For null or blank input, both baseUrl and params stay null.
        if (null == url) {
            return mUrlEntity;
        }
        url = url.trim();
        if (url.equals("")) {
            return mUrlEntity;
        }
        // Only the text between the first and second '?' is parsed. "a?" yields no params.
        String[] urlParts = url.split("\\?");
        mUrlEntity.baseUrl = urlParts[0];
        if (urlParts.length == 1) {
            return mUrlEntity;
        }
        String[] params = urlParts[1].split("&");
        mUrlEntity.params = new HashMap<String, String>();
        for (String param : params) {
            // A parameter without '=' throws on p[1] and is skipped. For "k=a=b", "a=b" is
            // kept.
            String[] p = param.split("=", 2);
            try {
                // A repeated key keeps its last value. URLDecoder turns '+' into a space.
                mUrlEntity.params.put(p[0], URLDecoder.decode(p[1], "utf-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mUrlEntity;
    }
}
