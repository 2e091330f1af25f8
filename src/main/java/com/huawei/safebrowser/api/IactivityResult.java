package com.huawei.safebrowser.api;

import android.content.Intent;

/**
 * A web app's share of BrowserActivity.onActivityResult.
 */
public interface IactivityResult {
    void onActivityResult(int requestCode, int resultCode, Intent intent);
}
