package com.huawei.it.xinsheng.video.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The older video report screen sends the reason to the server and closes. */
@RunWith(RobolectricTestRunner.class)
public class InformTest {

    @Test
    public void aReportReachesTheServer() throws Exception {
        AppServer app = AppServer.start();
        app.signIn("alice", "alice-pw");
        int before = app.server.forum().reports.size();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InformActivity.class).putExtra("infoId", "9001");
        InformActivity screen = Robolectric.buildActivity(InformActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.edt_inform_content)).setText("Wrong category");
        screen.findViewById(R.id.btn_inform).performClick();
        AppServer.await(screen::isFinishing, 10000);
        try {
            assertEquals("Wrong category", app.server.forum().reports.get(before).get("content").getAsString());
            assertEquals("9001", app.server.forum().reports.get(before).get("infoId").getAsString());
        } finally {
            app.server.forum().reports.subList(before, app.server.forum().reports.size()).clear();
        }
    }

    @Test
    public void aRefusedReportIsShownAsFailed() throws Exception {
        AppServer.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InformActivity.class).putExtra("infoId", "9001");
        InformActivity screen = Robolectric.buildActivity(InformActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.edt_inform_content)).setText("Wrong category");
        screen.findViewById(R.id.btn_inform).performClick();
        AppServer.await(() -> ShadowToast.getTextOfLatestToast() != null, 10000);
        assertEquals(screen.getString(R.string.inform_failed), ShadowToast.getTextOfLatestToast());
    }
}
