package com.huawei.anyoffice.sdk.ui;

import android.graphics.Bitmap;

/**
 * The host's share of a web app page to a WeChat chat.
 */
public interface IDeskWechatCallback {
    void onWeChat(String url, String title, String content, Bitmap thumbnail);

    void onShareFail(String reason);
}
