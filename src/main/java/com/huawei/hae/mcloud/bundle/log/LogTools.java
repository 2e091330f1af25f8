package com.huawei.hae.mcloud.bundle.log;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.hae.mcloud.bundle.log.MLog.DebugLevel;
import com.huawei.mjet.system.AppConfiguration;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Singleton logger. The level and the switches gate each call; file lines are formatted, masked
 * and appended on one background "LOG" thread.
 */
@SuppressLint("SimpleDateFormat")
public class LogTools {
    /**
     * Created eagerly at class load, so getInstance never returns null, but nothing reaches a file
     * until init supplies a Context.
     */
    private static LogTools instance = new LogTools();
    public static final String TAG = "LogTools";
    private Context mContext;
    protected Boolean printConsoleSwitch = Boolean.TRUE;
    protected Boolean writeToFileSwitch = Boolean.TRUE;
    private DebugLevel mDebugLevel = DebugLevel.VERBOSE;
    private volatile CrashHandler mCrashHandler;
    private static Handler sLogHandler;
    private static HandlerThread sLogThread;
    private volatile IWriterLister writerLister;
    private String mParentPath;

    private static StatFs sStatFs;

    static {
        // One handler thread per process serializes all file appends, so lines from different
        // callers never interleave within a file. A failure to start it is only logged.
        try {
            sLogThread = new HandlerThread("LOG");
            sLogThread.start();
            sLogHandler = new Handler(sLogThread.getLooper());
        } catch (Exception e) {
            Log.w(Constants.TAG,"",e);
        }
        // Free space is measured on the external storage root's file system, whatever parent path
        // is set.
        sStatFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
    }


    private static final String TOKEN_REG = "[\\da-f]{8}-([\\da-f]{4}-){3}[\\da-f]{12}";
    private static final String TOKEN_KEY_REG = "token|uuid";
    private static final String MAIL_REG = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
    private static final String COOKIE_KEY_REG = "cookie|session|token|uid";
    private static final String COOKIE_REG = "[A-Za-z0-9]{30}";

    private static final String LATITUDE_LONGITUDE_REGEX = "-?\\b\\d{1,3}\\.\\d{6}\\b";
    private static final String ADDRESS_REGEX = "\\b\\w+,\\s\\w+\\.?\\s\\w+\\.?\\s\\w+\\.?";
    private static final String PHONE_NUMBER_REGEX = "^1[3-9]\\d{9}$";


    /**
     * 隐藏url中的敏感数据
     *
     * @param srcMsg 消息
     * @return 结果
     */
    private static String maskSensitiveData(String srcMsg) {
        // Null or empty input yields "", so the masking steps below never see null. The whole
        // formatted line passes through every pattern, header fields included.
        if (TextUtils.isEmpty(srcMsg)) {
            return "";
        }
        //脱敏url中的cookie,token,uid
        String resultMsg = MaskSensitiveData.hideCellToken( srcMsg);

        //脱敏手机号
        resultMsg = MaskSensitiveData.hideCellphone(resultMsg);
        //脱敏uid
        resultMsg = MaskSensitiveData.hideUidInfo(resultMsg);
        //脱敏经纬度
        resultMsg = resultMsg.replaceAll(LATITUDE_LONGITUDE_REGEX, "***");
        //脱敏邮箱地址
        resultMsg = resultMsg.replaceAll(MAIL_REG, "***");
        //脱敏地址信息
        resultMsg = resultMsg.replaceAll(ADDRESS_REGEX, "***");
        return resultMsg;
    }

    /**
     * Prints a debug-level message with the given tag.</br>
     *
     * @param pMessage Debug-level message.
     **/
    public static void d(String tag, String pMessage) {
        d(tag, pMessage, null);
    }

    /**
     * Writes an error-level message to the device's system log, and writes the
     * message to the Soul log file.</br>
     *
     * @param pMessage Error-level message.
     **/
    public static void e(String tag, String pMessage) {
        e(tag, pMessage, null);
    }

