package com.huawei.works.welive;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.huawei.it.w3m.core.system.FrontiaApplication;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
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
}
