package com.huawei.it.xinsheng.bbs.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentManager;

import com.huawei.it.xinsheng.AppServer;
import com.huawei.it.xinsheng.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The older home screen opens on the hotspot tab; its forum tab's button shows the forum in its place. */
@RunWith(RobolectricTestRunner.class)
public class OldMainTabsTest {

    @Test
    public void theForumTabReplacesTheHotspot() throws Exception {
        AppServer.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FragmentManager fragments = main.getSupportFragmentManager();
        assertFalse(fragments.findFragmentByTag("hotspot_fragment").isHidden());
        assertTrue(fragments.findFragmentByTag("bbs_fragment").isHidden());

        main.findViewById(R.id.rb_mainz_bbs).performClick();
        AppServer.await(() -> !fragments.findFragmentByTag("bbs_fragment").isHidden(), 5000);
        assertTrue(fragments.findFragmentByTag("hotspot_fragment").isHidden());
    }
}