    /**
     * Prints an info-level message with the given tag.</br>
     *
     * @param pMessage Info-level message.
     **/
    public static void i(String tag, String pMessage) {
        i(tag, pMessage, null);
    }

    /**
     * Prints a process-level message with the given tag as an info-level
     * console message.</br>
     *
     * @param pMessage Process-level message.
     **/
    public static void p(String tag, String pMessage) {
        p(tag, pMessage, null);
    }

    /**
     * Prints a verbose-level message with the given tag.</br>
     *
     * @param pMessage Verbose-level message.
     **/
    public static void v(String tag, String pMessage) {
        v(tag, pMessage, null);
    }

    /**
     * Prints a warning-level message with the given tag.</br>
     *
     * @param pMessage Warning-level message.
     **/
    public static void w(String tag, String pMessage) {
        w(tag, pMessage, null);
    }

    /**
     * Prints a debug-level message with the given tag.</br>
     *
     * @param pMessage Debug-level message.
     * @param pThrowable A Throwable object to include in the log file.
     **/
    public static void d(String tag, String pMessage, Throwable pThrowable) {
        // Logged only when the configured level is declared at or after DEBUG in the DebugLevel
        // order (see isSameOrLessThan).
        if (instance.mDebugLevel.isSameOrLessThan(DebugLevel.DEBUG)) {
            String message = LogUtils.dealNull(pMessage);
            if (instance.printConsoleSwitch) {
                if (pThrowable != null) {
                    Log.d(tag, message, pThrowable);
                } else {
                    Log.d(tag, message);
                }
            }

            instance.writeLogToFile(LogType.SYSTEM, "D",tag, message, pThrowable);
        }
    }

    /**
     * Writes an error-level message to the device's system log, and writes the
     * message to the Soul log file.</br>
     *
     * @param pMessage Error-level message.
     * @param pThrowable A Throwable object to include in the log file.
     **/
    public static void e(String tag, String pMessage, Throwable pThrowable) {
        // Error messages skip the level check and go out whenever the matching console or file
        // switch is on.
        String message = LogUtils.dealNull(pMessage);
        if (instance.printConsoleSwitch) {
            if (pThrowable != null) {
                Log.e(tag, message, pThrowable);
            } else {
                Log.e(tag, message);
            }
        }
        instance.writeLogToFile(LogType.SYSTEM, "E",tag, message, pThrowable);
    }

    /**
     * Prints an info-level message with the given tag.</br>
     *
     * @param pMessage Info-level message.
     * @param pThrowable A Throwable object to include in the log file.
     **/
    public static void i(String tag, String pMessage, Throwable pThrowable) {

        if (instance.mDebugLevel.isSameOrLessThan(DebugLevel.INFO)) {
            String message = LogUtils.dealNull(pMessage);
            if (instance.printConsoleSwitch) {
                if (pThrowable != null) {
                    Log.i(tag, message, pThrowable);
                } else {
                    Log.i(tag, message);
                }
            }
            instance.writeLogToFile(LogType.SYSTEM, "I",tag, message, pThrowable);
        }
    }

    /**
     * Prints a process-level message with the given tag as an info-level
     * console message.</br>
     *
     * @param pMessage Process-level message.
     * @param pThrowable A Throwable object to include in the log file.
     **/
    public static void p(String tag, String pMessage, Throwable pThrowable) {

        // Written as "P" to the file but sent to the system log at info priority, since the system
        // log has no process priority.
        if (instance.mDebugLevel.isSameOrLessThan(DebugLevel.PROCESS)) {
            String message = LogUtils.dealNull(pMessage);
            if (instance.printConsoleSwitch) {
                if (pThrowable != null) {
                    Log.i(tag, message, pThrowable);
                } else {
                    Log.i(tag, message);
                }
            }
            instance.writeLogToFile(LogType.SYSTEM, "P",tag, message, pThrowable);
        }
    }

