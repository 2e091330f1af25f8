package com.huawei.mjet.mcloud.model;

/**
 * A request URL as the MAG gateway takes it, and whether the gateway wants the login cookie.
 */
public class Mag {
    private String url;
    private boolean needCookie;

    public Mag(String url, boolean needCookie) {
        this.url = url;
        this.needCookie = needCookie;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isNeedCookie() {
        return needCookie;
    }

    public void setNeedCookie(boolean needCookie) {
        this.needCookie = needCookie;
    }
}
