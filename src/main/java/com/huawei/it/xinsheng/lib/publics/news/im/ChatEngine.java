package com.huawei.it.xinsheng.lib.publics.news.im;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.huawei.it.mchat.smack.XmppConnectionEnv;
import com.huawei.it.mchat.smack.XmppConnectionFactory;
import com.huawei.it.mchat.smack.XmppConnectionServiceImpl;
import com.huawei.it.mchat.smack.listener.XmppConnectionListener;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;

/**
 * The chat side of IMService: takes the ImMessenger commands (connect, disconnect, sign out, send), keeps the
 * user's XMPP session (mChat, as "xinsheng_" + the mask in use) and tells the app by the broadcast ACTION_STATE
 * (extra "connected"). A type-3 command's "message" goes to its "w3Name" as a one-to-one message (once logged
 * in); each message that comes in is handed on as "com.huawei.it.xinsheng.chatmsg_savadata" (extra "message"),
 * which the ImBroadcastReceivers store.
 */
public class ChatEngine implements ImMessenger.Handler2, XmppConnectionListener, PacketListener {

    public static final String ACTION_STATE = "com.huawei.it.xinsheng.im.state";

    private final Service service;

    private final Handler main = new Handler(Looper.getMainLooper());

    private boolean connected;

    /** Texts sent before the session logged in; they go after the login. */
    private final List<Map<?, ?>> waiting = new CopyOnWriteArrayList<Map<?, ?>>();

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
            case ImMessenger.CMD_LOGOUT:
                waiting.clear();
                // falls through
            case ImMessenger.CMD_DISCONNECT:
                setConnected(false);
                return true;
            case ImMessenger.CMD_SEND:
                return send((Map<?, ?>) cmd.data);
            default:
                return false;
        }
    }

    private void setConnected(boolean connected) {
        if (this.connected == connected) {
            return;
        }
        this.connected = connected;
        XmppConnectionFactory factory = XmppConnectionFactory.getInstance(service);
        if (connected) {
            factory.buildService("xinsheng_" + NickInfo.getMaskId(), UserInfo.getUserKey(), "android",
                    XmppConnectionEnv.prod);
            factory.getService().addListener(this);
            ((XmppConnectionServiceImpl) factory.getService()).startXmppConnectionTask(0, false);
        } else if (factory.getService() != null) {
            factory.getService().disconnect();
        }
        Intent intent = new Intent(ACTION_STATE);
        intent.setPackage(service.getPackageName());
        intent.putExtra("connected", connected);
        service.sendBroadcast(intent);
    }

    private boolean send(Map<?, ?> params) {
        XMPPConnection con = connected
                ? ((XmppConnectionServiceImpl) XmppConnectionFactory.getInstance(service).getService()).getExsitXmppConnection()
                : null;
        if (con == null || !con.isAuthenticated()) {
            waiting.add(params);
            return false;
        }
        Message message = new Message(params.get("w3Name") + "@" + con.getServiceName(), Message.Type.chat);
        message.setBody(String.valueOf(params.get("message")));
        con.sendPacket(message);
        return true;
    }

    @Override
    public void processPacket(Packet packet) {
        String body = ((Message) packet).getBody();
        if (body == null) {
            return;
        }
        final Intent intent = new Intent("com.huawei.it.xinsheng.chatmsg_savadata");
        intent.setPackage(service.getPackageName());
        intent.putExtra("message", body);
        main.post(new Runnable() {
            @Override
            public void run() {
                service.sendBroadcast(intent);
            }
        });
    }

    @Override
    public void beforeLogin() {
    }

    @Override
    public void afterLogin() {
        try {
            XmppConnectionFactory.getInstance(service).getService().getXmppConnection()
                    .addPacketListener(this, new PacketTypeFilter(Message.class));
            for (Map<?, ?> params : waiting) {
                waiting.remove(params);
                send(params);
            }
        } catch (XMPPException e) {
            // not connected: the next login adds it
        }
    }

    @Override
    public void connectionClosed() {
    }

    public void release() {
        ImMessenger.getInstance().unregister(this);
    }
}
