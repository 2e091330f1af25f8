package com.huawei.it.xinsheng.app.mine;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.app.bbs.BoardListTest;
import com.huawei.it.xinsheng.app.main.MainActivity2;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The mine tab's message badge counts the user's unread notices, a new one too. */
@RunWith(RobolectricTestRunner.class)
public class MineBadgeTest {

    @Test
    public void aNewNoticeIsCountedOnTheMineTabsBadge() throws Exception {
        AppServer server = AppServer.start();
        server.signIn("carol", "carol-pw");
        // someone replies to one of Carol's cards: the server keeps an unread notice for her
        JsonObject notice = new JsonObject();
        notice.addProperty("notifyId", String.valueOf(System.currentTimeMillis()));
        notice.addProperty("userId", "10003");
        notice.addProperty("category", "comment");
        notice.addProperty("type", "forum");
        notice.addProperty("uid", "10002");
        notice.addProperty("info", "Bob replied to your card");
        notice.addProperty("cTime", "2026-12-12 15:00");
        notice.addProperty("app", "forum");
        notice.addProperty("maskId", "20002");
        notice.addProperty("maskName", "Bob");
        notice.addProperty("faceurl", "");
        JsonObject source = new JsonObject();
        source.addProperty("sourceTitle", "Carol's card");
        source.addProperty("content", "Well said.");
        notice.add("source", source);
        List<JsonObject> notices = server.server.forum().oldSocial.notifications;
        notices.add(notice);
        // Carol's unread notices, this one among them (the badge's "0" before its first answer is no count, so
        // the count is read from the server, not from the badge before the notice)
        String unread = String.valueOf(notices.stream().filter(n -> "10003".equals(n.get("userId").getAsString())
            && !(n.has("read") && "1".equals(n.get("read").getAsString()))).count());
        try {
            MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
            View root = main.getWindow().getDecorView();
            BoardListTest.find(root, "Me").performClick();
            AppServer.await(() -> mineTab(main) != null && mineTab(main).getView() != null, 10000);
            TextView badge = mineTab(main).getView().findViewById(R.id.tv_msg_count);
            AppServer.await(() -> badge.getVisibility() == View.VISIBLE && unread.equals(badge.getText().toString()), 10000);
        } finally {
            // the notice is this test's own: other tests list the notices they know
            notices.remove(notice);
        }
    }

    private static XsMineFragment mineTab(MainActivity2 main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof XsMineFragment) {
                return (XsMineFragment) fragment;
            }
        }
        return null;
    }
}
