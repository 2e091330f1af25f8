package com.huawei.it.xinsheng.dynamic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.app.search.SearchMainActivityTest;
import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** What others did on the user's items: the user answers a comment there, and the answer is stored with its text. */
@RunWith(RobolectricTestRunner.class)
public class AboutMeActionTest {

    @Test
    public void theListIsLoadedWhenTheScreenOpens() throws Exception {
        AppServer app = AppServer.start();
        String carol = app.signIn("carol", "carol-pw");
        app.call("index.php?app=mobile&mod=common&act=addCommentFeed&type=space_sign&source_id=731&maskId=&content=Nice+signature", null, carol);
        try {
            app.signIn("alice", "alice-pw");
            AboutMeActionActivity about = Robolectric.buildActivity(AboutMeActionActivity.class).setup().get();
            ListView rows = ((PullToRefreshListView) about.findViewById(R.id.pull_refresh_lv)).getRefreshableView();
            // No pull: the first page comes on its own.
            AppServer.await(() -> SearchMainActivityTest.texts(rows).contains("Nice signature"), 10000);
        } finally {
            app.server.forum().oldSpace.comments.removeIf(c -> c.get("sourceId").getAsString().equals("731"));
        }
    }

    @Test
    @Config(qualifiers = "h1200dp")
    public void theUserAnswersACommentOnHerSignature() throws Exception {
        AppServer app = AppServer.start();
        String carol = app.signIn("carol", "carol-pw");
        app.call("index.php?app=mobile&mod=common&act=addCommentFeed&type=space_sign&source_id=731&maskId=&content=Which+old+phones%3F", null, carol);
        JsonObject question = app.server.forum().oldSpace.comments.get(app.server.forum().oldSpace.comments.size() - 1);
        try {
            app.signIn("alice", "alice-pw");
            AboutMeActionActivity about = Robolectric.buildActivity(AboutMeActionActivity.class).setup().get();
            ((PullToRefreshListView) about.findViewById(R.id.pull_refresh_lv)).setRefreshing(true);
            ListView rows = ((PullToRefreshListView) about.findViewById(R.id.pull_refresh_lv)).getRefreshableView();
            AppServer.await(() -> SearchMainActivityTest.texts(rows).contains("Which old phones?"), 10000);
            for (int i = 0; i < rows.getChildCount(); i++) {
                TextView content = rows.getChildAt(i).findViewById(R.id.act_home_content);
                if (content != null && "Which old phones?".contentEquals(content.getText())) {
                    rows.getChildAt(i).findViewById(R.id.act_home_replay).performClick();
                }
            }
            PopupWindow input = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            ((EditText) input.getContentView().findViewById(R.id.reply_input_text)).setText("The ones in the lab drawer");
            input.getContentView().findViewById(R.id.reply_input_send).performClick();
            // The answer stands under the comment, on the server and in the row.
            AppServer.await(() -> SearchMainActivityTest.texts(rows).contains("The ones in the lab drawer"), 10000);
            JsonObject answer = app.server.forum().oldSpace.comments.get(app.server.forum().oldSpace.comments.size() - 1);
            assertEquals("The ones in the lab drawer", answer.get("content").getAsString());
            assertEquals(question.get("commentId").getAsString(), answer.get("parentId").getAsString());
        } finally {
            app.server.forum().oldSpace.comments.removeIf(c -> c.get("sourceId").getAsString().equals("731"));
        }
    }
}
