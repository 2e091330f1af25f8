package com.huawei.anyoffice.sdk.ui;

/**
 * The host's share of a web app page (url, title, image, source).
 */
public interface IDeskShareCallback {
    void onShare(String url, String title, String imageUrl, String source);
}