    /**
     * Prints a verbose-level message with the given tag.</br>
     *
     * @param pMessage Verbose-level message.
     * @param pThrowable A Throwable object to include in the log file.
     **/
    public static void v(String tag, String pMessage, Throwable pThrowable) {

        if (instance.mDebugLevel.isSameOrLessThan(DebugLevel.VERBOSE)) {
            String message = LogUtils.dealNull(pMessage);
            if (instance.printConsoleSwitch) {
                if (pThrowable != null) {
                    Log.v(tag, message, pThrowable);
                } else {
                    Log.v(tag, message);
                }
            }
            instance.writeLogToFile(LogType.SYSTEM, "V",tag, message, pThrowable);
        }
    }

    /**
     * Prints a warning-level message with the given tag.</br>
     *
     * @param pMessage Warning-level message.
     * @param pThrowable A Throwable object to include in the log file.
     **/
    public static void w(String tag, String pMessage, Throwable pThrowable) {
        if (instance.mDebugLevel.isSameOrLessThan(DebugLevel.WARNING)) {
            String message = LogUtils.dealNull(pMessage);
            if (instance.printConsoleSwitch) {
                if (pThrowable != null) {
                    Log.w(tag, message, pThrowable);
                } else {
                    Log.w(tag, message);
                }
            }
            instance.writeLogToFile(LogType.SYSTEM,"W", tag, message, pThrowable);
        }
    }

    /**
     * A crash entry: always written to the console as an error and to the file as a CRASH entry,
     * whatever the level. A null thread stands for the calling thread.
     */
    public void printCrashLog(String tag, String pMessage, Thread thread, Throwable pThrowable) {
        String threadName = (thread != null ? thread : Thread.currentThread()).getName();
        String message = "[" + threadName + "] " + LogUtils.dealNull(pMessage);
        if (printConsoleSwitch) {
            Log.e(tag, message, pThrowable);
        }
        writeLogToFile(LogType.CRASH, "C", tag, message, pThrowable);
    }

    /**
     * Error-level entries for callers that log only an exception, with or without a tag.
     */
    public static void e(Throwable pThrowable) {
        e(TAG, "", pThrowable);
    }

    public static void e(String tag, Throwable pThrowable) {
        e(tag, "", pThrowable);
    }

    public static void w(Throwable pThrowable) {
        w(TAG, "", pThrowable);
    }

    private void executeWriteLogTask(LogType pLogType, String pLevel,
                                     String pTag, String pMessage) {

        // The message is dropped, with only a system-log warning, unless more than 50 MiB (50 *
        // 1024 * 1024 = 52,428,800 bytes) are free and init has set a Context.
        if (!isAvailableSpace(50 * 1024 * 1024) || null == mContext) {
            if (null == mContext) {
                Log.w(Constants.TAG, "context is null.please first init");
            } else {
                Log.w(Constants.TAG, "sd space isn't available");
            }

        } else {

            // The target file is resolved now, on the calling thread. A null result (directory or
            // file creation failed) silently drops the message.
            File logFile = getSystemLogFile();
            if (logFile != null) {
                // The oid is read on the calling thread and removed right after posting, so a
                // value from MLog.setOid tags only the next message that reaches the file.
                LogTask logTask = new LogTask(logFile, pLogType, pLevel, pTag,
                        pMessage, OidManager.getInstance().get());
                sLogHandler.post(logTask);
                OidManager.getInstance().remove();
            }
        }
    }

    /**
     *
     * @return byte
     */
    public static long getAvailableSize() {
        // Bytes available to the app, block size times available blocks, e.g. 4096 * 25,600 =
        // 104,857,600 bytes (100 MiB).
        sStatFs.restat(Environment.getExternalStorageDirectory().getPath());
        return sStatFs.getBlockSizeLong() * sStatFs.getAvailableBlocksLong();
    }

