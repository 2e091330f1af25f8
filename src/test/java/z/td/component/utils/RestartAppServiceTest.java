package z.td.component.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.huawei.it.xinsheng.LaunchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;

/** The restart service opens the app's launcher screen once the given delay has passed, then stops. */
@RunWith(RobolectricTestRunner.class)
public class RestartAppServiceTest {
    @Test
    public void launchesTheAppAfterTheDelay() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), RestartAppService.class)
                .putExtra("PackageName", RuntimeEnvironment.getApplication().getPackageName())
                .putExtra("Delayed", 3000L);
        ServiceController<RestartAppService> service = Robolectric.buildService(RestartAppService.class, start)
                .create().startCommand(0, 1);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        Intent launched = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LaunchActivity.class.getName(), launched.getComponent().getClassName());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    /** A sticky restart hands the service a null intent: it stops without launching anything. */
    @Test
    public void aNullIntentStopsTheServiceWithoutLaunching() {
        RestartAppService service = Robolectric.buildService(RestartAppService.class).create().get();
        service.onStartCommand(null, 0, 1);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
