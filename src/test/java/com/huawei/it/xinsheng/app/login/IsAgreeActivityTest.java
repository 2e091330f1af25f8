package com.huawei.it.xinsheng.app.login;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.huawei.it.xinsheng.AppServer;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The privacy statement's page enables the agree button through its bridge, which the WebView calls on its own thread. */
@RunWith(RobolectricTestRunner.class)
public class IsAgreeActivityTest {

    @Test
    public void thePageEnablesTheAgreeButton() throws Exception {
        AppServer.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IsAgreeActivity.class).putExtra("hasUserSure", true);
        IsAgreeActivity screen = Robolectric.buildActivity(IsAgreeActivity.class, intent).setup().get();
        screen.agreeButton.setEnabled(false);
        AtomicReference<Throwable> failure = new AtomicReference<>();
        Thread bridge = new Thread(() -> screen.new JsBridge().agreeButtonAvailable());
        bridge.setUncaughtExceptionHandler((t, e) -> failure.set(e));
        bridge.start();
        bridge.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(failure.get());
        assertTrue(screen.agreeButton.isEnabled());
    }
}
