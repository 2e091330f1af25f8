package com.huawei.it.xinsheng.lib.publics.news.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.main.db.ChatDAO;
import com.huawei.it.xinsheng.news.bean.ChatMsgBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

/**
 * The chat service as the system starts it (IMService, declared): a screen that binds to it gets its chat engine,
 * which takes the service's connect command and connects again when the network comes back; a chat message that the messaging SDK broadcasts is kept unread
 * in the chat history that the chat screen lists, and opening it from its notification starts the chat with the sender and marks it read.
 */
@RunWith(RobolectricTestRunner.class)
public class IMServiceTest {

    /** The kept message from Bob with this content (as the chat screen reads the chat history). */
    private static ChatMsgBean row(String content) {
        for (ChatMsgBean row : new ChatDAO(RuntimeEnvironment.getApplication()).queryMessages("20002", NickInfo.getMaskId(), 0, 100)) {
            if (content.equals(row.Content)) {
                return row;
            }
        }
        return null;
    }

    @Test
    public void aChatMessageIsKeptAndOpened() throws Exception {
        AppServer.start().signIn("alice", "alice-pw");
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<IMService> service = Robolectric.buildService(IMService.class).create().startCommand(0, 1);
        ImBinder binder = (ImBinder) service.get().onBind(new Intent(app, IMService.class));
        ShadowLooper.idleMainLooper();
        assertTrue(binder.getChatEngine().isConnected());
        ImMessenger.ImCommand signOut = new ImMessenger.ImCommand();
        signOut.type = ImMessenger.CMD_LOGOUT;
        ImMessenger.getInstance().send(signOut, null);
        ShadowLooper.idleMainLooper();
        assertFalse(binder.getChatEngine().isConnected());
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));   // the network is back, no "signed in elsewhere" dialog is up
        ShadowLooper.idleMainLooper();
        assertTrue(binder.getChatEngine().isConnected());

        String message = "{\"Content\":\"See you at the north gate\",\"CreateTime\":\"1765800000000\",\"MsgType\":\"text\","
            + "\"myMaskId\":\"" + NickInfo.getMaskId() + "\",\"maskId\":\"20002\",\"maskName\":\"Bob\",\"faceurl\":\"\",\"isTrueName\":\"0\"}";
        app.sendBroadcast(new Intent("com.huawei.it.xinsheng.chatmsg_savadata").setPackage(app.getPackageName())
            .putExtra("message", message));
        ShadowLooper.idleMainLooper();
        assertEquals(0, row("See you at the north gate").status);

        app.sendBroadcast(new Intent("com.huawei.it.xinsheng.chatmsg_skip").setPackage(app.getPackageName())
            .putExtra("message", message));
        ShadowLooper.idleMainLooper();
        Intent chat = shadowOf(app).getNextStartedActivity();
        assertEquals("com.huawei.it.xinsheng.news.activity.ChatActivity", chat.getComponent().getClassName());
        assertEquals("20002", chat.getStringExtra("targetMaskId"));
        assertEquals(1, row("See you at the north gate").status);
        service.destroy();
    }
}
