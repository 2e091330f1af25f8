package com.huawei.safebrowser.api;

/**
 * A web app's share of BrowserActivity.onRequestPermissionsResult.
 */
public interface IpermissionResult {
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
