package com.huawei.anyoffice.sdk.doc.api;

import android.content.Context;
import android.webkit.WebResourceResponse;

/**
 * Serves sandbox files to web views.
 */
public interface FileConvertAPI {
    boolean isFileExist(String filePath);

    WebResourceResponse createWebResourceResource(String filePath, Context context);
}
