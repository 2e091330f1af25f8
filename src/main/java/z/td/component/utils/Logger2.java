/*
 * Static logging helpers over android.util.Log and MLog. The error, info, debug, warn and verbose
 * methods all go through logByLevel, which does nothing unless AppConfigs.isSysLog is set and
 * picks the Log call from a one-letter level code. The mlog methods call MLog directly, without
 * that check. The one-argument variants use DEFAULT_TAG. logElapsed keeps a per-tag map of the
 * last call time so it can print the time that passed between calls.
 */
package z.td.component.utils;

import android.util.Log;

import com.huawei.hae.mcloud.bundle.log.MLog;
import com.huawei.it.xinsheng.stub.AppConfigs;

import java.util.HashMap;
import java.util.Map;

import z.td.component.exceptionHelper.LogUtilHelper;

/**
 * 简化Log
 */

public abstract class Logger2 {
    /** Tag of the one-argument calls. */
    private static final String DEFAULT_TAG = "Xinsheng";

    /**
     * 输出逻辑错误
     */
    public static void error(String tag, String logmessage) {
        logByLevel(tag, logmessage, 'e');
    }

    public static void error(String logmessage) {
        error(DEFAULT_TAG, logmessage);
    }

    public static void mlogError(String tag, String logmessage) {
        MLog.e(tag, logmessage);
    }

    /**
     * 输出一般信息
     */
    public static void info(String tag, String logmessage) {
        logByLevel(tag, logmessage, 'i');
    }

    public static void info(String logmessage) {
        info(DEFAULT_TAG, logmessage);
    }

    public static void mlogInfo(String tag, String logmessage) {
        MLog.i(tag, logmessage);
    }

    /**
     * 输出调式信息
     */
    public static void debug(String tag, String logmessage) {
        logByLevel(tag, logmessage, 'd');
    }

    public static void debug(String logmessage) {
        debug(DEFAULT_TAG, logmessage);
    }

    public static void mlogDebug(String tag, String logmessage) {
        MLog.d(tag, logmessage);
    }

    /**
     * 输出警告信息
     */
    public static void warn(String tag, String logmessage) {
        logByLevel(tag, logmessage, 'w');
    }

    public static void mlogWarn(String tag, String logmessage) {
        MLog.w(tag, logmessage);
    }

    /**
     * 输出一般最详细信息
     */
    public static void verbose(String tag, String logmessage) {
        logByLevel(tag, logmessage, 'v');
    }

    public static void logAndReport(String tag, String logmessage) {
        // A blank level falls to the last branch of logByLevel, so this logs at verbose.
        logByLevel(tag, logmessage, ' ');
        // The report does not depend on isSysLog, since that flag is only checked inside
        // logByLevel.
        if (AppConfigPlugTmp.Companion.getDeveloper()) {   //开发者模式下 上报数据
            LogUtilHelper.INSTANCE.EnterInformation(tag, logmessage);
        }
    }

    public static void logByLevel(String tag, String logmessage, char level) {
        if (!AppConfigs.isSysLog) return;
        if (level == 'e') {
            Log.e(tag, logmessage);
        } else if (level == 'w') {
            Log.w(tag, logmessage);
        } else if (level == 'd') {
            Log.d(tag, logmessage);
        } else if (level == 'i') {
            Log.i(tag, logmessage);
        } else {
            Log.v(tag, logmessage);
        }
    }

    public static void logCharSequence(String tag, CharSequence content) {
        infoObject(tag, content);
    }

    public static void infoObject(String tag, Object content) {
        // content must not be null, since toString is called on it.
        logByLevel(tag, content.toString(), 'i');
    }

    public static volatile Map timestamps;

    // 输出消息及距同一tag上次调用的耗时
    public static void logElapsed(String tag, CharSequence message) {
        if (!AppConfigs.isSysLog) return;
        // The map is created lazily on the first call, so it stays null while system logging is
        // off.
        if (timestamps == null) {
            timestamps = new HashMap(0);
        }
        long ts0 = System.currentTimeMillis();
        // On the first call for a tag the stored time equals now, so the elapsed value is 0; calls
        // at 1000 and 1250 ms print 0 and then 250.
        if (timestamps.get(tag) == null) timestamps.put(tag, ts0);
        logCharSequence(tag, message + "  :  " + ts0 + "  :  " + (ts0 - (Long) timestamps.get(tag)));
        // The current time is stored only after printing, so the next call measures from this one.
        timestamps.put(tag, ts0);
    }

    public static void printToStdout(CharSequence s) {
        info("System.out", "" + s);
    }
}
