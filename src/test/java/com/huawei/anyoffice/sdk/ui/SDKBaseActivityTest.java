package com.huawei.anyoffice.sdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.huawei.anyoffice.sdk.SDKContext;
import com.huawei.anyoffice.sdk.keyspace.KeySpace;
import com.huawei.anyoffice.sdk.lockscreen.GesturePasswordActivity;
import com.huawei.mobile.idesk.SDK;
import com.huawei.mobile.idesk.Workspace;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The protected-window base (SDKBaseActivity, here under the web-app container): with the
 * watermark on, the window shows it over its content; with a gesture lock configured and the idle
 * time passed, the gesture lock screen comes up.
 */
@RunWith(RobolectricTestRunner.class)
public class SDKBaseActivityTest {

    @Test
    public void showsTheWatermarkAndLocksWhenIdle() throws Exception {
        Workspace.init(RuntimeEnvironment.getApplication());
        SDK.setMDMUser("zhang3", "pw");
        SDKContext.getInstance().getOption().setEnableWaterMark(true);
        KeySpace.setGroupItemPrivate("GESTURE", "hasAppOpenLockActivity", "0");
        KeySpace.setGroupItemPrivate("GESTURE", "isConfigGesture", "1");
        KeySpace.setGroupItemPrivate("GESTURE", "isOpenLockScreenPolicy", "1");
        KeySpace.setGroupItemPrivate("GESTURE", "lockstart", "1");
        KeySpace.setGroupItemPrivate("GESTURE", "lockTime", "60000");

        Intent open = new Intent(RuntimeEnvironment.getApplication(), WebAppActivity2.class)
                .putExtra("url", "http://127.0.0.1:1/portal/");
        WebAppActivity2 window = Robolectric.buildActivity(WebAppActivity2.class, open).setup().get();
        assertTrue(WaterMarkView.waterMarkExist((ViewGroup) window.findViewById(android.R.id.content)));

        Intent started = null;
        for (int i = 0; i < 500 && started == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(window).getNextStartedActivity();
        }
        assertEquals(GesturePasswordActivity.class.getName(), started.getComponent().getClassName());
    }
}
