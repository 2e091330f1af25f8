/*
 * Thin wrapper over native calls that return screenshot upload content as a string or delete that
 * log content.
 */
package com.huawei.anyoffice.sdk.log;

public class TrackerLog
{
    public static String getScreenShotUploadContent()
    {
        return getUploadContent();
    }

    public static void deleteScreenShotLogContent()
    {
        deleteLog();
    }

    private static native String getUploadContent();

    private static native void deleteLog();
}
