package com.huawei.hae.mcloud.bundle.base.upgrade.callback;

import com.huawei.hae.mcloud.bundle.base.common.Callback;
import com.huawei.hae.mcloud.bundle.base.upgrade.bean.WeLinkPluginVersion;

/**
 * Result of a plug-in version check against the ObreVo (WeLink) store.
 */
public interface WeLinkPluginCallback extends Callback<WeLinkPluginVersion> {
}
