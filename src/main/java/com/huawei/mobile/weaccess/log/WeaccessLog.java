/*
 * Sends tagged log calls to one shared SLF4J logger and, once init has run, writes them through
 * Logback to rolling files. init resolves the directory and rebuilds the Logback setup, replacing
 * any appenders configured before. The level set before init is stored and applied to the root
 * logger by the setup, and later changes go straight to the root logger. securityLog masks parts
 * of text that look like emails, long numbers and Chinese names before the text is logged.
 */
package com.huawei.mobile.weaccess.log;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.classic.encoder.PatternLayoutEncoder;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.rolling.RollingFileAppender;
import ch.qos.logback.core.rolling.SizeAndTimeBasedFNATP;
import ch.qos.logback.core.rolling.TimeBasedRollingPolicy;

import java.io.File;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

public class WeaccessLog {
    private static Logger logger = LoggerFactory.getLogger("WeaccessLog");
    private static Level level = Level.INFO;
    private static boolean logInited = false;

    public static void init(String dirPath) {
        // A null or empty dirPath falls back to the external storage root. Either way, logs go
        // into a "WeAccess" subfolder.
        String path = TextUtils.isEmpty(dirPath) ? Environment.getExternalStorageDirectory().getAbsolutePath() : dirPath;
        path = path + File.separator + "WeAccess";
        configureLogbackDirectly(path);
        logInited = true;
    }

    private static void configureLogbackDirectly(String dirPath) {
        String fileName = File.separator;
        LoggerContext context = (LoggerContext) LoggerFactory.getILoggerFactory();   //获取LoggerContext context
        // Resetting the context drops any appenders and levels configured earlier, so calling init
        // again replaces the setup rather than adding to it.
        context.reset();  //LoggerContext context重置

        RollingFileAppender<ILoggingEvent> appender = new RollingFileAppender<>();  //初始化RollingFileAppender
        appender.setAppend(true);  //可追加

        appender.setContext(context);  //appender设置context

        TimeBasedRollingPolicy<ILoggingEvent> timeBasedRollingPolicy = new TimeBasedRollingPolicy<>();
        // %d is the day and %i counts files within that day. A new index starts when a file passes
        // 2048KB, and only 7 periods of history are kept.
        timeBasedRollingPolicy.setFileNamePattern(dirPath + "/" + fileName + "_%d{yyyyMMdd}_%i.log");   //设置文件名
        timeBasedRollingPolicy.setMaxHistory(7);
        timeBasedRollingPolicy.setParent(appender);   //设置父节点是appender
        timeBasedRollingPolicy.setContext(context);  //设置context

        SizeAndTimeBasedFNATP<ILoggingEvent> sizeAndTimeBasedFNATP = new SizeAndTimeBasedFNATP<>();  //设置文件命名
        sizeAndTimeBasedFNATP.setMaxFileSize("2048KB");  //设置文件最大
        sizeAndTimeBasedFNATP.setContext(context);
        sizeAndTimeBasedFNATP.setTimeBasedRollingPolicy(timeBasedRollingPolicy);

        timeBasedRollingPolicy.setTimeBasedFileNamingAndTriggeringPolicy(sizeAndTimeBasedFNATP);
        timeBasedRollingPolicy.start();
        sizeAndTimeBasedFNATP.start();

        appender.setRollingPolicy(timeBasedRollingPolicy);  //appender设置rollingPolicy

        PatternLayoutEncoder encoder = new PatternLayoutEncoder();
        encoder.setPattern("%d{yyyy-MM-dd HH:mm:ss.SSS} [%thread] %-5level %logger{36} - %msg%n");


        encoder.setContext(context);
        encoder.start();
        appender.setEncoder(encoder);  //appender设置encoder

        // The encoder and rolling policy are started above, before the appender starts, because
        // the appender needs both of them.
        appender.start();

        ch.qos.logback.classic.Logger rootLogger = (ch.qos.logback.classic.Logger) LoggerFactory.getLogger(Logger.ROOT_LOGGER_NAME);
        // Applies the level stored by setWeAccessLogLevel, or INFO by default.
        rootLogger.setLevel(level);
        rootLogger.addAppender(appender);
    }

    public static void setWeAccessLogLevel(Level logLevel) {
        if (logInited) {
            ch.qos.logback.classic.Logger rootLogger = (ch.qos.logback.classic.Logger) LoggerFactory.getLogger(Logger.ROOT_LOGGER_NAME);
            rootLogger.setLevel(logLevel);
        }
        // The level is always stored, so a later init picks it up. The root logger changes right
        // away only after init.
        level = logLevel;
    }

    public static void d(String tag, String msg) {
        // The tag becomes an SLF4J marker, not the logger name, so every call logs under
        // "WeaccessLog". At the default INFO level, d calls are filtered out.
        logger.debug(MarkerFactory.getMarker(tag), msg);
    }

    public static void d(String tag, String msg, Throwable t) {
        logger.debug(MarkerFactory.getMarker(tag), msg, t);
    }

    public static void i(String tag, String msg) {
        logger.info(MarkerFactory.getMarker(tag), msg);
    }

    public static void i(String tag, String msg, Throwable t) {
        logger.info(MarkerFactory.getMarker(tag), msg, t);
    }

    public static void w(String tag, String msg) {
        logger.warn(MarkerFactory.getMarker(tag), msg);
    }

    public static void w(String tag, String msg, Throwable t) {
        logger.warn(MarkerFactory.getMarker(tag), msg, t);
    }

    public static void e(String tag, String msg) {
        logger.error(MarkerFactory.getMarker(tag), msg);
    }

    public static void e(String tag, String msg, Throwable t) {
        logger.error(MarkerFactory.getMarker(tag), msg, t);
    }

    /**
     * 日志脱敏
     *
     * @param text 待处理文本
     */
    public static String securityLog(String text) {
        String securityLog;
        try {
            //Email
            text = text.replaceAll("(\\w+)(\\w{3})(@)(\\w{3})(\\w+)", "$1***$3***$5");

            //Number
            text = text.replaceAll("(\\d{3,})(\\d{3})", "$1***");

            //Chinese
            securityLog = text.replaceAll("([\\u4e00-\\u9fa5]+)([\\u4e00-\\u9fa5])", "$1*");

        } catch (Exception e) {
            // A null text throws on the first replaceAll, so null comes back unchanged.
            securityLog = text;
            Log.e("Mail", e.getMessage() + "---------------" + Log.getStackTraceString(e));
        }
        return securityLog;
    }
}
