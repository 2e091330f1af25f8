/*
 * Routes the browser's file and screen-capture needs through the sandbox SDK. Files and streams
 * are created as the Svn file types instead of plain java.io ones. Opening a file is handed to
 * SDK.openLocalFile. Screenshots are allowed or blocked according to the current SDK policy,
 * applied to the given activity. The class keeps no state, so each call stands on its own and no
 * call order is required.
 */
package com.huawei.mobile.idesk.browser;

import android.app.Activity;
import android.content.Context;

import com.huawei.anyoffice.sdk.SDKPolicy;
import com.huawei.anyoffice.sdk.exception.UserNotAuthenticatedException;
import com.huawei.anyoffice.sdk.sandbox.SDKScreenShot;
import com.huawei.mobile.idesk.SDK;
import com.huawei.safebrowser.api.MdmAPI;
import com.huawei.safebrowser.log.Log;
import com.huawei.anyoffice.sdk.fsm.SvnFile;
import com.huawei.anyoffice.sdk.fsm.SvnFileInputStream;
import com.huawei.anyoffice.sdk.fsm.SvnFileOutputStream;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.OutputStream;

/**
 * 负责 加密沙箱相关的接口实现
 */
public class MdmFileApi implements MdmAPI {
    @Override
    public File newFile(String pathname) {
        return new SvnFile(pathname);
    }

    @Override
    public OutputStream newOutputStream(String pathname, boolean append) throws FileNotFoundException {
        return new SvnFileOutputStream(pathname, append);
    }

    @Override
    public boolean openFile(Context context, String path) {
        SDK.openLocalFile(context, path, null);
        // Always reports success, because no result from openLocalFile is checked.
        return true;
    }

    @Override
    public void disableScreenShot(Activity activity) {
        try {
            // The policy lookup throws when no user is authenticated. In that case neither
            // screenshot call runs, so the activity keeps its current setting and the event is
            // only logged.
            if (SDKPolicy.getInstance().shouldDisableScreenShot()) {
                SDKScreenShot.disableScreenShot(activity);
            } else {
                SDKScreenShot.ableScreenShot(activity);
            }
        } catch (UserNotAuthenticatedException e) {
            Log.i("SDK", "shouldDisableScreenShot " + e.getMessage());
        }
    }

    @Override
    public FileInputStream getFileInputStream(File f) throws FileNotFoundException {
        return new SvnFileInputStream(f);
    }

    @Override
    public String getDeviceID() {
        // Returns an empty string, not null, as the device ID.
        return "";
    }
}
