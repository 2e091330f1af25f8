package com.huawei.hae.mcloud.bundle.base.upgrade.callback;

import com.huawei.hae.mcloud.bundle.base.common.Callback;
import com.huawei.hae.mcloud.bundle.base.upgrade.bean.WeLinkAppVersion;

/**
 * Result of an app version check against the ObreVo (WeLink) store.
 */
public interface WeLinkAppCallback extends Callback<WeLinkAppVersion> {
}
