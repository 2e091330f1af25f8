package com.huawei.it.xinsheng.circle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.bbs.activity.writecard.PostComposersTest;
import com.huawei.it.xinsheng.main.manager.BbsInfoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The service card composer (BbsInfoManager.createPostIntent for the service board): a card sent to a city board. */
@RunWith(RobolectricTestRunner.class)
public class HRServiceTest {

    @Test
    public void aServiceCardIsStoredInItsCityBoard() throws Exception {
        AppServer app = PostComposersTest.startSignedIn();
        Context context = RuntimeEnvironment.getApplication();
        try {
            Intent intent = BbsInfoManager.createPostIntent(context, context.getString(R.string.serve_forum), "105", "51",
                    R.id.post_f_tok);
            HRServiceActivity screen = Robolectric.buildActivity(HRServiceActivity.class, intent).setup().get();
            AppServer.await(() -> screen.getPostId() != -1, 10000);
            // The board and template picker lists the city boards' classes.
            screen.findViewById(R.id.where_send_post_bbs).performClick();
            ListView choices = (ListView) ((android.view.ViewGroup) ShadowDialog.getLatestDialog()
                    .findViewById(android.R.id.content)).getChildAt(0);
            assertEquals("Neighbours - Flats", choices.getAdapter().getItem(0));
            choices.performItemClick(choices.getAdapter().getView(0, null, choices), 0, 0);
            assertEquals("Neighbours", ((TextView) screen.findViewById(R.id.city_name)).getText().toString());
            ((EditText) screen.findViewById(R.id.input_title_send_post_bbs)).setText("Room by the lake");
            ((EditText) screen.findViewById(R.id.infoData)).setText("Two rooms, quiet street.");
            ((CheckBox) screen.findViewById(R.id.radio_promise)).setChecked(true);
            screen.getActionBarSafe().getCustomView().findViewById(R.id.send_post_right_btn).performClick();
            AppServer.await(screen::isFinishing, 10000);

            JsonObject post = app.server.forum().posts.stream()
                    .filter(p -> p.get("title").getAsString().equals("Room by the lake")).findFirst().get();
            assertEquals("105", post.get("sectionId").getAsString());
            assertEquals("51", post.get("categoryId").getAsString());
            assertTrue(post.get("content").getAsString().contains("Two rooms, quiet street."));
        } finally {
            app.server.forum().posts.removeIf(p -> p.get("title").getAsString().equals("Room by the lake"));
        }
    }
}
