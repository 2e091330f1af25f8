package com.huawei.it.xinsheng.app.news;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.huawei.it.xinsheng.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The "my attention" screen tells its caller OK when the user leaves it by the title bar's back button. */
@RunWith(RobolectricTestRunner.class)
public class DynamicActivityTest {

    @Test
    public void leavingByTheBackButtonGivesOk() throws Exception {
        AppServer.start();
        DynamicActivity screen = Robolectric.buildActivity(DynamicActivity.class).setup().get();
        screen.findViewById(R.id.btn_left).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }
}
