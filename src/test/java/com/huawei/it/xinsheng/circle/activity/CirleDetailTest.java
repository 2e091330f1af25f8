package com.huawei.it.xinsheng.circle.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.app.search.SearchMainActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The older circle thread: read with its floors, replied to by a member; an event's sign-up form sent. */
@RunWith(RobolectricTestRunner.class)
public class CirleDetailTest {

    private static String shown(android.app.Activity screen) {
        ShadowLooper.idleMainLooper();
        return SearchMainActivityTest.texts(screen.getWindow().getDecorView());
    }

    private static CirleDetailActivity open(String tid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CirleDetailActivity.class)
                .putExtra("circle_name", "Cycling club").putExtra("circle_id", "301").putExtra("card_tid", tid);
        return Robolectric.buildActivity(CirleDetailActivity.class, intent).setup().get();
    }

    @Test
    public void aMembersReplyIsListedUnderTheThread() throws Exception {
        AppServer app = AppServer.start();
        app.signIn("alice", "alice-pw");
        CirleDetailActivity screen = open("5101");
        AppServer.await(() -> shown(screen).contains("Saturday ride: 60 km by the lake"), 10000);
        assertTrue(shown(screen).contains("Meet at the north gate at eight."));
        try {
            screen.findViewById(R.id.image_comment).performClick();
            Intent reply = AppServer.awaitStarted(CircleReplyCard.class, 10000);
            CircleReplyCard writer = Robolectric.buildActivity(CircleReplyCard.class, reply).setup().get();
            ((EditText) writer.findViewById(R.id.input_content_send_post_bbs)).setText("I bring the spare tubes.");
            writer.findViewById(R.id.send_post_right_btn).performClick();
            AppServer.await(writer::isFinishing, 10000);
            shadowOf(screen).receiveResult(reply, shadowOf(writer).getResultCode(), null);
            AppServer.await(() -> shown(screen).contains("I bring the spare tubes."), 10000);
        } finally {
            // The server is shared by all tests: the new floor goes.
            synchronized (app.server.forum()) {
                app.server.forum().floors.removeIf(f -> f.toString().contains("I bring the spare tubes."));
            }
        }
    }

    @Test
    public void aMemberSignsUpForTheCirclesEvent() throws Exception {
        AppServer app = AppServer.start();
        app.signIn("alice", "alice-pw");
        CirleDetailActivity screen = open("5009");
        View enroll = screen.findViewById(R.id.iv_circle_active);
        AppServer.await(() -> enroll.getVisibility() == View.VISIBLE, 10000);
        JsonObject event = app.server.forum().posts.stream().filter(p -> p.get("id").getAsString().equals("5009"))
                .findFirst().get();
        try {
            enroll.performClick();
            Intent formIntent = AppServer.awaitStarted(ApplicationDetailsActivity.class, 10000);
            ApplicationDetailsActivity form = Robolectric.buildActivity(ApplicationDetailsActivity.class, formIntent)
                    .setup().get();
            ViewGroup fields = form.findViewById(R.id.ll_contain);
            AppServer.await(() -> fields.getChildCount() == 1, 10000);
            ((EditText) fields.getChildAt(0).findViewById(R.id.ed_text)).setText("A 2016 tablet");
            form.findViewById(R.id.tv_right).performClick();
            // the sign-up as sent is summed up
            AppServer.await(() -> ShadowDialog.getLatestDialog() != null && SearchMainActivityTest.texts(
                    ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("A 2016 tablet"), 10000);
            assertTrue(event.getAsJsonObject("entries").get("10001").toString().contains("A 2016 tablet"));
        } finally {
            synchronized (app.server.forum()) {
                if (event.has("entries")) {
                    event.getAsJsonObject("entries").remove("10001");
                }
            }
        }
    }
}
