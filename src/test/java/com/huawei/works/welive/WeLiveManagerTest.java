package com.huawei.works.welive;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;

import com.huawei.it.w3m.core.system.FrontiaApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

/** WeLive's full-screen player: the manager opens it with the stream; on a mobile network it asks before playing. */
@RunWith(RobolectricTestRunner.class)
@Config(application = FrontiaApplication.class)
public class WeLiveManagerTest {

    @Test
    public void liveStreamOnMobileNetworkWaitsForTheUser() {
        Context app = RuntimeEnvironment.getApplication();
        // as in a new process, this test's application is the host's one instance (a static kept from earlier tests)
        FrontiaApplication.instance = (FrontiaApplication) app;
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        Bundle extras = new Bundle();
        extras.putString("url", "http://live.example/stream.m3u8");
        extras.putString("title", "All hands");

        WeLiveManager.doPlay(app, "LIVE", extras);

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WeLiveVideoActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("LIVE", started.getStringExtra("videoType"));
        WeLiveVideoActivity activity = Robolectric.buildActivity(WeLiveVideoActivity.class, started).setup().get();
        View tip = activity.findViewById(R.id.noWifiTipLayout);
        assertEquals(View.VISIBLE, tip.getVisibility());
    }
}
