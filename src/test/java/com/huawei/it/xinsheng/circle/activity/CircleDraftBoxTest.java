package com.huawei.it.xinsheng.circle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.XinshengApp;
import com.huawei.it.xinsheng.app.search.SearchMainActivityTest;
import com.huawei.it.xinsheng.bbs.bean.TNickListResult;
import com.huawei.it.xinsheng.db.TNickListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The older circle drafts: a topic kept as a draft on leaving the composer is listed in the draft box and opens again. */
@RunWith(RobolectricTestRunner.class)
public class CircleDraftBoxTest {

    @Test
    public void aKeptTopicOpensAgainFromTheDraftBox() throws Exception {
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

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateTopicActivity.class)
                .putExtra("gName", "Cycling club").putExtra("gid", "301").putExtra("plid", "1")
                .putExtra("fromwhere", 9).putExtra("isSendSpcialCase", false).putExtra("isTrueName", "0");
        CreateTopicActivity composer = Robolectric.buildActivity(CreateTopicActivity.class, intent).setup().get();
        ((EditText) composer.findViewById(R.id.input_title_send_post_bbs)).setText("Spare tubes list");
        ((EditText) composer.findViewById(R.id.input_content_send_post_bbs)).setText("Who has a 700c?");
        // leaving asks whether to keep the topic: keep it
        composer.findViewById(R.id.send_post_left_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn1).performClick();
        assertTrue(composer.isFinishing());

        CircleDraftBox box = Robolectric.buildActivity(CircleDraftBox.class).setup().get();
        assertTrue(SearchMainActivityTest.texts(box.getWindow().getDecorView()).contains("Spare tubes list"));
        ListView list = box.findViewById(R.id.lv_main_surface);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // the circle's rights allow posting: the composer opens with the draft
        Intent opened = AppServer.awaitStarted(CreateTopicActivity.class, 10000);
        CreateTopicActivity again = Robolectric.buildActivity(CreateTopicActivity.class, opened).setup().get();
        EditText title = again.findViewById(R.id.input_title_send_post_bbs);
        AppServer.await(() -> {
            ShadowLooper.idleMainLooper();
            return "Spare tubes list".equals(title.getText().toString());
        }, 10000);
        assertEquals("Who has a 700c?", ((EditText) again.findViewById(R.id.input_content_send_post_bbs)).getText().toString());
    }
}
