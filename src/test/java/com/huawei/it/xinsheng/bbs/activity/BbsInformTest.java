package com.huawei.it.xinsheng.bbs.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.app.search.SearchMainActivityTest;
import com.huawei.it.xinsheng.bbs.activity.answer.AnswerDetailActivity;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The older question screen's report link opens the report screen, whose reason reaches the server. */
@RunWith(RobolectricTestRunner.class)
public class BbsInformTest {

    @Test
    public void aQuestionIsReportedFromItsScreen() throws Exception {
        AppServer app = AppServer.start();
        app.signIn("alice", "alice-pw");
        int before = app.server.forum().reports.size();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnswerDetailActivity.class)
                .putExtra("card_tid", "5007");
        AnswerDetailActivity question = Robolectric.buildActivity(AnswerDetailActivity.class, intent).setup().get();
        AppServer.await(() -> {
            ShadowLooper.idleMainLooper();
            return SearchMainActivityTest.texts(question.getWindow().getDecorView()).contains("The test lab lends them");
        }, 10000);
        question.findViewById(R.id.tvw_click_inform).performClick();
        BbsInformActivity inform = Robolectric.buildActivity(BbsInformActivity.class,
                AppServer.awaitStarted(BbsInformActivity.class, 5000)).setup().get();
        ((EditText) inform.findViewById(R.id.edt_inform_content)).setText("Advertising, not a question");
        inform.findViewById(R.id.btn_inform).performClick();
        AppServer.await(inform::isFinishing, 10000);
        try {
            JsonObject report = app.server.forum().reports.get(before);
            assertEquals("Advertising, not a question", report.get("content").getAsString());
            assertEquals("5007", report.get("tid").getAsString());
        } finally {
            app.server.forum().reports.subList(before, app.server.forum().reports.size()).clear();
        }
    }
}
