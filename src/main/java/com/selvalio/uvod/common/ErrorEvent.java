package com.selvalio.uvod.common;

import com.selvalio.uvod.UPlayerStateListener;

/**
 * An error for a UPlayerStateListener, delivered by EventDispatcher.
 */
public class ErrorEvent implements Runnable {
    private final UPlayerStateListener listener;
    private final UPlayerStateListener.Error error;
    private final int extra;
    private final Object value;

    public ErrorEvent(UPlayerStateListener listener, UPlayerStateListener.Error error, int extra, Object value) {
        this.listener = listener;
        this.error = error;
        this.extra = extra;
        this.value = value;
    }

    @Override
    public void run() {
        if (listener != null) {
            listener.onPlayerError(error, extra, value);
        }
    }
}
