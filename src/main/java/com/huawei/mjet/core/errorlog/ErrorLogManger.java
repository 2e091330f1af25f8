package com.huawei.mjet.core.errorlog;

import android.content.Context;

import com.huawei.mjet.request.MPHttpRequest;
import com.huawei.mjet.request.receiver.MPHttpResult;
import com.huawei.mjet.utility.LogTools;
import com.huawei.mjet.utility.ServiceUrl;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Keeps crash logs: an uncaught exception is written to files/mjet_crash/ before the previous
 * handler runs. sendCrashLog posts each kept log to the crash log servlet and deletes those that
 * arrived; startSendErrorLog does so every hour until stopSendErrorLog.
 */
public final class ErrorLogManger {
    private static final String LOG_TAG = "ErrorLogManger";
    private static final long PERIOD_MINUTES = 60;
    private static final ErrorLogManger INSTANCE = new ErrorLogManger();

    private Context context;
    private ScheduledExecutorService scheduler;
    private ScheduledFuture<?> periodic;

    private ErrorLogManger() {
    }

    public static ErrorLogManger getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        if (this.context != null) {
            return;
        }
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                writeCrash(thread, ex);
                if (previous != null) {
                    previous.uncaughtException(thread, ex);
                }
            }
        });
    }

    File getCrashDir() {
        return new File(context.getFilesDir(), "mjet_crash");
    }

    void writeCrash(Thread thread, Throwable ex) {
        File dir = getCrashDir();
        dir.mkdirs();
        PrintWriter out = null;
        try {
            out = new PrintWriter(new FileWriter(new File(dir, System.currentTimeMillis() + ".log")));
            out.println("thread: " + thread.getName());
            ex.printStackTrace(out);
        } catch (IOException e) {
            LogTools.e(LOG_TAG, "cannot write crash log", e);
        } finally {
            if (out != null) {
                out.close();
            }
        }
    }

    /** Posts the kept crash logs in the background. */
    public void sendCrashLog() {
        if (context == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                uploadCrashLogs();
            }
        }, LOG_TAG).start();
    }

    /** Posts each kept crash log; returns how many arrived (and were deleted). */
    public synchronized int uploadCrashLogs() {
        File[] logs = context == null ? null : getCrashDir().listFiles();
        int sent = 0;
        if (logs == null) {
            return sent;
        }
        for (File log : logs) {
            try {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("fileName", log.getName());
                params.put("log", read(log));
                MPHttpResult result = MPHttpRequest.requestPost(context, ServiceUrl.getCrashLogUrl(context), params, null);
                if (result != null && result.getResponseCode() == 200 && log.delete()) {
                    sent++;
                }
            } catch (IOException e) {
                LogTools.e(LOG_TAG, "cannot read " + log, e);
            }
        }
        return sent;
    }

    public synchronized void startSendErrorLog() {
        if (periodic != null || context == null) {
            return;
        }
        if (scheduler == null) {
            scheduler = Executors.newSingleThreadScheduledExecutor();
        }
        periodic = scheduler.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                uploadCrashLogs();
            }
        }, PERIOD_MINUTES, PERIOD_MINUTES, TimeUnit.MINUTES);
    }

    public synchronized void stopSendErrorLog() {
        if (periodic != null) {
            periodic.cancel(false);
            periodic = null;
        }
    }

    private static String read(File file) throws IOException {
        FileInputStream in = new FileInputStream(file);
        try {
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            int n;
            while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) {
                off += n;
            }
            return new String(data, 0, off, "UTF-8");
        } finally {
            in.close();
        }
    }
}
