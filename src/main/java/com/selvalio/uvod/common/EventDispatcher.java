package com.selvalio.uvod.common;

import android.os.Handler;
import android.os.Looper;

/**
 * Delivers player events on the main thread.
 */
public class EventDispatcher {
    private static final EventDispatcher INSTANCE = new EventDispatcher();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static EventDispatcher getInstance() {
        return INSTANCE;
    }

    public void dispatch(Runnable event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            event.run();
        } else {
            mainHandler.post(event);
        }
    }
}
