package com.huawei.it.xinsheng.app.mine;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.app.bbs.BoardListTest;
import com.huawei.it.xinsheng.app.main.MainActivity2;
import com.huawei.it.xinsheng.app.mine.setting.FeedBackNewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The mine tab of a signed-in user: its feedback entry opens the feedback screen, which sends it to the server. */
@RunWith(RobolectricTestRunner.class)
public class MineFeedbackTest {

    private static void tap(View view) {
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static String text(View view, String name) {
        return view.getResources().getString(view.getResources().getIdentifier(name, "string", view.getContext().getPackageName()));
    }

    @Test
    public void theMineTabsFeedbackEntrySendsFeedback() throws Exception {
        AppServer app = AppServer.start();
        app.signIn("alice", "alice-pw");
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        View root = main.getWindow().getDecorView();
        tap(BoardListTest.find(root, text(root, "str_common_modulename_mime")));
        AppServer.await(() -> BoardListTest.find(root, text(root, "module_setting_suggest_feedback")) != null, 10000);
        tap(BoardListTest.find(root, text(root, "module_setting_suggest_feedback")));

        FeedBackNewActivity feedback = Robolectric.buildActivity(FeedBackNewActivity.class,
                AppServer.awaitStarted(FeedBackNewActivity.class, 2000)).setup().get();
        View form = feedback.getWindow().getDecorView();
        int content = form.getResources().getIdentifier("input_content_send_post_bbs", "id", feedback.getPackageName());
        ((EditText) form.findViewById(content)).setText("The board list is slow to load");
        int before = app.server.forum().feedbacks.size();
        form.findViewById(form.getResources().getIdentifier("btn_submit", "id", feedback.getPackageName())).performClick();
        // stored, and the screen told of it and closed (its answer came in the next test's start when the test left before it)
        AppServer.await(() -> app.server.forum().feedbacks.size() > before && feedback.isFinishing(), 10000);
        assertEquals("The board list is slow to load",
                app.server.forum().feedbacks.get(app.server.forum().feedbacks.size() - 1).get("content").getAsString());
        assertEquals("10001", app.server.forum().feedbacks.get(app.server.forum().feedbacks.size() - 1).get("userId").getAsString());
        // The server is shared by all tests: the feedback sent goes again.
        app.server.forum().feedbacks.removeIf(item -> item.get("content").getAsString().equals("The board list is slow to load"));
    }
}
