package com.huawei.it.xinsheng.circle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.app.search.SearchMainActivityTest;
import com.huawei.it.xinsheng.lib.widget.view.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** The older circle composer: a member's new topic is posted in the circle and opens as its thread; its board picker. */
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

    /**
     * With the sync switch on, the board picker lists the boards that the topic can also go to, each with its
     * classes (Group/getTypeList); the board and class picked show on the composer.
     */
    @Test
    public void theSyncBoardPickerListsTheBoardsAndTheirClasses() throws Exception {
        AppServer.start().signIn("alice", "alice-pw");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateTopicActivity.class)
                .putExtra("gName", "Cycling club").putExtra("gid", "301").putExtra("plid", "1")
                .putExtra("fromwhere", 9).putExtra("isSendSpcialCase", false).putExtra("isTrueName", "0");
        CreateTopicActivity composer = Robolectric.buildActivity(CreateTopicActivity.class, intent).setup().get();
        composer.onToggleChanged(true);
        AppServer.await(() -> ReflectionHelpers.getField(composer, "forumList") != null
                && !((java.util.List<?>) ReflectionHelpers.getField(composer, "forumList")).isEmpty(), 10000);
        composer.findViewById(R.id.rl_isshared).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        WheelView boards = picker.findViewById(R.id.forums);
        assertEquals("Tech talk", boards.getAdapter().getItem(0));
        boards.setCurrentItem(1);
        WheelView classes = picker.findViewById(R.id.classes);
        assertEquals("Food", classes.getAdapter().getItem(0));
        classes.setCurrentItem(0);
        picker.findViewById(R.id.btn_confirm).performClick();
        assertEquals("Life", ((TextView) composer.findViewById(R.id.rl_parents)).getText().toString());
        assertEquals("Food", ((TextView) composer.findViewById(R.id.rl_child)).getText().toString());
    }
}
