package com.huawei.it.xinsheng.lib.publics.widget.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.webkit.WebSettings;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The settings that every H5 page's WebView gets (webViewSetting, as preload and ShowWebFragment use it). */
@RunWith(RobolectricTestRunner.class)
public class WebUtilTest {

    @Test
    public void pagesReadNoOtherFilesOrOriginsAndNoPlainHttpContent() {
        WebView webView = WebUtil.preload(RuntimeEnvironment.getApplication(), "http://127.0.0.1:1/h5/index.html");
        WebSettings settings = webView.getSettings();
        assertFalse(settings.getAllowFileAccessFromFileURLs());
        assertFalse(settings.getAllowUniversalAccessFromFileURLs());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, settings.getMixedContentMode());
    }
}
