package com.huawei.it.xinsheng.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.app.search.SearchMainActivityTest;
import com.huawei.it.xinsheng.lib.publics.app.login.AutoLoginManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.main.db.ChatDAO;
import com.huawei.it.xinsheng.news.activity.AddServiceActivity;
import com.huawei.it.xinsheng.news.activity.ChatActivity;
import com.huawei.it.xinsheng.news.activity.FriendListActivity;
import com.huawei.it.xinsheng.news.bean.ChatMsgBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The older messages hub, as the user's own space news opens it: it lists each chat with its newest message and
 * the unread count, opens a chat, and its title bar opens the contacts and the service accounts.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsHubTest {

    private static ChatMsgBean received(String content, long time) {
        ChatMsgBean bean = new ChatMsgBean();
        bean.Content = content;
        bean.CreateTime = String.valueOf(time);
        bean.MsgType = "text";
        bean.myMaskId = "20001";
        bean.maskId = "20002";
        bean.maskName = "Bob";
        bean.faceurl = "";
        bean.direction = ChatMsgBean.MSG_DIRECTION.MSGTYPE_RECEIVE;
        bean.status = ChatMsgBean.MSG_READSTATUS.MSGSTATUS_UNREAD;
        bean.isTrueName = "0";
        return bean;
    }

    /** The first list on the screen. */
    public static ListView listIn(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = listIn(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    @Test
    public void theHubListsTheChatsAndOpensThem() throws Exception {
        AppServer.start().signIn("alice", "alice-pw");
        Application app = RuntimeEnvironment.getApplication();
        AutoLoginManager.reqUserInfo("", app);
        AppServer.await(() -> "20001".equals(NickInfo.getMaskId()), 10000);
        ChatDAO chats = new ChatDAO(app);
        try {
            chats.insertMessage(received("Are you at the office?", 1765800000000L));
            chats.insertMessage(received("Lunch at noon then", 1765800060000L));

            // the user's own space news, from a screen of the app
            ActivitySkipUtils.spaceNewsSkip(Robolectric.buildActivity(Activity.class).setup().get(), "");
            Intent intent = AppServer.awaitStarted(NewsActivity.class, 5000);
            NewsActivity hub = Robolectric.buildActivity(NewsActivity.class, intent).setup().get();
            String shown = SearchMainActivityTest.texts(hub.getWindow().getDecorView());
            assertTrue(shown, shown.contains("Lunch at noon then") && shown.contains("Bob"));
            assertFalse(shown.contains("Are you at the office?"));
            assertTrue(shown.contains("\n2\n"));   // both unread

            ListView list = listIn(hub.getWindow().getDecorView());
            list.performItemClick(list.getAdapter().getView(list.getHeaderViewsCount(), null, list),
                    list.getHeaderViewsCount(), 0);
            Intent chat = AppServer.awaitStarted(ChatActivity.class, 5000);
            assertEquals("20002", chat.getStringExtra("targetMaskId"));
            assertEquals("Bob", chat.getStringExtra("maskName"));

            hub.findViewById(R.id.btn_right).performClick();
            AppServer.awaitStarted(FriendListActivity.class, 5000);
            hub.findViewById(R.id.btn_right_two).performClick();
            AppServer.awaitStarted(AddServiceActivity.class, 5000);
        } finally {
            chats.deleteMessages("20001", "20002");
        }
    }
}
