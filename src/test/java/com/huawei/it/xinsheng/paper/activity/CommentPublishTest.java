package com.huawei.it.xinsheng.paper.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.app.search.SearchMainActivityTest;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.main.ui.HintEditText;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** An article's comments: a comment written in the comment screen, as the signed-in user, is listed with the others. */
@RunWith(RobolectricTestRunner.class)
public class CommentPublishTest {

    @Test
    public void aCommentPublishedIsListed() throws Exception {
        AppServer app = AppServer.start();
        app.signIn("alice", "alice-pw");
        UserInfo.putUsername("alice"); // the account, as the login keeps it (AutoLoginManager)
        List<JsonObject> comments = app.server.forum().paperServletComments;
        int before = comments.size();
        try {
            Intent start = new Intent(RuntimeEnvironment.getApplication(), MoreCommentDetailsActivity.class)
                    .putExtra("infoId", 9001).putExtra("sortId", 1).putExtra("userId", "alice").putExtra("unionId", "");
            MoreCommentDetailsActivity list = Robolectric.buildActivity(MoreCommentDetailsActivity.class, start).setup().get();
            // The screen's own input (the list's footer holds a view of the same id)
            ViewGroup screen = (ViewGroup) ((ViewGroup) list.findViewById(android.R.id.content)).getChildAt(0);
            for (int i = 0; i < screen.getChildCount(); i++) {
                if (screen.getChildAt(i).getId() == R.id.text_more_comment_input) {
                    screen.getChildAt(i).performClick();
                }
            }
            Intent write = shadowOf(list).getNextStartedActivityForResult().intent;
            assertEquals(CommentPublishActivity.class.getName(), write.getComponent().getClassName());

            CommentPublishActivity editor = Robolectric.buildActivity(CommentPublishActivity.class, write).setup().get();
            ((HintEditText) editor.findViewById(R.id.editText_input_comment_content)).setText("The pier photos are lovely");
            editor.findViewById(R.id.confirm_publish_comment).performClick();
            AppServer.await(editor::isFinishing, 10000);
            // Written as the signed-in user, and the caller gets its OK.
            assertEquals("alice", ReflectionHelpers.getField(editor, "commentUser"));
            assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());

            // The article's comments, opened again, list it.
            MoreCommentDetailsActivity again = Robolectric.buildActivity(MoreCommentDetailsActivity.class, start).setup().get();
            AppServer.await(() -> SearchMainActivityTest.texts(again.getWindow().getDecorView())
                    .contains("The pier photos are lovely"), 10000);
        } finally {
            comments.subList(before, comments.size()).clear();
        }
    }
}
