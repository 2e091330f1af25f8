/*
 * Starts the MDM SDK once per process and lets activities carry their launch intent along. initMDM
 * fills SDKInitParams from the context, turns the secure-access option off for visitors as
 * isVisitor decides, and tries SDK.init up to three times. The outcome goes into the shared
 * isInitialized flag, which later calls and isMdmInitialized read. wrapIntent stores an activity's
 * launch intent as an extra, and getWrapIntent reads it back in the next activity.
 */
package com.huawei.it.xinsheng.stub;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.huawei.hae.mcloud.bundle.base.util.DeviceUtils;
import com.huawei.hae.mcloud.bundle.log.XLog;
import com.huawei.mobile.idesk.SDK;
import com.huawei.mobile.idesk.SDKInitParams;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class XsUtils {
    /**
     * Set only by initMDM; it stays false after three failed attempts.
     */
    private static boolean isInitialized = false;

    private static final String HUAWEI_SYSTEM = "HuaweiSystem";

    private static final String LAUNCH_INTENT = "launchIntent";

    /**
     * Takes its value from getFileDownloadPath, so it is "xinsheng".
     */
    private static final String XINSHENG = getFileDownloadPath();

    private static String getFileDownloadPath() {
        return "xinsheng";
    }

    public static Intent getWrapIntent(Activity activity) {
        return activity.getIntent().getParcelableExtra(LAUNCH_INTENT);
    }

    public static void initMDM(Context context, boolean isForceReInitRoot) {
        XLog.d("MDM", "initMDM");
        // Once the SDK is up, a later call returns early unless isForceReInitRoot asks for a fresh
        // init.
        if (isInitialized && !isForceReInitRoot) {
            Log.d("XsUtils-initMDM", "MDM has Initialized");
            return;
        }
        SDKInitParams params = new SDKInitParams();
        params.setContext(context.getApplicationContext());
        params.setProEnvironment(true);

        if (isVisitor(context)) {
            params.setWeaccessEnable(false);
        } else {
            params.setWeaccessEnable(true);
        }
        params.setLocalNonProxyHost("media.example|stage-e.example|stage-c.example|stage-b.example|stage-d.example|stage-a.example|portal.example");
        params.setDeviceId(DeviceUtils.getAndroidId(context));
        // Ends in a folder named for today's date in yyyy-MM-dd form, so calls on different days
        // use different folders.
        String logPath = context.getFilesDir().getPath()
            + File.separator
            + HUAWEI_SYSTEM
            + File.separator
            + XINSHENG
            + File.separator
            + "log"
            + File.separator
            + (new SimpleDateFormat("yyyy-MM-dd")).format(new Date());

        params.setLogPath(logPath);
        // The same dated folder also serves as the work and sandbox path.
        params.setWorkPath(logPath);
        params.setSanboxPath(logPath);
        // 最多尝试初始化3次
        int initTimers = 0;
        // The loop stops on the first true result; after three false results initTimers reaches 3
        // and the method returns with isInitialized false, raising no error of its own.
        while (initTimers < 3) {
            SDK.initLog(logPath, true);
            isInitialized = SDK.init(params);
            Log.d("XsUtils-initMDM", "isInitialized: " + isInitialized + ", initTimers = " + initTimers);
            if (isInitialized) {
                break;
            } else {
                initTimers++;
            }
        }
    }

    public static boolean isMdmInitialized() {
        return isInitialized;
    }

    public static boolean isVisitor(Context context) {
        int userType;
        userType = context
            .getSharedPreferences(SpFile.USER_KEY, Context.MODE_APPEND)
            .getInt("userType", 0);
        // Only a stored userType of 1 counts as a non-visitor; a missing entry reads as 0 and so
        // counts as a visitor.
        return userType != 1;
    }

    /**
     * 把当前Activity的启动Intent附加到传入的Intent中
     *
     * @param activity 当前的Activity
     * @param intent   要附加启动Intent的Intent
     * @return 附加后的Intent
     */
    public static Intent wrapIntent(Activity activity, Intent intent) {
        // If the activity has no launch intent, the given intent comes back unchanged and
        // getWrapIntent in the next activity yields null.
        if (activity.getIntent() != null) {
            intent.putExtra(LAUNCH_INTENT, activity.getIntent());
        }
        return intent;
    }
}
