/*
 * Static facade that forwards tagged log messages at error, warning, info and debug levels to
 * native code, and can zip the log directory for the native uploader. init must be called first,
 * because it records the path that uploadSdkLog reads and starts the native logger. Every write
 * method goes through one synchronized method, which drops empty input before it reaches native
 * code.
 */
package com.huawei.anyoffice.sdk.log;

import com.huawei.anyoffice.sdk.doc.util.ZipUtil;

public class Log
{
    /**
     * Set only by init and null until then.
     */
    private static String logPath = null;

    /**
     * Returned by uploadSdkLog when the native upload flag is not 1.
     */
    private static int LOG_DISABLE_ERROR = 9997;

    private static String SDK_LOG_NAME = "sdklog.zip";

    public static final int VOS_OK = 0;

    public static final int VOS_ERR = 1;

    /**
     * Level codes passed to the native writer as the type; a lower number marks a more severe
     * message.
     */
    public static final int LOG_TYPE_ERR = 1;

    public static final int LOG_TYPE_WARNING = 2;

    public static final int LOG_TYPE_INFO = 3;

    public static final int LOG_TYPE_DEBUG = 4;

    public static String getLogPath()
    {
        return logPath;
    }

    public static boolean init(String path, int logLevel)
    {
        logPath = path;
        return nativeInit(path, logLevel);
    }

    public static boolean setLogLevel(int logLevel)
    {
        return nativeSetLogLevel(logLevel);
    }

    /**
     * Writes at the info level, exactly like i.
     */
    public static int v(String tag, String msg)
    {
        int ret = callNativeToWriteLog(LOG_TYPE_INFO, tag, msg);
        return ret;
    }

    public static int d(String tag, String msg)
    {
        int ret = callNativeToWriteLog(LOG_TYPE_DEBUG, tag, msg);
        return ret;
    }

    /**
     * Adds a newline and the stack trace to the message before writing; the other overloads that
     * take a Throwable do the same at their own level.
     */
    public static int d(String tag, String msg, Throwable e)
    {
        int ret =
            callNativeToWriteLog(LOG_TYPE_DEBUG, tag, msg + '\n' + android.util.Log.getStackTraceString(e));
        return ret;
    }

    public static int i(String tag, String msg)
    {
        int ret = callNativeToWriteLog(LOG_TYPE_INFO, tag, msg);
        return ret;
    }

    public static int i(String tag, String msg, Throwable e)
    {
        int ret =
            callNativeToWriteLog(LOG_TYPE_INFO, tag, msg + '\n' + android.util.Log.getStackTraceString(e));
        return ret;
    }

    public static int w(String tag, String msg)
    {
        int ret = callNativeToWriteLog(LOG_TYPE_WARNING, tag, msg);
        return ret;
    }

    public static int w(String tag, String msg, Throwable e)
    {
        int ret =
            callNativeToWriteLog(LOG_TYPE_WARNING, tag, msg + '\n' + android.util.Log.getStackTraceString(e));
        return ret;
    }

    public static int e(String tag, String msg)
    {
        int ret = callNativeToWriteLog(LOG_TYPE_ERR, tag, msg);
        return ret;
    }

    public static int e(String tag, String msg, Throwable e)
    {
        int ret =
            callNativeToWriteLog(LOG_TYPE_ERR, tag, msg + '\n' + android.util.Log.getStackTraceString(e));
        return ret;
    }

    public static int writeLog(int type, String tag, String msg)
    {
        int ret = callNativeToWriteLog(type, tag, msg);
        return ret;
    }

    /**
     * Synchronized so only one thread at a time calls writeLogToFile; a null tag, a null msg or an
     * empty msg returns VOS_ERR without a native call.
     */
    synchronized private static int callNativeToWriteLog(int type, String tag, String msg)
    {
        int ret = VOS_ERR;
        if ((null != tag) && (null != msg) && !msg.equals(""))
        {
            try
            {
                ret = writeLogToFile(type, tag, msg);
            }
            catch (UnsatisfiedLinkError tr)
            {
                // If the native library is not linked, the error goes to logcat and VOS_ERR is
                // returned instead.
                android.util.Log.e("ERROR", "__@@log write log catch!");
            }
        }
        return ret;
    }

    private static native boolean nativeInit(String path, int logLevel);

    private static native int writeLogToFile(int type, String tag, String msg);

    private static native boolean nativeSetLogLevel(int logLevel);

    private static native int getSdkLogUpLoadEnable();

    public static int getSdkLogUpLoadFlag()
    {
        return getSdkLogUpLoadEnable();
    }

    private static native int uploadAppLogFile(String logFileName, int ntFlag);

    public static int uploadAppLog(String logFileName, int ntFlag)
    {
        return uploadAppLogFile(logFileName, ntFlag);
    }

    private static native int cancelUpload();

    public static int cancelUploadAppLog()
    {
        return cancelUpload();
    }

    /**
     * Returns LOG_DISABLE_ERROR when upload is disabled, VOS_ERR for an empty log path, and
     * otherwise the native upload result.
     */
    public static int uploadSdkLog(int ntFlag)
    {
        int ret = VOS_ERR;
        // upload flag 1 means SDK log upload is enabled
        if (1 == getSdkLogUpLoadFlag())
        {
            String logPath = getLogPath();
            String spliter = "/";
            if (logPath.length() != 0)
            {
                // Finds the parent directory: for "/data/app/logs/" the trailing slash at index 14
                // is skipped and the slash at index 9 gives "/data/app/".
                int spliterPosition = logPath.lastIndexOf(spliter);
                if (logPath.length() - 1 == spliterPosition)
                {
                    spliterPosition = logPath.substring(0, spliterPosition).lastIndexOf(spliter);
                }
                // When there is no parent slash, the path itself is used, with a slash added if it
                // has none: "logs" gives "logs/".
                String path = ((-1) == spliterPosition) ? (
                (-1 == logPath.lastIndexOf(spliter)) ? (logPath + spliter) : logPath) :
                logPath.substring(0, spliterPosition + 1);
                ZipUtil.compressFolderToZip(logPath, SDK_LOG_NAME, path);
                // The uploader receives the parent path joined with SDK_LOG_NAME.
                ret = uploadAppLog(path + SDK_LOG_NAME, ntFlag);
            }
        }
        else
        {
            ret = LOG_DISABLE_ERROR;
        }
        return ret;
    }

}
