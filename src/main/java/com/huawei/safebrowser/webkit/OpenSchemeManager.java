package com.huawei.safebrowser.webkit;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.huawei.safebrowser.log.Log;

/**
 * Hands links with a scheme other than http(s), file, about, data and javascript (tel:, mailto:,
 * an app's own scheme) to the app that handles them, instead of loading them in the page.
 */
public class OpenSchemeManager {
    private final Activity activity;

    public OpenSchemeManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * True when the url was handed to another app (or no app takes it), so the page must not load it.
     */
    public boolean shouldOverrideUrlLoading(String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme() == null ? "" : uri.getScheme().toLowerCase();
        switch (scheme) {
            case "http":
            case "https":
            case "file":
            case "about":
            case "data":
            case "javascript":
            case "":
                return false;
            default:
                try {
                    Intent intent = url.startsWith("intent:") ? Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                            : new Intent(Intent.ACTION_VIEW, uri);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException | java.net.URISyntaxException e) {
                    Log.w("OpenSchemeManager", "no app for " + scheme);
                }
                return true;
        }
    }
}
