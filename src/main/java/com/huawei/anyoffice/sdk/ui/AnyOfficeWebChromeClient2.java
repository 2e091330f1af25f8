package com.huawei.anyoffice.sdk.ui;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

/**
 * A chrome client of SDK web views that also takes the older file chooser calls.
 */
public class AnyOfficeWebChromeClient2 extends WebChromeClient {
    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        openFileChooser(uploadMsg, "*/*");
    }

    /**
     * Without a chooser of its own, the upload is answered with nothing.
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
        if (uploadMsg != null) {
            uploadMsg.onReceiveValue(null);
        }
    }
}
