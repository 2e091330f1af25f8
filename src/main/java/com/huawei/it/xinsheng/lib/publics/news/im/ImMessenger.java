package com.huawei.it.xinsheng.lib.publics.news.im;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Carries commands to the chat connection (ChatEngine) from the screens, the receivers and the
 * service, on the main thread. Command types: 1 disconnect, 2 connect, 3 send a chat message, 6 sign out.
 * Each command sent while no engine is there is kept until one registers.
 */
public final class ImMessenger {

    public static final int CMD_DISCONNECT = 1;
    public static final int CMD_CONNECT = 2;
    public static final int CMD_SEND = 3;
    public static final int CMD_LOGOUT = 6;

    /** One command. */
    public static class ImCommand {
        public int type;
        public Object data;
    }

    /** Told whether a command was carried out. */
    public interface Callback {
        void onResult(ImCommand cmd, boolean done);
    }

    /** Carries out commands. */
    public interface Handler2 {
        boolean handle(ImCommand cmd);
    }

    private static final ImMessenger INSTANCE = new ImMessenger();

    private final Handler main = new Handler(Looper.getMainLooper());

    private final List<Handler2> handlers = new CopyOnWriteArrayList<>();

    private final List<ImCommand> pending = new CopyOnWriteArrayList<>();

    private ImMessenger() {
    }

    public static ImMessenger getInstance() {
        return INSTANCE;
    }

    public void register(Handler2 handler) {
        handlers.add(handler);
        for (ImCommand cmd : pending) {
            send(cmd, null);
        }
        pending.clear();
    }

    public void unregister(Handler2 handler) {
        handlers.remove(handler);
    }

    public void send(final ImCommand cmd, final Callback callback) {
        main.post(new Runnable() {
            @Override
            public void run() {
                boolean done = false;
                if (handlers.isEmpty()) {
                    pending.add(cmd);
                } else {
                    for (Handler2 handler : handlers) {
                        done |= handler.handle(cmd);
                    }
                }
                if (callback != null) {
                    callback.onResult(cmd, done);
                }
            }
        });
    }
}
