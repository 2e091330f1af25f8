package com.huawei.mjet.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.huawei.mjet.activity.MPActivity;
import com.huawei.mjet.system.AppConfiguration;
import com.huawei.mjet.utility.Commons;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The application job: MPApplication loads assets/mjet.properties, keeps the screens that
 * MPActivity adds on create, and closes them all on Commons.exit.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MPApplication.class)
public class MPApplicationTest {

    @Test
    public void startsWithItsConfiguration() {
        assertSame(RuntimeEnvironment.getApplication(), MPApplication.getInstance());
        assertEquals(3, AppConfiguration.getInstance().getAppType());
        assertTrue(AppConfiguration.getInstance().isSupportAutoLogin());
    }

    @Test
    public void exitClosesEveryOpenScreen() {
        Activity first = Robolectric.buildActivity(MPActivity.class).create().start().resume().get();
        Activity second = Robolectric.buildActivity(MPActivity.class).create().start().resume().get();
        assertFalse(first.isFinishing());
        Commons.exit();
        assertTrue(first.isFinishing());
        assertTrue(second.isFinishing());
    }
}