    private String getFileName() {

        // Keeps the name stored in preferences while it starts with today's yyyyMMdd. Otherwise it
        // returns a new "yyyyMMdd HHmmss.mlog" name that is neither stored nor created here, so
        // openOrCreateLogFile will create and record a file.
        String logFileName = LogUtils.getLogFileName(mContext);
        if (!LogUtils.isTodayLog(logFileName)) {
            logFileName = getFormativeDateStr(new Date(), "yyyyMMdd HHmmss") + ".mlog";
        }
        return logFileName;
    }

    /**
     *
     * @return LogTools
     */
    public static LogTools getInstance() {
        return instance;
    }

    /**
     * Locked on the instance. Creating a file here logs header lines through
     * LogUtils.getFirstLineInfo on the same thread, which re-enters this lock; that works because
     * the lock is reentrant.
     */
    private synchronized File getSystemLogFile() {

        return LogUtils.openOrCreateLogFile(mContext, getFileName(),mParentPath);
    }

    /**
     * @param pSpace the size of specify
     * @return boolean
     */
    public static boolean isAvailableSpace(long pSpace) {

        // Strictly greater, so exactly pSpace free bytes counts as not available.
        return (getAvailableSize() > pSpace);
    }

    private String processThrowableMessage1(Throwable pThrowable,
                                            String pMessage) {

        String throwableMessage;
        if (pThrowable != null) {
            // The stack trace follows the message after one space, so one entry may span several
            // lines in the file.
            throwableMessage = new StringBuilder(pMessage).append(" ").append(Log.getStackTraceString(pThrowable)).toString();
        } else {

            throwableMessage = pMessage;
        }
        return throwableMessage;

    }

    /**
     *
     * @return Context
     */
    public Context getContext() {

        return mContext;
    }

    /**
     *
     * @return DebugLevel
     */
    public synchronized DebugLevel getDebugLevel() {

        return mDebugLevel;
    }

    public String getFormativeDateStr(final Date date,
                                      final String formatstr) throws IllegalArgumentException,
            NullPointerException {
        // A new formatter per call, because SimpleDateFormat instances are not thread-safe and
        // this runs on both the caller and the log thread.
        SimpleDateFormat format = new SimpleDateFormat(formatstr, Locale.ENGLISH);
        return format.format(date);
    }

    /**
     * @param pContext of soul.
     **/
    public synchronized void init(Context pContext) {

        // Only the first call takes effect; later calls, even with another Context, are ignored.
        // The application context is kept so no Activity is retained. pContext must not be null on
        // that first call.
        if (null == mContext) {
            mContext = pContext.getApplicationContext();
            if (null == mCrashHandler) {
                mCrashHandler = CrashHandler.getInstance();
                mCrashHandler.init();
            }
            // Uses the parent path set so far, so MLog.setParentPath must come before init for the
            // directory to be created there.
            LogUtils.makeSystemLogDir(mContext, mParentPath);
        }
    }

    public File makeSystemLogDir() {
        return LogUtils.makeSystemLogDir(mContext, mParentPath);
    }

    /**
     * Null or empty falls back to the default directory. The value is read on every file write, so
     * a change applies from the next message.
     */
    public void parentPath(String parentPath) {
        mParentPath = parentPath;
    }

    public synchronized void printConsoleOff() {
        if (printConsoleSwitch) {
            // If it is on, turn it off.
            printConsoleSwitch = Boolean.FALSE;
        }
    }

    public synchronized void printConsoleOn() {
        if (!printConsoleSwitch) {
            // If it is off, turn it on.
            printConsoleSwitch = Boolean.TRUE;
        }
    }

    public synchronized void printFileOff() {
        if (writeToFileSwitch) {
            // If it is on, turn it off.
            writeToFileSwitch = Boolean.FALSE;
        }
    }

