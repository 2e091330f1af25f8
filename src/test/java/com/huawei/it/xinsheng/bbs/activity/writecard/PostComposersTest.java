package com.huawei.it.xinsheng.bbs.activity.writecard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.bbs.activity.MainActivity;
import com.huawei.it.xinsheng.bbs.activity.OldSignedInStartTest;
import com.huawei.it.xinsheng.bbs.activity.StartActivity;
import com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.DBAdapter;
import com.huawei.it.xinsheng.main.db.TForumClassAdapter;
import com.huawei.it.xinsheng.main.manager.BbsInfoManager;
import com.huawei.it.xinsheng.main.post.BaseSendPostActivity;

import com.huawei.it.xinsheng.ui.VoteSelectItemLayout;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.apache.http.NameValuePair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The newer composers (BbsInfoManager.createPostIntent) after the older signed-in start, which keeps
 * the boards' rights they list the boards by: a post, a question and a vote sent to the server.
 */
@RunWith(RobolectricTestRunner.class)
public class PostComposersTest {

    /** The older signed-in start of alice, up to her home screen and the boards' rights. */
    public static AppServer startSignedIn() throws Exception {
        OldSignedInStartTest.freshUserPrefs();
        // Each test gets a new database file, while the current version's tables stay open on an earlier one.
        ReflectionHelpers.setStaticField(DBAdapter.class, "db", null);
        DBAdapter.init();
        AppServer app = AppServer.start();
        app.signIn("alice", "alice-pw");
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("xinsheng_old_session", Context.MODE_PRIVATE).edit()
                .putString("loginType", "1").putBoolean("autoLogin", true).commit();
        context.getSharedPreferences("com.huawei.setting", Context.MODE_PRIVATE).edit()
                .putBoolean("isFirstLoginLog", false).commit();
        Robolectric.buildActivity(StartActivity.class, new Intent(context, StartActivity.class)).setup();
        AppServer.await(() -> ShadowDialog.getLatestDialog() != null, 10000);
        ShadowDialog.getLatestDialog().findViewById(R.id.clear_cache_cancel).performClick();
        AppServer.awaitStarted(MainActivity.class, 15000);
        AppServer.await(() -> {
            TForumClassAdapter boards = new TForumClassAdapter(context);
            boards.open();
            boolean ready = !boards.queryHeads().isEmpty() && !boards.queryPermissions().isEmpty();
            boards.close();
            return ready;
        }, 15000);
        return app;
    }

    /** Opens the composer for permission in board 101 (class 11), fills it in once its post id came, and sends it. */
    private static <T extends BaseSendPostActivity> T send(Class<T> type, String permission, String title,
                                                           Consumer<T> more) {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = BbsInfoManager.createPostIntent(context, permission, "101", "11", R.id.post_f_tok);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        TextView board = screen.findViewById(R.id.f_name_send_post_bbs);
        AppServer.await(() -> "Tech talk".equals(board.getText().toString()), 10000);
        ((EditText) screen.findViewById(R.id.input_title_send_post_bbs)).setText(title);
        ((EditText) screen.findViewById(R.id.input_content_send_post_bbs)).setText("Bring the ones you no longer use.");
        more.accept(screen);
        screen.getActionBarSafe().getCustomView().findViewById(R.id.send_post_right_btn).performClick();
        AppServer.await(screen::isFinishing, 10000);
        return screen;
    }

    private static JsonObject stored(AppServer app, String title) {
        for (JsonObject post : app.server.forum().posts) {
            if (post.get("title").getAsString().equals(title)) {
                return post;
            }
        }
        return null;
    }

    @Test
    public void aPostIsStoredInItsBoard() throws Exception {
        AppServer app = startSignedIn();
        try {
            send(BBSSendPostActivity.class, "allow_post", "Old phones for the lab", screen -> { });
            JsonObject post = stored(app, "Old phones for the lab");
            assertEquals("101", post.get("sectionId").getAsString());
            assertEquals("11", post.get("categoryId").getAsString());
        } finally {
            app.server.forum().posts.removeIf(p -> p.get("title").getAsString().equals("Old phones for the lab"));
        }
    }

    @Test
    public void aPostCanBeStartedInACitySubBoard() throws Exception {
        startSignedIn();
        // board 105 sits in board 104, so the form's board list does not hold it
        Intent intent = BbsInfoManager.createPostIntent(RuntimeEnvironment.getApplication(), "allow_post", "105", "51",
                R.id.post_f_tok);
        BBSSendPostActivity screen = Robolectric.buildActivity(BBSSendPostActivity.class, intent).setup().get();
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aVoteCanBeStartedInACitySubBoard() throws Exception {
        startSignedIn();
        Intent intent = BbsInfoManager.createPostIntent(RuntimeEnvironment.getApplication(), "allow_post_vote", "105",
                "51", R.id.post_f_tok);
        BBSVoteActivity screen = Robolectric.buildActivity(BBSVoteActivity.class, intent).setup().get();
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aQuestionIsStoredOpenForAnswers() throws Exception {
        AppServer app = startSignedIn();
        try {
            send(BBSQuizeActivity.class, "allow_post_question", "Which old phone runs Android 8?", screen -> { });
            JsonObject post = stored(app, "Which old phone runs Android 8?");
            assertEquals("101", post.get("sectionId").getAsString());
            assertEquals("0", post.getAsJsonObject("question").get("status").getAsString());
        } finally {
            app.server.forum().posts.removeIf(p -> p.get("title").getAsString().equals("Which old phone runs Android 8?"));
        }
    }

    @Test
    public void aVoteIsStoredWithItsOptions() throws Exception {
        AppServer app = startSignedIn();
        try {
            send(BBSVoteActivity.class, "allow_post_vote", "Which lab phone first?", screen ->
                    ((VoteSelectItemLayout) screen.findViewById(R.id.bbs_vote_select_item_ll)).fillOptions("Pixel||Mate"));
            JsonObject poll = stored(app, "Which lab phone first?").getAsJsonObject("poll");
            assertEquals(1, poll.get("max").getAsInt());
            assertEquals("Mate", poll.getAsJsonArray("options").get(1).getAsJsonObject().get("name").getAsString());
        } finally {
            app.server.forum().posts.removeIf(p -> p.get("title").getAsString().equals("Which lab phone first?"));
        }
    }

    /** A picture taken for a question stays when its board, which takes attachments, is picked again. */
    @Test
    public void aQuestionsPictureStaysWhenItsBoardIsPicked() throws Exception {
        startSignedIn();
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = BbsInfoManager.createPostIntent(context, "allow_post_question", "101", "11", R.id.post_f_tok);
        BBSQuizeActivity screen = Robolectric.buildActivity(BBSQuizeActivity.class, intent).setup().get();
        TextView board = screen.findViewById(R.id.f_name_send_post_bbs);
        AppServer.await(() -> "Tech talk".equals(board.getText().toString()), 10000);
        File photo = new File(context.getFilesDir(), "lab-phones.jpg");
        Files.write(photo.toPath(), new byte[] {1, 2, 3});
        screen.onCameraFileReady(photo);
        List<NameValuePair> boards = ReflectionHelpers.getField(screen, "forumPairs");
        int index = 0;
        while (!"101".equals(boards.get(index).getName())) {
            index++;
        }
        Bundle picked = new Bundle();
        picked.putInt("index_forums", index);
        picked.putInt("index_classes", 0);
        screen.onForumSelected(picked);
        ArrayList<String> pictures = ReflectionHelpers.getField(screen, "picPaths");
        assertEquals(1, pictures.size());
        assertEquals(photo.getAbsolutePath(), pictures.get(0));
    }
}
