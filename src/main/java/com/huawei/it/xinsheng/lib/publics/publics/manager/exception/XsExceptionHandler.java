/*
 * Installs a process-wide uncaught-exception handler that, for most crashes, writes the time,
 * message and stack trace to the disk log, adds device info, opens XsExceptionHandlerActivity with
 * that text, then closes all activities. Two cases are filtered first: a TimeoutException on the
 * finalizer watchdog thread only becomes an analytics event, and a DeadSystemException anywhere in
 * the cause chain is only logged; neither leads to exiting. A single shared instance, created on
 * the first setXsExceptionHandler call, keeps the earlier default handler as a fallback.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.exception;

import android.content.Context;
import android.content.Intent;
import android.os.DeadSystemException;
import android.util.Log;

import app.android.ThreadUtils;

import com.huawei.hae.mcloud.bundle.log.XLog;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppPublicsManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.DiskLogUtils;
import com.huawei.it.xinsheng.lib.publics.publics.config.SystemInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.sensors.SensorsHelper;

import java.util.Arrays;
import java.util.concurrent.TimeoutException;

import kotlin.Pair;

import z.td.component.utils.Logger2;
import z.td.component.utils.TimeFormat;

/**
 * 异常处理类（全局异常捕获）
 *
 */
public class XsExceptionHandler implements Thread.UncaughtExceptionHandler {

    public static final String TAG = "XsExceptionHandler";

    /**
     * 类实例
     */
    private static volatile XsExceptionHandler xsExceptionHandler = null;

    /**
     * Set once a crash is being handled and never reset, so any later uncaught exception on any
     * thread returns immediately.
     */
    private boolean handling = false;

    /**
     * 正在处理异常时忽略后续回调
     */
    @Override
    public void uncaughtException(Thread th, Throwable throwable) {
        if (handling)
            return;
        // A watchdog timeout during finalization is reported with device info and then swallowed,
        // leaving the app running and handling still false.
        if (th.getName().equals("FinalizerWatchdogDaemon") && throwable instanceof TimeoutException) {
            String deviceInfo = SystemInfo.getDeviceInfo(context, "");
            SensorsHelper.Companion.event("exception", new Pair<>("sys_info", deviceInfo));
            return;
        }
        Throwable t = throwable;
        // Walks the throwable, its cause, that cause's cause and so on until null, so a
        // DeadSystemException wrapped at any depth also ends handling here.
        while (t != null) {
            if (t instanceof DeadSystemException) {
                XLog.e(TAG, "DeadSystemException: " + t.getMessage());
                XLog.e(TAG, "DeadSystemException: " + Arrays.toString(t.getStackTrace()));
                return;
            }
            t = t.getCause();
        }
        handling = true;
        Logger2.error(TAG, Log.getStackTraceString(throwable));
        // handleException returns false only for a null throwable, so the earlier default handler
        // runs only in that case; otherwise the error screen has been started and this thread
        // waits 3000 ms before exitAllActivity.
        if (!handleException(throwable) && mDefaultHandler != null) {
            // 如果用户没有处理则让系统默认的异常处理器来进行处理
            mDefaultHandler.uncaughtException(th, throwable);
        } else {
            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                Logger2.error(TAG, "uncaughtException2:" + e.getMessage());
            }
        }
        // 退出程序
        AppPublicsManager.get().exitAllActivity();
    }

    /**
     * 使用Context来获取手机设备的信息
     */
    private Context context;
    /**
     * 系统默认的UncaughtException处理类
     */
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    public XsExceptionHandler(Context context) {
        this.context = context;
        // Captured at construction, so it holds whatever default existed before this instance was
        // installed.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();// 获取系统默认的UncaughtException处理器
    }

    /**
     * 自定义错误处理,收集错误信息 发送错误报告等操作均在此完成.
     *
     * @return true:如果处理了该异常信息;否则返回false.
     */
    private boolean handleException(Throwable throwable) {
        if (throwable == null) {
            return false;
        }
        String errorLogSrc = getExceptionInfo(throwable);
        DiskLogUtils.write(errorLogSrc);
        String errorLog = SystemInfo.getDeviceInfo(context, errorLogSrc);
        Logger2.error(TAG, errorLog);
        startErrorProcess(errorLog);
        return true;
    }

    /**
     * 拼接时间、异常信息和堆栈
     */
    private String getExceptionInfo(Throwable e) {
        StringBuilder sb = new StringBuilder();
        // Starts the text with the bracketed TimeFormat value; the message line is skipped when
        // getLocalizedMessage is null.
        sb.append("[").append(TimeFormat.yyyy_MM_dd_HH_mm_ss.toString()).append("]");
        String message = e.getLocalizedMessage();
        if (message != null) {
            sb.append(System.lineSeparator()).append(message);
        }
        sb.append(System.lineSeparator()).append(Log.getStackTraceString(e));
        return sb.toString();
    }

    // 将crashHandler 设置为程序默认的exceptionHandler
    public static void setXsExceptionHandler() {
        // 创建CrashHandler对象
        if (xsExceptionHandler == null) {
            // Double-checked locking on the volatile field creates the instance at most once;
            // later calls skip creation but still reinstall it, and since mDefaultHandler was
            // captured before the first install it never points at this handler itself.
            synchronized (XsExceptionHandler.class) {
                if (xsExceptionHandler == null) {
                    xsExceptionHandler = new XsExceptionHandler(ThreadUtils.getContext());
                }
            }
        }
        Thread.setDefaultUncaughtExceptionHandler(xsExceptionHandler);
    }

    /**
     * 启动异常信息页面
     */
    private void startErrorProcess(String errorLog) {
        Intent intent = new Intent(context, XsExceptionHandlerActivity.class);
        // startActivity from a context that is not an Activity requires FLAG_ACTIVITY_NEW_TASK;
        // the log text travels in the "msg" extra that XsExceptionHandlerActivity reads.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("msg", errorLog);
        context.startActivity(intent);
    }

}
