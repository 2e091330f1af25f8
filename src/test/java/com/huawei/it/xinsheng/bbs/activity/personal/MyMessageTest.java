package com.huawei.it.xinsheng.bbs.activity.personal;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.XinshengApp;
import com.huawei.it.xinsheng.app.search.SearchMainActivityTest;
import com.huawei.it.xinsheng.bbs.activity.OldSignedInStartTest;
import com.huawei.it.xinsheng.bbs.bean.TNickListResult;
import com.huawei.it.xinsheng.db.TNickListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The older "my messages": the unread and read messages are listed, and a checked unread one is deleted. */
@RunWith(RobolectricTestRunner.class)
public class MyMessageTest {

    @Test
    public void aCheckedMessageIsDeleted() throws Exception {
        OldSignedInStartTest.freshUserPrefs();
        AppServer app = AppServer.start();
        app.signIn("alice", "alice-pw");
        // The older start keeps the user's uid beside the key, and the identity in use among the masks.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.huawei.user", Context.MODE_PRIVATE)
                .edit().putInt("uid", 10001).commit();
        XinshengApp.getInstance();
        TNickListResult nick = new TNickListResult();
        nick.setMaskId("20001");
        nick.setMaskName("Alice");
        nick.setStatus("1");
        nick.setCredit_score("0");
        nick.setIsTrueName("0");
        nick.setIsPubUser("0");
        TNickListAdapter nicks = new TNickListAdapter(RuntimeEnvironment.getApplication());
        nicks.open();
        nicks.insert(nick);
        nicks.close();
        List<JsonObject> notifications = app.server.forum().oldSocial.notifications;
        List<JsonObject> before = new ArrayList<>(notifications);
        try {
            MyMessageActivity screen = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
            AppServer.await(() -> texts(screen).contains("Unread(2)") && texts(screen).contains("Read(1)"), 10000);
            Fragment unread = screen.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f.getArguments().getInt("type") == 0).findFirst().get();
            ListView list = (ListView) unread.getView();
            assertTrue(SearchMainActivityTest.texts(list).contains("Carol replied to your card"));

            // the title bar's edit button, then the first row (the newest, Carol's reply) and delete
            clickable(screen.getWindow().getDecorView(), R.id.btn_right_two_personal).performClick();
            list.performItemClick(null, 1, 0);
            screen.findViewById(R.id.delete).performClick();
            AppServer.await(() -> texts(screen).contains("Unread(1)"), 10000);
            assertFalse(SearchMainActivityTest.texts(list).contains("Carol replied to your card"));
            assertTrue(notifications.stream().noneMatch(n -> "803".equals(n.get("notifyId").getAsString())));
        } finally {
            // The server is shared by all tests: the deleted notification comes back.
            notifications.clear();
            notifications.addAll(before);
        }
    }

    private static String texts(MyMessageActivity screen) {
        return SearchMainActivityTest.texts(screen.getWindow().getDecorView());
    }

    /** The view of this id that has a click listener (the content layout holds a second one). */
    private static View clickable(View view, int id) {
        if (view.getId() == id && view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = clickable(group.getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
