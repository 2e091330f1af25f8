package com.huawei.it.xinsheng.bbs.activity.setting;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.google.gson.JsonObject;
import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The older feedback screen sends the typed suggestion (common/suggest) and closes. */
@RunWith(RobolectricTestRunner.class)
public class OldFeedBackTest {

    @Test
    public void aSuggestionIsSent() throws Exception {
        AppServer app = AppServer.start();
        int before = app.server.forum().feedbacks.size();
        FeedBackNewActivity screen = Robolectric.buildActivity(FeedBackNewActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.input_content_send_post_bbs)).setText("The old home is slow");
        screen.findViewById(R.id.send_post_right_btn).performClick();
        try {
            AppServer.await(screen::isFinishing, 10000);
            JsonObject sent = app.server.forum().feedbacks.get(app.server.forum().feedbacks.size() - 1);
            assertEquals("The old home is slow", sent.get("content").getAsString());
        } finally {
            // The server is shared by all tests: the suggestion is taken back.
            while (app.server.forum().feedbacks.size() > before) {
                app.server.forum().feedbacks.remove(app.server.forum().feedbacks.size() - 1);
            }
        }
    }
}
