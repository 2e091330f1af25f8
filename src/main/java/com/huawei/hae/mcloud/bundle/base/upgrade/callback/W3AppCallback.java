package com.huawei.hae.mcloud.bundle.base.upgrade.callback;

import com.huawei.hae.mcloud.bundle.base.common.Callback;
import com.huawei.hae.mcloud.bundle.base.upgrade.bean.W3AppVersion;

/**
 * Result of an app version check against the W3 store.
 */
public interface W3AppCallback extends Callback<W3AppVersion> {
}
