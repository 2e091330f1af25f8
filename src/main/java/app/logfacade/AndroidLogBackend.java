package app.logfacade;

import android.util.Log;

/**
 * LogBackend that writes to logcat.
 */
public class AndroidLogBackend implements LogBackend {

    @Override
    public int d(String tag, String message) {
        return Log.d(tag, message);
    }

    @Override
    public int i(String tag, String message) {
        return Log.i(tag, message);
    }
}
