package com.huawei.works.welive;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.huawei.it.w3m.core.system.FrontiaApplication;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

/** WeLive's full-screen player: the manager opens it with the stream; on a mobile network it plays once the user goes ahead. */
@RunWith(RobolectricTestRunner.class)
@Config(application = FrontiaApplication.class)
public class WeLiveManagerTest {

    private static final String STREAM = "http://live.example/stream.m3u8";

    @Test
    public void liveStreamOnMobileNetworkWaitsForTheUser() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(STREAM), new ShadowMediaPlayer.MediaInfo(600000, 0));
        // as in a new process, this test's application is the host's one instance (a static kept from earlier tests)
        FrontiaApplication.instance = (FrontiaApplication) app;
        // the host's domain, set as a host does at its start (HttpUrls fixes it at the first cookie read; the SSO cookie
        // test and AppServer set the same)
        com.huawei.it.w3m.core.system.AppConfig.appSubName = "https://w3.example.com";
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        Bundle extras = new Bundle();
        extras.putString("url", STREAM);
        extras.putString("title", "All hands");

        WeLiveManager.doPlay(app, "LIVE", extras);

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WeLiveVideoActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("LIVE", started.getStringExtra("videoType"));
        WeLiveVideoActivity activity = Robolectric.buildActivity(WeLiveVideoActivity.class, started).setup().get();
        View tip = activity.findViewById(R.id.noWifiTipLayout);
        assertEquals(View.VISIBLE, tip.getVisibility());

        // the user goes ahead: the player view reads the SSO cookie on a worker thread, then takes the stream
        activity.findViewById(R.id.continueToWatch).performClick();
        WeLiveView player = activity.findViewById(R.id.weVideo);
        for (int i = 0; i < 250 && player.getUrl() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertEquals(View.GONE, tip.getVisibility());
        assertEquals(STREAM, player.getUrl());
    }
}
