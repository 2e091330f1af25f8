package com.selvalio.uvod.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.huawei.hae.testsupport.LocalServer;
import com.selvalio.uvod.UPlayerStateListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * VOD playback through UMediaPlayer (in UVideoView, as the app's live views use it): the video
 * prepares, starts by itself and seeks to the asked position; once prepared the player sends its
 * playback beacon (step 20) to the analytics server at the "ucommon.report.url" setting.
 */
@RunWith(RobolectricTestRunner.class)
public class UVideoViewTest {

    private static final String VIDEO = "http://127.0.0.1/vod/lesson.mp4";

    @After
    public void tearDown() {
        System.clearProperty("ucommon.report.url");
    }

    @Test
    public void playsFromPositionAndReportsPrepare() throws Exception {
        final BlockingQueue<String> beacons = new ArrayBlockingQueue<>(4);
        LocalServer server = new LocalServer().route("/report", new LocalServer.Route() {
            @Override
            public LocalServer.Reply handle(String method, String query, String body) throws java.io.IOException {
                beacons.add(URLDecoder.decode(query, "UTF-8"));
                return LocalServer.Reply.text(200, "ok");
            }
        });
        System.setProperty("ucommon.report.url", server.url("/report"));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(VIDEO), new ShadowMediaPlayer.MediaInfo(90000, 0));
        final List<UPlayerStateListener.State> states = new ArrayList<>();
        UVideoView view = new UVideoView(RuntimeEnvironment.getApplication());
        view.setOnPlayerStateListener(new UPlayerStateListener() {
            public void onPlayerStateChanged(State state, int extra, Object value) { states.add(state); }
            public void onPlayerInfo(Info info, int extra, Object value) { }
            public void onPlayerError(Error error, int extra, Object value) { }
        });
        try {
            view.setVideoPath(VIDEO, 30000);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(states.toString(), states.contains(UPlayerStateListener.State.PREPARED));
            assertTrue(view.getInternalMediaPlayer().isPlaying());
            assertEquals(90000, view.getInternalMediaPlayer().getDuration());
            assertTrue(view.getInternalMediaPlayer().getCurrentPosition() >= 30000);

            String beacon = beacons.poll(10, TimeUnit.SECONDS);
            assertNotNull(beacon);
            assertTrue(beacon, beacon.contains("step=20&") && beacon.contains("vurl=" + VIDEO + "&")
                    && beacon.contains("format=1&") && beacon.contains("bt=90000&"));
        } finally {
            view.getInternalMediaPlayer().release();
            server.stop();
        }
    }

    @Test
    public void lifecyclePauseResumesOnlyWhatItPaused() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(VIDEO), new ShadowMediaPlayer.MediaInfo(90000, 0));
        UVideoView view = new UVideoView(RuntimeEnvironment.getApplication());
        try {
            view.setVideoPath(VIDEO);
            shadowOf(Looper.getMainLooper()).idle();
            view.pause();
            view.onPause();
            view.onResume();
            assertFalse(view.isPlaying());

            view.setVideoPath(VIDEO);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(view.isPlaying());
            view.onPause();
            assertFalse(view.isPlaying());
            view.onResume();
            assertTrue(view.isPlaying());
        } finally {
            view.onDestroy();
        }
    }
}
