package com.huawei.it.xinsheng.video.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The older video share screen mails the video to the address picked from the friends' addresses. */
@RunWith(RobolectricTestRunner.class)
public class ShareVideoTest {

    @Test
    public void aVideoIsMailedToThePickedAddress() throws Exception {
        AppServer app = AppServer.start();
        app.signIn("alice", "alice-pw");
        List<JsonObject> mails = app.server.forum().mails;
        int before = mails.size();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class)
                .putExtra("infoId", "9001").putExtra("title", "Cloud meetup in two minutes").putExtra("share_type", 18);
        ShareActivity screen = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        screen.findViewById(R.id.miv).performClick();
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The friends' address screen hands back the address picked (its result 235).
        shadowOf(screen).receiveResult(picker, 235, new Intent().putExtra("email", "bob@example.com"));
        ((EditText) screen.findViewById(R.id.share_content)).setText("Worth two minutes");
        screen.findViewById(R.id.btn_right).performClick();
        try {
            AppServer.await(() -> mails.size() > before, 10000);
            assertEquals("bob@example.com", mails.get(before).get("to").getAsString());
            assertEquals("9001", mails.get(before).get("infoId").getAsString());
        } finally {
            mails.subList(before, mails.size()).clear();
        }
    }
}
