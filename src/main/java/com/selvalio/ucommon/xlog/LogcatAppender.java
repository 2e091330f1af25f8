/*
 * Writes log calls to Android logcat through android.util.Log, skipping a call when Logger.level
 * exceeds its threshold of 1 for debug, 3 for warn or 4 for error; close and flush do nothing
 * because nothing is buffered here.
 */
package com.selvalio.ucommon.xlog;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

 final class LogcatAppender implements Logger.Appender {
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public final void debug(String tag, String file, String func, int line, int pid, long tid, long mainTid, String msg) {
        if (Logger.level <= 1)
            Log.d(tag, msg);
    }

    @Override
    public final void warn(String tag, String file, String func, int line, int pid, long tid, long mainTid, String msg) {
        if (Logger.level <= 3)
            Log.w(tag, msg);
    }

    @Override
    public final void error(String tag, String file, String func, int line, int pid, long tid, long mainTid, String msg) {
        if (Logger.level <= 4)
            Log.e(tag, msg);
    }

    @Override
    public final void appenderClose() {
    }

    @Override
    public final void appenderFlush(boolean isSync) {

    }
}
