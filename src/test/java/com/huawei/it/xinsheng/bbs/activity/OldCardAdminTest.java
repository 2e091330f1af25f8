package com.huawei.it.xinsheng.bbs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.app.bbs.BoardListTest;
import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.app.search.SearchMainActivityTest;
import com.huawei.it.xinsheng.bbs.activity.answer.AnswerDetailActivity;
import com.huawei.it.xinsheng.bbs.activity.module.CardDetailActivity;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.xscomponent.widget.bottom.XSBottomView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** A moderator's switches on the older thread and question screens, kept by the server. */
@RunWith(RobolectricTestRunner.class)
public class OldCardAdminTest {
    private AppServer app;

    @Before
    public void signInAModerator() throws Exception {
        app = AppServer.start();
        app.signIn("carol", "carol-pw");
        UserInfo.setAdmin(true);
    }

    @After
    public void signOut() {
        UserInfo.setAdmin(false);
    }

    private JsonObject post(String tid) {
        return app.server.forum().posts.stream().filter(p -> p.get("id").getAsString().equals(tid)).findFirst().get();
    }

    private JSONObject card(String tid) throws Exception {
        return app.call("index.php?app=mobile&mod=forum&act=detail&tid=" + tid + "&uid=10003&userKey=carol_1", null, null);
    }

    private static String shown(android.app.Activity screen) {
        ShadowLooper.idleMainLooper();
        return SearchMainActivityTest.texts(screen.getWindow().getDecorView());
    }

    @Test
    public void lockingHidingFromGuestsAndForbiddingSharingAThread() throws Exception {
        JsonObject post = post("5003");
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), CardDetailActivity.class).putExtra("card_tid", "5003");
            CardDetailActivity screen = Robolectric.buildActivity(CardDetailActivity.class, intent).setup().get();
            AppServer.await(() -> shown(screen).contains("Notes from the cloud meetup"), 10000);
            View admin = ((XSBottomView) screen.findViewById(R.id.view_bottom)).getPoputWindow().getContentView();

            admin.findViewById(R.id.lly_admin_lock).performClick();
            AppServer.await(() -> "1".equals(post.has("islock") ? post.get("islock").getAsString() : ""), 10000);
            admin.findViewById(R.id.lly_admin_guest).performClick();
            AppServer.await(() -> "1".equals(post.has("hide") ? post.get("hide").getAsString() : ""), 10000);
            admin.findViewById(R.id.lly_admin_share).performClick();
            AppServer.await(() -> "0".equals(post.has("is_share") ? post.get("is_share").getAsString() : ""), 10000);
            JSONObject card = card("5003");
            assertEquals("1", card.getString("islock"));
            assertEquals("1", card.getString("hide"));
            assertEquals("0", card.getString("is_share"));
        } finally {
            post.remove("islock");
            post.remove("hide");
            post.remove("is_share");
        }
    }

    @Test
    public void aModeratorVerifiesAPictureOfAQuestion() throws Exception {
        JsonObject post = post("5007");
        String content = post.get("content").getAsString();
        post.addProperty("content", content + "[img::::" + app.server.baseUrl() + "files/phone.png::::100*80::::attachId=9901::::status=0::::]");
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnswerDetailActivity.class).putExtra("card_tid", "5007");
            AnswerDetailActivity screen = Robolectric.buildActivity(AnswerDetailActivity.class, intent).setup().get();
            String verify = "\u5ba1\u6838\u9644\u4ef6";
            AppServer.await(() -> shown(screen).contains(verify), 10000);
            BoardListTest.labelled(screen.getWindow().getDecorView(), verify).performClick();
            AppServer.await(() -> post.get("content").getAsString().contains("attachId=9901::::status=1::::]"), 10000);
            assertTrue(card("5007").getJSONArray("topic").getJSONObject(0).getString("content").contains("attachId=9901::::status=1"));
        } finally {
            post.addProperty("content", content);
        }
    }
}
