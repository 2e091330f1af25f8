package com.huawei.anyoffice.sdk.web;

import java.util.ArrayList;
import java.util.List;

/**
 * The access list of SDK web views: URL prefixes that may be loaded. An empty list allows all.
 */
public class WebViewBridge {
    private static final WebViewBridge INSTANCE = new WebViewBridge();
    private final List<String> whiteList = new ArrayList<>();

    public static WebViewBridge getInstance() {
        return INSTANCE;
    }

    public synchronized void setWhiteList(List<String> prefixes) {
        whiteList.clear();
        whiteList.addAll(prefixes);
    }

    public synchronized boolean containedInWhiteList(String url) {
        if (whiteList.isEmpty()) {
            return true;
        }
        if (url == null) {
            return false;
        }
        for (String prefix : whiteList) {
            if (url.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }
}
