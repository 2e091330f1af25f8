package com.huawei.it.xinsheng.app.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.huawei.it.xinsheng.AppServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import xsapp.module.video.core.ui.fragment.XsVideoPlayerFragment;

/** The full player screen: its page gets the video (zdata) and type from the intent or its address. */
@RunWith(RobolectricTestRunner.class)
public class XsVideoPlayerActivityTest {
    @Before
    public void startServer() throws Exception {
        AppServer.start();
    }

    private static Fragment page(Intent intent) {
        XsVideoPlayerActivity screen = Robolectric.buildActivity(XsVideoPlayerActivity.class, intent).setup().get();
        Fragment page = screen.getSupportFragmentManager().findFragmentById(R.id.fl_contain);
        assertTrue(page instanceof XsVideoPlayerFragment);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, screen.getRequestedOrientation());
        return page;
    }

    @Test
    public void thePageTakesTheVideoFromTheExtraOrTheAddress() {
        Intent plain = new Intent(RuntimeEnvironment.getApplication(), XsVideoPlayerActivity.class);
        plain.putExtra("zdata", "/sdcard/a.mp4");
        Fragment page = page(plain);
        assertEquals(3329, page.getArguments().getInt("videoType"));
        assertEquals("/sdcard/a.mp4", page.getArguments().getString("zdata"));

        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("xinsheng://video/play?zdata=%2Fsdcard%2Fb.mp4"));
        view.setClass(RuntimeEnvironment.getApplication(), XsVideoPlayerActivity.class);
        page = page(view);
        assertEquals(3333, page.getArguments().getInt("videoType"));
        assertEquals("/sdcard/b.mp4", page.getArguments().getString("zdata"));
    }
}
