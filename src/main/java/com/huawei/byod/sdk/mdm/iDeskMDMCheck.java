/*
 * Implements the IMDMCheck checks by blocking screenshots for an activity through SDKScreenShot
 * and reporting root status through SecurityUtil, while checkMDM returns 0 for any arguments.
 */
package com.huawei.byod.sdk.mdm;

import android.app.Activity;
import android.content.Context;

import com.huawei.anyoffice.sdk.sandbox.SDKScreenShot;
import com.huawei.byod.util.SecurityUtil;
import com.huawei.idesk.mdm.IMDMCheck;

public class iDeskMDMCheck implements IMDMCheck{

	iDeskMDMCheck() {}

	@Override
	public boolean disableScreenShot(Activity activity) {
		boolean bRet = true;
		try{
			SDKScreenShot.disableScreenShot(activity);
		}catch(Exception e){
			e.printStackTrace();
			// Any exception from the screenshot call is logged and turned into a false result, so
			// it never reaches the caller.
			bRet = false;
		}
		
		return bRet;
	}

	@Override
	public int checkMDM(Context appContext, String policyUrl, String filePath) {
		return 0;
	}

	@Override
	public boolean isDeviceRoot() {
		return SecurityUtil.isRooted();
	}

}
