package com.huawei.it.xinsheng.news.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.app.search.SearchMainActivityTest;
import com.huawei.it.xinsheng.lib.publics.app.login.AutoLoginManager;
import com.huawei.it.xinsheng.lib.publics.news.im.IMService;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.main.db.ChatDAO;
import com.huawei.it.xinsheng.news.NewsHubTest;
import com.huawei.it.xinsheng.news.bean.ChatMsgBean;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import server.ChatServer;

/**
 * Two users on the chat server replacement: the login starts the IM service, whose XMPP session signs Alice in;
 * a text she types in the older chat with Carol reaches Carol's own XMPP client, and Carol's answer is stored by
 * the receiver and listed in the open chat.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatSessionTest {

    @Test
    public void aTextReachesThePartnerAndTheAnswerIsListed() throws Exception {
        AppServer server = AppServer.start();
        ChatServer chat = new ChatServer("production", null);
        Application app = RuntimeEnvironment.getApplication();
        XMPPConnection carol = null;
        ServiceController<IMService> im = null;
        try {
            server.signIn("alice", "alice-pw");
            AutoLoginManager.reqUserInfo("", app);
            AppServer.await(() -> "20001".equals(NickInfo.getMaskId()), 10000);
            Intent[] started = new Intent[1];
            AppServer.await(() -> (started[0] = shadowOf(app).getNextStartedService()) != null
                    && IMService.class.getName().equals(started[0].getComponent().getClassName()), 10000);
            im = Robolectric.buildService(IMService.class, started[0]).create().startCommand(0, 1);
            AppServer.await(() -> chat.logins.stream().anyMatch(l -> l.contains("<username>xinsheng_20001</username>")), 10000);

            ConnectionConfiguration config = new ConnectionConfiguration("127.0.0.1", chat.port());
            config.setSASLAuthenticationEnabled(false);
            config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
            carol = new XMPPConnection(config);
            carol.connect();
            carol.login("xinsheng_20003", "carol-pw", "phone");
            List<Message> atCarol = new CopyOnWriteArrayList<>();
            carol.addPacketListener(p -> atCarol.add((Message) p), new PacketTypeFilter(Message.class));

            FriendListActivity admins = Robolectric.buildActivity(FriendListActivity.class).setup().get();
            AppServer.await(() -> SearchMainActivityTest.texts(admins.getWindow().getDecorView()).contains("Carol"), 10000);
            ListView list = NewsHubTest.listIn(admins.getWindow().getDecorView());
            int row = list.getHeaderViewsCount();
            while (!SearchMainActivityTest.texts(list.getAdapter().getView(row, null, list)).contains("Carol")) {
                row++;
            }
            list.performItemClick(list.getAdapter().getView(row, null, list), row, 0);
            ChatActivity window = Robolectric.buildActivity(ChatActivity.class,
                    AppServer.awaitStarted(ChatActivity.class, 5000)).setup().get();
            window.inputEdit.setText("May I post job ads in Market?");
            window.sendButton.performClick();
            AppServer.await(() -> !atCarol.isEmpty(), 10000);
            assertTrue(atCarol.get(0).getFrom().startsWith("xinsheng_20001@"));
            assertTrue(atCarol.get(0).getBody().contains("May I post job ads in Market?"));

            Message answer = new Message("xinsheng_20001@mchat", Message.Type.chat);
            answer.setBody("{\"Content\":\"Yes, in the jobs board\",\"CreateTime\":\"" + System.currentTimeMillis()
                    + "\",\"MsgType\":\"text\",\"myMaskId\":\"20001\",\"maskId\":\"20003\",\"maskName\":\"Carol\",\"direction\":1}");
            carol.sendPacket(answer);
            AppServer.await(() -> SearchMainActivityTest.texts(window.getWindow().getDecorView()).contains("Yes, in the jobs board"), 10000);
            List<ChatMsgBean> kept = new ChatDAO(app).queryMessages("20003", "20001", 0, 10);   // oldest first
            assertEquals("Yes, in the jobs board", kept.get(kept.size() - 1).Content);
            assertEquals(ChatMsgBean.MSG_DIRECTION.MSGTYPE_RECEIVE, kept.get(kept.size() - 1).direction);
        } finally {
            if (carol != null) {
                carol.disconnect();
            }
            if (im != null) {
                im.destroy();
            }
            chat.stop();
            new ChatDAO(app).deleteMessages("20001", "20003");
        }
    }
}
