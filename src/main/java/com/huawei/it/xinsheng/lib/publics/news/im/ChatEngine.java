package com.huawei.it.xinsheng.lib.publics.news.im;

import android.app.Service;
import android.content.Intent;

/**
 * The chat side of IMService: takes the ImMessenger commands (connect, disconnect, sign out),
 * keeps whether the chat connection is wanted, and tells the app by the broadcast
 * ACTION_STATE (extra "connected"). Opening the XMPP session itself is left to the messaging
 * SDK that listens for that broadcast.
 */
public class ChatEngine implements ImMessenger.Handler2 {

    public static final String ACTION_STATE = "com.huawei.it.xinsheng.im.state";

    private final Service service;

    private boolean connected;

    public ChatEngine(Service service) {
        this.service = service;
        ImMessenger.getInstance().register(this);
    }

    public boolean isConnected() {
        return connected;
    }

    @Override
    public boolean handle(ImMessenger.ImCommand cmd) {
        switch (cmd.type) {
            case ImMessenger.CMD_CONNECT:
                setConnected(true);
                return true;
            case ImMessenger.CMD_DISCONNECT:
            case ImMessenger.CMD_LOGOUT:
                setConnected(false);
                return true;
            default:
                return false;
        }
    }

    private void setConnected(boolean connected) {
        if (this.connected == connected) {
            return;
        }
        this.connected = connected;
        Intent intent = new Intent(ACTION_STATE);
        intent.setPackage(service.getPackageName());
        intent.putExtra("connected", connected);
        service.sendBroadcast(intent);
    }

    public void release() {
        ImMessenger.getInstance().unregister(this);
    }
}
