package com.huawei.it.xinsheng.xscomponent.utility;

import android.content.Context;

import java.io.File;

/** Where the older screens keep their files: the app's external files folder, else its internal one. */
public final class FileUtils {
    private FileUtils() {
    }

    public static String getFileSavePath(Context context) {
        File folder = context.getExternalFilesDir(null);
        return (folder != null ? folder : context.getFilesDir()).getAbsolutePath();
    }
}
