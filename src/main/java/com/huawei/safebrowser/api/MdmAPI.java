package com.huawei.safebrowser.api;

import android.app.Activity;
import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.OutputStream;

/**
 * The host's secure file and screen policy for the safe browser's downloads.
 */
public interface MdmAPI {
    File newFile(String pathname);

    OutputStream newOutputStream(String pathname, boolean append) throws FileNotFoundException;

    boolean openFile(Context context, String path);

    void disableScreenShot(Activity activity);

    FileInputStream getFileInputStream(File f) throws FileNotFoundException;

    String getDeviceID();
}
