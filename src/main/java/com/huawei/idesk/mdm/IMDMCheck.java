package com.huawei.idesk.mdm;

import android.app.Activity;
import android.content.Context;

/**
 * Device policy checks of the iDesk SDK (MDM).
 */
public interface IMDMCheck {

    boolean disableScreenShot(Activity activity);

    int checkMDM(Context appContext, String policyUrl, String filePath);

    boolean isDeviceRoot();
}
