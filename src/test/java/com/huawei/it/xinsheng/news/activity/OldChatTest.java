package com.huawei.it.xinsheng.news.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.app.search.SearchMainActivityTest;
import com.huawei.it.xinsheng.lib.publics.app.login.AutoLoginManager;
import com.huawei.it.xinsheng.lib.publics.news.im.ImMessenger;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.main.db.ChatDAO;
import com.huawei.it.xinsheng.main.gallery.PhotoBean;
import com.huawei.it.xinsheng.news.NewsHubTest;
import com.huawei.it.xinsheng.news.bean.ChatMsgBean;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The older one-to-one chat, from the administrators' list that the messages hub opens: the chat shows the message
 * the administrator sent (kept as it came by broadcast), and a text sent to her shows, is kept in the chat history and
 * is handed to the chat connection addressed to her, as is a picture, uploaded; the chat's details show the partner's space
 * head, and following the partner there hides the follow button.
 */
@RunWith(RobolectricTestRunner.class)
public class OldChatTest {

    @Test
    public void aTextIsSentAndThePartnerFollowedFromTheChatDetails() throws Exception {
        AppServer server = AppServer.start();
        String token = server.signIn("alice", "alice-pw");
        Application app = RuntimeEnvironment.getApplication();
        AutoLoginManager.reqUserInfo("", app);
        AppServer.await(() -> "20001".equals(NickInfo.getMaskId()), 10000);
        try {
            // a message from Carol, as the messaging SDK hands it to the app
            app.sendBroadcast(new Intent("com.huawei.it.xinsheng.chatmsg_savadata").setPackage(app.getPackageName())
                    .putExtra("message", "{\"Content\":\"Welcome to the forum\",\"CreateTime\":\"1765800000000\",\"MsgType\":\"text\","
                            + "\"myMaskId\":\"20001\",\"maskId\":\"20003\",\"maskName\":\"Carol\",\"direction\":1}"));
            FriendListActivity admins = Robolectric.buildActivity(FriendListActivity.class).setup().get();
            AppServer.await(() -> SearchMainActivityTest.texts(admins.getWindow().getDecorView()).contains("Carol"), 10000);
            ListView list = NewsHubTest.listIn(admins.getWindow().getDecorView());
            int row = list.getHeaderViewsCount();
            list.performItemClick(list.getAdapter().getView(row, null, list), row, 0);
            Intent intent = AppServer.awaitStarted(ChatActivity.class, 5000);
            assertEquals("20003", intent.getStringExtra("targetMaskId"));

            ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
            AppServer.await(() -> SearchMainActivityTest.texts(chat.getWindow().getDecorView()).contains("Welcome to the forum"), 10000);
            // the chat connection (the messaging SDK's) takes the copy for the partner
            List<ImMessenger.ImCommand> handedOn = new ArrayList<>();
            ImMessenger.Handler2 connection = cmd -> cmd.type == 3 && handedOn.add(cmd);
            ImMessenger.getInstance().register(connection);
            chat.inputEdit.setText("May I post job ads in Market?");
            chat.sendButton.performClick();
            AppServer.await(() -> chat.flagText.getVisibility() == View.GONE && !handedOn.isEmpty()
                    && SearchMainActivityTest.texts(chat.getWindow().getDecorView()).contains("May I post job ads in Market?"), 10000);
            Map<?, ?> request = (Map<?, ?>) handedOn.get(0).data;
            assertEquals("xinsheng_20003", request.get("w3Name"));
            assertTrue(request.get("message").toString().contains("\"myMaskId\":\"20003\""));

            // a picture from the gallery is uploaded (attach/uploadAttach) and its address goes to the partner
            File photo = new File(app.getCacheDir(), "gate.png");
            try (FileOutputStream out = new FileOutputStream(photo)) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            ArrayList<PhotoBean> picked = new ArrayList<>();
            picked.add(new PhotoBean(photo.getPath()));
            chat.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("imagePaths", picked));
            AppServer.await(() -> handedOn.size() == 2, 10000);
            ImMessenger.getInstance().unregister(connection);
            ChatMsgBean toPartner = JSON.parseObject(((Map<?, ?>) handedOn.get(1).data).get("message").toString(), ChatMsgBean.class);
            assertEquals("image", toPartner.MsgType);
            String address = JSON.parseObject(toPartner.PicLink).getString("url");
            assertEquals(photo.length(), server.server.forum().features.file(address.substring(address.indexOf("files/") + 6)).length);

            List<ChatMsgBean> kept = new ChatDAO(app).queryMessages("20003", "20001", 0, 10);   // oldest first
            assertEquals(3, kept.size());
            assertEquals("May I post job ads in Market?", kept.get(1).Content);
            assertEquals(ChatMsgBean.MSG_DIRECTION.MSGTYPE_SEND, kept.get(1).direction);
            assertEquals(photo.getPath(), kept.get(2).PicLink);

            chat.findViewById(R.id.btn_right_two).performClick();
            Intent details = AppServer.awaitStarted(ChatDetailActivity.class, 5000);
            ChatDetailActivity detail = Robolectric.buildActivity(ChatDetailActivity.class, details).setup().get();
            AppServer.await(() -> "Carol".equals(detail.titleView11.getText().toString()), 10000);
            View follow = detail.findViewById(R.id.bt_news_follow);
            assertEquals(View.VISIBLE, follow.getVisibility());
            follow.performClick();
            AppServer.await(() -> follow.getVisibility() == View.GONE, 10000);
            assertTrue(server.call("index.php?app=mobile&mod=notify&act=spaceHead&maskId=20003", null, token)
                    .getJSONObject("result").getString("isfollow").equals("2"));
        } finally {
            new ChatDAO(app).deleteMessages("20001", "20003");
            server.call("xsperson/app/user/v1/individual/mask/unfollow", "maskId=20003", token);
        }
    }
}
