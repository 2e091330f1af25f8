package com.huawei.it.xinsheng.lib.publics.widget.commonhodler;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import app.network.HttpClientHolder;

import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.app.main.MainActivity2;
import com.huawei.it.xinsheng.app.mine.setting.AboutUsActivity;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.publics.ConfigInfoManager;
import com.huawei.it.xinsheng.stub.AppConfigs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The developer's overlay on the home screen: the app's requests, once developer mode is on. */
@RunWith(RobolectricTestRunner.class)
public class AppDebugInfoHolderTest {

    @Test
    public void inDeveloperModeTheHomeScreenShowsTheAppsRequests() throws Exception {
        AppServer app = AppServer.start();
        app.signIn("alice", "alice-pw");
        // The overlay is added once per process (a static flag), as the app starts here afresh.
        org.robolectric.util.ReflectionHelpers.setStaticField(
            com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity.class, "isAddDebugInfoView", false);
        boolean before = AppConfigs.isSysLog;
        // Ten quick taps on the About screen's signature switch developer mode (a static that an earlier test's app may leave on).
        View signature = Robolectric.buildActivity(AboutUsActivity.class).setup().get().findViewById(R.id.tv_about_signatrue);
        switchDeveloperMode(signature);
        assertTrue("developer mode was " + before, AppConfigs.isSysLog != before);
        if (before) {
            switchDeveloperMode(signature);
            assertTrue(AppConfigs.isSysLog);
        }
        // The user lets the app draw over other apps (the overlay operation, 24).
        android.app.AppOpsManager ops = RuntimeEnvironment.getApplication().getSystemService(android.app.AppOpsManager.class);
        shadowOf(ops).setMode(24, android.os.Process.myUid(), RuntimeEnvironment.getApplication().getPackageName(),
            android.app.AppOpsManager.MODE_ALLOWED);
        try {
            // The home screen reads the configuration (its float button switch), and shows the overlay when it comes back.
            ActivityController<MainActivity2> home = Robolectric.buildActivity(MainActivity2.class).setup();
            AppServer.await(ConfigInfoManager.Companion::isOpenFloatButton, 10000);
            home.pause().resume();
            WindowManager windows = RuntimeEnvironment.getApplication().getSystemService(WindowManager.class);
            TextView requests = null;
            for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews()) {
                if (view.findViewById(R.id.tv_debuginfo_reqinfo) != null) {
                    requests = view.findViewById(R.id.tv_debuginfo_reqinfo);
                }
            }
            TextView shown = requests;
            assertTrue(shown != null);
            AppServer.await(() -> shown.getText().toString().contains(app.server.baseUrl()), 10000);
        } finally {
            AppConfigs.isSysLog = false;
            z.td.component.utils.AppConfigPlugTmp.Companion.setDeveloper(false);   // the taps flip it on its own
            HttpClientHolder.getInstance().release();
        }
    }

    private static void switchDeveloperMode(View signature) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        for (int i = 0; i < 10; i++) {
            signature.performClick();
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
    }
}