    public synchronized void printFileOn() {
        if (!writeToFileSwitch) {
            // If it is off, turn it on.
            writeToFileSwitch = Boolean.TRUE;
        }
    }

    /**
     * @param pDebugLevel The debug-level to set.
     */
    public synchronized void setDebugLevel(DebugLevel pDebugLevel) {
        // Rejecting null keeps mDebugLevel non-null, since every log method dereferences it.
        if (null == pDebugLevel) {
            throw new IllegalArgumentException("pDebugLevel must not be null!");
        }

        mDebugLevel = pDebugLevel;
    }

    public void setWriterLister(IWriterLister writerLister) {
        this.writerLister = writerLister;
    }

    /**
     * switch data log
     */
    public void switchLog() {
        // Console output is always turned off. Debug mode 13 limits file output to error and
        // process entries; any other mode writes every level.
        printConsoleOff();
        if (AppConfiguration.getInstance().getDebugMode() == 13) {
            // 控制台不打印，设置为PROCESS级别，文件打印
            setDebugLevel(DebugLevel.PROCESS);
            printFileOn();
        } else {
            setDebugLevel(DebugLevel.VERBOSE);
            printFileOn();
        }
    }

    public synchronized void writeLogToFile(LogType pLogType, String pLevel,
                                            String pTag, String pMessage, Throwable pThrowable) {

        if (writeToFileSwitch) {

            // The listener is notified for every message that passes the file switch, before the
            // space and Context checks that may still drop it.
            if (null != writerLister) {
                writerLister.isWriter();
            }

            executeWriteLogTask(pLogType, pLevel, pTag,
                    processThrowableMessage1(pThrowable, pMessage));

        }
    }



    /**
     * One file line. The thread id and time are taken in the constructor on the calling thread, so
     * they reflect the call, not the moment the handler thread writes.
     */
    public class LogTask implements Runnable {
        private LogType mLogType;
        private String mLogLevel;
        private String mLogTag;
        private String mLogMessage;
        private Date mNowTime;
        private File mLogFile;
        private String mThreadId;
        private String mOid;

        public LogTask(File pLogFile, LogType pLogType, String pLoglevel,
                       String pLogTag, String pMessage, String oid) {
            mLogType = pLogType;
            mLogLevel = pLoglevel;
            mLogTag = pLogTag;
            mLogMessage = pMessage;
            mThreadId = String.valueOf(Thread.currentThread().getId());
            mNowTime = new Date();
            mLogFile = pLogFile;
            mOid = oid;
        }

        /**
         * @param pNowTime  Modification and Headers
         * @return Message
         */
        private String buildSystemMessage(String pNowTime) {

            // Layout: time, level, "t" plus thread id, oid, tag, message, separated by spaces,
            // e.g. "093012.045 W t1 null Net timeout". A missing oid is appended as "null".
            StringBuffer formatSB = new StringBuffer(pNowTime);
            formatSB.append(" ").append(mLogLevel).append(" ").append("t")
                    .append(mThreadId).append(" ").append(mOid).append(" ")
                    .append(mLogTag).append(" ").append(mLogMessage);
            return formatSB.toString();
        }

        private String formatMessage() {

            String nowTime = getFormativeDateStr(mNowTime, "HHmmss.SSS");
            String processedMessage = mLogMessage;
            // Only SYSTEM entries get the header; other types are written as the bare message.
            if (LogType.SYSTEM == mLogType) {

                processedMessage = buildSystemMessage(nowTime);

            }
            return processedMessage;
        }

        @Override
        public void run() {
            String message = formatMessage();
            try {
                // Masking runs here on the log thread, after formatting. A write failure is only
                // logged, so the handler thread keeps running.
                LogUtils.writeLog(mLogFile, maskSensitiveData(message));

            } catch (Exception e) {
                Log.e(Constants.TAG, "", e);
            }
        }

    }


}
