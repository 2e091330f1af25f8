package com.huawei.it.xinsheng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.huawei.it.xinsheng.app.login.LoginActivity;
import com.huawei.it.xinsheng.app.login.PrivacyConfirmActivity;
import com.huawei.it.xinsheng.stub.AppConfigs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The launcher screen of a first start: the privacy statement first, then the login on consent. */
@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {
    @Test
    public void firstStartAsksForConsentThenLogsIn() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class, launcher).setup().get();
        ShadowActivity screen = shadowOf(launch);

        ShadowActivity.IntentForResult privacy = screen.getNextStartedActivityForResult();
        assertEquals(PrivacyConfirmActivity.class.getName(), privacy.intent.getComponent().getClassName());

        screen.receiveResult(privacy.intent, 1, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppConfigs.isAgree(launch));
        assertEquals(LoginActivity.class.getName(), screen.getNextStartedActivity().getComponent().getClassName());
    }
}
