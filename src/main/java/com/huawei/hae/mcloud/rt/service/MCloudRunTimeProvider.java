package com.huawei.hae.mcloud.rt.service;

import android.net.Uri;

/**
 * Bus service "MCloudRunTimeProvider": registers a bundle file that another app offers through
 * its content provider.
 */
public interface MCloudRunTimeProvider {
    void registerBundle(Uri uri, String fileName);
}
