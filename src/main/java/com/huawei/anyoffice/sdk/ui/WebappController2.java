package com.huawei.anyoffice.sdk.ui;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

import com.huawei.safebrowser.api.WebappController;

/**
 * The web app container's controller: the safe browser's (certificate errors, HTTP login, file
 * chooser) plus sharing the page to WeChat through the host's callback.
 */
public class WebappController2 extends WebappController {
    public WebappController2(Context context) {
        super((Activity) context);
    }

    public void share2WeChat(WebView webView) {
        IDeskWechatCallback callback = WebAppActivity2.getIDeskWechatCallback();
        if (callback == null || webView == null) {
            return;
        }
        callback.onWeChat(webView.getUrl(), webView.getTitle(), "", webView.getFavicon());
    }
}
