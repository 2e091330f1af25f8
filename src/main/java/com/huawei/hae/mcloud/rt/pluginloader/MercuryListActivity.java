/*
 * ListActivity base class that tries PluginUtils before the framework for activity launches, hands
 * service calls to the Application and forwards permission results to Cradle's listeners.
 */
package com.huawei.hae.mcloud.rt.pluginloader;

import android.app.Activity;
import android.app.ListActivity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;

import com.huawei.hae.mcloud.rt.businesscradle.Cradle;
import com.huawei.hae.mcloud.rt.pluginloader.utils.PluginUtils;
import com.huawei.hae.mcloud.rt.utils.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

public class MercuryListActivity extends ListActivity {

	/**
	 * Falls back to the framework launch only when PluginUtils returns false.
	 */
	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		boolean status = PluginUtils.startActivityForResult(this, intent, requestCode);
		if (!status) {
			super.startActivityForResult(intent, requestCode);
		}
	}

	@Override
	public boolean bindService(Intent service, ServiceConnection conn, int flags) {
		return getApplication().bindService(service, conn, flags);
	}

	@Override
	public ComponentName startService(Intent service) {
		return getApplication().startService(service);
	}

	@Override
	public boolean stopService(Intent name) {
		return getApplication().stopService(name);
	}

	@Override
	public void unbindService(ServiceConnection conn) {
		getApplication().unbindService(conn);
	}

	/**
	 * Child launches use this activity, not the child, as the PluginUtils source.
	 */
	@Override
	public void startActivityFromChild(Activity child, Intent intent, int requestCode) {
		boolean status = PluginUtils.startActivityForResult(this, intent, requestCode);
		if (!status) {
			super.startActivityFromChild(child, intent, requestCode);
		}
	}

	/**
	 * super is not called here, unlike in the FragmentActivity base. Removes the request code from
	 * PermissionUtils.mRequestCodeSet and sets granted to false when any result is not
	 * PERMISSION_GRANTED. For example, results [DENIED] mean each non-null listener gets false,
	 * and an empty array means true.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		PermissionUtils.mRequestCodeSet.remove(requestCode);
		boolean granted = true;
		List<String> deniedPermissionList = new ArrayList<String>();
		for (int ii = 0; ii < grantResults.length; ii++) {
			if (grantResults[ii] != PackageManager.PERMISSION_GRANTED) {
				granted = false;
				deniedPermissionList.add(permissions[ii]);
			}
		}
		if (deniedPermissionList.size() > 0) {
			granted = false;
		}
		List<PermissionUtils.PermissionResultListener> permissionResultListeners = Cradle.getPermissionResultListener();
		for (PermissionUtils.PermissionResultListener permissionResultListener : permissionResultListeners) {
			if (permissionResultListener != null) {
				permissionResultListener.onPermissionResult(requestCode, granted);
			}
		}
	}

}
