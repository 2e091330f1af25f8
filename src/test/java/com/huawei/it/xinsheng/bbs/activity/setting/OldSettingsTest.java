package com.huawei.it.xinsheng.bbs.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import com.google.gson.JsonObject;
import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.XinshengApp;
import com.huawei.it.xinsheng.bbs.activity.OldSignedInStartTest;
import com.huawei.it.xinsheng.ui.SlipButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The older message settings: the switches show the user's settings on the server, and a switch turned off is kept there. */
@RunWith(RobolectricTestRunner.class)
public class OldSettingsTest {

    @Test
    public void aMessageSwitchIsKept() throws Exception {
        OldSignedInStartTest.freshUserPrefs();
        AppServer app = AppServer.start();
        app.signIn("alice", "alice-pw");
        // The older start keeps the user's uid beside the key (Public/login).
        RuntimeEnvironment.getApplication().getSharedPreferences("com.huawei.user", Context.MODE_PRIVATE)
                .edit().putInt("uid", 10001).commit();
        JsonObject settings = app.server.forum().oldAccount.messageSettings("10001");
        // The older app, whose start makes it, carries the older requests (HttpRequstData through MJet).
        XinshengApp.getInstance();
        try {
            MessageActivity screen = Robolectric.buildActivity(MessageActivity.class).setup().get();
            SlipButton replies = screen.findViewById(R.id.message_setting_status_btn);
            // the screen sends the settings it shows back to the server, with a spinner in the switch's place until
            // that answer: the user taps the switch once it is back
            AppServer.await(() -> replies.isChecked() && replies.getVisibility() == View.VISIBLE, 10000);
            replies.setChecked(false);
            AppServer.await(() -> "0".equals(settings.get("forum_state").getAsString()), 10000);
            assertTrue(((SlipButton) screen.findViewById(R.id.message_setting_report_btn)).isChecked());
            assertEquals("1", settings.get("forum_denounce").getAsString());
        } finally {
            // The server is shared by all tests: alice's setting is turned on again.
            settings.addProperty("forum_state", "1");
        }
    }
}
