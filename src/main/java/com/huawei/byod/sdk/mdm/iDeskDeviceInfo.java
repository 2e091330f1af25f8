/*
 * Supplies the device identifier that IDeviceInfo requires, returning whatever the static
 * DeviceIdInfo.getDeviceId() call yields.
 */
package com.huawei.byod.sdk.mdm;

import android.content.Context;

import com.huawei.anyoffice.sdk.keyspace.DeviceIdInfo;
import com.huawei.idesk.mdm.IDeviceInfo;

/**
 * iDesk MDM对接的获取设备信息类
 * 
 */
public class iDeskDeviceInfo implements IDeviceInfo {
	
	private DeviceIdInfo deviceIdInfo = null;
	
	iDeskDeviceInfo(Context appContext) {
		deviceIdInfo = new DeviceIdInfo();
	}

	@Override
	public String getDeviceId() {
		return DeviceIdInfo.getDeviceId();
	}
}
