/*
 * One shared provider, created eagerly when the class loads, builds a device info object bound to
 * the given Android Context on each request.
 */
package com.huawei.byod.sdk.mdm;

import android.content.Context;

import com.huawei.idesk.mdm.IDeviceInfo;
import com.huawei.idesk.mdm.IDeviceInfoProvider;

public class iDeskDeviceInfoProvider implements IDeviceInfoProvider {
    
	private static iDeskDeviceInfoProvider deviceInfoProvider = new iDeskDeviceInfoProvider();
    private iDeskDeviceInfoProvider(){
        
    }
    
    public static iDeskDeviceInfoProvider getInstance() {
        return deviceInfoProvider;
    }
    
    @Override
    public IDeviceInfo iDeskDeviceInfo(Context context) {
        
        // A new object is created for the passed context on every call.
        return new iDeskDeviceInfo(context);
    }
}
