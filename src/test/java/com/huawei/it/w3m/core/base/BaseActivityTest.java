package com.huawei.it.w3m.core.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;

import com.huawei.it.w3m.core.system.FrontiaApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The w3m base screen: portrait on a phone, the status bar in the app's colour, and a screen that it starts
 * and no plug-in takes over is started as usual.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = FrontiaApplication.class)
public class BaseActivityTest {

    @Test
    public void baseScreenSetsStatusBarAndStartsScreens() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).create().get();
        activity.setContentView(new View(activity));

        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertEquals(activity.getResources().getColor(activity.getResources().getIdentifier(
                "status_bar_color_primary", "color", activity.getPackageName())), activity.getWindow().getStatusBarColor());

        Intent next = new Intent(activity, BaseFragmentActivity.class);
        activity.startActivity(next);
        assertEquals(next, shadowOf(activity).getNextStartedActivity());
    }
}
