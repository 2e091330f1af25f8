/*
 * Thin wrapper over native calls that return SDK log upload content as a string or delete it.
 */
package com.huawei.anyoffice.sdk.log;

public class WatchLog
{
    public static String getSdkLogUpLoadContent()
    {
        return getUploadContent();
    }

    public static void deleteLogContent()
    {
        deleteLog();
    }

    private static native String getUploadContent();

    private static native void deleteLog();
}
