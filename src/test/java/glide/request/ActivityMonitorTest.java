package glide.request;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import tracking.AppVisibility;

/**
 * The Application registers ActivityMonitor: when the last started screen stops the app is in the
 * background, and the next start brings it back (the "mine" tab's message polling listens to this).
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityMonitorTest {
    @Test
    public void lastScreenStoppedIsBackgroundAndNextStartForeground() {
        List<String> heard = new ArrayList<>();
        AppVisibility.OnStateChangeListener listener = new AppVisibility.OnStateChangeListener() {
            @Override
            public void onForeground(Activity activity) {
                heard.add("foreground");
            }

            @Override
            public void onBackground(Activity activity) {
                heard.add("background");
            }
        };
        // The monitor's count of started screens lives in a static, as in one process: earlier
        // tests' screens are left out by the fresh monitor of a new process.
        android.app.Application app = RuntimeEnvironment.getApplication();
        ActivityMonitor.unregister(app);
        ActivityMonitor.lifecycleCallbacks = null;
        ActivityMonitor.register(app);
        AppVisibility.addListener(listener);
        try {
            ActivityController<FragmentActivity> first = Robolectric.buildActivity(FragmentActivity.class).setup();
            ActivityController<FragmentActivity> second = Robolectric.buildActivity(FragmentActivity.class).setup();
            first.pause().stop();
            assertEquals(new ArrayList<>(), heard);

            second.pause().stop();
            assertEquals(List.of("background"), heard);

            second.start();
            assertEquals(List.of("background", "foreground"), heard);
        } finally {
            AppVisibility.removeListener(listener);
        }
    }
}
