package com.huawei.hae.mcloud.bundle.base.upgrade.callback;

import com.huawei.hae.mcloud.bundle.base.common.Callback;
import com.huawei.hae.mcloud.bundle.base.upgrade.bean.MamAppVersion;

/**
 * Result of an app version check against the MAM store.
 */
public interface MamAppCallback extends Callback<MamAppVersion> {
}
