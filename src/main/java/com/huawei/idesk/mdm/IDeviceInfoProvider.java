package com.huawei.idesk.mdm;

import android.content.Context;

/**
 * Makes the IDeviceInfo of the iDesk SDK.
 */
public interface IDeviceInfoProvider {

    IDeviceInfo iDeskDeviceInfo(Context context);
}
