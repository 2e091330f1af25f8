package com.huawei.anyoffice.sdk.ui;

import android.graphics.Bitmap;

/**
 * The host's share of a web app page to WeChat moments.
 */
public interface IDeskFriendscircleCallback {
    void onFriendscircle(String url, String title, String content, Bitmap thumbnail);

    void onShareFail(String reason);
}
