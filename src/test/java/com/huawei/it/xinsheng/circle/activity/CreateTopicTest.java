package com.huawei.it.xinsheng.circle.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.app.search.SearchMainActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The older circle composer: a member's new topic is posted in the circle and opens as its thread. */
@RunWith(RobolectricTestRunner.class)
public class CreateTopicTest {

    @Test
    public void aMembersNewTopicOpensAsACircleThread() throws Exception {
        AppServer app = AppServer.start();
        app.signIn("alice", "alice-pw");
        // as the circle home's post plug-in opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateTopicActivity.class)
                .putExtra("gName", "Cycling club").putExtra("gid", "301").putExtra("plid", "1")
                .putExtra("fromwhere", 9).putExtra("isSendSpcialCase", false).putExtra("isTrueName", "0");
        CreateTopicActivity composer = Robolectric.buildActivity(CreateTopicActivity.class, intent).setup().get();
        try {
            ((EditText) composer.findViewById(R.id.input_title_send_post_bbs)).setText("Night ride on Thursday");
            ((EditText) composer.findViewById(R.id.input_content_send_post_bbs)).setText("Lights on, we leave at nine.");
            composer.findViewById(R.id.send_post_right_btn).performClick();
            Intent opened = AppServer.awaitStarted(CirleDetailActivity.class, 10000);
            CirleDetailActivity thread = Robolectric.buildActivity(CirleDetailActivity.class, opened).setup().get();
            AppServer.await(() -> {
                ShadowLooper.idleMainLooper();
                return SearchMainActivityTest.texts(thread.getWindow().getDecorView()).contains("Night ride on Thursday");
            }, 10000);
            assertTrue(SearchMainActivityTest.texts(thread.getWindow().getDecorView()).contains("Lights on, we leave at nine."));
        } finally {
            // The server is shared by all tests: the new topic goes.
            synchronized (app.server.forum()) {
                app.server.forum().posts.removeIf(p -> p.get("title").getAsString().equals("Night ride on Thursday"));
            }
        }
    }
}
