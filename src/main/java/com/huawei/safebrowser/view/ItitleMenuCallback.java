package com.huawei.safebrowser.view;

import android.content.Context;

import com.huawei.safebrowser.api.WebPageInfo;

/**
 * The host's handler for the title bar's menu button, set with BrowserActivity.setTitleMenuCallback.
 */
public interface ItitleMenuCallback {
    void onClick(Context context, WebPageInfo webPageInfo);
}
