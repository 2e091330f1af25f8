package com.huawei.it.xinsheng.bbs.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.bbs.activity.CustomerLoginActivity;
import com.huawei.it.xinsheng.main.util.AppConfig;
import com.huawei.it.xinsheng.ui.SlipButton;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The older settings: logging out from the settings screen and from its exit dialog, and the developer mode. */
@RunWith(RobolectricTestRunner.class)
public class OldSettingsExitTest {

    private static SharedPreferences user() {
        SharedPreferences user = RuntimeEnvironment.getApplication().getSharedPreferences("com.huawei.user", Context.MODE_PRIVATE);
        user.edit().putInt("userType", 1).putString("cell", "13800000000").commit();
        return user;
    }

    private static void assertLoggedOut(SharedPreferences user, Activity screen) {
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals("1", user.getString("guest", null));
        assertFalse(user.contains("userType"));
        assertEquals(CustomerLoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theSettingsLogoutLeavesAGuest() {
        SharedPreferences user = user();
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        screen.findViewById(R.id.wzt_more_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn1).performClick();
        assertLoggedOut(user, screen);
    }

    @Test
    public void theExitDialogLogsOut() {
        SharedPreferences user = user();
        ExitFromSettings screen = Robolectric.buildActivity(ExitFromSettings.class).setup().get();
        screen.findViewById(R.id.exitbutton0).performClick();
        assertLoggedOut(user, screen);
    }

    @Test
    public void theDeveloperModeOpensAndSwitchesTheEnvironment() {
        MimeDeveloperMode screen = Robolectric.buildActivity(MimeDeveloperMode.class).setup().get();
        screen.findViewById(R.id.bt_check).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_modeop).getVisibility());
        try {
            ((SlipButton) screen.findViewById(R.id.slp_developer_enviro)).setChecked(true);
            assertTrue(AppConfig.testEnvironment);
            assertEquals("现在是:测试环境", ((android.widget.TextView) screen.findViewById(R.id.tv_enviro_des)).getText().toString());
        } finally {
            AppConfig.testEnvironment = false;
        }
    }
}
