/*
 * Represents a bundle for which uninstalling, launching and stopping do nothing and report false
 * or null. It does not override getBundleType, so calling it, or buildActionURL, throws.
 */
package com.huawei.hae.mcloud.rt.data;

import android.content.Intent;

import com.huawei.hae.mcloud.rt.MCloudRunTime;

public class NetworkBundle extends BaseBundle {

	public NetworkBundle(MCloudRunTime application) {
		super(application);
	}

	@Override
	public boolean uninstallBundle() {

		return false;
	}

	@Override
	public Intent getBundleLaunchIntent() {
		return null;
	}

	@Override
	public boolean stopBundle() {
		return false;
	}

}
