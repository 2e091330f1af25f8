package com.huawei.hae.mcloud.bundle.base.upgrade.callback;

import com.huawei.hae.mcloud.bundle.base.common.Callback;
import com.huawei.hae.mcloud.bundle.base.upgrade.bean.MamPluginVersion;

import java.util.List;

/**
 * Result of a plug-in version check against the MAM store: one entry a plug-in.
 */
public interface MamPluginCallback extends Callback<List<MamPluginVersion>> {
}
