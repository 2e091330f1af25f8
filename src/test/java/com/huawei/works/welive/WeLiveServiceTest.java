package com.huawei.works.welive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;

import com.huawei.it.w3m.core.system.FrontiaApplication;
import com.huawei.works.welive.common.NetworkChangeReceiver;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

/** WeLive's background audio: the bound service hands the audio screen's stream to its player. */
@RunWith(RobolectricTestRunner.class)
@Config(application = FrontiaApplication.class)
public class WeLiveServiceTest {

    private static final String STREAM = "http://live.example/radio.m3u8";

    @Test
    public void boundServicePlaysTheStream() {
        FrontiaApplication.instance = (FrontiaApplication) RuntimeEnvironment.getApplication();
        // the host's domain, set as a host does at its start (HttpUrls fixes it at the first cookie read; the SSO cookie
        // test and AppServer set the same)
        com.huawei.it.w3m.core.system.AppConfig.appSubName = "https://w3.example.com";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(STREAM), new ShadowMediaPlayer.MediaInfo(600000, 0));
        Bundle extras = new Bundle();
        extras.putString("audio_url", STREAM);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WeLiveService.class)
                .putExtra("title", "Town hall").putExtra("weliveExtras", extras);
        ServiceController<WeLiveService> controller = Robolectric.buildService(WeLiveService.class, intent).create();
        WeLiveService.WeLiveBinder binder = (WeLiveService.WeLiveBinder) controller.get().onBind(intent);
        controller.startCommand(0, 1);

        binder.setPath(STREAM, 0);
        // the player view reads the SSO cookie on a worker thread, then takes the path on the main looper
        for (int i = 0; i < 250 && binder.getUrl() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                break;
            }
        }
        assertEquals(STREAM, binder.getAudioUrl());
        assertEquals(STREAM, binder.getUrl());
    }

    /** With no screen bound, the service pauses when the network drops and plays on when Wi-Fi returns. */
    @Test
    public void unboundPlaybackResumesWhenWifiReturns() throws Exception {
        FrontiaApplication.instance = (FrontiaApplication) RuntimeEnvironment.getApplication();
        com.huawei.it.w3m.core.system.AppConfig.appSubName = "https://w3.example.com";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(STREAM), new ShadowMediaPlayer.MediaInfo(600000, 0));
        Bundle extras = new Bundle();
        extras.putString("audio_url", STREAM);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WeLiveService.class)
                .putExtra("title", "Town hall").putExtra("weliveExtras", extras);
        ServiceController<WeLiveService> controller = Robolectric.buildService(WeLiveService.class, intent).create();
        WeLiveService.WeLiveBinder binder = (WeLiveService.WeLiveBinder) controller.get().onBind(intent);
        controller.startCommand(0, 1);
        binder.setPath(STREAM, 0);
        for (int i = 0; i < 250 && !binder.isPlaying(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue(binder.isPlaying());
        // the audio screen goes away and the service plays on; then Wi-Fi drops and comes back
        controller.get().onUnbind(intent);
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        networkChanged();
        assertFalse(binder.isPlaying());
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        networkChanged();
        assertTrue(binder.isPlaying());
    }

    /** Tells WeLive's network receivers (only them, not the app's others) that the network changed. */
    private static void networkChanged() {
        Context app = RuntimeEnvironment.getApplication();
        for (ShadowApplication.Wrapper wrapper : shadowOf((android.app.Application) app).getRegisteredReceivers()) {
            if (wrapper.broadcastReceiver instanceof NetworkChangeReceiver) {
                wrapper.broadcastReceiver.onReceive(app, new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
