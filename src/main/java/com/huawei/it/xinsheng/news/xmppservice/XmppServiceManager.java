package com.huawei.it.xinsheng.news.xmppservice;

import com.huawei.it.xinsheng.lib.publics.news.im.ImMessenger;

import java.util.HashMap;
import java.util.Map;

/**
 * The older version's name for the chat command bus: each request (1 stop, 2 start, 3 send a chat
 * message, 6 sign out) is handed on to the current version's ImMessenger, which carries it to the
 * chat connection.
 */
public final class XmppServiceManager {

    /** One request; params go with it as the command's data. */
    public static class XmppRequest extends ImMessenger.ImCommand {
        public final Map<String, String> params = new HashMap<String, String>();

        public XmppRequest() {
            data = params;
        }
    }

    private static final XmppServiceManager INSTANCE = new XmppServiceManager();

    private XmppServiceManager() {
    }

    public static XmppServiceManager getInstance() {
        return INSTANCE;
    }

    public void sendRequest(XmppRequest request, ImMessenger.Callback callback) {
        ImMessenger.getInstance().send(request, callback);
    }
}
