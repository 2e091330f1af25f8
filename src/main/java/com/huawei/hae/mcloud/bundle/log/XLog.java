package com.huawei.hae.mcloud.bundle.log;

import android.util.Log;

import com.huawei.it.xinsheng.stub.AppConfigs;
import com.huawei.it.xinsheng.stub.BuildConfig;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * 扩展Android 自带的日志系统
 * <p/>
 * 通过可切换的日志策略控制日志输出到logcat或文件
 */
public class XLog {

    public static final String DEFAULT_TAG = "X_LOG";

    /**
     * 此定义给log输出Level约束
     */
    @Target({ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER, ElementType.LOCAL_VARIABLE,
            ElementType.TYPE_USE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Level {
    }

    /**
     * 默认的{@link LogStrategy}
     * 通过 log文件 来实现
     */
    public static final String STRATEGY_DEFAULT = "default";

    /**
     * 调试状态下的{@link LogStrategy}
     */
    public static final String STRATEGY_DEBUG = "debug";

    /**
     * 静默策略
     */
    public static final String STRATEGY_SILENT = "silent";

    /**
     * This map is public and mutable, so callers can add or replace strategies that setLogStrategy
     * then finds by name.
     */
    public static final Map<String, LogStrategy> sLogStragegyMap = new HashMap<String, LogStrategy>() {
        {
            put(STRATEGY_DEFAULT, new DefaultLogStrategy());
            put(STRATEGY_DEBUG, new DebugLogStrategy());
            put(STRATEGY_SILENT, new SilentLogStrategy());
        }
    };

    /**
     * This must stay below the map declaration. Static fields initialise in textual order, so
     * reading the map earlier would throw NullPointerException.
     */
    private static LogStrategy sLogStrategy = sLogStragegyMap.get(STRATEGY_DEFAULT);

    static
    {
        setLogStrategy(STRATEGY_DEFAULT);
    }
    /**
     * 设置日志策略
     *
     * 取值为{@see XLog#STRATEGY_DEBUG, XLog#STRATEGY_DEFAULT, XLog#STRATEGY_SILENT}，未知名称时使用默认策略
     *
     * @param logStrategyName  策略名称
     *
     */
    public static void setLogStrategy(String logStrategyName) {
        // Unknown or empty names select the default strategy. CustomizeStrategy is not in the map,
        // so it cannot be chosen by name.
        sLogStrategy = Utils.getOrDefault(sLogStragegyMap, logStrategyName, STRATEGY_DEFAULT);
    }

    /**
     * Simple way to debug like an {@link Log} with {@link Log#DEBUG}
     *
     * @param tag       Used to identify the source of a log message.  It usually identifies
     *                  the class or activity where the log call occurs.
     * @param msg       The message you would like logged.
     */
    public static void d(String tag, String msg) {
        execute(Log.DEBUG, tag, msg, null);
    }

    /**
     * Simple way to debug like an {@link Log} with {@link Log#ERROR}
     *
     * @param tag       Used to identify the source of a log message.  It usually identifies
     *                  the class or activity where the log call occurs.
     * @param msg       The message you would like logged.
     */
    public static void e(String tag, String msg) {
        execute(Log.ERROR, tag, msg, null);
    }

    /**
     * Simple way to debug like an {@link Log} with {@link Log#ERROR} and outputs the stackTrace to the log buffer
     *
     * @param tag       Used to identify the source of a log message.  It usually identifies
     *                  the class or activity where the log call occurs.
     * @param msg       The message you would like logged.
     * @param er        An exception to log
     */
    public static void e(String tag, String msg, Throwable er) {
        execute(Log.ERROR, tag, msg, er);
    }

    /**
     * Simple way to debug like an {@link Log} with {@link Log#INFO}
     *
     * @param tag       Used to identify the source of a log message.  It usually identifies
     *                  the class or activity where the log call occurs.
     * @param msg       The message you would like logged.
     */
    public static void i(String tag, String msg) {
        execute(Log.INFO, tag, msg, null);
    }

    /**
     * Simple way to debug like an {@link Log} with {@link Log#VERBOSE}
     *
     * @param tag       Used to identify the source of a log message.  It usually identifies
     *                  the class or activity where the log call occurs.
     * @param msg       The message you would like logged.
     */
    public static void v(String tag, String msg) {
        execute(Log.VERBOSE, tag, msg, null);
    }

    /**
     * Simple way to debug like an {@link Log} with {@link Log#WARN}
     *
     * @param tag       Used to identify the source of a log message.  It usually identifies
     *                  the class or activity where the log call occurs.
     * @param msg       The message you would like logged.
     */
    public static void w(String tag, String msg) {
        execute(Log.WARN, tag, msg, null);
    }

    /**
     * Simple way to debug like an {@link Log} with {@link Log}
     *
     * @param level     The priority {@see Log}
     * @param tag       Used to identify the source of a log message.  It usually identifies
     *                  the class or activity where the log call occurs.
     * @param msg       The message you would like logged.
     * @param er        An exception to log
     */
    public static void execute(@Level int level, String tag, String msg, Throwable er) {

        // Logcat is checked first. The stack trace is appended only to the logcat copy; the file
        // check and file output receive the original msg.
        boolean isOutputToLogcat = sLogStrategy.isOutputToLogcat(level, tag, msg);

        if (isOutputToLogcat) {
            // log output to logcat
            String logcatMsg = msg;
            if (er != null) {
                logcatMsg += "\n" + Log.getStackTraceString(er);
            }
            Log.println(level, tag, logcatMsg);
        }

        // Each destination is decided independently, so a message may go to both, one, or neither.
        boolean isOutputToFile = sLogStrategy.isOutputToFile(level, tag, msg);

        if (isOutputToFile) {
            // log output to file
            outputFile(level, tag, msg, er);
        }
    }

    public static void outputFile(@Level int level, String tag, String msg, Throwable er) {

        // log output to file
        switch (level) {
            case Log.VERBOSE: {
                MLog.v(tag, msg);
                break;
            }
            case Log.DEBUG: {
                MLog.d(tag, msg);
                break;
            }
            case Log.INFO: {
                MLog.i(tag, msg);
                break;
            }
            case Log.WARN: {
                MLog.w(tag, msg);
                break;
            }
            case Log.ERROR: {
                MLog.e(tag, msg, er);
                break;
            }
            // ASSERT is written to the file at error level.
            case Log.ASSERT: {
                MLog.e(tag, msg, er);
                break;
            }
            default: {
                // Levels outside VERBOSE..ASSERT are never written to file; only this logcat line
                // appears.
                Log.e(tag, "Output Log to File, but got a unknown tag: " + tag);
                break;
            }
        }
    }

    /**
     * log output strategy
     *
     */
    public interface LogStrategy {
        boolean isOutputToLogcat(@Level int level, String tag, String msg);

        boolean isOutputToFile(@Level int level, String tag, String msg);
    }

    /**
     * 日志同时输出到logcat和文件
     *
     */
    public static class DebugLogStrategy implements LogStrategy {

        @Override
        public boolean isOutputToLogcat(int level, String tag, String msg) {
            // log will output to logcat
            return true;
        }

        /**
         * 调试状态下写入磁盘
         *
         */
        @Override
        public boolean isOutputToFile(int level, String tag, String msg) {
            return true;
        }
    }

    /**
     * 默认策略：调试构建输出到logcat，否则DEBUG及以上级别写入文件
     *
     */
    public static class DefaultLogStrategy implements LogStrategy {

        /**
         * The private constructor limits instances to XLog itself.
         */
        private DefaultLogStrategy() {
        }

        @Override
        public boolean isOutputToLogcat(@Level int level, String tag, String msg) {
            // just in debug build type, the log can print to logcat
            return AppConfigs.isDebug();
        }

        @Override
        public boolean isOutputToFile(@Level int level, String tag, String msg) {
            // in non-debug build type, logs of DEBUG level and above print to log file
            return AppConfigs.isDebug() ? false : level
                    - Log.DEBUG >= 0;
        }
    }

    /**
     * 仅将配置的tag对应的log输出到logcat
     *
     */
    public static class CustomizeStrategy implements LogStrategy {
        @Override
        public boolean isOutputToLogcat(@Level int level, String tag, String msg) {
            // The tag must exactly match an entry in BuildConfig.logTag, and the comparison is
            // case-sensitive.
            if (Arrays.asList(BuildConfig.logTag).contains(tag)) {
                return true;
            } else {
                return false;
            }
        }

        @Override
        public boolean isOutputToFile(@Level int level, String tag, String msg) {
            // This strategy never writes to file, whatever the tag.
            return false;
        }
    }

    /**
     * 静默策略
     */
    public static class SilentLogStrategy implements LogStrategy {
        @Override
        public boolean isOutputToLogcat(@Level int level, String tag, String msg) {
            return false;
        }

        @Override
        public boolean isOutputToFile(@Level int level, String tag, String msg) {
            return false;
        }
    }

}
