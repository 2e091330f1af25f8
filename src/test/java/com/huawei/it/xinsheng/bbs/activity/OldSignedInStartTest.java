package com.huawei.it.xinsheng.bbs.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.lib.publics.app.appadv.LoginAdvControl;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.main.mine.DeviceOriginActivity;
import com.huawei.it.xinsheng.main.mine.MineSettingActivity;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The older start of a signed-in user: the automatic login fetches the user's key (Public/login) and
 * opens the home screen, which keeps the start-screen adverts (Public/loginAdv); the user counts as
 * logged in, so the settings' device-origin row opens the user's devices.
 */
@RunWith(RobolectricTestRunner.class)
public class OldSignedInStartTest {

    /**
     * UserInfo keeps the first test's "com.huawei.user" preferences in a static field, where the older
     * requests read this test's (HttpRequstData): as in one process, both are made the same again.
     */
    public static void freshUserPrefs() throws ReflectiveOperationException {
        Field prefs = UserInfo.class.getDeclaredField("sSharedPreferences");
        prefs.setAccessible(true);
        prefs.set(null, null);
    }

    @Test
    public void aSignedInStartReachesTheHome() throws Exception {
        freshUserPrefs();
        AppServer.start().signIn("alice", "alice-pw");
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("xinsheng_old_session", Context.MODE_PRIVATE).edit()
                .putString("loginType", "1").putBoolean("autoLogin", true).commit();
        context.getSharedPreferences("com.huawei.setting", Context.MODE_PRIVATE).edit()
                .putBoolean("isFirstLoginLog", false).commit();

        Robolectric.buildActivity(StartActivity.class, new Intent(context, StartActivity.class)).setup();
        AppServer.await(() -> ShadowDialog.getLatestDialog() != null, 10000);
        ShadowDialog.getLatestDialog().findViewById(R.id.clear_cache_cancel).performClick();
        Intent home = AppServer.awaitStarted(MainActivity.class, 15000);
        assertEquals(10001, context.getSharedPreferences("com.huawei.user", Context.MODE_PRIVATE).getInt("uid", 0));

        Robolectric.buildActivity(MainActivity.class, home).setup();
        AppServer.await(() -> LoginAdvControl.getAdvData(context) != null, 10000);
        assertEquals("41", LoginAdvControl.getAdvData(context).result.get(0).ad_id);

        MineSettingActivity settings = Robolectric.buildActivity(MineSettingActivity.class).setup().get();
        settings.findViewById(R.id.mine_device_manager).performClick();
        assertEquals(DeviceOriginActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }
}
