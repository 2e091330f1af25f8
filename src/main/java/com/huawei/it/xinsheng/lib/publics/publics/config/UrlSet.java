package com.huawei.it.xinsheng.lib.publics.publics.config;

public final class UrlSet {
    public static final String HTTP_XINSHENG_DOWNLOAD_URL = "https://community.example/cn/index.php?app=mobile&mod=Public&act=download";

    public static String getTagListUrl() {
        return LiveVideoUrlManager.videoUrl("doQueryTagListInterface",
                "classFlag", "yes");
    }

    /**
     * isJoin is inverted before sending: "0" and "" give "1", "1" gives "0", and other integers
     * pass unchanged. Non-numeric text or null throws NumberFormatException.
     */
    public static String getCircleJoinGroupUrl(String gid, String isJoin, String joinMaskId) {
        if ("".equals(isJoin)) {
            isJoin = "0";
        }
        switch (Integer.parseInt(isJoin)) {
            case 0:
                isJoin = "1";
                break;
            case 1:
                isJoin = "0";
                break;
        }
        return UrlManager.phpUrlMobile("Group", "joinGroup", "gid", gid, "isJoin", isJoin, "maskId", joinMaskId);
    }

    /** The adverts recommended at login. */
    public static String getAppSystemRecom() {
        return UrlManager.phpUrlMobile("AppCommend", "systemRecom");
    }

    /** All recommended adverts, a page at a time. */
    public static String getAppSystemRecomList() {
        return UrlManager.phpUrlMobile("AppCommend", "systemRecomList");
    }

    /** The start-screen advert for a screen of width x height pixels. */
    public static String getAppLoginAdvUrl(String width, String height) {
        return UrlManager.phpUrlMobile("Public", "loginAdv", "width", width, "height", height);
    }

    /** The colleagues whose name or e-mail address matches the keyword. */
    public static String getFindEmailAddressUrl(String keyword) {
        return UrlManager.phpUrlMobile("Common", "findEmail", "keyword", keyword);
    }
}
