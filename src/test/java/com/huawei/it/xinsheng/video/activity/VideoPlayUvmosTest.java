package com.huawei.it.xinsheng.video.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.huawei.it.xinsheng.AppServer;
import com.huawei.uvmos.util.AdapterManager;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import server.Uvmos;

/** A video played on the older player has its play statistics reported to the UvMOS server. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayUvmosTest {

    @Test
    public void aPlayedVideosStatisticsReachTheUvmosServer() throws Exception {
        AppServer app = AppServer.start();
        Robolectric.buildActivity(com.huawei.it.xinsheng.bbs.activity.MainActivity.class).setup();
        app.signIn("alice", "alice-pw");
        Uvmos uvmos = app.server.forum().uvmos;
        int playsBefore = uvmos.tasks.size(); // earlier tests may have played this video
        String url = app.server.baseUrl() + "videofile/9002.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(330000, 0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlay.class)
                .putExtra("video_type", 0).putExtra("id", "9002");
        ActivityController<VideoPlay> controller = Robolectric.buildActivity(VideoPlay.class, intent).setup();
        VideoPlay screen = controller.get();
        AppServer.await(() -> screen.player != null && screen.player.isPlaying(), 10000);

        // the play is reported under its address from this phone, and the server gives it the next task
        AppServer.await(() -> uvmos.reportsOf(url) != null && uvmos.tasks.size() > playsBefore, 10000);
        assertTrue(uvmos.devices.containsKey("a1b2c3d4e5f60718"));
        JsonObject play;
        synchronized (uvmos) {
            play = uvmos.tasks.get(playsBefore + 1L).getAsJsonObject("play");
        }
        assertEquals(url, play.get("url").getAsString());
        // the phone keeps that task before the user leaves (a stop sent before the answer carries none)
        AdapterManager players = AdapterManager.getInstance();
        AppServer.await(() -> {
            synchronized (players) {
                return players.getAdapterInfoList().stream().anyMatch(player -> player.getTaskId() == playsBefore + 1L);
            }
        }, 10000);
        // leaving the screen ends the play: its loading time and its stop come under that task
        controller.pause().stop().destroy();
        AppServer.await(() -> uvmos.reportsOf(url).contains("phone/stop"), 10000);
        List<String> reports = uvmos.reportsOf(url);
        assertTrue(reports.toString(), reports.contains("phone/loadingTime"));
        assertEquals(reports.toString(), "phone/stop", reports.get(reports.size() - 1));
    }
}
