package com.huawei.it.xinsheng.bbs.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.bbs.activity.OldSignedInStartTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The older suggestion threads: the user's suggestions are listed (common/suggestList), one opens
 * with its words, and a reply sent from it (common/dosuggestReply) is kept and joins the thread.
 */
@RunWith(RobolectricTestRunner.class)
public class SuggestionThreadTest {

    @Test
    public void aReplyJoinsTheSuggestionThread() throws Exception {
        OldSignedInStartTest.freshUserPrefs();
        AppServer app = AppServer.start();
        app.signIn("alice", "alice-pw");
        JsonObject sug = new JsonObject();
        sug.addProperty("id", "sug-thread-1");
        sug.addProperty("userId", "10001");
        sug.addProperty("content", "The old home is slow");
        sug.addProperty("creationDate", System.currentTimeMillis());
        app.server.forum().feedbacks.add(sug);
        try {
            SuggestionListActivity list = Robolectric.buildActivity(SuggestionListActivity.class).setup().get();
            ListView rows = list.findViewById(R.id.sug_lv);
            AppServer.await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1, 10000);
            rows.performItemClick(null, 0, 0);
            Intent open = shadowOf(list).getNextStartedActivityForResult().intent;

            SugDetailActivity thread = Robolectric.buildActivity(SugDetailActivity.class, open).setup().get();
            ListView replies = thread.findViewById(R.id.sug_detail_lv);
            assertEquals(1, replies.getAdapter().getCount());
            thread.findViewById(R.id.sug_details_iv).performClick();
            Intent write = shadowOf(thread).getNextStartedActivityForResult().intent;
            assertEquals("sug-thread-1", write.getStringExtra("sugId"));

            FeedBackNewActivity reply = Robolectric.buildActivity(FeedBackNewActivity.class, write).setup().get();
            ((EditText) reply.findViewById(R.id.input_content_send_post_bbs)).setText("Still slow today");
            reply.findViewById(R.id.send_post_right_btn).performClick();
            AppServer.await(reply::isFinishing, 10000);
            assertEquals("Still slow today",
                    sug.getAsJsonArray("reply").get(0).getAsJsonObject().get("content").getAsString());

            shadowOf(thread).receiveResult(write, Activity.RESULT_OK, shadowOf(reply).getResultIntent());
            assertEquals(2, replies.getAdapter().getCount());
        } finally {
            // The server is shared by all tests: the suggestion is taken back.
            app.server.forum().feedbacks.remove(sug);
        }
    }
}
