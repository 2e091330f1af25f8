package com.huawei.it.w3m.core.h5.webview;

import android.content.Intent;

/**
 * A JS bridge of an H5 page: it is told of the page's activity results, permission answers and its end.
 */
public interface BaseJavaScriptInterface {
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void dispatchBridgeDestroy();
}
