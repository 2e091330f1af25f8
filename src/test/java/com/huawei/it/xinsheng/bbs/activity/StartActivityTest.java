package com.huawei.it.xinsheng.bbs.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.bbs.activity.welcomepage.GuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The older splash: the version check offers the server's newer release; put off, the automatic
 * login of the last session (a visitor's, Public/gustlogin) goes on, and a first login ends in the guide pages.
 */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Test
    public void anAutomaticFirstLoginEndsInTheGuide() throws Exception {
        AppServer.start();
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("xinsheng_old_session", Context.MODE_PRIVATE).edit()
                .putString("loginType", "0").putBoolean("autoLogin", true).commit();

        Robolectric.buildActivity(StartActivity.class, new Intent(app, StartActivity.class)).setup();
        AppServer.await(() -> ShadowDialog.getLatestDialog() != null, 10000);
        Dialog update = ShadowDialog.getLatestDialog();
        update.findViewById(R.id.clear_cache_cancel).performClick();
        AppServer.awaitStarted(GuideActivity.class, 15000);
    }
}
