package com.huawei.it.xinsheng.app.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.KeyboardDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.huawei.it.xinsheng.app.search.SearchMainActivityTest.texts;

/** A board message's replies (OrganizeSpaceMessageActivity), opened from the message's "more" row on a space's board. */
@RunWith(RobolectricTestRunner.class)
public class OrganizeSpaceMessageTest {

    @Test
    public void theMoreRowListsAllRepliesAndTakesANewOne() throws Exception {
        AppServer app = AppServer.start();
        app.signIn("alice", "alice-pw");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FriendSpaceActivity.class)
                .putExtra("maskId", "20003").putExtra("tab", "messageBoard");
        FriendSpaceActivity space = Robolectric.buildActivity(FriendSpaceActivity.class, intent).setup().get();
        AppServer.await(() -> space.fragment != null && space.fragment.getView() != null
                && space.fragment.getView().findViewById(R.id.comment_string) != null, 10000);
        // the board shows two of the message's three replies, and a row for the rest
        assertFalse(texts(space.fragment.getView()).contains("Thanks both, see you there."));
        assertEquals("More comments (3)", ((TextView) space.fragment.getView().findViewById(R.id.comment_string)).getText().toString());
        ((View) space.fragment.getView().findViewById(R.id.comment_string).getParent()).performClick();

        Intent started = AppServer.awaitStarted(OrganizeSpaceMessageActivity.class, 10000);
        OrganizeSpaceMessageActivity replies = Robolectric.buildActivity(OrganizeSpaceMessageActivity.class, started).setup().get();
        View root = replies.getWindow().getDecorView();
        AppServer.await(() -> texts(root).contains("Thanks both, see you there."), 10000);
        TextView title = replies.findViewById(R.id.tv_title);
        assertEquals(replies.getString(R.string.str_reply_num_tip, 3), title.getText().toString());

        JsonArray stored = message(app).getAsJsonArray("commentReplyList");
        try {
            replies.findViewById(R.id.ll_write_message).performClick();
            Dialog keyboard = ShadowDialog.getLatestDialog();
            AppServer.await(() -> ((KeyboardDialog) keyboard).getFaceView().getNick() != null, 10000);
            ((EditText) keyboard.findViewById(R.id.et_input)).setText("And I bring the snacks.");
            keyboard.findViewById(R.id.bt_send).performClick();
            AppServer.await(() -> texts(root).contains("And I bring the snacks."), 10000);
            assertEquals(replies.getString(R.string.str_reply_num_tip, 4), title.getText().toString());
        } finally {
            while (stored.size() > 3) {
                stored.remove(3);
            }
        }
    }

    @Test
    public void tappingAMessageRowRepliesToIt() throws Exception {
        AppServer app = AppServer.start();
        app.signIn("alice", "alice-pw");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FriendSpaceActivity.class)
                .putExtra("maskId", "20003").putExtra("tab", "messageBoard");
        FriendSpaceActivity space = Robolectric.buildActivity(FriendSpaceActivity.class, intent).setup().get();
        AppServer.await(() -> space.fragment != null && space.fragment.getView() != null
                && space.fragment.getView().findViewById(R.id.comment_string) != null, 10000);
        View row = space.fragment.getView().findViewById(R.id.ll_root);
        assertEquals("Who brings the projector on Friday?", ((TextView) row.findViewById(R.id.tv_news_content)).getText().toString());
        JsonArray stored = message(app).getAsJsonArray("commentReplyList");
        try {
            row.performClick();
            Dialog keyboard = ShadowDialog.getLatestDialog();
            AppServer.await(keyboard::isShowing, 10000);
            AppServer.await(() -> ((KeyboardDialog) keyboard).getFaceView().getNick() != null, 10000);
            ((EditText) keyboard.findViewById(R.id.et_input)).setText("I can bring mine.");
            keyboard.findViewById(R.id.bt_send).performClick();
            AppServer.await(() -> stored.size() == 4, 10000);
            assertEquals("I can bring mine.", stored.get(3).getAsJsonObject().get("content").getAsString());
            // the screen's own answer lands in this test, not in the next one's
            long answered = System.currentTimeMillis() + 1500;
            AppServer.await(() -> System.currentTimeMillis() > answered, 10000);
        } finally {
            while (stored.size() > 3) {
                stored.remove(3);
            }
        }
    }

    private static JsonObject message(AppServer app) {
        for (JsonObject message : app.server.forum().boardMessages) {
            if (message.get("commentId").getAsString().equals("761")) {
                return message;
            }
        }
        throw new AssertionError("seed message 761 is gone");
    }
}
