package com.huawei.it.xinsheng.bbs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A signed-in user with a medal granted: the start opens the medal page, the claim is kept and the home opens. */
@RunWith(RobolectricTestRunner.class)
public class HonorGetTest {

    @Test
    public void aGrantedMedalIsClaimedAfterLogin() throws Exception {
        OldSignedInStartTest.freshUserPrefs();
        AppServer app = AppServer.start();
        app.signIn("carol", "carol-pw");
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("xinsheng_old_session", Context.MODE_PRIVATE).edit()
                .putString("loginType", "1").putBoolean("autoLogin", true).commit();
        JsonObject medal = app.server.forum().oldAccount.medals().get(0);
        try {
            Robolectric.buildActivity(StartActivity.class, new Intent(context, StartActivity.class)).setup();
            AppServer.await(() -> ShadowDialog.getLatestDialog() != null, 10000);
            ShadowDialog.getLatestDialog().findViewById(R.id.clear_cache_cancel).performClick();
            Intent toMedal = AppServer.awaitStarted(HonorGetActivity.class, 15000);
            assertEquals("20003", toMedal.getStringExtra("maskId"));
            assertEquals("51", toMedal.getStringExtra("medalId"));

            HonorGetActivity page = Robolectric.buildActivity(HonorGetActivity.class, toMedal).setup().get();
            page.findViewById(R.id.btn_click_honor).performClick();
            AppServer.awaitStarted(MainActivity.class, 10000);
            assertTrue(medal.get("claimed").getAsBoolean());
        } finally {
            // The server is shared by all tests: carol's medal is granted again.
            medal.addProperty("claimed", false);
        }
    }
}
