package com.huawei.byod.sdk.sso;

import com.huawei.idesk.sdk.webview.IDeskCookie;

/**
 * A cookie of the SSO session that iDeskSSOUtils keeps and hands to apps.
 */
public class iDeskCookie implements IDeskCookie {
    private String name;
    private String value;
    private String domain;
    private String path;

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    @Override
    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
