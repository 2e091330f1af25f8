package com.huawei.hae.mcloud.rt.utils;

import com.huawei.hae.mcloud.rt.data.BundleSizeInfo;

/**
 * Told the sizes of a bundle once they have been measured.
 */
public interface OnBundleSizeInfoListener {
    void onBundleSizeInfoReady(BundleSizeInfo info);
}
