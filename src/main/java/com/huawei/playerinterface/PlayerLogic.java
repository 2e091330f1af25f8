package com.huawei.playerinterface;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.huawei.playerinterface.parameter.HAGetParam;
import com.huawei.playerinterface.parameter.HASetParam;

import java.util.EnumMap;
import java.util.Map;

/**
 * Common logic of the HA players: properties kept by key, a worker thread that polls the player
 * (updateDonglePlayer) every POLL_INTERVAL ms while an update is needed, and player messages.
 * Message 3 retries start(arg); the other messages go to the event listener.
 */
public abstract class PlayerLogic {
    static final int POLL_INTERVAL = 500;
    private static final int MSG_POLL = 100;
    private static final int MSG_RETRY_START = 3;

    private final Map<HASetParam, Object> properties = new EnumMap<>(HASetParam.class);
    private volatile boolean needUpdateDonglePlayer;
    private HandlerThread thread;
    private Handler handler;
    private IHAPlayer.OnEventListener eventListener;

    public int setProperties(HASetParam key, Object value) {
        properties.put(key, value);
        return 0;
    }

    public Object getProperties(HAGetParam key) {
        try {
            return properties.get(HASetParam.valueOf(key.name()));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public void setOnEventListener(IHAPlayer.OnEventListener listener) {
        eventListener = listener;
    }

    public abstract void start(int msec);

    protected void setNeedUpdateDonglePlayer(boolean need) {
        needUpdateDonglePlayer = need;
    }

    /**
     * Called on the worker thread every POLL_INTERVAL ms while an update is needed.
     */
    protected void updateDonglePlayer() {
    }

    protected synchronized void logicStart() {
        if (thread == null) {
            thread = new HandlerThread("PlayerLogic");
            thread.start();
            handler = new Handler(thread.getLooper(), this::handleMessage);
        }
        handler.removeMessages(MSG_POLL);
        handler.sendEmptyMessage(MSG_POLL);
    }

    protected synchronized void logicRelease() {
        needUpdateDonglePlayer = false;
        if (thread != null) {
            handler.removeCallbacksAndMessages(null);
            thread.quitSafely();
            thread = null;
            handler = null;
        }
    }

    /**
     * Sends message what after delay ms, with arg.
     */
    protected synchronized void handleSendMessage(int what, int delay, int arg) {
        if (handler != null) {
            handler.sendMessageDelayed(handler.obtainMessage(what, arg, 0), delay);
        }
    }

    private boolean handleMessage(Message msg) {
        if (msg.what == MSG_POLL) {
            if (needUpdateDonglePlayer) {
                updateDonglePlayer();
                Handler h = handler;
                if (h != null) {
                    h.sendEmptyMessageDelayed(MSG_POLL, POLL_INTERVAL);
                }
            }
        } else if (msg.what == MSG_RETRY_START) {
            start(msg.arg1);
        } else if (eventListener != null && this instanceof IHAPlayer) {
            eventListener.onEvent((IHAPlayer) this, msg.what, msg.arg1);
        }
        return true;
    }
}
