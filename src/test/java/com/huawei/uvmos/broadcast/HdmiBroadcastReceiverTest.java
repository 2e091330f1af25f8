package com.huawei.uvmos.broadcast;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The HDMI receiver (declared in the manifest): an HDMI state change clears the saved
 * screen-size flag, so the size is set again.
 */
@RunWith(RobolectricTestRunner.class)
public class HdmiBroadcastReceiverTest {

    @Test
    public void hdmiChangeClearsScreenSizeFlag() {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = app.getSharedPreferences("SETTING", 0);
        prefs.edit().putBoolean("is_set_screen_size", true).commit();
        app.sendBroadcast(new Intent("com.huawei.action.HDMI_STATE_CHANGE"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(prefs.getBoolean("is_set_screen_size", true));
    }
}
