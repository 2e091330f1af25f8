package com.huawei.it.xinsheng.lib.publics.video.util;

import org.json.JSONObject;

/**
 * Reads the video server's answers.
 */
public final class VideoParsers {

    private VideoParsers() {
    }

    /** The uploadable formats ("mp4,mov,..."); empty unless code is 1. */
    public static String getFormatVideoType(JSONObject json) {
        if (json == null || json.optInt("code", 0) != 1) {
            return "";
        }
        return json.optString("formatstring", "");
    }
}
