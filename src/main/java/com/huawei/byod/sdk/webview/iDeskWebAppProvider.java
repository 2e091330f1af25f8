package com.huawei.byod.sdk.webview;

import android.content.Context;

import com.huawei.anyoffice.sdk.ui.IDeskCollectionCallback;
import com.huawei.anyoffice.sdk.ui.IDeskShareCallback;
import com.huawei.anyoffice.sdk.ui.IDeskWebViewCallback;
import com.huawei.anyoffice.sdk.ui.SDKWebview2;
import com.huawei.anyoffice.sdk.ui.WebAppActivity2;
import com.huawei.anyoffice.web.WebApp2;
import com.huawei.idesk.sdk.webview.IWebApp;
import com.huawei.idesk.sdk.webview.IWebAppProvider;

/**
 * Hands out the web app opener of the iDesk SDK: pages open in the SDK's secure web-app container
 * (WebApp2, WebAppActivity2), which takes the web view, share and cache settings; the look
 * settings are kept.
 */
public class iDeskWebAppProvider implements IWebAppProvider {
    private static final iDeskWebAppProvider INSTANCE = new iDeskWebAppProvider();

    private iDeskWebAppProvider() {
    }

    public static iDeskWebAppProvider getInstatnce() {
        return INSTANCE;
    }

    @Override
    public IWebApp iDeskIWebApp(Context context) {
        return new WebApp();
    }

    static final class WebApp implements IWebApp {
        IDeskWebViewCallback webViewCallback;
        IDeskCollectionCallback collectionCallback;
        IDeskShareCallback shareCallback;
        int titleColor;
        int separatorColor;
        int barColor;
        String backDrawable;
        String closeDrawable;
        String moreDrawable;
        boolean securityWarnings;
        boolean useCache = true;
        String rmsServerUrl;

        @Override
        public void setWebViewCallback(IDeskWebViewCallback webViewCallback) {
            this.webViewCallback = webViewCallback;
            SDKWebview2.setWebViewCallback(webViewCallback);
        }

        @Override
        public void iOpenUrl(Context context, String url) {
            iOpenUrl(context, url, false, true);
        }

        @Override
        public void iOpenUrl(Context context, String url, boolean offLine, boolean showToolbar) {
            WebApp2.openUrl(context, url);
        }

        @Override
        public void iOpenUrlHW(Context context, String url) {
            iOpenUrl(context, url);
        }

        @Override
        public void iOpenUrlHW(Context context, String url, boolean showToolbar) {
            iOpenUrl(context, url, false, showToolbar);
        }

        @Override
        public void setNavigationBarTitleColor(int color) {
            titleColor = color;
        }

        @Override
        public void setBackDrawbleName(String drawbleName) {
            backDrawable = drawbleName;
        }

        @Override
        public void setCloseDrawbleName(String drawbleName) {
            closeDrawable = drawbleName;
        }

        @Override
        public void setMoreDrawbleName(String drawbleName) {
            moreDrawable = drawbleName;
        }

        @Override
        public void setSeparatorColor(int color) {
            separatorColor = color;
        }

        @Override
        public void setNavigationBarBackgroundColor(int color) {
            barColor = color;
        }

        @Override
        public void setIDeskCollectionCallback(IDeskCollectionCallback callback) {
            collectionCallback = callback;
        }

        @Override
        public void setIDeskShareCallback(IDeskShareCallback callback) {
            shareCallback = callback;
            WebAppActivity2.setIDeskShareCallback(callback);
        }

        @Override
        public void iShowSecurityWarnings(boolean flag) {
            securityWarnings = flag;
            WebApp2.showSecurityWarnings(flag);
        }

        @Override
        public void iSetUseCache(boolean isUseCache) {
            useCache = isUseCache;
            WebApp2.setUseCache(isUseCache);
        }

        @Override
        public void init(String RMS_SERVER_URL) {
            rmsServerUrl = RMS_SERVER_URL;
        }
    }
}
