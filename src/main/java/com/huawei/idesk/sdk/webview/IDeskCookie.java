package com.huawei.idesk.sdk.webview;

/**
 * A cookie of the SSO session that the iDesk SDK hands to apps.
 */
public interface IDeskCookie {

    String getName();

    String getValue();

    String getDomain();

    String getPath();
}
