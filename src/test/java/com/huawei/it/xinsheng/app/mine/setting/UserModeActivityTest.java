package com.huawei.it.xinsheng.app.mine.setting;

import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.huawei.it.xinsheng.AppServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The mode settings screen asks to switch modes only when the user picks the other mode. */
@RunWith(RobolectricTestRunner.class)
public class UserModeActivityTest {

    @Test
    public void openingItInBasicModeAsksNothing() throws Exception {
        AppServer.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserModeActivity.class).putExtra("curMode", 1);
        Robolectric.buildActivity(UserModeActivity.class, intent).setup();
        assertNull(ShadowDialog.getLatestDialog());
    }
}
