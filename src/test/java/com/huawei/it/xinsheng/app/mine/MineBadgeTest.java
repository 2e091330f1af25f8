package com.huawei.it.xinsheng.app.mine;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.app.bbs.BoardListTest;
import com.huawei.it.xinsheng.app.main.MainActivity2;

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
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        View root = main.getWindow().getDecorView();
        BoardListTest.find(root, "Me").performClick();
        AppServer.await(() -> mineTab(main) != null && mineTab(main).getView() != null, 10000);
        XsMineFragment mine = mineTab(main);
        TextView badge = mine.getView().findViewById(R.id.tv_msg_count);
        AppServer.await(() -> badge.getText().length() > 0, 10000);
        int before = badge.getVisibility() == View.VISIBLE ? Integer.parseInt(badge.getText().toString()) : 0;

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
        server.server.forum().oldSocial.notifications.add(notice);
        try {
            mine.onResume();   // back on the tab, it asks for the counts again
            AppServer.await(() -> badge.getVisibility() == View.VISIBLE && String.valueOf(before + 1).equals(badge.getText().toString()), 10000);
            assertEquals(String.valueOf(before + 1), badge.getText().toString());
        } finally {
            // the notice is this test's own: other tests list the notices they know
            server.server.forum().oldSocial.notifications.remove(notice);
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
