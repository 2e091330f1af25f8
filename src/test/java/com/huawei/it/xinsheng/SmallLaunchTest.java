package com.huawei.it.xinsheng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The first-load screen sets the bundles up, runs its progress to the end and opens the login. */
@RunWith(RobolectricTestRunner.class)
public class SmallLaunchTest {

    @Test
    public void theProgressEndsInTheLogin() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SmallLaunchActivity.class);
        SmallLaunchActivity screen = Robolectric.buildActivity(SmallLaunchActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.huawei.it.xinsheng.app.login.LoginActivity", next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("from_update_apk", false));
        assertTrue(screen.isFinishing());
    }
}
